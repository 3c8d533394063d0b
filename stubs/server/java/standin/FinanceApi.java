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
 * SMS code and pay password hold. No income accrues in the stand-in's short life, so income lists
 * are empty; calculators work out what the fund's yearly yield would pay.
 */
final class FinanceApi {
    static final String BOUGHT = "理财购买";
    /** Redemptions waiting for their SMS code: memCashId -> memberNo, amount in fen. */
    private static final Map<String, String[]> REDEEMS = new HashMap<>();
    /** Accounts at fund companies: "memberNo:fundCompanyId" -> the bank cards the account pays with. */
    private static final Map<String, List<String>> FUND_ACCOUNTS = new HashMap<>();

    private FinanceApi() {
    }

    static void reset() {
        REDEEMS.clear();
        FUND_ACCOUNTS.clear();
    }

    /** A fund by its id or its kind as the screens name it: 1001 / "A" current, 1002 / "B" fixed-term; else the first. */
    private static Store.Fund fund(Store store, String id) {
        String kind = "A".equals(id) ? "1001" : "B".equals(id) ? "1002" : id;
        for (Store.Fund f : store.funds) if (f.id.equals(id) || f.fundType.equals(kind)) return f;
        return store.funds.isEmpty() ? null : store.funds.get(0);
    }

