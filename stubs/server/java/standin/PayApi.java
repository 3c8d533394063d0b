package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.Reply.map;

/**
 * Server stand-in: the older payment screens' methods. A pay password checked on its own
 * (checkTradePassWord, checkVerifyCode) covers the member's next payment; payments up to the
 * member's free-password amount need none. A card payment (quick pay with a bound or a new card)
 * is confirmed with the SMS code sent to the card's phone, and then pays the orders or the
 * recharge it was for; the bank itself is not rebuilt. Amounts are in fen.
 */
final class PayApi {
    static final String QUICK_PAY_CODE_SENT = "551456";
    /** What a member may choose to pay without a password, in fen. */
    private static final String FREE_PWD_INTERVAL = "20000-50000-100000";
    private static final long VERIFIED_FOR_MILLIS = 300_000;

    /** When each member's pay password was last checked on its own. */
    private static final Map<String, Long> VERIFIED = new HashMap<>();
    /** Card payments waiting for their SMS code: ordid -> memberNo, business id, amount in fen, phone. */
    private static final Map<String, String[]> CARD_PAYS = new HashMap<>();
    /** Recharge orders: id -> memberNo, amount in fen, name. */
    static final Map<String, String[]> RECHARGES = new HashMap<>();

    private PayApi() {
    }

    static void reset() {
        VERIFIED.clear();
        CARD_PAYS.clear();
        RECHARGES.clear();
    }

    /**
     * Whether a payment of this total may go ahead: the pay password given, or none given
     * and either the password was just checked on its own or the total is within the member's
     * free-password amount. Null when it may, else the error reply.
     */
    static Reply authorize(Store.Member m, String hashedPassword, BigDecimal total) {
        if (hashedPassword == null || hashedPassword.isEmpty()) {
            Long verified = VERIFIED.remove(m.memberNo);
            if (verified != null && System.currentTimeMillis() - verified < VERIFIED_FOR_MILLIS) return null;
            if (new BigDecimal(m.freePwdAmount).signum() > 0 && total.compareTo(new BigDecimal(m.freePwdAmount)) <= 0) {
                return null;
            }
        }
        return AccountApi.checkPayPassword(m, hashedPassword);
    }

    /** Records a recharge order; the reply's respBak names it as the old screens read it. */
    static Reply recharge(Store store, Store.Member m, String amountFen, String name) {
        return recharge(store, m, amountFen, name, null);
    }

    /** A recharge made to pay unpaid orders (unPayOrdId: a payOrdId or order ids); paying it pays them. */
    static Reply recharge(Store store, Store.Member m, String amountFen, String name, String unPayOrdId) {
        String id = store.newId("R");
        RECHARGES.put(id, new String[]{m.memberNo, amountFen, name, unPayOrdId});
        return new Reply(Reply.OK, "ordId=" + id + ",ordIdName=" + name + ",tradeAmount=" + amountFen,
                map("rechargeOrdid", id, "payOrdId", id, "ordIdName", name, "tradeAmount", amountFen, "tradeMoney", amountFen, "createTime", Store.now()));
    }

    /** Settles what a confirmed card payment was for: a recharge raises the balance, orders are paid. */
    private static Reply settle(Store store, Store.Member m, String businessId, String amountFen) {
        return settle(store, m, businessId, amountFen, "快捷支付");
    }

    /** The same, for a card paid in a way (payMethod: 快捷支付 by quick pay, 刷卡支付 by a swiped card). */
    static Reply settle(Store store, Store.Member m, String businessId, String amountFen, String payMethod) {
        String[] recharge = RECHARGES.remove(businessId);
        if (recharge != null) {
            // Booked as the app names a top-up: 1068 paid by a swiped card, 1109 by quick pay.
            store.changeBalance(m, new BigDecimal(recharge[1]), "刷卡支付".equals(payMethod) ? "1068" : "1109", recharge[2], businessId);
            // A recharge made for unpaid orders pays them from what it topped up, as a balance payment does.
            List<Store.Order> unpaid = new ArrayList<>(OrderApi.payable(store, m, recharge[3]));
            unpaid.removeIf(o -> !OrderApi.WAIT_PAY.equals(o.state));
            BigDecimal total = BigDecimal.ZERO;
            for (Store.Order o : unpaid) total = total.add(Store.total(o));
            if (!unpaid.isEmpty() && new BigDecimal(m.balance).compareTo(total) >= 0) {
                store.changeBalance(m, total.negate(), "1001", "购物消费", unpaid.get(0).totalId);
                OrderApi.markPaid(store, unpaid, payMethod);
            }
            return null;
        }
        List<Store.Order> orders = OrderApi.payable(store, m, businessId);
        if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
        for (Store.Order o : orders) {
            if (!OrderApi.WAIT_PAY.equals(o.state)) return Reply.error("551068", "该订单已付款，请勿重复支付");
        }
        // Less than what is left of the orders: one part of a split payment; they are paid once the parts reach their total.
        boolean part = new BigDecimal(amountFen).compareTo(OrderApi.unpaid(orders)) < 0;
        Store.Transaction t = new Store.Transaction();
        t.id = store.newId("T");
        t.type = "1110";
        t.typeName = "快捷支付";
        t.amount = Store.money(new BigDecimal(amountFen).negate());
        t.time = Store.now();
        t.orderId = businessId;
        t.state = "1";
        t.balance = m.balance;
        m.transactions.add(0, t);
        if (part) OrderApi.parts(orders).add(Long.parseLong(amountFen));
        else OrderApi.markPaid(store, orders, payMethod);
        return null;
    }

