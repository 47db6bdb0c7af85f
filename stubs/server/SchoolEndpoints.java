/*
 * Stand-in for the backend endpoints of the driver school (news, exam questions, answer sheets and
 * their scores), the reward activities and the micro car team, part of the BackendServer stand-in.
 *
 * Tables: "college_questions" (questions with their right "answer" codes and "itemscore"),
 * "college_news", "college_answers" (answer sheets: collegeanswerid, partyid, questions, totalscore,
 * status), "award_activities" (status "1" going, "2" expired), "car_teams", "charge_orders".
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

        // Stopping a charge ends its order ("charge_orders", by orderNumber) and returns it for settlement.
        on("chargecs/queryStopCharge", true, req -> {
            JsonObject order = find("charge_orders", "orderNumber", req.param("orderId", ""));
            if (order == null) {
                return fail("订单不存在");
            }
            order.addProperty("orderState", "4");
            return ok(order);
        });

        on("ehuodiApi/microcarteamcs/validateCreateMicroCarTeam", true, req ->
                find("car_teams", "leaderpartyid", str(req.user(), "partyid")) == null ? ok("") : fail("您已有车队", "18010001"));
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
