package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.Reply.list;
import static standin.Reply.map;

/**
 * Server stand-in: the wallet's wealth products (the "manage money" screens). A product is one of
 * the seed's funds; a purchase is a service order paid from the balance (after the pay password
 * was checked on its own) or by card; a redemption pays the holding back to the balance once its
 * SMS code and pay password hold; a fixed-term purchase is paid back with its term's income once the
 * term is over. Calculators work out what the fund's yearly yield would pay.
 */
public final class FinanceApi {
    static final String BOUGHT = "理财购买";
    /** The balance line of a fixed-term purchase paid back at the end of its term (the fixed-term product's consumType). */
    static final String PAID_BACK = "1085";
    /** Cash-outs to the bank card waiting for their SMS code: memCashId -> memberNo, amount in fen, consumType. */
    private static final Map<String, String[]> REDEEMS = new HashMap<>();
    /** Pre-trade orders whose cash back was drawn. */
    private static final java.util.Set<String> WITHDRAWN = new java.util.HashSet<>();
    /** Accounts at fund companies: "memberNo:fundCompanyId" -> the bank cards the account pays with. */
    private static final Map<String, List<String>> FUND_ACCOUNTS = new HashMap<>();

    private FinanceApi() {
    }

    static void reset() {
        REDEEMS.clear();
        FUND_ACCOUNTS.clear();
        WITHDRAWN.clear();
    }

    /** A fund by its id or its kind as the screens name it: 1001 / "A" current, 1002 / "B" fixed-term; else the first. */
    private static Store.Fund fund(Store store, String id) {
        String kind = "A".equals(id) ? "1001" : "B".equals(id) ? "1002" : id;
        for (Store.Fund f : store.funds) if (f.id.equals(id) || f.fundType.equals(kind)) return f;
        return store.funds.isEmpty() ? null : store.funds.get(0);
    }

