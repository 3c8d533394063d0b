package standin;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Server stand-in: its state. The seed (seed.json: members, a shop with categories and products,
 * banks and card bins, areas, a coupon, an event, a chest) is read at start; what the jobs post
 * (registrations, passwords, cards, addresses, cart lines, orders, payments, messages, ...) is kept
 * in memory.
 */
public class Store {

    public static class Member {
        public String memberNo, phone, password, payPassword, nickName, realName, idCard, sex, email;
        public String balance = "0", headImg, province, city, signStr, birthday, md5SignKey, terminalId;
        public int levelId, certificateStatus, leveMemcht = -1, points;
        public List<Address> addresses = new ArrayList<>();
        public List<CartLine> cart = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<String> coupons = new ArrayList<>();
        public List<Transaction> transactions = new ArrayList<>();
        public List<String> friends = new ArrayList<>();
        public List<String> followedGoods = new ArrayList<>();
        public List<String> followedShops = new ArrayList<>();
        /** The life profile: age, star sign, emotion state, profession and photo album (comma-separated). */
        public String age = "", star = "", emotionState = "", profession = "", myImgs = "";
        /** Payments up to this many fen need no pay password ("0": always ask). */
        public String freePwdAmount = "0";
        /** Money kept in the wallet's wealth account, moved in and out from the balance or a card. */
        public String treasure = "0";
        /** The pay password predates the six-digit rule: the app asks the member to change it before paying. */
        public boolean oldPayPassword;
        /** The push id of the device the member signed in on (verTokens). */
        public String pushId;
        /** A real-name review not passed (tests set it): "1002" submitted and in review, "1004" refused; null: none. */
        public String certificationReview;
        /** The fund company's own check of the ID card photos (tests set it): "1001" none handed in, "1002" in review; null: passed. */
        public String fundIdCardPhotos;
        /** The tags of the ID card photos handed in for the fund company (uploads of type 1006): 1 front, 2 back, 3 half-length. */
        transient List<String> idCardPhotos = new ArrayList<>();
        /** Set on sign-in through the native stand-in; the HTTP API knows members by memberNo. */
        transient String session;

        /** The real-name state as the screens read it: 1003 certified, else the review's state, else 1001 not certified. */
        public String certification() {
            return certificateStatus == 1 ? "1003" : certificationReview != null ? certificationReview : "1001";
        }
    }

    public static class Address {
        public String id, man, tel, province, city, area, town, address, code = "", fixedTel = "";
        public boolean isDefault;
    }

    public static class CartLine {
        public String id, goodsId, firValId = "", secValId = "";
        public int count;
    }

    public static class Card {
        public String id, cardNo, bankCode, bankName, cardType, phone, holder;
        /** As a settlement card: the opening branch's province, city, name and number (updateMemberBindInfoNew). */
        public String accBankPro, accBankCity, openBankName, acctRecCode;
        /** Its settlement info lacks the opening branch: a collection first asks the member to complete it. */
        public boolean settlementIncomplete;
        /**
         * As a receiving card (tests set them): its photo review, 1001 not bound, 1002 in review, 1003 passed, 1004 refused; and
         * a change of it, 1001 none pending, 1002 in review.
         */
        public String authStatus = "1003", auditStatus = "1001";
    }

    public static class Transaction {
        public String id, type, typeName, amount, time, orderId, state, remark, balance;
    }

    public static class Category {
        public String id, name, image;
        public List<Category> children = new ArrayList<>();
    }

    public static class Product {
        public String id, name, title, price, marketPrice, categoryId, shopId, brand, image, detail;
        public int stock, sold;
        /** Cross-border goods: their orders need the receiver's ID card (none in the seed). */
        public boolean overseas;
        /** Goods the shop invoices: the checkout offers an invoice for them (none in the seed). */
        public boolean invoice;
        /** Each format: {"name":"颜色","values":["黑","白"]}; a format value's id is its index + 1. */
        public List<Format> formats = new ArrayList<>();
        /** Pre-trade ("red") goods: bought through a plan, which prestores money in a fund for some days (null: plain goods). */
        public Prestore prestore;
        /** Deposit-plan goods: bought by prestoring an amount the buyer picks within the plan's range (null: none). */
        public DepositPlan depositPlan;
    }

    /** A pre-trade plan: the fund the buyer prestores in, for how many days, how much (fen), and the price's discount (fen). */
    public static class Prestore {
        public String fundId, amount, discount;
        public int days;
    }

    /**
     * A deposit plan: the least and most the buyer may prestore (fen, the goods' price included), the yearly yield in 1/10000
     * the screen reckons the days at, the bonus (fen) those days earn, and what breaking the plan costs (fen).
     */
    public static class DepositPlan {
        public String minMoney, maxMoney, prestoreKL, redBase, breachMoney;
    }

