package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the app's backend (a session-based JSON API the app can't reach here): a small HTTP
 * server on the loopback address at a free port. It keeps a JSON document store keyed by path
 * (the URL path after /api/, without the trailing slash) and real sessions:
 * - GET returns the stored document, or the item with that id in the list stored at the parent
 *   path; a stored {results: [...]} is served paged ({count, next, previous, next_url, previous_url, page_size, results},
 *   query page, with the document's other members, such as a review summary), a list only with the items its
 *   lookups (field__gt, __gte, __lt, __lte, such as the chat's id__gt) and filters (param=value[,value], such as
 *   category-content-type=6: the items whose content_type or its id is one of them) let through, sorted by its ordering (the member
 *   it names, such as -count_likes, numbers by value, descending with a leading "-"); a GET of {content}/enroll (the app's
 *   enrolment) also gives the content that answer as its "transaction"; POST appends to a stored list (a class live's comment, .../messenger, to
 *   the one its .../messenger/chunk holds, not deleted) (assigning id
 *   and, as a server records who posted and when, the session's profile as its poster, named as the
 *   app reads each kind: a discussion post's "author" with its "name" and its "author_role" ("User", a learner's), any other item's "account", and the time as its
 *   "datetime_create") or stores the body, PATCH merges,
 *   PUT replaces, DELETE removes (".../clear_all" empties the list); multipart file parts are
 *   stored and served back from "uploads/...".
 * - account/login (and login/mobile) checks username and password against the accounts, answers
 *   400 for a wrong password, 401 for an inactive account, 409 with its reason for a "locked" one
 *   and 423 with its "reset_token" for one whose password must be renewed, and sets csrftoken and sessionid
 *   cookies; account/profile answers (and PATCH merges) the session's profile; account/logout ends
 *   the session; account/login/qrcode signs in the account whose "qrcode" is the posted code (400
 *   for another); account/register (POST) adds the account it names (400 "username_has_been_already_use" when taken) and signs it in like account/login;
 *   account/forget/password/otp/{username or email} answers the account's email and phone; an OTP request
 *   (account/forget/password/otp and its resend) is stored and answered with a new reference_id, the code
 *   "sent" being the account's "otp" (seeded, else a random one kept on the account), which
 *   account/reset/password/otp/{reference_id}/token/{code} checks (404 for another); a reset-link request (account/forget/password) is stored and answered with status
 *   "success" for an account's email, else "email_not_found"; account/reset/password sets the new
 *   password of the account holding that reset_token, account/reset/password/otp that of the account the OTP
 *   was sent to (400 {new_password: ["password_not_match"]} when the confirmation differs,
 *   ["token_expired"] for no such account); an exam's check (.../exam/{id}/check) answers 423 {results:
 *   {section number: [question numbers]}} for the questions of its stored sections left unanswered in
 *   their submits (.../section/{id}/submit), else 200. Other paths outside config, dict, version, node, term, account/forget and
 *   account/reset (a signed-out user asks for a new password) and account/register need a session (401), and
 *   mutating calls also the session's X-CSRFToken (403).
 * - A chat room's message list (messenger/{id}/message) answers each message's is_owner for the asking session (its
 *   "account" has the signed-in account's id); a PATCH of a profile with a field_list also sets its fields' data.
 * - A submit changes what the app reloads: a survey's marks it submitted, a checklist item's keeps its note and closes its
 *   files, a public learning's keeps its note, learning status and instructor on its learning-result and closes it
 *   (submitted); an exam's finish scores the submitted sections against their questions' answer_list and adds the
 *   attempt to the exam's progress; a class's reservation (event/{id}/reserve) keeps its session list, reserves and counts
 *   the chosen sessions and marks the class is_session_reserved.
 * - An upload's create (.../checklist/{id}/upload, public-learning/{id}/upload) answers a new id and lists it, with the
 *   file's name, in its item's upload_list (the checklist item, the learning-result); a delete of one or of all
 *   (.../upload/clear_all) takes them out of it (uploaded); a download of one ({item}/download/upload/{id}) answers the file
 *   whose data the upload sent ({item}/upload/{id}/resumable) (downloaded).
 * - A posted review (.../review) is counted in its list's review summary: count, count_1 to count_5 and score, the average,
 *   from the listed reviews' scores (reviewed).
 * The live messenger web socket shares the port (LiveSocket: the port url() names is its front).
 * The seed is {"accounts": [{username, password, qrcode?, is_active?, locked?, reset_token?, otp?, profile}], "documents": {path: json}}.
 */
public final class Backend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] PUBLIC = {"config", "dict/", "version", "node/", "term/", "account/forget/", "account/reset/", "account/register"};

    private final Map<String, JsonElement> docs = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String[]> sessions = new HashMap<>(); // sessionid -> {username, csrftoken}
    private final Map<String, String> otpReferences = new HashMap<>(); // reference_id of a sent OTP -> username
    private final HttpServer server;
    private final LiveSocket live;
    private Runnable beforeStop = () -> { };

    public Backend(String seedJson) throws IOException {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        if (seed.has("accounts")) for (JsonElement a : seed.getAsJsonArray("accounts")) addAccount(a.getAsJsonObject());
        if (seed.has("documents")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("documents").entrySet()) docs.put(key(e.getKey()), e.getValue());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
        live = new LiveSocket(this, server.getAddress());
    }

    /** The base URL the app's services are built on, ending in "api/". */
    public String url() {
        InetSocketAddress a = live.address();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/api/";
    }

    /** Runs first when the stand-in stops (the tests drop the app's pending work there). */
    public void beforeStop(Runnable run) {
        beforeStop = run;
    }

    public void stop() {
        try {
            beforeStop.run();
        } finally {
            server.stop(0);
            live.close();
        }
    }

    /** The profile of the account this sessionid signed in (the live socket's author), or null. */
    synchronized JsonObject profile(String sessionId) {
        String[] session = sessions.get(sessionId);
        return session == null ? null : accounts.get(session[0]).getAsJsonObject("profile").deepCopy();
    }

    public synchronized void addAccount(JsonObject account) {
        accounts.put(account.get("username").getAsString(), account);
    }

    public synchronized void put(String path, String json) {
        docs.put(key(path), JsonParser.parseString(json));
    }

    /** A copy of the stored document (the server thread may change the stored one meanwhile). */
    public synchronized JsonElement get(String path) {
        JsonElement doc = docs.get(key(path));
        return doc == null ? null : doc.deepCopy();
    }

    static String key(String path) {
        return path.replaceAll("^/+", "").replaceFirst("^api/", "").replaceAll("/+$", "");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                respond(ex, body);
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void respond(HttpExchange ex, byte[] raw) throws IOException {
        String method = ex.getRequestMethod();
        String key = key(ex.getRequestURI().getPath());
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String[] session = sessions.get(cookies(ex).get("sessionid"));
        if (key.equals("account/login") || key.equals("account/login/mobile")) {
            login(ex, parseBody(ex, raw));
            return;
        }
        if (key.equals("account/login/qrcode")) {
            JsonElement form = parseBody(ex, raw);
            String code = form.isJsonObject() && form.getAsJsonObject().has("code") ? form.getAsJsonObject().get("code").getAsString() : "";
            JsonObject signIn = new JsonObject();
            for (JsonObject a : accounts.values()) {
                if (a.has("qrcode") && a.get("qrcode").getAsString().equals(code)) {
                    signIn.add("username", a.get("username"));
                    signIn.add("password", a.get("password"));
                }
            }
            login(ex, signIn);
            return;
        }
        if ((key.equals("account/reset/password") || key.equals("account/reset/password/otp")) && method.equals("POST")) {
            JsonObject request = parseBody(ex, raw).getAsJsonObject();
            docs.put(key, request);
            JsonObject renewed = null;
            if (key.endsWith("/otp")) renewed = otpOwner(text(request, "reference_id"), text(request, "token"));
            else for (JsonObject a : accounts.values()) if (a.has("reset_token") && a.get("reset_token").equals(request.get("token"))) renewed = a;
            String refusal = !text(request, "new_password").equals(text(request, "confirm_password")) ? "password_not_match" : renewed == null ? "token_expired" : null;
            if (refusal != null) {
                JsonObject refused = new JsonObject();
                refused.add("new_password", JsonParser.parseString("[\"" + refusal + "\"]"));
                send(ex, 400, refused);
                return;
            }
            renewed.add("password", request.get("new_password"));
            renewed.remove("reset_token");
            otpReferences.remove(text(request, "reference_id"));
            send(ex, 200, new JsonObject());
            return;
        }
        // password reset by OTP: the lookup answers the account's email and phone; an OTP request (or its resend)
        // "sends" the account's code (its seeded "otp", else a new random one kept on the account) under a new reference_id
        JsonObject named = key.startsWith("account/forget/password/otp/") && method.equals("GET") && !docs.containsKey(key)
                ? accountNamed(key.substring("account/forget/password/otp/".length())) : null;
        if (named != null) {
            JsonObject found = new JsonObject();
            for (String contact : new String[]{"email", "phone"}) {
                String value = text(named.getAsJsonObject("profile"), contact);
                found.add(contact, value.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(value));
            }
            send(ex, 200, found);
            return;
        }
        if ((key.equals("account/forget/password/otp") || key.equals("account/forget/password/otp/resend")) && method.equals("POST")) {
            JsonObject request = parseBody(ex, raw).getAsJsonObject();
            JsonObject account = key.endsWith("/resend") ? accountNamed(otpReferences.remove(text(request, "reference_id"))) : accountNamed(text(request, "email"));
            request.addProperty("reference_id", UUID.randomUUID().toString());
            if (account != null) {
                if (!account.has("otp")) account.addProperty("otp", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
                otpReferences.put(request.get("reference_id").getAsString(), account.get("username").getAsString());
            }
            docs.put(key, request);
            send(ex, 200, request);
            return;
        }
        String[] otpCheck = key.split("/"); // account/reset/password/otp/{reference_id}/token/{code}
        if (method.equals("GET") && key.matches("account/reset/password/otp/[^/]+/token/[^/]+") && otpReferences.containsKey(otpCheck[4])) {
            if (otpOwner(otpCheck[4], otpCheck[6]) != null) send(ex, 200, new JsonObject());
            else send(ex, 404, error("Not found."));
            return;
        }
        if (key.equals("account/forget/password") && method.equals("POST")) {
            JsonElement request = parseBody(ex, raw);
            docs.put(key, request);
            String email = request.isJsonObject() && request.getAsJsonObject().has("email") ? request.getAsJsonObject().get("email").getAsString() : "";
            boolean known = false;
            for (JsonObject a : accounts.values()) {
                JsonObject profile = a.getAsJsonObject("profile");
                known |= profile != null && profile.has("email") && profile.get("email").getAsString().equalsIgnoreCase(email);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", known ? "success" : "email_not_found");
            send(ex, 200, reply);
            return;
        }
        if (key.equals("account/register") && method.equals("POST")) {
            JsonObject form = parseBody(ex, raw).getAsJsonObject();
            JsonObject account = new JsonObject();
            account.add("username", form.get("username"));
            account.add("password", form.get("password"));
            account.add("profile", form.deepCopy());
            account.getAsJsonObject("profile").remove("password");
            if (!form.has("username") || !form.has("password")) send(ex, 400, error("A username and a password are required."));
            else if (accounts.containsKey(form.get("username").getAsString())) send(ex, 400, error("username_has_been_already_use"));
            else {
                addAccount(account);
                login(ex, form);
            }
            return;
        }
        boolean isPublic = false;
        for (String p : PUBLIC) isPublic |= key.startsWith(p);
        if (!isPublic && session == null) {
            send(ex, 401, error("Authentication credentials were not provided."));
            return;
        }
        if (!isPublic && !method.equals("GET") && !session[1].equals(ex.getRequestHeaders().getFirst("X-CSRFToken"))) {
            send(ex, 403, error("CSRF Failed: CSRF token missing or incorrect."));
            return;
        }
        if (files.containsKey(key)) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, files.get(key).length);
            ex.getResponseBody().write(files.get(key));
            return;
        }
        if (key.equals("account/logout")) {
            sessions.remove(cookies(ex).get("sessionid"));
            ex.getResponseHeaders().add("Set-Cookie", "sessionid=; Max-Age=0; Path=/");
            send(ex, 200, new JsonObject());
            return;
        }
        if (key.equals("account/profile")) {
            JsonObject profile = accounts.get(session[0]).getAsJsonObject("profile");
            if (method.equals("PATCH")) merge(profile, parseBody(ex, raw).getAsJsonObject());
            send(ex, 200, profile);
            return;
        }
        // a class's reservation (POST event/{id}/reserve) keeps the session list that path answers to GET, as a server does
        if (key.matches("event/\\d+/reserve") && method.equals("POST") && docs.get(key) instanceof JsonObject) {
            JsonObject sent = parseBody(ex, raw).getAsJsonObject();
            reserved(key, docs.get(key).getAsJsonObject(), sent);
            send(ex, 200, sent);
            return;
        }
        // an upload is listed in the item the app reloads, and a delete of one or of all takes them out of it (see uploaded)
        if (uploaded(ex, method, key, raw)) return;
        // an upload's download (.../download/upload/{id}) answers the file its data sent (see downloaded)
        if (downloaded(ex, method, key)) return;
        // an exam's check (exam/{id}/check, or under a course section, learning path...) compares the answers submitted
        // to its sections (.../section/{id}/submit) with their questions: 423 {results: {section number: [question numbers]}}
        // for the ones left unanswered
        if (key.matches("(.+/)?exam/\\d+/check") && method.equals("GET")) {
            String exam = key.substring(0, key.length() - "/check".length());
            JsonObject unanswered = new JsonObject();
            boolean sections = false;
            for (Map.Entry<String, JsonElement> e : docs.entrySet()) {
                if (!e.getKey().matches(java.util.regex.Pattern.quote(exam) + "/section/\\d+") || !e.getValue().isJsonObject()) continue;
                JsonObject section = e.getValue().getAsJsonObject();
                JsonElement submitted = docs.get(e.getKey() + "/submit");
                JsonElement answers = submitted != null && submitted.isJsonObject() ? submitted.getAsJsonObject().get("answer_list") : null;
                JsonArray skipped = new JsonArray();
                for (JsonElement question : section.has("question_list") ? section.getAsJsonArray("question_list") : new JsonArray()) {
                    JsonElement answer = answers != null && answers.isJsonObject() ? answers.getAsJsonObject().get(text(question.getAsJsonObject(), "id")) : null;
                    if (answer == null || answer.isJsonNull() || answer.toString().matches("\"\"|\\[]|\\{}")) skipped.add(text(question.getAsJsonObject(), "number"));
                }
                sections = true;
                if (skipped.size() > 0) unanswered.add(text(section, "number"), skipped);
            }
            if (sections) {
                JsonObject results = new JsonObject();
                results.add("results", unanswered);
                send(ex, unanswered.size() > 0 ? 423 : 200, unanswered.size() > 0 ? results : new JsonObject());
                return;
            }
        }
        // an exam's finish scores the answers submitted to its sections against their questions' right answers (answer_list,
        // as the answer review names them) and records the attempt where the exam's detail reads it, as a server does
        if (key.matches("(.+/)?exam/\\d+/finish") && method.equals("GET") && docs.get(key.substring(0, key.length() - "/finish".length())) instanceof JsonObject) {
            String exam = key.substring(0, key.length() - "/finish".length());
            JsonObject attempt = new JsonObject();
            Map<String, Double> scores = new HashMap<>(); // section id -> points
            double score = 0, full = 0;
            for (Map.Entry<String, JsonElement> e : new java.util.TreeMap<>(docs).entrySet()) {
                if (!e.getKey().matches(java.util.regex.Pattern.quote(exam) + "/section/\\d+") || !e.getValue().isJsonObject()) continue;
                JsonElement submitted = docs.get(e.getKey() + "/submit");
                JsonElement answers = submitted != null && submitted.isJsonObject() ? submitted.getAsJsonObject().get("answer_list") : null;
                double points = 0;
                for (JsonElement q : e.getValue().getAsJsonObject().has("question_list") ? e.getValue().getAsJsonObject().getAsJsonArray("question_list") : new JsonArray()) {
                    JsonObject question = q.getAsJsonObject();
                    double worth = text(question, "full_score").isEmpty() ? 0 : Double.parseDouble(text(question, "full_score"));
                    JsonElement answer = answers != null && answers.isJsonObject() ? answers.getAsJsonObject().get(text(question, "id")) : null;
                    boolean right = false;
                    for (JsonElement rightAnswer : list(question.get("answer_list")) != null ? list(question.get("answer_list")) : new JsonArray()) {
                        right |= answer != null && answer.isJsonPrimitive() && rightAnswer.isJsonObject() && text(rightAnswer.getAsJsonObject(), "desc").equals(answer.getAsString().trim());
                    }
                    points += right ? worth : 0;
                    full += worth;
                }
                String section = e.getKey().substring(e.getKey().lastIndexOf('/') + 1);
                if (scores.isEmpty()) attempt.addProperty("section_id", Integer.parseInt(section));
                scores.put(section, points);
                score += points;
            }
            if (!scores.isEmpty()) {
                String now = java.time.LocalDateTime.now().withNano(0).toString();
                JsonObject announced = new JsonObject();
                announced.addProperty("is_active", true);
                announced.addProperty("datetime_active", now);
                attempt.addProperty("datetime_submit", now);
                attempt.addProperty("full_score", points(full));
                attempt.addProperty("user_score", points(score));
                attempt.add("content_period_announcement", announced);
                attempt.add("content_period_answer_key", JsonNull.INSTANCE);
                int slash = exam.lastIndexOf('/');
                for (JsonObject record : records(exam, "results", slash < 0 ? "" : exam.substring(0, slash))) {
                    JsonObject progress = record.get("progress") instanceof JsonObject ? record.getAsJsonObject("progress") : new JsonObject();
                    JsonObject condition = record.get("condition") instanceof JsonObject ? record.getAsJsonObject("condition") : new JsonObject();
                    String pass = !text(progress, "pass_score").isEmpty() ? text(progress, "pass_score") : text(condition, "pass_score");
                    int status = score >= (pass.isEmpty() ? 0 : Double.parseDouble(pass)) ? 30 : -5;
                    int round = (progress.get("count_submit") instanceof JsonPrimitive ? progress.get("count_submit").getAsInt() : 0) + 1;
                    JsonObject entry = attempt.deepCopy();
                    entry.addProperty("id", round);
                    entry.addProperty("number_submit", round);
                    entry.addProperty("status", status);
                    if (!(progress.get("submit_list") instanceof JsonArray)) progress.add("submit_list", new JsonArray());
                    progress.getAsJsonArray("submit_list").add(entry);
                    progress.addProperty("count_submit", round);
                    progress.addProperty("user_score", points(score));
                    progress.addProperty("status", status);
                    progress.addProperty("status_label", status == 30 ? "pass" : "failed");
                    JsonArray sections = new JsonArray();
                    for (JsonElement s : list(record.get("section_list")) != null ? list(record.get("section_list")) : new JsonArray()) {
                        JsonObject section = s.getAsJsonObject().deepCopy();
                        if (scores.containsKey(text(section, "id"))) section.addProperty("user_score", points(scores.get(text(section, "id"))));
                        sections.add(section);
                    }
                    progress.add("section_list", sections);
                    record.add("progress", progress);
                }
                send(ex, 200, new JsonObject());
                return;
            }
        }
        JsonElement doc = docs.get(key);
        int slash = key.lastIndexOf('/');
        String parent = slash < 0 ? "" : key.substring(0, slash);
        JsonArray siblings = doc == null ? list(docs.get(parent)) : null;
        int index = indexOfId(siblings, key.substring(slash + 1));
        if (doc == null && index >= 0) doc = siblings.get(index);
        // as a server answers each session: a chat message's is_owner tells whether its poster ("account") is the signed-in
        // account; a PATCH of a profile sets the data of its field_list's fields named by the keys sent
        if (doc != null && method.equals("GET") && key.matches("messenger/\\d+/message") && list(doc) != null) {
            JsonElement me = accounts.get(session[0]).getAsJsonObject("profile").get("id");
            for (JsonElement m : list(doc)) {
                JsonElement by = m.isJsonObject() ? m.getAsJsonObject().get("account") : null;
                if (by != null) m.getAsJsonObject().addProperty("is_owner", me != null && by.isJsonObject() && me.equals(by.getAsJsonObject().get("id")));
            }
        }
        if (doc != null && method.equals("PATCH") && doc.isJsonObject() && list(doc.getAsJsonObject().get("field_list")) != null) {
            JsonObject sent = parseBody(ex, raw).getAsJsonObject();
            for (JsonElement f : list(doc.getAsJsonObject().get("field_list"))) if (sent.has(text(f.getAsJsonObject(), "key"))) f.getAsJsonObject().add("data", sent.get(text(f.getAsJsonObject(), "key")));
        }
        switch (method) {
            case "GET":
                if (doc == null) send(ex, 404, error("Not found."));
                else {
                    // as a server enrols the learner when asked (GET <content>/enroll), the content then carries that transaction
                    if (key.endsWith("/enroll") && doc.isJsonObject() && docs.get(parent) != null && docs.get(parent).isJsonObject()) docs.get(parent).getAsJsonObject().add("transaction", doc.deepCopy());
                    send(ex, 200, page(filter(doc, query), query, ex));
                }
                return;
            case "POST": {
                JsonElement item = parseBody(ex, raw);
                if (item.isJsonObject()) submitted(key, item.getAsJsonObject());
                JsonArray items = list(doc);
                // a class live's comment (POST .../messenger) joins, newest last and not deleted, the messages its chunk
                // (.../messenger/chunk) answers, as a server shows it in the stream the comments tab polls
                JsonArray chunk = items == null && item.isJsonObject() ? list(docs.get(key + "/chunk")) : null;
                if (chunk != null) item.getAsJsonObject().addProperty("is_delete", false);
                if (chunk != null) items = chunk;
                if (items == null) {
                    docs.put(key, item);
                    send(ex, 200, item);
                    return;
                }
                if (item.isJsonObject() && !item.getAsJsonObject().has("id")) item.getAsJsonObject().addProperty("id", nextId(items));
                // like a server, it records who posted (the session's profile, under the name each kind of item gives its poster:
                // a discussion post's "author" with its display name and its "author_role", "User" for a learner, as the app's
                // posters are; a review's, a message's and any other item's "account") and when
                String poster = key.endsWith("/discussion") ? "author" : "account";
                if (item.isJsonObject() && !item.getAsJsonObject().has(poster) && session != null) {
                    JsonObject profile = accounts.get(session[0]).getAsJsonObject("profile").deepCopy();
                    if (poster.equals("author")) profile.addProperty("name", String.join(" ", java.util.stream.Stream.of("first_name", "last_name").filter(profile::has).map(k -> profile.get(k).getAsString()).toArray(String[]::new)));
                    if (poster.equals("author")) item.getAsJsonObject().addProperty("author_role", "User");
                    item.getAsJsonObject().add(poster, profile);
                }
                if (item.isJsonObject() && !item.getAsJsonObject().has("datetime_create")) item.getAsJsonObject().addProperty("datetime_create", java.time.Instant.now().toString());
                items.add(item);
                reviewed(key, doc);
                send(ex, 201, item);
                return;
            }
            case "PUT":
                docs.put(key, parseBody(ex, raw));
                send(ex, 200, docs.get(key));
                return;
            case "PATCH":
                if (doc == null || !doc.isJsonObject()) {
                    send(ex, 404, error("Not found."));
                    return;
                }
                merge(doc.getAsJsonObject(), parseBody(ex, raw).getAsJsonObject());
                send(ex, 200, doc);
                return;
            case "DELETE":
                if (docs.remove(key) != null) send(ex, 204, null);
                else if (index >= 0) {
                    siblings.remove(index);
                    send(ex, 204, null);
                } else if (key.endsWith("/clear_all") && list(docs.get(parent)) != null) {
                    JsonArray all = list(docs.get(parent));
                    while (all.size() > 0) all.remove(0);
                    send(ex, 204, null);
                } else send(ex, 404, error("Not found."));
                return;
            default:
                send(ex, 405, error("Method not allowed."));
        }
    }

    private void login(HttpExchange ex, JsonElement body) throws IOException {
        JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject account = request.has("username") ? accounts.get(request.get("username").getAsString()) : null;
        if (account == null || !request.has("password")
                || !account.get("password").getAsString().equals(request.get("password").getAsString())) {
            send(ex, 400, error("Unable to log in with provided credentials."));
            return;
        }
        if (account.has("is_active") && !account.get("is_active").getAsBoolean()) {
            send(ex, 401, error("This account is inactive."));
            return;
        }
        if (account.has("locked")) {
            send(ex, 409, error(account.get("locked").getAsString()));
            return;
        }
        if (account.has("reset_token")) {
            JsonObject reset = error("password_expired");
            reset.addProperty("method", "force");
            reset.add("token", account.get("reset_token"));
            send(ex, 423, reset);
            return;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        String csrf = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, new String[]{account.get("username").getAsString(), csrf});
        ex.getResponseHeaders().add("Set-Cookie", "csrftoken=" + csrf + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + sessionId + "; Path=/; HttpOnly");
        send(ex, 200, account.get("profile"));
    }

    /**
     * What a submit changes in the records the app reloads, as a server does: a survey's submit (.../survey/{id}/submit)
     * marks the survey submitted (is_submit) and counts its respondent; a checklist item's (.../checklist/{id}/upload/submit)
     * keeps the note sent and closes its attached files, for the admin's check (22, "verifying") or, without one, as done
     * (30, "completed"); a public learning's (public-learning/{id}/upload/submit) keeps the note, learning_status and
     * instructor sent on its learning-result and closes it to another submit (is_show_submit_button false).
     */
    private void submitted(String key, JsonObject sent) {
        String content = key.replaceFirst("/(upload/)?submit$", "");
        String parent = content.substring(0, Math.max(0, content.lastIndexOf('/')));
        if (key.matches("(.+/)?survey/\\d+/submit")) for (JsonObject survey : records(content, "results", parent, parent + "/v2")) {
            survey.addProperty("is_submit", true);
            if (survey.get("count_submit") instanceof JsonPrimitive) survey.addProperty("count_submit", survey.get("count_submit").getAsInt() + 1);
        }
        if (key.matches("(.+/)?checklist/\\d+/upload/submit")) for (JsonObject item : records(content, "checklist_list", parent, parent + "/mobile")) {
            int status = item.get("is_check_by_verifying_by_admin") instanceof JsonPrimitive && item.get("is_check_by_verifying_by_admin").getAsBoolean() ? 22 : 30;
            JsonObject progress = item.get("progress") instanceof JsonObject ? item.getAsJsonObject("progress") : new JsonObject();
            JsonObject files = new JsonObject();
            files.addProperty("status", status);
            progress.add("attach_file", files);
            progress.add("note", sent.get("note"));
            progress.addProperty("status", status);
            progress.addProperty("status_label", status == 22 ? "verifying" : "completed");
            progress.addProperty("count_submit", (progress.get("count_submit") instanceof JsonPrimitive ? progress.get("count_submit").getAsInt() : 0) + 1);
            item.add("progress", progress);
        }
        if (key.matches("public-learning/\\d+/upload/submit")) for (JsonObject result : records(content + "/learning-result", null)) {
            result.add("note", sent.get("note"));
            result.addProperty("learning_status", sent.get("learning_status").getAsInt());
            result.add("instructor", sent.get("instructor"));
            result.addProperty("is_show_submit_button", false);
        }
    }

    /** The stored records of the content at this path (its id last): its own document and its item in each list stored at these paths (the list, or the document's member of that name). */
    private java.util.List<JsonObject> records(String path, String member, String... lists) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        if (docs.get(path) instanceof JsonObject) out.add(docs.get(path).getAsJsonObject());
        for (String at : lists) {
            JsonElement doc = docs.get(at);
            JsonArray items = doc instanceof JsonArray ? doc.getAsJsonArray() : doc instanceof JsonObject && doc.getAsJsonObject().get(member) instanceof JsonArray ? doc.getAsJsonObject().getAsJsonArray(member) : null;
            int index = indexOfId(items, path.substring(path.lastIndexOf('/') + 1));
            if (index >= 0 && items.get(index).isJsonObject()) out.add(items.get(index).getAsJsonObject());
        }
        return out;
    }

    /**
     * What a class's reservation (event/{id}/reserve, its session_id_list) changes, as a server does: the session list the path
     * answers stays (with the body sent) and marks each session is_reserved as chosen, counting it in count_reserved; the
     * class (event/{id}) is_session_reserved.
     */
    private void reserved(String key, JsonObject list, JsonObject sent) {
        JsonArray chosen = sent.getAsJsonArray("session_id_list");
        for (JsonElement date : list.getAsJsonArray("date_list")) for (JsonElement time : date.getAsJsonObject().getAsJsonArray("time_list")) {
            for (JsonElement s : time.getAsJsonObject().getAsJsonArray("session_list")) {
                JsonObject session = s.getAsJsonObject();
                boolean was = session.get("is_reserved") instanceof JsonPrimitive && session.get("is_reserved").getAsBoolean(), now = chosen.contains(session.get("id"));
                int count = session.get("count_reserved") instanceof JsonPrimitive ? session.get("count_reserved").getAsInt() : 0;
                session.addProperty("is_reserved", now);
                session.addProperty("count_reserved", count + (now ? 1 : 0) - (was ? 1 : 0));
            }
        }
        merge(list, sent);
        for (JsonObject event : records(key.substring(0, key.length() - "/reserve".length()), "results", "event")) event.addProperty("is_session_reserved", true);
    }

    /**
     * An upload's effect where the app reloads it, as a server lists it: an upload's create (POST .../checklist/{id}/upload,
     * public-learning/{id}/upload) answers a new id and adds it, with the file's name, to the upload_list of its item (the
     * checklist item, the public learning's learning-result); a DELETE of one (.../upload/{upload id}) or of all
     * (.../upload/clear_all) takes them out of it. False, with nothing answered, for any other call.
     */
    private boolean uploaded(HttpExchange ex, String method, String key, byte[] raw) throws IOException {
        java.util.regex.Matcher path = java.util.regex.Pattern.compile("(.+/checklist/\\d+|public-learning/\\d+)/upload(/\\d+|/clear_all)?").matcher(key);
        JsonElement item = path.matches() ? docs.get(path.group(1) + (path.group(1).startsWith("public-learning/") ? "/learning-result" : "")) : null;
        JsonArray uploads = item instanceof JsonObject ? list(item.getAsJsonObject().get("upload_list")) : null;
        if (uploads == null || !(path.group(2) == null ? method.equals("POST") : method.equals("DELETE"))) return false;
        if (path.group(2) == null) {
            JsonObject upload = new JsonObject();
            upload.addProperty("id", nextId(uploads));
            upload.add("name", parseBody(ex, raw).getAsJsonObject().get("name"));
            uploads.add(upload);
            send(ex, 201, upload);
            return true;
        }
        for (int i = uploads.size() - 1; i >= 0; i--) {
            if (path.group(2).equals("/clear_all") || path.group(2).equals("/" + text(uploads.get(i).getAsJsonObject(), "id"))) uploads.remove(i);
        }
        send(ex, 204, null);
        return true;
    }

    /**
     * A posted review counted where the app reads it, as a server does: a review list (POST .../review) with its summary
     * (review) gets that summary anew from the listed reviews' scores: count, count_1 to count_5 and score, their average.
     */
    private void reviewed(String key, JsonElement list) {
        JsonObject summary = key.endsWith("/review") && list instanceof JsonObject && list.getAsJsonObject().get("review") instanceof JsonObject ? list.getAsJsonObject().getAsJsonObject("review") : null;
        if (summary == null) return;
        int[] stars = new int[6];
        double total = 0;
        for (JsonElement review : list(list)) {
            int score = review.getAsJsonObject().get("score").getAsInt();
            stars[score]++;
            total += score;
        }
        summary.addProperty("count", list(list).size());
        for (int n = 1; n <= 5; n++) summary.addProperty("count_" + n, stars[n]);
        summary.addProperty("score", total / list(list).size());
    }

    /**
     * An upload's download, as a server serves it: a GET of {item}/download/upload/{upload id} (a checklist item's under any
     * of its paths, a public learning's) answers the file whose data the upload sent ({item}/upload/{upload id}/resumable).
     * False, with nothing answered, for any other call.
     */
    private boolean downloaded(HttpExchange ex, String method, String key) throws IOException {
        java.util.regex.Matcher path = java.util.regex.Pattern.compile("(.+)/download(/upload/\\d+)").matcher(key);
        JsonElement sent = path.matches() && method.equals("GET") ? docs.get(path.group(1) + path.group(2) + "/resumable") : null;
        byte[] file = sent instanceof JsonObject ? files.get(text(sent.getAsJsonObject(), "file").replace(url(), "")) : null;
        if (file == null) return false;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, file.length);
        ex.getResponseBody().write(file);
        return true;
    }

    /** A score as a server writes it: "8", "7.5". */
    private static String points(double score) {
        return score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score);
    }

    /** The account with this username or email, or null. */
    private JsonObject accountNamed(String name) {
        if (name == null || name.isEmpty()) return null;
        for (JsonObject a : accounts.values()) {
            if (a.get("username").getAsString().equals(name) || text(a.getAsJsonObject("profile"), "email").equalsIgnoreCase(name)) return a;
        }
        return null;
    }

    /** The account an OTP was sent to under this reference, if this is its code; else null. */
    private JsonObject otpOwner(String reference, String code) {
        JsonObject account = otpReferences.containsKey(reference) ? accounts.get(otpReferences.get(reference)) : null;
        return account != null && text(account, "otp").equals(code) ? account : null;
    }

    /** A member's text, "" when absent, null or not a plain value. */
    private static String text(JsonObject object, String name) {
        return object != null && object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : "";
    }

    /**
     * A list GET's lookups (field__gt, __gte, __lt, __lte, as the app sends id__gt=12) keep only the items whose field compares so;
     * its filters (param=value[,value...], as the app sends category-content-type=1,6, provider=4 or instructor=81) keep only the
     * items whose member the param names holds one of the values, as itself or as its "id" (for a list, any of its elements): the
     * param with "_" for "-", less its leading words while none is found (category-content-type: content_type), or that name
     * with "_list" (instructor: instructor_list). An item with no such member is not narrowed by it (format, page), nor is
     * any item by an empty value (content_type=, as a server reads it: no choice).
     */
    private static JsonElement filter(JsonElement doc, Map<String, String> query) {
        JsonArray all = list(doc);
        if (all == null) return doc;
        JsonArray kept = new JsonArray();
        for (JsonElement item : all) {
            boolean keep = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                String[] lookup = q.getKey().split("__");
                if (lookup.length == 1 && item.isJsonObject() && !q.getValue().isEmpty()) keep &= holds(item.getAsJsonObject(), q.getKey(), java.util.Arrays.asList(q.getValue().split(",")));
                if (lookup.length != 2 || !lookup[1].matches("[gl]te?")) continue;
                String field = item.isJsonObject() ? text(item.getAsJsonObject(), lookup[0]) : "";
                int order = compare(field, q.getValue());
                keep &= !field.isEmpty() && (order == 0 ? lookup[1].endsWith("e") : lookup[1].startsWith("g") == order > 0);
            }
            if (keep) kept.add(item);
        }
        kept = ordered(kept, query.getOrDefault("ordering", ""));
        if (doc.isJsonArray()) return kept;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : doc.getAsJsonObject().entrySet()) out.add(e.getKey(), e.getValue());
        out.add("results", kept);
        return out;
    }

    /** A list GET's ordering (ordering=-count_likes as the discussion's sort sends, name as the filter screens'): the items by that member (see compare), descending with a leading "-", ties as stored. */
    private static JsonArray ordered(JsonArray items, String ordering) {
        String member = ordering.replaceFirst("^-", "");
        if (member.isEmpty()) return items;
        java.util.Comparator<JsonElement> by = java.util.Comparator.comparing(i -> i.isJsonObject() ? text(i.getAsJsonObject(), member) : "", Backend::compare);
        JsonArray out = new JsonArray();
        items.asList().stream().sorted(ordering.startsWith("-") ? by.reversed() : by).forEach(out::add);
        return out;
    }

    /** Whether the item's member this filter param names (see filter) holds one of the values, true when it has none. */
    private static boolean holds(JsonObject item, String param, java.util.List<String> values) {
        for (String name = param; ; name = name.substring(name.indexOf('-') + 1)) {
            for (String key : new String[]{name.replace('-', '_'), name.replace('-', '_') + "_list"}) {
                if (!item.has(key)) continue;
                JsonArray held = item.get(key).isJsonArray() ? item.getAsJsonArray(key) : new JsonArray();
                if (!item.get(key).isJsonArray()) held.add(item.get(key));
                for (JsonElement e : held) {
                    JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : e;
                    if (id != null && id.isJsonPrimitive() && values.contains(id.getAsString())) return true;
                }
                return false;
            }
            if (!name.contains("-")) return true;
        }
    }

    /** Numbers by value, other text (such as ISO dates) in order. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** A stored {results: [...]} goes out as one page of the list envelope (with its other members, e.g. a criteria's points); anything else as stored. */
    private JsonElement page(JsonElement doc, Map<String, String> query, HttpExchange ex) {
        JsonArray all = doc.isJsonObject() ? list(doc) : null;
        if (all == null) return doc;
        JsonObject stored = doc.getAsJsonObject();
        int size = stored.has("page_size") ? stored.get("page_size").getAsInt() : 10;
        int page = query.containsKey("page") ? Math.max(1, Integer.parseInt(query.get("page"))) : 1;
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) results.add(all.get(i));
        String self = url() + key(ex.getRequestURI().getPath()) + "/?page=";
        JsonObject out = stored.deepCopy();
        out.addProperty("count", all.size());
        // next/previous are page numbers (the app reads them as Int), next_url/previous_url the links
        out.add("next", page * size < all.size() ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        out.add("next_url", page * size < all.size() ? new JsonPrimitive(self + (page + 1)) : JsonNull.INSTANCE);
        out.add("previous", page > 1 ? new JsonPrimitive(page - 1) : JsonNull.INSTANCE);
        out.add("previous_url", page > 1 ? new JsonPrimitive(self + (page - 1)) : JsonNull.INSTANCE);
        out.addProperty("page_size", size);
        out.add("results", results);
        for (Map.Entry<String, JsonElement> e : stored.entrySet()) if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
        return out;
    }

    private static JsonArray list(JsonElement doc) {
        if (doc == null) return null;
        if (doc.isJsonArray()) return doc.getAsJsonArray();
        if (doc.isJsonObject() && doc.getAsJsonObject().has("results") && doc.getAsJsonObject().get("results").isJsonArray()) {
            return doc.getAsJsonObject().getAsJsonArray("results");
        }
        return null;
    }

    private static int indexOfId(JsonArray items, String id) {
        for (int i = 0; items != null && i < items.size(); i++) {
            JsonElement item = items.get(i);
            if (item.isJsonObject() && item.getAsJsonObject().has("id") && item.getAsJsonObject().get("id").getAsString().equals(id)) return i;
        }
        return -1;
    }

    private static int nextId(JsonArray items) {
        int max = 0;
        for (JsonElement item : items) {
            if (item.isJsonObject() && item.getAsJsonObject().has("id")) max = Math.max(max, item.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue());
        }
    }

    /** JSON, form or multipart body as JSON; multipart files are stored under uploads/ and named by their URL. */
    private JsonElement parseBody(HttpExchange ex, byte[] raw) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            JsonObject out = new JsonObject();
            form(text).forEach(out::addProperty);
            return out;
        }
        if (!type.startsWith("multipart/")) return text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        JsonObject out = new JsonObject();
        String latin = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : latin.split("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String path = "uploads/" + (files.size() + 1) + "/" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
                out.addProperty(name, url() + path);
            } else {
                out.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2) out.put(kv[0], kv[1]);
            }
        }
        return out;
    }

    private static JsonObject error(String detail) {
        JsonObject out = new JsonObject();
        out.addProperty("detail", detail);
        return out;
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