    /**
     * Starts a card payment (quick pay with a bound card, cardInfoID, or a new one, isNewAdd 1001 with bankCard and
     * phone; isComUse 1002 keeps it) for a business id and an amount in fen, and sends its SMS code. Returns the
     * ordid and the phone, or one "code text" element when it is refused.
     */
    static String[] cardPay(Store store, Store.Member m, Map<String, String> p, String business, String amount) {
        if (!amount.matches("\\d+") || Long.parseLong(amount) <= 0) return new String[]{"551025 reqParam中的参数格式不正确"};
        String phone;
        if ("1001".equals(p.get("isNewAdd"))) {
            String cardNo = String.valueOf(p.get("bankCard")).replace(" ", "");
            Store.Bank bank = store.bankOfCard(cardNo);
            if (bank == null) return new String[]{AccountApi.NO_DATA + " 没有符合条件的数据"};
            phone = String.valueOf(p.get("phone"));
            if (!phone.matches("1\\d{10}")) return new String[]{"551443 手机号验证错误"};
            if ("1002".equals(p.get("isComUse"))) {
                Store.Card card = new Store.Card();
                card.id = store.newId("B");
                card.cardNo = cardNo;
                card.bankCode = bank.code;
                card.bankName = bank.name;
                card.cardType = AccountApi.cardType(cardNo);
                card.phone = phone;
                card.holder = p.get("memberName") != null ? p.get("memberName") : p.get("memberNo") != null ? p.get("memberNo") : m.realName;
                m.cards.add(card);
            }
        } else {
            Store.Card card = null;
            for (Store.Card c : m.cards) if (c.id.equals(p.get("cardInfoID"))) card = c;
            if (card == null) return new String[]{AccountApi.NO_DATA + " 没有符合条件的数据"};
            phone = card.phone == null ? m.phone : card.phone;
        }
        if (!RECHARGES.containsKey(business) && OrderApi.payable(store, m, business).isEmpty()) return new String[]{"551048 商品订单不存在"};
        String ordid = store.newId("Q");
        CARD_PAYS.put(ordid, new String[]{m.memberNo, business, amount, phone});
        store.issueCode(phone);
        return new String[]{ordid, phone};
    }

    /**
     * The caller check an outside merchant's app makes before it opens this app to collect its order (POST
     * /httpInter/checkAppId): 551001 when the merchant is known, its app id is the caller's and the hmac (MD5 of the
     * check's path and query) holds; the answer is the bare code.
     */
    static String checkAppId(Store store, Map<String, String> form) {
        String appId = form.getOrDefault("appId", ""), udid = form.getOrDefault("udid", ""), merchantId = form.getOrDefault("merchantId", "");
        String expected = Crypto.md5("/httpInter/checkAppId?appId=" + appId + "&udid=" + udid + "&merchantId=" + merchantId);
        if (!expected.equalsIgnoreCase(form.getOrDefault("hmac", ""))) return "551005";
        synchronized (store) {
            Store.Merchant merchant = merchant(store, merchantId);
            return merchant != null && merchant.appId.equals(appId) ? Reply.OK : AccountApi.NO_DATA;
        }
    }

    private static Store.Merchant merchant(Store store, String id) {
        for (Store.Merchant m : store.merchants) if (m.id.equals(id)) return m;
        return null;
    }

