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
public final class ServiceApi {
    /**
     * Work orders: id -> {typeId, content, img, state, memberNo, time, filedAt, stars, evalute}; replies by order id. States as the
     * screens read them: 1001 waiting for staff, 1002 staff handling it, 1003 handled (to be rated), 1004 rated, 1005 closed by
     * the member.
     */
    private static final Map<String, Map<String, String>> WORK_ORDERS = new LinkedHashMap<>();
    private static final String[][] WORK_ORDER_STATES = {{"1001", "待受理"}, {"1002", "处理中"}, {"1003", "待评价"}, {"1004", "已完成"},
            {"1005", "已关闭"}};
    /** How long after a problem is filed staff take it (1001 -> 1002), and close it as handled (-> 1003); tests may set them, reset() restores them. */
    public static volatile long staffTakeMillis = 30_000, staffCloseMillis = 60_000;
    /** Who answers as staff in a work order's conversation. */
    private static final String STAFF = "kefu";
    private static final Map<String, List<Map<String, String>>> REPLIES = new HashMap<>();
    /** Reports on members: each a map of reportId, memberNo, repMemberNo, state, content, time, disposeState. */
    private static final List<Map<String, String>> REPORTS = new ArrayList<>();
    /** Third-party accounts bound to members: "thirdType:uid" -> memberNo. */
    private static final Map<String, String> THIRD = new HashMap<>();
    /** The remarks members gave others: "viewer:member" -> remark. */
    private static final Map<String, String> REMARKS = new HashMap<>();
    /** Why a member may be reported (findReportType's codeValue and codeName). */
    private static final String[][] REPORT_TYPES = {{"1", "广告骚扰"}, {"2", "不实信息"}, {"3", "其他"}};
    private static final String[][] WORK_ORDER_TYPES = {{"1", "订单问题"}, {"2", "支付问题"}, {"3", "账户问题"}, {"4", "其他"}};
    /** Help types as the help screens group them: 1001 social, 1002 chests, 1003 account, 1004 shopping, 1005 paying. */
    private static final String[][] HELP_TYPES = {{"1001", "社交"}, {"1002", "生活宝箱"}, {"1003", "账户问题"}, {"1004", "购物问题"},
            {"1005", "支付问题"}};
    private static final String[][] QUESTIONS = {{"1", "1003", "如何修改登录密码？"}, {"2", "1005", "如何设置支付密码？"},
            {"3", "1004", "如何申请退款？"}, {"4", "1004", "订单什么时候发货？"}};

    private ServiceApi() {
    }

    /** How often a slip may be sent by MMS, and how often each order's slip was: ordId -> count. */
    private static final int MMS_PER_SLIP = 3;
    private static final Map<String, Integer> MMS_SENT = new HashMap<>();

    static void reset() {
        MMS_SENT.clear();
        WORK_ORDERS.clear();
        staffTakeMillis = 30_000;
        staffCloseMillis = 60_000;
        REPLIES.clear();
        REPORTS.clear();
        THIRD.clear();
        REMARKS.clear();
    }

    /** The remark a member gave another ("" for none). */
    static String remark(Store.Member viewer, Store.Member m) {
        return viewer == null ? "" : REMARKS.getOrDefault(viewer.memberNo + ":" + m.memberNo, "");
    }

