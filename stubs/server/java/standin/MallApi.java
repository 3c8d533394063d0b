package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Reply.list;
import static standin.Reply.map;

/**
 * Server stand-in: mall API (home page, categories, search, product detail and formats, follows,
 * addresses and areas, coupons, shop pages), answered from the seed's shop and what members post.
 */
final class MallApi {
    /** The import tax on overseas goods, in thousandths of the price. */
    static final long TARIFF_RATE = 119;

    private MallApi() {
    }

    /** Text the app Base64-decodes before it shows it (goods titles). */
    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** An image path of the seed as a URL on this server. */
    /** Where goods would be delivered: the member's default address, else the shop's city. */
    static Map<String, Object> deliveryTo(Store.Member m) {
        Store.Address to = null;
        if (m != null) for (Store.Address a : m.addresses) if (a.isDefault) to = a;
        return to == null
                ? map("pointDefaultProince", "广东省", "pointDefaultCity", "深圳市", "pointDefaultDistrict", "南山区", "pointDefaultTown", "")
                : map("pointDefaultProince", to.province, "pointDefaultCity", to.city, "pointDefaultDistrict", to.area, "pointDefaultTown", to.town);
    }

    static String img(String path) {
        return path == null ? "" : path.startsWith("http") ? path : StandInServer.base() + path;
    }

