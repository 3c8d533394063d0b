package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.Reply.map;

/**
 * Server stand-in: account API (registration, passwords, pay password, real name, bank cards,
 * transactions, versions). The app sends passwords as their SHA-512 (lowercase hex), as it makes
 * them with getSha512Value / passwordEncrypt; the stand-in keeps them that way.
 */
final class AccountApi {
    static final String NOT_MEMBER = "551010", MISSING = "551011", NO_DATA = "551018", WRONG_CODE = "551132",
            NO_PAY_PASSWORD = "551317", WRONG_PAY_PASSWORD = "551321", WRONG_OLD_PASSWORD = "551324";

    private AccountApi() {
    }

    /**
     * The account tab's function grids (myAccountData's appControlList): every function the app opens by type, the wallet's in
     * the first grid (appControl), the mall's and the service's in the second (otherAppControl).
     */
    static final Map<String, Object> APP_CONTROLS = map(
            "appControl", Reply.list(map("appControlType", "1001", "appControlName", "我的银行卡"),
                    map("appControlType", "1002", "appControlName", "我要微收单"), map("appControlType", "1003", "appControlName", "预交易"),
                    map("appControlType", "1004", "appControlName", "充值宝"), map("appControlType", "1010", "appControlName", "我的账户"),
                    map("appControlType", "1012", "appControlName", "交易记录")),
            "otherAppControl", Reply.list(map("appControlType2", "1013", "appControlName2", "客服帮助"),
                    map("appControlType2", "1014", "appControlName2", "我的关注"), map("appControlType2", "1015", "appControlName2", "我的优惠券"),
                    map("appControlType2", "1016", "appControlName2", "我的足迹"), map("appControlType2", "1017", "appControlName2", "地址管理")));

    static Reply notMember() {
        return Reply.error(NOT_MEMBER, "会员账号不存在");
    }

    /** Checks a pay password the app hashed; null when it holds, else the error reply. */
    static Reply checkPayPassword(Store.Member m, String hashed) {
        if (m.payPassword == null) return Reply.error(NO_PAY_PASSWORD, "请先设置交易密码");
        if (hashed == null || !m.payPassword.equalsIgnoreCase(hashed)) return Reply.error(WRONG_PAY_PASSWORD, "支付密码输入错误");
        return null;
    }

    /** A code checked for a new device (userType 1118): the member of the phone is bound to the device it signed in from last. */
    private static Reply deviceChecked(Store store, Request r) {
        if ("1118".equals(r.p("userType"))) NativeApi.deviceConfirmed(store.member(r.p("phoneNum", r.p("phone"))));
        return Reply.ok();
    }

    static Map<String, Object> cardColumn(Store.Card c) {
        return map("bankCard", c.cardNo, "bankName", c.bankName, "isQuickCard", "1001", "cardType", c.cardType,
                "cardInfoID", c.id, "bankLogo", MallApi.img("/img/bank_" + c.bankCode.toLowerCase() + ".png"), "cardholder", c.holder);
    }

