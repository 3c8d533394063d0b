package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.MallApi.img;
import static standin.Reply.list;
import static standin.Reply.map;

/**
 * Server stand-in: the older account screens' methods: the profile, the settlement card, the
 * card reader bound to the account, followed goods and shops, members recharged for, and the
 * app's bookkeeping calls (actions, tokens, time).
 */
final class ProfileApi {
    /** "Link members" each member recharged for, remembered when asked (findMemberInfo saveType 1001). */
    private static final Map<String, Set<String>> LINKS = new HashMap<>();
    /** Collection fees, in ten-thousandths: settled at once, or the next day. */
    private static final long REAL_TIME_RATE = 60, NEXT_DAY_RATE = 50;

    private ProfileApi() {
    }

    static void reset() {
        LINKS.clear();
    }

    /** Text the app sent as Base64 of its UTF-8 bytes; as it came when it is not Base64. */
    private static String unbase64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static Map<String, Object> terminal(Store.Member m) {
        return map("terminalId", m.terminalId, "terminalNo", m.terminalId, "memberNo", m.memberNo, "typeName", "PN 蓝牙刷卡器",
                "typeImg", img("/img/terminal_pn.png"), "terminalType", "3004", "terminalRemark", "", "barCode", m.terminalId,
                "serialNumber", m.terminalId, "bindingTime", Store.now());
    }