    /** A redirect the app's DynamicRedirectManager opens: type 1001 (in-app), url Base64 of the route. */
    static Map<String, Object> redirect(String type, String query) {
        String url = "TddPay://route/" + type + (query == null ? "" : "?" + query);
        return map("redirectType", "1001", "url", Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
    }

    /** Rewrites each resource's url from the newer home's route to the older home's "<type>?<query>" (both Base64). */
    @SuppressWarnings("unchecked")
    private static void olderRoutes(Object node) {
        if (node instanceof List) {
            for (Object item : (List<Object>) node) olderRoutes(item);
        } else if (node instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) node;
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if ("url".equals(e.getKey()) && e.getValue() instanceof String) {
                    String route = new String(Base64.getDecoder().decode((String) e.getValue()), StandardCharsets.UTF_8);
                    e.setValue(Base64.getEncoder().encodeToString(route.replace("TddPay://route/", "").getBytes(StandardCharsets.UTF_8)));
                } else {
                    olderRoutes(e.getValue());
                }
            }
        }
    }

    static Map<String, Object> productResource(Store.Product p, int sort) {
        Map<String, Object> r = map("resourceId", p.id, "resourceName", p.name, "resourceTitle", p.title, "mrImage", img(p.image),
                "resourceType", "1001", "resSort", sort, "goodsId", p.id, "comment", p.price, "historyGoodPrice", p.marketPrice,
                "goodsImg", img(p.image));
        r.putAll(redirect("1006", "goodsId=" + p.id + "&whereCome=1001"));
        return r;
    }

    /** The home page (or an event page): a banner module and a product grid module. */
    static Map<String, Object> page(Store store, String pageId, List<Store.Product> products) {
        List<Object> banners = new ArrayList<>();
        for (Store.Event e : store.events) {
            Map<String, Object> r = map("resourceId", e.id, "resourceName", e.title, "resourceTitle", e.title, "mrImage", img(e.image),
                    "resourceType", "1002", "resSort", banners.size());
            r.putAll(redirect("1038", "pageId=" + e.id + "&pageflag=1002"));
            banners.add(r);
        }
        List<Object> grid = new ArrayList<>();
        for (Store.Product p : products) grid.add(productResource(p, grid.size()));
        List<Object> modules = new ArrayList<>();
        if (!banners.isEmpty()) modules.add(module("1", "1008", "活动", banners));
        modules.add(module("2", "1006", "推荐商品", grid));
        // childPage: the page's child templates (none here); event pages read it whatever they hold.
        return map("page", map("pageId", pageId, "pageName", "首页", "pageBackGroud", "", "indexModel", modules),
                "childPage", map("childPageId", pageId));
    }

    /**
     * The mall home's own modules after its banner: the seed's ways in (a row of three, 1021) and the chests waiting to be opened,
     * newest first (1053), each leading to its sender's profile (route 1039, treasureMemberNo).
     */
    @SuppressWarnings("unchecked")
    private static void homeModules(Store store, Map<String, Object> page) {
        List<Object> entries = new ArrayList<>(), chests = new ArrayList<>();
        for (Store.Popup e : store.entries) {
            entries.add(map("resourceId", e.id, "mrImage", img(e.image), "resSort", entries.size(), "redirectType", e.jumpType,
                    "url", b64("TddPay://route/" + e.url)));
        }
        for (int i = store.chests.size() - 1; i >= 0; i--) {
            Store.Chest c = store.chests.get(i);
            LifeApi.sync(store, c);
            if (!LifeApi.released(store, c) || c.opener != null) continue;
            Map<String, Object> r = map("resourceId", c.id, "resourceName", c.name, "resourceTitle", c.name,
                    "mrImage", img(LifeApi.style(c.styleId)[2]), "resSort", chests.size());
            r.putAll(redirect("1039", "treasureMemberNo=" + c.owner));
            chests.add(r);
        }
        List<Object> modules = (List<Object>) ((Map<String, Object>) page.get("page")).get("indexModel");
        if (!entries.isEmpty()) modules.add(modules.size() - 1, module("3", "1021", "导航", entries));
        if (!chests.isEmpty()) modules.add(modules.size() - 1, module("4", "1053", "宝箱", chests));
    }

    static Map<String, Object> module(String id, String type, String name, List<Object> resources) {
        return map("backGround", "", "toShowTypeImg", "", "isShowMore", "1002", "moduleId", id, "modelId", id, "modelTypeId", type,
                "resourceModelId", id, "position", id, "resourceSize", resources.size(), "moduleName", name, "sort", id,
                "nextSpace", "0", "resource", resources);
    }

    static Map<String, Object> productInfo(Store store, Store.Product p) {
        Store.Shop shop = store.shop(p.shopId);
        return map("goodsId", p.id, "goodsTitleSearch", b64(p.name + " " + p.title), "goodsImg", img(p.image), "marketPrice", p.marketPrice,
                "specialPrice", p.price, "memberPrice", p.price, "goodsCount", p.sold, "isPrestore", "1001",
                "sellerMemberNo", shop == null ? "" : shop.memberNo, "sellerType", "1001", "storeProvince", "广东省",
                "storeCity", "深圳市", "activityType", "", "typeHot", "");
    }

    /**
     * The goods column both goods details carry, for a SKU (format value ids from 1, "" for none); its prices in two-decimal yuan,
     * which the page shows as they come and reads back into fen by dropping the point: specialPrice the price, memberprice the
     * market price (the page's struck-through 原价).
     */
    static Map<String, Object> goodsColumn(Store.Product p, Store.Member m, String v1, String v2) {
        String yuan = new java.math.BigDecimal(p.price).movePointLeft(2).setScale(2).toPlainString();
        String marketYuan = new java.math.BigDecimal(p.marketPrice).movePointLeft(2).setScale(2).toPlainString();
        return map("goodsId", p.id, "goodsGfpId", gfpId(p, v1, v2), "goodsFlag", "1001", "firValID", v1, "secValID", v2,
                "fomatName1", p.formats.isEmpty() ? "" : p.formats.get(0).name, "hasValue1", formatValue(p, 0, v1),
                "fomatName2", p.formats.size() > 1 ? p.formats.get(1).name : "", "hasValue2", formatValue(p, 1, v2),
                "goodsTitle", b64(p.name + " " + p.title), "freight", "0", "goodsType", p.overseas ? "1002" : "1001",
                "isPrestore", p.prestore != null ? "1003@1001" : "1001", "isVirtualGoods", "1002",
                "attentionState", m != null && m.followedGoods.contains(p.id) ? "1001" : "1002",
                "shopCartNum", m == null ? 0 : m.cart.size(), "memberprice", marketYuan, "specialPrice", yuan, "stroeCount", p.stock,
                "storeCity", "深圳市", "storeProvince", "广东省", "hasActivity", "1002");
    }

    /** Overseas goods (goodsType 1002): where they come from and their import tax (TARIFF_RATE of the price, fen); null for others. */
    private static Map<String, Object> foreign(Store.Product p) {
        return !p.overseas ? null : map("tariff", String.valueOf(Long.parseLong(p.price) * TARIFF_RATE / 1000),
                "nationImageURL", img("/img/flag.png"), "storeCountry", "日本", "directSellInfo", "海外直邮", "delievryWay", "直邮",
                "delievryCountry", "日本", "delievryProvince", "东京");
    }

    static Map<String, Object> recommendation(Store.Product p) {
        return map("isGifts", "1002", "goodsId", p.id, "goodsName", p.name, "goodsTitle", b64(p.name + " " + p.title), "goodsImg", img(p.image),
                "specialPrice", p.price, "memberPrice", p.price, "isPrestore", "1001", "stroeCount", p.stock, "goodsCount", p.sold);
    }

    /** A product's SKU id: goodsId-value1-value2 (value ids count from 1 per format, 0 for none). */
    static String gfpId(Store.Product p, String v1, String v2) {
        return p.id + "-" + (v1 == null || v1.isEmpty() ? "0" : v1) + "-" + (v2 == null || v2.isEmpty() ? "0" : v2);
    }

    static String formatValue(Store.Product p, int format, String valueId) {
        try {
            return p.formats.get(format).values.get(Integer.parseInt(valueId) - 1);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static List<Store.Product> search(Store store, String words, String categoryId, String shopMemberNo) {
        List<Store.Product> out = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        if (categoryId != null && !categoryId.isEmpty()) {
            categories.add(categoryId);
            for (Store.Category c : store.categories) {
                if (c.id.equals(categoryId)) for (Store.Category child : c.children) categories.add(child.id);
            }
        }
        for (Store.Product p : store.products) {
            if (!categories.isEmpty() && !categories.contains(p.categoryId)) continue;
            Store.Shop shop = store.shop(p.shopId);
            if (shopMemberNo != null && !shopMemberNo.isEmpty() && (shop == null || !shopMemberNo.equals(shop.memberNo))) continue;
            if (words != null && !words.isEmpty() && !(p.name + p.title + p.brand + categoryNames(store, p.categoryId)).contains(words)) continue;
            out.add(p);
        }
        return out;
    }

    /** The names of a goods' category and of the one above it (a keyword such as the hot word 零食 names a category). */
    private static String categoryNames(Store store, String categoryId) {
        StringBuilder names = new StringBuilder();
        for (Store.Category c : store.categories) {
            if (c.id.equals(categoryId)) names.append(c.name);
            for (Store.Category child : c.children) if (child.id.equals(categoryId)) names.append(c.name).append(' ').append(child.name);
        }
        return names.toString();
    }

    /** The app's search string decoded from its Base64; as it came when it is not Base64. */
    private static String decoded(String wordContent) {
        try {
            return new String(Base64.getDecoder().decode(wordContent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return wordContent;
        }
    }

    /** A brand by the id queryGoodsBrand gives it (its place among the products' brands, from 1); null when none. */
    private static String brandName(Store store, String brandId) {
        int i = 1;
        for (String b : new LinkedHashSet<>(store.products.stream().map(p -> p.brand).collect(java.util.stream.Collectors.toList()))) {
            if (String.valueOf(i++).equals(brandId)) return b;
        }
        return null;
    }

    /** The keyword of the app's search string: Base64 of "keyword@price@type@city@attributes@brand", "1001" for none. */
    static String keyword(String wordContent) {
        if (wordContent == null || wordContent.isEmpty()) return null;
        String text = decoded(wordContent);
        String word = text.split("@", -1)[0];
        if (word.startsWith("1001#")) word = word.substring(5);
        return "1001".equals(word) || "1002".equals(word) ? null : word;
    }

    /** The goods' promotions as both goods details show them (activityMessage). */
    static List<Object> promotions(Store store, Store.Product p) {
        List<Object> out = new ArrayList<>();
        for (Store.Promotion a : store.promotions) {
            if (!a.covers(p.id)) continue;
            out.add(map("shopActivityId", a.id, "shopActivityType", a.type, "state", a.state, "privilege", a.privilege,
                    "privilegeInfo", a.privilegeInfo, "activityTypeName", a.typeName));
        }
        return out;
    }

    static Map<String, Object> addressColumn(Store.Address a) {
        return map("makeAddressId", a.id, "makeMan", a.man, "makePro", a.province, "makeCity", a.city, "makeArea", a.area,
                "makeTown", a.town, "address", a.address, "makeTel", a.tel, "fixedTel", a.fixedTel, "countryCode", "86",
                "buyerFlag", "1001", "isDefaultAddress", a.isDefault ? "1002" : "1001", "makeCode", a.code);
    }

    static Map<String, Object> coupon(Store.Coupon c) {
        return map("amount", c.amount, "couponId", c.id, "shopMemberNo", "", "couponName", c.name, "couponDesc", c.name,
                "couponType", "1001", "couponValue", c.amount, "condition", c.condition, "conditionStr", "满" + Store.yuan(c.condition) + "元可用",
                "efficeTime", "2020-01-01", "deadline", c.deadline, "perferentialType", "1001");
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- home ----
        server.on("findHomePageIconInfo", r -> {
            List<Object> icons = new ArrayList<>();
            // The home's tabs in their order (首页, 购物车, 消息, 我的), each its word as the app's own pictures draw it.
            String[] names = {"shop_home", "cart", "message", "me"};
            for (int i = 0; i < names.length; i++) {
                icons.add(map("sorts", i + 1, "selecticonImg", img("/drawable/text_tab_" + names[i] + "_selected.png"),
                        "noriconImg", img("/drawable/text_tab_" + names[i] + "_normal.png")));
            }
            return Reply.ok("column", icons, "mix", map("md5", Crypto.md5("icons"), "colorValue", "#E4393C", "isHomePage", "1001"));
        });
        // The floating promotions, one per tab's window (localType); each opens its route (jumpList, as the redirects read it).
        server.on("floatWindowNew", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Popup f : store.floats) {
                rows.add(map("windowId", f.id, "iconImg", img(f.image), "jumpType", f.jumpType, "url", b64("TddPay://route/" + f.url),
                        "pushNum", f.pushNum, "localType", f.localType,
                        "jumpList", map("column", map("jumpType", f.jumpType, "url", b64("TddPay://route/" + f.url)))));
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("contents", rows, "mix", map("total", rows.size(), "isActivity", "1001"));
        });
        // The home's ad popups, newest first (the app shows the first); url travels Base64-coded, as the redirects read it.
        server.on("outWindowNew", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Popup w : store.popups) {
                rows.add(0, map("windowId", w.id, "iconImg", img(w.image), "jumpType", w.jumpType, "pushNum", w.pushNum, "localType", "1001",
                        "url", b64(w.url)));
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("contents", rows, "mix", map("total", rows.size(), "isActivity", "1001"));
        });
        server.on("shineWindowNew", r -> Reply.error(AccountApi.NO_DATA, "没有符合条件的数据"));
        server.on("newMallIndexByMerge", r -> {
            Map<String, Object> page = page(store, "home", store.products);
            if ("1001".equals(r.p("pageType"))) homeModules(store, page);
            Store.Member m = r.member();
            page.put("shopCartCount", m == null ? 0 : m.cart.size());
            // The older home (shopMall550) opens a resource through ItemOnClickRedirectUtils, which reads "<type>?<query>".
            if ("shopMall550".equals(r.reqCode())) olderRoutes(page);
            // A shop's page (pageType 1002) names its shop: the older store shows it as its title.
            Store.Shop shop = "1002".equals(r.p("pageType")) ? shopOf(store, r.p("sellerNumber")) : null;
            if (shop != null) page.put("shopName", shop.name);
            return Reply.ok(page);
        });
        server.on("returnActivityPageInfo", r -> {
            for (Store.Event e : store.events) {
                // The event pages send the event's id as pId.
                if (e.id.equals(r.p("pId"))) {
                    List<Store.Product> goods = new ArrayList<>();
                    for (String id : e.goodsIds.split(",")) if (store.product(id) != null) goods.add(store.product(id));
                    Map<String, Object> page = page(store, e.id, goods);
                    ((Map<String, Object>) page.get("page")).put("pageName", e.title);
                    return Reply.ok(page);
                }
            }
            return Reply.ok(page(store, r.p("pId", "home"), store.products));
        });
        server.on("guessYouLike", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : store.products) if (!p.id.equals(r.p("goodsId"))) rows.add(recommendation(p));
            return Reply.ok("column", OrderApi.page(rows, r));
        });
        server.on("returnHomePageHotWord", r -> {
            List<Object> words = new ArrayList<>();
            for (String w : store.hotWords.split(",")) words.add(map("hotword", w));
            // The hot-word job keeps the words' MD5 (respParam.hotWordMd5) and fetches them again when the list's MD5 differs.
            return Reply.ok("respParam", map("hotWordMd5", Crypto.md5(store.hotWords)), "column", words);
        });
        server.on("returnHotWordsNew", r -> {
            List<Object> words = new ArrayList<>();
            for (String w : store.hotWords.split(",")) words.add(map("wordType", "1001", "hotSearchWord", w));
            return Reply.ok("column", map("HotSearchWords", words));
        });

        // ---- categories and search ----
        server.on("findGoodsTypeNew", r -> {
            List<Object> columns = new ArrayList<>();
            for (Store.Category c : store.categories) {
                List<Object> three = new ArrayList<>();
                for (Store.Category child : c.children) {
                    three.add(map("goodsTypeID", child.id, "goodsTypeName", child.name, "typeImg", img(child.image)));
                }
                columns.add(map("goodsTypeName", c.name, "TwoMenu", list(map("goodsTypeName", c.name, "ThreeMenu", map("Three", three)))));
            }
            return Reply.ok("column", columns, "md5", Crypto.md5("types" + store.categories.size()));
        });
        server.on("queryGoodsListByWordSearchNew", r -> {
            String shop = "1004".equals(r.p("logo")) || "1006".equals(r.p("logo")) ? r.p("memberNo", r.p("sellerMemberNo")) : null;
            String type = r.p("goodsTypeId", r.p("typeId")), words = keyword(r.p("wordContent")), brand = null;
            // The first field of wordContent carries the shop, type, brand or keyword, by logo: 1003 type; 1004 shop#brandId;
            // 1005 shop#keyword; 1006 shop#type; 1010 shop#shopType#keyword; 1013 "type@shop@sort"; 1001 a shop or the keyword.
            String text = decoded(r.p("wordContent", ""));
            String[] parts = text.split("@", -1)[0].split("#", -1);
            String logo = r.p("logo", "");
            String[] fields = text.split("@", -1);
            long low = 0, high = Long.MAX_VALUE;
            Set<String> brands = new LinkedHashSet<>(), attributes = new LinkedHashSet<>();
            String price = "1001";
            if ((logo.isEmpty() || "1002".equals(logo) || "1001".equals(logo) && shopOf(store, parts[0]) == null) && fields.length >= 6) {
                // The new search's filter (logo 1002 once confirmed; the older 1002 form has at most four fields): "<keyword>@<price>@<type>@<city>@<attributes>@<brands>", each "1001" (none) or "1002#<value>":
                // a price range in fen, a category, a city (the goods keep none), attribute values ("v,v;v": today the 品牌 values,
                // brand names), brand ids as queryGoodsBrand numbers them (";"-separated).
                price = fields[1];
                if (fields[2].startsWith("1002#")) type = fields[2].substring(5);
                if (fields[4].startsWith("1002#")) attributes.addAll(Arrays.asList(fields[4].substring(5).split("[;,]")));
                if (fields[5].startsWith("1002#")) {
                    for (String id : fields[5].substring(5).split(";")) if (brandName(store, id) != null) brands.add(brandName(store, id));
                }
            } else if ("1002".equals(logo) || "1005".equals(logo) && fields.length >= 5) {
                // The older search's screening: "[<shop>@]<keyword>@<type>[@<area>]@<price>", each filter "1001" (none) or
                // "1002#<value>": a category (with its children), a city (the goods keep none), a price range in fen.
                int at = "1005".equals(logo) ? 1 : 0;
                if (at == 1 && shopOf(store, fields[0]) != null) shop = fields[0];
                words = fields[at].isEmpty() || "1001".equals(fields[at]) ? null : fields[at];
                if (fields.length > at + 1 && fields[at + 1].startsWith("1002#")) type = fields[at + 1].substring(5);
                price = fields.length > at + 2 ? fields[fields.length - 1] : "1001";
            } else if ("1003".equals(logo)) {
                type = parts[0];
                words = null;
            } else if ("1013".equals(logo)) {
                String[] f = text.split("@", -1);
                type = f[0];
                shop = f.length > 1 ? f[1] : shop;
                words = null;
            } else if (Arrays.asList("1001", "1004", "1005", "1006", "1010").contains(logo) && shopOf(store, parts[0]) != null) {
                shop = parts[0];
                String next = parts.length > 1 ? parts[1] : null;
                words = "1005".equals(logo) ? next : "1010".equals(logo) && parts.length > 2 ? parts[2] : null;
                if ("1006".equals(logo) || "1010".equals(logo)) type = next;
                if ("1004".equals(logo) && next != null && !next.isEmpty()) brand = brandName(store, next);
            }
            if (price.startsWith("1002#")) {
                String[] range = price.substring(5).split("-", -1);
                low = range[0].matches("\\d+") ? Long.parseLong(range[0]) : 0;
                high = range.length > 1 && range[1].matches("\\d+") ? Long.parseLong(range[1]) : Long.MAX_VALUE;
            }
            List<Store.Product> found = search(store, words, type, shop);
            found.removeIf(p -> !attributes.isEmpty() && !attributes.contains(p.brand) || !brands.isEmpty() && !brands.contains(p.brand));
            // Logo 1012, a promotion's goods: "1002@<activity id>#<type>@<sort>", or "1001#<keyword>@..." with a keyword typed.
            Store.Promotion promotion = store.promotion(fields.length > 1 ? fields[1].split("#")[0] : "");
            if ("1012".equals(logo)) found.removeIf(p -> promotion == null || !promotion.covers(p.id));
            long from = low, to = high;
            found.removeIf(p -> Long.parseLong(p.price) < from || Long.parseLong(p.price) > to);
            if (brand != null) {
                String name = brand;
                found.removeIf(p -> !name.equals(p.brand));
            }
            // The price tab asks 1001 for low to high, 1002 for high to low.
            if ("1001".equals(r.p("sortType"))) found.sort((a, b) -> new java.math.BigDecimal(a.price).compareTo(new java.math.BigDecimal(b.price)));
            if ("1002".equals(r.p("sortType"))) found.sort((a, b) -> new java.math.BigDecimal(b.price).compareTo(new java.math.BigDecimal(a.price)));
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : found) rows.add(productInfo(store, p));
            int total = rows.size();
            rows = OrderApi.page(rows, r.p("pageIndex") != null ? r.i("pageIndex", 1) : r.i("pageNum", 1), r.i("pageSize", 20));
            return total == 0 ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("mix", map("totalCount", total), "column", rows);
        });
        // The promotion's goods (满减 and 满赠 lists): narrowed by the typed keywork, sort 1 price high to low, 0 low to high,
        // 2 as listed; sumCart is what the member's cart holds of them (fen), which the list's bottom bar starts from.
        server.on("findFullPrivilegeOrSendGoodsInfo", r -> {
            Store.Promotion a = store.promotion(r.p("shopActivityId"));
            if (a == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            List<Store.Product> found = new ArrayList<>();
            for (String id : a.goodsIds.split(",")) {
                Store.Product p = store.product(id);
                if (p != null && (r.p("keywork", "").isEmpty() || (p.name + p.title).contains(r.p("keywork").trim()))) found.add(p);
            }
            if ("1".equals(r.p("sort"))) found.sort((x, y) -> Long.compare(Long.parseLong(y.price), Long.parseLong(x.price)));
            if ("0".equals(r.p("sort"))) found.sort((x, y) -> Long.compare(Long.parseLong(x.price), Long.parseLong(y.price)));
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : found) {
                rows.add(map("goodsId", p.id, "goodsName", b64(p.name), "goodsTitle", "", "goodsImg", img(p.image), "goodsCount", p.sold,
                        "marketPrice", p.marketPrice, "memberPrice", p.price, "specialPrice", p.price, "typeHot", "",
                        "storeProvince", "广东省", "storeCity", "深圳市", "gfpId", "", "firValID", "", "secValID", ""));
            }
            rows = OrderApi.page(rows, r);
            long sumCart = 0;
            Store.Member m = r.member();
            if (m != null) for (Store.CartLine l : m.cart) if (a.covers(l.goodsId)) sumCart += Long.parseLong(store.product(l.goodsId).price) * l.count;
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("sumCart", sumCart, "totalCount", found.size(), "column", rows);
        });
        StandInServer.Handler filters = r -> {
            Set<String> brands = new LinkedHashSet<>();
            for (Store.Product p : search(store, r.p("keyWord"), null, null)) brands.add(p.brand);
            List<Object> values = new ArrayList<>();
            for (String b : brands) values.add(map("goodsValue", b, "isChoose", "1002"));
            return Reply.ok("column", map("SearchGoodsTypeModel", list(map("goodsAttribute", "品牌",
                    "valueList", map("SearchGoodsValueMode", values), "expand", "false"))));
        };
        server.on("returnSearchTypeAndValue", filters);
        server.on("returnAllTypeAndValue", filters);
        server.on("queryGoodsBrand", r -> {
            Set<String> brands = new LinkedHashSet<>();
            for (Store.Product p : store.products) brands.add(p.brand);
            List<Object> rows = new ArrayList<>();
            int i = 1;
            for (String b : brands) rows.add(map("gbId", String.valueOf(i++), "gbName", b, "isChoose", "1002"));
            return Reply.ok("column", rows);
        });
        server.on("returnHotCity", r -> Reply.ok("column", map("HotCity", list(map("hotCity", "深圳市", "checked", "false"),
                map("hotCity", "北京市", "checked", "false")))));

        // ---- product ----
        server.on("goodsDetailsNew", r -> {
            Store.Product p = store.product(r.p("goodsId"));
            if (p == null) return Reply.error("551047", "商品不存在");
            Store.Shop shop = store.shop(p.shopId);
            Store.Member m = r.member();
            List<Object> coupons = new ArrayList<>();
            for (Store.Coupon c : store.coupons) coupons.add(map("couponInfo", c.name));
            Map<String, Object> details = goodsColumn(p, m, p.formats.isEmpty() ? "" : "1", p.formats.size() > 1 ? "1" : "");
            details.putAll(map("goodsName", b64(p.name), "goodsImg", img(p.image), "goodsBrandId", p.brand, "marketPrice", p.marketPrice,
                    "goodsCount", p.sold, "goodsBuyCount", p.sold, "coupons", map("column", coupons), "customDesc", p.detail));
            details.put("pointDefaultAddress", deliveryTo(m));
            // Its promotions (none for most goods: no element), beside the goods.
            return Reply.ok("goodsColumnIte", details, "foreignInformation", foreign(p), "activityMessage", promotions(store, p),
                    // The shop row (its name in Base64, as the row decodes it); isShow 1002: its 进店 opens the shop's page.
                    "shop", map("shopName", b64(shop.name), "logo", img(shop.logo), "shopSales", "0", "attent", "0",
                            "sellerMemberNo", shop.memberNo, "selfType", "1001", "goodsBrandId", p.brand, "isShow", "1002",
                            "isAttention", m != null && m.followedShops.contains(shop.id) ? "1001" : "1000"),
                    "guarantee", map("column", list(map("guaranteeId", "1", "guaranteeIDes", "正品保障", "guDescribe", "正品保障"))));
        });
        server.on("findGoodsFormat", r -> {
            Store.Product p = store.product(r.p("goodsId"));
            if (p == null) return Reply.error("551047", "商品不存在");
            List<Object> skus = new ArrayList<>();
            int n1 = p.formats.isEmpty() ? 1 : p.formats.get(0).values.size();
            int n2 = p.formats.size() > 1 ? p.formats.get(1).values.size() : 1;
            // A format the goods lacks is the app's hidden one: name and value "其他", ids "0" (taken as no value).
            boolean one = !p.formats.isEmpty(), two = p.formats.size() > 1;
            for (int a = 1; a <= n1; a++) {
                for (int b = 1; b <= n2; b++) {
                    String v1 = one ? String.valueOf(a) : "0", v2 = two ? String.valueOf(b) : "0";
                    skus.add(map("gfpId", gfpId(p, v1, v2), "valueId1", v1, "hasValue1", one ? formatValue(p, 0, v1) : "其他",
                            "formatId1", one ? "1" : "0", "formatName1", one ? p.formats.get(0).name : "其他",
                            "isDefault1", one ? "1002" : "1001", "valueId2", v2, "hasValue2", two ? formatValue(p, 1, v2) : "其他",
                            "formatId2", two ? "2" : "0", "formatName2", two ? p.formats.get(1).name : "其他",
                            "isDefault2", two ? "1002" : "1001", "marketPrice", p.marketPrice, "memberPrice", p.price,
                            "memberPriceReal", p.price, "specialPrice", p.price, "tariff", "0", "gfpImg", img(p.image),
                            "stroeCount", p.stock, "purchaseLimit", "0", "isWholesale", "1002", "photoURL", img(p.image),
                            "stockQuantity", p.stock, "limit", 0));
                }
            }
            // The goods (mix) before its SKUs (columns): the older popup's parser writes each SKU's stock into the open goods too.
            return Reply.ok("mix", map("goodsId", p.id, "goodsName", p.name, "goodsTitle", p.title,
                    "goodsImg", img(p.image), "isCanBuy", p.stock > 0 ? "1001" : "1002", "whereCome", r.p("whereCome", "1001")), "column", skus);
        });
        server.on("checkGoodsAdd", r -> {
            Store.Product p = store.product(r.p("goodId"));
            if (p == null) return Reply.error("551047", "商品不存在");
            return Reply.ok("column", list(map("gfpId", r.p("gfpId", gfpId(p, r.p("firValId"), r.p("secValId"))),
                    "store", p.stock, "freight", "0")));
        });
        server.on("refreshGoodsDetails", r -> {
            Store.Product p = store.product(r.p("goodsId"));
            if (p == null) return Reply.error("551047", "商品不存在");
            // The app overwrites its goods column with this one: the picked SKU (gfpId goodsId-value1-value2, 0 for none) and the rest as the detail gave it.
            String[] sku = r.p("gfpId", "").split("-");
            return Reply.ok("goodsColumnIte", goodsColumn(p, r.member(), sku.length > 1 && !"0".equals(sku[1]) ? sku[1] : "",
                    sku.length > 2 && !"0".equals(sku[2]) ? sku[2] : ""), "foreignInformation", foreign(p));
        });
        // The notes on import tax the overseas goods' tariff row opens.
        server.on("getTariffIllustration", r -> Reply.ok("tariffIllustrations", map("WhetHavTarIll", "1001",
                "tariffIllustrationList", map("tariffIllustration", list(map("guaranteeId", "1",
                        "guaDescribe", "跨境商品需缴纳进口税，税额为商品价格的" + TARIFF_RATE / 10.0 + "%"))))));
        server.on("attentionGoods", r -> follow(r, r.p("goodsId"), true, false));
        server.on("cancelAttentionGoods", r -> follow(r, r.p("goodsId"), false, false));
        server.on("attentionMember", r -> {
            for (Store.Shop s : store.shops) {
                // isAttention is what is asked: 1000 follow, 1001 stop following (as every caller sends it).
                if (s.memberNo.equals(r.p("attentionMemberNo"))) return follow(r, s.id, "1000".equals(r.p("isAttention")), true);
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });

        // ---- addresses and areas ----
        server.on("queryProvince", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Area p : store.areas) rows.add(map("provinceID", p.id, "provinceName", p.name));
            return Reply.ok("column", rows, "mix", map("md5", Crypto.md5("areas")));
        });
        server.on("queryCity", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Area p : store.areas) for (Store.Area c : p.children) rows.add(map("cityID", c.id, "cityName", c.name, "provinceID", p.id));
            return Reply.ok("column", rows);
        });
        server.on("queryDistric", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Area p : store.areas) for (Store.Area c : p.children) for (Store.Area d : c.children) {
                rows.add(map("districtID", d.id, "districtName", d.name, "cityID", c.id));
            }
            return Reply.ok("column", rows);
        });
        server.on("queryTown", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Area p : store.areas) for (Store.Area c : p.children) for (Store.Area d : c.children) {
                if (d.id.equals(r.p("DistrictId"))) for (Store.Area t : d.children) rows.add(map("townName", t.name, "townID", t.id));
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("buyerTakeGoodsAddress", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            // No address yet is "no data" (551018), which the address screens read as their empty page.
            if (m.addresses.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有收货地址,请先添加收货地址");
            List<Object> rows = new ArrayList<>();
            for (Store.Address a : m.addresses) rows.add(addressColumn(a));
            return Reply.ok("column", rows);
        });
        server.on("addOrUpdateMakeAddress", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (r.p("makeMan") == null || r.p("makeTel") == null || r.p("makeAddress") == null) return Reply.error(AccountApi.MISSING, "必传参数为空");
            Store.Address a = null;
            for (Store.Address x : m.addresses) if (x.id.equals(r.p("makeAddressID"))) a = x;
            if (a == null) {
                a = new Store.Address();
                a.id = store.newId("A");
                m.addresses.add(a);
            }
            a.man = r.p("makeMan");
            a.tel = r.p("makeTel");
            a.address = r.p("makeAddress");
            a.code = r.p("makeCode", "");
            a.fixedTel = r.p("fixedTel", "");
            a.province = r.p("makePro", "");
            a.city = r.p("makeCity", "");
            a.area = r.p("makeArea", "");
            a.town = r.p("makeTown", "");
            if ("1002".equals(r.p("isDefaultAddress")) || m.addresses.size() == 1) setDefault(m, a.id);
            return Reply.ok("respParam", map("respBak", a.id));
        });
        server.on("deleteMakeAddress", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            boolean removed = m.addresses.removeIf(a -> a.id.equals(r.p("makeAddressID")));
            if (removed && !m.addresses.isEmpty() && m.addresses.stream().noneMatch(a -> a.isDefault)) m.addresses.get(0).isDefault = true;
            return removed ? Reply.ok() : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("setDefaultAddress", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            return setDefault(m, r.p("makeAddressID")) ? Reply.ok() : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });

        // ---- coupons ----
        server.on("getCouponList", r -> {
            Store.Member m = r.member();
            List<Object> rows = new ArrayList<>();
            // scope 1003: the coupons of the shop typeSign names (its memberNo); 1004: of the shop of the goods typeSign names; else all.
            Store.Shop shop = shopOf(store, r.p("typeSign", ""));
            Store.Product goods = store.product(r.p("typeSign", ""));
            String shopId = "1003".equals(r.p("scope")) ? (shop == null ? "" : shop.id)
                    : "1004".equals(r.p("scope")) ? (goods == null ? "" : goods.shopId) : null;
            for (Store.Coupon c : store.coupons) {
                if (shopId != null && !shopId.equals(c.shopId)) continue;
                Map<String, Object> row = coupon(c);
                row.put("obtained", m != null && m.coupons.contains(c.id) ? "1" : "0");
                // Its dates as the coupon centres parse and show them (yyyy.MM.dd).
                row.put("efficeTime", String.valueOf(row.get("efficeTime")).replace('-', '.'));
                row.put("deadline", String.valueOf(row.get("deadline")).replace('-', '.'));
                row.put("overplus", c.left);
                row.put("maxObtion", "1");
                rows.add(row);
            }
            return Reply.ok("mix", map("count", rows.size()), "column", rows);
        });
        server.on("getMyCouponList", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (String id : m.coupons) {
                Map<String, Object> row = coupon(store.coupon(id));
                row.put("memberNo", m.memberNo);
                row.put("couponNo", id);
                row.put("isEnable", "1001");
                row.put("couponStatus", "1001");
                if ("1001".equals(r.p("stateType", "1001"))) rows.add(row);
            }
            return Reply.ok("mix", map("count1", m.coupons.size(), "count2", 0, "count3", 0, "count", rows.size()), "column", rows);
        });
        server.on("memberObtainCoupon", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Coupon c = store.coupon(r.p("couponId", ""));
            if (c == null) return Reply.error("551760", "优惠券不存在");
            if (m.coupons.contains(c.id)) return Reply.error("551762", "优惠券领取数量超过限制");
            m.coupons.add(c.id);
            c.left = String.valueOf(Integer.parseInt(c.left) - 1);
            return Reply.ok();
        });
        // The shop's coupons as the store pages show them: couponValue in yuan ("10" for 1000 fen).
        server.on("findCouponList", r -> {
            Store.Member m = r.member();
            List<Object> rows = new ArrayList<>();
            for (Store.Coupon c : store.coupons) {
                rows.add(map("amount", c.amount, "shopConditionStr", "满" + Store.yuan(c.condition) + "元可用", "perferentialType", "1001",
                        "overplus", c.left, "couponValue", Store.yuan(c.amount), "maxObtion", "1", "couponId", c.id,
                        "obtained", m != null && m.coupons.contains(c.id) ? "1" : "0", "couponStatus", "1001",
                        "deadline", c.deadline, "couponName", c.name));
            }
            return Reply.ok("mix", map("couponCount", rows.size()), "coulun", rows);
        });

        // The seed's pages have no navigation bar of tabs.
        server.on("getPageUniteOriented", r -> Reply.error(AccountApi.NO_DATA, "没有符合条件的数据"));
        // The resources the app updates by MD5 (JobTrigger): the home's hot words (type 1005).
        server.on("getHomePageMD5InfoList", r -> Reply.ok("counts", 1, "list", list(map("Md5Name", "returnHomePageHotWord",
                "md5value", Crypto.md5(store.hotWords), "updateTime", Store.now(), "typeId", "1005"))));
        server.on("changeGoodsDisplayType", r -> Reply.ok());
        server.on("returnGoodsActivityInfomationNew", r -> {
            Store.Product p = store.product(r.p("goodsId"));
            if (p == null) return Reply.error("551047", "商品不存在");
            return Reply.ok("activityMessage", map("activityType", "", "activityPrice", p.price, "originalPrice", p.marketPrice,
                    "state", "1002", "serverDate", Store.now(), "activityNum", "0"));
        });
        server.on("getAddressById", r -> Reply.ok("respParam", map("country", "中国", "countryId", "86",
                "memberNo", r.member() == null ? "" : r.member().memberNo)));

        // ---- shop ----
        server.on("getShopDetails", r -> {
            Store.Shop s = shopOf(store, r.p("sellerMemberNo"));
            if (s == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            int count = search(store, null, null, s.memberNo).size();
            Store.Member m = r.member();
            return Reply.ok("column", map("OpenTime", "2020-01-01", "companyAddress", s.address, "companyName", s.name,
                    "descriptiveScore", "5.0", "followCount", followers(store, s), "isFollow", m != null && m.followedShops.contains(s.id) ? "1000" : "1001",
                    "licenseId", s.id, "logisticsService", "5.0", "selfSupport", "1001", "sellerService", "5.0",
                    "shopIntroduce", s.name + "，共" + count + "件商品", "shopName", s.name, "shoplogoImg", img(s.logo)));
        });
        server.on("sellerShopOptimization", r -> {
            Store.Shop s = shopOf(store, r.p("sellerMemberNo", r.p("sellerNumber")));
            if (s == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            Store.Member m = r.member();
            return Reply.ok("column", list(map("shopAdImg", img("/img/shop_ad.png"), "shoplogoImg", img(s.logo), "shopName", s.name,
                    "isFollow", m != null && m.followedShops.contains(s.id) ? "1000" : "1001", "followCount", followers(store, s),
                    "shopIntroduce", s.name, "shopAddress", s.address)));
        });
        server.on("shopHomePage", r -> {
            Store.Shop s = shopOf(store, r.p("sellerNumber"));
            if (s == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            List<Object> grid = new ArrayList<>();
            for (Store.Product p : search(store, null, null, s.memberNo)) grid.add(productResource(p, grid.size()));
            return Reply.ok("indexModel", list(module("1", "1006", s.name, grid)));
        });
        server.on("findShopGoodsList", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Category c : store.categories) rows.add(map("customTypeId", c.id, "typeName", c.name));
            return Reply.ok("column", rows);
        });
        // The licence's captcha: a new code for this viewer of this shop, drawn as a picture; viewBusinessLicense checks it.
        server.on("getCodeImage", r -> {
            Store.Shop s = shopOf(store, r.p("sellerMemberNo"));
            if (s == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            String code = String.format("%04d", new java.util.Random().nextInt(10000));
            store.codes.put(captchaKey(r, s), code);
            return Reply.ok("column", map("base64String", Base64.getEncoder().encodeToString(Pages.captcha(code))));
        });
        server.on("sellerShopIndexGoods", r -> {
            Store.Shop s = shopOf(store, r.p("sellerMemberNo"));
            if (s == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : search(store, null, null, s.memberNo)) {
                rows.add(map("goodsId", p.id, "goodsTitle", b64(p.name + " " + p.title), "goodsCount", p.sold, "goodsName", p.name, "memberPrice", p.price,
                        "goodsImg", img(p.image), "isPrestore", "1001", "specialPrice", p.price));
            }
            return Reply.ok("column", rows);
        });
        // The shops selling a goods type ("0": every type), as the shop list decodes them: shopList/shop rows and respParam/counts.
        // isFollow, here as on the shop pages: 1000 for a followed shop, 1001 for another.
        server.on("queryShopListByGoodsType", r -> {
            String type = "0".equals(r.p("goodsTypeId")) ? null : r.p("goodsTypeId");
            Store.Member m = r.member();
            List<Object> rows = new ArrayList<>();
            for (Store.Shop s : store.shops) {
                List<Store.Product> goods = search(store, null, type, s.memberNo);
                if (!goods.isEmpty()) {
                    rows.add(map("memberNo", s.memberNo, "shopName", s.name, "shoplogoImg", img(s.logo), "followCount", followers(store, s),
                            "isFollow", m != null && m.followedShops.contains(s.id) ? "1000" : "1001", "goodsCount", goods.size(), "hasPanorama", "1002",
                            // The shop's ad (sign) leads to its first listed goods' page (AdImgType 1002).
                            "selfSupport", "1001", "shopAdImg", img("/img/shop_ad.png"), "AdImgType", "1002", "AdLinkGoodsId", goods.get(0).id));
                }
            }
            int total = rows.size();
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("shopList", map("shop", rows), "respParam", map("counts", total));
        });
        server.on("viewBusinessLicense", r -> {
            Store.Shop s = shopOf(store, r.p("sellerMemberNo"));
            if (s == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            if (!store.checkCode(captchaKey(r, s), r.p("verifyCode"))) return Reply.error(AccountApi.WRONG_CODE, "验证码输入有误");
            // licenseAddress: where the licence is registered (the screens show it as the licence's address).
            return Reply.ok("column", map("licenseAddress", s.address, "companyName", s.name, "companyAddress", s.address,
                    "bussinessScope", "日用百货", "legalPerson", "", "registereNo", "", "validityTimeStr", "长期", "registeredFundsStr", ""));
        });
    }

    /** Where the licence captcha a viewer (a member, or the guest) was shown for a shop is kept. */
    static String captchaKey(Request r, Store.Shop s) {
        return "licence:" + s.memberNo + ":" + (r.member() == null ? "guest" : r.member().memberNo);
    }

    private static Store.Shop shopOf(Store store, String memberNo) {
        for (Store.Shop s : store.shops) if (s.memberNo.equals(memberNo) || s.id.equals(memberNo)) return s;
        return null;
    }

    static int followers(Store store, Store.Shop s) {
        int n = 0;
        for (Store.Member m : store.members) if (m.followedShops.contains(s.id)) n++;
        return n;
    }

    private static Reply follow(Request r, String id, boolean on, boolean shop) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        List<String> list = shop ? m.followedShops : m.followedGoods;
        if (on && !list.contains(id)) list.add(id);
        if (!on) list.remove(id);
        return Reply.ok();
    }

    private static boolean setDefault(Store.Member m, String id) {
        boolean found = false;
        for (Store.Address a : m.addresses) found |= a.id.equals(id);
        if (found) for (Store.Address a : m.addresses) a.isDefault = a.id.equals(id);
        return found;
    }
}
