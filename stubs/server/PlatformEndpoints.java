/*
 * Stand-in for the backend endpoints of the platform modules (location reports and trajectories,
 * the app-update offer and its download, the customer-service user form), part of the BackendServer
 * stand-in.
 *
 * Tables: "location_updates" (one row per position report), "trajectories" (one row per uploaded
 * point), "app_versions" (update offers: appkey, versioncode and the UpgradeInfo fields), "app_files"
 * (name, and content as text or base64 as bytes: the files behind the offers' download URLs (app
 * packages, log policies), served at appupdate/download?name=), "log_tasks" (a log upload task by
 * businesslogtaskid, with the last status its device reported and, in "states", all it reported), "log_files" (the uploaded log archives:
 * businesslogtaskid, uuid, businesstype, name, base64).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class PlatformEndpoints {

    private PlatformEndpoints() {
    }

    static void register() {
        // The driver's last position, kept on the user and logged.
        on("goodstaxiappcs/updateLocationInfomation", false, req -> {
            JsonObject row = new JsonObject();
            row.addProperty("partyid", req.param("partyid", ""));
            row.addProperty("longitude", req.param("longitude", ""));
            row.addProperty("latitude", req.param("latitude", ""));
            row.addProperty("time", System.currentTimeMillis());
            store("location_updates").add(row);
            JsonObject user = find("users", "partyid", req.param("partyid"));
            if (user != null) {
                user.addProperty("longitude", req.param("longitude", ""));
                user.addProperty("latitude", req.param("latitude", ""));
            }
            return ok("");
        });
        // A batch of trajectory points: every point is stored with the party and device.
        on("lbsmemcachecs/insertExtSign", false, req -> {
            String points = req.param("locationinfo");
            if (points == null || req.param("partyid", "").isEmpty()) {
                return fail("参数错误");
            }
            JsonArray list = JsonParser.parseString(points).getAsJsonArray();
            if (!String.valueOf(list.size()).equals(req.param("count"))) {
                return fail("count不符");
            }
            for (JsonElement e : list) {
                JsonObject point = e.getAsJsonObject().deepCopy();
                point.addProperty("partyid", req.param("partyid"));
                point.addProperty("deviceid", req.param("deviceid", ""));
                store("trajectories").add(point);
            }
            return ok(new JsonObject());
        });
        // The newest offer for this app key that is newer than the caller's version code, or none.
        on("ehuodiappversioncs/selectAppversion", false, req -> {
            String appkey = req.param("appkey", "");
            long current = parse(req.param("versioncode"));
            JsonObject best = null;
            for (JsonElement e : store("app_versions")) {
                JsonObject offer = e.getAsJsonObject();
                long code = parse(str(offer, "versioncode"));
                if (appkey.equals(str(offer, "appkey") == null ? "" : str(offer, "appkey")) && code > current
                        && (best == null || code > parse(str(best, "versioncode")))) {
                    best = offer;
                }
            }
            return ok(best);
        });
        on("appupdate/download", false, req -> {
            JsonObject file = find("app_files", "name", req.param("name"));
            if (file == null) {
                throw new IllegalStateException("no such file");
            }
            String base64 = str(file, "base64");
            return base64 != null ? java.util.Base64.getDecoder().decode(base64) : str(file, "content");
        });
        // A log task's status as the device reports it (cmd_get, logs_finding, ..., finish), with its details;
        // the device sends some from parallel threads, so "states" keeps each in the order they came.
        on("grayReleasecs/updateTaskStatus", false, req -> {
            String id = req.param("businesslogtaskid", "");
            if (id.isEmpty() || req.param("status", "").isEmpty()) {
                return fail("参数错误");
            }
            JsonObject task = find("log_tasks", "businesslogtaskid", id);
            if (task == null) {
                task = new JsonObject();
                task.addProperty("businesslogtaskid", id);
                task.add("states", new JsonArray());
                store("log_tasks").add(task);
            }
            for (String f : new String[]{"status", "otherinfo", "partyid", "network", "uuid", "createdate"}) {
                task.addProperty(f, req.param(f, ""));
            }
            task.getAsJsonArray("states").add(req.param("status"));
            return ok("");
        });
        // A log archive of a task (or of the periodic upload), kept with its device and business type.
        on("fileDealcs/uploadFiles", false, req -> {
            byte[] data = req.uploads.get("file");
            if (data == null) {
                return fail("文件为空");
            }
            JsonObject file = new JsonObject();
            for (String f : new String[]{"businesslogtaskid", "uuid", "businesstype"}) {
                file.addProperty(f, req.param(f, ""));
            }
            file.addProperty("name", req.files.get("file"));
            file.addProperty("base64", java.util.Base64.getEncoder().encodeToString(data));
            store("log_files").add(file);
            return ok("");
        });
        // The driver's profile as the customer-service form: name and phone number.
        on("qiyucs/qiyuUserInfo", true, req -> {
            JsonObject user = req.user();
            JsonArray form = new JsonArray();
            form.add(item("0", "real_name", "姓名", str(user, "realname")));
            form.add(item("1", "mobile_phone", "手机", str(user, "mobilenumber")));
            return ok(form);
        });
    }

    private static JsonObject item(String index, String key, String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("index", index);
        o.addProperty("key", key);
        o.addProperty("label", label);
        o.addProperty("value", value);
        o.addProperty("edit", "false");
        return o;
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
