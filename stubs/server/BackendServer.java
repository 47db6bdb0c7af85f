/*
 * Stands in for the app's backend (the HTTP gateway behind the rpc Retrofit interfaces and the
 * InterfaceAddress production_*_url strings), which can't be had. A plain JDK HTTP server on
 * 127.0.0.1 that keeps users, vehicles, goods sources, orders, accounts and messages in memory,
 * seeded from seed.json beside this file, and answers in the envelope the rpc models read:
 * {"result":"success"|"error","count":..,"code":..,"msg":..,"data":..}.
 *
 * Start: java -cp <classes>:<gson.jar> server.BackendServer [port] [seed.json]   (default 18080)
 * Tests: int port = BackendServer.start(0); ApiClient.setBaseUrl("http://127.0.0.1:" + port + "/");
 *
 * A handler may also return a byte[] (a file, sent as is).
 * Adding an endpoint: one line in a static register() of your own class in this package, called
 * at the end of register() below:
 *   BackendServer.on("goodstaxiappcs/selectTopRank", true, req -> BackendServer.ok(...));
 * The boolean asks for a login: calls without a valid app_stoken get the "authorityFailure"
 * envelope. req.param(name) reads query, form, multipart text and top-level JSON body fields;
 * req.user() is the logged-in user; store(table) is a live list of JsonObjects.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    /**
     * Used by main when no port argument is given; tests usually pass 0 to start instead.
     */
    public static final int DEFAULT_PORT = 18080;

    /** Handles one call; returns a JsonElement (sent as JSON) or a String (sent as is). */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /**
     * An endpoint as registered by on: the handler plus whether serve must find a logged-in user
     * for the call's app_stoken first.
     */
    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /**
     * Keyed by path without a leading slash, the form serve derives from the request URI, so a
     * lookup matches what on stored.
     */
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /**
     * Table name to live rows, deep copies of the seed's arrays, so handlers may edit rows freely
     * and reset restores the seeded state.
     */
    private static final Map<String, JsonArray> STORE = new ConcurrentHashMap<>();
    /**
     * Replaced on each reset; non-array values such as "preload" and "splash" are read from here,
     * not from STORE.
     */
    private static JsonObject seed = new JsonObject();
    /** token -> partyid */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** mobile number -> last SMS code sent */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /**
     * serializeNulls keeps members whose value is null in the output, so an envelope always
     * carries count, code and data even when they are unset.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Random RANDOM = new Random();
    private static HttpServer server;

    static {
        // Runs at class load, so every route, including those of the other endpoint classes,
        // exists before the first start or any direct handler call.
        register();
    }

    private BackendServer() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            // Set before start because reset, which start calls, reads the seed path from this
            // property.
            System.setProperty("server.seed", args[1]);
        }
        // Integer.parseInt throws on a non-numeric first argument, ending main before any server
        // starts.
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with a fresh store from the seed; returns the port. */
    public static synchronized int start(int port) throws IOException {
        // A second start first stops the running server and reloads the seed, so each start begins
        // from fresh data.
        close();
        reset();
        // Binds to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context for every path; serve dispatches through ROUTES itself.
        server.createContext("/", BackendServer::serve);
        // A cached pool runs concurrent calls on their own threads, though the handlers themselves
        // still take the class lock one at a time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // With port 0 the system picks a free port, and this returns the one actually bound.
        return server.getAddress().getPort();
    }

    /**
     * Stops the server once the app's calls have ended: under Robolectric (the tests' host) the main
     * looper runs until ApiClient has no call left and their answers are delivered, again while an
     * answer starts another call (5 s at most), so that each answer runs in the test that started it
     * and not in the next test's set-up. Not synchronized: the handlers of those calls lock the class.
     */
    public static void stop() {
        if (server != null) {
            endCalls();
        }
        close();
    }

    /**
     * Looked up by reflection so the class also runs under plain main without Robolectric; when
     * ShadowLooper is absent there is nothing to idle and this returns at once.
     */
    private static void endCalls() {
        Method idle;
        try {
            idle = Class.forName("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper");
        } catch (ReflectiveOperationException e) {
            return;
        }
        // The dispatcher of ApiClient's OkHttp client, whose running and queued counts tell
        // whether the app still has calls in flight.
        okhttp3.Dispatcher calls = com.draleno.module.rpc.ApiClient.getHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                // Counted before idling: if calls were pending, idling may deliver an answer whose
                // callback starts another call, so a single zero count after idling is not enough.
                boolean answered = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
                // Runs the queued main-looper work, which is where the app's callbacks for
                // finished calls are delivered.
                idle.invoke(null);
                // Returns only when the count was zero both before and after idling, meaning no
                // answer was delivered that started a new call; otherwise it waits and tries again
                // until the 5 s deadline.
                if (answered && calls.runningCallsCount() + calls.queuedCallsCount() == 0) {
                    return;
                }
                // Gives the HTTP and OkHttp threads time to finish a call before the next check.
                Thread.sleep(20);
            }
        } catch (InvocationTargetException e) {
            // A RuntimeException thrown by an app callback during idling is rethrown as is so the
            // test sees it; any other cause is wrapped.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void close() {
        if (server != null) {
            // A delay of 0 closes the listener without waiting for open exchanges to finish.
            server.stop(0);
            server = null;
        }
    }

    /** Reloads the store from the seed file, forgets tokens and codes, and makes payments unpaid again. */
    public static synchronized void reset() throws IOException {
        // Reassigning seed here means a file changed between tests is picked up on the next reset
        // or start.
        seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        STORE.clear();
        TOKENS.clear();
        SMS_CODES.clear();
        // The paid flags and wallet codes live in other endpoint classes as static state, so they
        // are cleared here too, or one test's payment would carry into the next.
        MeEndpoints.setPaid(false);
        SchoolEndpoints.setPaid(false);
        WalletEndpoints.setPaid(false);
        WalletEndpoints.forgetCodes();
        com.unionpay.UPPayAssistEx.setPayResult("fail");
        // Only array values become tables; objects and primitives stay in seed for seedValue and
        // the handlers that read seed directly.
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                // deepCopy keeps the seed untouched when handlers edit or add rows, so the next
                // reset starts from the original data.
                STORE.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
            }
        }
    }

    private static String readSeed() throws IOException {
        String path = System.getProperty("server.seed");
        // Order of lookup: the server.seed property, then stubs/server/seed.json relative to the
        // working directory, then the seed.json resource on the classpath.
        File file = path != null ? new File(path) : new File("stubs/server/seed.json");
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IOException("seed.json not found: " + file.getAbsolutePath());
        }
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routing

    /** Adds an endpoint; path without leading slash, e.g. "goodstaxiappcs/selectTopRank". */
    public static void on(String path, boolean auth, Handler handler) {
        // A later on for the same path replaces the earlier route, so the class whose register
        // runs last decides what that path does.
        ROUTES.put(path.startsWith("/") ? path.substring(1) : path, new Route(auth, handler));
    }

    /** The live rows of a table of the seed (users, vehicles, goods, orders, accounts, messages ...). */
    public static JsonArray store(String table) {
        JsonArray rows = STORE.get(table);
        // A table missing from the seed is created empty and stored, so rows added to it later are
        // kept by later store calls.
        if (rows == null) {
            rows = new JsonArray();
            STORE.put(table, rows);
        }
        return rows;
    }

    /** A non-table value of the seed (e.g. "preload"), or null. */
    public static JsonElement seedValue(String key) {
        return seed.get(key);
    }

    /** First row of table whose field equals value, or null. */
    public static JsonObject find(String table, String field, String value) {
        for (JsonElement e : store(table)) {
            JsonObject row = e.getAsJsonObject();
            // A null value never matches, so a missing request parameter finds no row even when
            // rows lack the field (which str also reads as null).
            if (value != null && value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** All rows of table whose field equals value. */
    public static JsonArray findAll(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        // Missing fields and JSON nulls give null, primitives give their text (the number 3 gives
        // "3"), and objects or arrays give their JSON text.
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---------------------------------------------------------------- envelopes

    public static JsonObject ok(Object data) {
        return envelope("success", "", null, data, null);
    }

    public static JsonObject ok(Object data, int count) {
        return envelope("success", "", null, data, String.valueOf(count));
    }

    /** One page of rows (skipCount, pageSize with the caller's default), with the total count. */
    public static JsonObject page(Request req, JsonArray rows, String defaultSize) {
        // A non-numeric skipCount or pageSize makes parseInt throw, which serve answers with
        // status 500.
        int skip = Integer.parseInt(req.param("skipCount", "0"));
        int size = Integer.parseInt(req.param("pageSize", defaultSize));
        JsonArray page = new JsonArray();
        // Stops at the end of the rows or after size rows: with 25 rows, skip 20 and size 10 give
        // rows 20 to 24, and skip 30 gives an empty page.
        for (int i = skip; i < rows.size() && i < skip + size; i++) {
            page.add(rows.get(i));
        }
        // The count is the total number of rows, not the page's, so the client can tell how many
        // pages there are (25 in the example above).
        return ok(page, rows.size());
    }

    public static JsonObject fail(String msg) {
        return envelope("error", msg, null, null, null);
    }

    public static JsonObject fail(String msg, String code) {
        return envelope("error", msg, code, null, null);
    }

    private static JsonObject envelope(String result, String msg, String code, Object data, String count) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        // With no count given this adds JSON null, which GSON still writes because of
        // serializeNulls.
        o.addProperty("count", count);
        o.addProperty("code", code);
        // The same code goes under both "code" and "errorCode", so a model reading either name
        // finds it.
        o.addProperty("errorCode", code);
        o.addProperty("msg", msg);
        // A JsonElement is used as is; anything else, including a null data or a String, goes
        // through GSON, so a String becomes a JSON string and null becomes JSON null.
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /**
     * Keeps the file of an upload's part (table "uploads": id, name, base64) and returns the URL it is
     * served at (uploads/file?id=), or null when the call sent no such part.
     */
    public static String keepUpload(Request req, String part) {
        byte[] data = req.uploads.get(part);
        if (data == null) {
            return null;
        }
        JsonObject file = new JsonObject();
        // The id is the table size plus one, so uploads kept since the last reset get 1, 2, 3 in
        // order.
        file.addProperty("id", String.valueOf(store("uploads").size() + 1));
        file.addProperty("name", req.files.get(part));
        file.addProperty("base64", java.util.Base64.getEncoder().encodeToString(data));
        store("uploads").add(file);
        // Built with url, which reads the bound port, so this works only while the server is
        // running.
        return url("uploads/file?id=" + str(file, "id"));
    }

    /** The full URL of a path of this server. */
    public static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    // ---------------------------------------------------------------- requests

    public static final class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Names of uploaded multipart files, by part name. */
        public final Map<String, String> files = new LinkedHashMap<>();
        /** The bytes of the uploaded multipart files, by part name. */
        public final Map<String, byte[]> uploads = new LinkedHashMap<>();
        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            // An empty value counts as missing, so skipCount= in a request falls back to the
            // default like an absent skipCount.
            return v == null || v.isEmpty() ? def : v;
        }

        /** Keeps the first uploaded file and returns the address it is served at (null without a file). */
        public String keepFile() {
            // files is a LinkedHashMap, so "first" means the first file part in the order it came
            // in the request body.
            return files.isEmpty() ? null : keepUpload(this, files.keySet().iterator().next());
        }

        public String token() {
            return params.get("app_stoken");
        }

        /** The logged-in user of this call's token, or null. */
        public JsonObject user() {
            String t = token();
            // A token is valid only while it is in TOKENS, that is from login until logout or the
            // next reset; the user row is then looked up live, so a removed user gives null too.
            String partyid = t == null ? null : TOKENS.get(t);
            return partyid == null ? null : find("users", "partyid", partyid);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        JsonElement body;
        String text = null;
        byte[] raw = null;
        int status = 200;
        try {
            // Leading slashes are stripped so the path matches the keys that on stores.
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Request req = new Request(path);
            // Query parameters are read first and body fields after, so a body field replaces a
            // query parameter of the same name.
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            parseBody(ex, req);
            Route route = ROUTES.get(path);
            if (route == null) {
                status = 404;
                body = fail("no such endpoint: " + path);
            } else if (route.auth && req.user() == null) {
                body = fail("authorityFailure", "E10001");
            } else {
                Object out;
                // Handlers run one at a time under the class lock, the same lock start, reset and
                // close use, because the JsonArray tables and JsonObject rows are not thread-safe
                // and a reset must not run in the middle of a handler.
                synchronized (BackendServer.class) {
                    out = route.handler.handle(req);
                }
                // A String is sent as its own text and a byte[] as raw bytes; body is still filled
                // for them but only used when neither is set.
                if (out instanceof String) {
                    text = (String) out;
                }
                if (out instanceof byte[]) {
                    raw = (byte[]) out;
                }
                // Any other object is turned into JSON by GSON.
                body = out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out);
            }
        } catch (Exception e) {
            status = 500;
            body = fail(String.valueOf(e));
        }
        // Raw bytes win over text, and text over the JSON body; text and JSON are sent as UTF-8.
        byte[] bytes = raw != null ? raw : (text != null ? text : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        // Only paths ending in .html are marked text/html; everything else, file downloads
        // included, is labelled as JSON.
        boolean page = ex.getRequestURI().getPath().endsWith(".html");
        ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        // The exact length is sent; a zero length makes HttpServer use chunked encoding instead,
        // and closing the stream below ends the exchange either way.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            // URLDecoder also turns '+' into a space, as form encoding requires.
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            // A pair without '=' becomes a parameter with an empty value, which param with a
            // default treats as missing.
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            // A repeated name keeps only its last value.
            into.put(k, v);
        }
    }

    private static void parseBody(HttpExchange ex, Request req) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // The body is read even when it will be ignored, so the exchange's input is always
        // consumed.
        byte[] data = readAll(ex.getRequestBody());
        // Without a Content-Type or with an empty body, only query parameters are used.
        if (type == null || data.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            // A form body has the same key=value&... syntax as a query string, so the same parser
            // is used.
            parseQuery(new String(data, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    // Only top-level fields of a JSON object become parameters: primitives as
                    // their text, nested objects and arrays as their JSON text; a body that is not
                    // an object adds nothing.
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type, data, req);
        }
    }

    /** Text parts become params; file parts are noted by name, their bytes kept in uploads. */
    private static void parseMultipart(String type, byte[] data, Request req) {
        // Without a boundary the parts cannot be separated, so no multipart field is read.
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        // Nine is the length of "boundary="; quotes around the value are dropped and the leading
        // "--" added, as each delimiter line in the body has it.
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        // ISO-8859-1 maps every byte to one char and back unchanged, so file bytes survive the
        // string handling; text parts are re-read as UTF-8 below.
        String all = new String(data, StandardCharsets.ISO_8859_1);
        // The preamble before the first delimiter and the closing "--" after the last have no
        // blank line, so the check below skips them.
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            // Headers and content of a part are separated by the first blank line.
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String head = part.substring(0, sep);
            // Drops the line break that comes before the next delimiter, which belongs to the
            // delimiter and not to the content.
            String value = part.substring(sep + 4).replaceFirst("\r\n$", "");
            // A part without a name in its headers is skipped.
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            // A part with a filename is a file: its name is noted in files and its bytes kept in
            // uploads under the part's name.
            if (file.find()) {
                req.files.put(name.group(1), file.group(1));
                req.uploads.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                // The ISO-8859-1 chars are turned back into the original bytes and decoded as
                // UTF-8, so non-ASCII text fields arrive intact.
                req.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- endpoints: start and login

    private static void register() {
        // Preload config: count "1" with the config when the client's configcrc is out of date.
        on("versioncontrollcs/selectPreLoading", false, req -> {
            // A seed without "preload" answers with an empty config.
            JsonObject preload = seed.has("preload") ? seed.getAsJsonObject("preload") : new JsonObject();
            // The client is current only when the seed has a configcrc and the client sent the
            // same one; a missing configcrc on either side counts as out of date.
            boolean current = str(preload, "configcrc") != null && str(preload, "configcrc").equals(req.param("configcrc"));
            // An up-to-date client gets an empty object with count 0; otherwise the whole preload
            // object with count 1.
            JsonObject env = ok(current ? new JsonObject() : preload, current ? 0 : 1);
            // Returned as a String, so serve sends this text as it is.
            return GSON.toJson(env);
        });
        on("drumbeatingcs/querySplash", false, req -> ok(seed.get("splash")));
        on("uploads/file", false, req -> {
            JsonObject file = find("uploads", "id", req.param("id"));
            // The stored base64 is decoded back to the file's bytes, which serve sends raw; an
            // unknown id answers with an error envelope.
            return file == null ? fail("文件不存在") : java.util.Base64.getDecoder().decode(str(file, "base64"));
        });

        on("passport/loginappcs/loginApp", false, BackendServer::login);
        on("passport/logoutApp", true, req -> {
            // Only this token is dropped, so other logins of the same user stay valid.
            TOKENS.remove(req.token());
            return ok(new JsonObject());
        });

        on("goodstaxiappcs/selectActionLogActionByPartyId", true, req -> {
            JsonObject user = req.user();
            // A user row without an action gives a fixed default text.
            return ok(str(user, "action") == null ? "下班" : str(user, "action"));
        });
        on("goodstaxiappcs/selectPartyInformationByDriverCenter", true, req -> {
            JsonObject user = req.user();
            // A deep copy, so removing the password and adding vehicle fields leave the stored
            // user row unchanged.
            JsonObject detail = user.deepCopy();
            detail.remove("password");
            JsonObject vehicle = find("vehicles", "partyid", str(user, "partyid"));
            if (vehicle != null) {
                // Vehicle fields are added on top of the user's, so a field present in both takes
                // the vehicle's value.
                for (Map.Entry<String, JsonElement> e : vehicle.entrySet()) {
                    detail.add(e.getKey(), e.getValue());
                }
            }
            // These car fields are always present in the answer, as empty strings when the user
            // has no vehicle or the vehicle lacks them.
            for (String f : new String[]{"carplatenumber", "carstruct", "carlong", "carwidth", "carhigh", "cardragmass"}) {
                if (!detail.has(f)) {
                    detail.addProperty(f, "");
                }
            }
            return ok(detail);
        });
        on("carseascs/updateLoginRoleByPartyId", true, req -> {
            // Changes the live user row, so the new role holds for later calls until the next
            // reset.
            req.user().addProperty("loginrole", req.param("loginrole", ""));
            return ok("");
        });

        // SMS and voice codes of PartyApi: a code is made, kept for the number and logged as a message.
        String[] smsPaths = {
                "partyOpenApi/smscs/sendProjectShortMessage",
                "partyOpenApi/smscs/sendProjectVoiceShortMessage",
                "partyOpenApi/partyregistercs/sendPartyRegisterShortMessage",
                "partyOpenApi/partyregistercs/sendPartyRegisterVoiceShortMessage",
                "partyOpenApi/forgetpasswordcs/sendForgetPasswordShortMessage",
                "partyOpenApi/forgetpasswordcs/sendForgetPasswordVoiceShortMessage",
                "smscs/sendShortMessageInControl",
                "smscs/smsSendVoiceShortMessageInControl"};
        // All these paths share sendCode and need no login, since codes are sent before or instead
        // of logging in.
        for (String p : smsPaths) {
            on(p, false, BackendServer::sendCode);
        }
        // Registered after the routes above, so any of these classes may replace a path set here
        // through on.
        MajorClientEndpoints.register();
        WalletEndpoints.register();
        WalletSdkEndpoints.register();
        PushEndpoints.register();
        PlatformEndpoints.register();
        OrderEndpoints.register();
        HomeEndpoints.register();
        MeEndpoints.register();
        ExploreEndpoints.register();
        SchoolEndpoints.register();
        HomeSubScreenEndpoints.register();
        LoginEndpoints.register();
        RecruitEndpoints.register();
    }

    private static Object login(Request req) throws Exception {
        String name = req.param("partyname", "");
        // The login name is tried first as an account number and then as a mobile number.
        JsonObject user = find("users", "accountNumber", name);
        if (user == null) {
            user = find("users", "mobilenumber", name);
        }
        if (user == null) {
            return GSON.toJson(fail("账号不存在"));
        }
        String password = req.param("password", "");
        String stored = str(user, "password");
        // The password matches as sent or after URL-decoding, so a percent-encoded password such
        // as "a%40b" matches a stored "a@b".
        if (!password.equals(stored) && !decode(password).equals(stored)) {
            return GSON.toJson(fail("用户名或密码错误"));
        }
        // A non-null result from the captcha check is the answer, and the login ends there.
        Object captcha = LoginEndpoints.checkCaptcha(user, req);
        if (captcha != null) {
            return captcha;
        }
        String code = req.param("identifycode", "");
        // A protected user also needs the code last sent to their mobile number; other users skip
        // this step.
        if ("true".equals(str(user, "protected"))) {
            String sent = SMS_CODES.get(str(user, "mobilenumber"));
            // The code is not removed after a match, so it stays valid until another code is sent
            // to that number or the store is reset.
            if (sent == null || !sent.equals(code)) {
                JsonObject data = new JsonObject();
                data.addProperty("mobilenumber", str(user, "mobilenumber"));
                // The error carries the user's mobile number in data, which the client can use to
                // ask for a code.
                return GSON.toJson(envelope("error", "protected", null, data, null));
            }
        }
        // A random UUID without dashes, 32 hex characters, mapped to the user's partyid in TOKENS.
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, str(user, "partyid"));
        JsonObject party = new JsonObject();
        for (String f : new String[]{"partyid", "operatorid", "accountNumber", "partyname", "mobilenumber",
                "partytype", "realname", "tradetype", "operator"}) {
            // A field the user row lacks is added as JSON null, which serializeNulls keeps in the
            // answer.
            party.add(f, user.get(f));
        }
        party.addProperty("app_stoken", token);
        return GSON.toJson(ok(party));
    }

    private static Object sendCode(Request req) {
        // The number comes from mobilenumber, else loginname, else partyname; empty values fall
        // through to the next name.
        String mobile = req.param("mobilenumber", req.param("loginname", req.param("partyname", "")));
        // If the value is an account number, the code goes to that user's mobile number instead.
        JsonObject user = find("users", "accountNumber", mobile);
        if (user != null) {
            mobile = str(user, "mobilenumber");
        }
        if (mobile.isEmpty()) {
            return fail("mobilenumber is empty");
        }
        // Zero-padded to six digits, so 4217 becomes "004217".
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        // A new code replaces the number's earlier one, so only the latest code passes the login
        // check.
        SMS_CODES.put(mobile, code);
        JsonObject msg = new JsonObject();
        // The message id is the table size plus one, counting from the messages in the seed.
        msg.addProperty("messageid", String.valueOf(store("messages").size() + 1));
        msg.addProperty("mobilenumber", mobile);
        msg.addProperty("messagetype", "sms");
        msg.addProperty("content", code);
        msg.addProperty("createdate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store("messages").add(msg);
        JsonObject env = ok("");
        // Set after ok because ok writes an empty msg.
        env.addProperty("msg", "验证码已发送");
        return env;
    }

    /** The last code sent to a number (for tests and the login check). */
    public static String lastCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // Malformed percent escapes make URLDecoder throw; the text is then kept as it is, so
            // the login check still compares the password as sent.
            return s;
        }
    }
}