    /**
     * The app's consume type of a transaction: the store books shopping (1001), withdrawals (1003), refunds (1006), phone top-ups
     * (1008) and card collections of other pay types (1004, a reader collection to the app) under its own.
     */
    static String consumType(String storeType) {
        return "1001".equals(storeType) ? "1069" : "1003".equals(storeType) ? "1072" : "1006".equals(storeType) ? "1070"
                : "1008".equals(storeType) ? "1113" : "1004".equals(storeType) ? "1022" : storeType;
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("addDownloadRegisterAction", r -> Reply.ok());
        server.on("uvAnalyse", r -> Reply.ok());
        server.on("pvAnalyse", r -> Reply.ok());
        // The JSON path (1008) reads the countries as "list", the older XML path as <column>s.
        server.on("findCountryInfo", r -> Reply.ok(r.type == 1008 ? "list" : "column", Reply.list(
                map("countryId", "1", "countryCode", "86", "countryName", "中国", "keyword", "zhongguo"),
                map("countryId", "2", "countryCode", "852", "countryName", "中国香港", "keyword", "xianggang"))));
        // The app's version is in the request's envelope (it sends no reqParam, so its fields are the parameters). A newer
        // lastVersion is offered as an optional update (1003); the text goes in Base64, as the app decodes it.
        server.on("getVersionsUpdateMess", r -> {
            String app = r.p("version", store.lastVersion);
            boolean newer = NativeApi.compareVersions(store.lastVersion, app) > 0;
            return Reply.ok("updateStatus", newer ? "1003" : "1001", "versionID", store.lastVersion,
                    "versionDesc", MallApi.b64(newer ? "新版本 " + store.lastVersion + " 已发布，请更新" : "当前已是最新版本"));
        });

        // ---- verification codes, registration, sign-in passwords ----
        server.on("queryVerification", r -> {
            String phone = r.p("phone", r.member() == null ? null : r.member().phone);
            if (phone == null || phone.isEmpty()) return Reply.error(MISSING, "必传参数为空");
            store.issueCode(phone);
            return Reply.ok();
        });
        server.on("checkCode", r -> store.checkCode(r.p("phoneNum"), r.p("codeNum")) ? deviceChecked(store, r) : Reply.error(WRONG_CODE, "你输入的验证码有误"));
        server.on("checkCodePlace", r -> store.checkCode(r.p("phoneNum", r.p("phone")), r.p("codeNum", r.p("code"))) ? deviceChecked(store, r)
                : Reply.error(WRONG_CODE, "你输入的验证码有误"));
        server.on("memberRegister", r -> {
            String phone = r.p("phone");
            if (phone == null || r.p("memberPassword") == null) return Reply.error(MISSING, "必传参数为空");
            if (store.member(phone) != null) return Reply.error("551272", "手机号已经被注册");
            // The account name the member chose (the older screens send none: then the phone).
            String memberNo = r.p("memberNo", phone).toLowerCase();
            if (store.member(memberNo) != null) return Reply.error("551273", "该账号已被注册");
            Store.Member m = new Store.Member();
            m.memberNo = memberNo;
            m.phone = phone;
            m.password = r.p("memberPassword");
            m.nickName = phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
            m.levelId = 1;
            m.md5SignKey = Crypto.md5("member:" + phone);
            store.members.add(m);
            return Reply.ok();
        });
        // The forget-password screens send the phone; the older reset screens the member number, the SMS code and the confirmation.
        server.on("changePassWord", r -> {
            Store.Member m = store.member(r.p("phone", r.p("memberNo")));
            if (m == null) return notMember();
            String code = r.p("authCode");
            if (code != null && !store.checkCode(m.phone, code)) return Reply.error(WRONG_CODE, "你输入的验证码有误");
            String confirm = r.p("confirmPassword");
            if (confirm != null && !confirm.equals(r.p("memberPassword"))) return Reply.error("551266", "两次输入的密码不一致");
            m.password = r.p("memberPassword");
            return Reply.ok();
        });
        server.on("editPwdByMemberNo", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            if (!m.password.equalsIgnoreCase(r.p("oldPwd", ""))) return Reply.error("551345", "旧密码输入不正确,请重新输入");
            if (!r.p("newPwd", "").equals(r.p("confirmNewPwd"))) return Reply.error("551266", "两次输入的密码不一致");
            m.password = r.p("newPwd");
            return Reply.ok();
        });
        // The SMS sign-in: the code sent to the phone gives the account (Base64, as both readers decode it) and its password hash.
        server.on("getMemberNoInfo", r -> {
            String phone = r.p("phone", r.p("memberNo"));
            Store.Member m = store.member(phone);
            if (!store.checkCode(m == null ? phone : m.phone, r.p("verifyCode"))) return Reply.error(WRONG_CODE, "你输入的验证码有误");
            // A phone with no member: the sign-in screen offers to sign up with it.
            if (m == null) return Reply.error("551660", "该手机号未注册");
            return Reply.ok("correlateNo", MallApi.b64(m.memberNo), "memberPassword", m.password);
        });
        // Unlocking a locked account takes the SMS code sent to the phone typed (phoneNum).
        server.on("unlockMemberNo", r -> {
            String phone = r.p("phoneNum", r.p("phone"));
            if (store.member(phone) == null && r.member() == null) return notMember();
            return store.checkCode(phone, r.p("codeNum")) ? Reply.ok() : Reply.error(WRONG_CODE, "你输入的验证码有误");
        });
        server.on("changeMemberPhone", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            String phone = r.p("memberNewPhone");
            // The binding screen asks the code on the member's current phone.
            if (!store.checkCode(m.phone, r.p("authCode")) && !store.checkCode(phone, r.p("authCode"))) {
                return Reply.error(WRONG_CODE, "你输入的验证码有误");
            }
            Store.Member holder = store.member(phone);
            if (holder != null && holder != m) return Reply.error("551272", "手机号已经被注册");
            m.phone = phone;
            return Reply.ok();
        });

        // ---- account data ----
        server.on("myAccountData", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            int waitPay = 0, waitShip = 0, waitDeliver = 0, waitEvaluate = 0, returns = 0;
            for (Store.Order o : store.orders) {
                if (!o.memberNo.equals(m.memberNo) || o.title != null) continue;
                switch (o.state) {
                    case OrderApi.WAIT_PAY: waitPay++; break;
                    case OrderApi.WAIT_SHIP: waitShip++; break;
                    case OrderApi.SHIPPED: waitDeliver++; break;
                    case OrderApi.DONE: if (o.lines.stream().anyMatch(l -> l.evaluation == null)) waitEvaluate++; break;
                    default: break;
                }
                if (!o.afterSales.isEmpty()) returns++;
            }
            Store.Card card = m.cards.isEmpty() ? null : m.cards.get(0);
            // The older "mine" screen asks with a Base64 request code and decodes the name and signature.
            boolean base64 = r.reqCode().endsWith("Base64");
            return Reply.ok("nickName", base64 ? MallApi.b64(m.nickName == null ? "" : m.nickName) : m.nickName,
                    "singStr", base64 ? MallApi.b64(m.signStr == null ? "" : m.signStr) : m.signStr, "couponNum", m.coupons.size(),
                    "goodsCount", m.followedGoods.size(), "shopCount", m.followedShops.size(), "memberPhone", m.phone,
                    "memberPhoneStr", m.phone.length() == 11 ? m.phone.substring(0, 3) + "****" + m.phone.substring(7) : m.phone,
                    "isAddCert", m.certificateStatus == 1 ? "1001" : "1002", "memberHeadImg", m.headImg,
                    "certificateStatus", m.certification(), "city", m.city, "province", m.province, "memberBirthday", m.birthday,
                    "memberGender", m.sex, "memberName", m.realName, "memberCard", m.idCard, "rebindState", m.cards.isEmpty() ? "1001" : "1003",
                    "terminalId", m.terminalId, "levelId", m.levelId,
                    "waitPayNum", waitPay, "waitShipmentsNum", waitShip, "waitDeliveryNum", waitDeliver,
                    "waitEvaluateNum", waitEvaluate, "returnNum", returns, "carryMoney", m.balance,
                    "bankCardStr", card == null ? null : card.cardNo.substring(card.cardNo.length() - 4),
                    "registerBank", card == null ? null : card.bankName, "bankCard", card == null ? null : card.cardNo,
                    "cardType", card == null ? null : card.cardType, "appControlList", APP_CONTROLS);
        });

        // ---- pay password ----
        server.on("isSetPayPwdAction", r -> {
            Store.Member m = r.member();
            // As the app reads it: isSetPayPwd 1002 = the pay password is set; else isSetTradePwd 1001 = none at all, 1002 = one from
            // before the six-digit rule, to be changed.
            if (m == null) return notMember();
            boolean set = m.payPassword != null && !m.oldPayPassword;
            return Reply.ok("isSetPayPwd", set ? "1002" : "1001", "isSetTradePwd", m.payPassword == null ? "1001" : "1002");
        });
        StandInServer.Handler setPayPassword = r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            String password = r.p("tradePassword");
            if (password == null || password.isEmpty()) return Reply.error("551318", "交易密码不能为空");
            if (!password.equals(r.p("confirmTradePassword"))) return Reply.error("551266", "两次输入的密码不一致");
            if (password.equalsIgnoreCase(m.password)) return Reply.error("551410", "交易密码不能与登录密码一样");
            String old = r.p("oldTradePassword");
            // A set or reset carries the SMS code (authCode); a change carries "0" and the old password.
            String code = r.p("authCode", "0");
            if (!"0".equals(code) && !store.checkCode(m.phone, code)) return Reply.error(WRONG_CODE, "你输入的验证码有误");
            boolean reset = !"0".equals(code) || "1002".equals(r.p("operateType")) || "1003".equals(r.p("operateType"));
            if (m.payPassword != null && !reset && (old == null || !old.equalsIgnoreCase(m.payPassword))) {
                return Reply.error(WRONG_OLD_PASSWORD, "旧支付密码输入错误");
            }
            m.payPassword = password;
            m.oldPayPassword = false;
            return Reply.ok();
        };
        server.on("setTradePassword", setPayPassword);
        server.on("setTradePasswordNew", setPayPassword);
        server.on("resetTradePasswordFirst", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            if (!store.checkCode(m.phone, r.p("authCode"))) return Reply.error(WRONG_CODE, "你输入的验证码有误");
            List<Object> cards = new ArrayList<>();
            for (Store.Card c : m.cards) {
                cards.add(map("cardInfoID", c.id, "cardMan", c.holder, "bankName", c.bankName, "cardNo", c.cardNo, "cardType", c.cardType));
            }
            return Reply.ok("mix", map("isRealName", m.certificateStatus == 1 ? "1001" : "1002",
                    "hasBankCard", m.cards.isEmpty() ? "1002" : "1001", "memberName", m.realName), "column", cards);
        });
        server.on("resetTradePasswrodSecond", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            if (m.certificateStatus == 1 && r.p("memberCard") != null && !r.p("memberCard").equalsIgnoreCase(m.idCard)) {
                return Reply.error("551028", "身份信息不符");
            }
            // cardNo is the card number, or the card's info "<number>_<type>_<phone>_<expiry>": the number, and a phone given, must fit.
            String[] info = r.p("cardNo") == null ? null : r.p("cardNo").split("_", -1);
            for (Store.Card c : m.cards) {
                if (c.id.equals(r.p("cardInfoId")) && info != null && (!c.cardNo.equals(info[0])
                        || info.length > 2 && !info[2].isEmpty() && c.phone != null && !c.phone.equals(info[2]))) {
                    return Reply.error("551028", "银行卡信息不符");
                }
            }
            return Reply.ok();
        });

        // ---- real name ----
        server.on("realNameAuthenticationNew", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            String name = r.p("name"), idCard = r.p("idCard");
            // realNameType 1003: a passport (5 to 17 letters and digits); else an 18-digit ID card.
            boolean passport = "1003".equals(r.p("realNameType"));
            if (name == null || idCard == null || !idCard.matches(passport ? "[A-Za-z0-9]{5,17}" : "\\d{17}[\\dXx]")) {
                return Reply.error("551252", passport ? "护照号不合法" : "身份证号不合法");
            }
            for (Store.Member other : store.members) {
                if (other != m && other.certificateStatus == 1 && idCard.equalsIgnoreCase(other.idCard)) {
                    return Reply.error("551300", "身份证号已经存在,不能重复认证");
                }
            }
            m.realName = name;
            m.idCard = idCard;
            m.certificateStatus = 1;
            m.certificationReview = null;
            // The fund company's form (FundationCertificationActivity) sends it after its three photos: they go into its review.
            if ("1001".equals(m.fundIdCardPhotos) && m.idCardPhotos.containsAll(List.of("1", "2", "3"))) m.fundIdCardPhotos = "1002";
            return Reply.ok();
        });
        server.on("isCertificateStatus", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            return m.certificateStatus == 1 ? Reply.ok("certificateName", m.realName) : Reply.error("551368", "根据相关法律要求，请先通过实名认证");
        });
        server.on("isCertificateStatusForBuy", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            return m.certificateStatus == 1 ? Reply.ok() : Reply.error("551368", "根据相关法律要求，请先通过实名认证");
        });
        server.on("buyIsCertification", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            m.realName = r.p("memberName", m.realName);
            m.idCard = r.p("memberCard", m.idCard);
            m.certificateStatus = 1;
            return Reply.ok("respParam", map("respCode", Reply.OK, "respBak", "认证成功"));
        });

        // ---- bank cards ----
        server.on("queryBankNameCardType", r -> {
            String cardNo = r.p("bankCard", "").replace(" ", "");
            Store.Bank bank = store.bankOfCard(cardNo);
            if (bank == null) return Reply.error(NO_DATA, "没有符合条件的数据");
            Store.Member m = r.member();
            // The older util.HttpRequest screens compare the type's name, the newer HttpUtil ones its code.
            String type = r.older() ? ("1002".equals(cardType(cardNo)) ? "信用卡" : "储蓄卡") : cardType(cardNo);
            return Reply.ok("cardNo", cardNo, "cardType", type, "bankName", bank.name,
                    "bankLogo", MallApi.img(bank.logo), "cardholder", m == null ? null : m.realName);
        });
        server.on("addBankCardAction", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            String[] info = r.p("cardInfo", "").split("_");
            if (info.length < 5) return Reply.error(MISSING, "必传参数为空");
            Store.Bank bank = store.bankOfCard(info[1]);
            // A card no bin knows: the bank the member picked by its name (SelectCardTypeActivity).
            for (Store.Bank b : store.banks) if (bank == null && b.name.equals(info[2])) bank = b;
            if (bank == null) return Reply.error(NO_DATA, "没有符合条件的数据");
            if (!info[4].matches("1\\d{10}")) return Reply.error("551443", "手机号验证错误");
            for (Store.Card c : m.cards) {
                if (c.cardNo.equals(info[1])) return Reply.error("551316", "该银行卡已被限制,不能继续绑定");
            }
            Store.Card card = new Store.Card();
            card.id = store.newId("B");
            card.holder = info[0];
            card.cardNo = info[1];
            card.bankCode = bank.code;
            card.bankName = bank.name;
            card.phone = info[4];
            card.cardType = r.p("cardType", cardType(info[1]));
            m.cards.add(card);
            return Reply.ok();
        });
        server.on("queryBindBankCardRecord", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            if (m.cards.isEmpty()) return Reply.error(NO_DATA, "没有符合条件的数据");
            List<Object> cards = new ArrayList<>();
            for (Store.Card c : m.cards) cards.add(cardColumn(c));
            return Reply.ok("column", cards, "respParam", map("respCode", Reply.OK, "respTime", Store.now()));
        });
        server.on("queryCardDetail", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            for (Store.Card c : m.cards) {
                if (c.cardNo.equals(r.p("bankCard"))) return Reply.ok("column", cardColumn(c));
            }
            return Reply.error(NO_DATA, "没有符合条件的数据");
        });
        server.on("setCardNoExist", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            boolean removed = m.cards.removeIf(c -> c.cardNo.equals(r.p("bankCard")));
            return removed ? Reply.ok("respParam", map("respCode", Reply.OK, "respBak", "解绑成功"))
                    : Reply.error(NO_DATA, "没有符合条件的数据");
        });
        server.on("valBankNo", r -> {
            String cardNo = r.p("bankNo", r.p("bankCard", "")).replace(" ", "");
            Store.Bank bank = store.bankOfCard(cardNo);
            if (bank == null) return Reply.error(NO_DATA, "没有符合条件的数据");
            // bank name, logo, card type ("1002" debit, "1001" credit in this reply)
            String type = "1002".equals(cardType(cardNo)) ? "1001" : "1002";
            return Reply.ok("respParam", map("respCode", Reply.OK, "respBak", bank.name + "," + MallApi.img(bank.logo) + "," + type,
                    "respTime", Store.now()));
        });

        server.on("bindTerminalById", r -> {
            Store.Member m = store.member(r.p("memberNo", r.memberNo));
            if (m == null) return notMember();
            if (r.p("terminalsId") == null) return Reply.error(MISSING, "必传参数为空");
            for (Store.Member other : store.members) {
                if (other != m && r.p("terminalsId").equals(other.terminalId)) return Reply.error("551280", "此终端已绑定,不能重复绑定");
            }
            m.terminalId = r.p("terminalsId");
            return Reply.ok();
        });
        server.on("getAutoCode", r -> {
            Store.Member m = r.member();
            String phone = r.p("phone", m == null ? null : m.phone);
            if (phone == null || phone.isEmpty()) return Reply.error("551137", "没有绑定手机号");
            store.issueCode(phone);
            return Reply.ok();
        });

        // ---- transactions (the bills list names each by the app's consume type; amounts unsigned, the kind tells the direction) ----
        server.on("findAllConsumeByTypeNew", r -> {
            Store.Member m = r.member();
            if (m == null) return notMember();
            String type = r.p("consumType"), filter = r.p("ordId", "1000");
            // The balance ledger (1005, 1006) lists every transaction, filtered by ordId: 1001 income, 1002 withdrawals, 1004 spending.
            boolean ledger = "1005".equals(type) || "1006".equals(type);
            List<Object> rows = new ArrayList<>();
            for (Store.Transaction t : m.transactions) {
                if (ledger) {
                    boolean withdrawal = "1003".equals(t.type) || "1072".equals(t.type), income = new BigDecimal(t.amount).signum() > 0;
                    if ("1001".equals(filter) && !income || "1002".equals(filter) && !withdrawal
                            || "1004".equals(filter) && (income || withdrawal)) continue;
                } else if (type != null && !type.isEmpty() && !"1000".equals(type) && !type.equals(t.type) && !type.equals(consumType(t.type))) continue;
                rows.add(map("ordId", t.orderId == null ? t.id : t.orderId, "ordIdState", t.state, "createTimeStr", t.time,
                        "consumTypeStr", t.typeName, "consumTypeImg", MallApi.img("/img/consume" + t.type + ".png"), "tradeAmount", t.amount.replace("-", ""),
                        "payType", "1001", "paymentWay", "余额", "goodsTitle", t.typeName, "consumType", consumType(t.type),
                        "customService", "", "orderStateStr", "交易成功", "remark", t.remark));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
    }

    /** "1001" debit, "1002" credit: the credit-card bins of the seed's banks start with 4. */
    static String cardType(String cardNo) {
        return cardNo.startsWith("4") ? "1002" : "1001";
    }
}
