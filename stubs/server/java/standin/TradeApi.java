package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.MallApi.img;
import static standin.Reply.list;
import static standin.Reply.map;

/**
 * Server stand-in: the older mall screens' methods (activity.trader): goods lists and filters,
 * shop pages, categories and brands, and their views of the orders that OrderApi keeps.
 */
final class TradeApi {
    /** Complaints about orders: each a map of comlaintsId, memberNo, ordersId, reason, type, state, time. */
    private static final List<Map<String, String>> COMPLAINTS = new ArrayList<>();

    /** The table of error texts the app downloads (its ErrorCodeManager's format): every code the stand-in answers. */
    static final String ERROR_CODES_PATH = "/resource/error_codes.json";
    static final byte[] ERROR_CODES;
    static final String ERROR_CODES_MD5;

    static {
        try {
            ERROR_CODES = Crypto.read("error_codes.json");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ERROR_CODES_MD5 = Crypto.md5(new String(ERROR_CODES, StandardCharsets.UTF_8));
    }

    private TradeApi() {
    }

    private static Map<String, Object> errorCodes() {
        return map("resourceTypeId", "1000", "resourceType", "errorCode", "resourceUrl", StandInServer.base() + ERROR_CODES_PATH,
                "resourceMD5", ERROR_CODES_MD5);
    }

    static void reset() {
        COMPLAINTS.clear();
    }

    /** An after-sale request as the older lists read it (TakeBackGoods, Reimburse, ReturnGoodsOrder). */
    private static Map<String, Object> afterSaleRow(Store store, Store.Order o, Map<String, String> a) {
        return afterSaleRow(store, o, a, "1003");
    }

    private static Map<String, Object> afterSaleRow(Store store, Store.Order o, Map<String, String> a, String refunded) {
        Store.Product p = store.product(a.get("goodsId"));
        Store.Shop shop = store.shop(o.shopId);
        String flag = "1003".equals(a.get("state")) ? ("1001".equals(a.get("type")) ? refunded : "1003") : "1004".equals(a.get("state")) ? "1004" : "1001";
        return map("returnID", a.get("id"), "returnId", a.get("id"), "returnFlag", flag, "goodsId", a.get("goodsId"),
                "goodsName", p == null ? "" : p.name, "goodsImg", p == null ? "" : img(p.image), "returnGoodsImg", p == null ? "" : img(p.image),
                "bussinPay", a.get("money"), "bussBackPay", a.get("money"), "count", a.get("count"), "returnReason", a.get("reason"),
                "applyDate", a.get("time"), "returnTime", a.get("time"), "ReturnTime", a.get("time"), "ordersID", o.id, "ordersId", o.id,
                "ordersDetailId", a.get("detailId"), "shopName", shop.name, "sellerNumber", shop.memberNo, "sellerType", "1001",
                "memberNo", o.memberNo, "expCompanyName", a.getOrDefault("expCompanyName", ""), "expressName", a.getOrDefault("expCompanyName", ""),
                "expCompanyId", a.getOrDefault("expCompanyId", ""), "expressId", a.getOrDefault("expCompanyId", ""),
                "consignee", o.address == null ? "" : o.address.man, "consigneeTel", o.address == null ? "" : o.address.tel,
                "consigneeAddres", OrderApi.addressText(o.address), "consigneeAddress", OrderApi.addressText(o.address),
                "vcontent", "", "auditType", flag);
    }

    /**
     * The member's own after-sale requests of a type (1001 refunds, 1002 returns). A refund done answers returnFlag 1003 on the
     * older lists, 1010 ("退款成功") on ReturnMoneyListActivity's (refunded).
     */
    private static Reply afterSales(Store store, Request r, String type) {
        return afterSales(store, r, type, "1003");
    }

    private static Reply afterSales(Store store, Request r, String type, String refunded) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        String flag = r.p("returnFlag", "1000");
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (!o.memberNo.equals(m.memberNo)) continue;
            for (Map<String, String> a : o.afterSales) {
                Map<String, Object> row = afterSaleRow(store, o, a, refunded);
                if (type.equals(a.get("type")) && ("1000".equals(flag) || flag.equals(row.get("returnFlag")))) rows.add(0, row);
            }
        }
        rows = OrderApi.page(rows, r);
        return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
    }

    /** The member's own orders in these states with no after-sale request yet, one <column> each with its lines (NewReturnPull). */
    private static Reply applicable(Store store, Request r, String... states) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : OrderApi.ordersOf(store, m)) {
            if (!java.util.Arrays.asList(states).contains(o.state) || !o.afterSales.isEmpty()) continue;
            List<Object> lines = new ArrayList<>();
            for (Store.OrderLine l : o.lines) {
                Store.Product p = store.product(l.goodsId);
                String pay = new java.math.BigDecimal(l.price).multiply(java.math.BigDecimal.valueOf(l.count)).toPlainString();
                lines.add(map("ordersID", o.id, "ordersDetailID", l.detailId, "goodsId", p.id, "goodsTitle", p.name, "goodsImg", img(p.image),
                        "amount", l.price, "specialPrice", l.price, "byCount", l.count, "businessPay", pay, "totalReturnGoodsPrice", pay,
                        "memberNo", o.memberNo));
            }
            rows.add(0, map("ordersID", o.id, "shopName", store.shop(o.shopId).name, "postalPayType", o.state,
                    "postalPayTypeDes", OrderApi.WAIT_SHIP.equals(o.state) ? "待发货" : OrderApi.SHIPPED.equals(o.state) ? "待收货" : "已确认收货",
                    "orderTotalPay", Store.money(Store.total(o)), "reserveType", "1000", "ordersByGoods", map("column", lines)));
        }
        rows = OrderApi.page(rows, r);
        return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
    }

    /** A goods row as the older lists read it (GoodsHomeSax "column", GoodsDetails). */
    static Map<String, Object> goods(Store store, Store.Product p) {
        Store.Shop shop = store.shop(p.shopId);
        return map("goodsId", p.id, "goodsName", p.name, "goodsTitle", p.title, "goodsTtle", p.title, "goodsImg", img(p.image),
                "memberPrice", p.price, "specialPrice", p.price, "marketPrice", p.marketPrice, "stroeCount", p.stock, "goodsCount", p.sold,
                "shopName", shop == null ? "" : shop.name, "sellerNumber", shop == null ? "" : shop.memberNo,
                "sellerMemberNo", shop == null ? "" : shop.memberNo, "storeProvince", "广东省", "storeCity", "深圳市",
                "firValID", p.formats.isEmpty() ? "" : "1", "secValID", p.formats.size() > 1 ? "1" : "", "firValId", p.formats.isEmpty() ? "" : "1",
                "secValId", p.formats.size() > 1 ? "1" : "", "gfpId", MallApi.gfpId(p, p.formats.isEmpty() ? "" : "1", p.formats.size() > 1 ? "1" : ""),
                "discountDes", "", "typeHot", "", "holdReturnGoods", "1001", "isUserPay", "1002", "isQualisty", "1001");
    }

    /** Products of a category (and its children), a shop, words in the name or title; sorted as the old filters ask. */
    private static List<Store.Product> find(Store store, String categoryId, String sellerMemberNo, String words, String sortType) {
        Set<String> categories = new LinkedHashSet<>();
        if (categoryId != null && !categoryId.isEmpty() && !"0".equals(categoryId)) {
            categories.add(categoryId);
            for (Store.Category c : store.categories) {
                if (c.id.equals(categoryId)) for (Store.Category child : c.children) categories.add(child.id);
            }
        }
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : store.products) {
            Store.Shop shop = store.shop(p.shopId);
            if (!categories.isEmpty() && !categories.contains(p.categoryId)) continue;
            if (sellerMemberNo != null && !sellerMemberNo.isEmpty() && !"0".equals(sellerMemberNo) && (shop == null || !sellerMemberNo.equals(shop.memberNo))) continue;
            if (words != null && !words.isEmpty() && !(p.name + p.title + p.brand).contains(words)) continue;
            out.add(p);
        }
        if ("1002".equals(sortType)) out.sort((a, b) -> Long.compare(Long.parseLong(a.price), Long.parseLong(b.price)));
        if ("1003".equals(sortType)) out.sort((a, b) -> Long.compare(Long.parseLong(b.price), Long.parseLong(a.price)));
        if ("1004".equals(sortType)) out.sort((a, b) -> b.sold - a.sold);
        return out;
    }

    /** A page of goods with the totals GoodsHomeSax reads from "mix"; none is 551018. */
    private static Reply goodsPage(Store store, Request r, List<Store.Product> found) {
        List<Object> rows = new ArrayList<>();
        for (Store.Product p : found) rows.add(goods(store, p));
        int size = Math.max(1, r.i("pageSize", 10));
        rows = OrderApi.page(rows, r.i("pageIndex", r.i("pageNum", 1)), size);
        if (rows.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        Store.Member m = r.member();
        return Reply.ok("mix", map("totalPageCount", (found.size() + size - 1) / size, "total", found.size(),
                "shopCartCount", m == null ? 0 : m.cart.size(), "nowVersion", "1"), "column", rows);
    }

    private static Reply myOrder(Store store, Request r) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        List<Store.Order> orders = OrderApi.named(store, m, r.p("ordersId", r.p("ordId", r.p("payOrdId"))));
        if (orders.isEmpty()) orders = OrderApi.payable(store, m, r.p("payOrdId"));
        if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
        for (Store.Order o : orders) OrderApi.ship(store, o);
        return null;
    }

    private static Store.Order first(Store store, Request r) {
        Store.Member m = r.member();
        List<Store.Order> orders = OrderApi.named(store, m, r.p("ordersId", r.p("ordId", r.p("payOrdId"))));
        return orders.isEmpty() ? OrderApi.payable(store, m, r.p("payOrdId")).get(0) : orders.get(0);
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- goods lists and filters ----
        // logo 1008 is the pre-trade list (PreTraderGoodsListActivity): the goods bought through a plan.
        server.on("queryGoodsListByWordSearch", r -> goodsPage(store, r, "1008".equals(r.p("logo"))
                ? store.products.stream().filter(p -> p.prestore != null).collect(java.util.stream.Collectors.toList())
                : find(store, null, null, r.p("wordContent"), r.p("sortType"))));
        server.on("findGoodsByCustomTypeId", r -> goodsPage(store, r, find(store, r.p("customTypeId"), r.p("sellerMemberNo"), null, r.p("conditionCode"))));
        // The gift goods (RecChestsActivity): wordContent is Base64 of "<words>@<type>@[<area>@]<price>", each filter "1001" (any)
        // or "1002#<value>": a category (with its children), a city (not kept for goods), a price range "<low>-<high>" in fen.
        StandInServer.Handler chestGoods = r -> {
            String[] filter = {"", "1001", "1001"};
            if (r.p("wordContent") != null) {
                String[] parts = new String(java.util.Base64.getMimeDecoder().decode(r.p("wordContent")), StandardCharsets.UTF_8).split("@", -1);
                filter = new String[]{parts[0], parts.length > 1 ? parts[1] : "1001", parts.length > 2 ? parts[parts.length - 1] : "1001"};
            }
            String category = filter[1].startsWith("1002#") ? filter[1].substring(5) : null;
            long low = 0, high = Long.MAX_VALUE;
            if (filter[2].startsWith("1002#")) {
                String[] range = filter[2].substring(5).split("-", -1);
                low = range[0].matches("\\d+") ? Long.parseLong(range[0]) : 0;
                high = range.length > 1 && range[1].matches("\\d+") ? Long.parseLong(range[1]) : Long.MAX_VALUE;
            }
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : find(store, category, null, filter[0], r.p("sortType"))) {
                if (Long.parseLong(p.price) >= low && Long.parseLong(p.price) <= high) rows.add(goods(store, p));
            }
            rows = OrderApi.page(rows, r.i("pageIndex", r.i("pageNum", 1)), Math.max(1, r.i("pageSize", 10)));
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        };
        server.on("findRecChests", chestGoods);
        server.on("findRecChestsBySort", chestGoods);
        server.on("queryHotWorkRecord", r -> {
            List<Object> rows = new ArrayList<>();
            for (String word : store.hotWords.split(",")) if (!word.isEmpty()) rows.add(map("wordContent", word));
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("queryRecommendGoodsType", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Category c : store.categories) rows.add(map("goodsCustomName", c.name, "customCondition", c.id));
            return Reply.ok("column", rows);
        });
        // Price ranges (fen) that split the shop's goods into thirds.
        server.on("queryPriceRecord", r -> {
            List<Long> prices = new ArrayList<>();
            for (Store.Product p : store.products) prices.add(Long.parseLong(p.price));
            if (prices.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            prices.sort(null);
            long low = prices.get(prices.size() / 3), high = prices.get(prices.size() * 2 / 3);
            return Reply.ok("column", list(map("price", "0-" + low), map("price", low + "-" + high), map("price", high + "-" + prices.get(prices.size() - 1))));
        });
        server.on("findHotArea", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Area province : store.areas) {
                for (Store.Area city : province.children) {
                    rows.add(map("provinceName", province.name, "provinceID", province.id, "cityName", city.name, "cityID", city.id,
                            "areaName", city.name, "districtName", "", "districtID", ""));
                }
            }
            return Reply.ok("column", rows);
        });
        server.on("findGoodsBrand", r -> {
            Set<String> brands = new LinkedHashSet<>();
            for (Store.Product p : find(store, r.p("goodsTypeId"), r.p("sellerMemberNo"), null, null)) brands.add(p.brand);
            List<Object> rows = new ArrayList<>();
            for (String b : brands) rows.add(map("gbID", b, "gbName", b));
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("findThreeGoodsType", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Category c : store.categories) {
                List<Store.Category> level = "0".equals(r.p("goodsTypeId", "0")) ? List.of(c) : c.id.equals(r.p("goodsTypeId")) ? c.children : List.of();
                for (Store.Category t : level) {
                    rows.add(map("goodsTypeID", t.id, "fatherTypeID", r.p("goodsTypeId", "0"), "goodsTypeName", t.name, "typeImg", img(t.image),
                            "sonType", t.children.isEmpty() ? "1002" : "1001"));
                }
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });

        // ---- the older goods detail; names travel as Base64 there ----
        server.on("goodsDetails", r -> {
            Store.Product p = store.product(r.p("goodsId", ""));
            if (p == null) return Reply.error("551047", "商品不存在");
            Store.Shop shop = store.shop(p.shopId);
            Store.Member m = r.member();
            java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
            Map<String, Object> content = goods(store, p);
            content.putAll(map("goodsName", b64.encodeToString(p.name.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                    "goodsTitle", b64.encodeToString(p.title.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                    "shopName", b64.encodeToString(shop.name.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                    "goodsType", "1001", "goodsGfpId", content.get("gfpId"), "goodsBrandName", p.brand,
                    "goodsRemark", p.detail, "isSell", "1001", "isPrestore", "1001", "isGifts", "1002", "isVirtualGoods", "1002",
                    "collectCount", (int) store.members.stream().filter(x -> x.followedGoods.contains(p.id)).count(),
                    // isAttention and attent: the shop's follow state (1000 not followed, 1001 followed) and its followers.
                    "isAttention", m != null && m.followedShops.contains(shop.id) ? "1001" : "1000",
                    "attent", (int) store.members.stream().filter(x -> x.followedShops.contains(shop.id)).count(),
                    "attentionState", m != null && m.followedGoods.contains(p.id) ? "1001" : "1002",
                    "logo", img(shop.logo), "shopSales", p.sold, "tariff", "0",
                    // isCoupon 1001: opened for a coupon (the coupon centre's couponId), which only buying at once uses; else 1002.
                    "isCoupon", store.coupon(r.p("couponId", "")) == null ? "1002" : "1001",
                    "bak", Reply.OK, "respBak", "成功"));
            // The goods' promotions in one <column>, an <activityMessage> each (its parser takes the list when the column closes).
            // This detail shows its prices as they come and reads them back into fen by dropping the point: two-decimal yuan.
            String yuan = new java.math.BigDecimal(p.price).movePointLeft(2).setScale(2).toPlainString();
            content.putAll(map("specialPrice", yuan, "memberprice", yuan, "memberPrice", yuan));
            content.put("column", map("activityMessage", MallApi.promotions(store, p)));
            content.put("pointDefaultAddress", MallApi.deliveryTo(m));
            // Pre-trade goods: "1003@<the plain flag>", which the older detail reads as "buy through a plan".
            if (p.prestore != null) content.put("isPrestore", "1003@1001");
            // Deposit-plan goods: "1002@1001", which the older detail sends to the deposit plan (PreTraderSchemeActivity).
            if (p.depositPlan != null) content.put("isPrestore", "1002@1001");
            // The older detail's parser reads gfpId only inside an activityMessage (the value goes out as goodsGfpId) and
            // delievryWay only inside a cross-border foreignInformation, which the stand-in's goods have none of.
            content.remove("gfpId");
            return Reply.ok(content);
        });
        server.on("goodsEvaluate", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String text = ServiceApi.unbase64(r.p("evalContent", ""));
            for (Store.Order o : OrderApi.ordersOf(store, m)) {
                for (Store.OrderLine l : o.lines) {
                    if (l.detailId.equals(r.p("orordersId")) && OrderApi.DONE.equals(o.state)) {
                        l.evaluation = text.isEmpty() ? "好评" : text;
                        return Reply.ok("column", map("goodsID", l.goodsId, "evalContent", l.evaluation));
                    }
                }
            }
            return Reply.error("551365", "订单已关闭(交易失败)");
        });
        server.on("mallCustomType", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Category c : store.categories) {
                List<Object> children = new ArrayList<>();
                for (Store.Category child : c.children) children.add(map("twoCustomTypeId", child.id, "twoFaterId", c.id, "twoTypeName", child.name));
                rows.add(map("customTypeId", c.id, "faterId", "0", "typeName", c.name, "twoColumn", children));
            }
            return Reply.ok("column", rows);
        });
        // Coupons of an event page, and taking them all at once.
        server.on("returnActivityCouponModule", r -> {
            Store.Member m = r.member();
            List<Object> shows = new ArrayList<>();
            for (Store.Coupon c : store.coupons) {
                boolean taken = m != null && m.coupons.contains(c.id);
                shows.add(map("couponId", c.id, "recieveState", taken ? "1001" : "1002", "detailState", taken ? "1001" : "1002", "isEnable", "1001",
                        "showId", c.id, "showType", "1001", "sort", shows.size(), "url", img("/img/coupon_" + c.id + ".png"),
                        "stateImg1", img("/img/coupon_" + c.id + ".png"), "stateImg2", img("/img/coupon_" + c.id + "_taken.png"),
                        "stateImg3", img("/img/coupon_" + c.id + "_out.png")));
            }
            return shows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("couponModelId", r.p("modelId"), "modelId", r.p("modelId"), "couponModelShows", map("modelShow", shows));
        });
        server.on("OneKeyToRecieveAllCoupon", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (String id : r.p("couponList", "").split(",")) {
                Store.Coupon c = store.coupon(id.trim());
                if (c == null) continue;
                if (!m.coupons.contains(c.id)) m.coupons.add(c.id);
                rows.add(map("couponId", c.id, "detailState", "1001", "recieveState", "1001"));
            }
            return rows.isEmpty() ? Reply.error("551760", "优惠券不存在") : Reply.ok("modelCouponTotalInfos", map("column", rows));
        });
        // Goods activities beside the promotions, wholesale prices, after-pay pictures and wallet ads: the stand-in's shop runs none.
        StandInServer.Handler none = r -> Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        for (String method : new String[]{"returnGoodsActivityInfomation", "findGoodsWholesalePrice",
                "returnSuccessImgAfterPay", "actWindowNew"}) {
            server.on(method, none);
        }
        server.on("merchantJump", r -> Reply.ok("url", StandInServer.base() + "/pay/result?order=" + r.p("sorderId", "")));
        // Papers (ID) for an overseas order.
        StandInServer.Handler papers = r -> {
            Reply bad = myOrder(store, r);
            if (bad != null) return bad;
            if (r.p("papersName", "").isEmpty() || !r.p("papersCard", "").matches("\\d{17}[\\dXx]")) return Reply.error("551252", "身份证号不合法");
            first(store, r).message = r.p("papersName") + " " + r.p("papersCard");
            return Reply.ok();
        };
        server.on("uploaddOrdersPapes", papers);
        server.on("updateOrdersPapes", papers);
        server.on("getMallTreaty", r -> {
            String code = r.p("treatyCode", "protocol");
            String text = "三维度" + ("1001".equals(code) ? "预售协议" : "用户协议") + "：请在使用前仔细阅读本协议。";
            String md5 = Crypto.md5(text);
            if (md5.equals(r.p("md5Code"))) return new Reply("551066", "协议未更新", null);
            return Reply.ok("treatyCode", code, "treatyName", "1001".equals(code) ? "预售协议" : "用户协议", "newMd5", md5,
                    "treatyContent", java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        });

        // The category tree for the older directory screen; 551217 when the app's copy (by MD5) is current.
        server.on("findGoodsType", r -> {
            List<Object> rows = new ArrayList<>();
            StringBuilder all = new StringBuilder();
            for (Store.Category c : store.categories) {
                rows.add(map("goodsTypeID", c.id, "fatherTypeID", "0", "goodsTypeName", c.name, "typeImg", img(c.image), "sonType", "1001"));
                all.append(c.id).append(c.name);
                for (Store.Category child : c.children) {
                    rows.add(map("goodsTypeID", child.id, "fatherTypeID", c.id, "goodsTypeName", child.name, "typeImg", img(child.image), "sonType", "1002"));
                    all.append(child.id).append(child.name);
                }
            }
            String md5 = Crypto.md5(all.toString());
            if (md5.equals(r.p("typeMD5"))) return new Reply("551217", "分类未更新", null);
            return Reply.ok("md5", md5, "column", rows);
        });
        // Resources the app downloads: the table of the stand-in's error texts (typeId 1000 here, getErrorCodeNew for
        // ErrorCodeManager), offered while the app holds another md5; no start picture (typeId 1001).
        server.on("getDownLoadResource", r -> "1000".equals(r.p("typeId")) && !ERROR_CODES_MD5.equals(r.p("md5"))
                ? Reply.ok(errorCodes()) : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据"));
        server.on("getErrorCodeNew", r -> ERROR_CODES_MD5.equals(r.p("md5"))
                ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", list(errorCodes())));

        // ---- shop pages and shop search ----
        server.on("findSellMermber", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Shop s : store.shops) {
                if (!s.name.contains(r.p("searchKey", ""))) continue;
                rows.add(map("shopId", s.memberNo, "memberNo", s.memberNo, "shopName", s.name, "logo", img(s.logo), "shopIntroduce", s.name,
                        "shopArea", s.address, "startNumber", "5", "goodsCount", find(store, null, s.memberNo, null, null).size()));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        StandInServer.Handler shopPage = r -> {
            Store.Shop shop = null;
            for (Store.Shop s : store.shops) if (s.memberNo.equals(r.p("sellerMemberNo"))) shop = s;
            if (shop == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            List<Store.Product> goods = find(store, null, shop.memberNo, null, null);
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : goods) rows.add(goods(store, p));
            int followers = 0;
            for (Store.Member m : store.members) if (m.followedShops.contains(shop.id)) followers++;
            Store.Member m = r.member();
            return Reply.ok("shopName", shop.name, "logo", img(shop.logo), "mallImg", img(shop.logo), "companyName", shop.name,
                    "busLicense", img(shop.license), "attentionNum", followers, "goodsTypeName", "综合", "shopIntroduce", shop.name,
                    "totalCount", goods.size(), "newCount", goods.size(), "phone", shop.phone, "makeAddress", shop.address, "startNumber", "5",
                    "sellerType", "1001", "isAttention", m != null && m.followedShops.contains(shop.id) ? "1001" : "1002",
                    "newGoods", map("column", OrderApi.page(rows, r)));
        };
        server.on("sellerStoreIndexPage", shopPage);
        // The older store (zone.ShopMainActivity, NewZoneSax): the shop in one <shopDes> (its name and address in Base64; isAttention
        // 1001 followed, 1000 not), each goods in its own <newGoods>.
        server.on("newSellerStoreIndexPage", r -> {
            Store.Shop shop = null;
            for (Store.Shop s : store.shops) if (s.memberNo.equals(r.p("sellerMemberNo"))) shop = s;
            if (shop == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            List<Store.Product> goods = find(store, null, shop.memberNo, null, null);
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : goods) {
                rows.add(map("goodsId", p.id, "goodsName", p.name, "goodsTitle", p.title, "goodsImg", img(p.image), "memberPrice", p.price,
                        "specialPrice", p.price, "goodsCount", p.sold, "discountDes", ""));
            }
            Store.Member m = r.member();
            java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
            Map<String, Object> shopDes = map("mallImg", img(shop.logo), "logo", img(shop.logo), "sellerType", "1001",
                    "shopName", b64.encodeToString(shop.name.getBytes(StandardCharsets.UTF_8)), "companyName", shop.name,
                    "busLicense", img(shop.license), "attentionNum", MallApi.followers(store, shop), "goodsTypeName", "综合", "shopIntroduce", shop.name,
                    "verifyPassTime", "2020-01-01", "totalCount", goods.size(), "newCount", goods.size(), "phone", shop.phone,
                    "makeAddress", b64.encodeToString(shop.address.getBytes(StandardCharsets.UTF_8)), "startNumber", "5",
                    "isAttention", m != null && m.followedShops.contains(shop.id) ? "1001" : "1000");
            return Reply.ok("shopDes", shopDes, "newGoods", OrderApi.page(rows, r));
        });
        server.on("findWindowIcongImg", r -> {
            if (store.events.isEmpty()) return Reply.ok("isActivity", "1002");
            Store.Event e = store.events.get(0);
            return Reply.ok("isActivity", "1001", "jumpType", "1001", "url", StandInServer.base() + "/event/" + e.id, "iconImg", img(e.image));
        });
        server.on("getEvaluateInfos", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : store.orders) {
                for (Store.OrderLine l : o.lines) {
                    if (l.goodsId.equals(r.p("goodsId")) && l.evaluation != null) {
                        Store.Member author = store.member(o.memberNo);
                        rows.add(map("goodsId", l.goodsId, "evalContent", l.evaluation, "evalTime", o.createTime, "evalType", "1001",
                                "memberHeadImg", author == null ? "" : author.headImg, "memberNo", author == null ? o.memberNo : author.nickName));
                    }
                }
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });

        // ---- after-sales on the older screens: the member's own requests ----
        server.on("queryReturnGoods", r -> afterSales(store, r, "1002"));
        server.on("queryReturnAmount", r -> afterSales(store, r, "1001"));
        // ReturnMoneyListActivity (the member's 售后管理): the member's own requests, and the picker of the member's orders to apply on.
        server.on("queryCustomerSerice", r -> afterSales(store, r, "1002"));
        server.on("queryCustomerServiceAmount", r -> afterSales(store, r, "1001", "1010"));
        server.on("queryCustomerAumont", r -> applicable(store, r, OrderApi.WAIT_SHIP));
        server.on("queryCustomerReturnGoods", r -> applicable(store, r, OrderApi.SHIPPED, OrderApi.DONE));
        server.on("queryCustomerServiceByReturnId", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.Order o : store.orders) {
                for (Map<String, String> a : o.afterSales) {
                    if (a.get("id").equals(r.p("returnId"))) return Reply.ok(afterSaleRow(store, o, a, "1010"));
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        StandInServer.Handler sendBack = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String id = r.p("returnID", r.p("returnId", ""));
            for (Store.Order o : store.orders) {
                for (Map<String, String> a : o.afterSales) {
                    if (a.get("id").equals(id)) {
                        a.put("logistics", r.p("expCompanyName", "") + r.p("expCompanyId", ""));
                        a.put("expCompanyName", r.p("expCompanyName", ""));
                        a.put("expCompanyId", r.p("expCompanyId", ""));
                        // The seller's screen (FillLogistActivity) reads the request back from a <column>.
                        return "saveCustomerService".equals(r.method) ? Reply.ok("column", afterSaleRow(store, o, a)) : Reply.ok(afterSaleRow(store, o, a));
                    }
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        };
        server.on("writeReturnGoods", sendBack);
        server.on("saveCustomerService", sendBack);
        server.on("applyForComplaint", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = OrderApi.named(store, m, r.p("ordersId"));
            if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
            String reason = ServiceApi.unbase64(r.p("reason", ""));
            if (reason.isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            Map<String, String> c = new java.util.LinkedHashMap<>();
            c.put("comlaintsId", store.newId("K"));
            c.put("memberNo", m.memberNo);
            c.put("ordersId", orders.get(0).id);
            c.put("ordersName", OrderApi.name(store, orders.get(0)));
            c.put("comlaintsPeople", r.p("comlaintsPeople", m.nickName));
            c.put("reason", reason);
            c.put("reasonType", r.p("reasonType", ""));
            c.put("comlaintsType", r.p("comlaintsType", "1001"));
            c.put("disposeType", "1001");
            c.put("disposeTypeStr", "处理中");
            c.put("createTime", Store.now());
            COMPLAINTS.add(0, c);
            return Reply.ok("column", new java.util.LinkedHashMap<String, Object>(c));
        });
        server.on("queryComplaint", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> c : COMPLAINTS) if (c.get("memberNo").equals(m.memberNo)) rows.add(new java.util.LinkedHashMap<String, Object>(c));
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });

        // ---- the older order screens, over the orders OrderApi keeps ----
        server.on("findOrderMultiIPA", r -> {
            Reply bad = myOrder(store, r);
            return bad != null ? bad : Reply.ok();
        });
        server.on("findDetailsListByOrdid", r -> {
            Reply bad = myOrder(store, r);
            if (bad != null) return bad;
            Store.Order o = first(store, r);
            // MyOrderDetailsSax reads the receiver, state, payment and shipment on each line (a <column>), the totals on the order.
            List<Object> lines = new ArrayList<>();
            for (Store.OrderLine l : o.lines) {
                Map<String, Object> line = OrderApi.orderLine(store, o, l);
                line.putAll(map("postalPayType", o.state, "payTime", o.payTime, "consignee", o.address == null ? "" : o.address.man,
                        "phone", o.address == null ? "" : o.address.tel, "consigneeAddress", OrderApi.addressText(o.address),
                        "postalIDS", o.logisticsNo, "expCompanyName", o.logisticsCompany, "expCompanyCode", o.logisticsNo == null ? "" : "SF",
                        "expCompanyPrice", o.freight, "memberNo", o.memberNo, "sellerNumber", store.shop(o.shopId).memberNo,
                        "createTime", o.createTime));
                lines.add(line);
            }
            return Reply.ok("postalPayTypeDes", OrderApi.stateName(o.state), "createTime", o.createTime, "shopName", store.shop(o.shopId).name,
                    "amount", Store.money(Store.total(o)), "totalAmount", Store.money(Store.total(o)), "totalExpCompanyPrice", o.freight,
                    "couponsPrice", o.discount, "column", lines);
        });
        server.on("findLogisticsByOrdersDetails", r -> {
            Reply bad = myOrder(store, r);
            if (bad != null) return bad;
            Store.Order o = first(store, r);
            List<Object> goods = new ArrayList<>();
            for (Store.OrderLine l : o.lines) goods.add(OrderApi.orderLine(store, o, l));
            return Reply.ok("ordersId", o.id, "shopName", MallApi.b64(store.shop(o.shopId).name), "contents", list(map("postalIDS", o.logisticsNo,
                    "expCompanyCode", o.logisticsNo == null ? "" : "SF", "expCompanyName", o.logisticsCompany, "expCompanyPrice", o.freight,
                    "logisticsList", map("column", goods))));
        });
        // The order's course: placed, paid, shipped, received.
        server.on("findOrdersDetailExp", r -> {
            Reply bad = myOrder(store, r);
            if (bad != null) return bad;
            Store.Order o = first(store, r);
            List<Object> steps = new ArrayList<>();
            steps.add(map("tradeDesc", "订单已提交", "createTime", o.createTime, "ordId", o.id));
            if (o.payTime != null) steps.add(0, map("tradeDesc", "订单已付款", "createTime", o.payTime, "ordId", o.id));
            if (o.logisticsNo != null) steps.add(0, map("tradeDesc", o.logisticsCompany + " 已发货，运单号 " + o.logisticsNo, "createTime", o.payTime, "ordId", o.id));
            if (OrderApi.DONE.equals(o.state)) steps.add(0, map("tradeDesc", "已签收", "createTime", Store.now(), "ordId", o.id));
            return Reply.ok("column", steps);
        });
        server.on("queryProductOrdersCount", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            int all = 0, waitPay = 0, paid = 0, shipped = 0, done = 0;
            for (Store.Order o : OrderApi.ordersOf(store, m)) {
                all++;
                switch (o.state) {
                    case OrderApi.WAIT_PAY: waitPay++; break;
                    case OrderApi.WAIT_SHIP: paid++; break;
                    case OrderApi.SHIPPED: shipped++; break;
                    case OrderApi.DONE: done++; break;
                    default: break;
                }
            }
            return Reply.ok("allOrders", all, "withPaymen", waitPay, "paymentHasBeen", paid, "withTheGoods", shipped, "affirmGoods", done);
        });
        server.on("orderPayDetail", r -> {
            Reply bad = myOrder(store, r);
            if (bad != null) return bad;
            Store.Member m = r.member();
            List<Store.Order> orders = OrderApi.payable(store, m, r.p("payOrdId"));
            Store.Order o = orders.get(0);
            return Reply.ok("payOrdId", r.p("payOrdId"), "payAmonut", Store.money(OrderApi.sum(orders)), "orderType", o.title == null ? "1001" : "1002",
                    "payType", o.payMethod == null ? "" : o.payMethod, "reserveType", "1001", "presonMoney", "0", "discontPrice", o.discount,
                    "fundType", "", "consigneeAddress", OrderApi.addressText(o.address), "consigneeTel", o.address == null ? "" : o.address.tel,
                    "consignee", o.address == null ? "" : o.address.man);
        });
    }
}
