/*
 * Handlers registered on the StandInServer answer the app's cart, checkout, payment, order,
 * after-sale and review calls, all working on one shared in-memory Store plus three static maps
 * (issued payment ids, payment times and split-pay parts) that reset clears. ordersPartitionNew
 * previews a checkout grouped by shop; productOrderOptimize then creates one unpaid order per shop
 * under a shared totalId, takes the stock, and puts the coupon and the 满减 discount on the orders.
 * ordersPayment issues a payOrdId naming those orders, and paymentByDifferentBus pays them from
 * the balance through payFromBalance and markPaid, which records the payment time. Shipping is
 * lazy: ship runs on the read paths here (ordersOf, the details handler, confirmTheGoods), and it
 * moves a paid goods order to shipped, with a waybill and a system notice, once shipDelayMillis
 * has passed.
 */
package standin;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.MallApi.formatValue;
import static standin.MallApi.gfpId;
import static standin.MallApi.img;
import static standin.Reply.list;
import static standin.Reply.map;

/**
 * Server stand-in: cart, checkout, orders, payments, after-sales and reviews. An order's total is
 * the sum of its lines; a balance payment takes the pay password and lowers the balance; the
 * seller ships a paid order after shipDelayMillis.
 */
public final class OrderApi {
    /** Order states (postalPayType): unpaid, paid, shipped, done, cancelled. */
    static final String WAIT_PAY = "1001", WAIT_SHIP = "1002", SHIPPED = "1003", DONE = "1004", CANCELLED = "1006";
    static final String BALANCE = "1069";
    /** Balance payments' consumTypes: the mall's 1069, the life screens' service orders and phone recharge (1113). */
    private static final Set<String> BALANCE_TYPES = new HashSet<>(Arrays.asList(BALANCE, "1141", "1142", "1145", "1153", "1113"));
    /** How long an order may be paid after it was placed (the order details count it down). */
    static final long PAY_WINDOW_SECONDS = 24 * 3600;
    /** How long after payment the seller ships; tests may set it to 0. */
    public static volatile long shipDelayMillis = 30_000;

    /** payOrdId -> the orders that payment covers. */
    private static final Map<String, List<String>> PAYMENTS = new HashMap<>();
    private static final Map<String, Long> PAID_AT = new HashMap<>();
    /** Split pay: the parts (fen) paid so far on unpaid orders, under the first order's id; at most SPLIT_PARTS parts. */
    private static final Map<String, List<Long>> PARTS = new HashMap<>();
    static final int SPLIT_PARTS = 3;

    private OrderApi() {
    }

    static void reset() {
        PAYMENTS.clear();
        PAID_AT.clear();
        PARTS.clear();
    }

    static List<Object> page(List<Object> rows, Request r) {
        return page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
    }

    static List<Object> page(List<Object> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * Math.max(pageSize, 1));
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    static void ship(Store store, Store.Order o) {
        Long paid = PAID_AT.get(o.id);
        if (WAIT_SHIP.equals(o.state) && paid != null && System.currentTimeMillis() - paid >= shipDelayMillis) {
            o.state = SHIPPED;
            o.logisticsCompany = "顺丰速运";
            o.logisticsNo = "SF" + o.id.substring(1);
            shippedNotice(store, o);
        }
    }

    /**
     * The buyer's system notice (pushed type 11) that an order shipped: the message names a file under /chatfile, which
     * holds the notice as the message centre reads it (bean.SysMsgList as JSON); it opens the order's details (in-app route 1040).
     */
    private static void shippedNotice(Store store, Store.Order o) {
        String name = "/txt/" + store.newId("N") + ".txt";
        Map<String, Object> resource = map("messageId", "", "memberNo", o.memberNo, "redirectType", "1001", "resourceTitle", "订单已发货",
                "resourceContent", name(store, o) + "已由" + o.logisticsCompany + "发出，运单号" + o.logisticsNo,
                "resourceSmallImage", img(store.product(o.lines.get(0).goodsId).image), "resourceURL", "TddPay://route/1040?orderId=" + o.id,
                "endTime", "");
        Map<String, Object> notice = map("messageList", map("messageType", "交易物流", "messageTitle", "订单已发货",
                "messageTypeImage", img("/img/notice_logistics.png"), "resource", list(resource)));
        store.uploads.put("/chatfile" + name, new com.google.gson.Gson().toJson(notice).getBytes(StandardCharsets.UTF_8));
        NativeApi.message(store, store.shop(o.shopId).memberNo, o.memberNo, 11, name);
    }

