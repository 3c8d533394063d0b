package standin;

import java.util.List;

/** The mall tests' view of the stand-in's orders (kept package-private there). */
public final class MallOrders {
    private MallOrders() {
    }

    public static List<Store.Order> of(StandInServer server) {
        return server.store.orders;
    }
}
