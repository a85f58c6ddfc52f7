// Server stand-in for the app's backend (not available): the notifications (/hotel/message/...) and the unread totals.
package stubserver;

public class MessageRoutes {
    public MessageRoutes(StubServer server) {
        // Empty: its issue fills it (routes registered here, state held here).
    }
}
