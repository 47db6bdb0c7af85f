/*
 * Stand-in for the backend endpoints of the "Me" tab (profile and real name, settings status, city
 * card, privileges, credit, service market), part of the BackendServer stand-in.
 *
 * Tables: "users" (realname, certificatenumber, paymentback, invoiceback, golddriverstatus,
 * citycardstatus, starlevel, helpcarry, fastspeed, safearrive), "city_cards" (by partyid), "privilege_marks"
 * (partyid, businesstype, markname, imageurl, description, status), "service_tags" (the services on sale),
 * "service_purchases" (by partyid), "feedbacks".
 * Buying a service is a purchase: purchaseservicelogcs/insert checks the wallet's pay password, then
 * answers unpaid unless a test has called setPaid(true) first.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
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
        // The old "value-added service" page: apply for ("申请中") or cancel ("撤销") a service.
        on("goodstaxiappcs/insertPartyManageByPaymentBackStatus", true, req -> {
            req.user().addProperty("paymentback", req.param("servicestatus", ""));
            return ok("");
        });
        on("goodstaxiappcs/insertPartyManageByInvoiceBackStatus", true, req -> {
            req.user().addProperty("invoiceback", req.param("servicestatus", ""));
            return ok("");
        });
        on("citycardcs/selectDetailByPartyId", true, req -> ok(find("city_cards", "partyid", str(req.user(), "partyid"))));
        // The party's privilege marks ("开启" when it holds the privilege) of the business type asked for.
        on("goodstaxiappcs/selectPrivilegeMarkListByPartyId", true, req -> {
            JsonArray marks = new JsonArray();
            for (JsonElement e : findAll("privilege_marks", "partyid", req.param("partyid", str(req.user(), "partyid")))) {
                String type = str(e.getAsJsonObject(), "businesstype");
                if (type == null || type.equals(req.param("businesstype", type))) {
                    marks.add(e);
                }
            }
            return ok(marks);
        });
        on("goodstaxiappcs/selectMyDetailByPartyId", true, req -> {
            JsonObject user = req.user();
            JsonObject credit = new JsonObject();
            credit.addProperty("starlevel", or(str(user, "starlevel"), "0.0"));
            credit.add("servicetotalscore", SchoolEndpoints.score(user).get("servicetotalscore"));
            return ok(credit);
        });
        // The services on sale, each with the driver's own state: type "1" bought (handledate, status),
        // "0" unsubscribed (failuretime), none when never bought.
        on("ehuodiApi/tagscs/selectTagsList", true, req -> {
            JsonArray tags = new JsonArray();
            for (JsonElement e : store("service_tags")) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                for (JsonElement p : findAll("service_purchases", "partyid", str(req.user(), "partyid"))) {
                    JsonObject bought = p.getAsJsonObject();
                    if (str(tag, "tagid").equals(str(bought, "tagid"))) {
                        boolean open = "已开通".equals(str(bought, "status"));
                        tag.addProperty("type", open ? "1" : "0");
                        tag.addProperty("status", str(bought, "status"));
                        tag.addProperty(open ? "handledate" : "failuretime", str(bought, open ? "createdate" : "updatedate"));
                    }
                }
                tags.add(tag);
            }
            return ok(tags);
        });
        on("ehuodiApi/purchaseservicelogcs/selectList", true,
                req -> ok(findAll("service_purchases", "partyid", str(req.user(), "partyid"))));
        // type "1" buys the services in serviceconfig (a purchase: unpaid unless a test said
        // otherwise), type "2" unsubscribes from them.
        on("ehuodiApi/purchaseservicelogcs/insert", true, req -> {
            String partyid = str(req.user(), "partyid");
            JsonArray items = JsonParser.parseString(req.param("serviceconfig", "[]")).getAsJsonArray();
            if ("2".equals(req.param("type"))) {
                for (JsonElement item : items) {
                    String tagid = str(item.getAsJsonObject(), "tagid");
                    for (JsonElement e : findAll("service_purchases", "partyid", partyid)) {
                        if (tagid != null && tagid.equals(str(e.getAsJsonObject(), "tagid"))) {
                            e.getAsJsonObject().addProperty("status", "已退订");
                            e.getAsJsonObject().addProperty("updatedate", now());
                        }
                    }
                }
                return ok(new JsonObject());
            }
            if (!WalletEndpoints.samePassword(str(WalletEndpoints.account(req), "tradepwd"), req.param("password"))) {
                return fail("支付密码错误", "19010005");
            }
            if (!paid) {
                return fail("支付未完成，服务未开通");
            }
            for (JsonElement item : items) {
                JsonObject log = new JsonObject();
                log.addProperty("partyid", partyid);
                log.addProperty("tagid", str(item.getAsJsonObject(), "tagid"));
                log.addProperty("amount", str(item.getAsJsonObject(), "amount"));
                log.addProperty("type", "1");
                log.addProperty("status", "已开通");
                log.addProperty("createdate", now());
                store("service_purchases").add(log);
            }
            // paid from the wallet: no payment link to follow
            return ok(null);
        });
        // The city-card application: the two card photos come as parts and are kept; the card waits for review.
        on("citycardcs/insertOrUpdate", true, req -> {
            String partyid = str(req.user(), "partyid");
            JsonObject card = find("city_cards", "partyid", partyid);
            if (card == null) {
                card = new JsonObject();
                card.addProperty("citycardid", String.valueOf(store("city_cards").size() + 1));
                store("city_cards").add(card);
            }
            card.addProperty("partyid", partyid);
            for (String f : new String[]{"realname", "mobilenumber", "citycode", "cityname", "cardtypecode", "cardtypename", "vailddate"}) {
                card.addProperty(f, req.param(f, ""));
            }
            card.addProperty("cardupimage", or(BackendServer.keepUpload(req, "cardupimage"), ""));
            card.addProperty("carddownimage", or(BackendServer.keepUpload(req, "carddownimage"), ""));
            card.addProperty("status", "审核中");
            card.addProperty("isvalid", "有效");
            req.user().addProperty("citycardstatus", "审核中");
            return ok("");
        });
        // Areas (parent code "rczmc") and the card types of an area, from the "dictionary" table.
        on("ehdpubdictionarycs/selectPubDictionaryListByParam", true,
                req -> ok(findAll("dictionary", "parentdictionarycode", req.param("parentdictionarycode", ""))));
        on("partycs/selectAuthInformation", true, req -> {
            JsonObject user = req.user();
            JsonObject auth = new JsonObject();
            auth.addProperty("idcardauthstatus", or(str(user, "grsfz"), ""));
            auth.addProperty("drivingcardauthstatus", or(str(user, "jsz"), ""));
            auth.addProperty("vehiclecardauthstatus", or(str(user, "xsz"), ""));
            return ok(auth);
        });
        // A certificate or head photo: the file is kept and waits for review; a head photo becomes
        // the driver's headimageurl. The answer names each kind the client may have sent.
        on("partycs/personAuthInformationNew", true, req -> {
            JsonObject user = req.user();
            String type = req.param("type", "");
            String url = req.keepFile();
            if ("JSZ".equals(type)) {
                user.addProperty("jsz", "未审核");
            } else if ("XSZ".equals(type)) {
                user.addProperty("xsz", "未审核");
            } else if ("ZJTP".equals(type)) {
                user.addProperty("grsfz", "未审核");
            } else if ("ZSTX".equals(type) && url != null) {
                // the head photo
                user.addProperty("zstx", "未审核");
                user.addProperty("headimageurl", url);
            }
            if (url != null) {
                user.addProperty("image" + type, url);
            }
            JsonObject result = new JsonObject();
            for (String kind : new String[]{"realpic", "drivingcard", "vehiclecard"}) {
                result.addProperty(kind, url == null ? "no file" : "success");
            }
            return ok(result);
        });
        on("goodstaxievaluationcs/selectStarEvaluationByPartyId", true, req -> {
            JsonObject user = req.user();
            JsonObject summary = new JsonObject();
            summary.addProperty("starlevel", or(str(user, "starlevel"), "0.0"));
            for (String count : new String[]{"helpcarry", "fastspeed", "safearrive"}) {
                summary.addProperty(count, or(str(user, count), "0"));
            }
            summary.add("goodcommentlist", findAll("evaluations", "partyid", str(user, "partyid")));
            return ok(summary);
        });
        // The self-check: what the server knows of the driver (gold driver, value-added service,
        // vehicle type, on duty, bound city) and its clock.
        on("goodstaxiappcs/selectStatusDetectByPartyId", true, req -> {
            JsonObject user = req.user();
            JsonObject vehicle = find("vehicles", "partyid", str(user, "partyid"));
            JsonObject state = new JsonObject();
            state.addProperty("golddriverstatus", "1".equals(str(user, "golddriverstatus")));
            state.addProperty("valueaddedservice", "已开通".equals(str(user, "paymentback")) || "已开通".equals(str(user, "invoiceback")));
            state.addProperty("carstruct", vehicle != null && str(vehicle, "carstruct") != null && !str(vehicle, "carstruct").isEmpty());
            state.addProperty("workstatus", "上班".equals(str(user, "action")));
            state.addProperty("isincity", String.valueOf(str(user, "citycode") != null && !str(user, "citycode").isEmpty()));
            state.addProperty("currenttime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return ok(state);
        });
        on("goodstaxiappcs/selectListBypartyId", true,
                req -> ok(findAll("cooperating_shippers", "partyid", str(req.user(), "partyid"))));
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
