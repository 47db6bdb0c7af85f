/*
 * Stand-in for the backend endpoints of the "Me" tab (profile and real name, settings status, city
 * card, privileges, credit, service market), part of the BackendServer stand-in.
 *
 * Tables: "users" (realname, certificatenumber, paymentback, invoiceback, golddriverstatus,
 * citycardstatus, starlevel, servicetotalscore), "city_cards" (by partyid), "privilege_marks"
 * (markname, imageurl, description, status), "service_tags" (the services on sale),
 * "service_purchases" (by partyid), "feedbacks".
 * Buying a service is a purchase: purchaseservicelogcs/insert answers unpaid unless a test has
 * called setPaid(true) first.
 */
package server;

import com.google.gson.JsonObject;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.findAll;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class MeEndpoints {

    private static volatile boolean paid = false;

    private MeEndpoints() {
    }

    /** For tests only: whether service purchases made from now on are paid (default: unpaid). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static String or(String value, String def) {
        return value == null ? def : value;
    }

    static void register() {
        on("goodstaxiappcs/updatePartyAndCarInformation", true, req -> {
            req.user().addProperty("realname", req.param("realname", ""));
            return ok("");
        });
        on("goodstaxiappcs/updateCertificateNumberByPartyId", true, req -> {
            req.user().addProperty("certificatenumber", req.param("certificatenumber", ""));
            return ok("");
        });
        on("goodstaxiappcs/isPassedApplyByStatus", true, req -> {
            JsonObject user = req.user();
            JsonObject status = new JsonObject();
            status.addProperty("paymentback", or(str(user, "paymentback"), "未开通"));
            status.addProperty("invoiceback", or(str(user, "invoiceback"), "未开通"));
            status.addProperty("golddriverstatus", or(str(user, "golddriverstatus"), "未开通"));
            status.addProperty("citycardstatus", or(str(user, "citycardstatus"), ""));
            return ok(status);
        });
        on("citycardcs/selectDetailByPartyId", true, req -> ok(find("city_cards", "partyid", str(req.user(), "partyid"))));
        on("goodstaxiappcs/selectPrivilegeMarkListByPartyId", true, req -> ok(store("privilege_marks")));
        on("goodstaxiappcs/selectMyDetailByPartyId", true, req -> {
            JsonObject user = req.user();
            JsonObject credit = new JsonObject();
            credit.addProperty("starlevel", or(str(user, "starlevel"), "0.0"));
            credit.addProperty("servicetotalscore", or(str(user, "servicetotalscore"), "0"));
            return ok(credit);
        });
        on("ehuodiApi/tagscs/selectTagsList", true, req -> ok(store("service_tags")));
        on("ehuodiApi/purchaseservicelogcs/selectList", true,
                req -> ok(findAll("service_purchases", "partyid", str(req.user(), "partyid"))));
        on("ehuodiApi/purchaseservicelogcs/insert", true, req -> {
            if (!paid) {
                return fail("支付未完成，服务未开通");
            }
            JsonObject log = new JsonObject();
            log.addProperty("partyid", str(req.user(), "partyid"));
            log.addProperty("tagscode", req.param("tagscode", ""));
            log.addProperty("operatortype", req.param("operatortype", ""));
            store("service_purchases").add(log);
            return ok(new JsonObject());
        });
        on("ehuodiApi/profeedbackcs/insertProFeedback", true, req -> {
            JsonObject row = new JsonObject();
            row.addProperty("partyid", req.param("partyid", ""));
            row.addProperty("feedbacktype", req.param("feedbacktype", ""));
            row.addProperty("content", req.param("content", ""));
            store("feedbacks").add(row);
            JsonObject env = ok("");
            env.addProperty("msg", "反馈已提交");
            return env;
        });
    }
}
