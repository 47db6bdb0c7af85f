/*
 * Stand-in for the backend endpoints of the home screens (bound city, on/off duty, check-in,
 * ranking, weekly statistics, push preferences, part-load volume, banners, the unrated-order badge,
 * the heat map) and of the old home (its goods list and grab, income by period), part of the
 * BackendServer stand-in.
 *
 * Reads the seed tables "users", "vehicles", "goods" and "orders" (an order's driver is topartyid,
 * its income driverincome); keeps on the user: action (上班/下班), pushconfig, tagsid, checkins (dates);
 * on the vehicle: surplusvolume. Banners and popups are the rows of "drumbeatings" (type, clientid,
 * img, url); a check-in earns the reward of "checkin_rewards" (days in a row, amount of gold beans).
 */
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.findAll;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register() {
        registerOldHome();
        on("partymanagecs/selectCityCodeByPartyId", true, req -> {
            JsonObject user = req.user();
            if (str(user, "cityname") == null || str(user, "cityname").isEmpty()) {
                return fail("该会员未绑定城市");
            }
            JsonObject city = new JsonObject();
            city.addProperty("cityname", str(user, "cityname"));
            city.addProperty("citycode", str(user, "citycode"));
            city.addProperty("entityid", str(user, "citycode"));
            return ok(city);
        });

        on("goodstaxiappcs/insertActionLogByPartyId", true, req -> {
            JsonObject user = req.user();
            user.addProperty("action", req.param("action", ""));
            JsonObject log = new JsonObject();
            log.addProperty("partyid", str(user, "partyid"));
            log.addProperty("action", str(user, "action"));
            log.addProperty("createdate", now());
            return ok(log);
        });

        // Top three drivers by the income of their orders.
        on("goodstaxiappcs/selectTopRank", true, req -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : byIncome()) {
                if (list.size() == 3) {
                    break;
                }
                JsonObject item = new JsonObject();
                item.addProperty("partyid", Integer.parseInt(str(user, "partyid")));
                item.addProperty("amount", String.valueOf(income(str(user, "partyid"))));
                item.addProperty("url", str(user, "headimageurl"));
                item.addProperty("realname", str(user, "realname"));
                list.add(item);
            }
            JsonObject summary = new JsonObject();
            String partyId = str(req.user(), "partyid");
            summary.addProperty("amount", String.valueOf(income(partyId)));
            summary.addProperty("tradecount", findAll("orders", "topartyid", partyId).size());
            summary.add("list", list);
            return ok(summary);
        });

        on("ehuodiApi/goodstaxiappcs/selectRankList", true, req -> {
            JsonArray list = new JsonArray();
            int rank = 1;
            for (JsonObject user : byIncome()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("rank", String.valueOf(rank++));
                entry.addProperty("partyid", str(user, "partyid"));
                entry.addProperty("realname", str(user, "realname"));
                entry.addProperty("amount", String.valueOf(income(str(user, "partyid"))));
                entry.addProperty("imageurl", str(user, "headimageurl"));
                list.add(entry);
            }
            JsonObject data = new JsonObject();
            data.add("huodiranklist", list);
            return ok(data);
        });

        // This week (from Monday): the orders dealt, those taken (tradesum), their income and the share taken.
        on("carseascs/selectDataOfWeekStatic", true, req -> {
            Calendar monday = Calendar.getInstance();
            monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            monday.set(Calendar.HOUR_OF_DAY, 0);
            monday.set(Calendar.MINUTE, 0);
            monday.set(Calendar.SECOND, 0);
            Date sunday = new Date(monday.getTimeInMillis() + 7L * 24 * 3600 * 1000 - 1000);
            List<JsonObject> orders = HomeSubScreenEndpoints.ordersBetween(req.user(), monday.getTime(), sunday);
            int traded = 0;
            double income = 0;
            for (JsonObject o : orders) {
                if ("1".equals(HomeSubScreenEndpoints.responseCode(o)) && !"已取消".equals(str(o, "status"))) {
                    traded++;
                    income += Double.parseDouble(str(o, "driverincome"));
                }
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("tradecount", orders.size());
            stats.addProperty("tradesum", traded);
            stats.addProperty("weekincome", income);
            stats.addProperty("dispatchrating", orders.isEmpty() ? "0" : String.valueOf(traded * 100 / orders.size()));
            return ok(stats);
        });

        on("carseascs/selectDriverPushConfig", true, req -> {
            JsonObject user = req.user();
            JsonObject settings = new JsonObject();
            settings.addProperty("pushconfig", str(user, "pushconfig") == null ? "" : str(user, "pushconfig"));
            settings.addProperty("tagsid", str(user, "tagsid") == null ? "" : str(user, "tagsid"));
            return ok(settings);
        });
        on("carseascs/updatePushConfig", true, req -> {
            JsonObject user = req.user();
            user.addProperty("pushconfig", req.param("pushconfig", ""));
            return ok("");
        });

        on("partLoadApi/mergetradecs/selectSurplusVolume", true, req -> {
            JsonObject vehicle = find("vehicles", "partyid", str(req.user(), "partyid"));
            if (vehicle == null) {
                return fail("未填写车辆信息");
            }
            JsonObject capacity = new JsonObject();
            String max = maxVolume(vehicle);
            capacity.addProperty("maxvolume", max);
            capacity.addProperty("surplusvolume", str(vehicle, "surplusvolume") == null ? max : str(vehicle, "surplusvolume"));
            capacity.addProperty("busystatus", "下班".equals(str(req.user(), "action")) ? "0" : "1");
            capacity.addProperty("carstruct", str(vehicle, "carstruct"));
            return ok(capacity);
        });
        on("partLoadApi/mergetradecs/updateSurplusVolume", true, req -> {
            JsonObject vehicle = find("vehicles", "partyid", str(req.user(), "partyid"));
            if (vehicle == null) {
                return fail("未填写车辆信息");
            }
            vehicle.addProperty("surplusvolume", req.param("capacities", ""));
            return ok("");
        });

        // Check-in: only on duty, once a day; count is the run of consecutive days.
        on("checkinrecordcs/selectCheckInTodayByPartyId", true, req -> {
            JsonObject user = req.user();
            if (!"上班".equals(str(user, "action"))) {
                return ok("CHECKIN-1", consecutiveDays(user));
            }
            return ok(checkins(user).contains(new JsonPrimitive(today())) ? "CHECKIN-5" : "CHECKIN-6", consecutiveDays(user));
        });
        on("checkinrecordcs/insertCheckInRecord", true, req -> {
            JsonObject user = req.user();
            if (!"上班".equals(str(user, "action"))) {
                return fail("点击上班，再来签到吧");
            }
            if (checkins(user).contains(new JsonPrimitive(today()))) {
                return fail("今天已签到");
            }
            checkins(user).add(today());
            // The reward of the longest run of days in "checkin_rewards" that the driver has reached,
            // booked in his gold-bean ledger.
            int days = consecutiveDays(user), amount = 0, reached = 0;
            for (JsonElement e : store("checkin_rewards")) {
                int need = e.getAsJsonObject().get("days").getAsInt();
                if (need <= days && need >= reached) {
                    reached = need;
                    amount = e.getAsJsonObject().get("amount").getAsInt();
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("partyid", str(user, "partyid"));
            bean.addProperty("createdate", now());
            bean.addProperty("detailtype", "签到");
            bean.addProperty("beanchange", "+" + amount);
            JsonArray ledger = store("golden_beans");
            ledger.add(bean);
            for (int i = ledger.size() - 1; i > 0; i--) {
                ledger.set(i, ledger.get(i - 1));
            }
            ledger.set(0, bean);
            JsonObject reward = new JsonObject();
            reward.addProperty("amount", amount);
            return ok(reward, days);
        });

        // The stored campaigns ("drumbeatings") of the asked type (banner or popups) for the client; an
        // image kept on this server is given its full URL.
        on("drumbeatingcs/selectUsingDrumbeatingList", false, req -> {
            String type = req.param("type", "banner");
            JsonArray images = new JsonArray();
            for (JsonElement e : store("drumbeatings")) {
                JsonObject row = e.getAsJsonObject();
                if (type.equals(str(row, "type")) && req.param("clientid", "").equals(str(row, "clientid"))) {
                    JsonObject image = row.deepCopy();
                    if (!str(row, "img").startsWith("http")) {
                        image.addProperty("img", BackendServer.url(str(row, "img")));
                    }
                    images.add(image);
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("code", type);
            list.add("imglist", images);
            JsonObject data = new JsonObject();
            data.add(type, list);
            return ok(data);
        });

        // The check-in dialog's advert: the stored campaign of the asked ad type, its image under "signadimage" and
        // the page it links to under "detailimage"; none stored answers a message and no data.
        on("adcs/selectSignAd", true, req -> {
            JsonObject ad = find("drumbeatings", "type", req.param("adtype", ""));
            if (ad == null) {
                JsonObject none = ok(null);
                none.addProperty("msg", "暂无广告");
                return none;
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("signadimage", str(ad, "img").startsWith("http") ? str(ad, "img") : BackendServer.url(str(ad, "img")));
            detail.add("detailimage", ad.get("url"));
            JsonObject data = new JsonObject();
            data.add("addetail", detail);
            return ok(data);
        });

        // Finished orders the driver has not rated yet.
        on("goodstaxiappcs/selectNoEvaluationCountByPartyid", true, req -> {
            int count = 0;
            for (JsonElement e : findAll("orders", "topartyid", str(req.user(), "partyid"))) {
                JsonObject order = e.getAsJsonObject();
                if ("已完成".equals(str(order, "status")) && "未评价".equals(str(order, "evaluatestatus"))) {
                    count++;
                }
            }
            return ok(String.valueOf(count));
        });
    }

    /** The heat map, the old home's goods list and grab (FindGood, SupplyDetails) and its income by period. */
    static void registerOldHome() {
        // The origins of the open goods sources inside the map's box.
        on("goodsseascs/selectThermodynamicCharByDriver", true, req -> {
            double minLng = Double.parseDouble(req.param("minlon")), maxLng = Double.parseDouble(req.param("maxlon"));
            double minLat = Double.parseDouble(req.param("minlat")), maxLat = Double.parseDouble(req.param("maxlat"));
            JsonArray points = new JsonArray();
            for (JsonElement e : store("goods")) {
                JsonObject goods = e.getAsJsonObject();
                double lng = Double.parseDouble(str(goods, "fromlongitude")), lat = Double.parseDouble(str(goods, "fromlatitude"));
                if ("0".equals(str(goods, "status")) && lng >= minLng && lng <= maxLng && lat >= minLat && lat <= maxLat) {
                    JsonObject point = new JsonObject();
                    point.addProperty("fromLatitude", lat);
                    point.addProperty("fromLongitude", lng);
                    points.add(point);
                }
            }
            return ok(points);
        });

        // The open goods sources, nearest to the driver (lat, lon) first, a page at a time; a driver
        // whose vehicle has no length is sent to fill it in (code CL_001).
        on("goodstaxiappcs/selectGoodsSourceByDriver", true, req -> {
            JsonObject vehicle = find("vehicles", "partyid", str(req.user(), "partyid"));
            if (vehicle == null || str(vehicle, "carlong") == null || str(vehicle, "carlong").isEmpty()) {
                return coded(false, "需要设置车长", "CL_001");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store("goods")) {
                JsonObject goods = e.getAsJsonObject();
                if ("0".equals(str(goods, "status"))) {
                    JsonObject seas = ExploreEndpoints.offer(goods);
                    seas.addProperty("budgetcost", str(goods, "amount"));
                    seas.addProperty("bonus", str(goods, "bonus") == null ? "0" : str(goods, "bonus"));
                    seas.addProperty("distance", String.valueOf(Math.round(metres(req.param("lat"), req.param("lon"), goods))));
                    JsonObject row = new JsonObject();
                    row.add("goodsseas", seas);
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Double.compare(Double.parseDouble(str(a.getAsJsonObject("goodsseas"), "distance")),
                    Double.parseDouble(str(b.getAsJsonObject("goodsseas"), "distance"))));
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            return BackendServer.page(req, list, "10");
        });
        // Whether a goods source can still be grabbed: open ones are shown in detail (code GN002).
        on("goodstaxiappcs/selectGoodsIsAbleToGrab", true, req -> {
            JsonObject goods = find("goods", "goodssourcenumber", req.param("goodssourcenumber"));
            return goods != null && "0".equals(str(goods, "status")) ? coded(true, "货源可抢", "GN002") : coded(false, "货源已被抢", "");
        });
        // The grab of the old screens: an open goods source becomes the driver's order at once.
        on("goodstaxiappcs/updateOfferIsCalled", true, req -> {
            JsonObject goods = find("goods", "goodsseasid", req.param("goodsseasid"));
            if (goods == null || !"0".equals(str(goods, "status"))) {
                return fail("货源已被抢");
            }
            ExploreEndpoints.take(goods, str(req.user(), "partyid"));
            return ok("");
        });
        // The grab's outcome, polled by Main: the driver's order of that goods source (with the text Main
        // answers with its "查看订单" button), or that another driver took it.
        on("goodstaxiappcs/selectIsExistTradeByGoodsSeasId", true, req -> {
            JsonObject goods = find("goods", "goodsseasid", req.param("goodsseasid"));
            if (goods == null) {
                return fail("货源不存在");
            }
            String partyId = str(req.user(), "partyid");
            for (JsonElement e : findAll("orders", "goodssourcenumber", str(goods, "goodssourcenumber"))) {
                if (partyId.equals(str(e.getAsJsonObject(), "topartyid"))) {
                    JsonObject env = ok(e);
                    env.addProperty("msg", "恭喜您，又一单生意到手，快去联系货主吧");
                    return env;
                }
            }
            if (!"0".equals(str(goods, "status"))) {
                return fail("货源已被其他司机抢走");
            }
            JsonObject env = ok("");
            env.addProperty("msg", "抢单中,请稍等");
            return env;
        });
        // The old home's check that this app is the driver's online one; the device is kept.
        on("goodstaxiappcs/checkOnlineApp", true, req -> {
            req.user().addProperty("imei", req.param("imei", ""));
            return ok("");
        });

        // Income between datestart and dateend (no date: no bound): the driver's taken orders of those
        // days, one row per week (Monday to Sunday, newest first), with the period's total.
        on("goodstaxiappcs/selectPeriodList", true, req -> {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.US);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date from = req.param("datestart", "").isEmpty() ? new Date(0) : in.parse(req.param("datestart"));
            Date to = req.param("dateend", "").isEmpty() ? new Date(Long.MAX_VALUE) : in.parse(req.param("dateend"));
            List<JsonObject> orders = HomeSubScreenEndpoints.ordersBetween(req.user(), from, to);
            java.util.TreeMap<String, double[]> weeks = new java.util.TreeMap<>(Collections.reverseOrder());
            double total = 0;
            for (JsonObject o : orders) {
                if (!"1".equals(HomeSubScreenEndpoints.responseCode(o)) || "已取消".equals(str(o, "status"))) {
                    continue;
                }
                Calendar monday = Calendar.getInstance();
                monday.setTime(HomeSubScreenEndpoints.parse(str(o, "tradedate")));
                monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                double[] sums = weeks.computeIfAbsent(day.format(monday.getTime()), k -> new double[4]);
                String[] parts = {"driverincome", "subsidy", "reparation", "cashredpacket"};
                for (int i = 0; i < 4; i++) {
                    double v = str(o, parts[i]) == null ? 0 : Double.parseDouble(str(o, parts[i]));
                    sums[i] += v;
                    total += v;
                }
            }
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<String, double[]> w : weeks.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("startdate", w.getKey());
                row.addProperty("enddate", day.format(new Date(day.parse(w.getKey()).getTime() + 6L * 24 * 3600 * 1000)));
                row.addProperty("payment", String.valueOf(w.getValue()[0]));
                row.addProperty("subsidy", String.valueOf(w.getValue()[1]));
                row.addProperty("reparation", String.valueOf(w.getValue()[2]));
                row.addProperty("cashredpacket", String.valueOf(w.getValue()[3]));
                list.add(row);
            }
            JsonObject page = BackendServer.page(req, list, "5");
            JsonObject income = new JsonObject();
            income.addProperty("totalamount", String.valueOf(total));
            income.add("list", page.get("data"));
            page.add("data", income);
            return page;
        });
    }

    /** An answer whose data carries the code the old screens read. */
    private static JsonObject coded(boolean success, String msg, String code) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        JsonObject env = success ? ok(data) : fail(msg);
        env.addProperty("msg", msg);
        env.add("data", data);
        return env;
    }

    /** Metres from a position (lat, lng as sent; 0 when missing) to a goods source's origin. */
    private static double metres(String lat, String lng, JsonObject goods) {
        try {
            return DistanceUtil.getDistance(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)),
                    new LatLng(Double.parseDouble(str(goods, "fromlatitude")), Double.parseDouble(str(goods, "fromlongitude"))));
        } catch (Exception e) {
            return 0;
        }
    }

    private static double income(String partyId) {
        double sum = 0;
        for (JsonElement e : findAll("orders", "topartyid", partyId)) {
            try {
                sum += Double.parseDouble(str(e.getAsJsonObject(), "driverincome"));
            } catch (Exception ignored) {
            }
        }
        return sum;
    }

    private static List<JsonObject> byIncome() {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : store("users")) {
            users.add(e.getAsJsonObject());
        }
        Collections.sort(users, (a, b) -> Double.compare(income(str(b, "partyid")), income(str(a, "partyid"))));
        return users;
    }

    /** Length x width x height in mm, as cubic metres with one decimal. */
    private static String maxVolume(JsonObject vehicle) {
        try {
            double m3 = Double.parseDouble(str(vehicle, "carlong")) * Double.parseDouble(str(vehicle, "carwidth"))
                    * Double.parseDouble(str(vehicle, "carhigh")) / 1e9;
            return String.format(Locale.US, "%.1f", m3);
        } catch (Exception e) {
            return "0";
        }
    }

    private static JsonArray checkins(JsonObject user) {
        if (!user.has("checkins")) {
            user.add("checkins", new JsonArray());
        }
        return user.getAsJsonArray("checkins");
    }

    private static int consecutiveDays(JsonObject user) {
        JsonArray days = checkins(user);
        Calendar day = Calendar.getInstance();
        if (!days.contains(new JsonPrimitive(format(day.getTime())))) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        int count = 0;
        while (days.contains(new JsonPrimitive(format(day.getTime())))) {
            count++;
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return count;
    }

    private static String today() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