    public static class Format {
        public String name;
        public List<String> values = new ArrayList<>();
    }

    public static class Shop {
        public String id, memberNo, name, logo, license, phone, address;
    }

    public static class Bank {
        public String code, name, logo;
        public List<String> bins = new ArrayList<>();
    }

    public static class Area {
        public String id, name;
        public List<Area> children = new ArrayList<>();
    }

    public static class Coupon {
        public String id, code, name, amount, condition, shopId, deadline;
        /** How many are left to claim; "0": the coupon is sold out. */
        public String left = "100";
    }

    /** A wealth fund members move money into (yield: yearly percent). */
    public static class Fund {
        public String id, name, yield, fundType = "1001", leastTime = "0";
    }

    /** A merchant whose own app asks this app to collect its orders by card: its app's id and the member it collects to. */
    public static class Merchant {
        public String id, appId, memberNo, name;
    }

    /** A merchant's own order, placed in the merchant's system; the card collection pays it (state 1001 unpaid, 1002 paid). */
    public static class MerchantOrder {
        public String merchantId, id, name, state = "1001";
        public long amount;
    }

    /** A shop's running promotion on some goods: type 1001 满减 (so much off above an amount), 1002 满赠; state 1002 running. */
    public static class Promotion {
        public String id, type, state, privilege, privilegeInfo, typeName, goodsIds;

        public boolean covers(String goodsId) {
            return Arrays.asList(goodsIds.split(",")).contains(goodsId);
        }

        /**
         * What a running 满减 takes off a sum (fen) of its goods: the largest reduction whose threshold the sum reaches, by the
         * tiers of privilegeInfo ("<threshold fen>_<reduction fen>" joined by '@'); 0 for none or another type.
         */
        public long off(long sum) {
            long off = 0;
            if (!"1001".equals(type) || !"1002".equals(state) || privilegeInfo == null) return 0;
            for (String tier : privilegeInfo.split("@")) {
                String[] f = tier.split("_");
                if (f.length == 2 && sum >= Long.parseLong(f[0].trim())) off = Math.max(off, Long.parseLong(f[1].trim()));
            }
            return off;
        }
    }

    public static class Event {
        public String id, title, image, goodsIds;
    }

    /**
     * An ad the home pops up on entry: its picture, where a tap leads (jumpType 1001 a screen of the app, 1002 a web page; url
     * "<resource type>?<query>" or the page's address) and on how many days it shows (pushNum).
     */
    public static class Popup {
        public String id, image, jumpType, url, pushNum;
        /** A floating promotion's window: the tab it floats over (1002 mall, 1005, 1004, 1003). */
        public String localType;
    }

    /**
     * A chest of the chest game: goods (treasureType 1001) or a red packet (1002) that its owner
     * pays for and someone opens, or a wish (isDream 1002) that someone fulfils by paying for it.
     * Money is in fen, as the life screens send and show it.
     */
    public static class Chest {
        public String id, name, owner, opener, isDream = "1001", treasureType = "1002", styleId = "1", receiver = "",
                goodsId = "", firValId = "", secValId = "", money = "0", sound = "", soundSize = "0", mood = "", createTime = "",
                orderId, fulfilOrderId, addressId;
        public int userCount;
        /** How long a player waits in the chest's room before the app opens it for them, in ms (0: at once). */
        public long waitMillis;
        /** The keys a player alone in the room spends to open the chest before the wait is over (0: no speed-up). */
        public int speedKeys;
        public List<Map<String, Object>> evals = new ArrayList<>();
    }

    /** A mall order; one with a title is a service order (chest, keys, props) of one line and no product. */
    public static class Order {
        public String title;
        public String id, totalId, memberNo, shopId, state, createTime, payTime, payMethod, message, couponId;
        public String freight = "0", discount = "0", logisticsCompany, logisticsNo;
        /** The invoice the buyer asked for at checkout (its content as the app sends it; null: none). */
        public String invoice;
        /** A pre-trade order's deposit: what its plan prestores beyond the goods' discounted price, paid with the order. */
        public String deposit = "0";
        /** A deposit-plan order's plan as the buyer chose it: the amount prestored (fen) and its days (null: none). */
        public Prestore plan;
        public Address address;
        public List<OrderLine> lines = new ArrayList<>();
        public List<Map<String, String>> afterSales = new ArrayList<>();
    }

    public static class OrderLine {
        public String detailId, goodsId, firValId = "", secValId = "", price, evaluation;
        /** The first review's scores and time, and the follow-up review. */
        public String quality = "5", deliverSpeed = "5", afterSale = "5", evaluationTime, addEvaluation, addEvaluationTime;
        /** Its after-sale period is over (tests set it: the stand-in's orders are too young). */
        public boolean serviceExpired;
        public int count;
    }

