// Server stand-in for the app's backend (not available): the spare parts and their records (/hotel/material/...).
package stubserver;

public class SparePartRoutes {
    public SparePartRoutes(StubServer server) {
        // Empty: its issue fills it (routes registered here, state held here).
    }
}
