/*
 * Stand-in for the backend endpoints of the pushed offer (grab, refuse, share to the team), the
 * out-of-order offer lists and the old goods list, part of the BackendServer stand-in.
 *
 * Reads the seed table "goods" (a goods source; "status" "0" open, "1" taken, with "topartyid" the
 * driver who took it) and "merge_trades" (part-load offers; open while "partyid" is empty).
 * The home page's active search hands the driver the open offer addressed to him ("topartyid"), else
 * answers "RESULT-1" with the number of open offers, which the out-of-order lists show.
 * A grab of an open goods source makes an ordinary order (table "orders", status 待出车) for the
 * driver; a second grab of the same source is answered with grapfailtype "2" (already taken). Either
 * result of a grab (full-truck or part-load) is also pushed to the driver (PushEndpoints.push).
 * Refusals are kept in "refusals", shares in "shares". The gold-bean ledger lists the driver's rows of
 * "golden_beans", his lottery wins those of "lottery_draws"; the insurance city picker lists
 * "open_cities". Car-sticker campaigns are "sticker_activities" (a driver's photo upload goes to
 * "sticker_entries", status 待审核, with the photos kept as uploads), sticker reimbursement claims go to
 * "reimbursements"; a driver in "sticker_blacklist" may not take part. Car insurance bookings go to
 * "car_insurances" (insurers by city: "insurance_companies"), social insurance applications to
 * "social_securities".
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

public final class ExploreEndpoints {

    private ExploreEndpoints() {
    }

    static void register() {
        on("goodstaxiappcs/selectGoodsseasByNumberAndTopartyid", true, req -> {
            JsonObject goods = find("goods", "goodssourcenumber", req.param("goodssourcenumber"));
            return goods == null ? fail("货源不存在") : ok(offer(goods));
        });
        on("temporderscs/updateBygrabOrder_v4_0_0", true, req -> {
            JsonObject goods = find("goods", "goodssourcenumber", req.param("goodssourcenumber"));
            if (goods == null) {
                return taken("货源不存在");
            }
            synchronized (ExploreEndpoints.class) {
                if (!"0".equals(str(goods, "status"))) {
                    return taken(req, "grabOrderFailMessage", str(goods, "goodssourcenumber"));
                }
                JsonObject order = take(goods, str(req.user(), "partyid"));
                return grabbed(req, "grabOrderSuccessMessage", str(order, "tradenumber"), str(offer(goods), "trademobilenumber"));
            }
        });
        on("temporderscs/updateRefuceOrderByDriver_v4_0_0", true, req -> refusal(req, req.param("goodssourcenumber"), null));
        on("temporderscs/updateTepmOrderRefuseReason", true, req -> refusal(req, req.param("goodssourcenumber"), req.param("refusereason")));
        on("ehuodiApi/microcarteamcs/shareGoodsToTeamMembers", true, req -> {
            if (find("goods", "goodssourcenumber", req.param("goodssourcenumber")) == null) {
                return fail("货源不存在");
            }
            JsonObject share = new JsonObject();
            share.addProperty("goodssourcenumber", req.param("goodssourcenumber"));
            share.addProperty("partyid", str(req.user(), "partyid"));
            store("shares").add(share);
            return ok("");
        });

        // part-load offers: a merge trade nobody drives yet
        on("partLoadApi/mergetradecs/selectMergeTradeDetail", true, req -> {
            JsonObject merge = find("merge_trades", "mergetradenumber", req.param("mergetradenumber"));
            return merge == null ? fail("货源不存在") : ok(partLoad(merge));
        });
        on("partLoadApi/pdtemporderscs/pdUpdateByGrabOrder", true, req -> {
            JsonObject merge = find("merge_trades", "mergetradenumber", req.param("tradenumber"));
            if (merge == null) {
                return taken("货源不存在");
            }
            synchronized (ExploreEndpoints.class) {
                String driver = str(merge, "partyid");
                if (driver != null && !driver.isEmpty()) {
                    return taken(req, "pdGrabOrderFailMessage", str(merge, "mergetradenumber"));
                }
                merge.addProperty("partyid", str(req.user(), "partyid"));
                return grabbed(req, "pdGrabOrderSuccessMessage", str(merge, "mergetradenumber"), str(partLoad(merge), "firstfrommobilenumber"));
            }
        });
        on("partLoadApi/pdtemporderscs/pdUpdateRefuceOrderByDriver_v1_0_0", true, req -> refusal(req, req.param("tradenumber"), null));

        // out-of-order lists: the open offers
        on("goodstaxiappcs/selectGoodsActiveRequestOverList", true, req -> page(req, openGoods(), "20"));
        on("partLoadApi/pdtemporderscs/selectGoodsActiveRequestOverList", true, req -> page(req, openMerges(), "20"));
        // the home page's active search: the open offer waiting for this driver ("topartyid"), else
        // "RESULT-1" with the number of offers on the out-of-order list
        on("ehuodiApi/temporderscs/selectVirtualGoodsActive", true, req -> active(req, openGoods()));
        on("partLoadApi/pdtemporderscs/selectGoodsActiveRequest", true, req -> active(req, openMerges()));

        // the cities where car insurance can be booked (table "open_cities")
        on("ehuodiApi/opencitycs/selectOpenCityList", false, req -> ok(store("open_cities")));

        // the driver's lottery wins (table "lottery_draws")
        on("lotterydrawdetailcs/selectLotteryDrawDetailByPartyId", true, req ->
                page(req, BackendServer.findAll("lottery_draws", "partyid", str(req.user(), "partyid")), "20"));

        // car-sticker campaigns (table "sticker_activities"); a driver's upload is kept in "sticker_entries"
        // a driver on the blacklist ("sticker_blacklist") may not take part
        on("carstickercs/isCanAttendActivity", true, req -> find("sticker_blacklist", "partyid", str(req.user(), "partyid")) != null
                ? fail("您已被限制参加车贴活动") : ok(""));
        on("ehuodiactivitycs/activityList", true, req -> page(req, store("sticker_activities"), "20"));
        on("carstickercs/activityInfo", true, req -> {
            JsonObject activity = find("sticker_activities", "ehuodiactivityid", req.param("ehuodiactivityid"));
            if (activity == null) {
                return fail("活动不存在");
            }
            JsonObject detail = activity.deepCopy();
            JsonObject entry = stickerEntry(str(req.user(), "partyid"), req.param("ehuodiactivityid"));
            detail.addProperty("status", entry == null ? "未参加" : str(entry, "status"));
            if (entry != null) {
                detail.add("imageurl1", entry.get("imageurl1"));
                detail.add("imageurl2", entry.get("imageurl2"));
            }
            return ok(detail);
        });
        on("carstickercs/uploadImage", true, req -> {
            if (find("sticker_activities", "ehuodiactivityid", req.param("ehuodiactivityid")) == null) {
                return fail("活动不存在");
            }
            if (req.files.size() < 2) {
                return fail("请上传两张照片");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("partyid", str(req.user(), "partyid"));
            entry.addProperty("ehuodiactivityid", req.param("ehuodiactivityid"));
            entry.addProperty("status", "待审核");
            entry.addProperty("imageurl1", BackendServer.keepUpload(req, "file1"));
            entry.addProperty("imageurl2", BackendServer.keepUpload(req, "file2"));
            entry.addProperty("desc", "");
            store("sticker_entries").add(entry);
            return ok(entry);
        });
        on("carstickercs/wonList", true, req -> {
            JsonObject activity = find("sticker_activities", "ehuodiactivityid", req.param("ehuodiactivityid"));
            if (activity == null) {
                return fail("活动不存在");
            }
            JsonObject won = new JsonObject();
            won.add("startdate", activity.get("validdate"));
            won.add("enddate", activity.get("invaliddate"));
            won.add("wonlist", BackendServer.findAll("sticker_entries", "status", "审核通过"));
            return ok(won);
        });

        // sticker reimbursement claims (table "reimbursements")
        on("reimbursecheckcs/selectInfoByPartyId", true, req -> {
            JsonObject info = new JsonObject();
            info.add("mobilenumber", req.user().get("mobilenumber"));
            JsonObject car = find("vehicles", "partyid", str(req.user(), "partyid"));
            info.add("carplatenumber", car == null ? null : car.get("carplatenumber"));
            return ok(info);
        });
        on("reimbursecheckcs/firstUploadImage", true, req -> {
            if (req.files.size() < 2) {
                return fail("请上传凭据照片");
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("reimbursecheckid", String.valueOf(store("reimbursements").size() + 1));
            claim.addProperty("partyid", str(req.user(), "partyid"));
            for (String k : new String[]{"quoteprice", "producedate", "carplatenumber", "mobilenumber", "applydesc"}) {
                claim.addProperty(k, req.param(k));
            }
            claim.addProperty("imageurl1", BackendServer.keepUpload(req, "imageurl1"));
            claim.addProperty("imageurl2", BackendServer.keepUpload(req, "imageurl2"));
            claim.addProperty("status", "待审核");
            claim.addProperty("desc", "");
            store("reimbursements").add(claim);
            return ok(claim);
        });
        on("reimbursecheckcs/applyedList", true, req ->
                page(req, BackendServer.findAll("reimbursements", "partyid", str(req.user(), "partyid")), "20"));

        // car insurance: the driver's data, his vehicle-licence photo (kept on the user as xszurl), the
        // insurers of a city ("insurance_companies") and the booking ("car_insurances")
        on("carinsurancecs/selectPartyInfoByPartyId", true, req -> {
            JsonObject user = req.user();
            JsonObject info = new JsonObject();
            info.add("realname", user.get("realname"));
            info.add("mobilenumber", user.get("mobilenumber"));
            info.add("cityname", user.get("cityname"));
            info.add("citycode", user.get("citycode"));
            JsonObject car = find("vehicles", "partyid", str(user, "partyid"));
            info.add("carplatenumber", car == null ? null : car.get("carplatenumber"));
            return ok(info);
        });
        on("carinsurancecs/uploadPartyXSZUrl", true, req -> {
            String url = BackendServer.keepUpload(req, "file");
            if (url == null) {
                return fail("请上传行驶证照片");
            }
            req.user().addProperty("xszurl", url);
            JsonObject data = new JsonObject();
            data.addProperty("xszurl", url);
            return ok(data);
        });
        on("carinsurancecs/selectPartyXSZUrl", true, req -> ok(str(req.user(), "xszurl") == null ? "" : str(req.user(), "xszurl")));
        on("insurancecompanycs/selectList", true, req ->
                page(req, BackendServer.findAll("insurance_companies", "areaname", req.param("areaname")), "30"));
        on("carinsurancecs/insertCarInsuranceOrder", true, req -> {
            JsonObject booking = new JsonObject();
            booking.addProperty("carinsuranceid", String.valueOf(store("car_insurances").size() + 1));
            for (String k : new String[]{"partyid", "realname", "mobilenumber", "cityname", "citycode", "carplatenumber", "xszurl",
                    "expirationdate", "insurancecompany", "liabilitylimit", "reserinsurances"}) {
                if (req.param(k, "").isEmpty() && !"reserinsurances".equals(k)) {
                    return fail("请填写完整的投保信息");
                }
                booking.addProperty(k, req.param(k, ""));
            }
            store("car_insurances").add(booking);
            JsonObject data = new JsonObject();
            data.add("carinsuranceid", booking.get("carinsuranceid"));
            return ok(data);
        });

        // social insurance: the driver's data and ID-card photo (kept on the user as certificateurl),
        // the application ("social_securities")
        on("partycs/selectPartyInfoByPartyId", true, req -> {
            JsonObject user = req.user();
            JsonObject info = new JsonObject();
            for (String k : new String[]{"realname", "mobilenumber", "certificatenumber", "certificateurl"}) {
                info.add(k, user.get(k));
            }
            info.add("areaname", user.get("cityname"));
            return ok(info);
        });
        on("partycs/uploadPartyImage", true, req -> {
            String url = BackendServer.keepUpload(req, "file");
            if (url == null) {
                return fail("请上传身份证照片");
            }
            req.user().addProperty("certificateurl", url);
            JsonObject data = new JsonObject();
            data.addProperty("sfzurl", url);
            return ok(data);
        });
        on("socialsecuritycs/insertSocialSecurity", true, req -> {
            JsonObject application = new JsonObject();
            application.addProperty("socialsecurityid", String.valueOf(store("social_securities").size() + 1));
            for (String k : new String[]{"partyid", "mobilenumber", "areaname", "realname", "certificatenumber", "certificateurl",
                    "applysecuritydate", "applysecurityyearnum"}) {
                if (req.param(k, "").isEmpty()) {
                    return fail("请填写完整的参保信息");
                }
                application.addProperty(k, req.param(k, ""));
            }
            store("social_securities").add(application);
            return ok(str(application, "socialsecurityid"));
        });

        // the driver's gold-bean ledger (table "golden_beans")
        on("goldenbeanrecordcs/selectGoldenBeanRecordList", true, req ->
                page(req, BackendServer.findAll("golden_beans", "partyid", str(req.user(), "partyid")), "20"));
    }

    /** The driver takes an open goods source: it is marked taken and becomes his order (status 待出车). */
    static JsonObject take(JsonObject goods, String partyid) {
        goods.addProperty("status", "1");
        goods.addProperty("topartyid", partyid);
        JsonObject order = new JsonObject();
        order.addProperty("tradenumber", "T" + System.nanoTime());
        order.addProperty("goodstaxitradeid", String.valueOf(store("orders").size() + 1000));
        for (String k : new String[]{"goodssourcenumber", "frompartyid", "fromcity", "fromaddress", "fromlongitude",
                "fromlatitude", "tocity", "toaddress", "tolongitude", "tolatitude", "goodsname"}) {
            order.add(k, goods.get(k));
        }
        order.add("goodsweight", goods.get("weight"));
        order.add("goodsvolume", goods.get("volume"));
        order.add("driverincome", goods.get("amount"));
        order.add("usecartime", goods.get("usecardate"));
        order.addProperty("topartyid", partyid);
        order.addProperty("status", "待出车");
        order.addProperty("paytype", "0");
        order.addProperty("tradeimagestatus", "0");
        order.addProperty("evaluatestatus", "未评价");
        order.addProperty("tradedate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        order.add("waypoints", new JsonArray());
        store("orders").add(order);
        return order;
    }

    private static JsonObject stickerEntry(String partyid, String activityId) {
        for (JsonElement e : BackendServer.findAll("sticker_entries", "partyid", partyid)) {
            if (activityId != null && activityId.equals(str(e.getAsJsonObject(), "ehuodiactivityid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray openGoods() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store("goods")) {
            if ("0".equals(str(e.getAsJsonObject(), "status"))) {
                list.add(offer(e.getAsJsonObject()));
            }
        }
        return list;
    }

    /** Merge trades nobody drives yet, each as the part-load models read it. */
    private static JsonArray openMerges() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store("merge_trades")) {
            String driver = str(e.getAsJsonObject(), "partyid");
            if (driver == null || driver.isEmpty()) {
                list.add(partLoad(e.getAsJsonObject()));
            }
        }
        return list;
    }

    private static JsonObject active(BackendServer.Request req, JsonArray open) {
        for (JsonElement e : open) {
            if (req.param("topartyid", "").equals(str(e.getAsJsonObject(), "topartyid"))) {
                return ok(e);
            }
        }
        JsonObject env = ok("RESULT-1", open.size());
        env.addProperty("result", "error");
        return env;
    }

    /** The goods row under the names the offer models read, with its route's length ("distance", metres). */
    static JsonObject offer(JsonObject goods) {
        JsonObject o = goods.deepCopy();
        o.add("fromregion", goods.get("fromcity"));
        o.add("fromtown", goods.get("fromaddress"));
        o.add("toregion", goods.get("tocity"));
        o.add("totown", goods.get("toaddress"));
        o.add("goodsweight", goods.get("weight"));
        o.add("goodsvolume", goods.get("volume"));
        o.add("usecartime", goods.get("usecardate"));
        o.add("driverincome", goods.get("amount"));
        if (!o.has("level")) {
            o.addProperty("level", "立即");
        }
        if (!o.has("paytype")) {
            o.addProperty("paytype", "0");
        }
        JsonObject shipper = find("users", "partyid", str(goods, "frompartyid"));
        if (shipper != null && !o.has("trademobilenumber")) {
            o.add("trademobilenumber", shipper.get("mobilenumber"));
        }
        o.addProperty("distance", Math.round(metres(goods.get("fromlatitude"), goods.get("fromlongitude"), goods.get("tolatitude"), goods.get("tolongitude"))));
        return o;
    }

    /** Metres between two points (latitude, longitude), as the map SDK's DistanceUtil measures them. */
    private static double metres(JsonElement lat1, JsonElement lng1, JsonElement lat2, JsonElement lng2) {
        return com.baidu.mapapi.utils.DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(lat1.getAsDouble(), lng1.getAsDouble()),
                new com.baidu.mapapi.model.LatLng(lat2.getAsDouble(), lng2.getAsDouble()));
    }

    /**
     * A merge trade as the part-load models read it: under "waypointsinf" the parts' loading stops
     * (seflag 0), then their unloading stops (seflag 1), and the route's length in metres; the goods totals
     * and the first shipper's phone.
     */
    private static JsonObject partLoad(JsonObject merge) {
        JsonObject o = merge.deepCopy();
        JsonArray parts = merge.getAsJsonArray("subtrades"), stops = new JsonArray();
        double weight = 0, volume = 0, metres = 0;
        for (JsonElement e : parts) {
            weight += e.getAsJsonObject().get("goodsweight").getAsDouble();
            volume += e.getAsJsonObject().get("goodsvolume").getAsDouble();
        }
        for (String end : new String[]{"from", "to"}) {
            for (JsonElement e : parts) {
                JsonObject part = e.getAsJsonObject();
                JsonObject stop = new JsonObject();
                stop.addProperty("index", stops.size());
                stop.addProperty("seflag", "from".equals(end) ? 0 : 1);
                stop.add("businessnumber", part.get("tradenumber"));
                for (String k : new String[]{"lng", "lat", "city", "region", "address"}) {
                    stop.add(k, part.get(end + k));
                }
                stop.add("frommobilenumber", part.get("frommobilenumber"));
                if (stops.size() > 0) {
                    JsonObject last = stops.get(stops.size() - 1).getAsJsonObject();
                    metres += metres(last.get("lat"), last.get("lng"), stop.get("lat"), stop.get("lng"));
                }
                stops.add(stop);
            }
        }
        JsonObject route = new JsonObject();
        route.addProperty("distance", Math.round(metres));
        route.add("coords", stops);
        o.add("waypointsinf", route);
        o.addProperty("goodsweight", weight);
        o.addProperty("goodsvolume", volume);
        if (parts.size() > 0) {
            o.add("firstfrommobilenumber", parts.get(0).getAsJsonObject().get("frommobilenumber"));
        }
        return o;
    }

    /**
     * A grab that went through: the client reads "抢单成功" from msg (a dispatch offer switches to its result at once);
     * an offer that waits for the result gets it pushed: the driver's order number and the shipper's phone.
     */
    private static JsonObject grabbed(BackendServer.Request req, String type, String number, String phone) {
        JsonObject detail = new JsonObject();
        detail.addProperty("trademobilenumber", phone);
        PushEndpoints.push(str(req.user(), "partyid"), type, "抢单成功", number, detail);
        JsonObject env = ok("抢单成功");
        env.addProperty("msg", "抢单成功");
        return env;
    }

    /** A failed grab: the client reads grapfailtype "2" from data as "taken by another driver". */
    private static JsonObject taken(String msg) {
        JsonObject env = fail(msg);
        JsonObject data = new JsonObject();
        data.addProperty("grapfailtype", "2");
        env.addProperty("data", data.toString());
        return env;
    }

    /** An offer already taken: the answer above, and its result pushed (pkstate "2", the client's taken page). */
    private static JsonObject taken(BackendServer.Request req, String type, String number) {
        JsonObject detail = new JsonObject();
        detail.addProperty("pkstate", "2");
        PushEndpoints.push(str(req.user(), "partyid"), type, "货源已被抢", number, detail);
        return taken("货源已被抢");
    }

    private static JsonObject refusal(BackendServer.Request req, String number, String reason) {
        JsonObject row = new JsonObject();
        row.addProperty("number", number);
        row.addProperty("partyid", str(req.user(), "partyid"));
        row.addProperty("refusereason", reason);
        store("refusals").add(row);
        return ok("");
    }
}
