package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.MallApi.img;
import static standin.Reply.map;

/**
 * Server stand-in: the wallet's card services on the older screens: transfers to a bank card and
 * credit-card repayments. Each is an order that the member pays by swiping a card on the reader
 * (the JniNetwork transfer and repayment calls), after which it is done. Amounts are in fen; the
 * fee is one flat charge.
 */
public final class WalletApi {
    static final String UNPAID = "1001", DONE = "1002";
    /** Transfer and repayment limits and fee, in fen. */
    static final String MIN_AMOUNT = "100", FEE = "200", MAX_AMOUNT = "5000000";
    static final int CASH_PER_DAY = 5;
    /** Mobile top-ups on sale: proId, face value (yuan), price (fen). */
    private static final String[][] PHONE_PRODUCTS = {{"M10", "10", "998"}, {"M30", "30", "2994"}, {"M50", "50", "4990"}, {"M100", "100", "9980"}};

    /** Card orders: each a map of orderId, memberNo, kind (transfer, repay), cardNum, holder, bank, amounts, state, times. */
    static final List<Map<String, String>> ORDERS = new ArrayList<>();
    /** Payee cards a member removed from the often-used list: "memberNo:kind:cardNum". */
    private static final Set<String> HIDDEN = new HashSet<>();
    /** Wealth holdings moved out whole: the fund-in orders (their 1149 transactions' orderId) a fund-out took. */
    private static final Set<String> TAKEN = new HashSet<>();

    private WalletApi() {
    }

    static void reset() {
        ORDERS.clear();
        HIDDEN.clear();
        TAKEN.clear();
    }

    /** A fund-in from the balance as rechargeTreasureIntoPay leaves it (the paid "转入理财" order, treasure, a 1149 transaction); for tests. */
    public static void movedIn(Store store, Store.Member m, String amountFen) {
        synchronized (store) {
            java.math.BigDecimal amount = new java.math.BigDecimal(amountFen);
            Store.Order o = OrderApi.serviceOrder(store, m, "转入理财", amount, 1);
            store.changeBalance(m, amount.negate(), "1149", "转入理财", o.id);
            m.treasure = Store.money(new java.math.BigDecimal(m.treasure).add(amount));
            OrderApi.markPaid(store, java.util.Collections.singletonList(o), "余额支付");
        }
    }

    /**
     * A fund-out as generateRechargeOrder (orderLogo 1002) leaves it: the amount taken from treasure and a 1150 transaction, into the
     * balance ("转出到余额") or, with a card number, to that card ("转出到银行卡", the card in remark). Tests use it too.
     */
    public static Store.Transaction movedOut(Store store, Store.Member m, String amountFen, String cardNo) {
        synchronized (store) {
            java.math.BigDecimal amount = new java.math.BigDecimal(amountFen);
            m.treasure = Store.money(new java.math.BigDecimal(m.treasure).subtract(amount));
            String id = store.newId("V");
            if (cardNo == null) {
                store.changeBalance(m, amount, "1150", "转出到余额", id);
                return m.transactions.get(0);
            }
            Store.Transaction t = new Store.Transaction();
            t.id = id;
            t.type = "1150";
            t.typeName = "转出到银行卡";
            t.amount = Store.money(amount.negate());
            t.time = Store.now();
            t.orderId = id;
            t.state = "1";
            t.balance = m.balance;
            t.remark = cardNo;
            m.transactions.add(0, t);
            return t;
        }
    }

    /** The member's wealth holdings: each fund-in from the balance (transaction 1149) that no fund-out took yet. */
    static List<Store.Transaction> holdings(Store.Member m) {
        List<Store.Transaction> out = new ArrayList<>();
        for (Store.Transaction t : m.transactions) if ("1149".equals(t.type) && !TAKEN.contains(t.orderId)) out.add(t);
        return out;
    }