    public static class Message {
        public String id, from, to, content, time;
        public int type;
        public boolean read;
    }

    public List<Member> members = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Bank> banks = new ArrayList<>();
    public List<Area> areas = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Event> events = new ArrayList<>();
    public List<Popup> popups = new ArrayList<>();
    /** The home's floating promotions (floatWindowNew). */
    public List<Popup> floats = new ArrayList<>();
    /** The mall home's row of ways in (its url as the popups'). */
    public List<Popup> entries = new ArrayList<>();
    public List<Promotion> promotions = new ArrayList<>();
    public List<Chest> chests = new ArrayList<>();
    public List<Fund> funds = new ArrayList<>();
    public List<Merchant> merchants = new ArrayList<>();
    /** The video-surveillance systems the developer tools' player signs in to. */
    List<CameraServer.CameraSystem> cameras = new ArrayList<>();
    public String lastVersion = "1.0", hotWords = "";

    public transient List<Order> orders = new ArrayList<>();
    public transient List<MerchantOrder> merchantOrders = new ArrayList<>();
    transient List<Message> messages = new ArrayList<>();
    /** Members reported by others: {reporter, reported member, reason's codeValue}. */
    public transient List<String[]> reports = new ArrayList<>();
    transient Map<String, String> codes = new HashMap<>();
    transient Map<String, byte[]> uploads = new HashMap<>();
    transient String guestBuffer;
    private transient AtomicLong ids = new AtomicLong(1000);