    private static Reply setProfile(Request r, java.util.function.BiConsumer<Store.Member, String> set, String field, boolean base64) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        String value = r.p(field);
        if (value == null || value.isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
        set.accept(m, base64 ? unbase64(value) : value);
        return Reply.ok();
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- the profile ----
        server.on("alterNickName", r -> setProfile(r, (m, v) -> m.nickName = v, "newNickName", true));
        server.on("alterSingStr", r -> setProfile(r, (m, v) -> m.signStr = v, "signStr", true));
        server.on("alterMemberGender", r -> setProfile(r, (m, v) -> m.sex = v, "memberGender", false));
        server.on("alterMemberHeadImg", r -> setProfile(r, (m, v) -> m.headImg = v, "headImg", false));
        server.on("alterMemberAddress", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (r.p("province", "").isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            m.province = r.p("province");
            m.city = r.p("city", "");
            return Reply.ok();
        });
        server.on("getPhoneOrMemberNo", r -> {
            Store.Member m = store.member(r.p("memberNo"));
            return m == null ? AccountApi.notMember() : Reply.ok("column", map("memberNo", m.memberNo, "memberPhone", m.phone, "phone", m.phone));
        });
        server.on("memberRegisterCheckPhoneNew", r -> {
            Store.Member m = store.member(r.p("phone"));
            // memberNo: the account name suggested for the new member; the registration screen takes 6 to 16 characters, not all digits.
            return m != null ? Reply.error("551272", "手机号已经被注册")
                    : Reply.ok("memberPhone", r.p("phone"), "memberNo", "tdd" + r.p("phone"), "countryCode", r.p("countryCode", "86"));
        });
        server.on("isCertificationByIdCard", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String name = r.p("realName", ""), idCard = r.p("idCard", "");
            if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) return Reply.error("551252", "身份证号不合法");
            if (m.certificateStatus == 1 && (!name.equals(m.realName) || !idCard.equalsIgnoreCase(m.idCard))) return Reply.error("551028", "身份信息不符");
            m.realName = name;
            m.idCard = idCard;
            m.certificateStatus = 1;
            return Reply.ok();
        });

        // ---- recharging for another member ----
        server.on("findMemberInfo", r -> {
            Store.Member m = r.member(), other = store.member(r.p("tempMember"));
            if (m == null || other == null) return AccountApi.notMember();
            if ("1001".equals(r.p("saveType")) && !other.memberNo.equals(m.memberNo)) {
                LINKS.computeIfAbsent(m.memberNo, k -> new LinkedHashSet<>()).add(other.memberNo);
            }
            return Reply.ok("memberNo", other.memberNo, "memberName", other.nickName, "memberHeadImg", other.headImg);
        });
        server.on("findLinkMember", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (String no : LINKS.getOrDefault(m.memberNo, new LinkedHashSet<>())) {
                Store.Member other = store.member(no);
                if (other != null) {
                    rows.add(map("linkMemberNo", no, "receiveMemberNo", no, "memberName", other.nickName, "memberHeadImg", other.headImg,
                            "collectionAccount", other.phone));
                }
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("deleteLinkMember", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            return LINKS.getOrDefault(m.memberNo, new LinkedHashSet<>()).remove(r.p("linkManId")) ? Reply.ok()
                    : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });

        // ---- the settlement card (where card collections are paid out) ----
        server.on("queryMemberBindInfo", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (m.cards.isEmpty()) return Reply.ok("bankCard", "", "bankName", "", "bankCode", "");
            // The settlement card is the first: 551001 asks the member to complete its branch, 551697 lets the collection go on.
            Store.Card c = m.cards.get(0);
            Map<String, Object> card = map("bankCard", c.cardNo, "bankName", c.bankName, "bankCode", c.bankCode);
            return c.settlementIncomplete ? Reply.ok(card) : new Reply("551697", "结算卡信息完整", card);
        });
        server.on("updateMemberBindInfoNew", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String cardNo = r.p("cardNo", "").replace(" ", "");
            for (Store.Card c : m.cards) {
                if (c.cardNo.equals(cardNo)) {
                    // The branch the member picked completes the card's settlement info (the stand-in's review passes at once).
                    for (String field : new String[]{"accBankPro", "accBankCity", "openBankName", "acctRecCode"}) {
                        if (r.p(field, "").isEmpty()) return Reply.error("551028", "请完善开户行信息");
                    }
                    c.accBankPro = r.p("accBankPro");
                    c.accBankCity = r.p("accBankCity");
                    c.openBankName = r.p("openBankName");
                    c.acctRecCode = r.p("acctRecCode");
                    c.settlementIncomplete = false;
                    m.cards.remove(c);
                    m.cards.add(0, c);
                    return Reply.ok();
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("bindBankCardByMemberNoNew", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String cardNo = r.p("bankCard", "").replace(" ", "");
            Store.Bank bank = store.bankOfCard(cardNo);
            if (bank == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            if (!r.p("mobilePhone", "").matches("1\\d{10}")) return Reply.error("551443", "手机号验证错误");
            for (Store.Card c : m.cards) if (c.cardNo.equals(cardNo)) return Reply.ok();
            Store.Card card = new Store.Card();
            card.id = store.newId("B");
            card.cardNo = cardNo;
            card.bankCode = bank.code;
            card.bankName = bank.name;
            card.cardType = AccountApi.cardType(cardNo);
            card.phone = r.p("mobilePhone");
            card.holder = r.p("cardholder", m.realName);
            m.cards.add(card);
            return Reply.ok();
        });
        server.on("findMemberNoInfoByPos", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> banks = new ArrayList<>();
            for (Store.Card c : m.cards) {
                banks.add(map("bankName", c.bankName, "bankCard", c.cardNo, "bankLogo", img("/img/bank_" + c.bankCode.toLowerCase() + ".png"),
                        "isAuditCard", "1002", "auditStatus", "1002", "auditCardId", c.id, "cardholder", c.holder, "bankCardAuthStatus", "1001"));
            }
            return Reply.ok("isC", m.certification(), "payChannelState", "1001",
                    "isHaveDeal", m.transactions.isEmpty() ? "1002" : "1001", "isMerMember", "1002",
                    "bankList", banks, "terminal", m.terminalId == null ? null : list(terminal(m)));
        });

        // ---- collection (settlement) cards: the first of the member's cards is where collections are paid out ----
        server.on("queryBankAuditCard", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Card c : m.cards) {
                rows.add(map("bankName", c.bankName, "bankCard", c.cardNo, "bankLogo", img("/img/bank_" + c.bankCode.toLowerCase() + ".png"),
                        // isAuditCard 1002: the receiving (first) card; its review and a pending change as the card holds them.
                        "auditCardId", c.id, "cardholder", c.holder, "auditStatus", c.auditStatus, "isAuditCard", rows.isEmpty() ? "1002" : "1001",
                        "bankCardAuthStatus", c.authStatus));
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        StandInServer.Handler settle = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (m.certificateStatus != 1) return Reply.error("551368", "根据相关法律要求，请先通过实名认证");
            for (Store.Card c : m.cards) {
                if (c.cardNo.equals(r.p("bankCard", "").replace(" ", ""))) {
                    m.cards.remove(c);
                    m.cards.add(0, c);
                    return Reply.ok();
                }
            }
            return Reply.error("551702", "银行卡不存在");
        };
        server.on("setBankAuditCard", settle);
        server.on("setBankCardAction", settle);
        server.on("removeBankAuditCard", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            return m.cards.removeIf(c -> c.cardNo.equals(r.p("bankCard", "").replace(" ", ""))) ? Reply.ok()
                    : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("addBankAuditCard", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String cardNo = r.p("bankCard", "").replace(" ", "");
            Store.Bank bank = store.bankOfCard(cardNo);
            if (bank == null) return Reply.error(AccountApi.NO_DATA, "不支持该银行卡");
            for (Store.Card c : m.cards) {
                if (!c.cardNo.equals(cardNo)) continue;
                if (!"1004".equals(c.authStatus) && !"1001".equals(c.authStatus)) return Reply.error("551316", "该银行卡已绑定");
                // A card not bound or refused, photographed again: its review passes at once, with the branch sent.
                c.accBankPro = r.p("accBankPro", c.accBankPro);
                c.accBankCity = r.p("accBankCity", c.accBankCity);
                c.openBankName = r.p("openBankName", c.openBankName);
                c.acctRecCode = r.p("acctRecCode", c.acctRecCode);
                c.authStatus = "1003";
                return Reply.ok();
            }
            Store.Card card = new Store.Card();
            card.id = store.newId("B");
            card.cardNo = cardNo;
            card.bankCode = bank.code;
            card.bankName = bank.name;
            card.cardType = AccountApi.cardType(cardNo);
            card.phone = m.phone;
            card.holder = r.p("userName", m.realName);
            m.cards.add(card);
            return Reply.ok();
        });
        // Collection fees: real-time (T+0) or next-day settlement, in ten-thousandths of the amount.
        server.on("findMemberPoundage", r -> {
            String amount = r.p("amount", "0");
            if (!amount.matches("\\d+")) return Reply.error("551025", "reqParam中的参数格式不正确");
            long a = Long.parseLong(amount), real = a * REAL_TIME_RATE / 10000, notReal = a * NEXT_DAY_RATE / 10000;
            boolean realTime = "1001".equals(r.p("realTime"));
            return Reply.ok("amount", amount, "serviceCharge", String.valueOf(realTime ? real : notReal), "terminalId", r.p("terminalId", ""),
                    "realTime", r.p("realTime", "1002"), "realValue", String.valueOf(REAL_TIME_RATE), "notRealValue", String.valueOf(NEXT_DAY_RATE),
                    "realValueMoney", String.valueOf(real), "notRealValueMoney", String.valueOf(notReal), "isRealTime", "1001",
                    "terminalNo", r.p("terminalId", ""));
        });
        server.on("findMyDiscount", r -> Reply.ok("terminalId", r.p("terminalId", "0"), "realValue", String.valueOf(REAL_TIME_RATE),
                "notRealValue", String.valueOf(NEXT_DAY_RATE), "realValueNew", String.valueOf(REAL_TIME_RATE),
                "notRealValueNew", String.valueOf(NEXT_DAY_RATE), "notRealValueLv", String.valueOf(NEXT_DAY_RATE), "ountLv", String.valueOf(REAL_TIME_RATE),
                "auditDiscountLv", String.valueOf(NEXT_DAY_RATE)));
        // A collection may be settled in real time only to a member with a settlement card.
        server.on("findPayChannelDiscount", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            return m.cards.isEmpty() ? new Reply("551753", "请先添加结算卡", null) : Reply.ok();
        });

        // ---- the card reader bound to the account ----
        server.on("findMemberBindTerminal", r -> {
            Store.Member m = store.member(r.p("memberNo", r.memberNo));
            if (m == null) return AccountApi.notMember();
            return m.terminalId == null ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", terminal(m));
        });
        server.on("unbindTerminalById", r -> {
            Store.Member m = store.member(r.p("memberNo", r.memberNo));
            if (m == null) return AccountApi.notMember();
            if (m.terminalId == null || !m.terminalId.equals(r.p("terminalsId"))) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            m.terminalId = null;
            return Reply.ok();
        });
        server.on("queryTerminalMember", r -> {
            for (Store.Member m : store.members) {
                if (m.terminalId != null && m.terminalId.equalsIgnoreCase(r.p("barCode", ""))) return Reply.ok(terminal(m));
            }
            return Reply.error(AccountApi.NO_DATA, "该终端未绑定");
        });
        server.on("isSerialNumber", r -> {
            for (Store.Member m : store.members) {
                if (m.terminalId != null && m.terminalId.equalsIgnoreCase(r.p("barCode", "")) && m.terminalId.equalsIgnoreCase(r.p("serialNumber", ""))) {
                    return Reply.ok(terminal(m));
                }
            }
            return Reply.error("551028", "序列号与终端不符");
        });
        server.on("unbundlingSerialNumber", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (!store.checkCode(m.phone, r.p("verifyCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            for (Store.Member owner : store.members) {
                if (owner.terminalId != null && owner.terminalId.equalsIgnoreCase(r.p("terminalId", ""))) {
                    Map<String, Object> t = terminal(owner);
                    owner.terminalId = null;
                    return Reply.ok(t);
                }
            }
            return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("buyTerminalPage", r -> {
            Store.Shop shop = store.shops.get(0);
            return Reply.ok("column", map("typeName", "PN 蓝牙刷卡器", "companyAddress", shop.address, "companyTel", shop.phone,
                    "typeImg", img("/img/terminal_pn.png")));
        });

        // ---- followed goods and shops ----
        server.on("queryAttentionGoods", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (String id : m.followedGoods) {
                Store.Product p = store.product(id);
                if (p != null) {
                    // The favourites list shows goodsTitle Base64-decoded, as the other older goods lists do.
                    rows.add(map("goodsId", p.id, "goodsName", p.name, "goodsTitle", MallApi.b64(p.name + " " + p.title), "goodsImg", img(p.image), "specialPrice", p.price,
                            "memberPrice", p.price, "marketPrice", p.marketPrice, "stroeCount", p.stock, "goodsCount", p.sold));
                }
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("queryAttentionShop", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (String id : m.followedShops) {
                for (Store.Shop s : store.shops) {
                    if (s.id.equals(id) || s.memberNo.equals(id)) {
                        int goods = 0;
                        for (Store.Product p : store.products) if (p.shopId.equals(s.id)) goods++;
                        rows.add(map("shopId", s.memberNo, "shopName", s.name, "logo", img(s.logo), "shopIntroduce", s.name, "goodsCount", goods,
                                "shopArea", s.address, "startNumber", "5", "sellerNumber", s.memberNo));
                    }
                }
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("deleteAttentionGoods", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            boolean removed = false;
            // Ticked goods come joined by '#' (the list's multi-delete), or ','.
            for (String id : r.p("goodsId", "").split("[,#]")) removed |= m.followedGoods.remove(id.trim());
            return removed ? Reply.ok() : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("deleteAttentionShop", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<String> ids = java.util.Arrays.asList(r.p("attentionMemberNo", "").split("#"));
            boolean removed = m.followedShops.removeIf(s -> ids.contains(s) || store.shops.stream().anyMatch(x -> ids.contains(x.memberNo) && x.id.equals(s)));
            return removed ? Reply.ok() : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });

        // The older sign-in's key request: a member signed in through JniNetwork already holds its key buffer, so nothing changed.
        StandInServer.Handler keys = r -> store.member(r.memberNo) == null ? AccountApi.notMember() : new Reply("551066", "秘钥未更新", null);
        server.on("queryHTTPKey", keys);
        server.on("queryRsaKey", keys);
        // Bank branches for a settlement card: one per seed bank in the city asked for.
        server.on("findBankBranchsForLocalhostNew", r -> {
            List<Object> rows = new ArrayList<>();
            String city = r.p("city", "");
            for (Store.Bank b : store.banks) {
                if (!b.name.contains(r.p("bankName", "")) && !r.p("bankName", "").contains(b.name)) continue;
                String branch = b.name + city + "分行";
                if (!branch.contains(r.p("keyWord", ""))) continue;
                rows.add(map("bankName", b.name, "city", city, "keyWord", r.p("keyWord", ""), "branchNo", b.code + Math.abs(city.hashCode() % 10000),
                        "branchName", branch));
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        // Quick registration by phone: a member with a generated password, which the app keeps and signs in with.
        server.on("memberRegisterByphoneNo", r -> {
            String phone = r.p("phone", "");
            if (!phone.matches("1\\d{10}")) return Reply.error("551443", "手机号验证错误");
            if (store.member(phone) != null) return Reply.error("551272", "手机号已经被注册");
            Store.Member m = new Store.Member();
            m.memberNo = phone;
            m.phone = phone;
            String password = String.format("%06d", Math.abs(phone.hashCode()) % 1000000);
            m.password = Crypto.sha512(password);
            m.nickName = "用户" + phone.substring(7);
            m.levelId = 1;
            m.md5SignKey = Crypto.md5("member:" + phone);
            store.members.add(m);
            return Reply.ok("memberPassword", m.password, "phone", phone, "correlateNo", m.memberNo, "url", "", "redirectType", "1001",
                    "uniqueId", Crypto.md5("unique:" + phone));
        });
        // Card payments paid by swiping, each waiting for (1003) or under audit of (1001) the payer's signature.
        server.on("findSignAgain", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> slips = CardPayments.slips(m.memberNo);
            return slips.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", slips);
        });
        server.on("statisticsAffair", r -> {
            Store.Member m = store.member(r.p("memberNo", r.memberNo));
            if (m == null) return AccountApi.notMember();
            // The member's orders waiting for shipment and those shipped, not yet received, and the slips to re-sign.
            long shipments = store.orders.stream().filter(o -> o.title == null && o.memberNo.equals(m.memberNo) && OrderApi.WAIT_SHIP.equals(o.state)).count();
            long delivery = store.orders.stream().filter(o -> o.title == null && o.memberNo.equals(m.memberNo) && OrderApi.SHIPPED.equals(o.state)).count();
            long resign = CardPayments.slips(m.memberNo).stream().filter(s -> "1003".equals(((Map<?, ?>) s).get("auditState"))).count();
            return Reply.ok("signCount", String.valueOf(resign), "shipments", String.valueOf(shipments), "takeDelivery", String.valueOf(delivery));
        });

        // ---- bookkeeping the app reports; the location call tells the app which chat server to use ----
        server.on("addAppAction", r -> Reply.ok());
        // The device's push id, registered on sign-in: kept on the member (pushes go to it).
        server.on("verTokens", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (r.p("tokens") == null || r.p("tokens").isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            m.pushId = r.p("tokens");
            return Reply.ok();
        });
        server.on("clearAccountData", r -> r.member() == null ? AccountApi.notMember() : Reply.ok());
        server.on("timeSync", r -> Reply.ok("serverDate", Store.now()));
        server.on("initializeUserInfo", r -> Reply.ok("IP", "127.0.0.1"));
        server.on("judgeAppState", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            return Reply.ok("column", list(map("appId", "1001", "appState", "1001", "memberBalance", m.balance, "bankListEnable", "1001")));
        });
    }
}
