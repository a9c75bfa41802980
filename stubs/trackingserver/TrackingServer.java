// Stand-in of the app's tracking server, for running and testing the app on this machine: the REST API under
// TrackingApi/, the SignalR chat hub under Api_Dev/signalr/ChatHub/hubs/, the images under AdminPanel/ and
// TrackingApi/, the map tiles under tiles/ and the jsonip/ address lookup. It answers from a JSON data file
// (see example.json) and the files folder beside it, and keeps in memory what the calls send.
package trackingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackingServer {
    private static final DateTimeFormatter SPACE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] DATES = {"u-M-d H:m:s", "d-M-u H:m:s", "u-M-d H:m"};
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, List<OutputStream>> streams = new HashMap<>();
    private JsonObject data;
    private Path files;

    /** An answer other than 200 (status and JSON body), or a refused call answered as IsValid false. */
    private static class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        Fail(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }

        Fail(String msg) {
            this(200, obj("ErrorMsg", msg, "IsValid", false));
        }
    }

    /** java trackingserver.TrackingServer DATA_FILE PORT */
    public static void main(String[] args) throws IOException {
        TrackingServer server = start(Integer.parseInt(args[1]), Paths.get(args[0]));
        System.out.println("Tracking server stand-in at " + server.url() + " with " + args[0]);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the data file and the files folder beside it. */
    public static TrackingServer start(int port, Path dataFile) throws IOException {
        return new TrackingServer(port, dataFile);
    }

    private TrackingServer(int port, Path dataFile) throws IOException {
        load(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Replaces the store with another data file; tokens and hub connections are dropped. */
    public synchronized void load(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        files = dataFile.toAbsolutePath().getParent().resolve("files").normalize();
        tokens.clear();
        for (List<OutputStream> l : streams.values()) for (OutputStream os : l) close(os);
        streams.clear();
    }

    /** The live store: the data file's content with what the calls since have added or changed. */
    public synchronized JsonObject data() {
        return data;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's setting trackingworld.server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        try {
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (path.startsWith("/Api_Dev/signalr/") && path.endsWith("/connect")) {
                JsonObject u;
                synchronized (this) {
                    u = user(bearer(auth));
                }
                connect(ex, u);
            } else if (path.startsWith("/Api_Dev/signalr/") && path.endsWith("/send")) {
                // The body is parsed as raw JSON, not as the form field data=<json> that the
                // SignalR client posts, and the answer is an empty 200 with no {"I": ...}
                // invocation result.
                JsonObject call = new JsonParser().parse(body(ex)).getAsJsonObject();
                synchronized (this) {
                    invoke(user(bearer(auth)), call.get("M").getAsString(), call.getAsJsonArray("A"));
                }
                ex.sendResponseHeaders(200, -1);
            } else if (path.startsWith("/jsonip")) {
                reply(ex, 200, obj("ip", ex.getRemoteAddress().getAddress().getHostAddress()));
            } else if (path.equals("/TrackingApi/Token") || path.startsWith("/TrackingApi/api/")) {
                if ("POST".equals(ex.getRequestMethod())) q.putAll(parse(body(ex)));
                JsonElement out;
                synchronized (this) {
                    out = api(path.substring(13), q, auth);
                }
                reply(ex, 200, out);
            } else {
                Path f = files.resolve(path.substring(1)).normalize();
                if (!f.startsWith(files) || !Files.isRegularFile(f)) throw new Fail(404, null);
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
                reply(ex, 200, Files.readAllBytes(f));
            }
        } catch (Fail f) {
            if (f.body == null) ex.sendResponseHeaders(f.code, -1);
            else reply(ex, f.code, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, obj("Message", e.toString()));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- REST

    private JsonElement api(String name, Map<String, String> q, String auth) {
        if (name.equals("Token")) return token(q);
        if (name.equals("api/Analysis/GetTempAnalysis")) return temperature(q);
        JsonObject u = user(bearer(auth));
        switch (name) {
            case "api/Login/GetLoginData":
                return env(obj("LoginData", u.get("LoginData"), "AllowedFeatures", u.get("AllowedFeatures")));
            case "api/Login/CreateUserLog": {
                JsonObject log = form(q);
                log.addProperty("ID", list(u, "Logs").size() + 1);
                log.addProperty("AddedOn", now());
                list(u, "Logs").add(log);
                return env(log);
            }
            case "api/PushNotification/AddUserDevice":
                removeDevice(u, q.get("IMEI"));
                list(u, "Devices").add(form(q));
                return env(new JsonPrimitive(true));
            case "api/PushNotification/RemoveUserDevice":
                return env(new JsonPrimitive(removeDevice(u, q.get("IMEI"))));
            case "api/PushNotification/GetUserNotifications": {
                List<JsonObject> all = sorted(list(u, "Notifications"), "AddedOn", true);
                int size = num(q, "PageSize", 10), from = num(q, "PageNo", 0) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(all.size(), from + size); i++) {
                    JsonObject n = all.get(i).deepCopy();
                    n.addProperty("Rn", i + 1);
                    page.add(n);
                }
                return env(page, all.size());
            }
            case "api/Vehicle/GetUserFavouriteVehicles":
                return env(list(u, "Tree"));
            case "api/Vehicle/GetVehicleStatusDetails_Post": {
                JsonArray items = new JsonArray();
                for (String k : pick(u, q.get("VehicleTWIds"))) items.add(status(k));
                return env(obj("ItemsList", items));
            }
            case "api/Vehicle/GetVehiclesLiveStatus":
                return liveStatus(u, q);
            case "api/Vehicle/GetVehicleTripsList":
                return trips(own(u, q.get("TWID")), time(q.get("startdate")), time(q.get("enddate")));
            case "api/Vehicle/GetTripDetails": {
                LocalDateTime from = time(q.get("startdate")), to = time(q.get("enddate"));
                JsonArray points = new JsonArray();
                for (JsonElement p : list(vehicle(own(u, q.get("TWID"))), "TripPoints"))
                    if (within(p, "RecordDateTime", from, to)) points.add(p);
                return env(points);
            }
            case "api/Vehicle/SendCommandUnit": {
                JsonObject v = vehicle(own(u, q.get("TWID")));
                checkPin(v, q.get("PinCode"));
                JsonElement type = data.getAsJsonObject("CommandTypes").get(q.get("CommandID"));
                if (type == null) throw new Fail("Unknown command " + q.get("CommandID"));
                int id = 1;
                for (Map.Entry<String, JsonElement> e : vehicles().entrySet())
                    for (JsonElement c : list(e.getValue().getAsJsonObject(), "Commands"))
                        id = Math.max(id, c.getAsJsonObject().get("ID").getAsInt() + 1);
                list(v, "Commands").add(obj("ID", id, "AddedOn", now(), "CommandType", type, "CommandStatus", "Sent"));
                return env(obj("ID", id, "Result", "Sent"));
            }
            case "api/Vehicle/GetSentUnitCommandByTWID": {
                List<JsonObject> all = sorted(list(vehicle(own(u, q.get("TWID"))), "Commands"), "AddedOn", true);
                int size = num(q, "pagesize", 50), from = num(q, "pagenum", 0) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
                return env(page, all.size());
            }
            case "api/Vehicle/SaveVehicleExit": {
                JsonObject v = vehicle(own(u, q.get("unitID")));
                try {
                    checkPin(v, q.get("pin"));
                } catch (Fail f) {
                    f.body.addProperty("Result", false);
                    throw f;
                }
                JsonObject exit = form(q);
                exit.addProperty("ID", list(v, "Exits").size() + 1);
                exit.addProperty("AddedOn", now());
                list(v, "Exits").add(exit);
                return env(new JsonPrimitive(true));
            }
            case "api/Task/GetTasksByLoginId": {
                Set<String> statuses = new LinkedHashSet<>();
                for (String s : split(q.get("taskStatus"))) statuses.add(s.toLowerCase());
                long id = num(q, "taskId", 0);
                JsonArray out = new JsonArray();
                for (String k : pick(u, q.get("TWIDs")))
                    for (JsonElement e : list(vehicle(k), "Tasks")) {
                        JsonObject t = e.getAsJsonObject().deepCopy();
                        t.addProperty("TWID", k);
                        if ((statuses.isEmpty() || statuses.contains(str(t, "Status").toLowerCase()))
                                && (id == 0 || t.get("VehicleTaskId").getAsLong() == id)) out.add(t);
                    }
                return env(out);
            }
            case "api/Task/UpdateVehicleTaskStatus":
                for (JsonElement e : list(vehicle(own(u, q.get("TWID"))), "Tasks")) {
                    JsonObject t = e.getAsJsonObject();
                    if (str(t, "VehicleTaskId").equals(q.get("VehicleTaskId"))) {
                        t.addProperty("Status", q.get("TaskStatus"));
                        t.addProperty("UpdatedBy", q.get("UpdatedBy"));
                        t.addProperty("UpdatedOn", now());
                        return env(new JsonPrimitive(true));
                    }
                }
                return env(new JsonPrimitive(false));
            case "api/Chat/LoadChatWithUserId": {
                int me = u.get("UserId").getAsInt(), other = num(q, "UserId", -1);
                JsonArray out = new JsonArray();
                for (JsonObject m : sorted(list(data, "Messages"), "MessageSentOn", false)) {
                    int from = m.get("FromUserId").getAsInt(), to = m.get("ToUserId").getAsInt();
                    if ((from == me && to == other) || (from == other && to == me)) {
                        out.add(message(m, me));
                        if (to == me) m.addProperty("IsSeen", true);
                    }
                }
                return env(out);
            }
            default:
                throw new Fail(404, obj("Message", "No such call: " + name));
        }
    }

    private JsonObject token(Map<String, String> q) {
        String name = q.getOrDefault("username", ""), pw = q.containsKey("Password") ? q.get("Password") : q.get("password");
        for (JsonElement e : list(data, "Users")) {
            JsonObject u = e.getAsJsonObject();
            boolean named = name.equalsIgnoreCase(str(u, "Email"))
                    || (u.has("LoginData") && name.equalsIgnoreCase(str(u.getAsJsonObject("LoginData"), "UserName")));
            if (named && u.has("Password") && str(u, "Password").equals(pw)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.get("UserId").getAsInt());
                long life = data.get("TokenLifetimeSeconds").getAsLong();
                return obj("access_token", token, "token_type", "bearer", "expires_in", life, "userName", name,
                        ".expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(life)));
            }
        }
        throw new Fail(400, obj("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
    }

    private JsonObject liveStatus(JsonObject u, Map<String, String> q) {
        String group = q.getOrDefault("GroupID", ""), twids = q.getOrDefault("TWID", "");
        Set<String> ks = pick(u, !twids.isEmpty() ? twids : !group.isEmpty() ? group : "#");
        String sort = q.getOrDefault("sortBy", "ALL");
        int[] counts = new int[5];
        List<JsonObject> rows = new ArrayList<>();
        for (String k : ks) {
            JsonObject s = status(k);
            boolean nr = Boolean.parseBoolean(str(s, "UnitIsNR"));
            boolean on = !nr && Boolean.parseBoolean(str(s, "LastIgnitionStatus"));
            int limit = num(q, "svLimit", s.has("SpeedLimit") ? s.get("SpeedLimit").getAsInt() : Integer.MAX_VALUE);
            boolean sv = !nr && s.get("Speed").getAsInt() > limit;
            boolean[] in = {true, on, !nr && !on, sv, nr};
            for (int i = 0; i < 5; i++) if (in[i]) counts[i]++;
            if (!in[Math.max(0, Arrays.asList("ALL", "IGION", "IGIOFF", "SV", "NR").indexOf(sort))]) continue;
            String type = nr ? "NR" : sv ? "SV" : on ? "IGION" : "IGIOFF";
            rows.add(obj("TWID", k, "Alias", s.get("RegistrationNumber"), "GroupName", groupName(u, k),
                    "RecordDateTime", s.get("RecordDateTime"), "Location", s.get("Address"), "LAT", str(s, "Latitude"),
                    "LON", str(s, "Longitude"), "Speed", s.get("Speed"), "Direction", s.get("Direction"),
                    "Reason", s.get("Reason"), "StatusType", type, "Sort", rows.size() + 1));
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            String[] keys = {"Total", "IgnitionOn", "IgnitionOff", "SpeedViolation", "NotReporting"};
            for (int i = 0; i < 5; i++) r.addProperty(keys[i], counts[i]);
            out.add(r);
        }
        return env(out);
    }

    private JsonObject trips(String twid, LocalDateTime from, LocalDateTime to) {
        JsonArray out = new JsonArray();
        double mileage = 0;
        int minutes = 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : sorted(list(vehicle(twid), "Trips"), "StartDateTime", false)) {
            if (!within(t, "StartDateTime", from, to)) continue;
            t = t.deepCopy();
            t.addProperty("TWID", twid);
            mileage += t.get("Mileage").getAsDouble();
            minutes += t.get("TravelTime").getAsInt();
            found.add(t);
        }
        JsonObject range = obj("TripId", 0, "StartDateTime", SPACE.format(from), "EndDateTime", SPACE.format(to),
                "Mileage", Math.round(mileage * 100) / 100.0, "TravelTime", minutes, "TWID", twid);
        if (!found.isEmpty()) {
            range.add("StartLocation", found.get(0).get("StartLocation"));
            range.add("EndLocation", found.get(found.size() - 1).get("EndLocation"));
        }
        out.add(range);
        for (JsonObject t : found) out.add(t);
        return env(out);
    }

    private JsonObject temperature(Map<String, String> q) {
        String k = twid(q.get("TWID"));
        if (k == null) throw new Fail("Unknown vehicle " + q.get("TWID"));
        LocalDateTime from = time(q.get("StartDate")), to = time(q.get("EndDate"));
        JsonObject probe = new JsonObject();
        for (JsonObject s : sorted(list(vehicle(k), "Temperature"), "Time", false)) {
            if (!within(s, "Time", from, to)) continue;
            long x = time(str(s, "Time")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (Map.Entry<String, JsonElement> e : s.entrySet())
                if (!e.getKey().equals("Time")) list(probe, e.getKey()).add(obj("x", x, "y", e.getValue()));
        }
        JsonArray probes = new JsonArray();
        if (probe.size() > 0) probes.add(probe);
        return obj("ErrorMsg", "Success", "IsValid", true, "Probes", probes);
    }

    // ---------------------------------------------------------------- hub

    private void connect(HttpExchange ex, JsonObject u) throws IOException {
        int id = u.get("UserId").getAsInt();
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        OutputStream os = ex.getResponseBody();
        os.flush();
        synchronized (this) {
            streams.computeIfAbsent(id, i -> new CopyOnWriteArrayList<>()).add(os);
            online(id, true);
        }
        try {
            // A blank line every second finds a closed stream; SSE readers skip blank lines.
            while (true) {
                Thread.sleep(1000);
                synchronized (os) {
                    os.write('\n');
                    os.flush();
                }
            }
        } catch (IOException | InterruptedException e) {
            synchronized (this) {
                List<OutputStream> l = streams.get(id);
                if (l != null && l.remove(os)) online(id, !l.isEmpty());
            }
        }
    }

    private void online(int id, boolean on) {
        for (Integer other : streams.keySet())
            if (other != id) push(other, "userListUpdateNotification", obj("UserId", id, "IsOnline", on));
    }

    private void invoke(JsonObject u, String method, JsonArray a) {
        int me = u.get("UserId").getAsInt();
        if (method.equals("GetUserList")) {
            JsonArray users = new JsonArray();
            for (JsonElement e : list(data, "Users")) {
                int id = e.getAsJsonObject().get("UserId").getAsInt();
                if (id == me) continue;
                JsonObject last = null;
                int unread = 0;
                for (JsonObject m : sorted(list(data, "Messages"), "MessageSentOn", false)) {
                    int from = m.get("FromUserId").getAsInt(), to = m.get("ToUserId").getAsInt();
                    if ((from == me && to == id) || (from == id && to == me)) last = m;
                    if (from == id && to == me && !(m.has("IsSeen") && m.get("IsSeen").getAsBoolean())) unread++;
                }
                users.add(obj("UserId", id, "Username", e.getAsJsonObject().get("FullName"),
                        "IsOnline", !streams.getOrDefault(id, new ArrayList<>()).isEmpty(),
                        "Message", last == null ? null : last.get("MessageTxt"),
                        "MessageSentOn", last == null ? null : last.get("MessageSentOn"),
                        "UnreadMsgCount", unread, "ProfilePicture", e.getAsJsonObject().get("ProfilePicture")));
            }
            push(me, "pushUserToClient", obj("Result", users));
        } else if (method.equals("SendMessageToUser")) {
            int to = a.get(0).getAsInt();
            user(to);
            JsonArray all = list(data, "Messages");
            int id = 1;
            for (JsonElement m : all) id = Math.max(id, m.getAsJsonObject().get("MessageId").getAsInt() + 1);
            JsonObject m = obj("MessageId", id, "FromUserId", me, "ToUserId", to, "MessageTxt", a.get(1),
                    "MessageType", a.size() > 2 ? a.get(2).getAsInt() : null, "MessageSentOn", now(), "IsSeen", false);
            all.add(m);
            push(me, "pushChatMsgToClient", message(m, me));
            if (to != me) push(to, "pushChatMsgToClient", message(m, to));
        } else {
            throw new Fail(400, obj("Message", "No such hub method: " + method));
        }
    }

    private void push(int userId, String method, JsonObject arg) {
        JsonArray a = new JsonArray();
        a.add(arg);
        // Each hub message is written bare, without the {"C", "M": [...]} envelope an ASP.NET
        // SignalR server puts around the messages it streams.
        byte[] line = ("data: " + GSON.toJson(obj("H", "ChatHub", "M", method, "A", a)) + "\n\n").getBytes(StandardCharsets.UTF_8);
        for (OutputStream os : streams.getOrDefault(userId, new ArrayList<>())) {
            synchronized (os) {
                try {
                    os.write(line);
                    os.flush();
                } catch (IOException ignored) {
                    // the stream's own loop drops it
                }
            }
        }
    }

    /** A stored message as SingleMsgModel.Result, seen by the user viewer. */
    private JsonObject message(JsonObject m, int viewer) {
        JsonObject out = m.deepCopy(), from = user(m.get("FromUserId").getAsInt()), to = user(m.get("ToUserId").getAsInt());
        out.add("FromUserFullName", from.get("FullName"));
        out.add("FromUserName", loginName(from));
        out.add("ToUserFullName", to.get("FullName"));
        out.add("ToUserName", loginName(to));
        out.addProperty("IsSentByYou", m.get("FromUserId").getAsInt() == viewer);
        return out;
    }

    // ---------------------------------------------------------------- store

    private JsonObject vehicles() {
        return data.getAsJsonObject("Vehicles");
    }

    /** The token of an Authorization header ("bearer <token>"), or null. */
    private static String bearer(String auth) {
        return auth == null ? null : auth.substring(auth.lastIndexOf(' ') + 1);
    }

    /** The user of a token; 401 when there is none. */
    private JsonObject user(String token) {
        Integer id = token == null ? null : tokens.get(token);
        if (id == null) throw new Fail(401, null);
        return user(id);
    }

    private JsonObject user(int id) {
        for (JsonElement e : list(data, "Users"))
            if (e.getAsJsonObject().get("UserId").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail("Unknown user " + id);
    }

    private static JsonElement loginName(JsonObject u) {
        return u.has("LoginData") ? u.getAsJsonObject("LoginData").get("UserName") : u.get("FullName");
    }

    /** The TWID of the vehicle named by its TWID, IMEI or UnitId. */
    private String twid(String id) {
        if (id == null) return null;
        for (Map.Entry<String, JsonElement> e : vehicles().entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject().getAsJsonObject("Status");
            if (e.getKey().equals(id) || id.equals(str(s, "IMEI")) || id.equals(str(s, "UnitId"))) return e.getKey();
        }
        return null;
    }

    private JsonObject vehicle(String twid) {
        return vehicles().getAsJsonObject(twid);
    }

    /** The TWID of the vehicle that the id names, when it is in the user's tree. */
    private String own(JsonObject u, String id) {
        String k = twid(id == null ? null : id.replace(",", "").trim());
        if (k == null || !pick(u, "#").contains(k)) throw new Fail("Unknown vehicle " + id);
        return k;
    }

    /** The user's vehicles named in a comma list of tree ids (a group stands for the units under it), TWIDs or IMEIs. */
    private Set<String> pick(JsonObject u, String ids) {
        JsonArray tree = list(u, "Tree");
        Set<String> out = new LinkedHashSet<>(), mine = new LinkedHashSet<>();
        under(tree, "#", mine);
        for (String id : split(ids)) {
            boolean node = id.equals("#");
            for (JsonElement n : tree) node |= str(n.getAsJsonObject(), "id").equals(id);
            if (node) under(tree, id, out);
            else if (mine.contains(twid(id))) out.add(twid(id));
        }
        return out;
    }

    private void under(JsonArray tree, String id, Set<String> out) {
        for (JsonElement e : tree) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "id").equals(id) && "Unit".equalsIgnoreCase(str(n.getAsJsonObject("li_attr"), "value"))) out.add(id);
            if (str(n, "parent").equals(id)) under(tree, str(n, "id"), out);
        }
    }

    private String groupName(JsonObject u, String k) {
        String parent = "";
        for (JsonElement n : list(u, "Tree")) if (str(n.getAsJsonObject(), "id").equals(k)) parent = str(n.getAsJsonObject(), "parent");
        for (JsonElement n : list(u, "Tree")) if (str(n.getAsJsonObject(), "id").equals(parent)) return str(n.getAsJsonObject(), "text");
        return null;
    }

    /** The vehicle's live status (VehicleStatus.ItemsList keys) with its TWID. */
    private JsonObject status(String k) {
        JsonObject s = vehicle(k).getAsJsonObject("Status").deepCopy();
        s.addProperty("TWID", k);
        return s;
    }

    private void checkPin(JsonObject v, String pin) {
        if (!str(v, "PIN").equals(pin)) throw new Fail("Invalid PIN");
    }

    private boolean removeDevice(JsonObject u, String imei) {
        JsonArray devices = list(u, "Devices");
        for (int i = 0; i < devices.size(); i++)
            if (String.valueOf(imei).equals(str(devices.get(i).getAsJsonObject(), "IMEI"))) {
                devices.remove(i);
                return true;
            }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    /** The array under key, created empty when missing. */
    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static List<JsonObject> sorted(JsonArray a, String key, boolean newestFirst) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        Comparator<JsonObject> c = Comparator.comparing(o -> time(str(o, key)));
        l.sort(newestFirst ? c.reversed() : c);
        return l;
    }

    private static boolean within(JsonElement o, String key, LocalDateTime from, LocalDateTime to) {
        LocalDateTime t = time(str(o.getAsJsonObject(), key));
        return !t.isBefore(from) && !t.isAfter(to);
    }

    /** Parses the app's date forms: yyyy-M-d H:m:s (padded or not, with " " or "T"), dd-MM-yyyy HH:mm:ss. */
    private static LocalDateTime time(String s) {
        if (s == null) throw new Fail("Missing date");
        String t = s.trim().replace('T', ' ').replaceAll("[.+].*$", "");
        for (String p : DATES) {
            try {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern(p));
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        throw new Fail("Bad date " + s);
    }

    private static String now() {
        return ISO.format(LocalDateTime.now());
    }

    private static JsonObject env(JsonElement result) {
        return env(result, result.isJsonArray() ? result.getAsJsonArray().size() : 1);
    }

    private static JsonObject env(JsonElement result, int total) {
        return obj("ErrorMsg", "Success", "IsValid", true, "Result", result, "TotalRows", total);
    }

    /** An object from key, value pairs; values are JSON elements, strings, numbers, booleans or null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject form(Map<String, String> q) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : q.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int num(Map<String, String> q, String key, int dflt) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String p : raw.split("&")) {
                int eq = p.indexOf('=');
                try {
                    m.put(URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        return m;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, JsonElement json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(ex, code, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void close(OutputStream os) {
        try {
            synchronized (os) {
                os.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
