/*
 * Stand-in for the backend's push endpoints (ehuodiApi/pushcs/*), part of the BackendServer
 * stand-in: the MQTT channel's initData / bind / unbind, the receipt callback, and the server-side
 * message centre (unread count, message list and read marks over the "messages" table: number is
 * the link a message opens, data its shared details). Devices that registered are the rows of
 * "push_devices", those that bound themselves of "push_bindings"; receipts go to "push_receipts".
 * push() is the backend's own push to a driver, published on the MQTT broker (mosquitto, 127.0.0.1:1883).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import basic.ProtbufClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;

import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register() {
        // A device registers its push channel ("push_devices", one row a device and app); the MQTT
        // channel binds only after this answer's message says the init succeeded.
        on("ehuodiApi/pushcs/initData", false, req -> {
            String[] fields = {"did", "uuid", "tag", "alias", "appName", "channelType", "version"};
            for (String f : new String[]{"did", "appName", "channelType"}) {
                if (req.param(f, "").isEmpty()) {
                    return fail("初始化失败：缺少" + f);
                }
            }
            JsonObject device = null;
            for (JsonElement e : store("push_devices")) {
                if (req.param("did").equals(str(e.getAsJsonObject(), "did")) && req.param("appName").equals(str(e.getAsJsonObject(), "appName"))) {
                    device = e.getAsJsonObject();
                }
            }
            if (device == null) {
                device = new JsonObject();
                store("push_devices").add(device);
            }
            for (String f : fields) {
                device.addProperty(f, req.param(f, ""));
            }
            JsonObject answer = ok("");
            answer.addProperty("msg", "初始化成功");
            return answer;
        });
        // Marks the party's messages of the comma-separated guids read.
        on("ehuodiApi/pushcs/batchMsgMark", true, req -> {
            List<String> guids = Arrays.asList(req.param("guidList", "").split(","));
            int marked = 0;
            for (JsonObject row : messages(str(req.user(), "partyid"), null)) {
                if (guids.contains(str(row, "messageid"))) {
                    row.addProperty("hasread", "1");
                    marked++;
                }
            }
            return marked == 0 ? fail("消息不存在") : ok("");
        });
        on("ehuodiApi/pushcs/bind", false, req -> {
            unbind(req.param("uuid"), req.param("partyid"));
            JsonObject row = new JsonObject();
            row.addProperty("uuid", req.param("uuid"));
            row.addProperty("partyid", req.param("partyid"));
            row.addProperty("appName", req.param("appName"));
            row.addProperty("channelType", req.param("channelType"));
            store("push_bindings").add(row);
            return ok("");
        });
        on("ehuodiApi/pushcs/unbind", false, req -> {
            unbind(req.param("uuid"), req.param("partyid"));
            return ok("");
        });
        on("ehuodiApi/pushcs/receiveCallback", false, req -> {
            JsonObject row = new JsonObject();
            row.addProperty("guid", req.param("guid"));
            row.addProperty("channelType", req.param("channelType"));
            row.addProperty("pushFinishTime", req.param("pushFinishTime"));
            store("push_receipts").add(row);
            return ok("");
        });
        on("ehuodiApi/pushcs/countUnreadMsg", true, req -> {
            int count = 0;
            for (JsonObject row : messages(str(req.user(), "partyid"), req.param("messageType"))) {
                if (!"1".equals(str(row, "hasread"))) {
                    count++;
                }
            }
            return ok(String.valueOf(count), count);
        });
        on("ehuodiApi/pushcs/pullMsgList", true, req -> {
            List<JsonObject> rows = messages(str(req.user(), "partyid"), req.param("messageType"));
            int skip = Integer.parseInt(req.param("skipCount", "0"));
            int size = Integer.parseInt(req.param("pageSize", "10"));
            JsonArray page = new JsonArray();
            for (int i = skip; i < rows.size() && i < skip + size; i++) {
                JsonObject row = rows.get(i);
                JsonObject content = new JsonObject();
                content.addProperty("messagetype", str(row, "messagetype"));
                content.addProperty("notifytitle", str(row, "title"));
                content.addProperty("notifycontent", str(row, "content"));
                content.addProperty("datetime", str(row, "createdate"));
                // the link a row opens (an order or goods number) and its shared details
                content.addProperty("number", str(row, "number"));
                content.add("data", row.get("data"));
                JsonObject record = new JsonObject();
                record.addProperty("guid", Long.parseLong(str(row, "messageid")));
                record.addProperty("partyid", str(row, "partyid"));
                record.addProperty("appName", req.param("appName"));
                record.add("content", content);
                record.addProperty("createTime", str(row, "createdate"));
                record.addProperty("hasRead", str(row, "hasread"));
                page.add(record);
            }
            return ok(page, rows.size());
        });
    }

    /**
     * Pushes a message (type, title, the order or goods number, details) to the party: one frame as the
     * app's MQTT client reads it (a MsgsPack holding one ClientMsg, its body the message's JSON, uncompressed)
     * on the single-push topic of each operator id his devices registered ("10001" + did + "11-s"). It goes
     * out beside the answer; with no broker it is not delivered.
     */
    static void push(String partyId, String type, String title, String number, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("messagetype", type);
        message.addProperty("notifytitle", title);
        message.addProperty("notifycontent", title);
        message.addProperty("number", number);
        message.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.add("data", data);
        ProtbufClient.Msgs msgs = ProtbufClient.Msgs.newBuilder().addMsgList(ProtbufClient.ClientMsg.newBuilder()
                .setMtype(1).setMsgid(UUID.randomUUID().toString()).setBody(ByteString.copyFromUtf8(message.toString())).build()).build();
        byte[] frame = ProtbufClient.MsgsPack.newBuilder().setBody(msgs.toByteString()).build().toByteArray();
        Set<String> topics = new LinkedHashSet<>();
        for (JsonElement e : store("push_devices")) {
            if (String.valueOf(partyId).equals(str(e.getAsJsonObject(), "alias"))) {
                topics.add("10001" + str(e.getAsJsonObject(), "did") + "11-s");
            }
        }
        new Thread(() -> {
            try {
                MQTT mqtt = new MQTT();
                mqtt.setHost("127.0.0.1", 1883);
                mqtt.setConnectAttemptsMax(0);
                BlockingConnection broker = mqtt.blockingConnection();
                broker.connect();
                for (String topic : topics) {
                    broker.publish(topic, frame, QoS.AT_LEAST_ONCE, false);
                }
                broker.disconnect();
            } catch (Exception e) {
                System.err.println("push not delivered: " + e);
            }
        }).start();
    }

    /** The party's messages; "bizMessage" stands for every type but systemMessage, else a comma list. */
    private static List<JsonObject> messages(String partyId, String types) {
        List<String> wanted = types == null || types.isEmpty() ? null : Arrays.asList(types.split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store("messages")) {
            JsonObject row = e.getAsJsonObject();
            String type = str(row, "messagetype");
            boolean match = wanted == null || wanted.contains(type)
                    || (wanted.contains("bizMessage") && !"systemMessage".equals(type));
            if (match && partyId != null && partyId.equals(str(row, "partyid"))) {
                out.add(row);
            }
        }
        return out;
    }

    private static void unbind(String uuid, String partyId) {
        for (Iterator<JsonElement> it = store("push_bindings").iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (String.valueOf(uuid).equals(str(row, "uuid")) && String.valueOf(partyId).equals(str(row, "partyid"))) {
                it.remove();
            }
        }
    }
}
