/*
 * Stand-in for the backend endpoints of the home sub-screens (weekly statistics, binding the
 * service city), part of the BackendServer stand-in.
 *
 * Weekly figures are counted from the driver's seed "orders" (topartyid, tradedate, status): a
 * week holds the orders dealt in it, those with status 主动拒单/超时拒单 are refusals, the rest
 * trades. The bound city is kept on the user as cityname/citycode.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static server.BackendServer.findAll;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.str;

public final class Home2Endpoints {

    private static final long WEEK = 7L * 24 * 3600 * 1000;

    private Home2Endpoints() {
    }

    static void register() {
        // One entry per week, counted back from dateend to datestart, oldest first.
        on("temporderscs/selectDataOfWeekStaticInfo", true, req -> {
            JsonArray orders = findAll("orders", "topartyid", str(req.user(), "partyid"));
            Date start = parse(req.param("datestart", ""));
            Date end = parse(req.param("dateend", ""));
            JsonArray weeks = new JsonArray();
            if (start == null || end == null) {
                return ok(weeks);
            }
            for (long to = end.getTime(); to > start.getTime(); to -= WEEK) {
                long from = Math.max(to - WEEK, start.getTime());
                int dispatched = 0, active = 0, timeout = 0;
                for (JsonElement e : orders) {
                    Date d = parse(str(e.getAsJsonObject(), "tradedate"));
                    if (d == null || d.getTime() < from || d.getTime() > to) {
                        continue;
                    }
                    dispatched++;
                    String status = str(e.getAsJsonObject(), "status");
                    if ("主动拒单".equals(status)) {
                        active++;
                    } else if ("超时拒单".equals(status)) {
                        timeout++;
                    }
                }
                int traded = dispatched - active - timeout;
                JsonObject week = new JsonObject();
                week.addProperty("datestart", format(new Date(from)));
                week.addProperty("dateend", format(new Date(to)));
                week.addProperty("dispatchcount", String.valueOf(dispatched));
                week.addProperty("tradecount", String.valueOf(traded));
                week.addProperty("refusecount", String.valueOf(active + timeout));
                week.addProperty("activerefusecount", String.valueOf(active));
                week.addProperty("outtimerefusecount", String.valueOf(timeout));
                week.addProperty("dispatchrating", dispatched == 0 ? "0" : String.valueOf(traded * 100 / dispatched));
                JsonArray older = new JsonArray();
                older.add(week);
                older.addAll(weeks);
                weeks = older;
            }
            return ok(weeks);
        });

        on("ehuodiApi/goodstaxiownercs/updateCityInfoByPartyIdNew", true, req -> {
            JsonObject user = req.user();
            user.addProperty("cityname", req.param("cityname", ""));
            user.addProperty("citycode", req.param("citycode", ""));
            return ok("");
        });
    }

    private static Date parse(String text) {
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