    /** Whole days a paid fund-in ("转入理财" order) has earned: each day after the one it was paid, up to yesterday. */
    private static long daysEarned(Store.Order o) {
        if (o.payTime == null) return 0;
        return Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(o.payTime.substring(0, 10)), java.time.LocalDate.now()) - 1);
    }

    /** A fund-in's income for one day it is held: its amount at the first fund's yearly yield, rounded down to fen. */
    private static java.math.BigDecimal dayIncome(Store store, Store.Order o) {
        Store.Fund f = store.funds.isEmpty() ? null : store.funds.get(0);
        return f == null ? java.math.BigDecimal.ZERO
                : Store.total(o).multiply(new java.math.BigDecimal(f.yield)).divide(java.math.BigDecimal.valueOf(36500), 0, java.math.RoundingMode.DOWN);
    }

    /** The member's fund-ins still held (paid and not moved out), which earn day by day; reported only, not paid in. */
    private static List<Store.Order> heldFundIns(Store store, Store.Member m) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.memberNo.equals(m.memberNo) && "转入理财".equals(o.title) && OrderApi.DONE.equals(o.state) && !TAKEN.contains(o.id)) out.add(o);
        }
        return out;
    }

    /** The wealth account's income day by day (queryRechargeTreasureNew, orderLogo 1003), newest first. */
    static Reply incomes(Store store, Request r) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        Store.Fund f = store.funds.isEmpty() ? null : store.funds.get(0);
        long longest = 0;
        for (Store.Order o : heldFundIns(store, m)) longest = Math.max(longest, daysEarned(o));
        List<Object> rows = new ArrayList<>();
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (long back = longest; back >= 1; back--) {
            java.math.BigDecimal day = java.math.BigDecimal.ZERO;
            for (Store.Order o : heldFundIns(store, m)) if (daysEarned(o) >= back) day = day.add(dayIncome(store, o));
            total = total.add(day);
            if (day.signum() <= 0) continue;
            rows.add(0, map("rechargeId", "I" + java.time.LocalDate.now().minusDays(back).toString().replace("-", ""), "tradeAmount", Store.money(day),
                    "createTime", java.time.LocalDate.now().minusDays(back).toString(), "consumType", "1003", "ordIdState", "1",
                    "ordIdStateStr", "已到账", "totalIncome", Store.money(total), "annualRate", f == null ? "0" : f.yield, "fundName", f == null ? "" : f.name));
        }
        rows = OrderApi.page(rows, r);
        return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
    }

    /** The member's fund-ins, newest first (queryRechargeTreasureNew, orderLogo 1001: the records' 转入 tab). */
    static Reply fundIns(Store store, Request r) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.memberNo.equals(m.memberNo) && "转入理财".equals(o.title) && !OrderApi.CANCELLED.equals(o.state)) rows.add(0, fundIn(store, o));
        }
        rows = OrderApi.page(rows, r);
        return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
    }

    /** A fund-in ("转入理财" order) as its record shows it: consumType by how it was paid (1146 the balance, 1149 a card swiped). */
    static Map<String, Object> fundIn(Store store, Store.Order o) {
        Store.Fund f = store.funds.isEmpty() ? null : store.funds.get(0);
        boolean paid = OrderApi.DONE.equals(o.state);
        return map("rechargeId", o.id, "tradeAmount", Store.money(Store.total(o)), "createTime", paid ? o.payTime : o.createTime,
                "consumType", "刷卡支付".equals(o.payMethod) ? "1149" : "1146", "ordIdState", paid ? "1002" : "1001",
                "ordIdStateStr", paid ? "转入成功" : "待支付", "fundName", f == null ? "" : f.name, "annualRate", f == null ? "0" : f.yield);
    }

    /** The member's fund-outs, newest first (queryRechargeTreasure, orderLogo 1002: the records' 转出 tab). */
    static Reply fundOuts(Store store, Request r) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        List<Object> rows = new ArrayList<>();
        for (Store.Transaction t : m.transactions) if ("1150".equals(t.type)) rows.add(fundOut(store, m, t));
        rows = OrderApi.page(rows, r);
        return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
    }

    /** A fund-out as its record shows it: consumType 1150 into the balance, 1151 to the card it names (bankName, bankCard). */
    static Map<String, Object> fundOut(Store store, Store.Member m, Store.Transaction t) {
        boolean toCard = "转出到银行卡".equals(t.typeName);
        Store.Bank bank = toCard ? store.bankOfCard(t.remark) : null;
        String amount = t.amount.replace("-", "");
        return map("rechargeId", t.id, "tradeAmount", amount, "actualAccountAmount", amount, "rateAmount", "0", "createTime", t.time,
                "consumType", toCard ? "1151" : "1150", "ordIdState", "1002", "ordIdStateStr", "转出成功",
                "bankName", bank == null ? "" : bank.name, "bankCard", toCard ? t.remark : "", "memberNo", m.memberNo);
    }

    /** The holdings the fund-out list shows (queryRechargeTreasureNew, orderLogo 1002). */
    static Reply holdings(Store store, Request r) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        Store.Fund f = store.funds.isEmpty() ? null : store.funds.get(0);
        List<Object> rows = new ArrayList<>();
        for (Store.Transaction t : holdings(m)) {
            rows.add(map("rechargeId", t.orderId, "tradeAmount", t.amount.replace("-", ""), "totalIncome", "0",
                    "fundName", f == null ? "" : f.name, "annualRate", f == null ? "0" : f.yield, "createTime", t.time));
        }
        rows = OrderApi.page(rows, r);
        return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
    }

    static Map<String, String> order(String id) {
        for (Map<String, String> o : ORDERS) if (o.get("orderId").equals(id)) return o;
        return null;
    }

    /** Pays a card order with the card the reader read; null when done, else the native error code. */
    static String payByCard(Store store, String orderId, String pan) {
        Map<String, String> o = order(orderId);
        if (o == null) return "-1219";
        if (DONE.equals(o.get("state"))) return null;
        o.put("state", DONE);
        o.put("payCardNum", CardPayments.mask(pan));
        o.put("tradeTime", Store.now());
        Store.Member m = store.member(o.get("memberNo"));
        if (m != null) {
            // The member's bill, as the app names it: a transfer paid by a swiped card 1049, a credit-card repayment 1039.
            Store.Transaction t = new Store.Transaction();
            t.id = store.newId("T");
            t.type = "transfer".equals(o.get("kind")) ? "1049" : "1039";
            t.typeName = "transfer".equals(o.get("kind")) ? "转账到银行卡" : "信用卡还款";
            t.amount = Store.money(new java.math.BigDecimal(o.get("tradeAmount")).negate());
            t.time = o.get("tradeTime");
            t.orderId = orderId;
            t.state = "1";
            t.balance = m.balance;
            m.transactions.add(0, t);
        }
        return null;
    }

    /** Within the last week (1001), three months (1002) or year (1003). */
    private static boolean within(String time, String timeLogo) {
        long days = "1002".equals(timeLogo) ? 92 : "1003".equals(timeLogo) ? 366 : "1001".equals(timeLogo) ? 7 : 100000;
        try {
            return System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() <= days * 86_400_000L;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The carrier of a mainland mobile number, by its prefix. */
    static String carrier(String phone) {
        String p3 = phone.substring(0, 3);
        if (p3.matches("13[0-2]|15[56]|18[56]|17[56]")) return "中国联通";
        if (p3.matches("133|153|18[019]|17[37]")) return "中国电信";
        return "中国移动";
    }

    private static String masked(String cardNo) {
        return cardNo.length() > 8 ? cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    private static Map<String, Object> row(Map<String, String> o) {
        boolean transfer = "transfer".equals(o.get("kind"));
        String stateDes = DONE.equals(o.get("state")) ? (transfer ? "转账成功" : "还款成功") : (transfer ? "等待转账" : "等待还款");
        Map<String, Object> row = map("orderId", o.get("orderId"), "bankLogo", img("/img/bank_" + o.get("bankCode").toLowerCase() + ".png"),
                "bankName", o.get("bankName"), "inputCardNum", masked(o.get("cardNum")), "cardNum", masked(o.get("cardNum")),
                "creditNum", o.get("cardNum"), "completeCardNum", o.get("cardNum"), "cardholder", o.get("holder"),
                "payCardNum", o.getOrDefault("payCardNum", ""), "receiveAmount", o.get("amount"), "poundage", o.get("poundage"),
                "tradeAmount", o.get("tradeAmount"), "receiveType", "1001", "tradeState", o.get("state"), "tradeStateDes", stateDes,
                "createTime", o.get("createTime"), "tradeTime", o.getOrDefault("tradeTime", o.get("createTime")),
                "channelReturnDesc", stateDes, "consumType", transfer ? "1113" : "1117", "toAccountTime", "实时到账");
        return row;
    }

    /** A new card order from the request: card number and holder, amount in fen; the reply is its details. */
    private static Reply produce(Store store, Request r, String kind, String cardField, String holderField) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        String cardNo = r.p(cardField, "").replace(" ", "");
        Store.Bank bank = store.bankOfCard(cardNo);
        if (bank == null) return Reply.error(AccountApi.NO_DATA, "不支持该银行卡");
        if ("repay".equals(kind) && !"1002".equals(AccountApi.cardType(cardNo))) return Reply.error("551028", "请输入信用卡卡号");
        String amount = r.p("receiveAmount", "");
        if (!amount.matches("\\d+") || Long.parseLong(amount) < Long.parseLong(MIN_AMOUNT) || Long.parseLong(amount) > Long.parseLong(MAX_AMOUNT)) {
            return Reply.error("551025", "转账金额不在允许范围内");
        }
        Map<String, String> o = new LinkedHashMap<>();
        o.put("orderId", store.newId("W"));
        o.put("memberNo", m.memberNo);
        o.put("kind", kind);
        o.put("cardNum", cardNo);
        o.put("holder", r.p(holderField, m.realName == null ? "" : m.realName));
        o.put("bankCode", bank.code);
        o.put("bankName", bank.name);
        o.put("amount", amount);
        o.put("poundage", FEE);
        o.put("tradeAmount", String.valueOf(Long.parseLong(amount) + Long.parseLong(FEE)));
        o.put("state", UNPAID);
        o.put("createTime", Store.now());
        ORDERS.add(0, o);
        HIDDEN.remove(m.memberNo + ":" + kind + ":" + cardNo);
        return Reply.ok(row(o));
    }

    /** The member's card orders of a kind, newest first, as "column" rows; none is 551018. */
    private static Reply records(Request r, String kind, boolean doneOnly) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> o : ORDERS) {
            if (o.get("memberNo").equals(m.memberNo) && kind.equals(o.get("kind")) && (!doneOnly || DONE.equals(o.get("state")))
                    && within(o.get("createTime"), r.p("timeLogo", "")) && o.get("holder").contains(r.p("creditName", ""))) {
                rows.add(row(o));
            }
        }
        rows = OrderApi.page(rows, r);
        return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
    }

    /** The cards a member sent money to, once each, as the often-used list shows them. */
    private static Reply payees(Request r, String kind) {
        Store.Member m = r.member();
        if (m == null) return AccountApi.notMember();
        List<Object> rows = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Map<String, String> o : ORDERS) {
            String key = m.memberNo + ":" + kind + ":" + o.get("cardNum");
            if (!o.get("memberNo").equals(m.memberNo) || !kind.equals(o.get("kind")) || HIDDEN.contains(key) || !seen.add(key)) continue;
            Map<String, Object> row = row(o);
            row.putAll(map("cardInfoId", o.get("cardNum"), "holderName", o.get("holder"), "creditName", o.get("holder"),
                    "cardNum", masked(o.get("cardNum"))));
            rows.add(row);
        }
        return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("transferIndex", r -> Reply.ok("transMinTradeMoney", MIN_AMOUNT, "minReAmount", MIN_AMOUNT, "singleCharge", FEE,
                "realTransferMaxMoney", MAX_AMOUNT, "maxCharge", FEE, "minCharge", FEE, "transferDes", "每笔手续费2元，实时到账"));

        // ---- transfers to a bank card ----
        server.on("produceTransferOrder", r -> produce(store, r, "transfer", "inputCardNum", "inputCardholder"));
        server.on("queryTransferRecord", r -> records(r, "transfer", true));
        server.on("queryTransferRecordDetails", r -> {
            Map<String, String> o = order(r.p("orderId", ""));
            Store.Member m = r.member();
            return o == null || m == null || !o.get("memberNo").equals(m.memberNo) ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("column", row(o));
        });
        server.on("queryHistoryTransferRecord", r -> payees(r, "transfer"));
        server.on("delHistoryTransferRecord", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            HIDDEN.add(m.memberNo + ":transfer:" + r.p("cardInfoId", ""));
            return Reply.ok();
        });

        // ---- credit-card repayments ----
        server.on("produceCreditRepayOrder", r -> produce(store, r, "repay", "creditNum", "cardholder"));
        server.on("queryCreditRepayRecord", r -> records(r, "repay", false));
        // The repayment fee table: one row per bank, each value shown as sent (the fee in yuan); the search matches the bank's name.
        StandInServer.Handler fees = r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Bank b : store.banks) {
                if (!b.name.contains(r.p("creditName", ""))) continue;
                rows.add(map("bankName", b.name, "creditCardImg", img(b.logo), "poundage", new java.math.BigDecimal(FEE).movePointLeft(2).toPlainString(),
                        "toAccountTime", "实时到账", "rollOutCardInfo", "支持IC卡", "tradeLimit", "单笔" + Store.yuan(MAX_AMOUNT) + "元"));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        };
        server.on("queryCreditRepayPoundageRecord", fees);
        server.on("queryRecordByCreditName", fees);
        server.on("queryCreditRepayRecordDetails", r -> {
            Map<String, String> o = order(r.p("orderId", ""));
            Store.Member m = r.member();
            return o == null || m == null || !o.get("memberNo").equals(m.memberNo) ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("column", row(o));
        });
        server.on("queryHistoryCreditRepayRecord", r -> payees(r, "repay"));
        server.on("delHistoryCreditRepayRecord", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            HIDDEN.add(m.memberNo + ":repay:" + r.p("cardInfoId", ""));
            return Reply.ok();
        });

        server.on("getHistoryTransferRecord", r -> {
            Reply reply = payees(r, "transfer");
            if (!reply.code.equals(Reply.OK)) return reply;
            for (Object row : (List<?>) reply.content.get("column")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) row;
                m.putAll(map("memApplyId", m.get("cardInfoId"), "collectionAccount", m.get("completeCardNum"), "openBankMainName", m.get("bankName")));
            }
            return reply;
        });
        server.on("deleteHistoryTransferRecord", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            HIDDEN.add(m.memberNo + ":transfer:" + r.p("memApplyId", ""));
            return Reply.ok();
        });

        // ---- withdrawals to a bank card: an order paid from the balance with the pay password ----
        StandInServer.Handler limits = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            int today = 0;
            for (Store.Transaction t : m.transactions) if ("1003".equals(t.type) && t.time.startsWith(Store.now().substring(0, 10))) today++;
            // The older withdrawal screen reads the card it pays out to, the balance it may take, the rate (1/10000) and the
            // least fee in fen.
            Store.Card card = m.cards.isEmpty() ? null : m.cards.get(0);
            return Reply.ok("cashNum", String.valueOf(today), "numLimit", String.valueOf(CASH_PER_DAY), "rateLimit", "3",
                    "maxAmountLimit", MAX_AMOUNT, "rateMaxAmountLimit", MAX_AMOUNT, "singleMinAmountLimit", MIN_AMOUNT,
                    "bankCard", card == null ? null : card.cardNo, "openBankName", card == null ? null : card.bankName,
                    "carryMoney", m.balance, "kouLv", "30", "maxMoney", MAX_AMOUNT, "minPoundage", "200");
        };
        server.on("queryApplyMoney", limits);
        server.on("rechargeTreasureToCardLimit", limits);
        server.on("applyTreasureToCardLimit", limits);
        server.on("produceBalanceOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String amount = r.p("tradeAmount", "");
            if (!amount.matches("\\d+") || Long.parseLong(amount) < Long.parseLong(MIN_AMOUNT)) return Reply.error("551025", "提现金额不在允许范围内");
            if (store.bankOfCard(r.p("bankCard", "").replace(" ", "")) == null) return Reply.error(AccountApi.NO_DATA, "不支持该银行卡");
            Store.Order o = OrderApi.serviceOrder(store, m, "余额提现", new java.math.BigDecimal(amount), 1);
            o.message = r.p("bankCard").replace(" ", "");
            return Reply.ok("orderId", o.id, "tradeAmount", amount, "rateAmount", r.p("rateAmount", "0"), "bankCard", r.p("bankCard"));
        });
        server.on("applyForCashApply", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (r.p("payOrdId") == null && r.p("askForMoney") != null) {
                // The older withdrawal screen: amount and fee in fen, the pay password (authCode) and the SMS code (security).
                Reply bad = AccountApi.checkPayPassword(m, r.p("authCode"));
                if (bad != null) return bad;
                if (!store.checkCode(m.phone, r.p("security"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
                String cash = r.p("askForMoney", ""), fee = r.p("memberML", "0");
                if (!cash.matches("\\d+") || !fee.matches("\\d+") || Long.parseLong(cash) <= Long.parseLong(fee)) {
                    return Reply.error("551025", "提现金额不在允许范围内");
                }
                if (new java.math.BigDecimal(m.balance).compareTo(new java.math.BigDecimal(cash)) < 0) return Reply.error("551165", "您的账户可用余额不足");
                String id = store.newId("C");
                store.changeBalance(m, new java.math.BigDecimal(cash).negate(), "1003", "提现", id);
                return Reply.ok("cashAmount", String.valueOf(Long.parseLong(cash) - Long.parseLong(fee)), "handlingFee", fee, "memCashId", id,
                        "bankCard", r.p("BankCard"), "openBankName", r.p("askForBank"), "createTime", Store.now());
            }
            List<Store.Order> orders = OrderApi.payable(store, m, r.p("payOrdId"));
            if (orders.isEmpty() || !"余额提现".equals(orders.get(0).title)) return Reply.error("551048", "订单不存在");
            Store.Order o = orders.get(0);
            if (!OrderApi.WAIT_PAY.equals(o.state)) return Reply.error("551068", "该订单已处理，请勿重复提交");
            Reply bad = AccountApi.checkPayPassword(m, r.p("tradePassword"));
            if (bad != null) return bad;
            java.math.BigDecimal amount = Store.total(o);
            if (new java.math.BigDecimal(m.balance).compareTo(amount) < 0) return Reply.error("551165", "您的账户可用余额不足");
            store.changeBalance(m, amount.negate(), "1003", "提现", o.id);
            OrderApi.markPaid(store, orders, "提现");
            Store.Bank bank = store.bankOfCard(o.message);
            return Reply.ok("cashAmount", Store.money(amount), "handlingFee", "0", "memCashId", o.id,
                    "bankCard", o.message, "bankName", bank == null ? "" : bank.name, "tradeAmount", Store.money(amount));
        });

        // ---- the wealth account: in from the balance, out to the balance or a card ----
        server.on("memberMoney", r -> {
            Store.Member m = r.member();
            return m == null ? AccountApi.notMember() : Reply.ok("memberMoney", m.balance);
        });
        server.on("generateRechargeOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String[] info = r.p("rechargeInfo", "").split("_");
            if (info.length < 2 || !info[0].matches("\\d+") || Long.parseLong(info[0]) <= 0) return Reply.error("551025", "reqParam中的参数格式不正确");
            java.math.BigDecimal amount = new java.math.BigDecimal(info[0]);
            if ("1002".equals(r.p("orderLogo"))) {
                // A fund-out moves one holding out whole (its amount plus its income, none here): 1150 to the balance, 1151 to a card.
                Store.Transaction holding = null;
                for (Store.Transaction t : holdings(m)) if (t.orderId.equals(r.p("aid"))) holding = t;
                if (holding == null) return Reply.error("551048", "订单不存在");
                if (amount.compareTo(new java.math.BigDecimal(holding.amount).abs()) != 0) return Reply.error("551025", "转出金额不正确");
                Reply bad = AccountApi.checkPayPassword(m, info.length > 3 ? info[3] : null);
                if (bad != null) return bad;
                if (new java.math.BigDecimal(m.treasure).compareTo(amount) < 0) return Reply.error("551165", "可转出金额不足");
                TAKEN.add(holding.orderId);
                String id = movedOut(store, m, info[0], "1151".equals(info[1]) ? (info.length > 4 ? info[4] : "") : null).orderId;
                return Reply.ok("orderId", id, "payOrdId", id, "orderAmount", info[0], "respTime", Store.now());
            }
            Store.Order o = OrderApi.serviceOrder(store, m, "转入理财", amount, 1);
            return Reply.ok("orderId", o.id, "payOrdId", o.id, "orderAmount", info[0], "respTime", Store.now());
        });
        server.on("rechargeTreasureIntoPay", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = OrderApi.payable(store, m, r.p("payOrdId"));
            if (orders.isEmpty() || !"转入理财".equals(orders.get(0).title)) return Reply.error("551048", "订单不存在");
            Store.Order o = orders.get(0);
            if (!OrderApi.WAIT_PAY.equals(o.state)) return Reply.error("551068", "该订单已付款，请勿重复支付");
            java.math.BigDecimal amount = Store.total(o);
            Reply bad = PayApi.authorize(m, r.p("tradePassword"), amount);
            if (bad != null) return bad;
            if (new java.math.BigDecimal(m.balance).compareTo(amount) < 0) return Reply.error("551165", "您的账户可用余额不足，请充值后继续操作");
            store.changeBalance(m, amount.negate(), "1149", "转入理财", o.id);
            m.treasure = Store.money(new java.math.BigDecimal(m.treasure).add(amount));
            OrderApi.markPaid(store, orders, "余额支付");
            return Reply.ok("payOrdId", o.id, "tradeAmount", Store.money(amount), "respTime", Store.now());
        });

        // ---- the wealth fund's pages: holdings are what was moved in, less what was moved out; no income accrues here ----
        server.on("rechargeFunds", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Fund f : store.funds) {
                rows.add(map("fundId", f.id, "fundName", f.name, "yield", f.yield, "fundType", f.fundType, "leastTime", f.leastTime));
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        StandInServer.Handler income = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Fund f = store.funds.isEmpty() ? null : store.funds.get(0);
            List<Object> week = new ArrayList<>();
            java.time.LocalDate today = java.time.LocalDate.now();
            for (int i = 6; i >= 0; i--) week.add(map("incomeDate", today.minusDays(i).toString(), "income", "0", "yield", f == null ? "0" : f.yield));
            // memberMoney: the balance the into form may move in; carryMoney: the fund's total assets.
            return Reply.ok("memberMoney", m.balance, "incomeMoney", "0", "historyIncome", "0", "nowIncome", "0", "carryMoney", m.treasure,
                    "fundId", f == null ? "" : f.id, "fundName", f == null ? "" : f.name, "yield", f == null ? "0" : f.yield,
                    "weekIncome", map("column", week),
                    // The fund's agreement, its address relative to the web host (the into form prefixes it).
                    "treatyLists", f == null ? "" : map("column", map("treatyName", f.name + "服务协议", "treatyUrl", "/help/fund" + f.id + ".html")));
        };
        server.on("getTreasureIncome", income);
        server.on("getIncomeTable", income);
        server.on("getTreasureChange", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Transaction t : m.transactions) {
                // type 1001: what was moved in (1149), 1002: what was moved out (1150), else both.
                if (!"1149".equals(t.type) && !"1150".equals(t.type)) continue;
                if ("1001".equals(r.p("type")) && !"1149".equals(t.type) || "1002".equals(r.p("type")) && !"1150".equals(t.type)) continue;
                String amount = t.amount.startsWith("-") ? t.amount.substring(1) : t.amount;
                rows.add(map("tradeAmount", amount, "tradeAmountStr", amount, "consumType", t.type, "consumTypeStr", t.typeName,
                        "createTimeStr", t.time, "type", "1149".equals(t.type) ? "1001" : "1002"));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        server.on("rechargeIndex", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Fund f = store.funds.isEmpty() ? null : store.funds.get(0);
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (!o.memberNo.equals(m.memberNo) || !"转入理财".equals(o.title) || !OrderApi.DONE.equals(o.state)) continue;
                java.math.BigDecimal earned = TAKEN.contains(o.id) ? java.math.BigDecimal.ZERO : dayIncome(store, o).multiply(java.math.BigDecimal.valueOf(daysEarned(o)));
                rows.add(0, map("rechargeIntoId", o.id, "tradeAmount", Store.money(Store.total(o)), "createTime", o.payTime, "consumType", "1149",
                        "ordIdState", "1", "ordIdStateStr", "转入成功", "totalIncome", Store.money(earned), "annualRate", f == null ? "0" : f.yield,
                        "fundName", f == null ? "" : f.name, "fundType", f == null ? "" : f.fundType, "expireDay", "", "continueDay", "0",
                        "rechargeStatus", "1001", "effecTime", o.payTime));
            }
            int total = rows.size();
            rows = OrderApi.page(rows, r);
            if (rows.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            java.math.BigDecimal yesterday = java.math.BigDecimal.ZERO, history = java.math.BigDecimal.ZERO;
            for (Store.Order o : heldFundIns(store, m)) {
                if (daysEarned(o) >= 1) yesterday = yesterday.add(dayIncome(store, o));
                history = history.add(dayIncome(store, o).multiply(java.math.BigDecimal.valueOf(daysEarned(o))));
            }
            return Reply.ok("incomeMoney", Store.money(yesterday), "historyIncome", Store.money(history), "carryMoney", m.treasure, "recharegeRecordCount", total,
                    "funds", map("fundId", f == null ? "" : f.id, "fundNames", f == null ? "" : f.name, "yield", f == null ? "0" : f.yield),
                    "column", rows);
        });
        server.on("rechargeIntoDetail", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Order o = store.order(r.p("rechargeIntoId", ""));
            if (o == null || !o.memberNo.equals(m.memberNo) || !"转入理财".equals(o.title)) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            Store.Fund f = store.funds.isEmpty() ? null : store.funds.get(0);
            return Reply.ok("rechargeIntoId", o.id, "tradeAmount", Store.money(Store.total(o)), "totalIncome", "0",
                    "annualRate", f == null ? "0" : f.yield, "fundType", f == null ? "" : f.fundType, "incomesRecordCount", "0",
                    "continueDay", "0", "timeLimit", "0");
        });

        // ---- mobile top-up: a service order for the chosen face value; the carrier is not rebuilt ----
        server.on("findAllMobileProduct", r -> {
            String phone = r.p("phoneNum", "").replace(" ", "");
            if (!phone.matches("1\\d{10}")) return Reply.error("551443", "手机号验证错误");
            String carrier = carrier(phone);
            List<Object> rows = new ArrayList<>();
            for (String[] p : PHONE_PRODUCTS) {
                rows.add(map("proId", p[0], "faceValue", p[1], "salesPrice", p[2], "numberOperators", carrier, "area", "全国",
                        "defaultSeller", "1001", "payChannelID", "1"));
            }
            return Reply.ok("bindPhoneInfo", map("phoneNum", phone, "numberOperators", carrier, "area", "全国"),
                    "rechargeMobileProduct", map("column", rows));
        });
        server.on("mobileRechargeFirst", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String phone = r.p("phoneNum", "").replace(" ", "");
            if (!phone.matches("1\\d{10}")) return Reply.error("551443", "手机号验证错误");
            for (String[] p : PHONE_PRODUCTS) {
                if (p[0].equals(r.p("proId"))) {
                    Store.Order o = OrderApi.serviceOrder(store, m, carrier(phone) + "话费充值" + p[1] + "元 " + phone, new java.math.BigDecimal(p[2]), 1);
                    return Reply.ok("ordId", o.id, "proId", p[0], "phoneNum", phone, "province", r.p("province", ""));
                }
            }
            return Reply.error("551079", "该充值产品不存在");
        });

        // ---- limits of card payments, per card ----
        StandInServer.Handler quota = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Card c : m.cards) {
                if (r.p("cardNo") != null && !r.p("cardNo").isEmpty() && !c.cardNo.equals(r.p("cardNo"))) continue;
                boolean own = c.holder != null && c.holder.equals(m.realName);
                rows.add(map("cardNo", c.cardNo, "bankName", c.bankName, "bankLogo", img("/img/bank_" + c.bankCode.toLowerCase() + ".png"),
                        "bankCardType", c.cardType, "cardType", c.cardType, "isSelfCard", own ? "1001" : "1002",
                        "mebSelfAndReal", MAX_AMOUNT, "mebUnSelfAndReal", MAX_AMOUNT, "mebSelfAndNotReal", MAX_AMOUNT, "mebUnSelfAndNotReal", MAX_AMOUNT,
                        "singSelfAndReal", MAX_AMOUNT, "singUnSelfAndReal", MAX_AMOUNT, "singSelfAndNotReal", MAX_AMOUNT, "singUnSelfAndNotReal", MAX_AMOUNT,
                        "usableAmount", MAX_AMOUNT, "usableNotRealAmount", MAX_AMOUNT, "mebTotalReal", MAX_AMOUNT, "mebTotalNotReal", MAX_AMOUNT,
                        "singTotalReal", MAX_AMOUNT, "singTotalNotReal", MAX_AMOUNT));
            }
            if (rows.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            @SuppressWarnings("unchecked") Map<String, Object> first = (Map<String, Object>) rows.get(0);
            if ("queryUserQuotaByCardNoAndMemberNo".equals(r.method)) return Reply.ok(first);
            return Reply.ok("memberNumber", m.memberNo, "column", rows);
        };
        server.on("queryUserQuota", quota);
        server.on("queryUserQuotaBank", quota);
        server.on("queryUserQuotaByCardNoAndMemberNo", quota);

        // ---- the reader's transfer and repayment calls (JniNetwork) ----
        StandInServer.Handler swipe = r -> {
            String pan = CardPayments.cardNumber(r.p("deviceId", ""), r.p("card"));
            if (pan == null) return Reply.error("-1261", "");
            Map<String, String> o = order(r.p("orderId", ""));
            if (o != null && UNPAID.equals(o.get("state")) && !CardPayments.debit(pan, Long.parseLong(o.get("tradeAmount")))) {
                return new Reply("0", "", map("retType", 2, "errInfo", NativeApi.gbkHex("卡内余额不足"), "pan", CardPayments.mask(pan)));
            }
            String error = payByCard(store, r.p("orderId", ""), pan);
            if (error != null) return Reply.error(error, "");
            return new Reply("0", "", map("retType", 0, "newOrdId", o.get("orderId"), "pan", CardPayments.mask(pan),
                    "cardMoney", new java.math.BigDecimal(o.get("tradeAmount")).movePointLeft(2).setScale(2).toPlainString(), "errInfo", "", "out39Region", "3030"));
        };
        server.onNative("iccTransfer", swipe);
        server.onNative("lakalaTransfer", swipe);
        server.onNative("iccCreditCardRepayment", swipe);
        server.onNative("creditCardRepayment", swipe);
    }
}
