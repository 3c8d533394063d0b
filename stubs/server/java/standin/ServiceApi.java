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
 * Server stand-in: customer service (work orders, help questions), receipts, the social profile
 * API, third-party sign-in bindings, shop search and recharge records.
 */
final class ServiceApi {
    /** Work orders: id -> {typeId, content, img, state, memberNo, stars}; replies by order id. */
    private static final Map<String, Map<String, String>> WORK_ORDERS = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, String>>> REPLIES = new HashMap<>();
    /** Third-party accounts bound to members: "thirdType:uid" -> memberNo. */
    private static final Map<String, String> THIRD = new HashMap<>();
    private static final String[][] WORK_ORDER_TYPES = {{"1", "订单问题"}, {"2", "支付问题"}, {"3", "账户问题"}, {"4", "其他"}};
    private static final String[][] QUESTIONS = {{"1", "1", "如何修改登录密码？"}, {"2", "1", "如何设置支付密码？"},
            {"3", "2", "如何申请退款？"}, {"4", "2", "订单什么时候发货？"}};

    private ServiceApi() {
    }

    static void reset() {
        WORK_ORDERS.clear();
        REPLIES.clear();
        THIRD.clear();
    }

    private static Map<String, Object> question(String[] q) {
        return map("qaId", q[0], "qaType", q[1], "question", q[2], "url", StandInServer.base() + "/help/qa" + q[0] + ".html");
    }

