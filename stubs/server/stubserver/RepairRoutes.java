// Server stand-in for the app's backend (not available): the repair orders and their moves.
package stubserver;

public class RepairRoutes {
    public RepairRoutes(StubServer server) {
        // Empty: its issue fills it (routes registered here, state held here).
    }
}
