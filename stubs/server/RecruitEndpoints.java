/*
 * Stand-in for the backend endpoints of the home page's recruitment hall (KA tenders a driver bids
 * on) and signing hall (goods-taxi tenders a driver signs up for), part of the BackendServer
 * stand-in.
 *
 * Seed tables: "ka_tenders" (katenderid, routename, routetype, status 待报名/已撤标, ...) with the
 * drivers' bids in "ka_bids" (katenderid, topartyid, status 申请中/已中标/未中标); "taxi_tenders"
 * (goodstaxitenderid, ...) with "taxi_bids" (goodstaxitenderid, partyid, status 0 applying,
 * 1 signed, 2 not signed). A tender the driver has not bid on is listed under 待报名 / status 3.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.page;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class RecruitEndpoints {

    private RecruitEndpoints() {
    }

    static void register() {
        on("ehuodiKAApi/katendercs/selectTenderListByTopartyid", true, req -> {
            String partyId = str(req.user(), "partyid");
            String status = req.param("status", "待报名");
            JsonArray list = new JsonArray();
            for (JsonElement e : store("ka_tenders")) {
                JsonObject tender = e.getAsJsonObject();
                JsonObject bid = bid("ka_bids", "katenderid", str(tender, "katenderid"), "topartyid", partyId);
                boolean removed = "已撤标".equals(str(tender, "status"));
                boolean listed;
                if ("待报名".equals(status)) {
                    listed = bid == null && !removed;
                } else if ("已撤标".equals(status)) {
                    listed = bid != null && removed;
                } else {
                    listed = bid != null && !removed && status.equals(str(bid, "status"));
                }
                if (listed) {
                    JsonObject item = tender.deepCopy();
                    item.addProperty("status", status);
                    list.add(item);
                }
            }
            return page(req, list, "5");
        });

        on("ehuodiKAApi/katendercs/selectTenderDetailByIdDriver", true, req -> {
            JsonObject tender = find("ka_tenders", "katenderid", req.param("katenderid", ""));
            return tender == null ? fail("标书不存在") : ok(tender);
        });

        // A driver may sign up for tenders once his ID card, driving licence and vehicle licence are approved.
        on("eCarGoApi/driverinfomanagecs/selectDriverCanOrNot", true, req -> {
            JsonObject user = req.user();
            for (String certificate : new String[]{"grsfz", "jsz", "xsz"}) {
                if (!"已审核".equals(str(user, certificate))) {
                    return fail("请先完成实名认证");
                }
            }
            return ok("");
        });

        on("ehuodiKAApi/biddrivercs/insertBidDriver", true, req -> {
            String partyId = str(req.user(), "partyid");
            JsonObject tender = find("ka_tenders", "katenderid", req.param("katenderid", ""));
            if (tender == null || "已撤标".equals(str(tender, "status"))) {
                return fail("标书不存在");
            }
            if (bid("ka_bids", "katenderid", str(tender, "katenderid"), "topartyid", partyId) != null) {
                return fail("您已报名");
            }
            JsonObject bid = new JsonObject();
            bid.addProperty("katenderid", str(tender, "katenderid"));
            bid.addProperty("topartyid", partyId);
            bid.addProperty("serviceadvantage", req.param("serviceadvantage", ""));
            bid.addProperty("serviceregular", req.param("serviceregular", ""));
            bid.addProperty("status", "申请中");
            store("ka_bids").add(bid);
            tender.addProperty("enrollnumber", count("ka_bids", "katenderid", str(tender, "katenderid")));
            return ok("");
        });

        on("ehuodiApi/goodstaxibiddrivercs/selectDriverBidList", true, req -> {
            String partyId = str(req.user(), "partyid");
            String status = req.param("status", "3");
            JsonArray list = new JsonArray();
            for (JsonElement e : store("taxi_tenders")) {
                JsonObject tender = e.getAsJsonObject();
                JsonObject bid = bid("taxi_bids", "goodstaxitenderid", str(tender, "goodstaxitenderid"), "partyid", partyId);
                if ("3".equals(status) ? bid == null : bid != null && status.equals(str(bid, "status"))) {
                    JsonObject item = tender.deepCopy();
                    item.addProperty("status", status);
                    list.add(item);
                }
            }
            return page(req, list, "10");
        });

        on("ehuodiApi/goodstaxibiddrivercs/changeBidStatus", true, req -> {
            String partyId = str(req.user(), "partyid");
            JsonObject tender = find("taxi_tenders", "goodstaxitenderid", req.param("goodstaxitenderid", ""));
            if (tender == null) {
                return fail("标书不存在");
            }
            if (bid("taxi_bids", "goodstaxitenderid", str(tender, "goodstaxitenderid"), "partyid", partyId) != null) {
                return fail("您已报名");
            }
            JsonObject bid = new JsonObject();
            bid.addProperty("goodstaxitenderid", str(tender, "goodstaxitenderid"));
            bid.addProperty("partyid", partyId);
            bid.addProperty("status", "0");
            store("taxi_bids").add(bid);
            tender.addProperty("enrollnumber", String.valueOf(count("taxi_bids", "goodstaxitenderid", str(tender, "goodstaxitenderid"))));
            return ok(new JsonArray());
        });
    }

    private static JsonObject bid(String table, String idField, String id, String driverField, String partyId) {
        for (JsonElement e : store(table)) {
            JsonObject bid = e.getAsJsonObject();
            if (id != null && id.equals(str(bid, idField)) && partyId != null && partyId.equals(str(bid, driverField))) {
                return bid;
            }
        }
        return null;
    }

    private static int count(String table, String field, String value) {
        int n = 0;
        for (JsonElement e : store(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                n++;
            }
        }
        return n;
    }
}
