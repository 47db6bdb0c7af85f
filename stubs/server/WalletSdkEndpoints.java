/*
 * Stand-in for the wallet SDK's own endpoints (tf56.wallet TFWalletAction, under myWallet/pay/,
 * billSiteView/pay/ and partyApi/), part of the BackendServer stand-in, and the SDK's cashier page.
 * It works on the wallet store of WalletEndpoints (accounts, bankcards, withdraws, bills,
 * recharges) and on the SDK's own rows beside them in seed.json: wallet_menus (the home menu by
 * appid), wallet_limits (withdrawal and transfer limits and fee rates), holidays, bank_bins,
 * bank_branches, party_levels, red_packets, coupons, bill_orders; account params, pay codes and
 * transfers are kept as they are made.
 *
 * Paying is billing: an order bill or a pay-code payment stays unpaid unless a test has called
 * WalletEndpoints.setPaid(true). A withdrawal or a transfer moves the stored balance.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Random;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.findAll;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;
import static server.WalletEndpoints.account;
import static server.WalletEndpoints.certified;
import static server.WalletEndpoints.money;
import static server.WalletEndpoints.now;
import static server.WalletEndpoints.samePassword;

public final class WalletSdkEndpoints {

    /** Wrong payment passwords in a row that lock the password. */
    private static final int PWD_TRIES = 5;
    private static final Random RANDOM = new Random();

    private WalletSdkEndpoints() {
    }

    private static void sdk(String path, BackendServer.Handler handler) {
        on("myWallet/pay/" + path, true, handler);
    }

    static void register() {
        // The cashier page of a top-up: the amount and a button that hands it to the SDK's bridge.
        on("cashBillSite/view/h5cashier/pay_recharge.html", false, req -> "<html><head><title>充值</title></head><body>"
                + "<input id=\"amount\" type=\"number\" placeholder=\"充值金额\">"
                + "<button onclick=\"tf56.doUnionPay(document.getElementById('amount').value)\">充值</button></body></html>");
        on("partyApi/businesspermissioncs/validCanAddRealNameAuth", true, req -> {
            JsonObject r = new JsonObject();
            r.addProperty("iscertificateauthed", certified(req.user()) ? "1" : "0");
            return ok(r);
        });
        sdk("clientAppc/selectClientAppByAppId", req -> ok(findAll("wallet_menus", "appid", req.param("appid"))));
        sdk("clientPartyAccountc/checkPartyAccountByPartyIdAndAccountNumber", req -> {
            JsonObject env = ok("");
            env.addProperty("msg", str(account(req), "accountstatus"));
            return env;
        });
        sdk("clientPartyAccountc/selectPartyByPartyId", req -> {
            JsonObject user = find("users", "partyid", req.param("partyid"));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject p = party(user);
            p.addProperty("mobilenumberisactive", empty(str(user, "mobilenumber")) ? "0" : "1");
            return ok(p);
        });
        sdk("clientPartyAccountc/selectPartyAccountByPartyId", req -> {
            JsonObject user = find("users", "partyid", req.param("partyid"));
            return user == null ? fail("用户不存在") : ok(party(user));
        });
        sdk("clientPartyAccountc/selectBusinessPermissionByPartyId", req ->
                ok(String.valueOf(certified(find("users", "partyid", req.param("partyid"))))));
        sdk("clientPartyAccountc/validateMobileNumber", req -> req.param("mobilenumber", "").equals(str(req.user(), "mobilenumber"))
                ? ok("true") : fail("手机号未绑定"));
        sdk("clientPartyAccountc/validateCertificateNumber", req -> req.param("certificatenumber", "").equalsIgnoreCase(str(req.user(), "certificatenumber"))
                ? ok("true") : fail("身份证号与实名信息不符"));
        sdk("clientSmsc/validateIdentifyCode", req -> req.param("identifycode", "").equals(WalletEndpoints.lastCode(str(req.user(), "mobilenumber")))
                ? ok("true") : fail("验证码错误"));

        // Payment password: a wrong one counts against the account, PWD_TRIES in a row lock it.
        sdk("clientPartyAccountc/checkPayPwdLock", req -> locked(account(req)) ? fail("您的密码已被锁定，请24小时后重试") : ok("false"));
        sdk("clientPartyAccountc/checkPartyAccountTradePwd", req -> {
            JsonObject wrong = checkPassword(account(req), req.param("tradepwd"));
            return wrong == null ? ok("true") : wrong;
        });
        // Account params (noLimitPwd, smsremainnotice): a param counts only while its status is 启用.
        sdk("clientPartyAccountParamc/setPartyAccountParam", req -> {
            JsonObject p = param(req, req.param("paramname", ""), true);
            p.addProperty("status", req.param("status", ""));
            p.addProperty("paramvalue", req.param("paramvalue", ""));
            p.addProperty("updatedate", now());
            return ok("");
        });
        sdk("clientPartyAccountParamc/selectPartyAccountParamByConditions", req -> {
            JsonObject p = param(req, req.param("paramname", ""), false);
            return p != null && "启用".equals(str(p, "status")) ? ok(p) : fail("未开通");
        });
        sdk("clientSysParamsc/selectSysParamsByConditions", req -> ok(findAll("sys_params", "paramgroup", req.param("paramgroup"))));

        // Bank cards, shown as the SDK reads them; a new card's bank comes from its BIN.
        sdk("clientPartyc/getPartyWithdrawBankList", req -> ok(cards(req.user())));
        sdk("clientPartyBankAccountc/selectPartyBankAccountListByPartyIdNew", req -> ok(cards(req.user())));
        sdk("clientCashBillSitec/getBankCardInfoByCardCode", req -> {
            JsonObject bin = bin(req.param("cardcode", ""));
            return ok(bin == null ? new JsonObject() : bin);
        });
        sdk("clientPartyBankAccountc/selectPartyBankAccountByPartyIdAndBankCardNumber", req ->
                card(req.user(), "bankcardnumber", req.param("bankcardnumber")) != null ? fail("该银行卡已绑定") : ok(""));
        sdk("clientPartyBankAccountc/partyBankAccountQuery", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : findAll("bank_branches", "headquartersname", req.param("headquartersname"))) {
                JsonObject b = e.getAsJsonObject();
                if (req.param("city", "").equals(str(b, "city")) && str(b, "branchname").contains(req.param("text", ""))) {
                    out.add(b);
                }
            }
            return ok(out);
        });
        sdk("clientPartyc/bankCardBind", req -> {
            String number = req.param("bankaccountnumber", "");
            JsonObject bin = bin(number);
            if (bin == null || number.length() < 12) {
                return fail("银行卡号不正确");
            }
            if (card(req.user(), "bankcardnumber", number) != null) {
                return fail("该银行卡已绑定");
            }
            if (cards(req.user()).size() >= Integer.parseInt(req.param("maxcount", "5"))) {
                return fail("绑定银行卡数量已达上限");
            }
            JsonObject card = new JsonObject();
            card.addProperty("partybankaccountid", String.valueOf(System.nanoTime()));
            card.addProperty("partyid", str(req.user(), "partyid"));
            card.addProperty("bankcardnumber", number);
            card.addProperty("bankaccounttype", str(bin, "cardtype"));
            for (String f : new String[]{"realname", "bankname", "province", "city", "branchbankname"}) {
                card.addProperty(f, req.param(f, ""));
            }
            card.addProperty("status", "有效");
            card.addProperty("inputdate", now());
            store("bankcards").add(card);
            return ok("");
        });
        sdk("clientPartyc/bankCardUnbind", req -> {
            JsonObject card = card(req.user(), "partybankaccountid", req.param("bankcarduuid"));
            if (card == null) {
                return fail("银行卡不存在");
            }
            JsonObject wrong = checkPassword(account(req), req.param("tradepwd"));
            if (wrong != null) {
                return wrong;
            }
            store("bankcards").remove(card);
            return ok("");
        });
        sdk("clientPartyBankAccountc/updatePartyBankAccountByPartyBankAccountId", req -> {
            JsonObject card = card(req.user(), "partybankaccountid", req.param("partybankaccountid"));
            if (card == null) {
                return fail("银行卡不存在");
            }
            for (String f : new String[]{"bankname", "province", "city", "branchbankname"}) {
                card.addProperty(f, req.param(f, ""));
            }
            return ok("");
        });

        // Withdrawal: limits and fee rate from wallet_limits; a fast (D0) withdrawal pays the fee.
        sdk("clientWithdrawOrderc/getWithdrawFeeRate", req -> ok(limit("提现", "D0")));
        sdk("clientPartyAccountc/getPayerLimitConfigInfo", req -> {
            String tasktime = req.param("tasktime", "T1");
            int used = 0;
            for (JsonElement e : findAll("withdraws", "partyid", str(req.user(), "partyid"))) {
                if (tasktime.equals(str(e.getAsJsonObject(), "tasktime")) && str(e.getAsJsonObject(), "applydate").startsWith(now().substring(0, 10))) {
                    used++;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("daylimitcount", String.valueOf(Math.max(0, Integer.parseInt(str(limit("提现", tasktime), "daylimitcount")) - used)));
            return ok(r);
        });
        sdk("clientWithdrawOrderc/countWithdrawFee", req -> {
            BigDecimal usable = money(str(account(req), "balance"));
            BigDecimal amount = money(req.param("amount"));
            BigDecimal fee = fee(amount);
            boolean max = amount.add(fee).compareTo(usable) > 0;
            if (max) {
                amount = usable.subtract(fee(usable));
                fee = fee(usable);
            }
            JsonObject r = new JsonObject();
            r.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            r.addProperty("fee", fee.toPlainString());
            r.addProperty("ismax", max ? "1" : "0");
            r.add("actualratio", limit("提现", "D0").get("actualratio"));
            return ok(r);
        });
        sdk("tokenHolidaysManagec/checkIsHoliday", req -> ok(find("holidays", "date", now().substring(0, 10)) != null ? "1" : "0"));

        // Transfer to another certified member: the password, the limits and the balance are checked.
        BackendServer.Handler members = req -> {
            String key = req.param("keywords", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : store("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!key.isEmpty() && certified(u) && !u.equals(req.user()) && Arrays.asList(str(u, "mobilenumber"), str(u, "accountNumber"), str(u, "realname")).contains(key)) {
                    out.add(party(u));
                }
            }
            return out.size() == 0 ? fail("对方账户不存在或尚未实名认证") : ok(out);
        };
        sdk("clientTransferOrderc/selectPartyInformationByKeywords", members);
        sdk("clientPartyAccountc/selectPartyInformationByKeywords", members);
        sdk("clientLimitConfigc/selectLimitConfig", req -> ok(limit(req.param("transactiontype"), null)));
        sdk("clientTransferOrderc/insertTransferOrder", req -> {
            JsonObject to = find("users", "partyid", req.param("topartyid"));
            if (to == null || !certified(to) || to.equals(req.user())) {
                return fail("对方账户不存在或尚未实名认证");
            }
            JsonObject from = account(req);
            JsonObject wrong = checkPassword(from, req.param("tradepwd"));
            if (wrong != null) {
                return wrong;
            }
            BigDecimal amount = money(req.param("transactionamount"));
            JsonObject limit = limit("转账", null);
            BigDecimal max = money(str(limit, "singlelimitmaxamount"));
            if (amount.signum() <= 0 || max.signum() > 0 && amount.compareTo(max) > 0) {
                return fail("转账金额超出限额");
            }
            BigDecimal usable = money(str(from, "balance"));
            if (amount.compareTo(usable) > 0) {
                return fail("可用余额不足");
            }
            JsonObject toAccount = find("accounts", "partyid", str(to, "partyid"));
            if (toAccount == null) {
                toAccount = new JsonObject();
                toAccount.addProperty("partyid", str(to, "partyid"));
                toAccount.addProperty("accountnumber", str(to, "accountNumber"));
                toAccount.addProperty("balance", "0.00");
                toAccount.addProperty("tradepwd", "");
                toAccount.addProperty("accountstatus", "正常");
                store("accounts").add(toAccount);
            }
            from.addProperty("balance", usable.subtract(amount).setScale(2).toPlainString());
            toAccount.addProperty("balance", money(str(toAccount, "balance")).add(amount).setScale(2).toPlainString());
            String number = "TR" + System.nanoTime();
            for (JsonObject side : new JsonObject[]{req.user(), to}) {
                JsonObject b = new JsonObject();
                b.addProperty("partyid", str(side, "partyid"));
                b.addProperty("businessnumber", number);
                b.addProperty("transactiontype", "转账");
                b.addProperty("businesstype", "内部转账");
                b.addProperty("cashflow", side == to ? "in" : "out");
                b.addProperty("frompartyid", str(req.user(), "partyid"));
                b.addProperty("fromaccountnumber", req.param("fromaccountnumber", ""));
                b.addProperty("fromrealname", str(req.user(), "realname"));
                b.addProperty("topartyid", str(to, "partyid"));
                b.addProperty("toaccountnumber", req.param("toaccountnumber", ""));
                b.addProperty("transactionamount", amount.setScale(2).toPlainString());
                b.addProperty("billamount", amount.setScale(2).toPlainString());
                b.addProperty("description", req.param("description", ""));
                b.addProperty("status", "成功");
                b.addProperty("inputdate", now());
                b.addProperty("transactiondate", now());
                store("bills").add(b);
            }
            return ok(number);
        });

        // Bills by month, and the older top-ups and withdrawals, from the stored bills.
        sdk("clientPartyAccountc/selectBillMonthCountByConditions", req -> {
            java.util.Map<String, BigDecimal[]> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonElement e : findAll("bills", "partyid", str(req.user(), "partyid"))) {
                JsonObject b = e.getAsJsonObject();
                String date = str(b, "transactiondate");
                if (date == null || date.compareTo(req.param("transactiondate", "")) < 0) {
                    continue;
                }
                BigDecimal[] m = months.computeIfAbsent(date.substring(0, 7), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                int i = "in".equals(str(b, "cashflow")) ? 0 : 1;
                m[i] = m[i].add(money(str(b, "transactionamount")));
            }
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<String, BigDecimal[]> m : months.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("partyid", str(req.user(), "partyid"));
                o.addProperty("month", m.getKey());
                o.addProperty("inamount", m.getValue()[0].setScale(2).toPlainString());
                o.addProperty("outamount", m.getValue()[1].setScale(2).toPlainString());
                list.add(o);
            }
            JsonObject row = new JsonObject();
            row.add("monthcount", list);
            JsonArray out = new JsonArray();
            out.add(row);
            return ok(out);
        });
        sdk("clientPartyAccountc/selectDetailPageListByPartyIdAndConditions", WalletSdkEndpoints::bills);
        sdk("clientPartyAccountc/selectRechargeAndWithdrawDataByCondition", WalletSdkEndpoints::bills);
        sdk("clientRechargeOrderc/selectAccountRechargeOrderStatusByPartyIdList", req ->
                BackendServer.page(req, findAll("recharges", "partyid", str(req.user(), "partyid")), "20"));

        // Account level: the party's level in party_levels, with this year's payments against its limit.
        sdk("clientPartyAccountc/selectAccountValidateInfo", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("level", level(req));
            r.addProperty("score", certified(req.user()) ? "100" : "0");
            r.addProperty("needAuth", certified(req.user()) ? "0" : "1");
            return ok(r);
        });
        sdk("clientPartyAccountc/getPartyLevelLimitInfo", req -> {
            JsonObject lv = find("party_levels", "partylevel", level(req));
            BigDecimal used = BigDecimal.ZERO;
            for (JsonElement e : findAll("bills", "partyid", str(req.user(), "partyid"))) {
                JsonObject b = e.getAsJsonObject();
                if ("out".equals(str(b, "cashflow")) && str(b, "transactiondate").startsWith(now().substring(0, 4))) {
                    used = used.add(money(str(b, "transactionamount")));
                }
            }
            JsonObject r = lv.deepCopy();
            r.addProperty("partyid", str(req.user(), "partyid"));
            r.addProperty("usedamount", used.setScale(2).toPlainString());
            r.addProperty("remainamount", money(str(lv, "partylimitmaxamount")).subtract(used).max(BigDecimal.ZERO).setScale(2).toPlainString());
            return ok(r);
        });
        sdk("clientPartyAccountc/getPartyLevelLimitDetailInfo", req -> ok(store("party_levels")));
        sdk("clientPartyAccountc/removeLimitDetail", req -> {
            JsonObject account = account(req);
            if (!req.param("certificatenumber", "").equalsIgnoreCase(str(req.user(), "certificatenumber"))
                    || !req.param("limitnumber", "").equals(str(account, "limitnumber"))) {
                return fail("身份信息不符");
            }
            account.addProperty("limitnumber", "");
            account.addProperty("reasoncode", "");
            return ok("");
        });

        // Red packets (现金红包 paid out, 消费红包 to spend) and coupons of the party.
        sdk("clientRedPacketOrderc/selectSumPublishRedPacketAmount", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("partyid", str(req.user(), "partyid"));
            r.addProperty("type", req.param("type"));
            for (String[] s : new String[][]{{"success", "成功"}, {"process", "处理中"}, {"fail", "失败"}}) {
                JsonArray rows = packets(req, req.param("type"), s[1]);
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonElement e : rows) {
                    sum = sum.add(money(str(e.getAsJsonObject(), "amount")));
                }
                r.addProperty(s[0] + "amount", sum.setScale(2).toPlainString());
                r.addProperty(s[0] + "count", String.valueOf(rows.size()));
            }
            return ok(r);
        });
        sdk("clientRedPacketOrderc/selectUserRedPacketDetail", req -> pageNo(req, packets(req, req.param("type"), req.param("status"))));
        sdk("clientRedPacketOrderc/selectUserRedPacketRemain", req -> pageNo(req, packets(req, req.param("type"), req.param("status"))));
        sdk("clientRedPacketOrderc/selectDiscountByCondition", req -> ok(packets(req, "消费红包", "未使用")));
        sdk("clientLbcc/getCouponPageList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : findAll("coupons", "partyid", str(req.user(), "partyid"))) {
                if (("2".equals(req.param("couponstatus")) == expired(str(e.getAsJsonObject(), "useendtime")))) {
                    rows.add(e);
                }
            }
            int size = Integer.parseInt(req.param("pageSize", "10"));
            int skip = Integer.parseInt(req.param("curPage", "0")) * size;
            JsonArray page = new JsonArray();
            for (int i = skip; i < rows.size() && i < skip + size; i++) {
                page.add(rows.get(i));
            }
            return ok(page, rows.size());
        });
        sdk("clientLbcc/selectCouponDetail", req -> {
            JsonObject c = find("coupons", "couponcode", req.param("couponcode"));
            return c == null ? fail("券不存在") : ok(c);
        });

        // Paying an order bill or a shop through the pay code: the password is checked, then the
        // payment stays unpaid unless a test has said otherwise.
        sdk("clientBillOrderc/selectPrepareConsumeInfo", req -> {
            JsonObject order = order(req);
            return order == null ? fail("无效的订单业务号") : ok(order);
        });
        sdk("clientBillOrderc/insertPrepareConsumePay", req -> {
            JsonObject order = order(req);
            if (order == null) {
                return fail("无效的订单业务号");
            }
            JsonObject account = account(req);
            String pwd = req.param("paramtradepwd", "");
            JsonObject free = param(req, "noLimitPwd", false);
            boolean noPwd = "true".equals(pwd) && free != null && "启用".equals(str(free, "status"))
                    && money(str(free, "paramvalue")).compareTo(money(str(order, "transactionamount"))) >= 0;
            JsonObject wrong = noPwd ? null : checkPassword(account, pwd);
            return wrong != null ? wrong : pay(req.user(), account, order);
        });
        on("billSiteView/pay/tokenConsumec/prepareConsumePay", false, req -> {
            JsonObject user = find("users", "partyid", req.param("partyid"));
            JsonObject order = find("bill_orders", "businessnumber", req.param("businessnumber"));
            if (user == null || order == null) {
                return fail("无效的订单业务号");
            }
            JsonObject account = find("accounts", "partyid", str(user, "partyid"));
            JsonObject wrong = account == null ? fail("") : checkPassword(account, req.param("tradepwd"));
            return wrong != null ? fail("支付密码错误") : pay(user, account, order);
        });
        BackendServer.Handler codes = req -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(20, Integer.parseInt(req.param("count", "1"))); i++) {
                JsonObject code = new JsonObject();
                code.addProperty("code", String.format("28%016d", Math.abs(RANDOM.nextLong()) % 10000000000000000L));
                code.addProperty("partyid", str(req.user(), "partyid"));
                code.addProperty("inputdate", now());
                store("pay_codes").add(code);
                list.add(str(code, "code"));
            }
            return ok(list);
        };
        sdk("clientPartyc/makeQrcode", codes);
        sdk("clientPartyc/multipleEncrypt", codes);
    }

    /** The filtered bills of the caller, newest first, one page: dates, types, status and number. */
    static Object bills(BackendServer.Request req) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : findAll("bills", "partyid", str(req.user(), "partyid"))) {
            JsonObject b = e.getAsJsonObject();
            String date = String.valueOf(str(b, "transactiondate"));
            if (date.compareTo(req.param("fromdate", "")) >= 0 && date.compareTo(req.param("todate", "9")) <= 0
                    && matches(req.param("transactiontype"), str(b, "transactiontype"))
                    && matches(req.param("businesstype"), str(b, "businesstype"))
                    && matches(req.param("status"), str(b, "status"))
                    && matches(req.param("businessnumber"), str(b, "businessnumber"))) {
                found.add(b);
            }
        }
        found.sort((a, b) -> String.valueOf(str(b, "transactiondate")).compareTo(String.valueOf(str(a, "transactiondate"))));
        JsonArray rows = new JsonArray();
        found.forEach(rows::add);
        return BackendServer.page(req, rows, "20");
    }

    /** An empty filter takes every value; "a|b" takes either. */
    private static boolean matches(String filter, String value) {
        return empty(filter) || Arrays.asList(filter.split("\\|")).contains(value);
    }

    /** The party's bank cards in the form the SDK reads. */
    static JsonArray cards(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : findAll("bankcards", "partyid", str(user, "partyid"))) {
            JsonObject c = e.getAsJsonObject();
            String number = String.valueOf(str(c, "bankcardnumber"));
            JsonObject bin = bin(number);
            JsonObject card = c.deepCopy();
            card.addProperty("bankcarduuid", str(c, "partybankaccountid"));
            card.addProperty("cardcodesuffix", number.substring(Math.max(0, number.length() - 4)));
            card.addProperty("cardtype", bin != null ? str(bin, "cardtype") : str(c, "bankaccounttype"));
            out.add(card);
        }
        return out;
    }

    private static JsonObject card(JsonObject user, String field, String value) {
        for (JsonElement e : findAll("bankcards", "partyid", str(user, "partyid"))) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The BIN row whose number starts the card number, or null. */
    private static JsonObject bin(String number) {
        for (JsonElement e : store("bank_bins")) {
            if (number.startsWith(str(e.getAsJsonObject(), "bankcardbinid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject party(JsonObject user) {
        JsonObject p = new JsonObject();
        p.add("partyid", user.get("partyid"));
        p.add("realname", user.get("realname"));
        p.add("mobilenumber", user.get("mobilenumber"));
        p.add("accountnumber", user.get("accountNumber"));
        p.add("accounttype", user.get("partytype"));
        p.add("certificatenumber", user.get("certificatenumber"));
        p.addProperty("status", certified(user) ? "已认证" : "未认证");
        return p;
    }

    /** The limit row of a transaction type (and withdrawal speed), or an empty one. */
    private static JsonObject limit(String type, String tasktime) {
        for (JsonElement e : findAll("wallet_limits", "transactiontype", type)) {
            if (tasktime == null || tasktime.equals(str(e.getAsJsonObject(), "tasktime"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The fast-withdrawal fee of an amount at the actual rate (per cent), to the cent. */
    static BigDecimal fee(BigDecimal amount) {
        return amount.multiply(money(str(limit("提现", "D0"), "actualratio"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    private static boolean locked(JsonObject account) {
        return money(str(account, "pwderrors")).intValue() >= PWD_TRIES;
    }

    /** null when the password is right; else the error answer, with the tries left in data. */
    private static JsonObject checkPassword(JsonObject account, String given) {
        if (locked(account)) {
            return fail("您的密码已被锁定，请24小时后重试");
        }
        if (samePassword(str(account, "tradepwd"), given)) {
            account.addProperty("pwderrors", "0");
            return null;
        }
        int errors = money(str(account, "pwderrors")).intValue() + 1;
        account.addProperty("pwderrors", String.valueOf(errors));
        JsonObject env = fail("支付密码错误");
        env.addProperty("data", errors < PWD_TRIES ? String.valueOf(PWD_TRIES - errors) : "");
        return env;
    }

    /** The caller's account param of that name, made when asked for. */
    private static JsonObject param(BackendServer.Request req, String name, boolean make) {
        for (JsonElement e : findAll("account_params", "partyid", str(req.user(), "partyid"))) {
            if (name.equals(str(e.getAsJsonObject(), "paramname"))) {
                return e.getAsJsonObject();
            }
        }
        JsonObject p = null;
        if (make) {
            p = new JsonObject();
            p.addProperty("partyid", str(req.user(), "partyid"));
            p.addProperty("accountnumber", req.param("accountnumber", ""));
            p.addProperty("paramname", name);
            p.addProperty("inputdate", now());
            store("account_params").add(p);
        }
        return p;
    }

    private static String level(BackendServer.Request req) {
        String level = str(account(req), "partylevel");
        return empty(level) ? str(store("party_levels").get(0).getAsJsonObject(), "partylevel") : level;
    }

    private static JsonArray packets(BackendServer.Request req, String type, String status) {
        JsonArray out = new JsonArray();
        for (JsonElement e : findAll("red_packets", "partyid", str(req.user(), "partyid"))) {
            JsonObject p = e.getAsJsonObject();
            if (matches(type, str(p, "type")) && matches(status, str(p, "status"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** One page by pageno (from 1) and pagesize. */
    private static JsonObject pageNo(BackendServer.Request req, JsonArray rows) {
        int size = Integer.parseInt(req.param("pagesize", "20"));
        int skip = (Integer.parseInt(req.param("pageno", "1")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, skip); i < rows.size() && i < skip + size; i++) {
            page.add(rows.get(i));
        }
        return ok(page, rows.size());
    }

    /** A coupon's end of use is in milliseconds. */
    private static boolean expired(String end) {
        return end != null && Long.parseLong(end) < System.currentTimeMillis();
    }

    /** The caller's order bill by its business number. */
    private static JsonObject order(BackendServer.Request req) {
        JsonObject order = find("bill_orders", "businessnumber", req.param("businessnumber"));
        return order != null && str(req.user(), "partyid").equals(str(order, "frompartyid")) ? order : null;
    }

    /** Billing: unpaid unless a test has set payments paid; a paid order moves the balance. */
    private static Object pay(JsonObject user, JsonObject account, JsonObject order) {
        if ("已支付".equals(str(order, "status"))) {
            return fail("重复提交");
        }
        if (!WalletEndpoints.isPaid()) {
            return fail("支付未完成");
        }
        BigDecimal amount = money(str(order, "transactionamount"));
        BigDecimal usable = money(str(account, "balance"));
        if (amount.compareTo(usable) > 0) {
            return fail("可用余额不足");
        }
        account.addProperty("balance", usable.subtract(amount).setScale(2).toPlainString());
        order.addProperty("status", "已支付");
        JsonObject b = order.deepCopy();
        b.addProperty("partyid", str(user, "partyid"));
        b.addProperty("transactiontype", "消费");
        b.addProperty("cashflow", "out");
        b.addProperty("status", "成功");
        b.addProperty("transactiondate", now());
        b.addProperty("inputdate", now());
        store("bills").add(b);
        return ok(str(order, "businessnumber"));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
