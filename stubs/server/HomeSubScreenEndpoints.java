/*
 * Stand-in for the backend endpoints of the home sub-screens (weekly statistics, binding the
 * service city), part of the BackendServer stand-in.
 *
 * Weekly figures are counted from the driver's seed "orders" (topartyid, tradedate, status,
 * ordertype): a week holds the orders dealt in it, those with status 主动拒单/超时拒单 are
 * refusals, the rest trades. The bound city is kept on the user as cityname/citycode; the city
 * search reads the "open_cities" table.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.BackendServer.findAll;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class HomeSubScreenEndpoints {

    private static final long WEEK = 7L * 24 * 3600 * 1000;

    private HomeSubScreenEndpoints() {
    }

    static void register() {
        // One entry per week, counted back from dateend to datestart, oldest first.
        on("temporderscs/selectDataOfWeekStaticInfo", true, req -> weeks(req, (week, orders) -> {
            int active = count(orders, "2"), timeout = count(orders, "3");
            int traded = orders.size() - active - timeout;
            week.addProperty("dispatchcount", String.valueOf(orders.size()));
            week.addProperty("tradecount", String.valueOf(traded));
            week.addProperty("refusecount", String.valueOf(active + timeout));
            week.addProperty("activerefusecount", String.valueOf(active));
            week.addProperty("outtimerefusecount", String.valueOf(timeout));
            week.addProperty("dispatchrating", orders.isEmpty() ? "0" : String.valueOf(traded * 100 / orders.size()));
        }));
        // Orders per week: dealt, traded, dispatched by the platform (ordertype 调度) or grabbed.
        on("temporderscs/selectTradeDataOfWeekStaticInfo", true, req -> weeks(req, (week, orders) -> {
            int traded = orders.size() - count(orders, "2") - count(orders, "3");
            int dispatched = 0;
            for (JsonObject o : orders) {
                if ("调度".equals(str(o, "ordertype"))) {
                    dispatched++;
                }
            }
            week.addProperty("receivecount", String.valueOf(orders.size()));
            week.addProperty("tradesum", String.valueOf(traded));
            week.addProperty("admindispatchcount", String.valueOf(dispatched));
            week.addProperty("grapcount", String.valueOf(orders.size() - dispatched));
        }));
        // The week's orders, of one response code (isresponse "" = all), a page at a time.
        on("temporderscs/selectWeekStaticGoodsList", true, req -> {
            String code = req.param("isresponse", "");
            List<JsonObject> orders = ordersBetween(req.user(), parse(req.param("datestart", "")), parse(req.param("dateend", "")));
            JsonArray page = new JsonArray();
            int skip = Integer.parseInt(req.param("skipCount", "0"));
            int size = Integer.parseInt(req.param("pageSize", "10"));
            int n = 0;
            for (JsonObject o : orders) {
                if (!code.isEmpty() && !code.equals(responseCode(o))) {
                    continue;
                }
                if (n++ < skip || page.size() >= size) {
                    continue;
                }
                JsonObject row = o.deepCopy();
                row.addProperty("isresponse", responseCode(o));
                page.add(row);
            }
            return ok(page, n);
        });
        // Cities (level 2) whose name holds the keyword, from the open-city table.
        on("administrativeMapcs/selectAdministrativeByKeyword", false, req -> {
            JsonArray cities = new JsonArray();
            String keyword = req.param("keyword", "");
            for (JsonElement e : store("open_cities")) {
                String name = str(e.getAsJsonObject(), "cityname");
                if (name != null && !keyword.isEmpty() && name.contains(keyword)) {
                    JsonObject city = new JsonObject();
                    city.addProperty("city", name);
                    city.addProperty("level", 2);
                    cities.add(city);
                }
            }
            return ok(cities);
        });

        on("ehuodiApi/goodstaxiownercs/updateCityInfoByPartyIdNew", true, req -> {
            JsonObject user = req.user();
            user.addProperty("cityname", req.param("cityname", ""));
            user.addProperty("citycode", req.param("citycode", ""));
            return ok("");
        });
    }

    private interface WeekFigures {
        void fill(JsonObject week, List<JsonObject> orders);
    }

    private static Object weeks(BackendServer.Request req, WeekFigures figures) {
        Date start = parse(req.param("datestart", ""));
        Date end = parse(req.param("dateend", ""));
        List<JsonObject> weeks = new ArrayList<>();
        if (start != null && end != null) {
            for (long to = end.getTime(); to > start.getTime(); to -= WEEK) {
                Date from = new Date(Math.max(to - WEEK, start.getTime()));
                JsonObject week = new JsonObject();
                week.addProperty("datestart", format(from));
                week.addProperty("dateend", format(new Date(to)));
                figures.fill(week, ordersBetween(req.user(), from, new Date(to)));
                weeks.add(0, week);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject w : weeks) {
            out.add(w);
        }
        return ok(out);
    }

    /** The driver's orders dealt between from and to (both ends included). */
    static List<JsonObject> ordersBetween(JsonObject user, Date from, Date to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : findAll("orders", "topartyid", str(user, "partyid"))) {
            Date d = parse(str(e.getAsJsonObject(), "tradedate"));
            if (d != null && from != null && to != null && !d.before(from) && !d.after(to)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** 1 = taken, 2 = refused by the driver (主动拒单), 3 = refused on time-out (超时拒单). */
    static String responseCode(JsonObject order) {
        String status = str(order, "status");
        return "主动拒单".equals(status) ? "2" : "超时拒单".equals(status) ? "3" : "1";
    }

    private static int count(List<JsonObject> orders, String code) {
        int n = 0;
        for (JsonObject o : orders) {
            if (code.equals(responseCode(o))) {
                n++;
            }
        }
        return n;
    }

    static Date parse(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        try {
            return text.length() >= 19
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text)
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