    /** Text the older screens send as Base64 of UTF-8; as it came when it is not Base64. */
    static String unbase64(String text) {
        try {
            return new String(java.util.Base64.getMimeDecoder().decode(text), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** A work order by id, as staff have left it by now (see staffTakeMillis); null when there is none. */
    private static Map<String, String> workOrder(String id) {
        Map<String, String> order = WORK_ORDERS.get(id);
        if (order == null) return null;
        long age = System.currentTimeMillis() - Long.parseLong(order.get("filedAt"));
        if ("1001".equals(order.get("state")) && age >= staffTakeMillis) {
            order.put("state", "1002");
            reply(id, java.util.Base64.getEncoder().encodeToString("您好，您的问题正在处理中".getBytes(java.nio.charset.StandardCharsets.UTF_8)), STAFF, "1002");
        }
        if ("1002".equals(order.get("state")) && age >= staffCloseMillis) {
            order.put("state", "1003");
            reply(id, java.util.Base64.getEncoder().encodeToString("您的问题已处理".getBytes(java.nio.charset.StandardCharsets.UTF_8)), STAFF, "1002");
        }
        return order;
    }

    /** Staff's answers due by now on the member's work orders, each pushed to the member (type 24, the work order's id). */
    static void answers(Store store, Store.Member m) {
        for (String id : new ArrayList<>(WORK_ORDERS.keySet())) {
            if (!m.memberNo.equals(WORK_ORDERS.get(id).get("memberNo"))) continue;
            int before = REPLIES.getOrDefault(id, new ArrayList<>()).size();
            workOrder(id);
            if (REPLIES.getOrDefault(id, new ArrayList<>()).size() > before) NativeApi.message(store, STAFF, m.memberNo, 24, id);
        }
    }

    /** Adds a message to a work order's conversation: the member's (replyType 1001) or staff's (1002). */
    private static void reply(String id, String content, String memberNo, String replyType) {
        Map<String, String> reply = new HashMap<>();
        reply.put("content", content);
        reply.put("time", Store.now());
        reply.put("memberNo", memberNo);
        reply.put("replyType", replyType);
        REPLIES.computeIfAbsent(id, k -> new ArrayList<>()).add(reply);
    }

    /** Files a member's new work order, waiting for staff; its id. */
    private static String file(Store store, Store.Member m, String typeId, String content, String img) {
        String id = store.newId("W");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("typeId", typeId);
        order.put("content", content);
        order.put("img", img);
        order.put("state", "1001");
        order.put("memberNo", m.memberNo);
        order.put("time", Store.now());
        order.put("filedAt", String.valueOf(System.currentTimeMillis()));
        WORK_ORDERS.put(id, order);
        return id;
    }

    private static String stateName(Map<String, String> order) {
        for (String[] st : WORK_ORDER_STATES) if (st[0].equals(order.get("state"))) return st[1];
        return "";
    }

    private static String typeName(Map<String, String> order) {
        for (String[] t : WORK_ORDER_TYPES) if (t[0].equals(order.get("typeId"))) return t[1];
        return WORK_ORDER_TYPES[WORK_ORDER_TYPES.length - 1][1];
    }

    /** A work order as the lists show it (FindWorkOrderAllBean, FeedBack). */
    private static Map<String, Object> workOrderRow(String id, Map<String, String> order) {
        // customServiceContent: staff's last answer (what the member wrote is never shown as theirs).
        String answer = "";
        for (Map<String, String> reply : REPLIES.getOrDefault(id, new ArrayList<>())) if ("1002".equals(reply.get("replyType"))) answer = reply.get("content");
        return map("workOrderId", id, "workOrderContent", order.get("content"), "workOrderTypeName", typeName(order),
                "workOrderTypeId", order.get("typeId"), "workOrderImg", order.get("img"), "createTime", order.get("time"),
                "workOrderTime", order.get("time"), "readState", "1001", "workOrderStaste", order.get("state"),
                "workOrderStasteStr", stateName(order), "customServiceContent", answer,
                "memberNo", order.get("memberNo"), "customService", "客服", "startCount", order.getOrDefault("stars", "0"),
                "evalute", order.getOrDefault("evalute", ""), "isBeEvaluate", order.containsKey("stars") ? "true" : "false");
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
                "country", "中国", "province", m.province, "city", m.city, "certificateStatus", m.certificateStatus == 1 ? "1003" : "1001",
                "isAddCert", m.certificateStatus == 1 ? "1001" : "1002", "mobile", m.phone, "currentUser", viewer == null ? "" : viewer.memberNo,
                "userFirend", viewer != null && viewer.friends.contains(m.memberNo) ? "1001" : "1002",
                "friendRemark", remark(viewer, m));
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- work orders ----
        server.on("findWorkOrderType", r -> {
            List<Object> rows = new ArrayList<>();
            // typeId: the older problem-type dialog's name for the id.
            for (String[] t : WORK_ORDER_TYPES) rows.add(map("workOrderTypeId", t[0], "workOrderTypeName", t[1], "typeId", t[0]));
            return Reply.ok("column", rows);
        });
        server.on("sponsorWorkOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (r.p("workOrderContent", "").isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            // In the chat (the newer path; the older screens' form files each problem anew), while staff have the member's problem
            // open (1001, 1002) a new message joins it (a picture, when the image field is not the app's "null", as its address).
            for (String id : r.older() ? new ArrayList<String>() : WORK_ORDERS.keySet()) {
                Map<String, String> open = workOrder(id);
                if (open.get("memberNo").equals(m.memberNo) && ("1001".equals(open.get("state")) || "1002".equals(open.get("state")))) {
                    String img = r.p("workOrderImg", "null");
                    reply(id, "null".equals(img) ? r.p("workOrderContent") : java.util.Base64.getEncoder().encodeToString(img.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                            m.memberNo, "1001");
                    return Reply.ok("workOrderId", id);
                }
            }
            return Reply.ok("workOrderId", file(store, m, r.p("workOrderTypeId", "4"), r.p("workOrderContent"), r.p("workOrderImg", "")));
        });
        server.on("findWorkOrderDes", r -> {
            Map<String, String> order = workOrder(r.p("workOrderId", ""));
            Store.Member m = r.member();
            if (order == null || m == null || !order.get("memberNo").equals(m.memberNo)) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            String typeName = WORK_ORDER_TYPES[WORK_ORDER_TYPES.length - 1][1];
            for (String[] t : WORK_ORDER_TYPES) if (t[0].equals(order.get("typeId"))) typeName = t[1];
            List<Object> rows = new ArrayList<>();
            rows.add(map("workOrderTypeName", typeName, "workOrderContent", order.get("content"), "workOrderId", r.p("workOrderId"),
                    "workOrderImg", order.get("img"), "workOrderTime", order.get("time"), "workOrderMemberNo", m.memberNo,
                    "replyType", "1001", "workOrderStaste", order.get("state"), "workOrderStasteStr", stateName(order)));
            for (Map<String, String> reply : REPLIES.getOrDefault(r.p("workOrderId"), new ArrayList<>())) {
                rows.add(map("workOrderContent", reply.get("content"), "workOrderId", r.p("workOrderId"), "workOrderTime", reply.get("time"),
                        "workOrderMemberNo", reply.get("memberNo"), "replyType", reply.get("replyType"), "workOrderStaste", order.get("state")));
            }
            return Reply.ok("mix", map("startCount", order.getOrDefault("stars", ""), "allCount", rows.size(), "memberHeadImg", m.headImg),
                    "column", OrderApi.page(rows, r));
        });
        server.on("replyWorkOrder", r -> {
            Map<String, String> order = workOrder(r.p("workOrderId", ""));
            if (order == null || r.member() == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            reply(r.p("workOrderId"), r.p("workOrderContent", ""), r.member().memberNo, "1001");
            return Reply.ok();
        });
        // The member confirms staff solved it (1002 -> 1003, to be rated).
        server.on("changeWorkOrderState", r -> {
            Map<String, String> order = workOrder(r.p("workOrderId", ""));
            if (order == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            if (!"1002".equals(order.get("state"))) return Reply.error("551028", "请求参数错误");
            order.put("state", "1003");
            return Reply.ok();
        });
        // Rating a handled work order (1003 -> 1004): its stars and, from the older screen, a comment in Base64 whose '+', '/'
        // and '=' travel as '*', '-' and '.'.
        StandInServer.Handler evaluate = r -> {
            Map<String, String> order = workOrder(r.p("workOrderId", ""));
            if (order == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            if (!"1003".equals(order.get("state"))) return Reply.error("551028", "请求参数错误");
            order.put("stars", r.p("startCount", "5"));
            if (r.p("evalute") != null) order.put("evalute", unbase64(r.p("evalute").replace('*', '+').replace('-', '/').replace('.', '=')));
            order.put("state", "1004");
            return Reply.ok();
        };
        server.on("evaluateWorkOrder", evaluate);
        server.on("evluaWorkOrder", evaluate);
        // The older detail's button: operationType 1001 closes a problem staff have not taken (1005), 1002 confirms one they
        // handle (1003, to be rated).
        server.on("closeWorkOrder", r -> {
            Map<String, String> order = workOrder(r.p("workOrderId", ""));
            if (order == null || r.member() == null || !order.get("memberNo").equals(r.member().memberNo)) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            boolean confirm = "1002".equals(r.p("operationType"));
            if (!order.get("state").equals(confirm ? "1002" : "1001")) return Reply.error("551028", "请求参数错误");
            order.put("state", confirm ? "1003" : "1005");
            return Reply.ok();
        });
        server.on("delWorkOrderbyWorkId", r -> {
            Map<String, String> order = WORK_ORDERS.get(r.p("workOrderId", ""));
            if (order == null || r.member() == null || !order.get("memberNo").equals(r.member().memberNo)) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            WORK_ORDERS.remove(r.p("workOrderId"));
            REPLIES.remove(r.p("workOrderId"));
            return Reply.ok();
        });
        // The member's work orders, newest first; findType 1001 lists those not finished (1001, 1002, 1003), 1002 the finished
        // (1004, 1005); the to-be-rated list those handled and not yet rated (1003).
        StandInServer.Handler workOrders = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            boolean unevaluated = "returnUnEvaluateWorkOrder".equals(r.method);
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Map<String, String>> e : WORK_ORDERS.entrySet()) {
                Map<String, String> order = workOrder(e.getKey());
                if (!order.get("memberNo").equals(m.memberNo)) continue;
                boolean open = !"1004".equals(order.get("state")) && !"1005".equals(order.get("state"));
                if (unevaluated && !"1003".equals(order.get("state"))) continue;
                if ("1001".equals(r.p("findType")) && !open) continue;
                if ("1002".equals(r.p("findType")) && open) continue;
                rows.add(0, workOrderRow(e.getKey(), order));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("memberHeadImg", m.headImg, "column", rows);
        };
        server.on("findWorkOrderAll", workOrders);
        server.on("returnUnEvaluateWorkOrder", workOrders);
        // Feedback is kept as a work order of the last type.
        server.on("userFeedBack", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (r.p("content", "").isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            file(store, m, WORK_ORDER_TYPES[WORK_ORDER_TYPES.length - 1][0], r.p("content"), "");
            return Reply.ok();
        });

        // ---- reports on other members ----
        server.on("addReport", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (store.member(r.p("repMemberNo")) == null) return AccountApi.notMember();
            Map<String, String> report = new LinkedHashMap<>();
            report.put("reportId", store.newId("J"));
            report.put("memberNo", m.memberNo);
            report.put("repMemberNo", r.p("repMemberNo"));
            report.put("reportState", r.p("reportState", "1000"));
            report.put("reportContent", unbase64(r.p("reportContent", "")));
            report.put("reportImg", r.p("reportImg", ""));
            report.put("isAnonymity", r.p("isAnonymity", "1002"));
            report.put("reportTime", Store.now());
            report.put("disposeState", "1001");
            REPORTS.add(0, report);
            return Reply.ok(new LinkedHashMap<>(report));
        });
        // findType 1001: reports the member made; 1002: reports about the member. disposeState filters.
        server.on("findReport", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> report : REPORTS) {
                String who = "1002".equals(r.p("findType")) ? report.get("repMemberNo") : report.get("memberNo");
                if (who.equals(m.memberNo) && report.get("disposeState").equals(r.p("disposeState", report.get("disposeState")))) {
                    rows.add(new LinkedHashMap<String, Object>(report));
                }
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });

        // ---- help ----
        server.on("customerProblem", r -> Reply.ok());
        server.on("returnAllQuestionsAndUrl", r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] q : QUESTIONS) if (r.p("qaType") == null || r.p("qaType").isEmpty() || r.p("qaType").equals(q[1])) rows.add(question(q));
            return Reply.ok("column", rows);
        });
        StandInServer.Handler help = r -> {
            List<Object> types = new ArrayList<>(), questions = new ArrayList<>();
            for (String[] t : HELP_TYPES) types.add(map("typeId", t[0], "typeName", t[1], "iconUrl", img("/img/help" + t[0] + ".png")));
            for (String[] q : QUESTIONS) questions.add(question(q));
            Map<String, Object> contents = map("typeList", map("column", types), "questionList", map("column", questions));
            if (!"returnTypeNameAndLimitQuestion".equals(r.method)) return Reply.ok("contents", contents);
            // The older customer service reads mix/total (the member's work orders) before the contents.
            Store.Member m = r.member();
            long total = m == null ? 0 : WORK_ORDERS.values().stream().filter(o -> m.memberNo.equals(o.get("memberNo"))).count();
            return Reply.ok("mix", map("total", String.valueOf(total)), "contents", contents);
        };
        server.on("useHelp", help);
        server.on("returnTypeNameAndLimitQuestion", help);
        server.on("searchByUserInput", r -> {
            // SearchQuestionActivity sends the typed words as they are.
            String words = r.p("question", "").trim();
            List<Object> rows = new ArrayList<>();
            for (String[] q : QUESTIONS) if (!words.isEmpty() && q[2].contains(words)) rows.add(question(q));
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("queryByUseHelp", r -> {
            List<Object> questions = new ArrayList<>();
            String typeId = r.p("typeId", HELP_TYPES[0][0]), typeName = "";
            for (String[] t : HELP_TYPES) if (t[0].equals(typeId)) typeName = t[1];
            for (String[] q : QUESTIONS) if (q[1].equals(typeId)) questions.add(question(q));
            return Reply.ok("contents", list(map("questionList", map("column", questions), "typeId", typeId,
                    "typeName", typeName, "priority", "1", "fatherId", "0")));
        });

        // ---- receipts ----
        // The sales slip of a card payment, as its 15 dash-separated fields: merchant, merchant no (the receiving member),
        // terminal, card, card type, expiry, time, authorisation, batch, voucher, reference, amount (yuan), type, the payer's
        // phone and the MMS sends left. A transaction no card paid has none.
        server.on("getBillContent", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String[] slip = CardPayments.slip(r.p("ordId", ""));
            if (slip == null || !m.memberNo.equals(slip[0]) && !m.memberNo.equals(slip[7])) return Reply.error(AccountApi.NO_DATA, "该交易没有签购单");
            Store.Member payer = store.member(slip[0]);
            String voucher = String.format("%06d", Long.parseLong(slip[1].replaceAll("\\D", "")) % 1_000_000);
            String expiry = slip[8].length() == 4 ? slip[8].substring(0, 2) + "/" + slip[8].substring(2) : "";
            String bill = String.join("-", "三维度", slip[7], slip[6], slip[5], "1002".equals(AccountApi.cardType(slip[5])) ? "贷记卡" : "借记卡",
                    expiry, slip[3].replace('-', '/'), slip[9], "000001", voucher, slip[3].replaceAll("\\D", "").substring(2, 8) + voucher,
                    new BigDecimal(slip[2]).movePointLeft(2).setScale(2).toPlainString(), "消费", payer == null ? "" : payer.phone, String.valueOf(MMS_PER_SLIP - MMS_SENT.getOrDefault(slip[1], 0)));
            return Reply.ok("billContent", bill, "merchantName", "三维度",
                    "imageContent", java.util.Base64.getEncoder().encodeToString(Pages.image("/bill/" + slip[1])));
        });
        server.on("sendBillContent", r -> {
            if (r.member() == null) return AccountApi.notMember();
            if (CardPayments.slip(r.p("ordId", "")) == null) return Reply.error(AccountApi.NO_DATA, "该交易没有签购单");
            if (MMS_SENT.getOrDefault(r.p("ordId"), 0) >= MMS_PER_SLIP) return Reply.error("551075", "签购单发送次数已用完");
            MMS_SENT.merge(r.p("ordId"), 1, Integer::sum);
            return Reply.ok();
        });

        // ---- social profile ----
        server.on("findFriendDes", r -> {
            Store.Member m = store.member(r.p("lifeMmemberNo", r.memberNo));
            if (m == null) return AccountApi.notMember();
            Map<String, Object> row = friend(store, r.member(), m);
            return Reply.ok("myChests", row.get("totalpublish"), "oponChests", row.get("totalOpen"),
                    "myChestsImg", LifeApi.chestImages(store, m, false), "openChestsImg", LifeApi.chestImages(store, m, true), "lifeList", list(row));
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
            if (r.p("city") != null) m.city = r.p("city");
            // The profile screen sends its birth date with every change; it counts with the age change (1002) alone.
            if (r.p("birthDate") != null && r.p("updateType", "").contains("1002")) m.birthday = r.p("birthDate");
            if (r.p("photo") != null) m.headImg = r.p("photo");
            return Reply.ok("lifeList", list(friend(store, m, m)));
        });
        server.on("seTremark", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (store.member(r.p("remarkMmeberNo")) == null) return AccountApi.notMember();
            REMARKS.put(m.memberNo + ":" + store.member(r.p("remarkMmeberNo")).memberNo, r.p("nameRemark", ""));
            return Reply.ok();
        });
        server.on("gainPersonalProfileFlag", r -> Reply.ok("personalProfileFlag", r.member() != null && r.member().nickName != null ? "1001" : "1002"));
        server.on("findReportType", r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] t : REPORT_TYPES) rows.add(map("codeValue", t[0], "codeName", t[1]));
            return Reply.ok("lifeList", rows);
        });
        // A member reported from a life profile or a chest, for one of those reasons: kept as {reporter, reported, reason}.
        server.on("reportMemberNo", r -> {
            Store.Member m = r.member();
            if (m == null || store.member(r.p("reportAcc")) == null) return AccountApi.notMember();
            boolean known = false;
            for (String[] t : REPORT_TYPES) known |= t[0].equals(r.p("reportId"));
            if (!known) return Reply.error(LifeApi.BAD_PARAM, "参数规格错误");
            store.reports.add(new String[]{m.memberNo, store.member(r.p("reportAcc")).memberNo, r.p("reportId")});
            return Reply.ok();
        });

        // ---- third-party sign-in ----
        server.on("getThirdInfo", r -> {
            Store.Member m = store.member(THIRD.get(r.p("thirdType") + ":" + r.p("uid")));
            // An account bound to no member: both sign-in screens then offer to bind it (551018).
            return m == null ? Reply.error(AccountApi.NO_DATA, "未绑定会员")
                    : Reply.ok("memberPhone", m.phone, "memberPassword", m.password, "countryCode", "86");
        });
        server.on("checkCodeThirdBind", r -> {
            Store.Member m = store.member(r.p("phone"));
            if (!store.checkCode(r.p("phone"), r.p("verifyCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            // A phone no member holds: 551660, on which the app registers the member with this third-party account.
            if (m == null) return Reply.error("551660", "该手机号未注册");
            THIRD.put(r.p("thirdType") + ":" + r.p("uId"), m.memberNo);
            return Reply.ok("memberPhone", m.phone, "memberPassword", m.password, "countryCode", r.p("countryCode", "86"));
        });
        // Binding a third-party account to an existing member, who proves it with the member's password.
        server.on("thirdCorrelateRegister", r -> {
            Store.Member m = store.member(r.p("correlateNo"));
            if (m == null) return AccountApi.notMember();
            if (!m.password.equalsIgnoreCase(r.p("memberPassword", ""))) return Reply.error("551759", "密码错误");
            if (THIRD.containsKey(r.p("thirdType") + ":" + r.p("uId"))) return Reply.error("551765", "该账号已绑定");
            THIRD.put(r.p("thirdType") + ":" + r.p("uId"), m.memberNo);
            return Reply.ok("memberPhone", m.phone, "memberPassword", m.password);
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
            // The brand list asks its default list with the key "0000".
            String key = "0000".equals(r.p("searchKey")) ? "" : r.p("searchKey", "");
            for (Store.Shop s : store.shops) {
                if (!s.name.contains(key)) continue;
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
        // ---- live rooms: none in the stand-in ----
        StandInServer.Handler none = r -> Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        server.on("bannerToLiveRoom", none);
        server.on("liveGiftResource", none);

        // ---- recharge records (the wallet's card top-ups) ----
        StandInServer.Handler recharges = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Transaction t : m.transactions) {
                if (!"1068".equals(t.type) && !"1109".equals(t.type) && !"1004".equals(t.type)) continue;
                rows.add(map("rechargeId", t.id, "ordIdState", t.state, "tradeAmount", t.amount, "createTime", t.time,
                        "ordIdStateStr", "交易成功", "consumType", t.type, "bankName", "", "rechargeStatus", t.state));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        };
        // orderLogo 1002, which every caller's 转出 tab sends: the fund-outs; else the top-ups.
        server.on("queryRechargeTreasure", r -> "1002".equals(r.p("orderLogo")) ? WalletApi.fundOuts(store, r) : recharges.handle(r));
        // orderLogo 1001: the fund-ins (the records' 转入 tab); 1002: the wealth holdings a fund-out may take (RechargeCheckOutNewActivity);
        // 1003: their income (TotalPorfitActivity).
        server.on("queryRechargeTreasureNew", r -> "1001".equals(r.p("orderLogo")) ? WalletApi.fundIns(store, r)
                : "1002".equals(r.p("orderLogo")) ? WalletApi.holdings(store, r)
                : "1003".equals(r.p("orderLogo")) ? WalletApi.incomes(store, r) : recharges.handle(r));
        server.on("queryRechargeTreasureDetails", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Order fundIn = "1001".equals(r.p("orderLogo")) ? store.order(r.p("orderId", "")) : null;
            if (fundIn != null && fundIn.memberNo.equals(m.memberNo) && "转入理财".equals(fundIn.title)) {
                Map<String, Object> detail = WalletApi.fundIn(store, fundIn);
                detail.putAll(map("actualAccountAmount", detail.get("tradeAmount"), "rateAmount", "0", "memberNo", m.memberNo));
                return Reply.ok(detail);
            }
            for (Store.Transaction t : m.transactions) {
                if (t.id.equals(r.p("orderId")) && "1002".equals(r.p("orderLogo")) && "1150".equals(t.type)) {
                    return Reply.ok(WalletApi.fundOut(store, m, t));
                }
                // Else by its id, or its order's as the bills name it (a fund-in or fund-out there reads as its record shows it).
                if (t.id.equals(r.p("orderId")) || r.p("orderId", "").equals(t.orderId)) {
                    Store.Order in = "1149".equals(t.type) ? store.order(t.orderId) : null;
                    return Reply.ok("column", "1150".equals(t.type) ? WalletApi.fundOut(store, m, t) : in != null ? WalletApi.fundIn(store, in)
                            : map("rechargeId", t.id, "ordIdState", t.state, "tradeAmount", t.amount, "createTime", t.time,
                            "ordIdStateStr", "交易成功", "consumType", t.type, "actualAccountAmount", t.amount, "rateAmount", "0",
                            "memberNo", m.memberNo));
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        // A recharge order: paid by card (PayApi) it raises the balance; the pay SDK stand-ins answer unpaid.
        server.on("productRechargeOrders", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            try {
                if (new BigDecimal(r.p("tradeAmount", "0")).signum() <= 0) return Reply.error("551025", "reqParam中的参数格式不正确");
            } catch (NumberFormatException e) {
                return Reply.error("551025", "reqParam中的参数格式不正确");
            }
            Reply reply = PayApi.recharge(store, m, r.p("tradeAmount"), r.p("ordIdName", "余额充值"), r.p("unPayOrdId"));
            reply.content.put("consumType", r.p("consumType"));
            return reply;
        });
    }
}