    /** What the member holds: paid purchases less what was redeemed (transactions 1098). */
    static BigDecimal holding(Store store, Store.Member m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Order o : store.orders) {
            if (o.memberNo.equals(m.memberNo) && BOUGHT.equals(o.title) && OrderApi.DONE.equals(o.state)) sum = sum.add(Store.total(o));
        }
        for (Store.Transaction t : m.transactions) if ("1098".equals(t.type)) sum = sum.subtract(new BigDecimal(t.amount));
        return sum.max(BigDecimal.ZERO);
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
                "valid_fxr", "T+1", "invest", WalletApi.MIN_AMOUNT, "explain", f.name);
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
            return Reply.ok("myBalanceMoney", Store.money(holding(store, m)), "yesterdayMoney", "0", "weekMoney", "0", "monthMoney", "0",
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
                boolean paid = OrderApi.DONE.equals(o.state);
                // ordidState as the bill detail reads it: 1001 unpaid (tradeNo pays it), 1007 bought.
                rows.add(0, map("ordId", o.id, "tradeNo", o.id, "createTime", o.createTime, "buyMoney", Store.money(Store.total(o)), "ordidState", paid ? "1007" : "1001",
                        "ordIdStateStr", paid ? "购买成功" : "待支付", "payTime", o.payTime, "buyProType", kind, "productionTime", o.payTime,
                        "memberName", m.memberNo, "payType", o.payMethod, "consumType", "1084"));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("sumzc", Store.money(holding(store, m)), "trate", fund(store, null).yield, "column", rows);
        });
        // Holdings move as the member buys and redeems.
        server.on("findFinancialChange", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Transaction t : m.transactions) {
                if ("1084".equals(t.type) || "1098".equals(t.type)) {
                    rows.add(map("finChangeId", t.id, "paymentWay", t.typeName, "tradeMoney", t.amount.replace("-", ""), "tradeTime", t.time,
                            "remark", t.typeName));
                }
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("column", rows);
        });
        // The money a fixed-term purchase pays back, period by period, once its term is over: the stand-in's short life never
        // reaches the end of a term, so a purchase has paid nothing back yet.
        server.on("returnedList", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Store.Order> orders = OrderApi.named(store, m, r.p("did"));
            if (orders.isEmpty() || !BOUGHT.equals(orders.get(0).title)) return Reply.error("551048", "订单不存在");
            return Reply.error(AccountApi.NO_DATA, "暂无回款");
        });
        StandInServer.Handler noIncome = r -> r.member() == null ? AccountApi.notMember() : Reply.error(AccountApi.NO_DATA, "暂无收益");
        server.on("historyFinancialIncome", noIncome);
        server.on("balanceIncome", noIncome);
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
            String amount = r.p("buyMoney", "");
            if (f == null || !amount.matches("\\d+")) return Reply.error("551025", "reqParam中的参数格式不正确");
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
            Store.Fund f = fund(store, r.p("fundId"));
            String amount = r.p("amount", "");
            if (f == null || !amount.matches("\\d+")) return Reply.error("551025", "reqParam中的参数格式不正确");
            BigDecimal earned = income(new BigDecimal(amount), f.yield, 365);
            return Reply.ok("fundId", f.id, "amount", amount, "income", Store.money(earned), "total", Store.money(new BigDecimal(amount).add(earned)),
                    "yield", f.yield);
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

        // ---- presale ("red") goods, plans and activities: the stand-in's shop sells none ----
        StandInServer.Handler noPresale = r -> Reply.error(AccountApi.NO_DATA, "没有符合条件的数据");
        for (String method : new String[]{"redOrdersIncome", "redOrdersIncomeDetails", "redOrdersGetApplyData",
                "promptlyBuySellIndex", "isAllowedJoin", "joinFinancialPlan"}) {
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
            return Reply.ok("goodsId", p.id, "goodsName", p.name, "goodsImg", MallApi.img(p.image), "specialPrice", p.price,
                    "teatyName", "预售须知", "teatyType", "1001", "teatyUrl", terms,
                    "column", map("discount", plan.discount, "salesToal", p.sold, "isRecomPlan", "1001", "params", map("param", param)));
        });
        // The pre-trade checkout: its partition is the normal one, for pre-trade goods only.
        server.on("ordersPartition", r -> {
            String goodsId = r.p("goodsIdArray", "").split("@")[0];
            Store.Product p = store.product(goodsId);
            if (p == null || p.prestore == null) return Reply.error("551047", "该商品不是预售商品");
            return server.handlers.get("ordersPartitionNew").handle(r);
        });
        // The pre-trade order: one line at the goods' price, less the plan's discount; unpaid until the cashier pays it.
        server.on("redGoodsProductOrder", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Product p = store.product(r.p("goodsId", ""));
            if (p == null || p.prestore == null) return Reply.error("551047", "该商品不是预售商品");
            int count = Math.max(1, r.i("buycount", 1));
            if (count > p.stock) return Reply.error("551054", "商品库存不足未能成功产生订单");
            Store.Address address = null;
            for (Store.Address a : m.addresses) if (a.id.equals(r.p("makeAddressId"))) address = a;
            if (address == null) return Reply.error("551101", "没有收货地址,请先添加收货地址");
            Store.Order o = new Store.Order();
            o.id = store.newId("D");
            o.totalId = o.id;
            o.memberNo = m.memberNo;
            o.shopId = p.shopId;
            o.state = OrderApi.WAIT_PAY;
            o.createTime = Store.now();
            o.address = address;
            o.message = r.p("ordersMessages", "");
            o.discount = String.valueOf(Long.parseLong(p.prestore.discount) * count);
            Store.OrderLine line = new Store.OrderLine();
            line.detailId = store.newId("L");
            line.goodsId = p.id;
            line.firValId = OrderApi.valueId(r.p("firValId", ""));
            line.secValId = OrderApi.valueId(r.p("secValId", ""));
            line.price = p.price;
            line.count = count;
            o.lines.add(line);
            p.stock -= count;
            store.orders.add(o);
            String seller = store.shop(p.shopId).memberNo;
            return Reply.ok("ordersId", o.id, "sellerMemberNo", seller, "mix", map("ordersId", o.id, "sellerMemberNo", seller));
        });
        // The member's pre-trade orders (PreTraderOrderListActivity): unpaid (1001) or prestoring (1002) in the plan's fund.
        server.on("redOrdersList", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : store.orders) {
                Store.Product p = o.lines.isEmpty() ? null : store.product(o.lines.get(0).goodsId);
                if (!o.memberNo.equals(m.memberNo) || p == null || p.prestore == null || OrderApi.CANCELLED.equals(o.state)) continue;
                Store.Fund f = fund(store, p.prestore.fundId);
                boolean unpaid = OrderApi.WAIT_PAY.equals(o.state);
                rows.add(0, map("ordersId", o.id, "ordersImg", MallApi.img(p.image), "ordersName", p.name, "orderType", "1001",
                        "preState", unpaid ? "1001" : "1002", "preStateStr", unpaid ? "待付款" : "预存中", "fundName", f.name, "yield", f.yield,
                        "fundPrice", Store.money(income(new BigDecimal(p.prestore.amount), f.yield, p.prestore.days)),
                        "remainingDay", String.valueOf(p.prestore.days), "prestoreAmount", p.prestore.amount,
                        "endTime", unpaid ? "" : o.payTime, "customService", ""));
            }
            int total = rows.size();
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据")
                    : Reply.ok("column", rows, "mix", map("prestoreTotal", String.valueOf(total)));
        });
        // The member's paid pre-trade orders on the older list (MyOrderSAX): one <orders> each, its goods in an <ordersDetail>,
        // which carries the prestore state (1001 prestoring, 1002 withdrawn: the stand-in's plans never end) and amount.
        server.on("queryOrdersTypeAllNew", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : store.orders) {
                Store.Product p = o.lines.isEmpty() ? null : store.product(o.lines.get(0).goodsId);
                if (!o.memberNo.equals(m.memberNo) || p == null || p.prestore == null || OrderApi.WAIT_PAY.equals(o.state)
                        || OrderApi.CANCELLED.equals(o.state)) continue;
                Store.OrderLine l = o.lines.get(0);
                rows.add(0, map("ordersID", o.id, "ordersName", p.name, "postalPayTypeNum", o.state, "amount", Store.money(Store.total(o)),
                        "shopName", store.shop(o.shopId).name, "goodsImg", MallApi.img(p.image), "createTime", o.createTime,
                        "sellerNumber", store.shop(o.shopId).memberNo, "isPayOnDelivery", "1002",
                        "ordersDetail", map("goodsID", p.id, "goodsName", java.util.Base64.getEncoder().encodeToString(
                                p.name.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "specialPrice", l.price, "marketPrice", p.marketPrice,
                                "memberPrice", l.price, "byCount", l.count, "preState", "1001", "prestoreMoney", p.prestore.amount,
                                "prestoreDay", String.valueOf(p.prestore.days), "days", String.valueOf(p.prestore.days))));
            }
            rows = OrderApi.page(rows, r);
            return rows.isEmpty() ? Reply.error(AccountApi.NO_DATA, "没有符合条件的数据") : Reply.ok("orders", rows);
        });
        StandInServer.Handler notPresaleGoods = r -> Reply.error("551047", "该商品不是预售商品");
        for (String method : new String[]{"productOrdersNew", "choosePrestorePlan", "setHonest", "redOrdersApplyMoney"}) {
            server.on(method, notPresaleGoods);
        }

        // ---- redemption: the terms, the request, then the SMS code and pay password ----
        server.on("findFinancialKouLv", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            Store.Card c = m.cards.isEmpty() ? null : m.cards.get(0);
            return Reply.ok("mix", map("consumType", "1098", "dayMaxMoney", WalletApi.MAX_AMOUNT, "kouLv", "0", "maxMoney", Store.money(holding(store, m)),
                    "minPoundage", "0", "maxKouLv", "0", "offTheStocks", Store.money(holding(store, m)), "askForMoney", Store.money(holding(store, m)),
                    "registerBank", c == null ? "" : c.bankName, "bankCard", c == null ? "" : c.cardNo, "freezeMoney", "0", "profitMoney", "0",
                    "fixedNoMoney", "0"), "column", list(map("consumType", "1098", "kouLv", "0", "minPoundage", "0")));
        });
        server.on("applyForFinancial", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String amount = r.p("askForMoney", "");
            if (!amount.matches("\\d+") || Long.parseLong(amount) <= 0) return Reply.error("551025", "赎回金额不正确");
            if (holding(store, m).compareTo(new BigDecimal(amount)) < 0) return Reply.error("551165", "可赎回金额不足");
            String id = store.newId("H");
            REDEEMS.put(id, new String[]{m.memberNo, amount});
            store.issueCode(m.phone);
            return Reply.ok("memCashId", id, "cashAmount", amount, "handlingFee", "0", "consumType", r.p("consumType", "1098"),
                    "createTime", Store.now(), "tradeAmount", amount);
        });
        server.on("payMentForFinancial", r -> {
            Store.Member m = r.member();
            if (m == null) return AccountApi.notMember();
            String[] redeem = REDEEMS.get(r.p("memCashId", ""));
            if (redeem == null || !redeem[0].equals(m.memberNo)) return Reply.error("551048", "订单不存在");
            if (!store.checkCode(m.phone, r.p("security"))) return Reply.error(AccountApi.WRONG_CODE, "你输入的验证码有误");
            Reply bad = AccountApi.checkPayPassword(m, r.p("authCode"));
            if (bad != null) return bad;
            REDEEMS.remove(r.p("memCashId"));
            store.changeBalance(m, new BigDecimal(redeem[1]), "1098", "理财赎回", r.p("memCashId"));
            return Reply.ok("memCashId", r.p("memCashId"), "cashAmount", redeem[1], "carryMoney", m.balance, "createTime", Store.now());
        });
    }
}
