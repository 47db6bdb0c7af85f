/*
 * Stand-in for the backend endpoints of the driver school (news, exam questions, answer sheets and
 * their scores), the reward activities and the micro car team, part of the BackendServer stand-in.
 *
 * Tables: "college_questions" (questions with their right "answer" codes and "itemscore"),
 * "college_news", "college_answers" (answer sheets: collegeanswerid, partyid, questions, totalscore,
 * status), "award_activities" (status "1" going, "2" expired), "car_teams", "team_drivers"
 * (jointype 1 invited, 2 applied or joined; status 1 an application still waiting),
 * "power_stations", "charge_connectors", "charge_accounts", "charge_orders",
 * "charge_records" (the charge card's statement).
 * Paying a stopped charge from the charge card is a payment: the bill stays unpaid unless a test has
 * called setPaid(true) first.
 * The score of a sheet is the sum of the item scores of the questions whose chosen codes equal the
 * right ones; 90 or more passes (status "Y").
 */
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.findAll;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class SchoolEndpoints {

    private static int nextId = 1000;
    private static volatile boolean paid = false;

    private SchoolEndpoints() {
    }

    /** For tests only: whether stopped charges from now on are paid from the charge card (default: unpaid). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static synchronized String nextId() {
        return String.valueOf(++nextId);
    }

    private static Set<String> codes(JsonElement e) {
        Set<String> set = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                set.add(c.getAsString());
            }
        }
        return set;
    }

    /** The team the driver leads or has joined (join type 2, not an application still waiting), or null. */
    private static JsonObject teamOf(String partyid) {
        JsonObject team = find("car_teams", "leaderpartyid", partyid);
        for (JsonElement e : findAll("team_drivers", "partyid", partyid)) {
            if (team == null && "2".equals(str(e.getAsJsonObject(), "jointype")) && !"1".equals(str(e.getAsJsonObject(), "status"))) {
                team = find("car_teams", "leaderpartyid", str(e.getAsJsonObject(), "leaderpartyid"));
            }
        }
        return team;
    }

    private static JsonArray members(JsonObject team) {
        JsonArray members = new JsonArray();
        for (JsonElement e : findAll("team_drivers", "leaderpartyid", str(team, "leaderpartyid"))) {
            if ("2".equals(str(e.getAsJsonObject(), "jointype")) && !"1".equals(str(e.getAsJsonObject(), "status"))) {
                members.add(e);
            }
        }
        return members;
    }

    private static int capacity(JsonObject team) {
        return team.has("teamcapacity") ? team.get("teamcapacity").getAsInt() : 10;
    }

    private static JsonObject application(JsonObject team, String partyid) {
        for (JsonElement e : findAll("team_drivers", "partyid", partyid)) {
            if ("1".equals(str(e.getAsJsonObject(), "status")) && str(team, "leaderpartyid").equals(str(e.getAsJsonObject(), "leaderpartyid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The sheet as the client reads it (CollegeAnswer). */
    private static JsonObject answerOf(JsonObject sheet) {
        JsonObject a = new JsonObject();
        a.addProperty("collegeanswerid", Integer.parseInt(str(sheet, "collegeanswerid")));
        a.addProperty("partyid", str(sheet, "partyid"));
        a.addProperty("totalscore", sheet.has("totalscore") ? sheet.get("totalscore").getAsInt() : 0);
        a.addProperty("answertime", sheet.has("totalscore") ? 1 : 0);
        a.addProperty("status", str(sheet, "status"));
        a.addProperty("memo", "");
        return a;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static double num(JsonObject row, String field) {
        String v = str(row, field);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /**
     * The driver's service score from his orders: one point an order taken (up to 40), ten a shipper
     * served (up to 30), one a 100 earned (up to 30); its level and the next one from "score_levels".
     */
    static JsonObject score(JsonObject user) {
        int orders = 0;
        double income = 0;
        Set<String> shippers = new HashSet<>();
        for (JsonElement e : findAll("orders", "topartyid", str(user, "partyid"))) {
            JsonObject o = e.getAsJsonObject();
            if (taken(o)) {
                orders++;
                income += num(o, "driverincome");
                shippers.add(str(o, "frompartyid"));
            }
        }
        int orderScore = Math.min(orders, 40);
        int shipperScore = Math.min(shippers.size() * 10, 30);
        int incomeScore = Math.min((int) (income / 100), 30);
        int total = orderScore + shipperScore + incomeScore;
        JsonObject score = new JsonObject();
        score.addProperty("partyid", str(user, "partyid"));
        score.addProperty("chnname", str(user, "realname"));
        score.addProperty("mobileno", str(user, "mobilenumber"));
        score.addProperty("receiveordercnt", String.valueOf(orders));
        score.addProperty("receiveordercntscore", String.valueOf(orderScore));
        score.addProperty("receiveordercnttotalscore", "40");
        score.addProperty("serviceshippercnt", String.valueOf(shippers.size()));
        score.addProperty("serviceshippercntscore", String.valueOf(shipperScore));
        score.addProperty("serviceshippercnttotalscore", "30");
        score.addProperty("costfee", money(income));
        score.addProperty("costfeescore", String.valueOf(incomeScore));
        score.addProperty("costfeetotalscore", "30");
        score.addProperty("servicetotalscore", String.valueOf(total));
        score.addProperty("interestscore", String.valueOf(total));
        JsonObject account = find("accounts", "partyid", str(user, "partyid"));
        score.addProperty("cautionmoney", account == null || str(account, "cautionmoney") == null ? "0" : str(account, "cautionmoney"));
        score.addProperty("golddriver", "1".equals(str(user, "golddriverstatus")));
        score.addProperty("idcard", "已审核".equals(str(user, "grsfz")));
        score.addProperty("drivinglicence", "已审核".equals(str(user, "jsz")));
        score.addProperty("driverlicence", "已审核".equals(str(user, "xsz")));
        score.addProperty("createdate", now());
        JsonObject level = null;
        JsonObject next = null;
        for (JsonElement e : store("score_levels")) {
            JsonObject l = e.getAsJsonObject();
            if (num(l, "scorestart") <= total && total < num(l, "scoreeend")) {
                level = l;
            } else if (num(l, "scorestart") > total && (next == null || num(l, "scorestart") < num(next, "scorestart"))) {
                next = l;
            }
        }
        score.add("nowscorelevel", level);
        score.add("advancescorelevel", next);
        return score;
    }

    /** An order the driver took: not refused or cancelled. */
    private static boolean taken(JsonObject order) {
        return !"主动拒单".equals(str(order, "status")) && !"超时拒单".equals(str(order, "status")) && !"已取消".equals(str(order, "status"));
    }

    /**
     * The driver's fields of a team list row (DriverInfo), added to the row: his name, picture, phone and
     * position, his score, his orders taken this month and in all, busy ("0", an order in hand) or idle
     * ("1"), and his distance in km from the asking driver when both positions are known.
     */
    private static JsonObject driver(JsonObject row, String partyid, JsonObject asker) {
        JsonObject user = find("users", "partyid", partyid);
        JsonObject score = score(user);
        int month = 0;
        boolean busy = false;
        for (JsonElement e : findAll("orders", "topartyid", partyid)) {
            JsonObject o = e.getAsJsonObject();
            month += taken(o) && String.valueOf(str(o, "tradedate")).startsWith(now().substring(0, 7)) ? 1 : 0;
            busy |= "待出车".equals(str(o, "status")) || "待装货".equals(str(o, "status")) || "待卸货".equals(str(o, "status"));
        }
        row.addProperty("realname", str(user, "realname"));
        row.addProperty("headimageurl", str(user, "headimageurl"));
        row.addProperty("mobilenumber", str(user, "mobilenumber"));
        row.addProperty("latitude", str(user, "latitude"));
        row.addProperty("longitude", str(user, "longitude"));
        row.add("servicescore", score.get("servicetotalscore"));
        row.addProperty("premonthorders", String.valueOf(month));
        row.add("totalorders", score.get("receiveordercnt"));
        row.addProperty("busystatus", busy ? "0" : "1");
        if (num(user, "latitude") != 0 && num(asker, "latitude") != 0) {
            row.addProperty("distance", String.format("%.1f", MajorClientEndpoints.km(asker, user)));
        }
        return row;
    }

    /** The stations of a city ("杭州" and "杭州市" alike; every station for no city). */
    private static JsonArray stationsIn(String city) {
        JsonArray list = new JsonArray();
        String wanted = city == null ? "" : city.replace("市", "");
        for (JsonElement e : store("power_stations")) {
            if (wanted.isEmpty() || wanted.equals(str(e.getAsJsonObject(), "city").replace("市", ""))) {
                list.add(e);
            }
        }
        return list;
    }

    /** Great-circle distance in km from the request's longitude/latitude to the station. */
    private static double km(JsonObject station, BackendServer.Request req) {
        return DistanceUtil.getDistance(new LatLng(Double.parseDouble(req.param("latitude", "0")), Double.parseDouble(req.param("longitude", "0"))),
                new LatLng(num(station, "latitude"), num(station, "longitude"))) / 1000;
    }

    /** The connector named by the request's operator and connector ids. */
    private static JsonObject connector(BackendServer.Request req) {
        for (JsonElement e : findAll("charge_connectors", "connectorid", req.param("ConnectorID"))) {
            if (str(e.getAsJsonObject(), "operatorid").equals(req.param("OperatorID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withoutPolicies(JsonObject connector) {
        JsonObject copy = connector.deepCopy();
        copy.remove("policies");
        copy.remove("busy");
        return copy;
    }

    /** Bills a stopped order and, when paid (setPaid) and the card covers it, pays it and writes the statement row. */
    private static void bill(JsonObject order, JsonObject user) throws Exception {
        JsonObject info = order.getAsJsonObject("orderInfo");
        JsonObject connector = order.getAsJsonObject("connector");
        String start = str(info, "StartTime");
        String end = now();
        long minutes = Math.max(1, (System.currentTimeMillis()
                - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start).getTime() + 59999) / 60000);
        // the price period in force at the start: the latest StartTime (HHmmss) not after it
        JsonObject price = null;
        for (JsonElement p : order.getAsJsonArray("PolicyInfos")) {
            if (str(p.getAsJsonObject(), "StartTime").compareTo(start.substring(11).replace(":", "")) <= 0) {
                price = p.getAsJsonObject();
            }
        }
        double kwh = num(connector, "power") * minutes / 60;
        double elec = kwh * num(price, "ElecPrice");
        double service = kwh * num(price, "SevicePrice");
        double total = Double.parseDouble(money(elec)) + Double.parseDouble(money(service));
        info.addProperty("EndTime", end);
        info.addProperty("ChargeDuration", minutes + "分钟");
        info.addProperty("TotalPower", money(kwh));
        info.addProperty("ElecMoney", money(elec));
        info.addProperty("SeviceMoney", money(service));
        info.addProperty("TotalMoney", money(total));
        JsonObject period = new JsonObject();
        period.addProperty("DetailStartTime", start);
        period.addProperty("DetailEndTime", end);
        period.addProperty("ElecPrice", str(price, "ElecPrice"));
        period.addProperty("SevicePrice", str(price, "SevicePrice"));
        period.addProperty("DetailPower", money(kwh));
        period.addProperty("DetailElecMoney", money(elec));
        period.addProperty("DetailSeviceMoney", money(service));
        JsonArray periods = new JsonArray();
        periods.add(period);
        info.add("ChargeDetails", periods);
        order.addProperty("orderState", "结算中");
        JsonObject account = find("charge_accounts", "partyid", str(order, "partyid"));
        if (!paid || account == null || num(account, "balance") < total) {
            return;
        }
        account.addProperty("balance", money(num(account, "balance") - total));
        order.addProperty("payMoney", money(total));
        JsonObject vehicle = find("vehicles", "partyid", str(order, "partyid"));
        JsonObject record = new JsonObject();
        record.addProperty("huilianchargeaccountrecordid", nextId());
        record.addProperty("huilianchargeorderid", str(order, "orderNumber"));
        record.addProperty("partyid", str(order, "partyid"));
        record.addProperty("type", "充电");
        record.addProperty("operateamount", "-" + money(total));
        record.addProperty("chargeorder", str(order, "orderNumber"));
        record.addProperty("createdate", end);
        record.addProperty("ordernumber", str(order, "orderNumber"));
        record.addProperty("realname", str(user, "realname"));
        record.addProperty("mobilenumber", str(user, "mobilenumber"));
        record.addProperty("carplatenumber", str(vehicle, "carplatenumber"));
        record.addProperty("starttime", start);
        record.addProperty("endtime", end);
        record.addProperty("chargeduration", minutes + "分钟");
        record.addProperty("chargepilecode", str(connector, "connectorid"));
        record.addProperty("ratedcurrent", str(connector, "electriccurrent"));
        record.addProperty("ratedpower", str(connector, "power"));
        record.addProperty("ratedvoltage", str(connector, "voltageupperlimits"));
        record.addProperty("powerstationname", str(connector, "powerstationname"));
        record.addProperty("chargekwh", money(kwh));
        record.addProperty("electricityfeetotal", money(elec));
        record.addProperty("servicefeetotal", money(service));
        record.addProperty("orderamount", money(total));
        record.addProperty("payment", money(total));
        JsonObject row = new JsonObject();
        row.addProperty("starttime", start);
        row.addProperty("endtime", end);
        row.addProperty("eleeprice", str(price, "ElecPrice"));
        row.addProperty("servicefee", str(price, "SevicePrice"));
        row.addProperty("chargepower", money(kwh));
        row.addProperty("detaileleemoney", money(elec));
        row.addProperty("detailservicemoney", money(service));
        JsonArray rows = new JsonArray();
        rows.add(row);
        record.add("chargedetails", rows);
        store("charge_records").add(record);
    }

    static void register() {
        on("drumbeatingcs/selectNewsOrCaseList", true, req -> {
            JsonArray list = new JsonArray();
            String excellent = req.param("isexcellent", "");
            for (JsonElement e : store("college_news")) {
                if (excellent.isEmpty() || !"1".equals(excellent) || "1".equals(str(e.getAsJsonObject(), "isexcellent"))) {
                    list.add(e);
                }
            }
            return ok(list, list.size());
        });
        // A new answer sheet with the questions (without their answers).
        on("collegeoptioncs/extracteQuestions", true, req -> {
            String sheetId = nextId();
            JsonObject sheet = new JsonObject();
            sheet.addProperty("collegeanswerid", sheetId);
            sheet.addProperty("partyid", str(req.user(), "partyid"));
            JsonArray questions = new JsonArray();
            int optionId = 1;
            for (JsonElement e : store("college_questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("answer");
                q.addProperty("collegeanswerid", Integer.parseInt(sheetId));
                q.addProperty("collegeoptionid", Integer.parseInt(sheetId) * 100 + optionId++);
                questions.add(q);
            }
            sheet.add("questions", questions);
            store("college_answers").add(sheet);
            return ok(questions, questions.size());
        });
        // Scores the submitted options against the right answers.
        on("ehuodiApi/collegeanswercs/updateCollegeAnswer", true, req -> {
            JsonObject sheet = find("college_answers", "collegeanswerid", req.param("collegeanswerid", ""));
            if (sheet == null) {
                return fail("答卷不存在");
            }
            JsonArray chosen = JsonParser.parseString(req.param("collegeoptions", "[]")).getAsJsonArray();
            int total = 0;
            for (JsonElement e : sheet.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject right = find("college_questions", "collegequestionid", str(q, "collegequestionid"));
                for (JsonElement c : chosen) {
                    JsonObject option = c.getAsJsonObject();
                    if (str(option, "collegeoptionid").equals(str(q, "collegeoptionid"))) {
                        q.add("optioncodes", option.get("optioncodes"));
                    }
                }
                q.add("isoptioncodes", right.get("answer"));
                Set<String> given = codes(q.get("optioncodes"));
                if (!given.isEmpty() && given.equals(codes(right.get("answer")))) {
                    total += right.get("itemscore").getAsInt();
                }
            }
            sheet.addProperty("totalscore", total);
            sheet.addProperty("status", total >= 90 ? "Y" : "N");
            return ok(answerOf(sheet));
        });
        on("collegeanswercs/selectCollegeAnswerByParyId", true, req -> {
            JsonObject last = null;
            for (JsonElement e : findAll("college_answers", "partyid", req.param("partyid", ""))) {
                if (e.getAsJsonObject().has("totalscore")) {
                    last = e.getAsJsonObject();
                }
            }
            return ok(last == null ? null : answerOf(last));
        });
        on("collegeoptioncs/selectPersonalQuestionDetail", true, req -> {
            JsonObject sheet = find("college_answers", "collegeanswerid", req.param("collegeanswerid", ""));
            return sheet == null ? fail("答卷不存在") : ok(sheet.getAsJsonArray("questions"));
        });

        on("goodstaxiappcs/selectGoingOrExpiredActivityList", true, req -> {
            JsonArray list = findAll("award_activities", "status", req.param("status", ""));
            return ok(list, list.size());
        });
        on("goodstaxiappcs/selectDetailByehuodiActivityId", true, req -> {
            JsonObject a = find("award_activities", "ehuodiactivityid", req.param("ehuodiactivityid", ""));
            if (a == null) {
                return fail("活动不存在");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("activityname", str(a, "name"));
            detail.addProperty("description", str(a, "subdesc"));
            detail.addProperty("activitytime", str(a, "validdate") + "-" + str(a, "invaliddate"));
            return ok(detail);
        });

        // The week's grade (CarloadGradeSelect): the driver's orders taken between datestart and
        // dateend (tradedate), by kind (ordertype 指派 dispatched by the shipper, 调度 by the
        // platform, else grabbed), with their income and the share not refused.
        on("temporderscs/selectGradeOfWeekByPartyId", true, req -> {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date from = f.parse(req.param("datestart", ""));
            java.util.Date to = new java.util.Date(f.parse(req.param("dateend", "")).getTime() + 24L * 3600 * 1000 - 1);
            int all = 0;
            int[] counts = new int[3];
            double[] bills = new double[3];
            for (JsonElement e : findAll("orders", "topartyid", str(req.user(), "partyid"))) {
                JsonObject o = e.getAsJsonObject();
                java.util.Date d = str(o, "tradedate") == null ? null : f.parse(str(o, "tradedate"));
                if (d == null || d.before(from) || d.after(to)) {
                    continue;
                }
                all++;
                if ("主动拒单".equals(str(o, "status")) || "超时拒单".equals(str(o, "status"))) {
                    continue;
                }
                int kind = "指派".equals(str(o, "ordertype")) ? 0 : "调度".equals(str(o, "ordertype")) ? 2 : 1;
                counts[kind]++;
                bills[kind] += num(o, "driverincome");
            }
            java.util.Calendar week = java.util.Calendar.getInstance();
            week.setFirstDayOfWeek(java.util.Calendar.MONDAY);
            week.setTime(from);
            JsonObject grade = new JsonObject();
            grade.addProperty("weekcount", String.valueOf(week.get(java.util.Calendar.WEEK_OF_YEAR)));
            grade.addProperty("starlevel", str(req.user(), "starlevel") == null ? "0" : str(req.user(), "starlevel"));
            int taken = counts[0] + counts[1] + counts[2];
            grade.addProperty("dispatchrating", all == 0 ? "0" : String.valueOf(taken * 100.0 / all));
            grade.addProperty("totalorders", String.valueOf(taken));
            grade.addProperty("dispatchorders", String.valueOf(counts[0]));
            grade.addProperty("graborders", String.valueOf(counts[1]));
            grade.addProperty("otherorders", String.valueOf(counts[2]));
            grade.addProperty("totalbill", money(bills[0] + bills[1] + bills[2]));
            grade.addProperty("dispatchbill", money(bills[0]));
            grade.addProperty("grabbill", money(bills[1]));
            grade.addProperty("otherbill", money(bills[2]));
            return ok(grade);
        });
        // The service score (ServiceQualityActivity).
        on("driverportraitcs/selectScoreByPartyId", true, req -> ok(score(req.user())));
        // Charging stations ("power_stations") whose name holds the keywords.
        on("powerstationcs/fuzzyByCondition", true, req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store("power_stations")) {
                if (str(e.getAsJsonObject(), "powerstationname").contains(req.param("keywords", ""))) {
                    list.add(e);
                }
            }
            return ok(list, list.size());
        });
        // The map: the stations of a city, the nearest to a point, the cheapest (fast-charge price
        // "fastfeen"), and one station (by address or station id) with its distance from the driver.
        on("powerstationcs/selectPoisByConditions", true, req -> {
            JsonArray list = stationsIn(req.param("city"));
            return ok(list, list.size());
        });
        on("powerstationcs/getNearest", true, req -> {
            JsonObject nearest = null;
            for (JsonElement e : stationsIn(req.param("city"))) {
                if (nearest == null || km(e.getAsJsonObject(), req) < km(nearest, req)) {
                    nearest = e.getAsJsonObject();
                }
            }
            return ok(nearest);
        });
        on("powerstationcs/getcheapeststation", true, req -> {
            JsonObject cheapest = null;
            for (JsonElement e : stationsIn(req.param("city"))) {
                if (cheapest == null || num(e.getAsJsonObject(), "fastfeen") < num(cheapest, "fastfeen")) {
                    cheapest = e.getAsJsonObject();
                }
            }
            return ok(cheapest);
        });
        on("powerstationcs/getstationdetailbyid_V2", true, req -> {
            JsonObject station = find("power_stations", "addressid", req.param("addressid"));
            if (station == null) {
                station = find("power_stations", "powerstationid", req.param("addressid"));
            }
            if (station == null) {
                return fail("未找到该充电站");
            }
            JsonObject detail = station.deepCopy();
            detail.addProperty("distance", String.format("%.1fkm", km(station, req)));
            return ok(detail);
        });
        // Charging: a connector ("charge_connectors", by operator and connector id, with its price
        // periods "policies") starts an order ("charge_orders") when the driver's charge card
        // ("charge_accounts") has money; error codes 1 retry, 2 rescan, 3 recharge. An order is
        // 充电中 until stopped, then 结算中 with its bill, which the card pays when it can.
        on("chargecs/queryEquipBusinessPolicy", true, req -> {
            JsonObject connector = connector(req);
            if (connector == null) {
                return fail("未找到该充电桩", "2");
            }
            JsonObject policy = new JsonObject();
            policy.add("connector", withoutPolicies(connector));
            policy.add("PolicyInfos", connector.has("policies") ? connector.get("policies") : new JsonArray());
            return ok(policy);
        });
        on("chargecs/queryStartCharge", true, req -> {
            String partyid = str(req.user(), "partyid");
            JsonObject connector = connector(req);
            JsonObject account = find("charge_accounts", "partyid", partyid);
            if (connector == null) {
                return fail("未找到该充电桩", "2");
            }
            if (account == null || Double.parseDouble(str(account, "balance")) <= 0) {
                return fail("充电卡余额不足", "3");
            }
            if ("1".equals(str(connector, "busy"))) {
                return fail("充电桩正在使用", "1");
            }
            connector.addProperty("busy", "1");
            JsonObject order = new JsonObject();
            order.addProperty("orderNumber", "HL" + nextId());
            order.addProperty("orderState", "充电中");
            order.addProperty("partyid", partyid);
            order.add("connector", withoutPolicies(connector));
            order.add("PolicyInfos", connector.has("policies") ? connector.get("policies") : new JsonArray());
            JsonObject info = new JsonObject();
            info.addProperty("StartChargeSeq", str(order, "orderNumber"));
            info.addProperty("ConnectorID", str(connector, "connectorid"));
            info.addProperty("StartTime", now());
            info.addProperty("CreateDate", now());
            order.add("orderInfo", info);
            store("charge_orders").add(order);
            return ok(order);
        });
        // The running order, or one whose bill the card could not pay yet.
        on("chargecs/currentOrder", true, req -> {
            for (JsonElement e : findAll("charge_orders", "partyid", str(req.user(), "partyid"))) {
                JsonObject order = e.getAsJsonObject();
                if ("充电中".equals(str(order, "orderState")) || "结算中".equals(str(order, "orderState")) && str(order, "payMoney") == null) {
                    return ok(order);
                }
            }
            return ok(null);
        });
        on("huilianchargeaccountcs/queryChargeAccount", true, req -> {
            JsonObject account = find("charge_accounts", "partyid", str(req.user(), "partyid"));
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", account == null ? "0.00" : str(account, "balance"));
            return ok(balance);
        });
        // A charge-card top-up is a payment: the order is kept with its amount and stays unpaid.
        on("rechargecs/rechargeApply", true, req -> {
            JsonObject order = new JsonObject();
            order.addProperty("partyid", str(req.user(), "partyid"));
            order.addProperty("transactionamount", req.param("transactionamount", ""));
            order.addProperty("status", "未支付");
            store("charge_recharges").add(order);
            return fail("支付未完成");
        });
        // The charge card's statement ("charge_records": top-ups and paid charges), newest first.
        on("huilianchargeaccountcs/queryChargeDetails", true, req -> {
            JsonArray rows = findAll("charge_records", "partyid", str(req.user(), "partyid"));
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                newest.add(rows.get(i));
            }
            return BackendServer.page(req, newest, "10");
        });
        // One paid charge of the statement ("charge_records", by huilianchargeorderid).
        on("huilianchargeordercs/queryChargeDetailInfo", true, req -> {
            JsonObject record = find("charge_records", "huilianchargeorderid", req.param("chargeorder", ""));
            return record == null ? fail("订单不存在") : ok(record);
        });
        // Stopping a charge bills it by the minutes, the connector's power and the price period
        // it started in; the card pays the bill when payments are paid and its balance covers it.
        on("chargecs/queryStopCharge", true, req -> {
            JsonObject order = find("charge_orders", "orderNumber", req.param("orderId", ""));
            if (order == null || !str(req.user(), "partyid").equals(str(order, "partyid"))) {
                return fail("订单不存在");
            }
            if (!"充电中".equals(str(order, "orderState"))) {
                return fail("订单已结束");
            }
            JsonObject connector = find("charge_connectors", "connectorid", str(order.getAsJsonObject("connector"), "connectorid"));
            if (connector != null) {
                connector.addProperty("busy", "0");
            }
            bill(order, req.user());
            return ok(order);
        });
        // Drivers of the leader's team ("team_drivers": leaderpartyid, partyid, jointype), by join type, with their fields (driver).
        on("ehuodiApi/microteamdrivercs/selectDriverList", true, req -> {
            JsonArray list = new JsonArray();
            int skip = Integer.parseInt(req.param("skipCount", "0"));
            int size = Integer.parseInt(req.param("pageSize", "10"));
            int i = 0;
            for (JsonElement e : findAll("team_drivers", "leaderpartyid", str(req.user(), "partyid"))) {
                if (req.param("jointype", "").equals(str(e.getAsJsonObject(), "jointype")) && i++ >= skip && list.size() < size) {
                    list.add(driver(e.getAsJsonObject().deepCopy(), str(e.getAsJsonObject(), "partyid"), req.user()));
                }
            }
            return ok(list, list.size());
        });
        on("ehuodiApi/microcarteamcs/validateCreateMicroCarTeam", true, req ->
                find("car_teams", "leaderpartyid", str(req.user(), "partyid")) == null ? ok("") : fail("您已有车队", "18010010"));
        // The team the driver leads or belongs to (code 18010001 when none), with its leader and members.
        on("ehuodiApi/microcarteamcs/selectCarTeamInfo", true, req -> {
            JsonObject team = teamOf(str(req.user(), "partyid"));
            if (team == null) {
                return fail("您还不是微车队成员", "18010001");
            }
            JsonObject info = driver(team.deepCopy(), str(team, "leaderpartyid"), req.user());
            JsonArray members = new JsonArray();
            for (JsonElement e : members(team)) {
                members.add(driver(e.getAsJsonObject().deepCopy(), str(e.getAsJsonObject(), "partyid"), req.user()));
            }
            JsonObject leader = find("users", "partyid", str(team, "leaderpartyid"));
            info.addProperty("leaderid", str(team, "leaderpartyid"));
            info.addProperty("leadername", str(leader, "realname"));
            info.addProperty("leadermobilenumber", str(leader, "mobilenumber"));
            info.addProperty("teammembersum", members.size() + 1);
            info.addProperty("teamcapacity", capacity(team));
            info.add("teamdriverinfo", members);
            JsonObject env = ok(info);
            env.addProperty("msg", "查询成功");
            return env;
        });
        // Teams to apply to, by name: status 1 may apply, 2 applied, 3 full.
        on("ehuodiApi/microcarteamcs/selectCarTeamList", true, req -> {
            String partyid = str(req.user(), "partyid");
            JsonArray rows = new JsonArray();
            for (JsonElement e : store("car_teams")) {
                JsonObject team = e.getAsJsonObject();
                if (!str(team, "teamname").contains(req.param("teamname", "")) || partyid.equals(str(team, "leaderpartyid"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                JsonObject leader = find("users", "partyid", str(team, "leaderpartyid"));
                row.addProperty("microcarteamid", str(team, "microcarteamid"));
                row.addProperty("teamname", str(team, "teamname"));
                row.addProperty("teamimage", str(team, "teamimage"));
                row.addProperty("leadername", str(leader, "realname"));
                row.add("servicescore", score(leader).get("servicetotalscore"));
                row.addProperty("teammembersum", members(team).size() + 1);
                row.addProperty("teamcapacity", capacity(team));
                row.addProperty("status", members(team).size() + 1 >= capacity(team) ? "3"
                        : application(team, partyid) != null ? "2" : "1");
                rows.add(row);
            }
            return BackendServer.page(req, rows, "10");
        });
        // Applying: an invitation from that team makes the driver a member at once (code 18010008);
        // otherwise the application waits for the leader (join type 2, status 1) and he is told.
        on("ehuodiApi/microteamdrivercs/applyToJoinTeam", true, req -> {
            JsonObject user = req.user();
            String partyid = str(user, "partyid");
            JsonObject team = find("car_teams", "microcarteamid", req.param("microcarteamid", ""));
            if (team == null) {
                return fail("车队不存在");
            }
            if (teamOf(partyid) != null) {
                return fail("司机已加入车队，申请失效", "18010010");
            }
            if (members(team).size() + 1 >= capacity(team)) {
                return fail("您申请的车队已满员", "18010006");
            }
            int today = 0;
            for (JsonElement e : findAll("team_drivers", "partyid", partyid)) {
                if (String.valueOf(str(e.getAsJsonObject(), "applydate")).startsWith(now().substring(0, 10))) {
                    today++;
                }
            }
            if (today >= 10) {
                return fail("每天最多申请十次，请明天再试", "18010005");
            }
            for (JsonElement e : findAll("team_drivers", "partyid", partyid)) {
                JsonObject row = e.getAsJsonObject();
                if ("1".equals(str(row, "jointype")) && str(team, "leaderpartyid").equals(str(row, "leaderpartyid"))) {
                    row.addProperty("jointype", "2");
                    row.addProperty("status", "2");
                    return fail("您已入队成功，即将进入微车队", "18010008");
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("leaderpartyid", str(team, "leaderpartyid"));
            apply.addProperty("partyid", partyid);
            apply.addProperty("realname", str(user, "realname"));
            apply.addProperty("headimageurl", str(user, "headimageurl"));
            apply.add("servicescore", score(user).get("servicetotalscore"));
            apply.addProperty("jointype", "2");
            apply.addProperty("status", "1");
            apply.addProperty("applydate", now());
            store("team_drivers").add(apply);
            JsonObject message = new JsonObject();
            message.addProperty("messageid", String.valueOf(store("messages").size() + 1));
            message.addProperty("partyid", str(team, "leaderpartyid"));
            message.addProperty("messagetype", "driverApplicationMessage");
            message.addProperty("title", "入队申请");
            message.addProperty("content", str(user, "realname"));
            message.addProperty("hasread", "0");
            message.addProperty("createdate", now());
            JsonObject share = new JsonObject();
            share.addProperty("microcarteamid", str(team, "microcarteamid"));
            share.addProperty("sharepartyid", partyid);
            share.addProperty("sharename", str(user, "realname"));
            message.add("data", share);
            store("messages").add(message);
            JsonObject env = ok("");
            env.addProperty("msg", "已申请");
            return env;
        });
        // A driver to invite, by mobile number (code 18010012 when not registered); status "1" may be invited.
        on("ehuodiApi/microteamdrivercs/selectTeamDriverByMobilenumber", true, req -> {
            JsonObject user = find("users", "mobilenumber", req.param("mobilenumber", ""));
            if (user == null) {
                JsonObject env = ok(null);
                env.addProperty("code", "18010012");
                env.addProperty("errorCode", "18010012");
                return env;
            }
            JsonObject driver = new JsonObject();
            driver.addProperty("partyid", str(user, "partyid"));
            driver.addProperty("realname", str(user, "realname"));
            driver.addProperty("mobilenumber", str(user, "mobilenumber"));
            driver.add("servicescore", score(user).get("servicetotalscore"));
            driver.addProperty("status", findAll("team_drivers", "partyid", str(user, "partyid")).size() == 0 ? "1" : "2");
            return ok(driver);
        });
        on("ehuodiApi/microteamdrivercs/inviteToJoinTeam", true, req -> {
            JsonObject invite = new JsonObject();
            invite.addProperty("leaderpartyid", str(req.user(), "partyid"));
            invite.addProperty("partyid", req.param("topartyid", ""));
            invite.addProperty("jointype", "1");
            store("team_drivers").add(invite);
            return ok("");
        });
        // The leader removes a member (topartyid), or a member quits (partyid, himself): his row leaves the team.
        on("ehuodiApi/microteamdrivercs/decreaseTeamMember", true, req -> {
            String partyid = str(req.user(), "partyid");
            String target = req.param("topartyid", req.param("partyid", ""));
            JsonObject team = find("car_teams", "microcarteamid", req.param("microcarteamid", ""));
            if (team == null || !target.equals(partyid) && !partyid.equals(str(team, "leaderpartyid"))) {
                return fail("车队不存在");
            }
            for (JsonElement e : members(team)) {
                if (target.equals(str(e.getAsJsonObject(), "partyid"))) {
                    store("team_drivers").remove(e);
                    JsonObject env = ok("", 1);
                    env.addProperty("msg", target.equals(partyid) ? "退出成功" : "删除成功");
                    return env;
                }
            }
            return fail("该司机不是车队成员");
        });
        on("ehuodiApi/microcarteamcs/insertTeam", true, req -> {
            JsonObject team = new JsonObject();
            team.addProperty("microcarteamid", nextId());
            team.addProperty("leaderpartyid", str(req.user(), "partyid"));
            team.addProperty("teamname", req.param("teamname", ""));
            team.addProperty("teamimage", req.param("teamimage", ""));
            team.addProperty("description", req.param("description", ""));
            store("car_teams").add(team);
            return ok(str(team, "microcarteamid"));
        });
    }
}
