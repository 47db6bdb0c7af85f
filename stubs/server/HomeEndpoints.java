/*
 * Stand-in for the backend endpoints of the home screens (bound city, on/off duty, check-in,
 * ranking, weekly statistics, push preferences, part-load volume, banners, the unrated-order badge),
 * part of the BackendServer stand-in.
 *
 * Reads the seed tables "users", "vehicles" and "orders" (an order's driver is topartyid, its
 * income driverincome); keeps on the user: action (上班/下班), pushconfig, tagsid, checkins (dates);
 * on the vehicle: surplusvolume. Banners come from the seed's optional "banners" list.
 */
package server;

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
import static server.BackendServer.seedValue;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register() {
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

        on("carseascs/selectDataOfWeekStatic", true, req -> {
            JsonObject user = req.user();
            JsonArray orders = findAll("orders", "topartyid", str(user, "partyid"));
            JsonObject stats = new JsonObject();
            stats.addProperty("tradecount", orders.size());
            stats.addProperty("tradesum", orders.size());
            stats.addProperty("weekincome", income(str(user, "partyid")));
            stats.addProperty("dispatchrating", str(user, "positiverating") == null ? "0" : str(user, "positiverating"));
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
            JsonObject reward = new JsonObject();
            reward.addProperty("amount", 0);
            return ok(reward, consecutiveDays(user));
        });

        on("drumbeatingcs/selectUsingDrumbeatingList", false, req -> {
            JsonArray banners = seedValue("banners") != null ? seedValue("banners").getAsJsonArray() : new JsonArray();
            JsonObject banner = new JsonObject();
            banner.addProperty("code", req.param("code", ""));
            banner.add("imglist", banners);
            JsonObject data = new JsonObject();
            data.add("banner", banner);
            data.add("popups", new JsonArray());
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