    /** What the member holds: paid purchases not yet paid back, less what was redeemed (transactions 1098). */
    static BigDecimal holding(Store store, Store.Member m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Order o : store.orders) {
            if (o.memberNo.equals(m.memberNo) && BOUGHT.equals(o.title) && OrderApi.DONE.equals(o.state) && !paidBack(m, o)) sum = sum.add(Store.total(o));
        }
        for (Store.Transaction t : m.transactions) if ("1098".equals(t.type)) sum = sum.subtract(new BigDecimal(t.amount));
        return sum.max(BigDecimal.ZERO);
    }

    /**
     * A paid purchase of a fund of this kind (1001 current, 1002 fixed-term), as buyFinancing leaves it; for tests that need a
     * holding (move its payTime back for the days it has earned).
     */
    public static Store.Order bought(Store store, Store.Member m, String fundKind, String amountFen) {
        synchronized (store) {
            Store.Order o = OrderApi.serviceOrder(store, m, BOUGHT, new BigDecimal(amountFen), 1);
            o.message = fund(store, fundKind).id;
            store.changeBalance(m, new BigDecimal(amountFen).negate(), "1084", BOUGHT, o.id);
            OrderApi.markPaid(store, java.util.Collections.singletonList(o), "余额支付");
            return o;
        }
    }

    /** What a cash-out of this kind may take: the holding (理财: 1086 to a card, 1103 to the balance) or the income earned (收益), none here. */
    private static BigDecimal cashable(Store store, Store.Member m, String consumType) {
        return "1086".equals(consumType) || "1103".equals(consumType) ? holding(store, m) : BigDecimal.ZERO;
    }

    /**
     * A pre-trade order's plan as it stands: the whole days since the order was paid (up to the plan's days; 0 while
     * unpaid), the days left, and the fund income the prestored amount has earned so far. The order paid the prestored
     * amount: the goods at their discounted price and a deposit; the cash back (applyMoney) is that deposit with the income,
     * and may be drawn once the plan has ended.
     */
    private static final class Plan {
        final Store.Prestore prestore;
        final Store.Fund fund;
        final String price, deposit;
        final boolean chosen;
        final int passed, remaining;
        final BigDecimal income, fullIncome;

        /**
         * A deposit-plan order (o.plan) prestores the amount the buyer chose for the days it takes its deposit to earn the plan's
         * bonus (redBase) at the plan's yield (prestoreKL, 1/10000 a year): the bonus is its income, earned day by day.
         */
        Plan(Store store, Store.Order o, Store.Product p) {
            chosen = o.plan != null;
            prestore = chosen ? o.plan : p.prestore;
            if (chosen) {
                fund = new Store.Fund();
                fund.id = "DP" + p.id;
                fund.name = "预存返红包";
                fund.yield = new BigDecimal(p.depositPlan.prestoreKL).movePointLeft(2).toPlainString();
            } else {
                fund = fund(store, prestore.fundId);
            }
            price = p.price;
            deposit = o.deposit;
            long days = 0;
            if (o.payTime != null && !OrderApi.WAIT_PAY.equals(o.state)) {
                try {
                    days = (System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.payTime).getTime()) / 86_400_000L;
                } catch (java.text.ParseException e) {
                    days = 0;
                }
            }
            passed = (int) Math.max(0, Math.min(days, prestore.days));
            remaining = prestore.days - passed;
            if (chosen) {
                fullIncome = new BigDecimal(p.depositPlan.redBase);
                income = fullIncome.multiply(BigDecimal.valueOf(passed)).divide(BigDecimal.valueOf(Math.max(1, prestore.days)), 0, RoundingMode.DOWN);
            } else {
                fullIncome = income(new BigDecimal(prestore.amount), fund.yield, prestore.days);
                income = income(new BigDecimal(prestore.amount), fund.yield, passed);
            }
        }

        boolean paid(Store.Order o) {
            return o.payTime != null && !OrderApi.WAIT_PAY.equals(o.state) && !OrderApi.CANCELLED.equals(o.state);
        }

        /** The cash back: the deposit (the prestored amount less the goods' discounted price) and the income earned so far. */
        String applyMoney() {
            return Store.money(deposit().add(income));
        }

        BigDecimal deposit() {
            if (chosen) return new BigDecimal(deposit);
            return new BigDecimal(prestore.amount).subtract(new BigDecimal(price).subtract(new BigDecimal(prestore.discount))).max(BigDecimal.ZERO);
        }

        /** The day the plan ends: the payment day plus its days. */
        String endTime(Store.Order o) {
            if (o.payTime == null) return "";
            return java.time.LocalDateTime.parse(o.payTime.replace(' ', 'T')).plusDays(prestore.days).toString().replace('T', ' ');
        }
    }

    /** The member's pre-trade order by id and its goods, null when there is none. */
    private static Store.Product presale(Store store, Store.Member m, Store.Order o) {
        if (o == null || !o.memberNo.equals(m.memberNo) || o.lines.isEmpty()) return null;
        Store.Product p = store.product(o.lines.get(0).goodsId);
        return p == null || p.prestore == null && o.plan == null ? null : p;
    }

    /** Why a plan's order of the goods to the member's address of that id may not be placed (stock, address), null when it may. */
    private static Reply planRefused(Store.Member m, Store.Product p, int count, String addressId) {
        if (count > p.stock) return Reply.error("551054", "商品库存不足未能成功产生订单");
        for (Store.Address a : m.addresses) if (a.id.equals(addressId)) return null;
        return Reply.error("551101", "没有收货地址,请先添加收货地址");
    }

    /** A plan's order of the member: one line of the goods at their price, less a discount, plus a deposit (fen); unpaid until the cashier pays it. */
    private static Store.Order planOrder(Store store, Store.Member m, Store.Product p, int count, String addressId, String firValId,
                                         String secValId, String message, long discount, long deposit) {
        Store.Order o = new Store.Order();
        o.id = store.newId("D");
        o.totalId = o.id;
        o.memberNo = m.memberNo;
        o.shopId = p.shopId;
        o.state = OrderApi.WAIT_PAY;
        o.createTime = Store.now();
        for (Store.Address a : m.addresses) if (a.id.equals(addressId)) o.address = a;
        o.message = message;
        o.discount = String.valueOf(discount);
        o.deposit = String.valueOf(deposit);
        Store.OrderLine line = new Store.OrderLine();
        line.detailId = store.newId("L");
        line.goodsId = p.id;
        line.firValId = OrderApi.valueId(firValId);
        line.secValId = OrderApi.valueId(secValId);
        line.price = p.price;
        line.count = count;
        o.lines.add(line);
        p.stock -= count;
        store.orders.add(o);
        return o;
    }

    /** Why the cash back of a paid pre-trade order may not be drawn yet, null when it may. */
    private static Reply notDrawable(Store.Order o, Plan plan) {
        if (!plan.paid(o)) return Reply.error("551048", "订单不存在");
        if (WITHDRAWN.contains(o.id)) return Reply.error("551487", "该订单已提现");
        if (plan.remaining > 0) return Reply.error("551494", "尚未返现，暂不能提取");
        return null;
    }

    /** The day of a time ("yyyy-MM-dd ..."), null for none. */
    private static java.time.LocalDate paidOn(String time) {
        return time == null ? null : java.time.LocalDate.parse(time.substring(0, 10));
    }

    /** Whether a purchase's pay-back (transaction PAID_BACK of that order) was credited. */
    private static boolean paidBack(Store.Member m, Store.Order o) {
        for (Store.Transaction t : m.transactions) if (PAID_BACK.equals(t.type) && o.id.equals(t.orderId)) return true;
        return false;
    }

    /**
     * Credits each of the member's fixed-term purchases whose term has ended and that was not yet paid back: the amount and
     * the term's income go back to the balance, with a statement line (PAID_BACK, consumType of the fixed-term product). Run
     * whenever the member's data is read.
     */
    static void payBack(Store store, Store.Member m) {
        synchronized (store) {
            for (Store.Order o : new ArrayList<>(store.orders)) {
                if (!o.memberNo.equals(m.memberNo) || !BOUGHT.equals(o.title) || !termEnded(store, o) || paidBack(m, o)) continue;
                Store.Fund f = fund(store, o.message);
                BigDecimal back = Store.total(o).add(income(Store.total(o), f.yield, Integer.parseInt(f.leastTime)));
                store.changeBalance(m, back, PAID_BACK, f.name + "回款", o.id);
            }
        }
    }

    /** A paid purchase of a fund with a term (leastTime days) that was paid at least that many whole days ago. */
    private static boolean termEnded(Store store, Store.Order o) {
        int term = Integer.parseInt(fund(store, o.message).leastTime);
        if (term <= 0 || o.payTime == null || !OrderApi.DONE.equals(o.state)) return false;
        java.time.LocalDateTime paid = java.time.LocalDateTime.parse(o.payTime.replace(' ', 'T'));
        return !paid.plusDays(term).isAfter(java.time.LocalDateTime.now());
    }

    /** A purchase with a term that ended before a day (it earns on the term's days after its payment day, then is paid back). */
    private static boolean endedBy(Store store, Store.Order o, java.time.LocalDate day) {
        int term = Integer.parseInt(fund(store, o.message).leastTime);
        return term > 0 && paidOn(o.payTime).plusDays(term).isBefore(day);
    }

    /** The first day the member held anything, null when never. */
    private static java.time.LocalDate firstHeld(Store store, Store.Member m) {
        java.time.LocalDate first = null;
        for (Store.Order o : store.orders) {
            java.time.LocalDate d = BOUGHT.equals(o.title) && OrderApi.DONE.equals(o.state) && o.memberNo.equals(m.memberNo) ? paidOn(o.payTime) : null;
            if (d != null && (first == null || d.plusDays(1).isBefore(first))) first = d.plusDays(1);
        }
        return first;
    }

    /** What the member held through a day: purchases paid before it, less redemptions made before it. */
    private static BigDecimal held(Store store, Store.Member m, java.time.LocalDate day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Order o : store.orders) {
            java.time.LocalDate d = o.memberNo.equals(m.memberNo) && BOUGHT.equals(o.title) && OrderApi.DONE.equals(o.state) ? paidOn(o.payTime) : null;
            if (d != null && d.isBefore(day) && !endedBy(store, o, day)) sum = sum.add(Store.total(o));
        }
        for (Store.Transaction t : m.transactions) if ("1098".equals(t.type) && paidOn(t.time).isBefore(day)) sum = sum.subtract(new BigDecimal(t.amount));
        return sum.max(BigDecimal.ZERO);
    }

    /**
     * A day's income on the holding (fen, rounded down): each purchase held that day earns its fund's yearly yield for the day;
     * what was redeemed before it earns no more (at the current fund's yield). Reported only, not paid into the holding.
     */
    private static BigDecimal income(Store store, Store.Member m, java.time.LocalDate day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Order o : store.orders) {
            java.time.LocalDate d = o.memberNo.equals(m.memberNo) && BOUGHT.equals(o.title) && OrderApi.DONE.equals(o.state) ? paidOn(o.payTime) : null;
            if (d != null && d.isBefore(day) && !endedBy(store, o, day)) sum = sum.add(Store.total(o).multiply(new BigDecimal(fund(store, o.message).yield)));
        }
        for (Store.Transaction t : m.transactions) {
            if ("1098".equals(t.type) && paidOn(t.time).isBefore(day)) sum = sum.subtract(new BigDecimal(t.amount).multiply(new BigDecimal(fund(store, null).yield)));
        }
        return sum.max(BigDecimal.ZERO).divide(BigDecimal.valueOf(36500), 0, RoundingMode.DOWN);
    }

    /** What the member's holdings have earned in all, in fen (the statements' 总收益). */
    private static BigDecimal earned(Store store, Store.Member m) {
        BigDecimal earned = BigDecimal.ZERO;
        for (java.time.LocalDate d = firstHeld(store, m); d != null && d.isBefore(java.time.LocalDate.now()); d = d.plusDays(1)) earned = earned.add(income(store, m, d));
        return earned;
    }

    /** Fen as a yuan text with two decimals ("0.07"), for the figures a screen shows as sent. */
    private static String inYuan(BigDecimal fen) {
        return new BigDecimal(Store.money(fen)).movePointLeft(2).toPlainString();
    }

    /** The yield an amount earns in a number of days at a yearly percent, in fen. */
    private static BigDecimal income(BigDecimal amount, String yearlyPercent, int days) {
        return amount.multiply(new BigDecimal(yearlyPercent)).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(36500), 0, RoundingMode.DOWN);
    }

    /** A product as the wealth screens read it; samout is what is still open for purchase: the whole amount less what was sold. */
    private static Map<String, Object> product(Store store, Store.Fund f) {
        BigDecimal sold = BigDecimal.ZERO;
        for (Store.Order o : store.orders) {
            if (BOUGHT.equals(o.title) && OrderApi.DONE.equals(o.state) && f == fund(store, o.message)) sold = sold.add(Store.total(o));
        }
        return map("prodictType", f.fundType, "prodictKouLv", f.yield, "prodictDes", f.name, "prerate", f.yield, "ratedec", f.yield + "%",
                "oneMinMoney", WalletApi.MIN_AMOUNT, "oneMaxMoney", WalletApi.MAX_AMOUNT, "dayMaxMoney", WalletApi.MAX_AMOUNT,
                "accountAllMoney", WalletApi.MAX_AMOUNT, "samout", Store.money(new BigDecimal(WalletApi.MAX_AMOUNT).subtract(sold).max(BigDecimal.ZERO)), "len", f.leastTime, "valid", "1001",
                "valid_fxr", "T+1", "invest", WalletApi.MIN_AMOUNT, "explain", MallApi.b64(f.name));
    }

    /** Pays a purchase from the balance; null when done, else the error. */
    private static Reply pay(Store store, Store.Member m, String payOrdId, String hashedPassword) {
        List<Store.Order> orders = OrderApi.payable(store, m, payOrdId);
        if (orders.isEmpty() || !BOUGHT.equals(orders.get(0).title)) return Reply.error("551048", "订单不存在");
        Store.Order o = orders.get(0);
        if (!OrderApi.WAIT_PAY.equals(o.state)) return Reply.error("551068", "该订单已付款，请勿重复支付");
        BigDecimal amount = Store.total(o);
        Reply bad = PayApi.authorize(m, hashedPassword, amount);
        if (bad != null) return bad;
        if (new BigDecimal(m.balance).compareTo(amount) < 0) return Reply.error("551165", "您的账户可用余额不足，请充值后继续操作");
        store.changeBalance(m, amount.negate(), "1084", BOUGHT, o.id);
        OrderApi.markPaid(store, orders, "余额支付");
        return null;
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("getManageMoneyInfo", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (store.funds.isEmpty()) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            // The member's totals, then one column per product: the current one first, the fixed-term one second.
            List<Object> products = new ArrayList<>();
            for (String kind : new String[]{"1001", "1002"}) {
                for (Store.Fund f : store.funds) if (f.fundType.equals(kind)) products.add(product(store, f));
            }
            java.time.LocalDate today = java.time.LocalDate.now();
            BigDecimal week = BigDecimal.ZERO, month = BigDecimal.ZERO;
            for (int back = 1; back <= 30; back++) {
                BigDecimal day = income(store, m, today.minusDays(back));
                month = month.add(day);
                if (back <= 7) week = week.add(day);
            }
            // The wealth home shows yesterday's, the week's and the month's income as they are sent: in yuan.
            return Reply.ok("myBalanceMoney", Store.money(holding(store, m)), "yesterdayMoney", inYuan(income(store, m, today.minusDays(1))),
                    "weekMoney", inYuan(week), "monthMoney", inYuan(month),
                    "moneyAll", Store.money(holding(store, m)), "column", products);
        });
        server.on("getproInfoType", r -> {
            Store.Fund f = fund(store, r.p("proInfoType"));
            return f == null ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok(product(store, f));
        });
        server.on("offerToBuy", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String amount = r.p("buyMoney", "");
            if (!amount.matches("\\d+") || Long.parseLong(amount) < Long.parseLong(WalletApi.MIN_AMOUNT)) return Reply.error("551025", "购买金额不在允许范围内");
            Store.Fund f = fund(store, r.p("buyProType"));
            if (f == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            Store.Order o = OrderApi.serviceOrder(store, m, BOUGHT, new BigDecimal(amount), 1);
            o.message = f.id;
            return Reply.ok("payOrdId", o.id, "tradeAmount", amount, "ordIdName", f.name, "consumType", r.p("consumType", "1084"),
                    "createTime", o.createTime, "memberName", m.memberNo);
        });
        server.on("buyFinancing", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            // The purchase from the balance carries the SMS code sent for it (the pay password was checked just before).
            if (r.p("authCode") != null && !store.checkCode(m.phone, r.p("authCode"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            Reply bad = pay(store, m, r.p("payOrdid", r.p("payOrdId")), r.p("tradePassword"));
            return bad != null ? bad : Reply.ok("payOrdId", r.p("payOrdid", r.p("payOrdId")), "respTime", Store.now());
        });
        server.on("buyFinancialBalancePay", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Reply bad = pay(store, m, r.p("orderId"), r.p("tradePassword"));
            return bad != null ? bad : Reply.ok("payOrdId", r.p("orderId"), "tradeAmount", r.p("tradeMoney"), "respTime", Store.now());
        });
        server.on("findBuyEquick", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (!o.memberNo.equals(m.memberNo) || !BOUGHT.equals(o.title)) continue;
                // The statements list one kind of product (buyProType 1001 current, 1002 fixed-term).
                String kind = fund(store, o.message).fundType;
                if (r.p("buyProType") != null && !r.p("buyProType").isEmpty() && !r.p("buyProType").equals(kind)) continue;
                boolean paid = OrderApi.DONE.equals(o.state), ended = termEnded(store, o);
                // ordidState as the bill detail reads it: 1001 unpaid (tradeNo pays it), 1007 bought, 1013 paid back (term over);
                // consumType by kind, as the purchase screen reads it: 1084 current, 1085 fixed-term.
                rows.add(0, map("ordId", o.id, "tradeNo", o.id, "createTime", o.createTime, "buyMoney", Store.money(Store.total(o)),
                        "ordidState", ended ? "1013" : paid ? "1007" : "1001", "ordIdStateStr", ended ? "已回款" : paid ? "购买成功" : "待支付",
                        "payTime", o.payTime, "buyProType", kind, "productionTime", o.payTime,
                        "memberName", m.memberNo, "payType", o.payMethod, "consumType", "1002".equals(kind) ? "1085" : "1084"));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("sumzc", Store.money(holding(store, m)), "trate", Store.money(earned(store, m)), "column", rows);
        });
        // Holdings move as the member buys and redeems.
        server.on("findFinancialChange", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Transaction t : m.transactions) {
                if ("1084".equals(t.type) || "1098".equals(t.type) || PAID_BACK.equals(t.type)) {
                    // paymentWay from the wealth account's side: a purchase comes in (1001), a redemption or pay-back goes out (1002).
                    rows.add(map("finChangeId", t.id, "paymentWay", "1084".equals(t.type) ? "1001" : "1002", "tradeMoney", t.amount.replace("-", ""),
                            "tradeTime", t.time, "remark", t.typeName));
                }
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        // The money a fixed-term purchase pays back once its term is over, in one period: the amount and the term's income, on
        // the term's last day.
        server.on("returnedList", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = OrderApi.named(store, m, r.p("did"));
            if (orders.isEmpty() || !BOUGHT.equals(orders.get(0).title)) return Reply.error("551048", "订单不存在");
            Store.Order o = orders.get(0);
            if (!termEnded(store, o)) return Reply.error(AccountApi.NO_DATA, "暂无回款");
            Store.Fund f = fund(store, o.message);
            int term = Integer.parseInt(f.leastTime);
            String back = Store.total(o).add(income(Store.total(o), f.yield, term)).movePointLeft(2).setScale(2, RoundingMode.DOWN).toPlainString();
            return Reply.ok("tper", "1", "palueAll", back,
                    "column", map("pdate", paidOn(o.payTime).plusDays(term).toString(), "cper", "1", "pvalue", back));
        });
        StandInServer.Handler noIncome = r -> r.member() == null ? AccountApi.notMember() : Reply.error(AccountApi.NO_DATA, "暂无收益");
        server.on("balanceIncome", noIncome);
        // The holding's income day by day over the last week (finType 1001) or month (1002), newest first.
        server.on("historyFinancialIncome", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            java.time.LocalDate today = java.time.LocalDate.now();
            BigDecimal total = BigDecimal.ZERO, earned = earned(store, m);
            List<Object> rows = new ArrayList<>();
            for (int back = 1; back <= ("1002".equals(r.p("finType")) ? 30 : 7); back++) {
                java.time.LocalDate day = today.minusDays(back);
                BigDecimal income = income(store, m, day);
                if (income.signum() <= 0) continue;
                total = total.add(income);
                rows.add(map("incomeId", "I" + day.toString().replace("-", ""), "incomeMoney", Store.money(income), "incomeType", r.p("finType", "1001"),
                        "incomeTime", day.toString(), "validPrincipal", Store.money(held(store, m, day)), "totalIncome", Store.money(earned),
                        "annualRate", fund(store, null).yield, "currentBalance", Store.money(holding(store, m))));
            }
            String sum = Store.money(total);
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "暂无收益")
                    : Reply.ok("totalEarnings", sum, "totalIncome", Store.money(earned), "column", rows);
        });
        server.on("findHistoryRate", r -> {
            Store.Fund f = fund(store, null);
            if (f == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            List<Object> rows = new ArrayList<>();
            java.time.LocalDate today = java.time.LocalDate.now();
            for (int i = 0; i < 7; i++) rows.add(map("createTime", today.minusDays(i).toString(), "rate", f.yield));
            return Reply.ok("avgRate", f.yield, "column", OrderApi.page(rows, r));
        });
        server.on("financialCalculator", r -> {
            Store.Fund f = fund(store, r.p("prodictType"));
            // The wealth calculator sends yuan with two decimals ("1000.00").
            String amount = r.p("buyMoney", "");
            if (f == null || !amount.matches("\\d+(\\.\\d{1,2})?")) return Reply.error("551025", "reqParam中的参数格式不正确");
            BigDecimal base = new BigDecimal(amount);
            List<Object> rows = new ArrayList<>();
            for (int days : new int[]{30, 90, 180, 365}) {
                BigDecimal earned = income(base, f.yield, days);
                rows.add(map("prerate", f.yield, "samout", amount, "oinvest", amount, "cper", String.valueOf(days), "pintest", Store.money(earned),
                        "pvalue", Store.money(base.add(earned)), "lbase", amount));
            }
            return Reply.ok("column", rows);
        });
        server.on("rechargeCalculator", r -> {
            // The savings calculator sends yuan ("1000.00") and shows the year's income and total as they come, in yuan.
            Store.Fund f = fund(store, r.p("fundId"));
            String amount = r.p("amount", "");
            if (f == null || !amount.matches("\\d+(\\.\\d{1,2})?")) return Reply.error("551025", "reqParam中的参数格式不正确");
            BigDecimal fen = new BigDecimal(amount).movePointRight(2);
            BigDecimal earned = income(fen, f.yield, 365);
            return Reply.ok("fundId", f.id, "amount", amount, "income", earned.movePointLeft(2).setScale(2).toPlainString(),
                    "total", fen.add(earned).movePointLeft(2).setScale(2).toPlainString(), "yield", f.yield);
        });

        // ---- accounts at fund companies: opened with one of the member's bank cards, real name needed ----
        server.on("fundSupportBankList", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Bank b : store.banks) rows.add(map("bankname", b.name, "branchcode", b.code, "branchname", b.name));
            return Reply.ok("fundCompanyId", r.p("fundCompanyId"), "column", rows);
        });
        StandInServer.Handler checkCard = r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (m.certificateStatus != 1) return Reply.error("551368", "根据相关法律要求，请先通过实名认证");
            if (store.bankOfCard(r.p("bankacctno", "").replace(" ", "")) == null) return Reply.error(AccountApi.NO_DATA, "不支持该银行卡");
            if (!r.p("mobileno", "").matches("1\\d{10}")) return Reply.error("551443", "手机号验证错误");
            if ("fundOpenAccount".equals(r.method)) {
                List<String> cards = FUND_ACCOUNTS.computeIfAbsent(m.memberNo + ":" + r.p("fundCompanyId", ""), k -> new ArrayList<>());
                if (!cards.contains(r.p("bankacctno").replace(" ", ""))) cards.add(r.p("bankacctno").replace(" ", ""));
            }
            return Reply.ok();
        };
        server.on("fundCheckBankInfo", checkCard);
        server.on("fundOpenAccount", checkCard);
        server.on("isAlreadyOpenAccount", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            if (m.certificateStatus != 1) return Reply.error("551368", "根据相关法律要求，请先通过实名认证");
            if ("1001".equals(m.fundIdCardPhotos)) return Reply.error("551368", "请先上传身份证照片");
            if ("1002".equals(m.fundIdCardPhotos)) return Reply.error("551301", "实名认证正在审核中");
            Map<String, Object> mix = map("memberName", m.realName, "certificateno", m.idCard);
            return FUND_ACCOUNTS.containsKey(m.memberNo + ":" + r.p("fundCompanyId", "")) ? Reply.ok("mix", mix)
                    : new Reply(AccountApi.NO_DATA, "尚未开户", map("mix", mix));
        });
        server.on("fundBankCardList", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (String card : FUND_ACCOUNTS.getOrDefault(m.memberNo + ":" + r.p("fundCompanyId", ""), new ArrayList<>())) {
                Store.Bank b = store.bankOfCard(card);
                rows.add(map("bankCard", card, "bankNode", b == null ? "" : b.name));
            }
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("fundCompanyId", r.p("fundCompanyId"), "column", rows);
        });
        server.on("removeFundBankCard", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            return FUND_ACCOUNTS.getOrDefault(m.memberNo + ":" + r.p("fundCompanyId", ""), new ArrayList<>()).remove(r.p("bankCard"))
                    ? Reply.ok() : Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        });
        server.on("queryIsExistCardRecord", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Card c : m.cards) rows.add(map("bankCard", c.cardNo, "bankName", c.bankName, "cardholder", c.holder));
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });

        // ---- pre-trade ("red") goods, plans and activities ----
        // Refused: screens nothing in the program opens (PreTraderOrdersIncome*, AuctionActivity, TddPayManageActivity), and
        // the HaiNa activity, reached only through a shop "hainazichan" that the stand-in's zones do not hold (no such activity).
        StandInServer.Handler noPresale = r -> Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        for (String method : new String[]{"redOrdersIncome", "redOrdersIncomeDetails", "promptlyBuySellIndex", "isAllowedJoin",
                "joinFinancialPlan"}) {
            server.on(method, noPresale);
        }
        // A pre-trade goods' plan: prestore the plan's amount in its fund for its days and buy at the price less its discount.
        server.on("redChoosePlanNew", r -> {
            Store.Product p = store.product(r.p("goodsId", ""));
            if (p == null || p.prestore == null) return Reply.error("551047", "该商品不是预售商品");
            Store.Prestore plan = p.prestore;
            Store.Fund f = fund(store, plan.fundId);
            String fundPrice = Store.money(income(new BigDecimal(plan.amount), f.yield, plan.days));
            String price = String.valueOf(Long.parseLong(p.price) - Long.parseLong(plan.discount));
            String terms = StandInServer.base() + "/help/presale" + p.id + ".html";
            Map<String, Object> param = map("paramId", p.id + "-" + plan.days, "prestoreDays", plan.days, "prestoreDaysStr", plan.days + "天",
                    "discountStr", "立减" + Store.yuan(plan.discount) + "元", "discountPrice", price, "discountPriceStr", new BigDecimal(price).movePointLeft(2).setScale(2).toPlainString(),
                    "fundCompanyId", f.id, "fundCompanyIdStr", f.name, "fundCode", f.id, "fundPrice", fundPrice,
                    "fundPriceStr", new BigDecimal(fundPrice).movePointLeft(2).setScale(2).toPlainString(), "prestoreAmount", plan.amount, "sales", p.sold, "isRecom", "1001",
                    "fundPriceTital", "预计收益(元)", "fundDayTital", "预存期限", "fundChooseTital", "基金", "fundPlanTital", "预存方案",
                    "redOrdersTital", "预存金额", "isChooseBank", "1001",
                    "treatyList", map("column", map("treatyName", f.name + "服务协议", "treatyUrl", terms)));
            // The goods in <mix> (the newer reader); the older PreOrderInfoSax reads its names at any depth. The goods' one plan is
            // the recommended one (isRecomPlan 1002), which both screens select first.
            return Reply.ok("mix", map("goodsId", p.id, "goodsName", p.name, "goodsImg", MallApi.img(p.image), "specialPrice", p.price,
                    "teatyName", "预售须知", "teatyType", "1001", "teatyUrl", terms),
                    "column", map("discount", plan.discount, "salesToal", p.sold, "isRecomPlan", "1002", "params", map("param", param)));
        });
        // The pre-trade checkout: its partition is the normal one, for pre-trade and deposit-plan goods only.
        server.on("ordersPartition", r -> {
            String goodsId = r.p("goodsIdArray", "").split("@")[0];
            Store.Product p = store.product(goodsId);
            if (p == null || (p.prestore == null && p.depositPlan == null)) return Reply.error("551047", "该商品不是预售商品");
            return server.handlers.get("ordersPartitionNew").handle(r);
        });
        // The pre-trade order: one line at the goods' price, less the plan's discount; unpaid until the cashier pays it.
        server.on("redGoodsProductOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Product p = store.product(r.p("goodsId", ""));
            if (p == null || p.prestore == null) return Reply.error("551047", "该商品不是预售商品");
            int count = Math.max(1, r.i("buycount", 1));
            // The checkout charges the plan's prestored amount (CheckOutPresenter: the order money is prestoreMoney): the goods at
            // their discounted price and the rest as a deposit, which comes back once the plan has ended.
            long discount = Long.parseLong(p.prestore.discount) * count;
            long deposit = Math.max(0, Long.parseLong(p.prestore.amount) - (Long.parseLong(p.price) - Long.parseLong(p.prestore.discount)) * count);
            Reply refused = planRefused(m, p, count, r.p("makeAddressId"));
            if (refused != null) return refused;
            String id = planOrder(store, m, p, count, r.p("makeAddressId"), r.p("firValId", ""), r.p("secValId", ""), r.p("ordersMessages", ""),
                    discount, deposit).id, seller = store.shop(p.shopId).memberNo;
            return Reply.ok("ordersId", id, "sellerMemberNo", seller, "mix", map("ordersId", id, "sellerMemberNo", seller));
        });
        // The deposit plan of goods of isPrestore 1002@1001 (PreTraderSchemeActivity): the range the buyer may prestore in, the
        // price the screen reckons the days from, the yield and the bonus.
        server.on("choosePrestorePlan", r -> {
            Store.Product p = store.product(r.p("goodsId", ""));
            if (p == null || p.depositPlan == null) return Reply.error("551047", "该商品不是预售商品");
            Store.DepositPlan plan = p.depositPlan;
            return Reply.ok("goodsId", p.id, "firValId", r.p("firValId", ""), "secValId", r.p("secValId", ""), "specialPrice", p.price,
                    "preStoreId", "DP" + p.id, "minMoney", plan.minMoney, "maxMoney", plan.maxMoney, "prestoreKL", plan.prestoreKL,
                    "redBase", plan.redBase, "breachMoney", plan.breachMoney);
        });
        // Its order (util.ProductOrdersXml's body): prestorePlan "<fen>@<days>" names the amount the buyer picked within the plan's
        // range; the goods at their price and the rest of that amount as a deposit, unpaid until the cashier pays it.
        server.on("productOrdersNew", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Map<String, String>> buys = r.items("buyOrders");
            if (buys.isEmpty()) return Reply.error(AccountApi.MISSING, "必传参数为空");
            Map<String, String> b = buys.get(0);
            Store.Product p = store.product(b.get("goodsId"));
            if (p == null || p.depositPlan == null) return Reply.error("551047", "该商品不是预售商品");
            String amount = b.getOrDefault("prestorePlan", "").split("@")[0], days = b.getOrDefault("prestorePlan", "@").split("@", -1)[1];
            if (!days.matches("\\d{1,6}") || !amount.matches("\\d{1,15}") || Long.parseLong(amount) < Long.parseLong(p.depositPlan.minMoney)
                    || Long.parseLong(amount) > Long.parseLong(p.depositPlan.maxMoney)) return Reply.error("551028", "请求参数错误");
            int count = b.getOrDefault("buycount", "").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(b.get("buycount"))) : 1;
            long deposit = Math.max(0, Long.parseLong(amount) - Long.parseLong(p.price) * count);
            Reply refused = planRefused(m, p, count, b.get("makeAddressId"));
            if (refused != null) return refused;
            Store.Order o = planOrder(store, m, p, count, b.get("makeAddressId"), b.getOrDefault("firValId", ""), b.getOrDefault("secValId", ""),
                    b.getOrDefault("ordersMessages", ""), 0, deposit);
            o.plan = new Store.Prestore();
            o.plan.amount = amount;
            o.plan.discount = "0";
            o.plan.days = Integer.parseInt(days);
            if (!b.getOrDefault("invoiceContent", "").isEmpty()) o.invoice = b.get("invoiceContent");
            return Reply.ok("ordIdArray", o.id, "sellerNumber", store.shop(p.shopId).memberNo);
        });
        // The member's pre-trade and deposit-plan orders (PreTraderOrderListActivity): unpaid (1001), prestoring (1002), ended (1003) or drawn
        // (1004) in the plan's fund; the header's total is what they prestore.
        server.on("redOrdersList", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            BigDecimal prestored = BigDecimal.ZERO;
            for (Store.Order o : store.orders) {
                Store.Product p = presale(store, m, o);
                if (p == null || OrderApi.CANCELLED.equals(o.state)) continue;
                Plan plan = new Plan(store, o, p);
                String state = !plan.paid(o) ? "1001" : WITHDRAWN.contains(o.id) ? "1004" : plan.remaining > 0 ? "1002" : "1003";
                String stateName = "1001".equals(state) ? "待付款" : "1002".equals(state) ? "预存中" : "1003".equals(state) ? "已到期" : "已提现";
                prestored = prestored.add(new BigDecimal(plan.prestore.amount));
                rows.add(0, map("ordersId", o.id, "ordersImg", MallApi.img(p.image), "ordersName", MallApi.b64(p.name), "orderType", "1001",
                        "preState", state, "preStateStr", stateName, "fundName", plan.fund.name, "yield", plan.fund.yield,
                        "fundPrice", Store.money(plan.fullIncome), "remainingDay", String.valueOf(plan.remaining), "prestoreAmount", plan.prestore.amount,
                        "endTime", plan.endTime(o), "customService", ""));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("column", rows, "mix", map("prestoreTotal", Store.money(prestored)));
        });
        // A pre-trade order's detail (PreTraderOderDetailActivity): its plan so far; the cash back may be drawn (isCanApply
        // 1001) once the plan has ended and until it was drawn.
        server.on("redNewOrdersDetails", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Order o = store.order(r.p("ordersId", ""));
            Store.Product p = presale(store, m, o);
            if (p == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            Plan plan = new Plan(store, o, p);
            long price = Long.parseLong(p.price), discount = Long.parseLong(plan.prestore.discount);
            return Reply.ok("column", map("isStart", "1001", "ordersId", o.id, "ordersImg", MallApi.img(p.image), "ordersName", MallApi.b64(p.name),
                    "fundName", plan.fund.name, "yield", plan.fund.yield, "specialPrice", p.price, "discountPrice", String.valueOf(price - discount),
                    "discount", String.valueOf(price == 0 ? 0 : Math.round((price - discount) * 100.0 / price)),
                    "applyMoney", plan.applyMoney(), "fundPrice", Store.money(plan.fullIncome),
                    "preState", plan.remaining > 0 ? "1002" : "1003", "remainingDay", String.valueOf(plan.remaining),
                    "prestoreDay", String.valueOf(plan.prestore.days), "prestoreAmount", plan.prestore.amount,
                    "startTime", o.payTime == null ? "" : o.payTime, "endTime", plan.endTime(o), "postalPayType", o.state, "orderType", "1001",
                    "isCanApply", notDrawable(o, plan) == null ? "1001" : "1002", "sellerMemberNo", store.shop(o.shopId).memberNo));
        });
        // Drawing the cash back: first what may be drawn and the member's cards to draw it to, then the drawing itself (1112 into
        // the balance, 1111 to one of the member's cards), with the pay password.
        server.on("redOrdersGetApplyData", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Order o = store.order(r.p("ordersId", ""));
            Store.Product p = presale(store, m, o);
            if (p == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            Plan plan = new Plan(store, o, p);
            Reply refused = notDrawable(o, plan);
            if (refused != null) return refused;
            List<Object> cards = new ArrayList<>();
            for (Store.Card c : m.cards) {
                cards.add(map("bankLogo", MallApi.img("/img/bank_" + c.bankCode.toLowerCase() + ".png"), "bankName", c.bankName,
                        "bankCard", c.cardNo, "cardholder", c.holder));
            }
            boolean toCard = "1111".equals(r.p("consumType"));
            return Reply.ok("ordersId", o.id, "consumType", r.p("consumType", "1112"), "appleyMoney", plan.applyMoney(),
                    "realityMoney", plan.applyMoney(), "accountTimeStr", toCard ? "1-3个工作日到账" : "立即到账",
                    "appleyOrderId", store.newId("Y"), "column", cards);
        });
        server.on("redOrdersApplyMoney", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Order o = store.order(r.p("ordersId", ""));
            Store.Product p = presale(store, m, o);
            if (p == null) return Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
            Plan plan = new Plan(store, o, p);
            Reply refused = notDrawable(o, plan);
            if (refused != null) return refused;
            Reply bad = AccountApi.checkPayPassword(m, r.p("payPassword"));
            if (bad != null) return bad;
            String amount = plan.applyMoney();
            if ("1111".equals(r.p("consumType"))) {
                Store.Card card = null;
                for (Store.Card c : m.cards) if (c.cardNo.equals(r.p("bankCard"))) card = c;
                if (card == null) return Reply.error(AccountApi.NO_DATA, "银行卡不存在");
                Store.Transaction t = new Store.Transaction();
                t.id = store.newId("T");
                t.type = "1111";
                t.typeName = "预存返现到银行卡";
                t.amount = amount;
                t.time = Store.now();
                t.orderId = o.id;
                t.state = "1";
                t.balance = m.balance;
                m.transactions.add(0, t);
            } else {
                store.changeBalance(m, new BigDecimal(amount), "1112", "预存返现", o.id);
            }
            WITHDRAWN.add(o.id);
            return Reply.ok("ordersId", o.id, "appleyMoney", amount, "carryMoney", m.balance, "createTime", Store.now());
        });
        // The member's paid pre-trade and deposit-plan orders on the older list (MyOrderSAX): one <orders> each, its goods in an <ordersDetail>,
        // which carries the prestore state (1001 prestoring, 1002 drawn) and amount.
        server.on("queryOrdersTypeAllNew", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : store.orders) {
                Store.Product p = presale(store, m, o);
                if (p == null || OrderApi.WAIT_PAY.equals(o.state) || OrderApi.CANCELLED.equals(o.state)) continue;
                Store.Prestore plan = o.plan != null ? o.plan : p.prestore;
                Store.OrderLine l = o.lines.get(0);
                rows.add(0, map("ordersID", o.id, "ordersName", p.name, "postalPayTypeNum", o.state, "amount", Store.money(Store.total(o)),
                        "shopName", store.shop(o.shopId).name, "goodsImg", MallApi.img(p.image), "createTime", o.createTime,
                        "sellerNumber", store.shop(o.shopId).memberNo, "isPayOnDelivery", "1002",
                        "ordersDetail", map("goodsID", p.id, "goodsName", java.util.Base64.getEncoder().encodeToString(
                                p.name.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "specialPrice", l.price, "marketPrice", p.marketPrice,
                                "memberPrice", l.price, "byCount", l.count, "preState", WITHDRAWN.contains(o.id) ? "1002" : "1001", "prestoreMoney", plan.amount,
                                "prestoreDay", String.valueOf(plan.days), "days", String.valueOf(plan.days))));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("orders", rows);
        });
        // Refused: MyPrederGoodsListActivity (nothing opens it).
        server.on("setHonest", r -> Reply.error("551047", "该商品不是预售商品"));

        // ---- redemption: the terms, the request, then the SMS code and pay password ----
        // The cash-out's limits: the member's holding and income on the whole (mix, first), then one column per kind, 理财 then 收益.
        server.on("findFinancialKouLv", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Card c = m.cards.isEmpty() ? null : m.cards.get(0);
            List<Object> kinds = new ArrayList<>();
            String[][] columns = {{"1086", "1001"}, {"1101", "1002"}};
            for (String[] k : columns) {
                kinds.add(map("consumType", k[0], "kouLv", "0", "maxMoney", WalletApi.MAX_AMOUNT, "minPoundage", "0", "maxKouLv", "0",
                        "offTheStocks", k[1], "dayMaxMoney", WalletApi.MAX_AMOUNT));
            }
            return Reply.ok("mix", map("askForMoney", Store.money(holding(store, m)), "profitMoney", "0", "freezeMoney", "0", "fixedNoMoney", "0",
                    "registerBank", c == null ? "" : c.bankName, "bankCard", c == null ? "" : c.cardNo), "column", kinds);
        });
        // A cash-out to the bank card (1086 / 1101): respBak is "<memCashId>,<fee>" (the stand-in's rate is 0).
        server.on("applyForFinancial", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String amount = r.p("askForMoney", "");
            if (!amount.matches("\\d+") || Long.parseLong(amount) <= 0) return Reply.error("551025", "赎回金额不正确");
            if (cashable(store, m, r.p("consumType", "1086")).compareTo(new BigDecimal(amount)) < 0) return Reply.error("551165", "可赎回金额不足");
            String id = store.newId("H");
            REDEEMS.put(id, new String[]{m.memberNo, amount, r.p("consumType", "1086")});
            store.issueCode(m.phone);
            return new Reply(Reply.OK, id + ",0", map("memCashId", id, "cashAmount", amount, "handlingFee", "0", "consumType", r.p("consumType", "1086"),
                    "createTime", Store.now(), "tradeAmount", amount));
        });
        // Pays a cash-out once its SMS code and pay password hold: one that applyForFinancial made (to the card: the holding
        // drops, the balance stays), or a recharge order of 1103 / 1102 that productRechargeOrders made (into the balance).
        server.on("payMentForFinancial", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String id = r.p("memCashId", "");
            String[] redeem = REDEEMS.get(id);
            String[] recharge = PayApi.RECHARGES.get(id);
            boolean toBalance = redeem == null && recharge != null && ("1103".equals(r.p("consumType")) || "1102".equals(r.p("consumType")));
            if (toBalance) redeem = new String[]{recharge[0], recharge[1], r.p("consumType")};
            if (redeem == null || !redeem[0].equals(m.memberNo)) return Reply.error("551048", "订单不存在");
            if (!store.checkCode(m.phone, r.p("security"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            Reply bad = AccountApi.checkPayPassword(m, r.p("authCode"));
            if (bad != null) return bad;
            BigDecimal amount = new BigDecimal(redeem[1]);
            if (cashable(store, m, redeem[2]).compareTo(amount) < 0) return Reply.error("551165", "可赎回金额不足");
            REDEEMS.remove(id);
            PayApi.RECHARGES.remove(id);
            if (!toBalance) {
                Store.Transaction t = new Store.Transaction();
                t.id = store.newId("T");
                t.type = "1098";
                t.typeName = "理财赎回到银行卡";
                t.amount = redeem[1];
                t.time = Store.now();
                t.orderId = id;
                t.state = "1";
                t.balance = m.balance;
                m.transactions.add(0, t);
            } else {
                store.changeBalance(m, amount, "1098", "理财赎回", id);
            }
            return Reply.ok("memCashId", id, "cashAmount", redeem[1], "carryMoney", m.balance, "createTime", Store.now());
        });
    }
}
