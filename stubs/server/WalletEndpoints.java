/*
 * Stand-in for the backend's wallet endpoints (MyWalletApi's clientXxxc/ paths, also under the
 * wallet SDK's myWallet/pay/ prefix), the cash deposit (ehuodiKAApi/cautionmoney*) and the POS
 * binding of collection on delivery (ehuodiKAApi/posinfocs), part of the BackendServer stand-in.
 * Balances, bank cards ("bankcards"), withdrawals ("withdraws"), bills ("bills"), deposit bills
 * ("caution_bills") and payment passwords (accounts.tradepwd) are the stored data and change as the
 * calls change them.
 *
 * Paying is billing: a recharge order or a deposit payment is never paid here. Recharge orders stay
 * unpaid; payCautionMoney answers "unpaid" after the password check, unless a test has called
 * setPaid(true) first.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.findAll;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class WalletEndpoints {

    /** mobile number -> last wallet SMS code */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static volatile boolean paid = false;

    private WalletEndpoints() {
    }

    /** For tests only: whether payments made from now on are paid (default: unpaid). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    static boolean isPaid() {
        return paid;
    }

    static void forgetCodes() {
        CODES.clear();
    }

    /** The last wallet SMS code sent to a number. */
    public static String lastCode(String mobile) {
        return CODES.get(mobile);
    }

    /** Registers path both as MyWalletApi calls it and under the wallet SDK's myWallet/pay/ prefix. */
    private static void wallet(String path, BackendServer.Handler handler) {
        on(path, true, handler);
        on("myWallet/pay/" + path, true, handler);
    }

    static void register() {
        wallet("clientSmsc/smsSendMessage", WalletEndpoints::sendCode);
        wallet("clientSmsc/smsSendVoiceShortMessage", WalletEndpoints::sendCode);

        // count "1" and data "true" when a payment password is set, count "0" and "false" when not
        wallet("clientPartyAccountc/selectSetTradepwd", req -> {
            boolean set = !empty(str(account(req), "tradepwd"));
            return ok(set ? "true" : "false", set ? 1 : 0);
        });
        wallet("clientPartyAccountc/setTradePwd", req -> setPassword(req, false));
        wallet("clientPartyAccountc/forgetTradePwd", req -> setPassword(req, true));
        wallet("clientPartyAccountc/updatePartyAccountTradePwdByPartyIdAndAccountNumber", req -> setPassword(req, true));
        wallet("clientPartyAccountc/updatePartyAccountTradePwdByOldTradePwd", req -> {
            JsonObject account = account(req);
            if (!samePassword(str(account, "tradepwd"), req.param("oldtradepwd"))) {
                return fail("原支付密码错误");
            }
            account.addProperty("tradepwd", req.param("tradepwd"));
            return ok("", 1);
        });
        wallet("clientPartyAccountc/selectAccountByPartyIdAndAccountNumber", req -> ok(balance(account(req))));

        wallet("clientPartyBankAccountc/selectPartyBankAccountListByPartyId", req -> {
            JsonArray cards = findAll("bankcards", "partyid", str(req.user(), "partyid"));
            if (cards.size() == 0) {
                JsonObject none = fail("未绑定银行卡");
                none.addProperty("count", "0");
                return none;
            }
            return ok(cards, cards.size());
        });
        wallet("clientPartyBankAccountc/insertPartyBankAccount", req -> {
            String number = req.param("bankcardnumber", "");
            if (number.length() < 12) {
                return fail("银行卡号不正确");
            }
            for (JsonElement e : findAll("bankcards", "partyid", str(req.user(), "partyid"))) {
                if (number.equals(str(e.getAsJsonObject(), "bankcardnumber"))) {
                    return fail("该银行卡已绑定");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("partybankaccountid", String.valueOf(System.nanoTime()));
            card.addProperty("partyid", str(req.user(), "partyid"));
            for (String f : new String[]{"realname", "bankname", "bankcardnumber", "bankaccounttype", "province",
                    "city", "branchbankname", "banknumber", "inputman"}) {
                card.addProperty(f, req.param(f, ""));
            }
            card.addProperty("status", "有效");
            card.addProperty("inputdate", now());
            store("bankcards").add(card);
            return ok("", 1);
        });
        wallet("clientPartyBankAccountc/deletePartyBankAccountByPartyBankAccountId", req -> {
            JsonObject card = find("bankcards", "partybankaccountid", req.param("partybankaccountid"));
            if (card == null || !str(req.user(), "partyid").equals(str(card, "partyid"))) {
                return fail("银行卡不存在");
            }
            store("bankcards").remove(card);
            return ok("", 1);
        });

        // A withdrawal needs the payment password, a bound card and the amount in the usable balance.
        wallet("clientWithdrawOrderc/insertAccountWithdrawOrderForPwd", req -> {
            JsonObject account = account(req);
            if (empty(str(account, "tradepwd"))) {
                return fail("未设置支付密码");
            }
            if (!samePassword(str(account, "tradepwd"), req.param("tradepwd"))) {
                return fail("支付密码错误");
            }
            BigDecimal amount = money(req.param("amount"));
            // A fast (D0) withdrawal of the wallet SDK also pays its fee.
            BigDecimal fee = "D0".equals(req.param("tasktime")) ? WalletSdkEndpoints.fee(amount) : BigDecimal.ZERO;
            BigDecimal usable = money(str(account, "balance"));
            if (amount.signum() <= 0 || amount.add(fee).compareTo(usable) > 0) {
                return fail("可用余额不足");
            }
            JsonObject card = null;
            for (JsonElement e : findAll("bankcards", "partyid", str(req.user(), "partyid"))) {
                if (req.param("bankcardnumber", "").equals(str(e.getAsJsonObject(), "bankcardnumber"))
                        || req.param("uuid", "").equals(str(e.getAsJsonObject(), "partybankaccountid"))) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                return fail("银行卡不存在");
            }
            account.addProperty("balance", usable.subtract(amount).subtract(fee).setScale(2).toPlainString());
            account.addProperty("freezeamount", money(str(account, "freezeamount")).add(amount).setScale(2).toPlainString());
            JsonObject order = new JsonObject();
            order.addProperty("accountwithdraworderId", String.valueOf(System.nanoTime()));
            order.addProperty("partyid", str(req.user(), "partyid"));
            order.addProperty("accountnumber", str(account, "accountnumber"));
            order.addProperty("amount", amount.setScale(2).toPlainString());
            order.addProperty("bankcardnumber", str(card, "bankcardnumber"));
            order.addProperty("bankname", str(card, "bankname"));
            order.addProperty("fee", fee.toPlainString());
            order.addProperty("tasktime", req.param("tasktime", "T1"));
            order.addProperty("transactionamount", amount.setScale(2).toPlainString());
            order.addProperty("reachdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()
                    + ("D0".equals(req.param("tasktime")) ? 0 : 86400000L))));
            order.addProperty("status", "处理中");
            order.addProperty("applydate", now());
            order.addProperty("inputdate", now());
            store("withdraws").add(order);
            bill(req, "提现", "out", amount, "处理中");
            return ok(order, 1);
        });
        // The withdrawals, newest first, followed by a summary row with their total (amountcount).
        wallet("clientWithdrawOrderc/selectAccountWithdrawOrderList", req -> {
            JsonArray stored = findAll("withdraws", "partyid", str(req.user(), "partyid"));
            JsonArray list = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = stored.size() - 1; i >= 0; i--) {
                list.add(stored.get(i));
                total = total.add(money(str(stored.get(i).getAsJsonObject(), "amount")));
            }
            if (list.size() > 0) {
                JsonObject summary = new JsonObject();
                summary.addProperty("amountcount", total.setScale(2).toPlainString());
                list.add(summary);
            }
            return ok(list, stored.size());
        });
        wallet("clientPartyAccountc/selectDetailByConditions", WalletSdkEndpoints::bills);

        // Recharge: an order is made and handed to UnionPay by its tn; it stays unpaid here.
        wallet("clientRechargeOrderc/insertAccountRechargeOrderForOnlineRecharge", req -> {
            JsonObject order = new JsonObject();
            order.addProperty("orderid", "R" + System.nanoTime());
            order.addProperty("tn", String.valueOf(100000000000L + RANDOM.nextInt(1000000000)));
            order.addProperty("partyid", str(req.user(), "partyid"));
            order.addProperty("amount", req.param("amount", ""));
            order.addProperty("status", "未支付");
            store("recharges").add(order);
            return ok(order, 1);
        });
        wallet("clientCashBillSitec/generateToken", req -> {
            JsonObject token = new JsonObject();
            token.addProperty("auth_token", Long.toHexString(System.nanoTime()));
            return ok(token);
        });
        // The wallet SDK's start: balance, its gates from the stored party and account, the bound
        // cards and the menu config stored for the caller's appid.
        wallet("clientIndexc/invork", req -> {
            JsonObject account = account(req);
            JsonObject main = new JsonObject();
            main.addProperty("usableamount", str(account, "balance"));
            main.addProperty("issettradepwd", String.valueOf(!empty(str(account, "tradepwd"))));
            main.addProperty("isbusinesspermission", String.valueOf(certified(req.user())));
            main.addProperty("accountstatus", str(account, "accountstatus"));
            JsonObject party = new JsonObject();
            party.addProperty("mobilenumberisactive", empty(str(req.user(), "mobilenumber")) ? "0" : "1");
            main.addProperty("partyjson", party.toString());
            JsonObject limit = new JsonObject();
            limit.add("limitnumber", account.get("limitnumber"));
            limit.add("reasoncode", account.get("reasoncode"));
            main.addProperty("partyaccountjson", limit.toString());
            main.addProperty("partybankaccountjson", WalletSdkEndpoints.cards(req.user()).toString());
            main.addProperty("appidjson", findAll("wallet_menus", "appid", req.param("appid")).toString());
            return ok(main);
        });

        // The weekly bill: the income bills of the 7 days from datestart, day by day.
        on("goodstaxiappcs/selectBillOfWeekByPartyId", true, req -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Date start = day.parse(req.param("datestart", day.format(new Date())));
            JsonArray week = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            int count = 0;
            for (int i = 0; i < 7; i++) {
                String date = day.format(new Date(start.getTime() + i * 86400000L));
                JsonArray incomes = new JsonArray();
                for (JsonElement e : findAll("bills", "partyid", str(req.user(), "partyid"))) {
                    JsonObject b = e.getAsJsonObject();
                    if ("in".equals(str(b, "cashflow")) && str(b, "transactiondate") != null && str(b, "transactiondate").startsWith(date)) {
                        JsonObject r = new JsonObject();
                        r.add("transactiondate", b.get("transactiondate"));
                        r.add("amount", b.get("transactionamount"));
                        r.add("bussinesstype", b.get("businesstype"));
                        r.add("tradenumber", b.get("businessnumber"));
                        r.add("transactiontype", b.get("transactiontype"));
                        incomes.add(r);
                        total = total.add(money(str(b, "transactionamount")));
                        count++;
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("daydate", date);
                d.add("driverincomelist", incomes);
                week.add(d);
            }
            JsonObject w = new JsonObject();
            w.addProperty("totalamount", total.setScale(2).toPlainString());
            w.addProperty("weekcount", String.valueOf(count));
            w.add("weekdata", week);
            return ok(w);
        });
        // The income statement: the income bills of this month day by day, today first (a day with
        // no income is listed only for today), with the month's total and mileage.
        on("goodstaxiappcs/selectListByWeek", true, req -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            String today = day.format(new Date());
            String month = today.substring(0, 7);
            Map<String, JsonObject> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : findAll("bills", "partyid", str(req.user(), "partyid"))) {
                JsonObject b = e.getAsJsonObject();
                String date = str(b, "transactiondate");
                if (!"in".equals(str(b, "cashflow")) || date == null || !date.startsWith(month)) {
                    continue;
                }
                JsonObject d = days.get(date.substring(0, 10));
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("date", date.substring(0, 10) + " 00:00:00");
                    d.addProperty("amount", "0");
                    d.add("list", new JsonArray());
                    days.put(date.substring(0, 10), d);
                }
                BigDecimal amount = money(str(b, "transactionamount"));
                d.addProperty("amount", money(str(d, "amount")).add(amount).setScale(2).toPlainString());
                JsonObject r = new JsonObject();
                r.add("tradenumber", b.get("businessnumber"));
                r.add("amount", b.get("transactionamount"));
                r.addProperty("time", date);
                r.add("coinstatus", b.get("status"));
                r.add("ordertype", b.get("ordertype"));
                r.add("itemtype", b.get("itemtype"));
                d.getAsJsonArray("list").add(r);
                total = total.add(amount);
            }
            JsonArray list = new JsonArray();
            if (!days.containsKey(today)) {
                JsonObject d = new JsonObject();
                d.addProperty("date", today + " 00:00:00");
                d.addProperty("amount", "0");
                d.add("list", new JsonArray());
                list.add(d);
            }
            for (JsonObject d : days.values()) {
                list.add(d);
            }
            JsonObject overview = new JsonObject();
            overview.addProperty("totalamount", total.setScale(2).toPlainString());
            overview.addProperty("distance", str(req.user(), "monthdistance"));
            overview.add("list", list);
            return ok(overview);
        });
        // The driver's wallet summary: settlement in progress, the cash deposit.
        on("goodstaxiappcs/selectSettlementingAmount", true, req -> {
            // the driver's income of the orders unloaded and not yet paid out (待确认, 待支付)
            BigDecimal settling = BigDecimal.ZERO;
            for (JsonElement e : BackendServer.findAll("orders", "topartyid", req.param("partyid", str(req.user(), "partyid")))) {
                String status = str(e.getAsJsonObject(), "status");
                if ("待确认".equals(status) || "待支付".equals(status)) {
                    settling = settling.add(new BigDecimal(str(e.getAsJsonObject(), "driverincome")));
                }
            }
            return ok(settling.setScale(2).toPlainString());
        });
        on("ehuodiKAApi/cautionmoneycs/selectCautionMoneyByPartyId", true, req -> ok(deposit(req)));
        on("ehuodiKAApi/cautionmoneycs/openCautionMoney", true, req -> {
            JsonObject account = account(req);
            account.addProperty("cautionopen", "1");
            account.addProperty("transporttype", req.param("transporttype", ""));
            return ok("");
        });
        // Paying the deposit from the wallet: the password is checked, then the payment is unpaid.
        on("ehuodiKAApi/cautionmoneycs/payCautionMoney", true, req -> {
            JsonObject account = account(req);
            if (empty(str(account, "tradepwd"))) {
                return fail("未设置支付密码");
            }
            if (!samePassword(str(account, "tradepwd"), req.param("password"))) {
                return fail("支付密码错误");
            }
            BigDecimal service = money(req.param("amount"));
            BigDecimal device = money(req.param("deviceamount"));
            BigDecimal total = service.add(device);
            if (!paid) {
                return fail("支付未完成，保证金未缴纳");
            }
            BigDecimal usable = money(str(account, "balance"));
            if (total.compareTo(usable) > 0) {
                return fail("可用余额不足");
            }
            account.addProperty("balance", usable.subtract(total).setScale(2).toPlainString());
            account.addProperty("cautionmoney", money(str(account, "cautionmoney")).add(service).setScale(2).toPlainString());
            account.addProperty("deviceamount", money(str(account, "deviceamount")).add(device).setScale(2).toPlainString());
            JsonObject b = new JsonObject();
            b.addProperty("partyid", str(req.user(), "partyid"));
            b.addProperty("transactiontype", "缴纳");
            b.addProperty("amount", total.setScale(2).toPlainString());
            b.addProperty("createdate", now());
            b.addProperty("remark", "");
            store("caution_bills").add(b);
            return ok(new JsonObject());
        });
        on("ehuodiKAApi/cautionmoneybillcs/selectCautionMoneyBillList", true, req -> {
            JsonArray list = findAll("caution_bills", "partyid", str(req.user(), "partyid"));
            return ok(list, list.size());
        });
        on("ehuodiKAApi/cautionmoneyrelievecs/checkCautionMoneyRelieveApply", true, req -> {
            JsonObject account = account(req);
            JsonObject r = new JsonObject();
            boolean none = money(str(account, "cautionmoney")).add(money(str(account, "deviceamount"))).signum() == 0;
            r.addProperty("type", "1".equals(str(account, "relievestatus")) ? "APPLYING" : none ? "AMOUNT0" : "CANAPPLY");
            r.addProperty("msg", "");
            r.addProperty("amount", str(account, "cautionmoney"));
            r.addProperty("deviceamount", str(account, "deviceamount"));
            return ok(r);
        });
        on("ehuodiKAApi/cautionmoneyrelievecs/cautionMoneyRelieveApply", true, req -> {
            JsonObject account = account(req);
            if (!samePassword(str(account, "tradepwd"), req.param("password"))) {
                return fail("支付密码错误");
            }
            account.addProperty("relievestatus", "1");
            return ok(new JsonObject());
        });

        // Collection on delivery: bind a POS terminal with an SMS code.
        on("ehuodiKAApi/posinfocs/sendPosBindIdentifyCodeMsg", true, WalletEndpoints::sendCode);
        on("ehuodiKAApi/posinfocs/insertPosInfo", true, req -> {
            String sent = CODES.get(req.param("mobilenumber", ""));
            if (sent == null || !sent.equals(req.param("checkcode"))) {
                return fail("验证码错误");
            }
            JsonObject pos = new JsonObject();
            pos.addProperty("posinfoid", String.valueOf(System.nanoTime()));
            pos.addProperty("partyid", str(req.user(), "partyid"));
            pos.addProperty("posnumber", req.param("posnumber", ""));
            pos.addProperty("mobilenumber", req.param("mobilenumber", ""));
            store("pos").add(pos);
            return ok(str(pos, "posinfoid"));
        });
        // Collecting on delivery: the unloading point with its amount, a collection order, its state.
        on("ehuodiKAApi/drivercs/selectUnloadTradeWaypoints", true, req -> {
            JsonObject trade = find("ka_trades", "tradenumber", req.param("tradenumber"));
            if (trade == null || !trade.has("waypoints")) {
                return fail("订单不存在");
            }
            for (JsonElement e : trade.getAsJsonArray("waypoints")) {
                JsonObject w = e.getAsJsonObject();
                if ("1".equals(str(w, "loadtype"))) {
                    JsonObject point = new JsonObject();
                    point.add("tradewaypointid", w.get("tradewaypointid"));
                    point.add("pointaddress", w.get("pointaddress"));
                    point.addProperty("delegateamount", empty(str(trade, "delegateamount")) ? "0" : str(trade, "delegateamount"));
                    // CompleteDischargeActivity reads the same answer as the route with its waypoints.
                    JsonArray route = new JsonArray();
                    route.add(point.deepCopy());
                    point.addProperty("routetype", str(trade, "routetype"));
                    point.add("tradewaypoints", route);
                    return ok(point);
                }
            }
            return fail("没有卸货点");
        });
        on("ehuodiKAApi/delegateamounttradecs/preOrder", true, req -> {
            JsonObject order = new JsonObject();
            String number = "DS" + System.nanoTime();
            order.addProperty("datradenumber", number);
            order.addProperty("tradenumber", req.param("tradeNumber", ""));
            order.addProperty("tradewaypointid", req.param("tradeWaypoinId", ""));
            order.addProperty("delegateamount", req.param("delegateAmount", ""));
            order.addProperty("dsurl", "ds/pay/" + number);
            order.addProperty("status", "未支付");
            store("delegate_trades").add(order);
            return ok(order);
        });
        // Paid only when a test has said so; otherwise every collection order stays unpaid.
        on("ehuodiKAApi/delegateamounttradecs/selectDelegateAmountTrade", true, req -> {
            JsonObject order = find("delegate_trades", "datradenumber", req.param("paynumber"));
            if (order == null) {
                return fail("收款单不存在");
            }
            if (paid) {
                order.addProperty("status", "已支付");
            }
            return ok(new com.google.gson.JsonPrimitive("已支付".equals(str(order, "status"))));
        });
        on("ehuodiKAApi/posinfocs/selectByPartyId", true, req -> {
            JsonObject pos = find("pos", "partyid", str(req.user(), "partyid"));
            // No POS bound: success without data, which every caller reads as "open the binding page".
            return ok(pos);
        });
        on("ehuodiKAApi/posinfocs/deleteById", true, req -> {
            JsonObject pos = find("pos", "posinfoid", req.param("posinfoid"));
            if (pos != null) {
                store("pos").remove(pos);
            }
            return ok("");
        });
    }

    private static Object sendCode(BackendServer.Request req) {
        String mobile = req.param("mobilenumber", str(req.user(), "mobilenumber"));
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, code);
        return ok("", 1);
    }

    /** Sets the payment password; a reset (forget) needs the SMS code sent to the user's number. */
    private static Object setPassword(BackendServer.Request req, boolean needCode) {
        JsonObject account = account(req);
        String pwd = req.param("tradepwd", "");
        if (pwd.isEmpty()) {
            return fail("支付密码不能为空");
        }
        String code = req.param("identifycode", "");
        String sent = CODES.get(str(req.user(), "mobilenumber"));
        if ((needCode || !code.isEmpty()) && (sent == null || !sent.equals(code))) {
            return fail("验证码错误");
        }
        String idNumber = req.param("certificatenumber", req.param("cardnumber", ""));
        String stored = str(req.user(), "certificatenumber");
        if (!idNumber.isEmpty() && !empty(stored) && !stored.equalsIgnoreCase(idNumber)) {
            return fail("身份证号与实名信息不符");
        }
        account.addProperty("tradepwd", pwd);
        return ok("", 1);
    }

    /** The account of the logged-in party, made on first use. */
    static JsonObject account(BackendServer.Request req) {
        String partyid = str(req.user(), "partyid");
        JsonObject account = find("accounts", "partyid", partyid);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("partyid", partyid);
            account.addProperty("accountnumber", str(req.user(), "accountNumber"));
            account.addProperty("balance", "0.00");
            account.addProperty("cautionmoney", "0.00");
            account.addProperty("tradepwd", "");
            account.addProperty("accountstatus", "正常");
            store("accounts").add(account);
        }
        return account;
    }

    /** A party whose identity card has been checked is a certified member. */
    static boolean certified(JsonObject user) {
        return "已审核".equals(str(user, "grsfz"));
    }

    private static JsonObject balance(JsonObject account) {
        JsonObject b = new JsonObject();
        b.addProperty("accountnumber", str(account, "accountnumber"));
        b.addProperty("partyid", str(account, "partyid"));
        b.addProperty("usableamount", str(account, "balance"));
        b.addProperty("freezeamount", money(str(account, "freezeamount")).setScale(2).toPlainString());
        b.addProperty("amount", money(str(account, "balance")).add(money(str(account, "freezeamount"))).setScale(2).toPlainString());
        return b;
    }

    private static JsonObject deposit(BackendServer.Request req) {
        JsonObject account = account(req);
        JsonObject d = new JsonObject();
        d.addProperty("partyid", str(account, "partyid"));
        d.addProperty("realname", str(req.user(), "realname"));
        d.addProperty("mobilenumber", str(req.user(), "mobilenumber"));
        d.addProperty("transporttype", str(account, "transporttype"));
        d.addProperty("amount", money(str(account, "cautionmoney")).setScale(2).toPlainString());
        d.addProperty("deviceamount", money(str(account, "deviceamount")).setScale(2).toPlainString());
        return d;
    }

    private static void bill(BackendServer.Request req, String type, String cashflow, BigDecimal amount, String status) {
        JsonObject b = new JsonObject();
        b.addProperty("partyid", str(req.user(), "partyid"));
        b.addProperty("transactiontype", type);
        b.addProperty("businesstype", type);
        b.addProperty("cashflow", cashflow);
        b.addProperty("transactionamount", amount.setScale(2).toPlainString());
        b.addProperty("billamount", amount.setScale(2).toPlainString());
        b.addProperty("status", status);
        b.addProperty("inputdate", now());
        b.addProperty("transactiondate", now());
        store("bills").add(b);
    }

    /** The stored password and the given one match as sent, or one is the MD5 of the other. */
    static boolean samePassword(String stored, String given) {
        if (empty(stored) || given == null) {
            return false;
        }
        return stored.equalsIgnoreCase(given) || md5(stored).equalsIgnoreCase(given) || stored.equalsIgnoreCase(md5(given));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