    static List<Store.Order> ordersOf(Store store, Store.Member m) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.memberNo.equals(m.memberNo) && o.title == null) {
                ship(store, o);
                out.add(o);
            }
        }
        return out;
    }

    /** The orders an id list names: order ids or total ids, comma- or '#'-separated. */
    static List<Store.Order> named(Store store, Store.Member m, String ids) {
        List<Store.Order> out = new ArrayList<>();
        if (ids == null) return out;
        for (String id : ids.split("[,#@]")) {
            for (Store.Order o : store.orders) {
                if (o.memberNo.equals(m.memberNo) && (o.id.equals(id.trim()) || id.trim().equals(o.totalId)) && !out.contains(o)) out.add(o);
            }
        }
        return out;
    }

    /** What an order is for: a service order's title, else its first product's name. */
    static String name(Store store, Store.Order o) {
        return o.title != null ? o.title : store.product(o.lines.get(0).goodsId).name;
    }

    /** A service order (chest, keys, props, withdrawal): one line of the given amount, no product, to be paid. */
    static Store.Order serviceOrder(Store store, Store.Member m, String title, BigDecimal amount, int count) {
        Store.Order o = new Store.Order();
        o.id = store.newId("O");
        o.totalId = store.newId("Z");
        o.memberNo = m.memberNo;
        o.shopId = store.shops.get(0).id;
        o.state = WAIT_PAY;
        o.createTime = Store.now();
        o.title = title;
        Store.OrderLine line = new Store.OrderLine();
        line.detailId = store.newId("D");
        line.goodsId = "";
        line.count = count;
        line.price = Store.money(amount.divide(BigDecimal.valueOf(Math.max(count, 1)), 2, java.math.RoundingMode.HALF_UP));
        o.lines.add(line);
        store.orders.add(o);
        return o;
    }

    /** An order of one product, to be paid; the address may come later (a chest's winner chooses it). */
    static Store.Order goodsOrder(Store store, Store.Member m, Store.Product p, String fir, String sec, Store.Address address) {
        Store.Order o = new Store.Order();
        o.id = store.newId("D");
        o.totalId = store.newId("T");
        o.memberNo = m.memberNo;
        o.shopId = p.shopId;
        o.state = WAIT_PAY;
        o.createTime = Store.now();
        o.address = address;
        o.message = "";
        Store.OrderLine line = new Store.OrderLine();
        line.detailId = store.newId("L");
        line.goodsId = p.id;
        line.firValId = fir == null ? "" : fir;
        line.secValId = sec == null ? "" : sec;
        line.price = p.price;
        line.count = 1;
        o.lines.add(line);
        p.stock -= 1;
        store.orders.add(o);
        return o;
    }

    static BigDecimal sum(List<Store.Order> orders) {
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Order o : orders) total = total.add(Store.total(o));
        return total;
    }

    /** A format value id as the app sends it: none comes as "", "0" or "null". */
    static String valueId(String id) {
        return id == null || id.isEmpty() || "0".equals(id) || "null".equals(id) ? "" : id;
    }

    /** An address's name or street as the member saved it: Base64 from a signed-in member, else plain. */
    static String plain(String saved) {
        try {
            byte[] bytes = java.util.Base64.getDecoder().decode(saved);
            String text = java.nio.charset.StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes)).toString();
            return text.isEmpty() ? saved : text;
        } catch (IllegalArgumentException | java.nio.charset.CharacterCodingException | NullPointerException e) {
            return saved;
        }
    }

    // ---- cart ----

    private static Map<String, Object> cartProduct(Store.Product p, Store.CartLine line) {
        return map("restrictionNum", "0", "goodsTpye", "1001", "cartId", line.id, "goodsImg", img(p.image), "goodsId", p.id,
                "gfpID", gfpId(p, line.firValId, line.secValId), "isHavegfpImg", "1002", "isReceiveCoupon", "1002",
                "goodsName", p.name, "specialPrice", p.price, "price", p.price, "freight", "0",
                // fi/hv: the formats' and values' ids, sent back on updates; a format the goods lack is named "其他".
                "fiOne", p.formats.isEmpty() ? "" : "1", "fiTwo", p.formats.size() > 1 ? "2" : "",
                "hvOne", line.firValId, "hvTwo", line.secValId,
                "formatName", p.formats.isEmpty() ? "其他" : p.formats.get(0).name, "formatNameTwo", p.formats.size() > 1 ? p.formats.get(1).name : "其他",
                "hasValue", p.formats.isEmpty() ? "其他" : formatValue(p, 0, line.firValId),
                "hasValueTwo", p.formats.size() > 1 ? formatValue(p, 1, line.secValId) : "其他",
                "byCount", line.count, "storeCount", p.stock, "shopCartCount", line.count, "delievryWay", "1001",
                "supplierType", "1001", "actionRestrictionNum", "0", "tariff", "0", "expressType", "1001");
    }

    /**
     * The running 满减 that covers a cart line's goods, as the cart groups its lines into a promotion's bundle (activityList of
     * one activityInfo): its id, type, text and tiers, and whether the cart's lines of its goods reach a tier (isHavePrivilege
     * 1001); null for goods no running promotion covers.
     */
    private static Map<String, Object> cartPromotion(Store store, List<Store.CartLine> lines, Store.Product p) {
        for (Store.Promotion a : store.promotions) {
            if (!a.covers(p.id) || a.off(Long.MAX_VALUE) <= 0) continue;
            long sum = 0;
            for (Store.CartLine l : lines) {
                Store.Product q = store.product(l.goodsId);
                if (q != null && a.covers(q.id)) sum += Long.parseLong(q.price) * l.count;
            }
            return map("activityInfo", map("shopActivityTypeId", a.id, "shopActivityType", a.type, "activityRange", "1001",
                    "isHavePrivilege", a.off(sum) > 0 ? "1001" : "1002", "privilege", a.privilege, "privilegeInfo", a.privilegeInfo));
        }
        return null;
    }

    /** The cart's shops; with a request, the page of them it asks for (pageNum, pageSize counting shops). */
    private static Reply cart(Store store, Store.Member m, List<Store.CartLine> lines, Request r) {
        Map<String, List<Object>> byShop = new LinkedHashMap<>();
        for (Store.CartLine line : lines) {
            Store.Product p = store.product(line.goodsId);
            if (p == null) continue;
            Map<String, Object> row = cartProduct(p, line);
            Map<String, Object> promotion = cartPromotion(store, lines, p);
            if (promotion != null) row.put("activityList", promotion);
            byShop.computeIfAbsent(p.shopId, k -> new ArrayList<>()).add(row);
        }
        List<Object> shops = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byShop.entrySet()) {
            Store.Shop shop = store.shop(e.getKey());
            // hasCoupon "Y": the shop has a coupon the member (or a guest) may still claim; its row then leads to the coupon centre.
            boolean coupon = store.coupons.stream().anyMatch(c -> shop.id.equals(c.shopId) && (m == null || !m.coupons.contains(c.id)));
            shops.add(map("sellerMemberNo", shop.memberNo, "shopName", shop.name, "hasCoupon", coupon ? "Y" : "N", "column", e.getValue()));
        }
        if (r != null) shops = page(shops, r);
        return shops.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("shopColumn", shops);
    }

    /** "goodsId@firValId@secValId@count#..." */
    private static List<Store.CartLine> parseLines(Store store, String text) {
        List<Store.CartLine> lines = new ArrayList<>();
        if (text == null) return lines;
        for (String item : text.split("#")) {
            String[] f = item.split("@", -1);
            if (f.length < 4 || store.product(f[0]) == null) continue;
            Store.CartLine line = new Store.CartLine();
            line.id = "G" + lines.size();
            line.goodsId = f[0];
            line.firValId = valueId(f[1]);
            line.secValId = valueId(f[2]);
            try {
                line.count = Math.max(1, Integer.parseInt(f[3].trim()));
            } catch (NumberFormatException e) {
                line.count = 1;
            }
            lines.add(line);
        }
        return lines;
    }

    private static Reply addToCart(Store store, Store.Member m, String goodsId, String fir, String sec, int count) {
        Store.Product p = store.product(goodsId);
        if (p == null) return Reply.error("551047", "商品不存在");
        Store.CartLine line = null;
        for (Store.CartLine l : m.cart) {
            if (l.goodsId.equals(goodsId) && l.firValId.equals(fir) && l.secValId.equals(sec)) line = l;
        }
        int total = count + (line == null ? 0 : line.count);
        if (total > p.stock) return Reply.error("551051", "库存不足");
        if (line == null) {
            line = new Store.CartLine();
            line.id = store.newId("C");
            line.goodsId = goodsId;
            line.firValId = fir;
            line.secValId = sec;
            m.cart.add(line);
        }
        line.count = total;
        return null;
    }

    // ---- orders ----

    static Map<String, Object> orderLine(Store store, Store.Order o, Store.OrderLine l) {
        Store.Product p = store.product(l.goodsId);
        return map("goodsName", MallApi.b64(p.name), "goodsId", p.id, "marketPrice", p.marketPrice, "specialPrice", l.price, "memberPrice", l.price,
                "hasValue1", formatValue(p, 0, l.firValId), "hasValue2", formatValue(p, 1, l.secValId),
                "formatName1", p.formats.isEmpty() ? "" : p.formats.get(0).name, "formatName2", p.formats.size() > 1 ? p.formats.get(1).name : "",
                "odGoodsImg", img(p.image), "goodsImg", img(p.image), "supplierType", "1001", "isHonest", "1002", "isSevenDay", "1001",
                "prolong", SHIPPED.equals(o.state) ? "1001" : "1002", "ifComment", l.evaluation == null ? "1001" : "1002",
                "detailId", l.detailId, "bycount", l.count, "payTime", o.payTime, "evalContent", l.evaluation,
                // isAddEval 1001: a completed order's line may be reviewed, then followed up once (ifComment tells which).
                "isAddEval", DONE.equals(o.state) && l.addEvaluation == null ? "1001" : "1002",
                // 1001: the line may ask for after-sale service; 1018: it has a service record; 1017: its after-sale period is over.
                "askReturnPayFlag", o.afterSales.stream().anyMatch(a -> l.detailId.equals(a.get("detailId"))) ? "1018" : l.serviceExpired ? "1017" : "1001");
    }

    static Map<String, Object> orderRow(Store store, Store.Order o) {
        List<Object> lines = new ArrayList<>();
        StringBuilder detailIds = new StringBuilder();
        int count = 0;
        for (Store.OrderLine l : o.lines) {
            lines.add(orderLine(store, o, l));
            detailIds.append(l.detailId).append('#');
            count += l.count;
        }
        Store.Shop shop = store.shop(o.shopId);
        Store.Product first = store.product(o.lines.get(0).goodsId);
        return map("totalOrdersDetail", o.totalId, "expCompanyCode", o.logisticsNo == null ? "" : "SF",
                "expCompanyName", o.logisticsCompany, "expCompanyPrice", o.freight, "amount", Store.money(Store.total(o)),
                "sumFreight", o.freight, "sumTariff", "0", "isOrderTotal", "1001", "ordersID", o.id, "goodsImg", img(first.image),
                "ordersName", first.name, "outState", WAIT_SHIP.equals(o.state) ? "1000" : "1001", "createTime", o.createTime,
                "ordersMessages", o.message, "shopName", MallApi.b64(shop.name), "sellerType", "1001", "sellerNumber", shop.memberNo, "isShow", "1002",
                "goodsTotalNum", count, "detailIds", detailIds.toString(), "payOnDelivery", "1002", "isDay", "0",
                "isComplain", "1002", "isManylogistics", "1002", "postalIDS", o.logisticsNo,
                "ordersListDetail", map("column", lines), "postalPayType", o.state, "postalPayTypeDes", stateName(o.state),
                "consignee", o.address == null ? "" : plain(o.address.man), "ordersReserveType", "1000");
    }

    /** The unpaid orders one checkout split by shop (one totalId), the order's own included; none for a paid order. */
    private static List<Store.Order> unpaidTogether(List<Store.Order> mine, Store.Order o) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order x : mine) if (WAIT_PAY.equals(o.state) && WAIT_PAY.equals(x.state) && o.totalId != null && o.totalId.equals(x.totalId)) out.add(x);
        return out;
    }

    /**
     * Several shops' orders of one checkout while unpaid: one aggregated order (isOrderTotal 1002) under their totalId, which
     * the list's detail, payment and cancellation send back; its goods are all their lines, its amount their sum.
     */
    private static Map<String, Object> aggregatedRow(Store store, List<Store.Order> orders) {
        Store.Order first = orders.get(0);
        List<Object> lines = new ArrayList<>();
        StringBuilder detailIds = new StringBuilder();
        int count = 0;
        BigDecimal freight = BigDecimal.ZERO;
        for (Store.Order o : orders) {
            freight = freight.add(new BigDecimal(o.freight));
            for (Store.OrderLine l : o.lines) {
                lines.add(orderLine(store, o, l));
                detailIds.append(l.detailId).append('#');
                count += l.count;
            }
        }
        Map<String, Object> row = orderRow(store, first);
        row.putAll(map("isOrderTotal", "1002", "ordersID", first.totalId, "totalOrdersDetail", first.totalId,
                "amount", Store.money(sum(orders)), "sumFreight", Store.money(freight), "expCompanyPrice", Store.money(freight),
                "goodsTotalNum", count, "detailIds", detailIds.toString(), "ordersListDetail", map("column", lines)));
        return row;
    }

    /** How long an unpaid order may still be paid, in whole seconds (PAY_WINDOW_SECONDS from its creation, at least 0). */
    static long secondsToPay(Store.Order o) {
        java.time.LocalDateTime created = java.time.LocalDateTime.parse(o.createTime.replace(' ', 'T'));
        return Math.max(0, java.time.Duration.between(java.time.LocalDateTime.now(), created.plusSeconds(PAY_WINDOW_SECONDS)).getSeconds());
    }

    static String stateName(String state) {
        switch (state) {
            case WAIT_PAY: return "待付款";
            case WAIT_SHIP: return "待发货";
            case SHIPPED: return "待收货";
            case DONE: return "已完成";
            default: return "已取消";
        }
    }

    static String addressText(Store.Address a) {
        return a == null ? "" : a.province + a.city + a.area + a.town + plain(a.address);
    }

    /** The parts paid so far on these orders (split pay). */
    static List<Long> parts(List<Store.Order> orders) {
        return PARTS.computeIfAbsent(orders.get(0).id, k -> new ArrayList<>());
    }

    /** What is still unpaid of these orders: their totals less the parts paid on them. */
    static BigDecimal unpaid(List<Store.Order> orders) {
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Order o : orders) if (WAIT_PAY.equals(o.state)) total = total.add(Store.total(o));
        // The parts count while the orders are unpaid; once the last part has paid them, nothing is left.
        if (total.signum() == 0) return total;
        for (long part : parts(orders)) total = total.subtract(BigDecimal.valueOf(part));
        return total;
    }

    /** Pays orders from the balance (what is left of them after paid parts: the request names no part); null when done, else the error reply. */
    private static Reply payFromBalance(Store store, Store.Member m, List<Store.Order> orders, String hashedPassword, String consumType) {
        for (Store.Order o : orders) {
            if (!WAIT_PAY.equals(o.state)) return Reply.error("551068", "该订单已付款，请勿重复支付");
        }
        BigDecimal total = unpaid(orders);
        Reply bad = PayApi.authorize(m, hashedPassword, total);
        if (bad != null) return bad;
        if (new BigDecimal(m.balance).compareTo(total) < 0) return Reply.error("551165", "您的账户可用余额不足，请充值后继续操作");
        // A phone top-up (1113) is booked among the phone top-up bills (1008), named by its remark; anything else as shopping (1001).
        boolean phone = "1113".equals(consumType);
        store.changeBalance(m, total.negate(), phone ? "1008" : "1001", phone ? "话费充值" : "购物消费", orders.isEmpty() ? null : orders.get(0).totalId);
        if (phone) m.transactions.get(0).remark = orders.get(0).title;
        markPaid(store, orders, "余额支付");
        return null;
    }

    /** Marks unpaid orders paid (a service order is done at once, goods wait for the seller). */
    static void markPaid(Store store, List<Store.Order> orders, String payMethod) {
        for (Store.Order o : orders) {
            o.state = o.title == null ? WAIT_SHIP : DONE;
            o.payTime = Store.now();
            o.payMethod = payMethod;
            PAID_AT.put(o.id, System.currentTimeMillis());
            for (Store.OrderLine l : o.lines) {
                if (store.product(l.goodsId) != null) store.product(l.goodsId).sold += l.count;
            }
        }
    }

    /** The orders a payment id covers: a payOrdId that ordersPayment issued, or order ids. */
    static List<Store.Order> payable(Store store, Store.Member m, String id) {
        List<Store.Order> orders = new ArrayList<>();
        for (String orderId : PAYMENTS.getOrDefault(id == null ? "" : id, new ArrayList<>())) orders.add(store.order(orderId));
        return orders.isEmpty() ? named(store, m, id) : orders;
    }

    /**
     * The cashier's pay types; payState is the type the app acts on (1011 balance, 1017 quick pay with the bound cards, 1018 WeChat,
     * 1019 Alipay). splittable: the payment is of unpaid orders with a split-pay part left (morePaymentType 1002 offers split pay).
     */
    private static Map<String, Object> payTypes(Store.Member m, boolean splittable) {
        List<Object> cards = new ArrayList<>();
        for (Store.Card c : m.cards) {
            cards.add(map("cardInfoID", c.id, "cardNo", c.cardNo, "bankName", c.bankName, "cardType", c.cardType,
                    "bankLogo", img("/img/bank_" + c.bankCode.toLowerCase() + ".png")));
        }
        List<Object> types = list(
                map("payTypeId", "1", "consumType", BALANCE, "consumName", "余额支付", "consumDes", "可用余额" + Store.yuan(m.balance) + "元",
                        "carryMoney", m.balance, "payState", "1011", "payMentImg", img("/img/pay_balance.png")),
                map("eposBank", cards, "payTypeId", "4", "consumType", "1017", "consumName", "快捷支付", "consumDes", "", "payState", "1017"),
                map("payTypeId", "2", "consumType", "1018", "consumName", "微信支付", "consumDes", "", "payState", "1018",
                        "payMentImg", img("/img/pay_wechat.png")),
                map("payTypeId", "3", "consumType", "1019", "consumName", "支付宝支付", "consumDes", "", "payState", "1019",
                        "payMentImg", img("/img/pay_alipay.png")));
        return map("payType", types, "newPayType", "1011", "morePaymentType", splittable ? "1002" : "1001");
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- cart ----
        server.on("addShopCart", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Reply bad = addToCart(store, m, r.p("goodsId", ""), valueId(r.p("firValId")), valueId(r.p("secValId")), r.i("bycount", 1));
            return bad != null ? bad : Reply.ok("whetherEnjoyActivityPrice", "1002", "whetherActivityGoods", "1002");
        });
        server.on("addShopCartVistor", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.CartLine l : parseLines(store, r.p("goodsIdArr"))) addToCart(store, m, l.goodsId, l.firValId, l.secValId, l.count);
            return Reply.ok();
        });
        server.on("getVisitorShopping", r -> cart(store, null, parseLines(store, r.p("goodsArr")), null));
        server.on("getShopCartDetailsNew", r -> {
            Store.Member m = r.member();
            return m == null ? AccountApi.notMember() : cart(store, m, m.cart, r);
        });
        server.on("updateShopCart", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.CartLine l : m.cart) {
                if (l.id.equals(r.p("cartId"))) {
                    int count = r.i("buyCount", l.count);
                    if (count > store.product(l.goodsId).stock) return Reply.error("551051", "库存不足");
                    l.count = Math.max(1, count);
                    l.firValId = valueId(r.p("firValId", l.firValId));
                    l.secValId = valueId(r.p("secValId", l.secValId));
                    return Reply.ok();
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("deleteShopCartById", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<String> ids = java.util.Arrays.asList(r.p("cartId", "").split("[,#]"));
            return m.cart.removeIf(l -> ids.contains(l.id)) ? Reply.ok() : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });

        // ---- checkout ----
        server.on("ordersPartitionNew", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.CartLine> lines = parseLines(store, r.p("goodsIdArray"));
            if (lines.isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            Map<String, List<Object>> byShop = new LinkedHashMap<>();
            BigDecimal total = BigDecimal.ZERO;
            boolean overseas = false;
            Map<String, Long> sums = new HashMap<>();
            for (Store.CartLine l : lines) {
                Store.Product p = store.product(l.goodsId);
                overseas |= p.overseas;
                if (l.count > p.stock) return Reply.error("551051", "库存不足");
                total = total.add(new BigDecimal(p.price).multiply(BigDecimal.valueOf(l.count)));
                sums.merge(p.id, Long.parseLong(p.price) * l.count, Long::sum);
                // actAboutId: the running 满减 the line's goods are in (handed back in productOrderOptimize's buyOrders).
                String promotion = "";
                for (Store.Promotion a : store.promotions) if (a.covers(p.id) && a.off(Long.MAX_VALUE) > 0) promotion = a.id;
                byShop.computeIfAbsent(p.shopId, k -> new ArrayList<>()).add(map("goodsId", p.id, "goodsName", p.name,
                        "firValId", l.firValId, "secValId", l.secValId, "bycount", l.count, "memberPrice", p.price, "goodsStore", p.stock,
                        "isFullSendGood", "1001", "actAboutId", promotion, "goodsImg", img(p.image), "tempOrdersName", p.name, "tariff", "0",
                        // A format the goods lacks is the app's hidden one, "其他" (as findGoodsFormat answers it).
                        "hasValue0", p.formats.isEmpty() ? "其他" : formatValue(p, 0, l.firValId), "formatName0", p.formats.isEmpty() ? "其他" : p.formats.get(0).name,
                        "hasValue1", p.formats.size() > 1 ? formatValue(p, 1, l.secValId) : "其他", "formatName1", p.formats.size() > 1 ? p.formats.get(1).name : "其他",
                        // hasBill 1001: the goods may be invoiced (the checkout then offers the invoice row).
                        "hasBill", p.invoice ? "1001" : "1002", "supplierType", "1001", "isCoupon", "1001", "payPrice", p.price,
                        "sellerNumber", store.shop(p.shopId).memberNo, "isVirtualGoods", "1002", "goodsTpye", "1001", "cooperationMode", "1001"));
            }
            List<Object> orders = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byShop.entrySet()) {
                // expCompanyName: the delivery way's code (1001 快递), as the older checkouts name it (BaseUtil.postalsWay).
                orders.add(map("buyOrders", e.getValue(), "postals", list(map("expCompanyCode", "SF", "expCompanyName", "1001", "freight", "0")),
                        "freightInfo", map("freight", "0"), "shopStore", map("shopName", store.shop(e.getKey()).name)));
            }
            Store.Address address = null;
            for (Store.Address a : m.addresses) if (a.id.equals(r.p("makeAddressID")) || (address == null && a.isDefault)) address = a;
            List<Object> coupons = new ArrayList<>();
            for (String id : m.coupons) {
                Store.Coupon c = store.coupon(id);
                if (total.compareTo(new BigDecimal(c.condition)) >= 0) {
                    coupons.add(map("couponId", c.id, "couponName", c.name, "condition", c.condition, "conditionStr", "满" + Store.yuan(c.condition) + "元可用",
                            "deadline", c.deadline, "couponAmount", c.amount, "perferentialType", "1001", "couponNO", c.id,
                            "couponValue", c.amount, "couponType", "1001"));
                }
            }
            // fullprivilegeMoneys: what the running 满减 promotions take off these lines (fen); productOrderOptimize takes it off the order.
            return Reply.ok("ActivityFull", map("fullprivilegeMoneys", String.valueOf(store.promotionOff(sums))),
                    "activityInfor", map("whetherHaveActivityGoods", "1002", "wheAllActGooEnjActPri", "1002"),
                    "orders", orders, "haiTaoGoodsTag", String.valueOf(overseas), "needValiType", overseas ? "1001" : "0",
                    "receiverInfor", map("whetherValidateTag", "false"), "sumFeeInfor", map("sumFreight", "0", "sumTariff", "0"),
                    // No address yet: an empty one, which the checkout reads as "build an address first".
                    "makeAddress", address == null ? map("receiverValidateTag", "false", "makeAddressId", "0000", "makeMan", "") : map("receiverValidateTag", "false", "makeAddressId", address.id,
                            "fixedTel", address.fixedTel, "address", plain(address.address), "makePro", address.province, "makeCity", address.city,
                            "makeArea", address.area, "makeTown", address.town, "makeCode", address.code, "makeMan", plain(address.man),
                            "makeTel", address.tel),
                    "coupons", coupons);
        });
        server.on("bigGoodsDistribution", r -> Reply.ok());
        server.on("saveReceiverIdcardInf", r -> Reply.ok());
        server.on("productOrderOptimize", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Map<String, String>> buys = r.items("buyOrders");
            if (buys.isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            String totalId = store.newId("T");
            Map<String, Store.Order> byShop = new LinkedHashMap<>();
            for (Map<String, String> b : buys) {
                Store.Product p = store.product(b.get("goodsId"));
                if (p == null) return Reply.error("551047", "商品不存在");
                int count = Math.max(1, Integer.parseInt(b.getOrDefault("buycount", "1").isEmpty() ? "1" : b.get("buycount")));
                if (count > p.stock) return Reply.error("551054", "商品库存不足未能成功产生订单");
                Store.Address address = null;
                for (Store.Address a : m.addresses) if (a.id.equals(b.get("makeAddressId"))) address = a;
                if (address == null) return Reply.error("551101", "没有收货地址,请先添加收货地址");
                Store.Order o = byShop.get(p.shopId);
                if (o == null) {
                    o = new Store.Order();
                    o.id = store.newId("D");
                    o.totalId = totalId;
                    o.memberNo = m.memberNo;
                    o.shopId = p.shopId;
                    o.state = WAIT_PAY;
                    o.createTime = Store.now();
                    o.address = address;
                    o.message = b.getOrDefault("ordersMessages", "");
                    byShop.put(p.shopId, o);
                }
                if (!b.getOrDefault("invoiceContent", "").isEmpty()) o.invoice = b.get("invoiceContent");
                Store.OrderLine line = new Store.OrderLine();
                line.detailId = store.newId("L");
                line.goodsId = p.id;
                line.firValId = valueId(b.get("firValId"));
                line.secValId = valueId(b.get("secValId"));
                line.price = p.price;
                line.count = count;
                o.lines.add(line);
            }
            Store.Coupon coupon = store.coupon(r.p("couponNo", ""));
            List<Store.Order> created = new ArrayList<>(byShop.values());
            if (coupon != null && m.coupons.contains(coupon.id) && sum(created).compareTo(new BigDecimal(coupon.condition)) >= 0) {
                created.get(0).discount = coupon.amount;
                created.get(0).couponId = coupon.id;
                m.coupons.remove(coupon.id);
            }
            for (Store.Order o : created) {
                Map<String, Long> sums = new HashMap<>();
                for (Store.OrderLine l : o.lines) sums.merge(l.goodsId, Long.parseLong(l.price) * l.count, Long::sum);
                o.discount = String.valueOf(Long.parseLong(o.discount) + store.promotionOff(sums));
                for (Store.OrderLine l : o.lines) {
                    store.product(l.goodsId).stock -= l.count;
                    m.cart.removeIf(c -> c.goodsId.equals(l.goodsId) && c.firValId.equals(l.firValId) && c.secValId.equals(l.secValId));
                }
                store.orders.add(o);
            }
            return Reply.ok("orderId", created.get(0).id, "sellerNumber", store.shop(created.get(0).shopId).memberNo, "orderTotalId", totalId);
        });

        // ---- payment ----
        server.on("ordersPayment", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = named(store, m, r.p("ordersArray"));
            if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
            String payId = store.newId("P");
            List<String> ids = new ArrayList<>();
            for (Store.Order o : orders) ids.add(o.id);
            PAYMENTS.put(payId, ids);
            Store.Order first = orders.get(0);
            return Reply.ok("mix", map("ordersName", name(store, first),
                    "sellerMemberNo", store.shop(first.shopId).memberNo, "memberPhone", m.phone, "consigneeAddress", addressText(first.address),
                    "carryMoney", m.balance, "isPayOnDelivery", "1002", "totalAmount", Store.money(sum(orders)), "payOrdId", payId),
                    // The older pay screens read the pay ways here, one column each, by payState: 1011 balance (its payTypeId is the
                    // consume type a balance payment of these orders sends), and 1017 quick pay once the member has a bound card.
                    "column", m.cards.isEmpty() ? map("payTypeId", r.p("consumType", BALANCE), "consumType", BALANCE, "consumName", "余额支付", "payState", "1011")
                            : list(map("payTypeId", r.p("consumType", BALANCE), "consumType", BALANCE, "consumName", "余额支付", "payState", "1011"),
                            map("payTypeId", "4", "consumType", "1017", "consumName", "快捷支付", "payState", "1017")));
        });
        server.on("dynamicPayType", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = payable(store, m, r.p("ordersId"));
            boolean splittable = !orders.isEmpty() && orders.stream().allMatch(o -> WAIT_PAY.equals(o.state)) && parts(orders).size() < SPLIT_PARTS;
            Map<String, Object> types = payTypes(m, splittable);
            // A balance top-up (1073) is not paid from the balance it credits: no balance row, and it is no last-used way.
            if ("1073".equals(r.p("consumType"))) {
                ((List<?>) types.get("payType")).remove(0);
                types.remove("newPayType");
            }
            return Reply.ok(types);
        });
        server.on("remainingAmount", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = new ArrayList<>();
            for (String id : PAYMENTS.getOrDefault(r.p("ordersId", ""), new ArrayList<>())) orders.add(store.order(id));
            if (orders.isEmpty()) orders = named(store, m, r.p("ordersId"));
            // Split pay: what is left, what was paid, the parts made and those left (the last one takes what is left).
            BigDecimal total = sum(orders), left = orders.isEmpty() ? BigDecimal.ZERO : unpaid(orders);
            int made = orders.isEmpty() ? 0 : parts(orders).size();
            Map<String, Object> content = map("remainingMoney", Store.money(left), "paidMoney", Store.money(total.subtract(left)),
                    "payOrdId", r.p("ordersId"), "ordidName", orders.isEmpty() ? "" : name(store, orders.get(0)),
                    "payCount", String.valueOf(made), "residueCount", String.valueOf(Math.max(1, SPLIT_PARTS - made)));
            content.putAll(payTypes(m, false));
            return Reply.ok(content);
        });
        server.on("paymentByDifferentBus", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            // The life screens pay their service orders the same way: goods chest 1141, red packet 1142, keys 1145, props 1153.
            if (!BALANCE_TYPES.contains(r.p("consumType", BALANCE))) return Reply.error("551028", "请求参数错误");
            List<Store.Order> orders = new ArrayList<>();
            for (String id : PAYMENTS.getOrDefault(r.p("payOrdId", ""), new ArrayList<>())) orders.add(store.order(id));
            if (orders.isEmpty()) orders = named(store, m, r.p("payOrdId"));
            if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
            Reply bad = payFromBalance(store, m, orders, r.p("tradePassword"), r.p("consumType"));
            return bad != null ? bad : Reply.ok();
        });
        server.on("productPayOrders", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Member to = store.member(r.p("receiveMemberNo"));
            if (to == null) return Reply.error("551325", "卖家会员不存在");
            if (m.certificateStatus != 1) return Reply.error("551368", "根据相关法律要求，请先通过实名认证");
            Reply bad = AccountApi.checkPayPassword(m, r.p("tradePassword"));
            if (bad != null) return bad;
            // The payer confirms with the SMS code sent to the bound phone (queryVerification).
            if (!store.checkCode(m.phone, r.p("authCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.p("tradeAmount", "0"));
            } catch (NumberFormatException e) {
                return Reply.error("551025", "reqParam中的参数格式不正确");
            }
            if (amount.signum() <= 0) return Reply.error("551025", "reqParam中的参数格式不正确");
            if (new BigDecimal(m.balance).compareTo(amount) < 0) return Reply.error("551165", "您的账户可用余额不足，请充值后继续操作");
            // Each side's bill is the app's balance payment (1075), both under one id, with the payer's remark.
            String id = store.newId("P");
            store.changeBalance(m, amount.negate(), "1075", "付款", id);
            m.transactions.get(0).remark = r.p("bak");
            store.changeBalance(to, amount, "1075", "收款", id);
            to.transactions.get(0).remark = r.p("bak");
            return Reply.ok();
        });
        // Third-party payments: the SDKs answer unpaid, so the server only hands out their order info.
        server.on("dynamicPay", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            // A balance top-up (1073) names no order: it is a recharge of the amount sent, which the chosen way then pays.
            String business = !r.p("consumType", "").startsWith("1073_") ? r.p("unPayOrdId", "")
                    : (String) PayApi.recharge(store, m, r.p("money", ""), r.p("orderName", "余额充值")).content.get("rechargeOrdid");
            if (r.p("consumType", "").endsWith("_1017")) {
                // Quick pay by card: the pay password, then the SMS code (tradePayVerifySale) pays.
                Map<String, String> data = new HashMap<>();
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(r.p("data", "{}")).getAsJsonObject();
                for (String key : json.keySet()) data.put(key, json.get(key).isJsonNull() ? null : json.get(key).getAsString());
                Reply bad = AccountApi.checkPayPassword(m, data.get("tradersPassword"));
                if (bad != null) return bad;
                String[] pay = PayApi.cardPay(store, m, data, business, r.p("money", ""));
                return pay.length == 1 ? Reply.error(pay[0].substring(0, 6), pay[0].substring(7))
                        : new Reply(PayApi.QUICK_PAY_CODE_SENT, pay[0] + "," + pay[1] + "," + business, null);
            }
            String id = PayApi.RECHARGES.containsKey(business) ? business : store.newId("R");
            // The Alipay order string travels Base64-coded (the app decodes it before handing it to the SDK).
            String orderInfo = Base64.getEncoder().encodeToString(("orderId=" + id + "&amount=" + r.p("money", "0")).getBytes(StandardCharsets.UTF_8));
            return Reply.ok("payId", id, "orderInfo", orderInfo, "rechargeOrdid", id,
                    "createTime", Store.now(), "tradeMoney", r.p("money", "0"), "consumType", r.p("consumType"));
        });
        server.on("alipay", r -> r.member() == null ? AccountApi.notMember()
                : Reply.ok("orderInfo", "out_trade_no=" + r.p("payOrdId") + "&total_fee=" + r.p("tradeMoney")));
        server.on("weChatPay", r -> r.member() == null ? AccountApi.notMember() : Reply.ok("tokenId", store.newId("W")));
        server.on("getMemberNoRedPack", r -> {
            Store.Member m = r.member();
            // redIsRedPack: the withdrawable part of the balance (fen); the stand-in holds no red packets in it, so all of it.
            return m == null ? AccountApi.notMember()
                    : Reply.ok("redNoRedPack", "0", "carryMoney", m.balance, "redCount", "0", "redIsRedPack", m.balance);
        });
        server.on("queryCashCardInfo", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (m.certificateStatus != 1) return Reply.error("551368", "根据相关法律要求，请先通过实名认证");
            List<Object> cards = new ArrayList<>();
            for (Store.Card c : m.cards) {
                cards.add(map("cardInfoID", c.id, "bankName", c.bankName, "cardholder", c.holder, "bankCard", c.cardNo,
                        "bankLogo", img("/img/bank_" + c.bankCode.toLowerCase() + ".png")));
            }
            return Reply.ok("mix", map("redNoRedPack", "0", "redIsRedPack", "1002", "bankListEnable", "1001",
                    "memberBalance", m.balance, "redCount", "0"), "column", cards);
        });

        // ---- orders ----
        server.on("findOrdersInformationByState", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String filter = r.p("postalPayType", "1000");
            List<Object> rows = new ArrayList<>();
            List<Store.Order> mine = ordersOf(store, m);
            Set<String> aggregated = new HashSet<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                Store.Order o = mine.get(i);
                if (!"1000".equals(filter) && !("#" + filter + "#").contains("#" + o.state + "#")) continue;
                List<Store.Order> together = unpaidTogether(mine, o);
                if (together.size() < 2) rows.add(orderRow(store, o));
                else if (aggregated.add(o.totalId)) rows.add(aggregatedRow(store, together));
            }
            rows = page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("contents", rows);
        });
        StandInServer.Handler details = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = named(store, m, r.p("ordersId", r.p("totalIdStr")));
            if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
            for (Store.Order o : orders) ship(store, o);
            List<Object> rows = new ArrayList<>(), zones = new ArrayList<>();
            int goods = 0;
            for (Store.Order o : orders) {
                List<Object> zoneGoods = new ArrayList<>();
                for (Store.OrderLine l : o.lines) {
                    Map<String, Object> row = orderLine(store, o, l);
                    row.putAll(map("ordersID", o.id, "orderName", store.product(l.goodsId).name, "memberNo", m.memberNo,
                            "firValID", l.firValId, "secValID", l.secValId, "consigneeAddress", addressText(o.address),
                            "consignee", o.address == null ? "" : plain(o.address.man), "phone", o.address == null ? "" : o.address.tel, "payMethod", o.payMethod, "outState", WAIT_SHIP.equals(o.state) ? "1000" : "1001",
                            "ordIdState", o.state, "createTime", o.createTime, "sellerNumber", store.shop(o.shopId).memberNo, "isShow", "1002",
                            "postalPayType", o.state, "postalPayTypeStr", stateName(o.state), "ordersMessage", o.message,
                            // isLife 1001: a mall goods order (the older details then offer its state's buttons); the store holds no other kind.
                            "isLife", "1001",
                            "shopName", MallApi.b64(store.shop(o.shopId).name), "goodsTitle", store.product(l.goodsId).title, "freight", "0",
                            "logisticsList", map("column", list(map("expCompanyCode", "SF", "expCompanyPrice", o.freight,
                                    "postalIDS", o.logisticsNo, "expCompanyName", o.logisticsCompany)))));
                    rows.add(row);
                    // Each shop's goods under its shop (the older details read the last shopName of a shop's block as the shop's).
                    Map<String, Object> zoneRow = new LinkedHashMap<>(row);
                    zoneRow.put("shopName", store.shop(o.shopId).name);
                    // Without the nested logistics <column> (its reader takes every <column> for a goods row): they stay in mix.
                    zoneRow.remove("logisticsList");
                    zoneGoods.add(zoneRow);
                    goods += l.count;
                }
                zones.add(map("sellerNumber", store.shop(o.shopId).memberNo, "isShow", "1002", "shopName", store.shop(o.shopId).name, "ordersID", o.id,
                        "ordersListDetail", map("column", zoneGoods)));
            }
            Store.Order first = orders.get(0);
            BigDecimal total = sum(orders), full = total;
            for (Store.Order o : orders) full = full.add(new BigDecimal(o.discount));
            Map<String, Object> mix = map("totalPrice", Store.money(full), "couponsPrice", Store.money(full.subtract(total)),
                    "sumTariff", "0", "sumFreight", "0", "totalAmount", Store.money(total), "fullTotalPrice", Store.money(full),
                    "amount", Store.money(total), "isManylogistics", "1002", "total", goods, "ordersReserveType", "1000",
                    "createTime", first.createTime, "isVirtualOrder", "1002", "subOrdersId", first.id, "totalOrderId", first.totalId,
                    "paidMoney", WAIT_PAY.equals(first.state) ? "0" : Store.money(total),
                    "remainingMoney", WAIT_PAY.equals(first.state) ? Store.money(total) : "0", "payMethod", first.payMethod,
                    "consignee", plain(first.address.man), "phone", first.address.tel, "consigneeAddress", addressText(first.address),
                    "postalPayType", first.state, "postalPayTypeDes", stateName(first.state), "totalGoodsNum", goods,
                    "expCompanyName", first.logisticsCompany, "postalIDS", first.logisticsNo,
                    "expireTime", WAIT_PAY.equals(first.state) && first.createTime != null ? String.valueOf(secondsToPay(first)) : null);
            return Reply.ok("contents", "findOrderInfoDetail".equals(r.method) ? zones : rows, "mix", mix);
        };
        server.on("findOrdersInformationByStateDetails", details);
        server.on("findOrderInfoDetail", details);
        server.on("confirmTheGoods", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = named(store, m, r.p("ordersID"));
            if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
            Reply bad = AccountApi.checkPayPassword(m, r.p("passWord"));
            if (bad != null) return bad;
            for (Store.Order o : orders) {
                ship(store, o);
                if (!SHIPPED.equals(o.state)) return Reply.error("551109", "该商品没有发货");
            }
            for (Store.Order o : orders) o.state = DONE;
            return Reply.ok();
        });
        server.on("cancelOrders", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = named(store, m, r.p("orderTotalId"));
            if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
            for (Store.Order o : orders) {
                if (!WAIT_PAY.equals(o.state)) return Reply.error("551365", "订单已关闭(交易失败)");
            }
            for (Store.Order o : orders) {
                o.state = CANCELLED;
                o.message = r.p("reason", o.message);
                for (Store.OrderLine l : o.lines) store.product(l.goodsId).stock += l.count;
                if (o.couponId != null) m.coupons.add(o.couponId);
            }
            return Reply.ok();
        });
        server.on("delOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = named(store, m, r.p("ordersId"));
            orders.removeIf(o -> !CANCELLED.equals(o.state) && !DONE.equals(o.state));
            if (orders.isEmpty()) return Reply.error("551365", "订单已关闭(交易失败)");
            store.orders.removeAll(orders);
            return Reply.ok();
        });
        server.on("extendedOrder", r -> r.member() == null ? AccountApi.notMember()
                : named(store, r.member(), r.p("ordersId")).isEmpty() ? Reply.error("551048", "商品订单不存在") : Reply.ok());
        server.on("againBuy", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = named(store, m, r.p("ordersId"));
            if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
            for (Store.Order o : orders) {
                for (Store.OrderLine l : o.lines) {
                    Reply bad = addToCart(store, m, l.goodsId, l.firValId, l.secValId, l.count);
                    if (bad != null) return bad;
                }
            }
            return Reply.ok();
        });
        server.on("ordersDetails", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.Transaction t : m.transactions) {
                if (t.id.equals(r.p("ordId")) || (t.orderId != null && t.orderId.equals(r.p("ordId")))) {
                    // The bill detail screens read the transaction itself from the top level (bean.Trade, AccountRech).
                    String id = t.orderId == null ? t.id : t.orderId;
                    String kind = AccountApi.consumType(t.type);
                    Reply reply = Reply.ok("payOrdId", id, "ordId", id, "ordidName", t.typeName, "tradeAmount", t.amount.replace("-", ""),
                            "createTime", t.time, "ordidState", "1".equals(t.state) ? "1002" : "1001", "receiveMemberNo", m.memberNo,
                            "sponsorMemberNo", m.memberNo, "memberNo", m.memberNo,
                            // isApply 1002 (确认到账, 申请退款): a top-up still waiting for its card (state 0) may be withdrawn.
                            "isApply", Arrays.asList("1068", "1109").contains(kind) && "0".equals(t.state) ? "1002" : "1001",
                            "column", map("payWay", "余额", "isReflect", "1002", "redPackStatus", "1002"),
                            "mix", map("memberCarry", t.balance, "consumType", kind));
                    if (Arrays.asList("1022", "1023", "1050", "1051").contains(kind) && CardPayments.receiver(id) != null) {
                        // A card payment to a member or a reader collection (PayMentDetailActivity): who it pays, the remark; unpaid
                        // until the card pays.
                        reply.content.putAll(map("receiveMemberNo", CardPayments.receiver(id), "remark", t.remark, "isRealPay", "1",
                                "consumType", kind));
                    } else if ("1072".equals(kind)) {
                        // A withdrawal (ExtractMoneyDetailActivity): the card it went to (the member's first when not kept), submitted.
                        Store.Order o = store.order(id);
                        String cardNo = o != null && "余额提现".equals(o.title) ? o.message : m.cards.isEmpty() ? "" : m.cards.get(0).cardNo;
                        Store.Bank bank = store.bankOfCard(cardNo);
                        String holder = m.realName;
                        for (Store.Card c : m.cards) if (c.cardNo.equals(cardNo)) holder = c.holder;
                        reply.content.putAll(map("cashState", "1001", "registerBank", bank == null ? "" : bank.name, "collectionAccount", cardNo,
                                "cardholder", holder, "cashMoney", t.amount.replace("-", ""), "feeMoney", "0", "carryMoneyReason", ""));
                    } else if ("1069".equals(kind)) {
                        // A shopping payment from the balance (ShopOrderDetailActivity): the order it paid, else the transaction.
                        Store.Order o = null;
                        for (Store.Order x : store.orders) if (x.memberNo.equals(m.memberNo) && (x.id.equals(id) || id.equals(x.totalId)) && o == null) o = x;
                        reply.content.putAll(o == null
                                ? map("ordersId", id, "ordersName", t.typeName, "amount", t.amount.replace("-", ""), "specialPrice", t.amount.replace("-", ""),
                                        "expCompanyPrice", "0", "postalPayType", "1002", "consigneeAddress", "", "userType", "1001")
                                : map("ordersId", o.id, "ordersName", name(store, o), "amount", Store.money(Store.total(o)),
                                        "specialPrice", Store.money(Store.total(o)), "expCompanyPrice", o.freight, "postalPayType", o.state,
                                        "consigneeAddress", addressText(o.address), "userType", "1001"));
                    } else if ("1075".equals(kind)) {
                        // A balance payment to another member: who paid (the side it left) and who was paid, and its remark.
                        for (Store.Member x : store.members) {
                            for (Store.Transaction y : x.transactions) {
                                if (id.equals(y.orderId)) reply.content.put(y.amount.startsWith("-") ? "sponsorMemberNo" : "receiveMemberNo", x.memberNo);
                            }
                        }
                        if (t.remark != null && !t.remark.isEmpty()) reply.content.put("remark", t.remark);
                    } else if ("1231".equals(kind) || "1232".equals(kind)) {
                        // A red-packet bill (BalanceDetailActivity): its money, in (payWay 1001) or out, when, and its kind.
                        reply.content.put("column", map("payWay", t.amount.startsWith("-") ? "1002" : "1001", "isReflect", "1002",
                                "redPackStatus", "1002", "redpackMoney", t.amount.replace("-", ""), "redpackReceiveTime", t.time, "redPackText", t.typeName));
                    }
                    // The newer bill details (TransactionDetailsActivity's fragments) read the bill from the column: the same
                    // fields, the state also as ordIdState, a card payment's clearing (auditState: cleared once paid), a refund's
                    // amount as payAmount.
                    Map<String, Object> detail = new LinkedHashMap<>(reply.content);
                    detail.remove("mix");
                    detail.putAll(map("ordIdState", detail.get("ordidState"), "auditState", "1".equals(t.state) ? "1003" : "1001",
                            "payAmount", detail.get("tradeAmount")));
                    detail.putIfAbsent("ordersName", t.typeName);
                    detail.putIfAbsent("isRealPay", "1");
                    detail.putIfAbsent("paymentType", "1001");
                    @SuppressWarnings("unchecked") Map<String, Object> column = (Map<String, Object>) detail.remove("column");
                    detail.putAll(column);
                    reply.content.put("column", detail);
                    return reply;
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });

        server.on("queryChooseService", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.Order o : ordersOf(store, m)) {
                for (Store.OrderLine l : o.lines) {
                    if (l.detailId.equals(r.p("ordersDetailId"))) {
                        boolean open = o.afterSales.stream().noneMatch(a -> a.get("detailId").equals(l.detailId));
                        return Reply.ok("mix", map("isShow", open ? "1001" : "1002", "judgeRecord", open ? "1002" : "1001"),
                                "column", list(map("bycount", l.count)));
                    }
                }
            }
            return Reply.error("551048", "商品订单不存在");
        });
        // A pending card or third-party recharge order (payOrdId) is withdrawn back to the balance's record.
        server.on("applyAccountBalanceMoney", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.Transaction t : m.transactions) {
                if (r.p("payOrdId", "").equals(t.orderId) || r.p("payOrdId", "").equals(t.id)) {
                    if ("1006".equals(t.state)) return Reply.error("551075", "该订单已完成，请勿重复操作");
                    t.state = "1006";
                    return Reply.ok();
                }
            }
            return Reply.error("551048", "商品订单不存在");
        });

        // ---- after-sales ----
        server.on("queryReasonsApplyInfo", r -> Reply.ok("column", list(
                map("reasonType", r.p("reasonType", "1001"), "reasonId", "1", "reasonName", "商品质量问题"),
                map("reasonType", r.p("reasonType", "1001"), "reasonId", "2", "reasonName", "不想要了"),
                map("reasonType", r.p("reasonType", "1001"), "reasonId", "3", "reasonName", "发错货"))));
        StandInServer.Handler apply = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = named(store, m, r.p("ordersId"));
            if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
            Store.Order o = orders.get(0);
            if (WAIT_PAY.equals(o.state) || CANCELLED.equals(o.state)) return Reply.error("551365", "订单已关闭(交易失败)");
            boolean refund = "returnAmountNew".equals(r.method) || "returnAmount".equals(r.method);
            String type = refund ? "1001" : "returnGoodsNew".equals(r.method) ? "1002" : "1003";
            Map<String, String> a = new LinkedHashMap<>();
            a.put("id", store.newId("S"));
            a.put("type", type);
            a.put("state", "1001");
            a.put("detailId", r.p("ordersDetailId", r.p("orderDetailsId", o.lines.get(0).detailId)));
            a.put("goodsId", r.p("goodsId", o.lines.get(0).goodsId));
            // The after-sale screens send the reason and the explanation in Base64; their readers show them as they come.
            a.put("reason", plain(r.p("returnReason", "")));
            a.put("money", r.p("returnMoney", Store.money(Store.total(o))));
            a.put("count", r.p("returnGoodsCount", r.p("goodsCount", "1")));
            a.put("explain", plain(r.p("returnExplain", r.p("explain", ""))));
            a.put("time", Store.now());
            o.afterSales.add(a);
            if ("1001".equals(type) && WAIT_SHIP.equals(o.state)) {
                // A refund before shipping goes straight back to the balance.
                store.changeBalance(m, Store.total(o), "1006", "退款", o.id);
                o.state = CANCELLED;
                a.put("state", "1003");
            }
            return refund ? Reply.ok("column", list(afterSaleRow(store, o, a))) : Reply.ok();
        };
        server.on("returnAmountNew", apply);
        server.on("returnAmount", apply);
        server.on("returnGoodsNew", apply);
        server.on("exchangeGoodsApplyOrUpdate", apply);
        server.on("aftermarketList", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : ordersOf(store, m)) for (Map<String, String> a : o.afterSales) rows.add(afterSaleRow(store, o, a));
            rows = page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("aftermarketDetails", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.Order o : ordersOf(store, m)) {
                // From the records: the after-sale's id; right after applying (entranceType 1002): the order's id for a refund, the
                // line's id for another kind, whose latest after-sale of the kind asked (queryType) is shown.
                Map<String, String> found = null;
                for (Map<String, String> a : o.afterSales) {
                    if (a.get("id").equals(r.p("businessId"))) found = a;
                    else if ("1002".equals(r.p("entranceType")) && a.get("type").equals(r.p("queryType"))
                            && ("1001".equals(a.get("type")) ? o.id : a.get("detailId")).equals(r.p("businessId"))) found = a;
                }
                if (found != null) {
                    Map<String, String> a = found;
                    Store.Product p = store.product(a.get("goodsId"));
                    return Reply.ok("goodsName", p.name, "goodsImg", img(p.image), "applyDate", a.get("time"), "returnID", a.get("id"),
                            "returnReason", a.get("reason"), "returnMoney", a.get("money"), "returnTitle", afterSaleName(a),
                            "returnExplain", a.get("explain"), "byCount", a.get("count"),
                            "businessData", map("orderId", o.id, "orderDetailsId", a.get("detailId"), "goodsId", p.id),
                            "column", behaviors(store, o, a));
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("applyRecord", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : named(store, m, r.p("orderId"))) {
                for (Store.OrderLine l : o.lines) {
                    Store.Product p = store.product(l.goodsId);
                    Map<String, String> last = null;
                    for (Map<String, String> a : o.afterSales) if (a.get("detailId").equals(l.detailId)) last = a;
                    rows.add(map("goodsId", p.id, "goodsImg", img(p.image), "goodsName", p.name, "hasValue1", formatValue(p, 0, l.firValId),
                            "returnFlag", last == null ? "1001" : "1002", "returnFlagStr", last == null ? "可申请" : afterSaleName(last),
                            "aftersType", last == null ? "" : last.get("type"), "returnId", last == null ? "" : last.get("id"), "goodsCount", l.count));
                }
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        StandInServer.Handler updateAfterSale = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.Order o : ordersOf(store, m)) {
                for (Map<String, String> a : o.afterSales) {
                    if (a.get("id").equals(r.p("returnId", r.p("returnID", r.p("changeId"))))) {
                        if ("repealAmount".equals(r.method)) a.put("state", "1004");
                        else if ("addLogistics".equals(r.method)) {
                            a.put("logistics", r.p("logisticsCompany", "") + r.p("logisticsNumber", ""));
                            a.put("logisticsCompany", plain(r.p("logisticsCompany", "")));
                            a.put("logisticsNumber", r.p("logisticsNumber", ""));
                            a.put("logisticsExplain", plain(r.p("explain", "")));
                            a.put("logisticsTime", Store.now());
                        }
                        else {
                            a.put("reason", plain(r.p("returnReson", a.get("reason"))));
                            a.put("explain", plain(r.p("returnExplain", a.get("explain"))));
                        }
                        return Reply.ok();
                    }
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        };
        server.on("updateReturnGoods", updateAfterSale);
        server.on("updateAmount", updateAfterSale);
        server.on("repealAmount", updateAfterSale);
        server.on("addLogistics", updateAfterSale);
        server.on("queryLogisticsCompany", r -> Reply.ok("column", list(
                map("expressType", "1001", "expCompanyCode", "SF", "expCompanyName", "顺丰速运"),
                map("expressType", "1001", "expCompanyCode", "YTO", "expCompanyName", "圆通速递"))));
        server.on("sendUrlByIckdIPA", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = named(store, m, r.p("ordersID"));
            if (orders.isEmpty() || orders.get(0).logisticsNo == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            // Every caller asks for shopMall50Base64New: each line's context in Base64; then the order's goods (their pictures).
            List<Object> goods = new ArrayList<>();
            for (Store.OrderLine l : orders.get(0).lines) goods.add(map("goodsImg", img(store.product(l.goodsId).image)));
            return Reply.ok("column", list(map("time", Store.now(), "context",
                    MallApi.b64("卖家已发货，" + orders.get(0).logisticsCompany + " " + orders.get(0).logisticsNo))),
                    "goodsInformation", map("goodInfor", goods));
        });

        // ---- reviews ----
        server.on("goodsEvaluateNew", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String text = new String(Base64.getMimeDecoder().decode(r.p("evalContent", "")), StandardCharsets.UTF_8);
            int done = 0;
            for (String item : text.split("#")) {
                String[] f = item.split("&", -1);
                for (Store.Order o : ordersOf(store, m)) {
                    for (Store.OrderLine l : o.lines) {
                        if (f.length >= 3 && l.detailId.equals(f[0]) && DONE.equals(o.state)) {
                            // isAddEval 1002 is a follow-up kept beside the first review; the first keeps its scores and time.
                            if ("1002".equals(r.p("isAddEval"))) {
                                l.addEvaluation = f[2];
                                l.addEvaluationTime = Store.now();
                            } else {
                                l.evaluation = f[2];
                                if (f.length >= 6 && !f[5].isEmpty()) l.quality = f[5];
                                l.deliverSpeed = r.p("deliverSpeed", l.deliverSpeed);
                                l.afterSale = r.p("afterSale", l.afterSale);
                                l.evaluationTime = Store.now();
                            }
                            done++;
                        }
                    }
                }
            }
            return done == 0 ? Reply.error("551365", "订单已关闭(交易失败)") : Reply.ok();
        });
        server.on("findEvaluateInfosFromMemberSelfNew", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : named(store, m, r.p("ordersID"))) {
                for (Store.OrderLine l : o.lines) {
                    Store.Product p = store.product(l.goodsId);
                    rows.add(map("ordersDetailsId", l.detailId, "goodsName", p.name, "goodsImg", img(p.image), "evalType", "1001",
                            "evalContent", l.evaluation, "isAddEval", "1002", "goodsId", p.id, "ifComment", l.evaluation == null ? "1001" : "1002",
                            "firstHasValue", formatValue(p, 0, l.firValId), "secondHasValue", formatValue(p, 1, l.secValId),
                            "memberNo", m.memberNo, "purchaseDate", o.createTime, "goodsQuality", l.quality, "deliverSpeed", l.deliverSpeed,
                            "afterSale", l.afterSale, "evalTime", l.evaluationTime));
                }
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        // A goods' reviews, by the tab's evalType: 1000 all, 1001 good (quality 4-5), 1002 middle (3), 1003 bad (1-2), 1004 with a
        // follow-up, 1005 with images and 1006 with video (the store keeps neither); the counts are over all its reviews.
        server.on("findEvaluateInfos", r -> {
            List<Object> rows = new ArrayList<>();
            int total = 0, nice = 0, mid = 0, bad = 0, add = 0;
            String wanted = r.p("evalType", "1000");
            for (Store.Order o : store.orders) {
                for (Store.OrderLine l : o.lines) {
                    if (!l.goodsId.equals(r.p("goodsId")) || l.evaluation == null) continue;
                    int quality = l.quality == null || !l.quality.matches("\\d+") ? 5 : Integer.parseInt(l.quality);
                    String type = quality >= 4 ? "1001" : quality == 3 ? "1002" : "1003";
                    total++;
                    if (quality >= 4) nice++; else if (quality == 3) mid++; else bad++;
                    if (l.addEvaluation != null) add++;
                    if (!"1000".equals(wanted) && !wanted.equals(type) && !("1004".equals(wanted) && l.addEvaluation != null)) continue;
                    Store.Member author = store.member(o.memberNo);
                    // isAddEval 1002: a follow-up review, written addEvalTime (the page tells how many days after the first).
                    rows.add(map("memberHeadImg", author.headImg, "memberNo", author.nickName, "isAddEval", l.addEvaluation == null ? "1001" : "1002",
                            "evalContent", MallApi.b64(l.evaluation), "addEvalContent", l.addEvaluation == null ? null : MallApi.b64(l.addEvaluation),
                            "addEvalTime", l.addEvaluationTime,
                            "evalTime", l.evaluationTime == null ? o.createTime : l.evaluationTime, "evalType", type, "goodsId", l.goodsId, "purchaseDate", o.createTime));
                }
            }
            rows = page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("mix", map("img", 0, "video", 0, "total", total, "nice", nice, "mid", mid, "bad", bad, "add", add), "column", rows);
        });
    }

    /**
     * An after-sale's steps as its details list them: the application (1001); once the merchant agreed (state 1002, set by
     * the merchant's own backend) the shop's return address (1004); once the buyer sent the goods back, the waybill (1007).
     */
    private static List<Object> behaviors(Store store, Store.Order o, Map<String, String> a) {
        String kind = "1001".equals(a.get("type")) ? "退款" : "1002".equals(a.get("type")) ? "退货" : "换货";
        List<Object> rows = new ArrayList<>();
        rows.add(map("behaviorTitle", kind + "申请", "createDateTime", a.get("time"), "behaviorText", a.get("reason"), "orderType", "1001"));
        if ("1002".equals(a.get("state")) || a.containsKey("logisticsTime")) {
            Store.Shop shop = store.shop(o.shopId);
            rows.add(map("behaviorTitle", "商家同意", "createDateTime", a.get("time"), "behaviorText", "请将商品寄回以下地址", "orderType", "1004",
                    "data", map("consignee", shop.name, "consigneeTel", shop.phone, "consigneeAddress", shop.address)));
        }
        if (a.containsKey("logisticsTime")) {
            rows.add(map("behaviorTitle", "买家已发货", "createDateTime", a.get("logisticsTime"), "behaviorText", a.get("logisticsExplain"),
                    "orderType", "1007", "data", map("expCompanyName", a.get("logisticsCompany"), "expCompanyId", a.get("logisticsNumber"),
                            "expCompanyExplain", a.get("logisticsExplain"))));
        }
        return rows;
    }

    private static String afterSaleName(Map<String, String> a) {
        String kind = "1001".equals(a.get("type")) ? "退款" : "1002".equals(a.get("type")) ? "退货" : "换货";
        switch (a.get("state")) {
            case "1003": return kind + "成功";
            case "1004": return kind + "已撤销";
            default: return kind + "处理中";
        }
    }

    private static Map<String, Object> afterSaleRow(Store store, Store.Order o, Map<String, String> a) {
        Store.Product p = store.product(a.get("goodsId"));
        return map("businessType", a.get("type"), "businessId", a.get("id"), "businessName", afterSaleName(a),
                "businessState", a.get("state"), "goodsImg", img(p.image), "goodsName", p.name, "goodsFormatName", "",
                "returnCount", a.get("count"), "returnMoney", a.get("money"), "shopName", store.shop(o.shopId).name);
    }
}