    /** The merchant order a card collection was built for (buildChinaPayOrdId's outOrderNo), null when none. */
    static Store.MerchantOrder merchantOrder(Store store, String orderId) {
        for (Store.MerchantOrder o : store.merchantOrders) if (o.id.equals(orderId)) return o;
        return null;
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // ---- pay for another app: the merchant's order, collected by card to the merchant's member (consumType 1050) ----
        server.on("findAccountInfo", r -> {
            Store.Merchant merchant = merchant(store, r.p("merId", ""));
            Store.MerchantOrder o = merchantOrder(store, r.p("ordId", ""));
            if (merchant == null || o == null || !o.merchantId.equals(merchant.id)) return Reply.error(AccountApi.NO_DATA, "商户订单不存在");
            if (!"1001".equals(o.state)) return Reply.error("551068", "该订单已付款，请勿重复支付");
            Store.Member collector = store.member(merchant.memberNo);
            return Reply.ok("mThirdPayMixInfo", map("tradeMoney", String.valueOf(o.amount), "orderName", o.name, "consumType", "1050", "ordId", o.id),
                    "mThirdPayTotalInfo", map("memberno", collector.memberNo, "memberPassword", collector.password));
        });
        server.on("updateUniqueId", r -> {
            if (r.member() == null) return AccountApi.notMember();
            return r.p("uniqueId", "").isEmpty() || r.p("terminalsId", "").isEmpty()
                    ? Reply.error(AccountApi.MISSING, "必传参数为空") : Reply.ok();
        });

        // ---- the bank's web cashier (consumType 1095/1097): respBak is the Base64 address of its page for the recharge or
        // orders to pay. The bank is not rebuilt: its page takes no payment, so they stay unpaid. ----
        server.on("gainPayPage", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String id = r.p("orderId", "");
            String[] recharge = RECHARGES.get(id);
            BigDecimal amount = BigDecimal.ZERO;
            if (recharge != null && recharge[0].equals(m.memberNo)) {
                amount = new BigDecimal(recharge[1]);
            } else {
                List<Store.Order> orders = OrderApi.payable(store, m, id);
                if (orders.isEmpty()) return Reply.error("551048", "商品订单不存在");
                for (Store.Order o : orders) {
                    if (!OrderApi.WAIT_PAY.equals(o.state)) return Reply.error("551068", "该订单已付款，请勿重复支付");
                    amount = amount.add(Store.total(o));
                }
            }
            String url = StandInServer.base() + "/pay/ccbp?orderId=" + id + "&amount=" + amount.toPlainString();
            return new Reply(Reply.OK, MallApi.b64(url), map("payOrdId", id, "tradeAmount", amount.toPlainString()));
        });

