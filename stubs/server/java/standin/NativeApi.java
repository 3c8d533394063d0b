package standin;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Server stand-in: the sign-in, chat, chest-game and card-payment servers that the native
 * JniNetwork stand-in calls at /jni/&lt;method&gt;. A reply's code is the native call's return value
 * (0 success, the app's negative native codes otherwise); its content fills the caller's Ref
 * object field by field, and @op / @push entries reach the app's listeners.
 */
final class NativeApi {
    static final String NOT_LOGGED_IN = "-1108", NO_ACCOUNT = "-1014", WRONG_PASSWORD = "-2104";

    /** Per-treasure players, and each member's opened chests. */
    private static final Map<String, List<String>> PLAYERS = new HashMap<>();
    /** Per-treasure players' times of entering the room (ms). */
    private static final Map<String, Map<String, Long>> ENTERED = new HashMap<>();
    /** Per-treasure players frozen by another's frozen prop. */
    private static final Map<String, List<String>> FROZEN = new HashMap<>();
    /** The app version each member signed in with. */
    private static final Map<String, String> VERSIONS = new HashMap<>();
    /** The device each member is bound to (the one it signed in from, or confirmed by the safety check), and one awaiting it. */
    private static final Map<String, String> DEVICES = new HashMap<>(), NEW_DEVICES = new HashMap<>();
    /** The session each message was last handed to, pushed or fetched (a message is handed once to a session until it is read). */
    private static final Map<String, String> PUSHED = new HashMap<>();

    private NativeApi() {
    }

    static void reset() {
        PLAYERS.clear();
        ENTERED.clear();
        FROZEN.clear();
        VERSIONS.clear();
        DEVICES.clear();
        NEW_DEVICES.clear();
        PUSHED.clear();
    }

    /** The safety check passed on the member's phone: the device that signed in last becomes the member's. */
    static void deviceConfirmed(Store.Member m) {
        if (m != null && NEW_DEVICES.containsKey(m.memberNo)) DEVICES.put(m.memberNo, NEW_DEVICES.remove(m.memberNo));
    }

    static String serve(StandInServer server, String method, Map<String, String> form) {
        Request request = new Request(method, 0, form, server.store);
        request.params.putAll(form);
        request.memberNo = form.get("sessionAccount");
        StandInServer.Handler handler = server.nativeHandlers.get(method);
        Reply reply;
        synchronized (server.store) {
            reply = handler == null ? Reply.error("-9001", "") : handler.handle(request);
        }
        StringBuilder out = new StringBuilder("ret=").append(reply.code).append('\n');
        lines(out, "", reply.content);
        if (Boolean.getBoolean("standin.trace")) System.out.println("TRACE jni " + method + " " + form + " -> " + out.toString().replace('\n', ' '));
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static void lines(StringBuilder out, String prefix, Map<String, Object> content) {
        for (Map.Entry<String, Object> e : content.entrySet()) {
            if (e.getValue() instanceof List) {
                List<Object> items = (List<Object>) e.getValue();
                out.append(prefix).append(e.getKey()).append('=').append(items.size()).append('\n');
                for (int i = 0; i < items.size(); i++) {
                    lines(out, prefix + e.getKey() + "." + i + ".", (Map<String, Object>) items.get(i));
                }
            } else {
                out.append(prefix).append(e.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8).replace("+", "%20")).append('\n');
            }
        }
    }

    /** The signed-in member a call is made for; null when the session does not hold. */
    private static Store.Member session(Request r) {
        Store.Member m = r.member();
        return m != null && m.session != null && m.session.equals(r.p("session")) ? m : null;
    }

    private static Reply loggedOut() {
        return new Reply(NOT_LOGGED_IN, "", Reply.map("@loginAgain", "1"));
    }

    private static Reply ok(Object... keyValues) {
        return new Reply("0", "", Reply.map(keyValues));
    }

    /** Chat text, names and other member texts travel as the hex of their GBK bytes ("" for none). */
    static String gbkHex(String text) {
        StringBuilder hex = new StringBuilder();
        if (text == null) return "";
        for (byte b : text.getBytes(Charset.forName("GBK"))) hex.append(String.format("%02X", b & 0xff));
        return hex.toString();
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- sign-in and session ----
        server.onNative("connectLoginServer", r -> {
            Store.Member m = store.member(r.p("account"));
            if (m == null) return Reply.error(NO_ACCOUNT, "");
            if (!m.password.equalsIgnoreCase(r.p("password", ""))) return Reply.error(WRONG_PASSWORD, "");
            m.session = UUID.randomUUID().toString();
            VERSIONS.put(m.memberNo, r.p("version", store.lastVersion));
            // A member is bound to the device it first signed in from; a sign-in from another is a device change, which the app's
            // safety check confirms (checkCodePlace, checkCode).
            String device = r.p("device", "");
            if (!device.isEmpty()) DEVICES.putIfAbsent(m.memberNo, device);
            if (device.isEmpty() || DEVICES.get(m.memberNo).equals(device)) {
                NEW_DEVICES.remove(m.memberNo);
                return ok("@account", m.memberNo, "@session", m.session, "@op", "登录成功");
            }
            NEW_DEVICES.put(m.memberNo, device);
            return ok("@account", m.memberNo, "@session", m.session, "@replaceDevice", "1", "@op", "登录成功");
        });
        server.onNative("autoLoginInfo", r -> session(r) == null ? loggedOut() : ok());
        server.onNative("connectMainServer", r -> session(r) == null ? loggedOut() : ok());
        server.onNative("connectChatServer", r -> session(r) == null ? loggedOut() : ok());
        server.onNative("signOut", r -> {
            Store.Member m = session(r);
            if (m != null) m.session = null;
            return ok();
        });
        server.onNative("uploadLogInfo", r -> ok());
        server.onNative("getLastVersion", r -> {
            int cmp = compareVersions(store.lastVersion, VERSIONS.getOrDefault(r.memberNo, store.lastVersion));
            return new Reply(cmp > 0 ? "1" : "0", "", Reply.map("lastVersion", store.lastVersion));
        });
        server.onNative("getMemberInfo", r -> {
            if (session(r) == null) return loggedOut();
            Store.Member m = store.member(r.p("account"));
            if (m == null) return Reply.error(NO_ACCOUNT, "");
            // Text fields travel as GBK hex (the app's readers decode them so).
            return ok("leveMemcht", m.leveMemcht, "levelId", m.levelId, "levelName", gbkHex(m.levelId == 0 ? "VIP Professional" : "尊敬的普通会员"),
                    "memberHeadImg", m.headImg == null ? "" : m.headImg, "rebindState", m.cards.isEmpty() ? 1001 : 1003,
                    "certificateStatus", Integer.parseInt(m.certification()),
                    "terminaCount", m.terminalId == null ? 0 : 1, "isUseCertCard", 0, "bindPhone", m.phone,
                    "bindTerminal", m.terminalId == null ? "" : m.terminalId, "preminuMemDays", 0,
                    "splitPayment", 0, "accountName", m.memberNo, "sex", gbkHex(m.sex), "country", gbkHex("中国"), "province", gbkHex(m.province),
                    "city", gbkHex(m.city), "signStr", gbkHex(m.signStr), "nickName", gbkHex(m.nickName), "userInfoIntact", 1,
                    "md5SignKey", m.md5SignKey, "email", m.email == null ? "" : m.email);
        });

        // ---- messages and friends ----
        server.onNative("getOfflineMessage", r -> pushUnread(store, r, false));
        server.onNative("getOfflineSysNotice", r -> pushUnread(store, r, true));
        server.onNative("getMsgData", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            for (Store.Message msg : store.messages) {
                // A message is read by its receiver (or its sender) only.
                if (msg.id.equals(r.p("id")) && (msg.to.equals(m.memberNo) || msg.from.equals(m.memberNo))) {
                    return ok("outMsgId", msg.id, "msgType", msg.type, "sendAccount", msg.from, "recvAccount", msg.to,
                            "sextraMsg", gbkHex(msg.content), "msgCreateTime", msg.time);
                }
            }
            return Reply.error("-1147", "");
        });
        // The app marks each message it has taken in as read by its id.
        server.onNative("setMsgReaded", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            for (Store.Message msg : store.messages) {
                if (msg.to.equals(m.memberNo) && msg.id.equals(r.p("recver"))) msg.read = true;
            }
            return ok();
        });
        // The held connection: the messages for the signed-in member that it was not yet pushed (with the seller's shipments and
        // staff's answers due by now), each pushed once to the session.
        server.onNative("pushes", r -> {
            Store.Member m = session(r);
            if (m == null) return Reply.error(NOT_LOGGED_IN, "");
            OrderApi.ordersOf(store, m);
            ServiceApi.answers(store, m);
            StringBuilder ids = new StringBuilder();
            for (Store.Message msg : store.messages) {
                if (msg.to.equals(m.memberNo) && !msg.read && !m.session.equals(PUSHED.put(msg.id, m.session))) {
                    ids.append(ids.length() == 0 ? "" : ";").append(msg.id);
                }
            }
            return ids.length() == 0 ? ok() : ok("@push", ids.toString());
        });
        server.onNative("sendConfidantChat", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            Store.Member to = store.member(r.p("receiver"));
            if (to == null) return Reply.error("-1141", "");
            // The sender's kinds (1 text, 2 image, 3 voice, 22 chest) arrive as the pushed types 3, 4, 5, 22; the message carries
            // the uploaded file's save-key, which the friend's phone downloads.
            int type = r.i("msgType", 1);
            Store.Message msg = message(store, m.memberNo, to.memberNo, type >= 1 && type <= 3 ? type + 2 : type, r.p("tokens", r.p("content", "")));
            return ok("outSendAccount", m.memberNo, "outRecvAccount", to.memberNo, "outServerMsgId", msg.id, "outLocalMsgId", msg.id);
        });
        server.onNative("searchAccount", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            Store.Member found = store.member(r.p("key"));
            if (found == null) return Reply.error("-1277", "");
            return ok("confidantAccount", found.memberNo, "confidant", m.friends.contains(found.memberNo) ? 1 : 0,
                    // 1001: added without verification (real name certified, as findFriendDes' isAddCert), 1002: asked first.
                    "verification", found.certificateStatus == 1 ? 1001 : 1002,
                    "signature", gbkHex(found.signStr), "country", gbkHex("中国"), "province", gbkHex(found.province),
                    "city", gbkHex(found.city), "headerImg", found.headImg == null ? "" : found.headImg, "sex", gbkHex(found.sex),
                    "name", gbkHex(found.nickName), "crc32Time", "0");
        });
        server.onNative("addConfidantAccount", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            // The screens pass the member (account or phone) second and the verification text third.
            Store.Member other = store.member(r.p("auth"));
            if (other == null) return Reply.error("-1295", "");
            // A member whose real name is certified (isAddCert 1001) is added at once (1001); any other is asked first (1002)
            // and becomes a friend once accepting with verificationConfidant.
            if (other.certificateStatus != 1) {
                message(store, m.memberNo, other.memberNo, 1, plain(r.p("opAccount", "")));
                return ok("confidantAccount", other.memberNo, "addResult", 1002, "confidantIndex", -1);
            }
            befriend(m, other);
            message(store, m.memberNo, other.memberNo, 2, m.nickName + "已添加你为好友");
            return ok("confidantAccount", other.memberNo, "addResult", 1001, "confidantIndex", m.friends.indexOf(other.memberNo));
        });
        server.onNative("deleteConfidant", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            m.friends.remove(r.p("opAccount"));
            return ok();
        });
        server.onNative("getConfidantData", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            Store.Member f = store.member(r.p("opAccount"));
            if (f == null || !m.friends.contains(f.memberNo)) return Reply.error("-1339", "");
            // Every text field travels as GBK hex (the friend lists decode them all so).
            return ok("userFirend", f.memberNo, "signature", gbkHex(f.signStr), "country", gbkHex("中国"),
                    "province", gbkHex(f.province), "city", gbkHex(f.city), "headerImg", f.headImg == null ? "" : f.headImg, "sex", gbkHex(f.sex),
                    "name", gbkHex(f.nickName), "mobile", f.phone, "remark", gbkHex(ServiceApi.remark(m, f)), "isRead", 1, "currentAccount", m.memberNo,
                    "confidantIndex", m.friends.indexOf(f.memberNo));
        });
        server.onNative("getMemberDeviceToken", r -> {
            Store.Member m = session(r);
            return m == null ? loggedOut() : ok("deviceToken", Crypto.md5("device:" + m.memberNo));
        });
        // A member's push to another (a collection notice): GBK hex text, kept as a message.
        server.onNative("addPushMessage", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            Store.Member to = store.member(r.p("receiver"));
            if (to == null) return Reply.error("-1141", "");
            message(store, m.memberNo, to.memberNo, r.i("msgType", 3), plain(r.p("content", "")));
            return ok();
        });
        // The friend list syncs as one group (id 1) whose CRC32 follows the member's friends; the group is its accounts, ";"-separated.
        server.onNative("getConfidantGourp", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            return r.i("groupId", 0) != 1 ? ok("outAccount", m.memberNo) : ok("outAccount", m.memberNo, "outGroupId", 1,
                    "outConfidantGourp", ";" + String.join(";", m.friends));
        });
        server.onNative("checkConfidantGroupCrc32", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(String.join(";", m.friends).getBytes(StandardCharsets.UTF_8));
            int value = m.friends.isEmpty() ? 0 : (int) crc.getValue();
            return ok("outAccount", m.memberNo, "outGroupId", m.friends.isEmpty() ? 0 : 1, "outGroupCrc32", value == 0 && !m.friends.isEmpty() ? 1 : value);
        });
        // The phone book's numbers ("n1;n2;...;"), each 1 (a member and a friend), 2 (a member, not a friend) or 3 (no member).
        server.onNative("phoneConfidantState", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            List<String> phones = new ArrayList<>();
            StringBuilder states = new StringBuilder();
            for (String phone : r.p("phone", "").split(";")) {
                if (phone.isEmpty()) continue;
                Store.Member x = store.members.stream().filter(o -> phone.equals(o.phone)).findFirst().orElse(null);
                phones.add(phone);
                states.append(states.length() == 0 ? "" : ",").append(x == null ? 3 : m.friends.contains(x.memberNo) ? 1 : 2);
            }
            return ok("outPhone", String.join(";", phones), "outState", states.toString());
        });
        server.onNative("verificationConfidant", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            // The member accepts another's friend request (a verification message from that member).
            Store.Member other = store.member(r.p("phone"));
            if (other == null || store.messages.stream().noneMatch(msg -> msg.type == 1 && msg.from.equals(other.memberNo)
                    && msg.to.equals(m.memberNo))) return Reply.error("-1310", "");
            befriend(m, other);
            message(store, m.memberNo, other.memberNo, 6, m.nickName + "已通过你的好友验证");
            return ok("outAccount", m.memberNo, "outVerifyAccount", other.memberNo);
        });

        // ---- chest game ----
        server.onNative("enterTreasure", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            Store.Chest chest = LifeApi.chest(store, r.p("treasureId", ""));
            // The room's state as the app reads it: 1001 open to enter, 1002 already opened, 1003 no such chest (none released).
            if (chest == null || !LifeApi.released(store, chest)) return ok("outTreasureId", r.p("treasureId", ""), "outTreasureState", 1003);
            if (chest.opener != null) return ok("outTreasureId", chest.id, "outTreasureState", 1002);
            List<String> players = PLAYERS.computeIfAbsent(chest.id, k -> new ArrayList<>());
            if (!players.contains(m.memberNo)) players.add(m.memberNo);
            ENTERED.computeIfAbsent(chest.id, k -> new HashMap<>()).putIfAbsent(m.memberNo, System.currentTimeMillis());
            return ok("outTreasureId", chest.id, "outTreasureState", 1001, "outCurUserCount", players.size(),
                    "outAccelerateKeyNum", chest.speedKeys, "outTreasureWaitTime", chest.waitMillis);
        });
        server.onNative("exitTreasure", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            List<String> players = PLAYERS.computeIfAbsent(r.p("treasureId", ""), k -> new ArrayList<>());
            players.remove(m.memberNo);
            ENTERED.getOrDefault(r.p("treasureId", ""), new HashMap<>()).remove(m.memberNo);
            return ok("outTreasureId", r.p("treasureId"), "outCurUserCount", players.size());
        });
        server.onNative("openTreasure", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            Store.Chest chest = LifeApi.chest(store, r.p("treasureId", ""));
            // The room reads 1001 opened by this member, 1003 no such chest, 1004 opened already (by outOpenAccount).
            if (chest == null || !LifeApi.released(store, chest)) return ok("outTreasureId", r.p("treasureId", ""), "outResult", 1003);
            if (chest.opener != null) return ok("outTreasureId", chest.id, "outResult", 1004, "outOpenAccount", chest.opener);
            // Opened before the wait is over (number 1002) with the chest's speed-up keys, twice as many when others are in the room:
            // 1420 when the member is frozen here, 1399 when the chest has no speed-up or the member too few keys.
            if (r.i("number", 0) == 1002) {
                List<String> players = PLAYERS.getOrDefault(chest.id, new ArrayList<>());
                int cost = players.size() <= 1 ? chest.speedKeys : 2 * chest.speedKeys;
                if (FROZEN.getOrDefault(chest.id, new ArrayList<>()).contains(m.memberNo)) return Reply.error("1420", "");
                if (chest.speedKeys <= 0 || LifeApi.owned(store, m, "钥匙") < cost) return Reply.error("1399", "");
                for (int i = 0; i < cost; i++) LifeApi.use(store, m, "钥匙");
            }
            // A wish (isDream 1002) only opens to be seen: it stays open until someone takes it up and pays for it.
            if (!"1002".equals(chest.isDream)) LifeApi.open(store, chest, m);
            // The others in the room hear who opened it (pushed type 14, "宝箱被<account>开启", as the room reads it).
            for (String player : PLAYERS.getOrDefault(chest.id, new ArrayList<>())) {
                if (!player.equals(m.memberNo)) message(store, m.memberNo, player, 14, "宝箱被" + m.memberNo + "开启");
            }
            return ok("outTreasureId", chest.id, "outResult", 1001, "outOpenAccount", m.memberNo);
        });
        // Freezes a player of the room (value) with one of the member's frozen props: outResult 1001, else 1002.
        server.onNative("useFrozen", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            Store.Member target = store.member(r.p("value", ""));
            String room = r.p("treasureId", "");
            boolean frozen = target != null && PLAYERS.getOrDefault(room, new ArrayList<>()).contains(target.memberNo)
                    && LifeApi.use(store, m, "冰冻");
            if (frozen) FROZEN.computeIfAbsent(room, k -> new ArrayList<>()).add(target.memberNo);
            return ok("outTreasureId", room, "outResult", frozen ? 1001 : 1002);
        });
        server.onNative("usePerspective", r -> session(r) == null ? loggedOut() : ok("outTreasureId", r.p("treasureId")));
        server.onNative("invitedJoinTreasure", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            Store.Member other = store.member(r.p("opAccount"));
            if (other == null) return Reply.error("-1277", "");
            // 1414: the friend is in the chest's room already; 1001: invited.
            if (PLAYERS.getOrDefault(r.p("treasureId", ""), new ArrayList<>()).contains(other.memberNo)) return Reply.error("1414", "");
            message(store, m.memberNo, other.memberNo, 20, r.p("treasureId", ""));
            return ok("outTreasureId", r.p("treasureId"), "outAccount", other.memberNo, "outResult", 1001);
        });
        server.onNative("getTreasureUserList", r -> {
            if (session(r) == null) return loggedOut();
            List<Object> users = new ArrayList<>();
            Store.Chest chest = LifeApi.chest(store, r.p("treasureId", ""));
            long wait = chest == null ? 0 : chest.waitMillis;
            for (String account : PLAYERS.getOrDefault(r.p("treasureId", ""), new ArrayList<>())) {
                Store.Member p = store.member(account);
                // Each player's wait and how much of it has passed since they entered (ms): the app counts down the rest.
                long entered = ENTERED.getOrDefault(r.p("treasureId", ""), new HashMap<>()).getOrDefault(account, System.currentTimeMillis());
                users.add(Reply.map("account", account, "nickName", gbkHex(p == null ? account : p.nickName),
                        "frozenState", FROZEN.getOrDefault(r.p("treasureId", ""), new ArrayList<>()).contains(account) ? 1002 : 1001,
                        "useFrozenState", 0, "passedTime", Math.min(System.currentTimeMillis() - entered, wait), "waitTime", wait, "headerImg", ""));
            }
            return ok("outTreasureId", r.p("treasureId"), "outCurUserCount", users.size(), "outUserList", users);
        });
        server.onNative("getUserProps", r -> {
            Store.Member m = session(r);
            if (m == null) return loggedOut();
            return ok("outAccount", m.memberNo, "outPropsKeyCount", LifeApi.owned(store, m, "钥匙"),
                    "outPropsFrozenCount", LifeApi.owned(store, m, "冰冻"), "outPropsPerspectiveCount", LifeApi.owned(store, m, "透视"));
        });

        CardPayments.register(server);
    }

    /** The text of GBK hex (as the app sends texts); anything that is not hex stays as it is. */
    static String plain(String hex) {
        if (!hex.matches("([0-9A-Fa-f]{2})*")) return hex;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        return new String(bytes, Charset.forName("GBK"));
    }

    private static void befriend(Store.Member a, Store.Member b) {
        if (!a.friends.contains(b.memberNo)) a.friends.add(b.memberNo);
        if (!b.friends.contains(a.memberNo)) b.friends.add(a.memberNo);
    }

    static Store.Message message(Store store, String from, String to, int type, String content) {
        Store.Message msg = new Store.Message();
        msg.id = store.newId("M");
        msg.from = from;
        msg.to = to;
        msg.type = type;
        msg.content = content;
        msg.time = Store.now();
        store.messages.add(msg);
        // A notice also goes through the push service to the device the member registered (verTokens), titled as the notice.
        Store.Member member = store.member(to);
        byte[] notice = store.uploads.get("/chatfile" + content);
        if (type == 11 && member != null && member.pushId != null && notice != null) {
            String title = com.google.gson.JsonParser.parseString(new String(notice, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("messageList").get("messageTitle").getAsString();
            cn.jpush.android.api.JPushInterface.push(member.pushId, title, "{\"msgId\":\"" + msg.id + "\"}");
        }
        return msg;
    }

    /** Hands the member's unread message ids to the app's push listener ("id;id;..."), each once to a session, pushed or fetched. */
    private static Reply pushUnread(Store store, Request r, boolean system) {
        Store.Member m = session(r);
        if (m == null) return loggedOut();
        if (system) OrderApi.ordersOf(store, m); // ships what is due, with its notice
        StringBuilder ids = new StringBuilder();
        for (Store.Message msg : store.messages) {
            if (msg.to.equals(m.memberNo) && !msg.read && (msg.type == 11) == system && !m.session.equals(PUSHED.put(msg.id, m.session))) {
                ids.append(ids.length() == 0 ? "" : ";").append(msg.id);
            }
        }
        return ids.length() == 0 ? ok() : ok("@push", ids.toString());
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
