/*
 * Registers handlers on a StandInServer that answer the chest game's life calls from an in-memory
 * Store: releasing, scooping, opening and listing chests, comments and replies on chests, prop and
 * key packs, an hourly lottery and the profile photo album. Handlers read request parameters
 * through Request, change the store's chests, orders and members, and build replies with
 * Reply.map, Reply.list and the shared page helper. Many handlers first pass a chest through sync,
 * which marks a wish opened once its fulfilment order is neither waiting for payment nor
 * cancelled, and released decides which chests can be listed or scooped. Prop use counts, the use
 * log and lottery times sit in static fields that reset clears, so every Store shares them.
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.MallApi.img;
import static standin.Reply.list;
import static standin.Reply.map;

/**
 * Server stand-in: the chest game's life API (/life/lifeInterface_&lt;method&gt;, JSON; the reply's
 * outParam.reqCode carries the result code). A chest is released when its owner has paid its order
 * (a wish needs none), opened by the first member who scoops it, and a wish is fulfilled when the
 * member who scooped it has paid for it. Keys and props are bought as service orders.
 */
final class LifeApi {
    static final String NO_CHEST = "551575", OPENED = "551576", OWN_CHEST = "551577", WAIT = "551574", BAD_PARAM = "551084";
    private static final String[][] STYLES = {{"1", "经典宝箱", "/img/chest_style1.png"}, {"2", "缤纷宝箱", "/img/chest_style2.png"},
            {"3", "神秘宝箱", "/img/chest_style3.png"}};
    /** Packs on sale: priceId, propId, propType (1001 keys, 1002 props), count, price in fen. */
    private static final String[][] PACKS = {{"K1", "1003", "1001", "1", "100"}, {"K5", "1003", "1001", "5", "450"},
            {"F1", "1001", "1002", "1", "100"}, {"F5", "1001", "1002", "5", "450"},
            {"P1", "1002", "1002", "1", "200"}, {"P5", "1002", "1002", "5", "900"}};
    /** Props used, "memberNo:propId" -> count; the last lottery of each member. */
    private static final Map<String, Integer> USED = new HashMap<>();
    /** Each prop used, in order: memberNo, prop name, time. */
    private static final List<String[]> USES = new ArrayList<>();
    private static final Map<String, Long> LOTTERY = new HashMap<>();
    private static final long LOTTERY_PERIOD = 3_600_000;

    private LifeApi() {
    }

    static void reset() {
        USED.clear();
        USES.clear();
        LOTTERY.clear();
    }

    static Store.Chest chest(Store store, String id) {
        for (Store.Chest c : store.chests) {
            if (c.id.equals(id)) {
                sync(store, c);
                return c;
            }
        }
        return null;
    }

    /** A wish is fulfilled once the order of the member who scooped it is paid; a red-packet wish pays its owner. */
    static void sync(Store store, Store.Chest c) {
        if (c.opener != null || c.fulfilOrderId == null) return;
        Store.Order o = store.order(c.fulfilOrderId);
        if (o == null || OrderApi.WAIT_PAY.equals(o.state) || OrderApi.CANCELLED.equals(o.state)) return;
        c.opener = o.memberNo;
        Store.Member owner = store.member(c.owner);
        if ("1002".equals(c.treasureType) && owner != null) store.changeBalance(owner, new BigDecimal(c.money), "1231", "心愿红包", c.id);
    }

    /** Released: a wish at once, a gift once its owner's order is paid. */
    static boolean released(Store store, Store.Chest c) {
        if (c.orderId == null) return true;
        Store.Order o = store.order(c.orderId);
        return o != null && !OrderApi.WAIT_PAY.equals(o.state) && !OrderApi.CANCELLED.equals(o.state);
    }

    /** Opens a gift for a member: a red packet's money goes to the member's balance (a red-packet bill, 1231). */
    static void open(Store store, Store.Chest c, Store.Member m) {
        c.opener = m.memberNo;
        if ("1002".equals(c.treasureType)) store.changeBalance(m, new BigDecimal(c.money), "1231", "开宝箱", c.id);
    }

    static String sex(Store.Member m) {
        return m != null && "1".equals(m.sex) ? "男" : "女";
    }

    private static String nick(Store.Member m) {
        return m == null ? "" : m.nickName == null ? m.memberNo : m.nickName;
    }

    private static String head(Store.Member m) {
        return m == null || m.headImg == null ? "" : m.headImg;
    }

