package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's event web service: a small HTTP server on this machine. It keeps its state
 * in memory, loaded from seed.json beside it, computes every reply from that state and changes it on
 * every action. Endpoints answer under /API/event_api_call/ with the keys the app's parsers read;
 * every other path is a file under stubs/server/files.
 */
public class EventServer {

    public static final int PORT = 8642;
    public static final String BASE = "http://localhost:" + PORT + "/";
    static final String FOLDER = "/API/event_api_call/";
    static final Path ROOT = Paths.get("stubs", "server");

    /** An endpoint: form parameters in, reply out. */
    interface Endpoint {
        JSONObject call(Map<String, String> p) throws Exception;
    }

    /** A reply that ends the call with status error. */
    static class Refusal extends Exception {
        Refusal(String msg) {
            super(msg);
        }
    }

    private static EventServer running;

    final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Files received by the server (uploads), by path. */
    final Map<String, byte[]> uploads = new HashMap<>();
    JSONObject db;
    private HttpServer http;
    private int nextId = 5000;
    private int calls;

    EventServer() {
        endpoints.put("login_multi", this::loginMulti);
        endpoints.put("event_login", this::eventLogin);
        endpoints.put("sign_up", this::signUp);
        endpoints.put("edit_profile", this::editProfile);
        Attendance.register(this);
        People.register(this);
        Media.register(this);
        Feed.register(this);
        Program.register(this);
    }

    /** Starts the server once per JVM, and loads the seed afresh. */
    public static synchronized EventServer startFresh() throws IOException {
        if (running == null) {
            running = new EventServer();
            running.http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            running.http.createContext("/", running::handle);
            running.http.start();
        }
        running.reset();
        return running;
    }

    public static void main(String[] args) throws IOException {
        startFresh();
        System.out.println("Event web service stand-in on " + BASE + " (Ctrl-C stops it)");
    }

    /** Loads the seed data again, dropping every change. */
    public synchronized void reset() throws IOException {
        db = new JSONObject(new String(Files.readAllBytes(ROOT.resolve("seed.json")), StandardCharsets.UTF_8));
        uploads.clear();
    }