    static Store load() {
        try {
            Store store = new Gson().fromJson(new String(Crypto.read("seed.json"), StandardCharsets.UTF_8), Store.class);
            store.orders = new ArrayList<>();
            store.merchantOrders = new ArrayList<>();
            store.messages = new ArrayList<>();
            store.reports = new ArrayList<>();
            store.codes = new HashMap<>();
            store.uploads = new HashMap<>();
            store.ids = new AtomicLong(1000);
            store.guestBuffer = new String(Crypto.read("keys/guest.buffer"), StandardCharsets.UTF_8).trim();
            for (Member m : store.members) {
                m.password = Crypto.sha512(m.password);
                if (m.payPassword != null) m.payPassword = Crypto.sha512(m.payPassword);
                m.md5SignKey = Crypto.md5("member:" + m.memberNo);
            }
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** Back to the seed: what jobs posted is dropped. */
    void reset() {
        Store seed = load();
        members = seed.members;
        categories = seed.categories;
        products = seed.products;
        shops = seed.shops;
        banks = seed.banks;
        areas = seed.areas;
        coupons = seed.coupons;
        events = seed.events;
        popups = seed.popups;
        floats = seed.floats;
        entries = seed.entries;
        promotions = seed.promotions;
        chests = seed.chests;
        funds = seed.funds;
        merchants = seed.merchants;
        cameras = seed.cameras;
        merchantOrders = seed.merchantOrders;
        lastVersion = seed.lastVersion;
        hotWords = seed.hotWords;
        orders = seed.orders;
        messages = seed.messages;
        reports = seed.reports;
        codes = seed.codes;
        uploads = seed.uploads;
    }

    /** Places a merchant's own order, as the merchant's system does before its app asks this app to collect it. */
    public MerchantOrder merchantOrder(String merchantId, String orderId, long amountFen, String name) {
        MerchantOrder o = new MerchantOrder();
        o.merchantId = merchantId;
        o.id = orderId;
        o.amount = amountFen;
        o.name = name;
        merchantOrders.add(o);
        return o;
    }

    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** A member by member number or bound phone. */
    public Member member(String account) {
        if (account == null || account.isEmpty()) return null;
        for (Member m : members) {
            if (account.equals(m.memberNo) || account.equals(m.phone)) return m;
        }
        return null;
    }

    /** The key buffer a request is signed with: the member's, or default.auth's for guests. */
    String keyBuffer(String account) {
        Member m = member(account);
        return m == null ? guestBuffer : m.md5SignKey;
    }

    public Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    public Shop shop(String id) {
        for (Shop s : shops) {
            if (s.id.equals(id)) return s;
        }
        return shops.isEmpty() ? null : shops.get(0);
    }

    public Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id) || id.equals(o.totalId)) return o;
        }
        return null;
    }

    public Promotion promotion(String id) {
        for (Promotion a : promotions) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    /**
     * What the running 满减 promotions take off lines of goods (goodsId -> sum of price x count, fen): each promotion's
     * reduction of the sum of its own goods, added up.
     */
    public long promotionOff(Map<String, Long> sums) {
        long off = 0;
        for (Promotion a : promotions) {
            long sum = 0;
            for (Map.Entry<String, Long> e : sums.entrySet()) if (a.covers(e.getKey())) sum += e.getValue();
            off += a.off(sum);
        }
        return off;
    }

    public Coupon coupon(String idOrCode) {
        for (Coupon c : coupons) {
            if (c.id.equals(idOrCode) || c.code.equalsIgnoreCase(idOrCode)) return c;
        }
        return null;
    }

    public Bank bankOfCard(String cardNo) {
        for (Bank b : banks) {
            for (String bin : b.bins) {
                if (cardNo != null && cardNo.startsWith(bin)) return b;
            }
        }
        return null;
    }

    /** Sum of an order's lines plus its freight, less its discount. */
    public static BigDecimal total(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (OrderLine l : o.lines) sum = sum.add(new BigDecimal(l.price).multiply(BigDecimal.valueOf(l.count)));
        return sum.add(new BigDecimal(o.freight)).add(new BigDecimal(o.deposit)).subtract(new BigDecimal(o.discount)).max(BigDecimal.ZERO);
    }

    /** Records a balance change and returns the new balance. */
    public String changeBalance(Member m, BigDecimal delta, String type, String typeName, String orderId) {
        BigDecimal balance = new BigDecimal(m.balance).add(delta);
        m.balance = money(balance);
        Transaction t = new Transaction();
        t.id = newId("T");
        t.type = type;
        t.typeName = typeName;
        t.amount = money(delta);
        t.time = now();
        t.orderId = orderId;
        t.state = "1";
        t.balance = m.balance;
        m.transactions.add(0, t);
        return m.balance;
    }

    /** Money as the app sends and reads it: whole fen. */
    public static String money(BigDecimal value) {
        return value.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** Fen as yuan for a text the app shows as it is ("100" for 10000 fen). */
    public static String yuan(String fen) {
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A verification code for a phone; the stand-in sends no SMS, it logs the code. */
    public String issueCode(String phone) {
        String code = String.format("%06d", (int) (Math.abs((phone + ids.incrementAndGet()).hashCode()) % 1000000));
        codes.put(phone, code);
        System.out.println("stand-in server: verification code for " + phone + " is " + code);
        return code;
    }

    /** The last verification code issued for a phone (what the member would read in the SMS). */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    /**
     * The UpYun-style form upload (the chat's and chests' files): multipart fields policy (Base64 of a JSON with bucket,
     * expiration and save-key), signature and file. The file is kept at /&lt;bucket&gt;&lt;save-key&gt;, where GET serves it.
     */
    String uploadForm(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1), policy = null;
        byte[] file = null;
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.endsWith("\r\n")) continue;
            String name = part.substring(0, head).replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            String value = part.substring(head + 4, part.length() - 2);
            if ("policy".equals(name)) policy = value;
            if ("file".equals(name)) file = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (policy == null || file == null) return new Gson().toJson(Reply.map("code", 400, "message", "need policy and file"));
        Map<?, ?> json = new Gson().fromJson(new String(Base64.getMimeDecoder().decode(policy), StandardCharsets.UTF_8), Map.class);
        String saveKey = String.valueOf(json.get("save-key"));
        uploads.put("/" + json.get("bucket") + saveKey, file);
        return new Gson().toJson(Reply.map("code", 200, "url", saveKey));
    }

    /** The upload endpoint: a 318-byte header (see the app's UploadDataHelper) and the file. */
    String upload(byte[] body) {
        if (body.length < 318) return "<BODY>rspCode=9001&rspDesc=文件不存在&rspTime=" + System.currentTimeMillis() / 1000 + "&fileName=</BODY>";
        ByteBuffer header = ByteBuffer.wrap(body, 0, 318).order(ByteOrder.LITTLE_ENDIAN);
        String name = new String(Arrays.copyOfRange(body, 66, 166), StandardCharsets.UTF_8).trim();
        if (name.isEmpty()) name = newId("F") + ".jpg";
        uploads.put(name, Arrays.copyOfRange(body, 318, body.length));
        // A signed slip (type 1009) names "<memberNo>&<order>&<pay type>" in its custom field.
        String[] param = new String(Arrays.copyOfRange(body, 178, 278), StandardCharsets.UTF_8).trim().split("&");
        if (header.getInt(174) == 1009 && param.length > 1) CardPayments.SIGNED.add(param[1]);
        // The fund company's ID card photos (type 1006) name "<memberNo>&<tag>&1006".
        if (header.getInt(174) == 1006 && param.length > 1 && member(param[0]) != null) member(param[0]).idCardPhotos.add(param[1]);
        // The upload tasks read rspCode 1001 as success, and fileName as the picture's address (served by GET /syncfile/<name>).
        return "<BODY>rspCode=1001&rspDesc=成功&rspTime=" + header.getLong(58) + "&fileName=" + StandInServer.base() + "/syncfile/" + name + "</BODY>";
    }
}