    private static Map<String, Object> friend(Store store, Store.Member viewer, Store.Member m) {
        int sent = 0, opened = 0;
        for (Store.Chest c : store.chests) {
            if (c.owner.equals(m.memberNo) && LifeApi.released(store, c)) sent++;
            if (m.memberNo.equals(c.opener)) opened++;
        }
        return map("memberNo", m.memberNo, "memberName", m.nickName, "headUrl", m.headImg == null ? "" : m.headImg, "sex", LifeApi.sex(m),
                "age", m.age, "star", m.star, "emotionState", m.emotionState, "profession", m.profession, "myImgs", m.myImgs,
                "totalpublish", String.valueOf(sent), "totalOpen", String.valueOf(opened), "signStr", m.signStr == null ? "" : m.signStr,
                "country", "中国", "province", m.province, "city", m.city, "certificateStatus", String.valueOf(m.certificateStatus),
                "isAddCert", m.certificateStatus == 1 ? "1001" : "1002", "mobile", m.phone, "currentUser", viewer == null ? "" : viewer.memberNo,
                "userFirend", viewer != null && viewer.friends.contains(m.memberNo) ? "1001" : "1002");
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- work orders ----
        server.on("findWorkOrderType", r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] t : WORK_ORDER_TYPES) rows.add(map("workOrderTypeId", t[0], "workOrderTypeName", t[1]));
            return Reply.ok("column", rows);
        });
        server.on("sponsorWorkOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (r.p("workOrderContent", "").isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            Map<String, String> order = new LinkedHashMap<>();
            String id = store.newId("W");
            order.put("typeId", r.p("workOrderTypeId", "4"));
            order.put("content", r.p("workOrderContent"));
            order.put("img", r.p("workOrderImg", ""));
            order.put("state", "1001");
            order.put("memberNo", m.memberNo);
            order.put("time", Store.now());
            WORK_ORDERS.put(id, order);
            return Reply.ok("workOrderId", id);
        });
        server.on("findWorkOrderDes", r -> {
            Map<String, String> order = WORK_ORDERS.get(r.p("workOrderId", ""));
            Store.Member m = r.member();
            if (order == null || m == null || !order.get("memberNo").equals(m.memberNo)) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            String typeName = WORK_ORDER_TYPES[WORK_ORDER_TYPES.length - 1][1];
            for (String[] t : WORK_ORDER_TYPES) if (t[0].equals(order.get("typeId"))) typeName = t[1];
            List<Object> rows = new ArrayList<>();
            rows.add(map("workOrderTypeName", typeName, "workOrderContent", order.get("content"), "workOrderId", r.p("workOrderId"),
                    "workOrderImg", order.get("img"), "workOrderTime", order.get("time"), "workOrderMemberNo", m.memberNo,
                    "replyType", "1001", "workOrderStaste", order.get("state"), "workOrderStasteStr", "1001".equals(order.get("state")) ? "处理中" : "已完成"));
            for (Map<String, String> reply : REPLIES.getOrDefault(r.p("workOrderId"), new ArrayList<>())) {
                rows.add(map("workOrderContent", reply.get("content"), "workOrderId", r.p("workOrderId"), "workOrderTime", reply.get("time"),
                        "workOrderMemberNo", reply.get("memberNo"), "replyType", "1001", "workOrderStaste", order.get("state")));
            }
            return Reply.ok("mix", map("startCount", order.getOrDefault("stars", "0"), "allCount", rows.size(), "memberHeadImg", m.headImg),
                    "column", OrderApi.page(rows, r));
        });
        server.on("replyWorkOrder", r -> {
            Map<String, String> order = WORK_ORDERS.get(r.p("workOrderId", ""));
            if (order == null || r.member() == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            Map<String, String> reply = new HashMap<>();
            reply.put("content", r.p("workOrderContent", ""));
            reply.put("time", Store.now());
            reply.put("memberNo", r.member().memberNo);
            REPLIES.computeIfAbsent(r.p("workOrderId"), k -> new ArrayList<>()).add(reply);
            return Reply.ok();
        });
        server.on("changeWorkOrderState", r -> {
            Map<String, String> order = WORK_ORDERS.get(r.p("workOrderId", ""));
            if (order == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            order.put("state", "1002");
            return Reply.ok();
        });
        server.on("evaluateWorkOrder", r -> {
            Map<String, String> order = WORK_ORDERS.get(r.p("workOrderId", ""));
            if (order == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            order.put("stars", r.p("startCount", "5"));
            return Reply.ok();
        });

        // ---- help ----
        server.on("customerProblem", r -> Reply.ok());
        server.on("returnAllQuestionsAndUrl", r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] q : QUESTIONS) if (r.p("qaType") == null || r.p("qaType").isEmpty() || r.p("qaType").equals(q[1])) rows.add(question(q));
            return Reply.ok("column", rows);
        });
        server.on("useHelp", r -> {
            List<Object> types = new ArrayList<>(), questions = new ArrayList<>();
            types.add(map("typeId", "1", "typeName", "账户安全", "iconUrl", img("/img/help1.png")));
            types.add(map("typeId", "2", "typeName", "订单售后", "iconUrl", img("/img/help2.png")));
            for (String[] q : QUESTIONS) questions.add(question(q));
            return Reply.ok("contents", map("typeList", map("column", types), "questionList", map("column", questions)));
        });
        server.on("queryByUseHelp", r -> {
            List<Object> questions = new ArrayList<>();
            for (String[] q : QUESTIONS) if (q[1].equals(r.p("typeId", "1"))) questions.add(question(q));
            return Reply.ok("contents", list(map("questionList", map("column", questions), "typeId", r.p("typeId", "1"),
                    "typeName", "1".equals(r.p("typeId", "1")) ? "账户安全" : "订单售后", "priority", "1", "fatherId", "0")));
        });

        // ---- receipts ----
        server.on("getBillContent", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.Transaction t : m.transactions) {
                if (r.p("ordId", "").equals(t.orderId) || r.p("ordId", "").equals(t.id)) {
                    return Reply.ok("billContent", t.typeName + " " + t.amount + "元 " + t.time, "merchantName", "三维度",
                            "imageContent", java.util.Base64.getEncoder().encodeToString(Pages.image("/bill/" + t.id)));
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("sendBillContent", r -> r.member() == null ? AccountApi.notMember() : Reply.ok());

        // ---- social profile ----
        server.on("findFriendDes", r -> {
            Store.Member m = store.member(r.p("lifeMmemberNo", r.memberNo));
            if (m == null) return AccountApi.notMember();
            Map<String, Object> row = friend(store, r.member(), m);
            return Reply.ok("myChests", row.get("totalpublish"), "oponChests", row.get("totalOpen"), "lifeList", list(row));
        });
        server.on("updateFriend", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (r.p("name") != null) m.nickName = r.p("name");
            if (r.p("sex") != null) m.sex = "男".equals(r.p("sex")) || "1".equals(r.p("sex")) ? "1" : "0";
            if (r.p("age") != null) m.age = r.p("age");
            if (r.p("star") != null) m.star = r.p("star");
            if (r.p("emotionState") != null) m.emotionState = r.p("emotionState");
            if (r.p("profession") != null) m.profession = r.p("profession");
            if (r.p("autograph") != null) m.signStr = r.p("autograph");
            if (r.p("province") != null) m.province = r.p("province");
            if (r.p("birthDate") != null) m.birthday = r.p("birthDate");
            if (r.p("photo") != null) m.headImg = r.p("photo");
            return Reply.ok("lifeList", list(friend(store, m, m)));
        });
        server.on("seTremark", r -> r.member() == null ? AccountApi.notMember() : Reply.ok());
        server.on("gainPersonalProfileFlag", r -> Reply.ok("personalProfileFlag", r.member() != null && r.member().nickName != null ? "1001" : "1002"));
        server.on("findReportType", r -> Reply.ok("lifeList", list(map("codeValue", "1", "codeName", "广告骚扰"),
                map("codeValue", "2", "codeName", "不实信息"), map("codeValue", "3", "codeName", "其他"))));

        // ---- third-party sign-in ----
        server.on("getThirdInfo", r -> {
            Store.Member m = store.member(THIRD.get(r.p("thirdType") + ":" + r.p("uid")));
            return m == null ? Reply.error(AccountApi.NOT_MEMBER, "会员账号不存在")
                    : Reply.ok("memberPhone", m.phone, "memberPassword", m.password, "countryCode", "86");
        });
        server.on("checkCodeThirdBind", r -> {
            Store.Member m = store.member(r.p("phone"));
            if (m == null) return AccountApi.notMember();
            if (!store.checkCode(r.p("phone"), r.p("verifyCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            THIRD.put(r.p("thirdType") + ":" + r.p("uId"), m.memberNo);
            return Reply.ok("memberPhone", m.phone, "memberPassword", m.password, "countryCode", r.p("countryCode", "86"));
        });
        server.on("memberThirdRegister", r -> {
            String phone = r.p("phone");
            if (phone == null || r.p("memberPassword") == null) return Reply.error(AccountApi.MISSING, "必传参数为空");
            if (store.member(phone) != null) return Reply.error("551272", "手机号已经被注册");
            if (!store.checkCode(phone, r.p("authCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            Store.Member m = new Store.Member();
            m.memberNo = phone;
            m.phone = phone;
            m.password = r.p("memberPassword");
            m.nickName = r.p("thirdName", phone);
            m.sex = r.p("sex");
            m.levelId = 1;
            m.md5SignKey = Crypto.md5("member:" + phone);
            store.members.add(m);
            THIRD.put(r.p("thirdType") + ":" + r.p("uId"), m.memberNo);
            return Reply.ok("memberPhone", m.phone, "memberPassword", m.password, "countryCode", r.p("countryCode", "86"));
        });

        // ---- shops by name ----
        StandInServer.Handler shops = r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Shop s : store.shops) {
                if (!s.name.contains(r.p("searchKey", ""))) continue;
                int count = 0;
                for (Store.Product p : store.products) if (p.shopId.equals(s.id)) count++;
                rows.add(map("memberNo", s.memberNo, "logo", img(s.logo), "shopName", s.name, "shopArea", s.address,
                        "shopIntroduce", s.name, "goodsTypeName", "综合", "startNumber", "5", "totalCount", count,
                        "province", "广东省", "city", "深圳市"));
            }
            int total = rows.size();
            rows = OrderApi.page(rows, r);
            return total == 0 ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows, "mix", map("shopTotalCount", total));
        };
        server.on("findSellMermberTwo", shops);
        server.on("findSellMermberTwoNew", shops);

        // ---- quick-pay banks ----
        StandInServer.Handler unionBanks = r -> {
            List<Object> rows = new ArrayList<>();
            int i = 1;
            for (Store.Bank b : store.banks) {
                rows.add(map("bankName", b.name, "bankID", String.valueOf(i++), "bankCode", b.code, "cardSupportType", "1003",
                        "bankLogo", img(b.logo)));
            }
            return Reply.ok("column", rows);
        };
        server.on("findUnionPayBank", unionBanks);
        server.on("getEposBank", unionBanks);
        // Quick pay confirms with the SMS code the server sent (getAutoCode); the bank is not rebuilt.
        server.on("tradePayVerifySale", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String phone = r.p("phone", m.phone);
            if (!store.checkCode(phone, r.p("inputCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            return Reply.ok("respParam", map("respTime", Store.now(), "respCode", Reply.OK, "bak", r.p("ordid")));
        });

        // ---- live rooms and presale schemes: none in the stand-in's shop ----
        StandInServer.Handler none = r -> Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        server.on("bannerToLiveRoom", none);
        server.on("liveGiftResource", none);
        server.on("redOrdersList", none);
        server.on("redNewOrdersDetails", none);
        server.on("redChoosePlanNew", none);

        // ---- recharge records (the wallet's card top-ups) ----
        StandInServer.Handler recharges = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Transaction t : m.transactions) {
                if (!"1002".equals(t.type) && !"1004".equals(t.type)) continue;
                rows.add(map("rechargeId", t.id, "ordIdState", t.state, "tradeAmount", t.amount, "createTime", t.time,
                        "ordIdStateStr", "交易成功", "consumType", t.type, "bankName", "", "rechargeStatus", t.state));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        };
        server.on("queryRechargeTreasure", recharges);
        server.on("queryRechargeTreasureNew", recharges);
        server.on("queryRechargeTreasureDetails", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            for (Store.Transaction t : m.transactions) {
                if (t.id.equals(r.p("orderId"))) {
                    return Reply.ok("column", map("rechargeId", t.id, "ordIdState", t.state, "tradeAmount", t.amount, "createTime", t.time,
                            "ordIdStateStr", "交易成功", "consumType", t.type, "actualAccountAmount", t.amount, "rateAmount", "0.00",
                            "memberNo", m.memberNo));
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        // A recharge paid by a third party: the pay SDK stand-ins answer unpaid, so it stays an open order.
        server.on("productRechargeOrders", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            try {
                if (new BigDecimal(r.p("tradeAmount", "0")).signum() <= 0) return Reply.error("551025", "reqParam中的参数格式不正确");
            } catch (NumberFormatException e) {
                return Reply.error("551025", "reqParam中的参数格式不正确");
            }
            String id = store.newId("R");
            return Reply.ok("rechargeOrdid", id, "tradeMoney", r.p("tradeAmount"), "consumType", r.p("consumType"), "createTime", Store.now());
        });
    }
}
