package standin;

import java.util.List;

/** The mall tests' view of the stand-in's orders (kept package-private there). */
public final class MallOrders {
    private MallOrders() {
    }

    public static List<Store.Order> of(StandInServer server) {
        return server.store.orders;
    }

    /** A second shop sells goods 1003; the member's unpaid order of it joins the checkout of the given order (one total id). */
    public static void secondShopJoins(StandInServer server, String member, String orderId) {
        Store.Shop second = new Store.Shop();
        second.id = "2";
        second.memberNo = "13900000002";
        second.name = "二号店";
        server.store.shops.add(second);
        server.store.product("1003").shopId = "2";
        server.store.order(PaySession.placeOrder(server, member, "1003")).totalId = server.store.order(orderId).totalId;
    }
}
