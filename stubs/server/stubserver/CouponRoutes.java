// Server stand-in for the app's backend (not available): the coupon list (/hotel/coupon/list.action).
package stubserver;

public class CouponRoutes {
    public CouponRoutes(StubServer server) {
        // Empty: its issue fills it (routes registered here, state held here).
    }
}
