/*
 * Stand-in for the backend endpoints of the driver's orders (the order tab and the order screens),
 * part of the BackendServer stand-in. Four kinds of order, each a table of the seed:
 *   "orders"         ordinary orders (goodstaxi...), driver in "topartyid":
 *                    待出车 -(setOut)-> 待装货 -(load)-> 待卸货 -(unload)-> 待确认; a cancel makes 已取消;
 *   "ka_trades"      big-client orders (driver in "driverpartyid"; their status calls are in
 *                    MajorClientEndpoints);
 *   "merge_trades"   part-load orders (partLoadApi/...), driver in "partyid", each with "subtrades"
 *                    (待确认 until the shipper has paid): 待出车 -(setout)-> 运输中; sub-trades 待装货
 *                    -(load)-> 待卸货 -(unload)-> 已完成;
 *   "shuttle_trades" regular-shuttle orders (regionalShuttleApi/...), driver in "partyid":
 *                    待出车 -(setOut)-> 待装货 -(load)-> 待卸货 -(unload)-> 待收货.
 * Each status change stores the position it was reported from (longitude, latitude, mode) and its time
 * in the order's "track". The map of an order's way is drawn from the uploaded "trajectories" of its
 * time. Receipt photos are kept in "trade_images", cash-on-delivery collection orders in
 * "delegate_trades"; auto-payment, the loading fence and the waiting fee follow "trade_rules".
 * Abnormal reports go to "feedbacks" (with their photo kept as an upload); their types and reasons
 * are "abnormal_types".
 */
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class OrderEndpoints {

    private OrderEndpoints() {
    }

    static void register() {
        // ---------------------------------------------------------------- ordinary orders
        on("goodstaxiappcs/selectGoodsTaxiTradeVoListByDriver", true, req ->
                page(req, "orders", "topartyid", req.param("topartyid", str(req.user(), "partyid")), req.param("status", "全部")));
        on("goodstaxitradecs/setOutTrade", true, req -> advance(req, "orders", "待出车", "待装货"));
        on("goodstaxitradecs/loadTrade", true, req -> advance(req, "orders", "待装货", "待卸货"));
        on("goodstaxitradecs/unloadTrade", true, req -> advance(req, "orders", "待卸货", "待确认"));
        on("goodstaxitradecs/driverTradeCancelReason", true, req -> {
            JsonObject order = find("orders", "tradenumber", req.param("tradenumber"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (req.param("cancelreason", "").trim().isEmpty()) {
                return fail("请填写取消原因");
            }
            order.addProperty("status", "已取消");
            order.addProperty("cancelreason", req.param("cancelreason", ""));
            return ok("");
        });
        on("goodstaxiappcs/selectGoodsseasTradeDetailByTradeNumber", true, req -> {
            JsonObject order = find("orders", "tradenumber", req.param("tradenumber"));
            return order == null ? fail("订单不存在") : ok(order);
        });
        // The detail screen's extras: receipt photos, the time to completion, the waiting fee.
        on("goodstaxitradeimagecs/selectGoodsTaxiTradeImageList", true, req ->
                ok(BackendServer.findAll("trade_images", "tradenumber", req.param("tradenumber"))));
        // Hours left until the shipper's freight is paid on its own: the rule's hours from the first
        // receipt photo on ("" while no receipt is uploaded).
        on("goodstaxitradeimagecs/getHowTimeToComplete", true, req -> {
            JsonArray images = BackendServer.findAll("trade_images", "tradenumber", req.param("tradenumber"));
            if (images.size() == 0) {
                return ok("");
            }
            long since = System.currentTimeMillis() - time(str(images.get(0).getAsJsonObject(), "createdate"));
            long left = rule("autopayhours") * 3600000L - since;
            return ok(String.valueOf(Math.max(0, (left + 3599999) / 3600000)));
        });
        // The driver's wait at the loading point: from his first uploaded position inside the fence
        // round the origin after he set out, until he loaded (or now); the time past the free minutes
        // is paid by the started hour.
        on("carenterlbsfencecs/selectWaitTime", true, req -> {
            JsonObject order = find("orders", "tradenumber", req.param("tradenumber"));
            if (order == null) {
                return fail("订单不存在");
            }
            long setOut = trackTime(order, "待装货");
            long loaded = trackTime(order, "待卸货");
            long entered = 0;
            for (JsonElement e : store("trajectories")) {
                JsonObject p = e.getAsJsonObject();
                long t = time(str(p, "realtime"));
                if (str(order, "topartyid").equals(str(p, "partyid")) && setOut > 0 && t >= setOut && (entered == 0 || t < entered)
                        && metres(p, "latitude", "longitude", order) <= rule("fenceradius")) {
                    entered = t;
                }
            }
            long wait = entered == 0 ? 0 : ((loaded > 0 ? loaded : System.currentTimeMillis()) - entered) / 60000;
            long over = Math.max(0, wait - rule("freewaitminutes"));
            JsonObject fee = new JsonObject();
            fee.addProperty("waittime", String.valueOf(wait));
            fee.addProperty("overtime", String.valueOf(over));
            fee.addProperty("waitcost", String.valueOf((over + 59) / 60 * rule("waitfeeperhour")));
            return ok(fee);
        });
        on("goodstaxitradeimagecs/uploadTradeImage", true, req -> {
            JsonObject order = find("orders", "tradenumber", req.param("tradenumber"));
            if (order == null) {
                return fail("订单不存在");
            }
            String url = BackendServer.keepUpload(req, "file");
            if (url == null) {
                return fail("请上传单据照片");
            }
            JsonObject image = new JsonObject();
            image.addProperty("goodstaxitradeimageid", String.valueOf(store("trade_images").size() + 1));
            image.addProperty("tradenumber", req.param("tradenumber"));
            image.addProperty("imageurl", url);
            image.addProperty("createdate", now());
            store("trade_images").add(image);
            order.addProperty("tradeimagestatus", "1");
            return ok("");
        });
        on("goodstaxiappcs/insertGoodsTaxiEvaluationByDriver", true, req -> {
            JsonObject order = find("orders", "goodstaxitradeid", req.param("goodstaxitradeid"));
            if (order == null) {
                return fail("订单不存在");
            }
            order.addProperty("evaluatestatus", "已评价");
            order.addProperty("score", req.param("score"));
            order.addProperty("content", req.param("content"));
            return ok("");
        });
        on("goodstaxiappcs/insertComplaint", true, req -> {
            JsonObject complaint = new JsonObject();
            complaint.addProperty("tradenumber", req.param("tradenumber"));
            complaint.addProperty("reason", req.param("reason"));
            complaint.addProperty("description", req.param("description", ""));
            complaint.addProperty("status", "处理中");
            store("complaints").add(complaint);
            return ok("");
        });
        on("goodstaxiappcs/selectComplaintByTradeNumber", true, req -> {
            JsonObject complaint = find("complaints", "tradenumber", req.param("tradenumber"));
            return complaint == null ? fail("没有投诉") : ok(complaint);
        });
        on("goodsseascs/selectCostDetailByDriver", true, req -> {
            JsonObject order = find("orders", "goodssourcenumber", req.param("goodssourcenumber"));
            if (order == null) {
                return fail("订单不存在");
            }
            JsonObject item = new JsonObject();
            item.addProperty("costitem", "运费");
            item.addProperty("driveramount", str(order, "driverincome"));
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject cost = new JsonObject();
            cost.addProperty("totaldriveramount", str(order, "driverincome"));
            cost.add("items", items);
            return ok(cost);
        });
        // A waiting/overtime fee and extra fees the driver asks the shipper for.
        on("driverservicecostcs/insertCost", true, req -> {
            JsonObject order = find("orders", "tradenumber", req.param("tradenumber"));
            if (order == null) {
                return fail("订单不存在");
            }
            order.addProperty("driverservicestatus", "1");
            order.addProperty("driverservicecost", req.param("waitcost", "0"));
            JsonObject cost = new JsonObject();
            cost.addProperty("item", req.param("item", ""));
            cost.addProperty("amount", req.param("amount", ""));
            order.add("servicecost", cost);
            return ok(new JsonObject());
        });
        // An order's track: the points the driver uploaded ("trajectories") between the order's start
        // and end times, oldest first; the first is marked 1 (set out), the last 3 (arrived).
        on("lbsApi/lbstrackcs/selectLbsTrackByPartyIdV2", true, req -> {
            String from = req.param("datestart", "");
            String to = req.param("dateend", "");
            java.util.List<JsonObject> points = new java.util.ArrayList<>();
            for (JsonElement e : store("trajectories")) {
                JsonObject p = e.getAsJsonObject();
                String time = str(p, "realtime");
                if (str(req.user(), "partyid").equals(str(p, "partyid")) && time != null
                        && time.compareTo(from) >= 0 && (to.isEmpty() || time.compareTo(to) <= 0)) {
                    points.add(p);
                }
            }
            points.sort((a, b) -> str(a, "realtime").compareTo(str(b, "realtime")));
            JsonArray track = new JsonArray();
            for (int i = 0; i < points.size(); i++) {
                JsonObject p = points.get(i).deepCopy();
                p.addProperty("mark", i == 0 ? "1" : i == points.size() - 1 ? "3" : "0");
                track.add(p);
            }
            return ok(track);
        });
        // Cash on delivery: a collection order over the order's delegated amount; its number (the trade
        // number with the business type) is the code shown as a QR code, kept until it is paid.
        on("ehuodiApi/delegateamountcs/insertDsTradenumber", true, req -> {
            JsonObject order = find("orders", "tradenumber", req.param("tradenumber"));
            if (order == null || !"1".equals(str(order, "dstype"))) {
                return fail("该订单没有代收货款");
            }
            String number = "DS" + req.param("tradenumber") + "-" + req.param("bussinesstype", "");
            JsonObject collect = find("delegate_trades", "datradenumber", number);
            if (collect == null) {
                collect = new JsonObject();
                collect.addProperty("datradenumber", number);
                collect.addProperty("tradenumber", req.param("tradenumber"));
                collect.addProperty("bussinesstype", req.param("bussinesstype", ""));
                collect.add("delegateamount", order.get("delegateamount"));
                collect.addProperty("status", "未支付");
                store("delegate_trades").add(collect);
            }
            return ok(number);
        });

        // ---------------------------------------------------------------- big-client orders
        on("ehuodiKAApi/drivercs/selectTradeListByDriverPartyId", true, req ->
                page(req, "ka_trades", "driverpartyid", req.param("partyid"), req.param("status", "全部")));
        on("ehuodiKAApi/drivercs/uploadTradeImage", true, req -> {
            JsonObject trade = find("ka_trades", "tradenumber", req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            trade.addProperty("tradeimagestatus", "1");
            return ok("");
        });
        on("ehuodiKAApi/katradecs/updateDispatchTradeToDriver", true, req -> {
            JsonObject trade = find("ka_trades", "tradenumber", req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            trade.addProperty("transferflg", "2");
            return ok("");
        });

        // ---------------------------------------------------------------- part-load orders
        on("partLoadApi/mergetradecs/selectMergeTradeList", true, req ->
                page(req, "merge_trades", "partyid", req.param("partyid"), req.param("status", "全部")));
        on("partLoadApi/mergetradecs/updateStatusToSetout", true, req -> {
            JsonObject merge = find("merge_trades", "mergetradenumber", req.param("mergetradenumber"));
            if (merge == null || !"待出车".equals(str(merge, "status"))) {
                return fail("订单状态已变化");
            }
            merge.addProperty("status", "运输中");
            for (JsonElement e : merge.getAsJsonArray("subtrades")) {
                e.getAsJsonObject().addProperty("status", "待装货");
            }
            return ok("");
        });
        on("partLoadApi/mergetradecs/updateStatusToCancelByDriver", true, req -> {
            JsonObject merge = find("merge_trades", "mergetradenumber", req.param("mergetradenumber"));
            if (merge == null) {
                return fail("订单不存在");
            }
            merge.addProperty("status", "已取消");
            return ok("");
        });
        on("partLoadApi/partloadtradecs/updateStatusToLoad", true, req -> subTrade(req, "待装货", "待卸货"));
        on("partLoadApi/partloadtradecs/updateStatusToUnload", true, req -> subTrade(req, "待卸货", "已完成"));
        on("partLoadApi/partloadtradecs/selectPartLoadTradeDetail", true, req -> {
            JsonObject sub = findSubTrade(req.param("tradenumber"));
            return sub == null ? fail("订单不存在") : ok(sub);
        });
        on("partLoadApi/partloadtradecs/uploadPartTradeImage", true, req -> {
            JsonObject sub = findSubTrade(req.param("tradenumber"));
            if (sub == null) {
                return fail("订单不存在");
            }
            sub.addProperty("imagestatus", "1");
            return ok("");
        });

        // ---------------------------------------------------------------- regular-shuttle orders
        on("regionalShuttleApi/rstradecs/selectTradeByConditionForDriver", true, req ->
                page(req, "shuttle_trades", "partyid", req.param("partyid"), req.param("status", "全部")));
        on("regionalShuttleApi/rstradecs/setOutTrade", true, req -> advance(req, "shuttle_trades", "待出车", "待装货"));
        on("regionalShuttleApi/rstradecs/loadTrade", true, req -> advance(req, "shuttle_trades", "待装货", "待卸货"));
        on("regionalShuttleApi/rstradecs/unloadTrade", true, req -> {
            Object answer = advance(req, "shuttle_trades", "待卸货", "待收货");
            if (!"success".equals(str((JsonObject) answer, "result"))) {
                return answer;
            }
            // The driver is busy while another of his shuttle orders is still on the road.
            boolean busy = false;
            for (JsonElement e : store("shuttle_trades")) {
                JsonObject t = e.getAsJsonObject();
                busy |= str(req.user(), "partyid").equals(str(t, "partyid"))
                        && ("待装货".equals(str(t, "status")) || "待卸货".equals(str(t, "status")));
            }
            JsonObject flag = new JsonObject();
            flag.addProperty("busyflag", busy ? "1" : "0");
            return ok(flag);
        });
        // The detail; "feedback" says whether abnormal reports can still be made (the trade is not done).
        on("regionalShuttleApi/rstradecs/selectTradeDetailForDriver", true, req -> {
            JsonObject trade = find("shuttle_trades", "tradenumber", req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            JsonObject detail = trade.deepCopy();
            detail.addProperty("feedback", !java.util.Arrays.asList("待收货", "已完成", "已取消").contains(str(trade, "status")));
            return ok(detail);
        });
        on("regionalShuttleApi/rscostcs/selectCostDetailByDriver", true, req -> {
            JsonObject trade = find("shuttle_trades", "tradenumber", req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            // The freight, plus the extra cost the driver added (AdditionalCostActivity), if any.
            JsonArray items = new JsonArray();
            items.add(costItem("运费", str(trade, "driverincome")));
            java.math.BigDecimal total = new java.math.BigDecimal(str(trade, "driverincome"));
            JsonObject extra = trade.getAsJsonObject("additionalcost");
            if (extra != null && !str(extra, "extraamount").isEmpty()) {
                items.add(costItem(str(extra, "expenses"), str(extra, "extraamount")));
                total = total.add(new java.math.BigDecimal(str(extra, "extraamount")));
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("totalamount", total.stripTrailingZeros().toPlainString());
            bill.addProperty("redpacket", "0");
            bill.add("items", items);
            return ok(bill);
        });
        // Extra costs of a shuttle order: the price difference is asked first, then the costs are kept.
        // The difference is the freight grown by the larger excess of the measured weight (first, t)
        // or volume (second, m3) over the order's.
        on("regionalShuttleApi/rscostcs/selectOverAmount", true, req -> {
            JsonObject trade = find("shuttle_trades", "tradenumber", req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            double ratio = Math.max(Double.parseDouble(req.param("first", "0")) / Double.parseDouble(str(trade, "goodsweight")),
                    Double.parseDouble(req.param("second", "0")) / Double.parseDouble(str(trade, "goodsvolume")));
            double diff = Math.max(0, (ratio - 1) * Double.parseDouble(str(trade, "driverincome")));
            return ok(String.format(java.util.Locale.US, "%.2f", diff));
        });
        on("regionalShuttleApi/rscostcs/insertAdditionalCost", true, req -> {
            JsonObject trade = find("shuttle_trades", "tradenumber", req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            JsonObject cost = new JsonObject();
            for (String f : new String[]{"costtype", "fixedtype", "pricediff", "measurements", "extraamount", "expenses"}) {
                cost.addProperty(f, req.param(f, ""));
            }
            trade.add("additionalcost", cost);
            return ok("");
        });
        // Abnormal reports (loading, delivery, vehicle) and the driver's record of them.
        on("regionalShuttleApi/abnormalcs/selectAbTypeList", true, req -> ok(store("abnormal_types")));
        BackendServer.Handler abnormal = req -> {
            JsonObject report = new JsonObject();
            report.addProperty("customfeedbackid", String.valueOf(store("feedbacks").size() + 1));
            report.addProperty("tradenumber", req.param("tradenumber"));
            report.addProperty("partyid", str(req.user(), "partyid"));
            report.addProperty("feedbacktype", req.param("feetype", ""));
            report.addProperty("feedbackreason", req.param("feereason", ""));
            report.addProperty("otherreason", req.param("otherreason", ""));
            report.addProperty("feedbackaddress", req.param("feeaddress", ""));
            report.addProperty("feedbacklng", req.param("longitude", ""));
            report.addProperty("feedbacklat", req.param("latitude", ""));
            report.addProperty("senddate", req.param("feeaddress", ""));
            report.addProperty("dealstatus", "待处理");
            report.add("images", new JsonArray());
            if (req.uploads.containsKey("files")) {
                report.getAsJsonArray("images").add(BackendServer.keepUpload(req, "files"));
            }
            store("feedbacks").add(report);
            return ok(store("feedbacks").size());
        };
        on("regionalShuttleApi/abnormalcs/insertAbnormal", true, abnormal);
        on("regionalShuttleApi/abnormalcs/insertAbnormalWithImage", true, abnormal);
        on("regionalShuttleApi/customfeedbackcs/select", true, req ->
                page(req, "feedbacks", "tradenumber", req.param("tradenumber"), "全部"));
        on("regionalShuttleApi/rstradecs/uploadTradeImage", true, req -> {
            JsonObject trade = find("shuttle_trades", "tradenumber", req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            trade.addProperty("tradeimagestatus", "1");
            return ok("");
        });
    }

    /**
     * The driver's rows of a table whose status fits the tab, one page (skipCount, pageSize).
     * "全部" is every row; "运输中" and "未完成" are the orders under way.
     */
    private static JsonObject page(BackendServer.Request req, String table, String driverField, String driver, String status) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store(table)) {
            JsonObject row = e.getAsJsonObject();
            if (driver != null && driver.equals(str(row, driverField)) && fits(status, str(row, "status"))) {
                rows.add(row);
            }
        }
        return BackendServer.page(req, rows, "10");
    }

    private static boolean fits(String tab, String status) {
        if ("全部".equals(tab)) {
            return true;
        }
        if ("运输中".equals(tab) || "未完成".equals(tab)) {
            return "待出车".equals(status) && "未完成".equals(tab) || "待装货".equals(status) || "待卸货".equals(status)
                    || "运输中".equals(status);
        }
        return tab.equals(status);
    }

    /** Moves an order from one status to the next and stores where the driver reported it. */
    private static Object advance(BackendServer.Request req, String table, String from, String to) {
        JsonObject order = find(table, "tradenumber", req.param("tradenumber"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!from.equals(str(order, "status"))) {
            return fail("订单状态已变化，请刷新");
        }
        order.addProperty("status", to);
        JsonObject point = new JsonObject();
        point.addProperty("status", to);
        point.addProperty("time", now());
        point.addProperty("longitude", req.param("longitude", ""));
        point.addProperty("latitude", req.param("latitude", ""));
        point.addProperty("mode", req.param("mode", ""));
        if (!order.has("track")) {
            order.add("track", new JsonArray());
        }
        order.getAsJsonArray("track").add(point);
        return ok("");
    }

    /** A number of the seed's "trade_rules" (auto-payment hours, loading fence, free wait, wait fee). */
    private static long rule(String name) {
        return BackendServer.seedValue("trade_rules").getAsJsonObject().get(name).getAsLong();
    }

    /** When the order reached a status (its track point's time), or 0. */
    private static long trackTime(JsonObject order, String status) {
        if (order.has("track")) {
            for (JsonElement e : order.getAsJsonArray("track")) {
                if (status.equals(str(e.getAsJsonObject(), "status"))) {
                    return time(str(e.getAsJsonObject(), "time"));
                }
            }
        }
        return 0;
    }

    /** Metres between a position and the order's origin. */
    private static double metres(JsonObject p, String lat, String lng, JsonObject order) {
        return DistanceUtil.getDistance(new LatLng(Double.parseDouble(str(p, lat)), Double.parseDouble(str(p, lng))),
                new LatLng(Double.parseDouble(str(order, "fromlatitude")), Double.parseDouble(str(order, "fromlongitude"))));
    }

    private static long time(String text) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static JsonObject costItem(String name, String amount) {
        JsonObject item = new JsonObject();
        item.addProperty("costitem", name);
        item.addProperty("owneramount", amount);
        return item;
    }

    private static JsonObject findSubTrade(String tradeNumber) {
        for (JsonElement e : store("merge_trades")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("subtrades")) {
                if (tradeNumber != null && tradeNumber.equals(str(s.getAsJsonObject(), "tradenumber"))) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Object subTrade(BackendServer.Request req, String from, String to) {
        JsonObject sub = findSubTrade(req.param("tradenumber"));
        if (sub == null) {
            return fail("订单不存在");
        }
        if (!from.equals(str(sub, "status"))) {
            return fail("订单状态已变化，请刷新");
        }
        sub.addProperty("status", to);
        return ok("");
    }
}