    /** Copies of the rows of a table, for tests that check what an action changed. */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JSONObject row : rows(name)) {
            out.add(row.toMap());
        }
        return out;
    }

    /** Sets one value of a row, for tests that change the service's state. */
    public synchronized void put(String table, int row, String key, String value) {
        db.getJSONArray(table).getJSONObject(row).put(key, value);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int code = 200;
        if (path.startsWith(FOLDER)) {
            body = call(path.substring(FOLDER.length()), ex).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/(track|engage|groups)/")) {
            // the app's analytics batches: accepted ("1") and dropped
            ex.getRequestBody().readAllBytes();
            body = "1".getBytes(StandardCharsets.UTF_8);
        } else {
            body = file(path);
            type = path.endsWith(".html") ? "text/html" : path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
            if (body == null) {
                code = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized byte[] file(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        Path file = ROOT.resolve("files").resolve(path.substring(1)).normalize();
        return file.startsWith(ROOT.resolve("files")) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** How many endpoint calls the server has handled, for tests that check a screen made none. */
    public synchronized int calls() {
        return calls;
    }

    private synchronized JSONObject call(String name, HttpExchange ex) throws IOException {
        calls++;
        Endpoint endpoint = endpoints.get(name);
        try {
            if (endpoint == null) {
                throw new Refusal("Unknown service " + name);
            }
            return endpoint.call(params(ex));
        } catch (Refusal r) {
            return reply("error", r.getMessage());
        } catch (Exception e) {
            return reply("error", "Server error: " + e);
        }
    }

    // ---- requests ----

    /** The query and body parameters: form-encoded, or multipart (files go into uploads). */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0], p);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary, Map<String, String> p) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int file = part.indexOf("filename=\"");
            if (file >= 0 && file < split) {
                String fileName = (nextId++) + "_" + part.substring(file + 10, part.indexOf('"', file + 10));
                p.put(key, fileName);
                p.put(key + ".bytes", value);
            } else {
                p.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The named parameters, each required to be present. */
    static String need(Map<String, String> p, String key) throws Refusal {
        String value = p.get(key);
        if (value == null) {
            throw new Refusal("Missing parameter " + key);
        }
        return value;
    }

    /** The user whose access token the call carries. */
    JSONObject caller(Map<String, String> p) throws Refusal {
        JSONObject user = first("users", "api_access_token", need(p, "api_access_token"));
        if (user == null) {
            throw new Refusal("Invalid access token");
        }
        return user;
    }

    /** Saves an upload under a folder and gives its file name. */
    String store(Map<String, String> p, String key, String folder) {
        String name = p.get(key);
        uploads.put("/" + folder + name, p.get(key + ".bytes").getBytes(StandardCharsets.ISO_8859_1));
        return name;
    }

    // ---- the store ----

    List<JSONObject> rows(String table, String... filter) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = db.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            boolean match = true;
            for (int f = 0; f < filter.length; f += 2) {
                match &= row.optString(filter[f]).equals(filter[f + 1]);
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    JSONObject first(String table, String... filter) {
        List<JSONObject> found = rows(table, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    JSONObject insert(String table, Object... keyValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        db.getJSONArray(table).put(row);
        return row;
    }

    /** Removes the rows that match, and tells whether there were any. */
    boolean delete(String table, String... filter) {
        JSONArray all = db.getJSONArray(table);
        List<JSONObject> gone = rows(table, filter);
        for (int i = all.length() - 1; i >= 0; i--) {
            if (gone.contains(all.getJSONObject(i))) {
                all.remove(i);
            }
        }
        return !gone.isEmpty();
    }

    /** Adds a notifications row for the user "to" about the caller's like, comment or message. */
    void notifyUser(String eventId, String to, String type, String content, String postId, JSONObject caller) {
        insert("notifications", "notification_post_id", postId, "event_id", eventId, "to", to,
                "notification_type", type, "notification_content", content, "notification_date", now(),
                "organizer_name", "", "organizer_photo", "", "attendee_id", caller.getString("attendee_id"), "object_type", "A");
    }

    /** The time now as the service writes it in its rows. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** Reply items holding the named keys of the rows ("" when absent; "@/" stands for BASE). */
    static JSONArray items(List<JSONObject> rows, String... keys) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject item = new JSONObject();
            for (String key : keys) {
                String value = row.optString(key, "");
                item.put(key, value.startsWith("@/") ? BASE + value.substring(2) : value);
            }
            out.put(item);
        }
        return out;
    }

    static JSONObject reply(String status, String msg) {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    static String count(List<JSONObject> rows) {
        return String.valueOf(rows.size());
    }

    static boolean in(String list, String value) {
        return Arrays.asList(list.split(",")).contains(value);
    }

    /** The event id of a call, checked to be one of the caller's events. */
    String event(Map<String, String> p, JSONObject user) throws Refusal {
        String eventId = need(p, "event_id");
        if (!in(user.getString("events"), eventId)) {
            throw new Refusal("You are not registered for this event");
        }
        return eventId;
    }

    // ---- people: users as attendees, speakers ----

    static final String[] USER_KEYS = {"attendee_id", "api_access_token", "email", "password", "gcm_reg_id",
            "mobile_os", "user_id", "first_name", "last_name", "company_name", "designation", "photo",
            "description", "city", "country", "attendee_mobile", "attendee_status", "attendee_passcode",
            "attendee_type", "ar_number", "top_management", "usr_group", "room_detail", "room_mate_detail"};

    static final String[] SPEAKER_KEYS = {"passcode", "attendee_id", "attendee_industry",
            "attendee_functionality", "attendee_status", "attendee_image", "attendee_location", "attendee_city",
            "attendee_country", "attendee_description", "attendee_linkdin", "attendee_facebook", "attendee_type",
            "first_name", "last_name", "gcm_reg_id", "mobile_os", "attendee_email", "attendee_company",
            "attendee_designation", "attendee_phone", "total_rating", "average_rating", "specific_rating",
            "spk_session_id"};

    /** A user in the attendee shape (attendee_list). */
    static JSONObject attendee(JSONObject u) {
        return new JSONObject().put("attendee_id", u.getString("attendee_id"))
                .put("passcode", u.getString("attendee_passcode")).put("attendee_image", u.getString("photo"))
                .put("attendee_status", u.getString("attendee_status")).put("attendee_location", u.getString("city"))
                .put("attendee_city", u.getString("city")).put("attendee_country", u.getString("country"))
                .put("attendee_description", u.getString("description"))
                .put("attendee_type", u.getString("attendee_type")).put("first_name", u.getString("first_name"))
                .put("last_name", u.getString("last_name")).put("gcm_reg_id", u.getString("gcm_reg_id"))
                .put("mobile_os", u.getString("mobile_os")).put("attendee_email", u.getString("email"))
                .put("attendee_company", u.getString("company_name"))
                .put("attendee_designation", u.getString("designation"))
                .put("attendee_phone", u.getString("attendee_mobile")).put("ar_number", u.getString("ar_number"));
    }

    JSONArray attendees(String eventId) {
        JSONArray out = new JSONArray();
        for (JSONObject u : rows("users")) {
            if (in(u.getString("events"), eventId)) {
                out.put(attendee(u));
            }
        }
        return out;
    }

    /** A person by id and user type ("S" speaker, else attendee), in the attendee shape. */
    JSONObject person(String id, String type) {
        JSONObject s = "S".equals(type) ? first("speakers", "attendee_id", id) : null;
        if (s != null) {
            return s;
        }
        JSONObject u = first("users", "attendee_id", id);
        return u == null ? new JSONObject() : attendee(u);
    }

    // ---- sections of the login reply, each for one event and user ----

    JSONArray eventInfo(String eventId) {
        JSONArray out = new JSONArray();
        for (JSONObject e : rows("events", "event_id", eventId)) {
            out.put(new JSONObject().put("event_id", eventId).put("event_name", e.getString("name"))
                    .put("event_description", e.getString("event_description"))
                    .put("event_start", e.getString("event_start")).put("event_end", e.getString("event_end"))
                    .put("event_city", e.getString("event_city")).put("contact_email", e.getString("contact_email"))
                    .put("website", e.getString("website")).put("event_location", e.getString("location"))
                    .put("event_latitude", e.getString("event_latitude"))
                    .put("event_longitude", e.getString("event_longitude")).put("event_logo", e.getString("logo")));
        }
        return out;
    }

    JSONArray eventList(JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject e : rows("events")) {
            if (in(user.getString("events"), e.getString("event_id"))) {
                mine.add(e);
            }
        }
        return items(mine, "event_id", "name", "event_start", "event_end", "location", "logo");
    }

    JSONArray agenda(String eventId, JSONObject user) {
        JSONArray out = new JSONArray();
        for (JSONObject s : rows("agenda", "event_id", eventId)) {
            String id = s.getString("session_id");
            JSONObject mine = first("ratings", "session_id", id, "user_id", user.getString("user_id"));
            JSONObject speaker = person(s.getString("speaker_id"), "S");
            JSONObject item = items(List.of(s), "session_id", "session_name", "session_description",
                    "session_start_time", "session_end_time", "session_date", "event_id", "session_profile",
                    "speaker_id", "track_name").getJSONObject(0);
            out.put(item.put("star", mine == null ? "null" : mine.getString("rating"))
                    .put("total_user", count(rows("ratings", "session_id", id)))
                    .put("speaker_name", (speaker.optString("first_name") + " " + speaker.optString("last_name")).trim())
                    .put("speaker_description", speaker.optString("attendee_description"))
                    .put("speaker_photo", speaker.optString("attendee_image"))
                    .put("speaker_profile", speaker.optString("attendee_designation"))
                    .put("speaker_city", speaker.optString("attendee_city"))
                    .put("speaker_country", speaker.optString("attendee_country"))
                    .put("speaker_website", "").put("user_id", user.getString("user_id"))
                    .put("feedback_comment", mine == null ? "" : mine.getString("comment"))
                    .put("rated", mine == null ? "0" : "1"));
        }
        return out;
    }

    /** The profiles the user saved at an event (bookmarks, saved_profile). */
    JSONArray saved(String eventId, JSONObject user) {
        JSONArray out = new JSONArray();
        for (JSONObject s : rows("saved", "event_id", eventId, "user_id", user.getString("user_id"))) {
            JSONObject who = person(s.getString("target_id"), s.getString("type_of_user"));
            out.put(new JSONObject().put("user_id", user.getString("user_id"))
                    .put("first_name", who.optString("first_name")).put("last_name", who.optString("last_name"))
                    .put("type_of_user", s.getString("type_of_user")).put("target_id", s.getString("target_id"))
                    .put("attendee_type", who.optString("attendee_type"))
                    .put("name", who.optString("first_name") + " " + who.optString("last_name"))
                    .put("attendee_image", who.optString("attendee_image"))
                    .put("description", who.optString("attendee_description"))
                    .put("attendee_city", who.optString("attendee_city"))
                    .put("attendee_country", who.optString("attendee_country"))
                    .put("company_name", who.optString("attendee_company"))
                    .put("designation", who.optString("attendee_designation"))
                    .put("phone", who.optString("attendee_phone")).put("attendee_id", s.getString("target_id")));
        }
        return out;
    }

    JSONArray userNotifications(String eventId, JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : rows("notifications", "event_id", eventId)) {
            if (n.getString("to").isEmpty() || n.getString("to").equals(user.getString("attendee_id"))) {
                JSONObject who = person(n.getString("attendee_id"), n.getString("object_type"));
                mine.add(new JSONObject(n.toString())
                        .put("attendee_name", (who.optString("first_name") + " " + who.optString("last_name")).trim())
                        .put("photo", who.optString("attendee_image"))
                        .put("designation", who.optString("attendee_designation")));
            }
        }
        return items(mine, "notification_type", "notification_content", "notification_date",
                "notification_post_id", "organizer_name", "organizer_photo", "attendee_id", "attendee_name",
                "photo", "designation", "object_type");
    }

    JSONArray wall(String eventId, JSONObject user) {
        JSONArray out = new JSONArray();
        List<JSONObject> posts = rows("posts", "event_id", eventId);
        for (int i = posts.size() - 1; i >= 0; i--) {
            JSONObject post = posts.get(i);
            String id = post.getString("notification_id");
            JSONObject who = person(post.getString("object_id"), post.getString("type_of_user"));
            JSONObject receiver = person(post.getString("subject_id"), post.getString("subject_type"));
            JSONObject item = items(List.of(post), "notification_id", "notification_type", "notification_content",
                    "notification_date", "image_status", "thumb_image", "type_of_user", "object_id",
                    "subject_id", "subject_type").getJSONObject(0);
            out.put(item.put("object_type", post.getString("type_of_user"))
                    .put("total_likes", count(rows("likes", "post_id", id)))
                    .put("total_comment", count(rows("comments", "notification_id", id)))
                    .put("like", first("likes", "post_id", id, "user_id", user.getString("attendee_id")) == null ? "0" : "1")
                    .put("attendee_name", who.optString("first_name") + " " + who.optString("last_name"))
                    .put("first_name", who.optString("first_name")).put("last_name", who.optString("last_name"))
                    .put("photo", who.optString("attendee_image"))
                    .put("designation", who.optString("attendee_designation"))
                    .put("company_name", who.optString("attendee_company"))
                    .put("description", who.optString("attendee_description"))
                    .put("receiver_first_name", receiver.optString("first_name"))
                    .put("receiver_last_name", receiver.optString("last_name"))
                    .put("receiver_designation", receiver.optString("attendee_designation"))
                    .put("receiver_company_name", receiver.optString("attendee_company")));
        }
        return out;
    }

    JSONArray comments(String eventId) {
        JSONArray out = new JSONArray();
        for (JSONObject c : rows("comments", "event_id", eventId)) {
            JSONObject who = person(c.getString("user_id"), c.getString("user_type"));
            out.put(items(List.of(c), "comment_id", "notification_id", "comment", "user_type", "event_id", "created")
                    .getJSONObject(0).put("attendee_id", c.getString("user_id"))
                    .put("photo", who.optString("attendee_image"))
                    .put("name", who.optString("first_name") + " " + who.optString("last_name")));
        }
        return out;
    }

    JSONArray agendaQuestions(String eventId, String sessionId, JSONObject user) {
        JSONArray out = new JSONArray();
        for (JSONObject q : sessionId == null ? rows("agenda_questions", "event_id", eventId)
                : rows("agenda_questions", "event_id", eventId, "session_id", sessionId)) {
            String id = q.getString("id");
            out.put(items(List.of(q), "id", "session_id", "attendee_id", "event_id", "question", "created_date",
                    "pvt_org_id").getJSONObject(0)
                    .put("like", first("agenda_question_likes", "question_id", id, "user_id", user.getString("attendee_id")) == null ? "0" : "1")
                    .put("total_likes", count(rows("agenda_question_likes", "question_id", id))));
        }
        return out;
    }

    JSONArray speakerQuestions(String eventId, JSONObject user) {
        JSONArray out = new JSONArray();
        for (JSONObject q : rows("speaker_questions", "event_id", eventId)) {
            String id = q.getString("id");
            JSONObject who = person(q.getString("attendee_id"), "A");
            out.put(items(List.of(q), "id", "speaker_id", "question", "created").getJSONObject(0)
                    .put("like", first("speaker_question_likes", "question_id", id, "user_id", user.getString("attendee_id")) == null ? "0" : "1")
                    .put("total_likes", count(rows("speaker_question_likes", "question_id", id)))
                    .put("attendee_name", who.optString("first_name") + " " + who.optString("last_name"))
                    .put("attendee_designation", who.optString("attendee_designation")));
        }
        return out;
    }

    JSONArray questionSpeakers(String eventId) {
        JSONArray out = new JSONArray();
        for (JSONObject s : rows("speakers", "event_id", eventId)) {
            out.put(new JSONObject().put("speaker_id", s.getString("attendee_id"))
                    .put("speaker_name", s.getString("first_name") + " " + s.getString("last_name")));
        }
        return out;
    }

    // ---- login, sign-up, profile ----

    private JSONObject loginMulti(Map<String, String> p) throws Refusal {
        JSONObject user = first("users", "email", need(p, "email"));
        need(p, "password");
        if (user == null) {
            throw new Refusal("No account found for this e-mail");
        }
        return reply("success", "Login successful").put("user_data", items(List.of(user), USER_KEYS).getJSONObject(0))
                .put("user_event_list", eventList(user));
    }

    private JSONObject eventLogin(Map<String, String> p) throws Refusal {
        JSONObject user = first("users", "email", need(p, "email"));
        need(p, "password");
        if (user == null) {
            throw new Refusal("No account found for this e-mail");
        }
        String e = event(p, user);
        user.put("gcm_reg_id", p.getOrDefault("registration_id", ""));
        return reply("success", "Welcome").put("user_data", items(List.of(user), USER_KEYS).getJSONObject(0))
                .put("user_event_list", eventList(user)).put("event_info", eventInfo(e))
                .put("attendee_list", attendees(e))
                .put("speaker_list", items(rows("speakers", "event_id", e), SPEAKER_KEYS))
                .put("all_agenda_list", agenda(e, user)).put("bookmarks", saved(e, user))
                .put("user_notification_list", userNotifications(e, user)).put("wall_notification_list", wall(e, user))
                .put("comment_data_list", comments(e))
                .put("poll_list", items(rows("polls", "event_id", e), "id", "name", "url"))
                .put("video_list", items(rows("videos", "event_id", e), "name", "video_url"))
                .put("agenda_question", agendaQuestions(e, null, user))
                .put("question_list", speakerQuestions(e, user)).put("question_speaker_list", questionSpeakers(e));
    }

    /** Creates an account from the sign-up form (user name = e-mail); answers "error" and "msg". */
    private JSONObject signUp(Map<String, String> p) {
        try {
            return new JSONObject().put("error", "success").put("msg", createAccount(p));
        } catch (Refusal r) {
            return new JSONObject().put("error", "error").put("msg", r.getMessage());
        }
    }

    private String createAccount(Map<String, String> p) throws Refusal {
        String email = need(p, "user_name").trim();
        if (email.isEmpty() || !email.contains("@")) {
            throw new Refusal("Please give a valid e-mail as the user name");
        }
        if (first("users", "email", email) != null) {
            throw new Refusal("This e-mail is already registered");
        }
        String id = newId();
        insert("users", "attendee_id", id, "user_id", id, "api_access_token", "tok-" + id, "email", email,
                "password", need(p, "password"), "first_name", need(p, "first_name"), "last_name", need(p, "last_name"),
                "company_name", need(p, "company"), "designation", need(p, "designation"),
                "description", need(p, "description"), "city", need(p, "city"), "attendee_mobile", need(p, "mobile"),
                "photo", "", "country", "", "attendee_status", "1", "attendee_passcode", "P" + id,
                "attendee_type", "A", "gcm_reg_id", "", "mobile_os", "android", "ar_number", "",
                "top_management", "0", "usr_group", "group_1", "room_detail", "", "room_mate_detail", "",
                "events", "40");
        return "Registration successful, please log in";
    }

    /** Changes the caller's profile fields that the call carries, and answers the new profile. */
    private JSONObject editProfile(Map<String, String> p) throws Refusal {
        JSONObject user = caller(p);
        for (String key : new String[] {"first_name", "last_name", "designation", "company_name", "description",
                "city", "attendee_mobile"}) {
            if (p.containsKey(key)) {
                user.put(key, p.get(key));
            }
        }
        return reply("success", "Profile updated").put("user_data", items(List.of(user), USER_KEYS).getJSONObject(0));
    }
}
