/*
 * Stand-in for the backend endpoints of the driver school (news, exam questions, answer sheets and
 * their scores), the reward activities and the micro car team, part of the BackendServer stand-in.
 *
 * Tables: "college_questions" (questions with their right "answer" codes and "itemscore"),
 * "college_news", "college_answers" (answer sheets: collegeanswerid, partyid, questions, totalscore,
 * status), "award_activities" (status "1" going, "2" expired), "car_teams", "team_drivers",
 * "power_stations", "charge_connectors", "charge_accounts", "charge_orders",
 * "charge_records".
 * The score of a sheet is the sum of the item scores of the questions whose chosen codes equal the
 * right ones; 90 or more passes (status "Y").
 */
package server;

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

    private SchoolEndpoints() {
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
        // Charging: a connector ("charge_connectors") starts an order ("charge_orders") when the
        // driver's charge card ("charge_accounts") has money; error codes 1 retry, 2 rescan, 3 recharge.
        on("chargecs/queryEquipBusinessPolicy", true, req -> {
            JsonObject connector = find("charge_connectors", "connectorid", req.param("ConnectorID", ""));
            if (connector == null) {
                return fail("未找到该充电桩", "2");
            }
            JsonObject policy = new JsonObject();
            policy.add("connector", connector);
            policy.add("PolicyInfos", new JsonArray());
            return ok(policy);
        });
        on("chargecs/queryStartCharge", true, req -> {
            String partyid = str(req.user(), "partyid");
            JsonObject connector = find("charge_connectors", "connectorid", req.param("ConnectorID", ""));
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
            order.addProperty("orderState", "2");
            order.addProperty("partyid", partyid);
            order.add("connector", connector.deepCopy());
            store("charge_orders").add(order);
            return ok(order);
        });
        on("chargecs/currentOrder", true, req -> {
            for (JsonElement e : findAll("charge_orders", "partyid", str(req.user(), "partyid"))) {
                if ("2".equals(str(e.getAsJsonObject(), "orderState"))) {
                    return ok(e);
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
        // A top-up is a payment: the stand-in answers unpaid and the balance stays.
        on("rechargecs/rechargeApply", true, req -> fail("支付未完成"));
        // One settled charge order of the charge card ("charge_records", by huilianchargeorderid).
        on("huilianchargeordercs/queryChargeDetailInfo", true, req -> {
            JsonObject record = find("charge_records", "huilianchargeorderid", req.param("chargeorder", ""));
            return record == null ? fail("订单不存在") : ok(record);
        });
        // Stopping a charge ends its order ("charge_orders", by orderNumber) and returns it for settlement.
        on("chargecs/queryStopCharge", true, req -> {
            JsonObject order = find("charge_orders", "orderNumber", req.param("orderId", ""));
            if (order == null) {
                return fail("订单不存在");
            }
            order.addProperty("orderState", "4");
            JsonObject connector = find("charge_connectors", "connectorid", req.param("ConnectorID", ""));
            if (connector != null) {
                connector.addProperty("busy", "0");
            }
            return ok(order);
        });

        // Drivers of the leader's team ("team_drivers": leaderpartyid, partyid, realname, jointype), by join type.
        on("ehuodiApi/microteamdrivercs/selectDriverList", true, req -> {
            JsonArray list = new JsonArray();
            int skip = Integer.parseInt(req.param("skipCount", "0"));
            int size = Integer.parseInt(req.param("pageSize", "10"));
            int i = 0;
            for (JsonElement e : findAll("team_drivers", "leaderpartyid", str(req.user(), "partyid"))) {
                if (req.param("jointype", "").equals(str(e.getAsJsonObject(), "jointype")) && i++ >= skip && list.size() < size) {
                    list.add(e);
                }
            }
            return ok(list, list.size());
        });
        on("ehuodiApi/microcarteamcs/validateCreateMicroCarTeam", true, req ->
                find("car_teams", "leaderpartyid", str(req.user(), "partyid")) == null ? ok("") : fail("您已有车队", "18010010"));
        // The team the driver leads or belongs to (code 18010001 when none), with its members.
        on("ehuodiApi/microcarteamcs/selectCarTeamInfo", true, req -> {
            String partyid = str(req.user(), "partyid");
            JsonObject team = find("car_teams", "leaderpartyid", partyid);
            if (team == null) {
                for (JsonElement e : findAll("team_drivers", "partyid", partyid)) {
                    if ("2".equals(str(e.getAsJsonObject(), "jointype"))) {
                        team = find("car_teams", "leaderpartyid", str(e.getAsJsonObject(), "leaderpartyid"));
                    }
                }
            }
            if (team == null) {
                return fail("您还没有加入车队", "18010001");
            }
            JsonObject info = team.deepCopy();
            JsonArray members = new JsonArray();
            for (JsonElement e : findAll("team_drivers", "leaderpartyid", str(team, "leaderpartyid"))) {
                if ("2".equals(str(e.getAsJsonObject(), "jointype"))) {
                    members.add(e);
                }
            }
            info.addProperty("leaderid", str(team, "leaderpartyid"));
            info.addProperty("teammembersum", members.size() + 1);
            info.add("teamdriverinfo", members);
            return ok(info);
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