    static String[] style(String id) {
        for (String[] s : STYLES) if (s[0].equals(id)) return s;
        return STYLES[0];
    }

    /** The pictures (style images) of a member's released chests, or of those the member opened: comma-separated, newest first, "" for none. */
    static String chestImages(Store store, Store.Member m, boolean opened) {
        List<String> images = new ArrayList<>();
        for (Store.Chest c : store.chests) {
            sync(store, c);
            if (opened ? m.memberNo.equals(c.opener) : m.memberNo.equals(c.owner) && released(store, c)) images.add(0, img(style(c.styleId)[2]));
        }
        return String.join(",", images);
    }

    private static String treasureName(Store store, Store.Chest c) {
        Store.Product p = store.product(c.goodsId);
        return p != null ? p.name : "1002".equals(c.treasureType) ? "红包" : c.name;
    }

    /** One chest as FindChestsItemResponse reads it. */
    static Map<String, Object> item(Store store, Store.Chest c) {
        Store.Member owner = store.member(c.owner);
        String receiverNo = c.opener != null ? c.opener : c.receiver;
        Store.Member receiver = store.member(receiverNo);
        Store.Product p = store.product(c.goodsId);
        Store.Order order = c.orderId == null ? null : store.order(c.orderId);
        return map("mysticalType", "", "chestsStyleId", c.styleId, "ordersId", c.orderId == null ? "" : c.orderId,
                "treasureMemberNo", c.owner, "receiverMemberNo", receiverNo == null ? "" : receiverNo,
                "receiverMemberName", receiver == null ? "" : nick(receiver), "receiverPhoto", head(receiver),
                "receiveState", "1001".equals(c.treasureType) && c.opener != null && (order == null || order.address == null) ? "1001" : "1002",
                "chestsId", c.id, "chestsTitle", c.name, "treasurerName", nick(owner), "treasurePhoto", head(owner),
                "sex", sex(owner), "star", owner == null ? "" : owner.star, "age", owner == null ? "" : owner.age,
                "releaseTime", c.createTime, "isDream", c.isDream, "treasureId", c.goodsId, "treasureImg", p == null ? "" : img(p.image),
                "treasureName", treasureName(store, c), "treasureMoney", c.money, "mood", c.mood, "soundSize", c.soundSize,
                "soundUrl", c.sound, "chestsStatus", c.opener == null ? "1001" : "1002", "treasureType", c.treasureType,
                "adTimeout", "0", "addition", c.goodsId.isEmpty() ? "" : c.goodsId + "_" + c.firValId + "_" + c.secValId + "_1",
                "evelSize", String.valueOf(c.evals.size()), "evalPhoto", "", "newEvealCount", "0", "propType", "");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> replies(Map<String, Object> eval) {
        return (List<Map<String, Object>>) eval.get("replyList");
    }

    private static Map<String, Object> indexRow(Store store, Store.Chest c) {
        Store.Member owner = store.member(c.owner);
        String[] style = style(c.styleId);
        return map("treasureMemberNo", c.owner, "treasureNickName", nick(owner), "chestsId", c.id, "treasurePhoto", head(owner),
                "createTime", c.createTime, "chestsTypeImgsUrl", img(style[2]), "chestsTypeName", style[1], "chestsType", c.treasureType,
                "chestsTitle", c.name, "soundUrl", c.sound, "soundSize", c.soundSize, "keyCount", "1");
    }

    /** A list page as the life screens read it: lifeList, isDefault, total; none left is 551018. */
    private static Reply page(List<Object> rows, Request r) {
        int total = rows.size();
        List<Object> page = OrderApi.page(rows, r.i("pageNum", 1), r.i("pageSize", 10));
        if (page.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        return Reply.ok("isDefault", r.p("isDefault", "0"), "total", String.valueOf(total), "lifeList", page);
    }

    private static String propName(String propId, String propType) {
        return "1001".equals(propType) ? "钥匙" : "1001".equals(propId) ? "冰冻" : "透视";
    }

    /** Uses one of the member's props ("钥匙", "冰冻", "透视"); false when none is left. */
    static boolean use(Store store, Store.Member m, String name) {
        if (owned(store, m, name) <= 0) return false;
        USED.merge(m.memberNo + ":" + name, 1, Integer::sum);
        USES.add(new String[]{m.memberNo, name, Store.now()});
        return true;
    }

    /** What a member holds of a prop: what the member's paid orders bought, less what was used. */
    static int owned(Store store, Store.Member m, String name) {
        int count = 0;
        for (Store.Order o : store.orders) {
            if (o.memberNo.equals(m.memberNo) && name.equals(o.title) && OrderApi.DONE.equals(o.state)) count += o.lines.get(0).count;
        }
        return count - USED.getOrDefault(m.memberNo + ":" + name, 0);
    }

    private static Reply propOrder(Store store, Request r, String propId, String propType) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        for (String[] pack : PACKS) {
            if (pack[2].equals(propType) && ("1001".equals(propType) || pack[1].equals(propId))
                    && pack[3].equals(r.p("buyCount")) && pack[4].equals(r.p("totalAmount"))) {
                Store.Order o = OrderApi.serviceOrder(store, m, propName(pack[1], propType), new BigDecimal(pack[4]), Integer.parseInt(pack[3]));
                return Reply.ok("orderId", o.id);
            }
        }
        return Reply.error(BAD_PARAM, "参数规格错误");
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- chests ----
        StandInServer.Handler index = r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Chest c : store.chests) {
                sync(store, c);
                if (!released(store, c) || c.opener != null) continue;
                if (!"1000".equals(r.p("chestsType", "1000")) && !r.p("chestsType").equals(c.treasureType)) continue;
                if (!"1000".equals(r.p("isDream", "1000")) && !r.p("isDream").equals(c.isDream)) continue;
                rows.add(0, indexRow(store, c));
            }
            return page(rows, r);
        };
        server.on("lifeIndex", index);
        server.on("shakeLifeIndex", index);
        server.on("findChestsItem", r -> {
            Store.Chest c = chest(store, r.p("chestsId", ""));
            return c == null ? Reply.error(NO_CHEST, "宝箱不存在") : Reply.ok("lifeList", list(item(store, c)));
        });
        server.on("findChestsState", r -> {
            Store.Chest c = chest(store, r.p("chestsId", ""));
            return c == null ? Reply.error(NO_CHEST, "宝箱不存在")
                    : Reply.ok("lifeList", list(map("chestsId", c.id, "chestsState", c.opener == null ? "1001" : "1002")));
        });
        server.on("findChestsStyle", r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] s : STYLES) rows.add(map("chestsStyleId", s[0], "chestsStyleName", s[1], "chestsStyleImg", img(s[2]), "flag", "1001"));
            return Reply.ok("lifeList", rows);
        });
        server.on("findMyBalance", r -> {
            Store.Member m = r.member();
            return m == null ? AccountApi.notMember() : Reply.ok("carryMoney", m.balance);
        });
        server.on("releaseChests", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Chest c = new Store.Chest();
            c.isDream = r.p("isDream", "1002");
            c.treasureType = r.p("chestsType", "1001");
            c.name = r.p("chestsName", "");
            String[] addition = r.p("addition", "").split("_", -1);
            Store.Product p = store.product(addition[0]);
            try {
                c.money = p != null ? p.price : new BigDecimal(r.p("chestsMoney", "0")).setScale(0, java.math.RoundingMode.DOWN).toPlainString();
            } catch (NumberFormatException e) {
                return Reply.error(BAD_PARAM, "参数规格错误");
            }
            if ("1001".equals(c.treasureType) ? p == null : new BigDecimal(c.money).signum() <= 0) return Reply.error(BAD_PARAM, "参数规格错误");
            if (c.name.isEmpty()) c.name = "1001".equals(c.treasureType) ? p.name : "红包宝箱";
            if (p != null) {
                c.goodsId = p.id;
                c.firValId = addition.length > 1 ? addition[1] : "";
                c.secValId = addition.length > 2 ? addition[2] : "";
            }
            c.id = store.newId("X");
            c.owner = m.memberNo;
            c.styleId = r.p("chestsStyleId", "1");
            c.receiver = r.p("receiverMemberNo", "");
            c.sound = r.p("soundUrl", "");
            c.soundSize = r.p("soundSize", "0");
            c.mood = r.p("mood", "");
            c.createTime = Store.now();
            for (Store.Address a : m.addresses) if (a.id.equals(r.p("makeAddressId"))) c.addressId = a.id;
            Store.Order o = null;
            if ("1001".equals(c.isDream)) {
                if (p != null && p.stock < 1) return Reply.error("551054", "商品库存不足未能成功产生订单");
                o = p != null ? OrderApi.goodsOrder(store, m, p, c.firValId, c.secValId, null)
                        : OrderApi.serviceOrder(store, m, "红包宝箱", new BigDecimal(c.money), 1);
                c.orderId = o.id;
            }
            store.chests.add(c);
            return Reply.ok("busOrdersId", o == null ? "" : o.totalId, "ordersId", o == null ? "" : o.id, "chestsId", c.id);
        });
        server.on("scoopTreasure", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Chest c = chest(store, r.p("chestsId", ""));
            if (c == null || !released(store, c)) return Reply.error(NO_CHEST, "宝箱不存在");
            if (c.owner.equals(m.memberNo)) return Reply.error(OWN_CHEST, "不可以挖自己的宝箱");
            if (c.opener != null) return m.memberNo.equals(c.opener) ? Reply.ok("busOrdersId", "") : Reply.error(OPENED, "宝箱已被领走");
            if (!c.receiver.isEmpty() && !c.receiver.equals(m.memberNo)) return Reply.error(OPENED, "宝箱已被领走");
            if ("1001".equals(c.isDream)) {
                open(store, c, m);
                return Reply.ok("busOrdersId", "");
            }
            Store.Order pending = c.fulfilOrderId == null ? null : store.order(c.fulfilOrderId);
            if (pending == null || !OrderApi.WAIT_PAY.equals(pending.state) || !pending.memberNo.equals(m.memberNo)) {
                Store.Member owner = store.member(c.owner);
                Store.Address address = null;
                if (owner != null) for (Store.Address a : owner.addresses) if (a.id.equals(c.addressId)) address = a;
                Store.Product p = store.product(c.goodsId);
                pending = p != null ? OrderApi.goodsOrder(store, m, p, c.firValId, c.secValId, address)
                        : OrderApi.serviceOrder(store, m, "红包心愿", new BigDecimal(c.money), 1);
                c.fulfilOrderId = pending.id;
            }
            return Reply.ok("busOrdersId", pending.id);
        });
        server.on("findScoopCount", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            int count = 0;
            for (Store.Chest c : store.chests) {
                sync(store, c);
                if (released(store, c) && c.opener == null && !c.owner.equals(m.memberNo)) count++;
            }
            return Reply.ok("scoopCount", String.valueOf(count));
        });
        server.on("makeOutAddress", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Chest c = chest(store, r.p("chestsId", ""));
            if (c == null) return Reply.error(NO_CHEST, "宝箱不存在");
            if (!m.memberNo.equals(c.opener)) return Reply.error(OPENED, "宝箱已被领走");
            Store.Address address = null;
            for (Store.Address a : m.addresses) if (a.id.equals(r.p("makeAddressId"))) address = a;
            if (address == null) return Reply.error("551101", "没有收货地址,请先添加收货地址");
            c.addressId = address.id;
            Store.Order o = c.orderId == null ? null : store.order(c.orderId);
            if (o != null) o.address = address;
            return Reply.ok();
        });
        server.on("queryMakeAddress", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Address a : m.addresses) {
                rows.add(map("makeAddressId", a.id, "makeAddress", a.address, "makeMan", a.man, "makeCode", a.code, "makeTel", a.tel,
                        "fixedTel", a.fixedTel, "isDefaultAddress", a.isDefault ? "1001" : "1002", "makePro", a.province,
                        "makeCity", a.city, "makeArea", a.area));
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("lifeList", rows);
        });
        StandInServer.Handler mine = r -> {
            String who = r.p("lifeMmemberNo", r.memberNo);
            boolean opened = "myOpenChests".equals(r.method);
            List<Object> rows = new ArrayList<>();
            for (Store.Chest c : store.chests) {
                sync(store, c);
                if (!(opened ? who.equals(c.opener) : who.equals(c.owner) && released(store, c))) continue;
                Store.Member owner = store.member(c.owner), receiver = store.member(c.opener);
                String[] style = style(c.styleId);
                Map<String, Object> row = map("chestsId", c.id, "createTime", c.createTime, "chestsTypeImgsUrl", img(style[2]),
                        "chestsType", c.treasureType, "chestsTitle", c.name, "chestsTypeName", style[1], "soundUrl", c.sound,
                        "soundSize", c.soundSize, "isNewEveal", c.evals.isEmpty() ? "1002" : "1001", "treasureType", c.treasureType,
                        "isDream", c.isDream);
                if (opened) {
                    Store.Product p = store.product(c.goodsId);
                    row.putAll(map("treasureMemberNo", c.owner, "treasurePhoto", head(owner), "treasureNickName", nick(owner),
                            "treasureImg", p == null ? "" : img(p.image)));
                } else {
                    row.putAll(map("receiverMemberNo", c.opener == null ? "" : c.opener, "chestsStatus", c.opener == null ? "1001" : "1002",
                            "nickNamePhoto", head(receiver), "receiverNickName", receiver == null ? "" : nick(receiver),
                            "newEvealCount", String.valueOf(c.evals.size())));
                }
                rows.add(0, row);
            }
            return page(rows, r);
        };
        server.on("myChests", mine);
        server.on("myOpenChests", mine);
        server.on("findRanking", r -> {
            String type = r.p("rankingType", "1001");
            Store.Member viewer = r.member();
            List<Object> rows = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Chest c : store.chests) {
                boolean kind = "1003".equals(type) ? "1002".equals(c.isDream)
                        : "1001".equals(c.isDream) && type.equals("1001".equals(c.treasureType) ? "1001" : "1002");
                if (kind && released(store, c)) counts.merge(c.owner, 1, Integer::sum);
            }
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                Store.Member m = store.member(e.getKey());
                if (m == null || "1001".equals(r.p("friendType")) && viewer != null && !viewer.friends.contains(m.memberNo)) return;
                rows.add(map("memberNo", m.memberNo, "memberName", nick(m), "memberPhoto", head(m), "sex", sex(m), "star", m.star,
                        "isSueTotal", String.valueOf(e.getValue())));
            });
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("lifeList", rows);
        });

        // ---- comments ----
        server.on("evalChests", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Chest c = chest(store, r.p("chestsId", ""));
            if (c == null) return Reply.error(NO_CHEST, "宝箱不存在");
            if (r.p("evalContent", "").isEmpty() && r.p("soundUrl", "").isEmpty() && r.p("evalImgsUrl", "").isEmpty()) {
                return Reply.error(AccountApi.MISSING, "必传参数为空");
            }
            c.evals.add(0, map("chestsId", c.id, "evalId", store.newId("V"), "evalMemberNo", m.memberNo, "evalType", r.p("evalType", "1003"),
                    "evalImgs", r.p("evalImgsUrl", ""), "evalContent", r.p("evalContent", ""), "sound", r.p("soundUrl", ""),
                    "soundSize", r.p("soundSize", ""), "evalTime", Store.now(), "replyList", new ArrayList<>()));
            return Reply.ok();
        });
        server.on("replyEval", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Chest c = chest(store, r.p("chestsId", ""));
            if (c == null) return Reply.error(NO_CHEST, "宝箱不存在");
            if (r.p("replyDetails", "").isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            for (Map<String, Object> eval : c.evals) {
                if (eval.get("evalId").equals(r.p("evalId"))) {
                    String to = r.p("replyMemberNo", (String) eval.get("evalMemberNo"));
                    replies(eval).add(map("replyId", store.newId("R"), "evalId", eval.get("evalId"), "replyMemberNo", m.memberNo,
                            "replyTime", Store.now(), "replyDetails", r.p("replyDetails"), "evalMemberNo", to));
                    return Reply.ok();
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("findEvalInfo", r -> {
            Store.Chest c = chest(store, r.p("chestsId", ""));
            if (c == null) return Reply.error(NO_CHEST, "宝箱不存在");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> eval : c.evals) {
                Store.Member author = store.member((String) eval.get("evalMemberNo"));
                List<Object> replies = new ArrayList<>();
                for (Map<String, Object> reply : replies(eval)) {
                    Map<String, Object> row = new LinkedHashMap<>(reply);
                    Store.Member from = store.member((String) reply.get("replyMemberNo")), to = store.member((String) reply.get("evalMemberNo"));
                    row.putAll(map("replyNickName", nick(from), "replyMemberPhoto", head(from), "evalNickName", nick(to)));
                    replies.add(row);
                }
                Map<String, Object> row = new LinkedHashMap<>(eval);
                row.putAll(map("evalNickName", nick(author), "evalMemberPhoto", head(author), "isReply", replies.isEmpty() ? "1002" : "1001",
                        "replyList", replies));
                rows.add(row);
            }
            Reply reply = page(rows, r);
            if (reply.code.equals(Reply.OK)) reply.content.put("crcCode", String.valueOf(rows.hashCode()));
            return reply;
        });

        // ---- keys and props ----
        server.on("findProp", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (String[] pack : PACKS) {
                rows.add(map("priceId", pack[0], "propId", pack[1], "propImgUrl", img("/img/prop" + pack[1] + ".png"), "propCount", pack[3],
                        "propPrice", pack[4], "propType", pack[2]));
            }
            return Reply.ok("totalKey", String.valueOf(owned(store, m, "钥匙")), "totalProp", String.valueOf(owned(store, m, "冰冻")),
                    "totalPerspective", String.valueOf(owned(store, m, "透视")), "lifeList", rows);
        });
        server.on("queryTreasureKey", r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] pack : PACKS) {
                if ("1001".equals(pack[2])) rows.add(map("keyId", pack[0], "keyImgUrl", img("/img/prop" + pack[1] + ".png"), "keyPrice", pack[4]));
            }
            return Reply.ok("lifeList", rows);
        });
        server.on("produceKeyOrder", r -> propOrder(store, r, null, "1001"));
        server.on("producePropOrder", r -> propOrder(store, r, r.p("propId", ""), "1002"));
        server.on("propChangeRecord", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            // The props screen asks 1001 for frozen, 1002 for keys, 1003 for perspective.
            String name = "1001".equals(r.p("propType")) ? "冰冻" : "1003".equals(r.p("propType")) ? "透视" : "钥匙";
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (o.memberNo.equals(m.memberNo) && name.equals(o.title) && OrderApi.DONE.equals(o.state)) {
                    rows.add(0, map("changeType", "1001", "keyCount", String.valueOf(o.lines.get(0).count), "changeName", "购买" + name,
                            "changeTime", o.payTime));
                }
            }
            for (String[] u : USES) {
                if (u[0].equals(m.memberNo) && u[1].equals(name)) rows.add(0, map("changeType", "1002", "keyCount", "1", "changeName", "使用" + name, "changeTime", u[2]));
            }
            return page(rows, r);
        });
        server.on("findPerspectiveItem", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Chest c = chest(store, r.p("chestsId", ""));
            if (c == null) return Reply.error(NO_CHEST, "宝箱不存在");
            if (!use(store, m, "透视")) return Reply.error(AccountApi.NO_DATA, "透视道具不足");
            return Reply.ok("lifeList", list(item(store, c)));
        });

        // ---- lottery: once an hour, the chests addressed to the member open at once ----
        server.on("findIfLottery", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            long wait = LOTTERY.getOrDefault(m.memberNo, 0L) + LOTTERY_PERIOD - System.currentTimeMillis();
            return wait > 0 ? new Reply(WAIT, "抽奖冷却中", map("ifLottery", "1002", "lotteryTime", String.valueOf(wait / 1000)))
                    : Reply.ok("ifLottery", "1001", "lotteryTime", "0");
        });
        server.on("lotteryChests", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (LOTTERY.getOrDefault(m.memberNo, 0L) + LOTTERY_PERIOD > System.currentTimeMillis()) {
                return new Reply(WAIT, "抽奖冷却中", null);
            }
            LOTTERY.put(m.memberNo, System.currentTimeMillis());
            String result = "1001";
            for (Store.Chest c : store.chests) {
                sync(store, c);
                if (c.opener == null && m.memberNo.equals(c.receiver) && "1001".equals(c.isDream) && released(store, c)) {
                    open(store, c, m);
                    result = "1001".equals(c.treasureType) ? "1003" : "1003".equals(result) ? result : "1002";
                }
            }
            return Reply.ok("resultType", result, "lotteryTime", String.valueOf(LOTTERY_PERIOD / 1000));
        });

        // ---- the life profile's photo album ----
        server.on("operationPhoto", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<String> photos = new ArrayList<>();
            for (String url : m.myImgs.split(",")) if (!url.isEmpty()) photos.add(url);
            String url = r.p("photoUrl", ""), newUrl = r.p("newPhotoUrl", "");
            switch (r.p("operationType", "")) {
                case "1001": photos.add(newUrl); break;
                case "1002": if (!photos.remove(url)) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据"); break;
                case "1003":
                    if (!photos.contains(url)) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
                    photos.set(photos.indexOf(url), newUrl);
                    break;
                default: return Reply.error(BAD_PARAM, "参数规格错误");
            }
            m.myImgs = String.join(",", photos);
            return Reply.ok();
        });
    }
}
