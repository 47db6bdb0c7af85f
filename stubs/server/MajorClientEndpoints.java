/*
 * Stand-in for the backend endpoints of the enterprise-customer driver client (eCarGoApi/ and
 * ehuodiKAApi/ families), part of the BackendServer stand-in. Enterprise drivers are the rows of
 * "enterprise_drivers" (mobile number and enterprise code); their enterprise orders are the rows
 * of "ka_trades", each with its "waypoints" (loadtype "0" loading, "1" unloading).
 *
 * An enterprise order goes 待派车 (accept) -> 待出车 (sign in at loading) -> 待装货 (goods
 * recorded) -> 待卸货 (every unloading point finished) -> 待确认. A trade's "orderway" is its task
 * mode (0 simple, 1 detailed: the driver picks one of its "goodstypes"), "datasource" where it came
 * from; its points carry contact and phone.
 * Internal orders ("et_trades") have their points under "waypoints" too.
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
import static server.BackendServer.page;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class MajorClientEndpoints {

    private MajorClientEndpoints() {
    }

    static void register() {
        // Asked before the login: is this number registered with this enterprise?
        on("eCarGoApi/driverinfomanagecs/isExistsByMobileNumberAndEnterpriseCode", false, req -> {
            JsonObject driver = enterpriseDriver(req.param("mobilenumber"), req.param("enterprisecode"));
            return driver == null ? fail("手机号未在该企业登记") : ok("");
        });
        on("eCarGoApi/driverinfomanagecs/selectBaseInfoDriverCenter", true, req -> {
            JsonObject driver = find("enterprise_drivers", "mobilenumber", req.param("mobilenumber"));
            if (driver == null) {
                return fail("司机不存在");
            }
            JsonObject info = new JsonObject();
            for (String f : new String[]{"realname", "companyname", "mobilenumber", "driverlicensetype", "carplatenumber"}) {
                info.add(f, driver.get(f));
            }
            return ok(info);
        });
        // Binds the driver to the logged-in party; flag "Y" once the driver's details are complete.
        on("eCarGoApi/driverinfomanagecs/updatePartyIdAndActiveStatusByMobileNumber_v1_1_0", true, req -> {
            JsonObject driver = find("enterprise_drivers", "mobilenumber", req.param("mobilenumber"));
            if (driver == null) {
                return fail("司机不存在");
            }
            driver.addProperty("partyid", str(req.user(), "partyid"));
            driver.addProperty("activestatus", "1");
            JsonObject flag = new JsonObject();
            flag.addProperty("flag", str(driver, "carplatenumber") == null ? "N" : "Y");
            return ok(flag);
        });

        // Registration with the SMS code sent to the number; the password comes URL-encoded (driver
        // app) or as its MD5 (enterprise client) and is stored as the login compares it.
        on("partyOpenApi/partyregistercs/validateAndRegisterUser", false, req -> {
            String mobile = req.param("mobilenumber", "");
            String sent = BackendServer.lastCode(mobile);
            if (sent == null || !sent.equals(req.param("identifycode"))) {
                return fail("验证码错误");
            }
            if (find("users", "mobilenumber", mobile) != null) {
                return fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            String partyid = String.valueOf(10001 + store("users").size());
            user.addProperty("partyid", partyid);
            user.addProperty("operatorid", String.valueOf(20001 + store("users").size()));
            user.addProperty("accountNumber", mobile);
            user.addProperty("partyname", mobile);
            user.addProperty("mobilenumber", mobile);
            user.addProperty("password", java.net.URLDecoder.decode(req.param("password", ""), "UTF-8"));
            user.addProperty("partytype", req.param("partytype", ""));
            user.addProperty("tradetype", req.param("tradetype", ""));
            store("users").add(user);
            JsonObject account = new JsonObject();
            account.addProperty("partyid", partyid);
            account.addProperty("operatorid", str(user, "operatorid"));
            return ok(account);
        });

        // Password change of the logged-in party: the current password must match (both as MD5).
        on("partyOpenApi/changepasswordcs/changePassword", true, req -> {
            JsonObject user = req.user();
            if (!req.param("oldpassword", "").equals(str(user, "password"))) {
                return fail("原密码错误");
            }
            user.addProperty("password", req.param("newpassword", ""));
            return ok("");
        });

        // Internal (e-cargo) orders: 待接单 -> 待出车 -> 待装货 -> 待卸货 -> 待确认.
        on("eCarGoApi/ettradecs/selectListByDriver", true, req -> {
            String status = req.param("status", "全部");
            JsonArray rows = new JsonArray();
            for (JsonElement e : store("et_trades")) {
                JsonObject trade = e.getAsJsonObject();
                if (str(trade, "driverpartyid").equals(req.param("partyid"))
                        && ("全部".equals(status) || status.equals(str(trade, "status")))) {
                    rows.add(trade);
                }
            }
            return page(req, rows, "5");
        });
        on("eCarGoApi/ettradecs/receivingOrders", true, req -> advanceInternal(req, "tradenumber", "待接单", "待出车"));
        on("eCarGoApi/ettradecs/setout", true, req -> advanceInternal(req, "tradenumber", "待出车", "待装货"));
        on("eCarGoApi/ettradecs/load", true, req -> advanceInternal(req, "tradenumber", "待装货", "待卸货"));
        on("eCarGoApi/ettradecs/updateBCETTradeStatusToWaitConfirm", true, req -> advanceInternal(req, "ettradenumber", "待卸货", "待确认"));
        // A delivery: the unloading points the driver picked are reached.
        on("eCarGoApi/ettradecs/updatePSETTradeStatusToWaitConfirm", true, req -> {
            JsonObject moved = advanceInternal(req, "ettradenumber", "待卸货", "待确认");
            if ("success".equals(str(moved, "result"))) {
                java.util.List<String> picked = java.util.Arrays.asList(req.param("ettradewaypointids", "").split(","));
                for (JsonElement p : find("et_trades", "tradenumber", req.param("ettradenumber")).getAsJsonArray("waypoints")) {
                    if (picked.contains(str(p.getAsJsonObject(), "ettradewaypointid"))) {
                        p.getAsJsonObject().addProperty("reach", "1");
                    }
                }
            }
            return moved;
        });
        // The detail of one of the driver's internal orders with its points ("waypoints").
        on("eCarGoApi/ettradecs/selectDetailByTradenumberDriver", true, req -> {
            JsonObject trade = internalTrade(req, req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            JsonObject detail = trade.deepCopy();
            detail.remove("waypoints");
            detail.add("usercardate", trade.get("requiredate"));
            detail.add("tradewaypoints", trade.get("waypoints"));
            return ok(detail);
        });
        // The unloading points to pick from when a delivery order is unloaded.
        on("eCarGoApi/ettradecs/selectETTradeWayPointsByETTradeNumber", true, req -> {
            JsonObject trade = internalTrade(req, req.param("ettradenumber"));
            return trade == null ? fail("订单不存在") : ok(unloadingPoints(trade));
        });
        // The driver asks the team's dispatcher to give a not yet loaded order to another driver.
        on("eCarGoApi/ettradecs/applyForChange", true, req -> {
            JsonObject trade = internalTrade(req, req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            if (!"待接单".equals(str(trade, "status")) && !"待出车".equals(str(trade, "status"))) {
                return fail("订单状态已变更");
            }
            if ("1".equals(str(trade, "applychange"))) {
                return fail("改派申请已提交");
            }
            trade.addProperty("applychange", "1");
            trade.addProperty("applychangedate", now());
            return ok("");
        });
        // A receipt photo of an internal order: kept, and shown on the order's detail.
        on("eCarGoApi/ettradecs/uploadReceiptsImage", true, req -> {
            JsonObject trade = internalTrade(req, req.param("tradenumber"));
            String url = req.keepFile();
            if (trade == null || url == null) {
                return fail(trade == null ? "订单不存在" : "请选择图片");
            }
            trade.addProperty("imageurl", url);
            return ok(url);
        });

        // The driver's enterprise orders, filtered by the tab's status and paged.
        on("ehuodiKAApi/drivercs/selectBusinessTradeListByDriverPartyId", true, req -> {
            String status = req.param("status", "全部");
            JsonArray rows = new JsonArray();
            for (JsonElement e : store("ka_trades")) {
                JsonObject trade = e.getAsJsonObject();
                if (str(trade, "driverpartyid").equals(req.param("partyid")) && matches(status, str(trade, "status"))) {
                    JsonObject row = trade.deepCopy();
                    row.remove("waypoints");
                    rows.add(row);
                }
            }
            return page(req, rows, "5");
        });
        // The details of one of the driver's orders, with its loading and unloading points.
        on("ehuodiKAApi/drivercs/selectByTradeNumber", true, req -> {
            JsonObject trade = trade(req.param("tradenumber"));
            if (trade == null || !str(trade, "driverpartyid").equals(str(req.user(), "partyid"))) {
                return fail("订单不存在");
            }
            JsonObject detail = new JsonObject();
            for (String f : new String[]{"tradenumber", "routetype", "status", "driverincome", "goodsname", "goodsweight", "goodsnumber"}) {
                detail.add(f, trade.get(f));
            }
            detail.add("fromrealname", trade.get("fromRealName"));
            detail.add("usecardate", trade.get("useCarDate"));
            detail.add("tradewaypoints", trade.get("waypoints"));
            detail.add("orderWay", trade.get("orderway"));
            detail.add("datasource", trade.get("datasource"));
            // the route's length through its points, and the unloading points reached of all
            double km = 0;
            JsonObject last = null;
            for (JsonElement p : trade.getAsJsonArray("waypoints")) {
                if (last != null) {
                    km += km(last, p.getAsJsonObject());
                }
                last = p.getAsJsonObject();
            }
            detail.addProperty("distance", String.format("%.1f", km));
            detail.addProperty("reachNum", String.valueOf(reached(trade)));
            detail.addProperty("totalNum", String.valueOf(unloadingPoints(trade).size()));
            return ok(detail);
        });
        on("ehuodiKAApi/drivercs/updateTradeStatusToWaitSetOut", true, req -> advance(req, "待派车", "待出车"));
        on("ehuodiKAApi/drivercs/updateTradeStatusToWaitPay", true, req -> advance(req, "待出车", "待装货"));
        // The team leader hands one of his orders to a driver who has joined his team; the driver is told.
        on("ehuodiKAApi/drivercs/updateDispatchByTeamLead", true, req -> {
            String leader = str(req.user(), "partyid");
            JsonObject trade = trade(req.param("tradenumber"));
            if (trade == null || !str(trade, "driverpartyid").equals(leader)) {
                return fail("订单不存在");
            }
            if (!"待派车".equals(str(trade, "status")) && !"待出车".equals(str(trade, "status"))) {
                return fail("订单状态已变更");
            }
            boolean member = false;
            for (JsonElement e : store("team_drivers")) {
                JsonObject d = e.getAsJsonObject();
                member |= leader.equals(str(d, "leaderpartyid")) && req.param("topartyid", "").equals(str(d, "partyid"))
                        && "2".equals(str(d, "jointype")) && !"1".equals(str(d, "status"));
            }
            if (!member) {
                return fail("该司机不是您的队员");
            }
            trade.addProperty("driverpartyid", req.param("topartyid"));
            trade.addProperty("transferfrompartyid", leader);
            JsonObject message = new JsonObject();
            message.addProperty("messageid", String.valueOf(store("messages").size() + 1));
            message.addProperty("partyid", req.param("topartyid"));
            message.addProperty("messagetype", "kaTransferMessage");
            message.addProperty("title", "转派订单");
            message.addProperty("content", str(req.user(), "realname") + "转派给您订单" + str(trade, "tradenumber"));
            message.addProperty("number", str(trade, "tradenumber"));
            message.addProperty("hasread", "0");
            message.addProperty("createdate", now());
            store("messages").add(message);
            JsonObject env = ok("");
            env.addProperty("msg", "转派成功");
            return env;
        });
        // The contacts of an order's points: queryType 1 loading, 2 unloading, 3 all.
        on("ehuodiKAApi/drivercs/selectContactInfoList", true, req -> {
            JsonObject trade = trade(req.param("tradeNumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            String type = req.param("queryType", "3");
            JsonArray contacts = new JsonArray();
            for (JsonElement p : trade.getAsJsonArray("waypoints")) {
                JsonObject point = p.getAsJsonObject();
                String kind = "0".equals(str(point, "loadtype")) ? "1" : "2";
                if (str(point, "phone") != null && ("3".equals(type) || type.equals(kind))) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("type", Integer.parseInt(kind));
                    contact.addProperty("realName", str(point, "contact"));
                    contact.addProperty("mobileNumber", str(point, "phone"));
                    contact.addProperty("address", str(point, "pointaddress"));
                    contacts.add(contact);
                }
            }
            return ok(contacts);
        });
        // Unloading done in one go: every unloading point is reached and the order waits for
        // confirmation; the driver keeps being located while another order of his is under way.
        on("ehuodiKAApi/drivercs/updateStatusToWaitConfirmV2_1_0", true, req -> {
            JsonObject trade = trade(req.param("tradenumber"));
            JsonObject moved = advance(req, "待卸货", "待确认");
            if (!"success".equals(str(moved, "result"))) {
                return moved;
            }
            for (JsonElement p : unloadingPoints(trade)) {
                if (!"1".equals(str(p.getAsJsonObject(), "reach"))) {
                    p.getAsJsonObject().addProperty("reach", "1");
                    p.getAsJsonObject().addProperty("reachdate", now());
                }
            }
            boolean busy = false;
            for (JsonElement e : store("ka_trades")) {
                String status = str(e.getAsJsonObject(), "status");
                busy |= e != trade && str(trade, "driverpartyid").equals(str(e.getAsJsonObject(), "driverpartyid"))
                        && ("待出车".equals(status) || "待装货".equals(status) || "待卸货".equals(status));
            }
            JsonObject result = new JsonObject();
            result.addProperty("isBusy", busy);
            result.addProperty("unreachnum", "0");
            return ok(result);
        });

        on("ehuodiKAApi/drivercs/selectBusinessTradeInfoByTradeNumber", true, req -> {
            JsonObject trade = trade(req.param("tradeNumber", req.param("tradenumber")));
            if (trade == null) {
                return fail("订单不存在");
            }
            JsonObject info = new JsonObject();
            info.add("routeType", trade.get("routetype"));
            info.add("fromRealName", trade.get("fromRealName"));
            info.add("status", trade.get("status"));
            info.add("useCarDate", trade.get("useCarDate"));
            info.add("orderWay", trade.get("orderway"));
            info.add("dataSource", trade.get("datasource"));
            info.addProperty("goodsWeight", str(trade, "goodsweight"));
            JsonArray points = trade.getAsJsonArray("waypoints");
            int unloading = 0;
            int reached = 0;
            for (JsonElement p : points) {
                if ("1".equals(str(p.getAsJsonObject(), "loadtype"))) {
                    unloading++;
                    if ("1".equals(str(p.getAsJsonObject(), "reach"))) {
                        reached++;
                    }
                }
            }
            info.addProperty("totalNum", unloading);
            info.addProperty("reachNum", reached);
            info.add("tradeWayPoints", points);
            return ok(info);
        });
        on("ehuodiKAApi/drivercs/selectGoodsInfoByTradeNumber", true, req -> {
            JsonObject trade = trade(req.param("tradenumber", req.param("tradeNumber")));
            if (trade == null) {
                return fail("订单不存在");
            }
            JsonObject goods = new JsonObject();
            goods.addProperty("routeType", str(trade, "routetype"));
            goods.add("orderWay", trade.get("orderway"));
            goods.add("goodsTypeList", trade.get("goodstypes"));
            goods.addProperty("wayPointNum", String.valueOf(unloadingPoints(trade).size()));
            goods.addProperty("goodsNumber", str(trade, "goodsnumber"));
            goods.addProperty("loadingRate", str(trade, "loadingrate") == null ? 0 : Double.parseDouble(str(trade, "loadingrate")));
            return ok(goods);
        });
        // The goods are recorded (count, load rate, weight, photos, packing fee, seal) and the truck
        // leaves the loading site.
        on("ehuodiKAApi/drivercs/updateTradeStatusToWaitUnload", true, req -> advance(req, "待装货", "待卸货"));
        on("ehuodiKAApi/drivercs/selectDistributeWaypoints", true, req -> {
            JsonObject trade = trade(req.param("tradenumber", req.param("tradeNumber")));
            return trade == null ? fail("订单不存在") : ok(unloadingPoints(trade));
        });
        // Unloading points added or removed by the driver while recording the goods.
        on("ehuodiKAApi/tradewaypointcs/insertDistributePoint", true, req -> {
            JsonObject trade = trade(req.param("tradenumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            JsonObject point = new JsonObject();
            String id = "W" + (trade.getAsJsonArray("waypoints").size() + 1) + "-" + System.nanoTime();
            point.addProperty("tradewaypointid", id);
            point.addProperty("tradenumber", str(trade, "tradenumber"));
            point.addProperty("loadtype", "1");
            point.addProperty("pointaddress", req.param("pointaddress", ""));
            point.addProperty("reach", "0");
            trade.getAsJsonArray("waypoints").add(point);
            return ok(id);
        });
        on("ehuodiKAApi/tradewaypointcs/deleteDistributePoint", true, req -> {
            for (JsonElement e : store("ka_trades")) {
                JsonArray points = e.getAsJsonObject().getAsJsonArray("waypoints");
                for (int i = 0; i < points.size(); i++) {
                    if (str(points.get(i).getAsJsonObject(), "tradewaypointid").equals(req.param("tradewaypointid"))) {
                        points.remove(i);
                        return ok("");
                    }
                }
            }
            return fail("卸货点不存在");
        });
        // The work check after the last unloading point: the order's transport figures, then the extra work.
        on("ehuodiKAApi/drivercs/selectTransportInfoByTradeNumber", true, req -> {
            JsonObject trade = trade(req.param("tradeNumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            JsonArray points = unloadingPoints(trade);
            int reached = 0;
            for (JsonElement p : points) {
                if ("1".equals(str(p.getAsJsonObject(), "reach"))) {
                    reached++;
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("distance", str(trade, "distance"));
            info.addProperty("duration", str(trade, "duration"));
            info.addProperty("reachNum", String.valueOf(reached));
            info.addProperty("totalNum", String.valueOf(points.size()));
            info.addProperty("transportname", str(trade, "routetype"));
            return ok(info);
        });
        on("ehuodiKAApi/drivercs/insertExtraInfo", true, req -> {
            JsonObject trade = trade(req.param("tradeNumber"));
            if (trade == null) {
                return fail("订单不存在");
            }
            trade.addProperty("extrawork", req.param("extraWorkDtoList", ""));
            return ok(new JsonObject());
        });
        // A receipt photo: kept by file name, answered with its address.
        on("ehuodiKAApi/drivercs/uploadUnloadImage", true, req -> {
            String name = req.files.isEmpty() ? "" : req.files.values().iterator().next();
            JsonObject url = new JsonObject();
            url.addProperty("relativeurl", "/images/" + name);
            url.addProperty("absoluteurl", "/images/" + name);
            store("images").add(url);
            return ok(url);
        });
        // One unloading point done; the order waits for confirmation once every point is.
        on("ehuodiKAApi/drivercs/updateTradeWayPointFinish", true, req -> {
            JsonObject trade = trade(req.param("tradenumber"));
            if (trade == null || !"待卸货".equals(str(trade, "status"))) {
                return fail("订单状态已变更");
            }
            boolean allDone = true;
            int unreached = 0;
            for (JsonElement p : unloadingPoints(trade)) {
                JsonObject point = p.getAsJsonObject();
                if (str(point, "tradewaypointid").equals(req.param("tradewaypointid"))) {
                    point.addProperty("reach", "1");
                    point.addProperty("images", req.param("images", ""));
                    point.addProperty("delegateamount", req.param("delegateamount", ""));
                }
                if (!"1".equals(str(point, "reach"))) {
                    allDone = false;
                    unreached++;
                }
            }
            if (allDone) {
                trade.addProperty("status", "待确认");
            }
            JsonObject result = new JsonObject();
            result.addProperty("isBusy", false);
            result.addProperty("unreachnum", String.valueOf(unreached));
            return ok(result);
        });
    }

    /** Moves one of the driver's internal (e-cargo) orders from the expected status to the next one. */
    private static JsonObject advanceInternal(BackendServer.Request req, String field, String from, String to) {
        JsonObject trade = find("et_trades", "tradenumber", req.param(field));
        if (trade == null || !str(trade, "driverpartyid").equals(str(req.user(), "partyid"))) {
            return fail("订单不存在");
        }
        if (!from.equals(str(trade, "status"))) {
            return fail("订单状态已变更");
        }
        trade.addProperty("status", to);
        return ok("");
    }

    private static JsonObject enterpriseDriver(String mobile, String enterpriseCode) {
        for (JsonElement e : store("enterprise_drivers")) {
            JsonObject driver = e.getAsJsonObject();
            if (str(driver, "mobilenumber").equals(mobile) && str(driver, "enterprisecode").equalsIgnoreCase(enterpriseCode)) {
                return driver;
            }
        }
        return null;
    }

    private static JsonObject trade(String tradeNumber) {
        return find("ka_trades", "tradenumber", tradeNumber);
    }

    /** One of the logged-in driver's internal (e-cargo) orders, or null. */
    private static JsonObject internalTrade(BackendServer.Request req, String tradeNumber) {
        JsonObject trade = find("et_trades", "tradenumber", tradeNumber);
        return trade != null && str(trade, "driverpartyid").equals(str(req.user(), "partyid")) ? trade : null;
    }

    private static int reached(JsonObject trade) {
        int reached = 0;
        for (JsonElement p : unloadingPoints(trade)) {
            if ("1".equals(str(p.getAsJsonObject(), "reach"))) {
                reached++;
            }
        }
        return reached;
    }

    /** Great-circle distance in km between two points' longitude/latitude. */
    static double km(JsonObject a, JsonObject b) {
        return DistanceUtil.getDistance(new LatLng(Double.parseDouble(str(a, "latitude")), Double.parseDouble(str(a, "longitude"))),
                new LatLng(Double.parseDouble(str(b, "latitude")), Double.parseDouble(str(b, "longitude")))) / 1000;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static JsonArray unloadingPoints(JsonObject trade) {
        JsonArray points = new JsonArray();
        for (JsonElement p : trade.getAsJsonArray("waypoints")) {
            if ("1".equals(str(p.getAsJsonObject(), "loadtype"))) {
                points.add(p);
            }
        }
        return points;
    }

    /** The tabs ask for 全部 and 待接单 (an order not yet accepted is 待派车); others by name. */
    private static boolean matches(String tab, String status) {
        return "全部".equals(tab) || tab.equals(status) || ("待接单".equals(tab) && "待派车".equals(status));
    }

    /**
     * Moves one of the driver's orders from the expected status to the next one, and keeps what the
     * driver reported with it ("reports": where and how located, and at loading the goods recorded,
     * which become the order's count, load rate and weight).
     */
    private static JsonObject advance(BackendServer.Request req, String from, String to) {
        JsonObject trade = trade(req.param("tradenumber"));
        if (trade == null || !str(trade, "driverpartyid").equals(str(req.user(), "partyid"))) {
            return fail("订单不存在");
        }
        if (!from.equals(str(trade, "status"))) {
            return fail("订单状态已变更");
        }
        JsonObject report = new JsonObject();
        report.addProperty("status", to);
        report.addProperty("date", now());
        for (String f : new String[]{"latitude", "longitude", "mode", "deviceid", "reachaddress", "goodsName", "pointNum",
                "goodsNum", "loadRate", "goodsWeight", "images", "packingCharge", "serial"}) {
            if (req.param(f) != null) {
                report.addProperty(f, req.param(f));
            }
        }
        if (!trade.has("reports")) {
            trade.add("reports", new JsonArray());
        }
        trade.getAsJsonArray("reports").add(report);
        String[][] goods = {{"goodsNum", "goodsnumber"}, {"loadRate", "loadingrate"}, {"goodsWeight", "goodsweight"},
                {"images", "loadimages"}, {"packingCharge", "packingcharge"}, {"serial", "serial"}};
        for (String[] g : goods) {
            if (!req.param(g[0], "").isEmpty()) {
                trade.addProperty(g[1], req.param(g[0]));
            }
        }
        // The status goes last: a reader that sees the new status also sees what came with it.
        trade.addProperty("status", to);
        return ok("");
    }
}