        // ---- pay password and free-password payments ----
        server.on("checkMemberSetTradePassword", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            return m.payPassword == null ? Reply.error(AccountApi.NO_PAY_PASSWORD, "请先设置交易密码") : Reply.ok();
        });
        server.on("checkTradePassWord", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Reply bad = AccountApi.checkPayPassword(m, r.p("tradePassword"));
            if (bad != null) return bad;
            VERIFIED.put(m.memberNo, System.currentTimeMillis());
            return Reply.ok();
        });
        server.on("checkVerifyCode", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (!store.checkCode(m.phone, r.p("authCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            Reply bad = AccountApi.checkPayPassword(m, r.p("tradePassword"));
            if (bad != null) return bad;
            VERIFIED.put(m.memberNo, System.currentTimeMillis());
            return Reply.ok();
        });
        server.on("queryFreePwd", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            boolean on = new BigDecimal(m.freePwdAmount).signum() > 0;
            return Reply.ok("isOpenFreePwd", on ? "1002" : "1001", "freePwdAmount", m.freePwdAmount, "freePwdInterval", FREE_PWD_INTERVAL);
        });
        server.on("setFreePwdAmount", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if ("1002".equals(r.p("isOpenFreePwd"))) {
                if (!("-" + FREE_PWD_INTERVAL + "-").contains("-" + r.p("freePwdAmount", "") + "-")) return Reply.error("551025", "reqParam中的参数格式不正确");
                m.freePwdAmount = r.p("freePwdAmount");
            } else {
                m.freePwdAmount = "0";
            }
            return Reply.ok();
        });
        server.on("isVerifyPayFreePwd", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.p("payAmount", "0"));
            } catch (NumberFormatException e) {
                return Reply.error("551025", "reqParam中的参数格式不正确");
            }
            BigDecimal free = new BigDecimal(m.freePwdAmount);
            boolean noPassword = free.signum() > 0 && amount.compareTo(free) <= 0;
            return Reply.ok("isOpenFreePwd", noPassword ? "1002" : "1001", "freePwdAmount", m.freePwdAmount, "freePwdInterval", FREE_PWD_INTERVAL);
        });

        // ---- quick pay with a saved or a new card ----
        server.on("getEposBankCardInfo", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (m.cards.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            List<Object> rows = new ArrayList<>();
            for (Store.Card c : m.cards) {
                rows.add(map("bankLogo", MallApi.img("/img/bank_" + c.bankCode.toLowerCase() + ".png"), "cardInfoID", c.id, "cardNo", c.cardNo,
                        "bankName", c.bankName, "isInvalid", "1002", "cardType", "1002".equals(c.cardType) ? "1001" : "1002", "isQuickCard", "1001"));
            }
            return Reply.ok("column", rows);
        });
        server.on("deleteEposBankCard", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            return m.cards.removeIf(c -> c.id.equals(r.p("cardInfoId"))) ? Reply.ok() : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("noCardPayRsa", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Reply bad = AccountApi.checkPayPassword(m, r.p("tradersPassword"));
            if (bad != null) return bad;
            if (m.certificateStatus != 1) return Reply.error("551368", "根据相关法律要求，请先通过实名认证");
            String[] pay = cardPay(store, m, r.params, r.p("businessOrdid", ""), r.p("tradeMoney", ""));
            return pay.length == 1 ? Reply.error(pay[0].substring(0, 6), pay[0].substring(7))
                    : new Reply(QUICK_PAY_CODE_SENT, pay[0] + "," + pay[1], map("ordId", pay[0], "phone", pay[1]));
        });
        server.on("tradePayVerifySale", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String[] pay = CARD_PAYS.get(r.p("ordid", ""));
            String phone = pay != null ? pay[3] : r.p("phone", m.phone);
            if (!store.checkCode(phone, r.p("inputCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            if (pay != null) {
                if (!pay[0].equals(m.memberNo)) return AccountApi.notMember();
                Reply bad = settle(store, m, pay[1], pay[2]);
                if (bad != null) return bad;
                CARD_PAYS.remove(r.p("ordid"));
            }
            return Reply.ok("respParam", map("respTime", Store.now(), "respCode", Reply.OK, "bak", r.p("ordid")));
        });

        // The bank of a card number, as respBak "name,logo,needs card key (1002 no),support type (1001 credit, 1002 debit)".
        server.on("findBanKName", r -> {
            String cardNo = r.p("bankCard", "").replace(" ", "");
            Store.Bank bank = store.bankOfCard(cardNo);
            if (bank == null) return Reply.error(AccountApi.NO_DATA, "暂不支持该银行卡");
            String support = "1002".equals(AccountApi.cardType(cardNo)) ? "1001" : "1002";
            return new Reply(Reply.OK, bank.name + "," + MallApi.img(bank.logo) + ",1002," + support,
                    map("bankName", bank.name, "bankLogo", MallApi.img(bank.logo), "isNeedCard", "1002", "cardSupportType", support));
        });
        server.on("findPayCardInfo", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (m.cards.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            List<Object> rows = new ArrayList<>();
            for (Store.Card c : m.cards) {
                rows.add(map("bankNo", c.id, "checked", rows.isEmpty() ? "1001" : "1002", "cardNo", c.cardNo, "cellNum", c.phone,
                        "idCardNum", m.idCard, "cardOwner", c.holder, "bankLogo", MallApi.img("/img/bank_" + c.bankCode.toLowerCase() + ".png"),
                        "bankName", c.bankName));
            }
            return Reply.ok("column", rows);
        });
        server.on("queryBankCardRecord", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Bank b : store.banks) rows.add(map("bankName", b.name, "bankCode", b.code, "bankLogo", MallApi.img(b.logo)));
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });

        // An order for the bank-card payment plug-in; the plug-in stand-in answers unpaid, so the order stays open.
        server.on("placeBrinetecOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String id = r.p("merchOrderId", "");
            if (!RECHARGES.containsKey(id) && OrderApi.payable(store, m, id).isEmpty()) return Reply.error("551048", "商品订单不存在");
            if (store.bankOfCard(r.p("cardNo", "").replace(" ", "")) == null) return Reply.error(AccountApi.NO_DATA, "不支持该银行卡");
            return Reply.ok("merchOrderId", id, "amount", r.p("amount"), "orderDesc", r.p("orderDesc"), "cardNo", r.p("cardNo"),
                    "userName", r.p("userName"), "cardIdNo", r.p("cardIdNo"), "mobile", r.p("mobile"), "consumType", r.p("consumType"),
                    "merchantId", "M" + store.shops.get(0).id, "tradeTime", Store.now(), "orderId", store.newId("N"));
        });

        // ---- UnionPay and order cancelling: the UnionPay plug-in answers unpaid, the order stays open ----
        server.on("reqTradeTn", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String id = r.p("ordId", "");
            if (!RECHARGES.containsKey(id) && OrderApi.payable(store, m, id).isEmpty()) return Reply.error("551048", "商品订单不存在");
            return Reply.ok("unionpayNo", store.newId("U"), "payOrdId", id, "tradeAmount", r.p("tradeAmount"));
        });
        server.on("cancelTheOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String[] recharge = RECHARGES.get(r.p("ordId", ""));
            if (recharge == null || !recharge[0].equals(m.memberNo)) return Reply.error("551048", "商品订单不存在");
            RECHARGES.remove(r.p("ordId"));
            return Reply.ok();
        });
    }
}
