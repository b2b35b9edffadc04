/*
 * Stands in for the volunteer platform's servers (volunteers/, volunteerapp/, volunteerCertification/,
 * bankbutt/ + OCR, the WeChat OAuth host, the H5 pages) on 127.0.0.1. A plain generic store of
 * collections seeded from seed.json: what the app posts is stored with a new id, listed and paged back,
 * read by id, deleted and its status changed by the audit/sign-up/sign-in/cancel calls; each item carries the text
 * fields its kind answers ("" where unset) and the labels its lists show. Answers in the
 * envelopes the app reads: {errorCode, errorMessage, data} (0 = success, 100000 = token expired), pages
 * {count, pageNo, pageSize, totalPage, list}; bank-card calls {code: 0, message: "Success", data}.
 */
package com.bravinex.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String PC = "/volunteers/api/v1/interface/", MG = "/volunteers/api/v1/", APP = "/volunteerapp/api/v1/interface/",
            CERT = "/volunteerCertification/api/v1/interface/authentication/", CARD = "/bankbutt/interface/";
    /** id field the app's beans read, where it is not "id". */
    static final Map<String, String> ALIAS = Map.of("team", "teamId", "manager", "managementId", "region", "regionId");
    /** The text fields each kind answers, "" where the store has none (name[]: a list, answered []). */
    static final Map<String, String> FIELDS = pairs(
            "volunteer", "loginName openId unionId code email country name certificateType certificateTypeLabel certificateCode gender birthday politicalLandscape universityName nationality headUrl nativePlace phone telephone qq weibo address zipCode recordOfFormalSchooling employment regionName regionCityName serviceCategory serviceCategoryLabel serviceSector serviceDomain certificateFrontPic certificateReversePic certificateHandheldPic specialty specialtyLabel boodType serviceTime no newTime oldTime createTime regionVOList[]",
            "team", "address adminName adminPhoneNumber affiliationRefuseReason agreeSetupCode agreeSetupCodeLabelName agreeSetupName attachmentRefuseReason auditByName auditByType category categoryName certificateCode contactEmail contactMobile contactPerson contactPhone contactQq createByLoginName createByName createTime creditCode email endTime errMsg genreName headUrl key loginName masterOrganName name newTime oldPassword oldTime openId unionId orderByStr originalAffiliationName password pids pname postcode proportion proportion2 refuseReason regionCode regionCodes regionName registerCertificatePhoto registerCertificatePhotoName registerOrganLabelName registerOrganCode registerOrganName registerRefuseReason registerRegionCode registerStatus remark serviceCategory serviceCategoryLabelName serviceObject startTime teamAuthRefuseReason teamCategoryLabelName teamRelCreateTime teamRelRefuseReason token type updateByLoginName updateByName updateTime",
            "manager", "loginName password regionName regionName1 code name regionCode regionCodes contact phone telephone email address newTime oldTime token",
            "activity", "createTime isUndoPermissions title startTime auditTime endTime type typeLabel cover longitude latitude detail recruitStartTime recruitEndTime recruitRequirement status refuseReason rejectedContent summary signupStartTime signupEndTime signupRequirement additionalRecordingReason address fileNames teamName activityProgress serviceObject serviceObjectLabel volunteerSupport volunteerSupportLabel contactPerson contactMobile contactEmail releaseTime finishTime applyStatus signUpCountdown userActivityStatus signupUserType regionName regionCode regionCodes regionAudit otherOptions approveTime approverName responsibilityName volunteerIds",
            "recruit", "createTime refuseReason rejectedContent signinTime signoutTime additionalTime longitude latitude exitReason additionalRecording evidence volunteerName headUrl volunteerCertificateCode volunteerPhone fileNames additionalRefuseReason title additionalPhotoList[] signInStatus regionAudit activityOrAdditional recruitIds gender signList[] activityTitle signTimeList[]",
            "training", "address contactNumber contactPerson content createTime endDate fileName fileNames isAdmin latitude longitude name refuseReason signinStatus signinTime signoutTime signupEndTime signupStartTime signupStatus startDate status summary title trainingMethod trainingMethodLabel trainingType trainingTypeLabel",
            "course", "organizationName title videoCategory introduce invitationCode startTime endTime createTime rejectContent teams videoList[] poster teamIdList[] videoCategoryName teamContactPerson teamContactMobile regionContactPerson regionContactMobile teamName regionName regionCode presenter",
            "video", "chapterName duration materialId poster title videoUrl",
            "certificate", "createTime remark time trainingName volunteerName",
            "coupon", "merchantsName merchantsLogo merchantAddress couponsTitle couponsImage couponsClassification couponsStartTime couponsEndTime couponsUrl couponsDetails startTime endTime couponsReceivedAndSurplus couponsCode",
            "merchant", "createTime loginName password name merchantsClassification regionName contact contactPhone landlinePhone address email creditCode logo introduction businessLicense commitment",
            "wish", "description address violationReason regionName teamPersonnel teamTime createTime teamResults imageList[] evaluation name userHeadUrl teamHeadUrl teamName userPhone userAddress",
            "share", "serviceStartTime serviceEndTime serviceCategory serviceDetail serviceCategoryLabel regionName teamName headUrl",
            "subscribe", "serviceDescribe serviceAddress serviceTime volunteerTime createTime evaluation serviceCategoryLabel userName phoneNumber serviceCategory releaseTeamName teamName volunteerList[]",
            "demand", "serviceDescribe serviceAddress serviceTime teamPersonnel teamTime createTime teamResults imageList[] evaluation phoneNumber userName teamName",
            "content", "author categoryName content contentType coverType createTime publishTime imageList[] publishBy videoName videoPath videoPoster title subTitle ext1 ext2 ext3 ext4 listPoster contentPoster updateTime",
            "menu", "ext1 ext2 linkUrl pName parentIds poster1 poster2 tag title version",
            "ad", "createTime endTime linkContent linkUrl mediaUrl procedureId procedureUrl startTime tag title",
            "invitation", "adminName certificateCode phone remark teamName title volunteerIds createTime volunteerName volunteerNames",
            "clock", "activityTitle content createTime headUrl userName imageList[]",
            "region", "regionCode regionName isAbled regionParentCode regionParentCodes regionParentName",
            "dict", "label value description remark type name parent",
            "appDict", "label value description remark type name parent",
            "cardDict", "label value description remark type name parent",
            "theme", "title poster subTitle detailedPoster personalPoster introduce regionCode createTime status",
            "couponClass", "name createName",
            "recommend", "createTime name image url createByName",
            "branch", "address code name",
            "version", "createTime downLink instruction product version",
            "teamAdmin", "certificateCode certificatePhoto createByLoginName createByName email name phoneNumber refuseReason remark",
            "moduleChild", "ext1 ext2 appModuleDataList[] linkUrl pName parentIds poster1 poster2 tag title version",
            "moduleData", "contentType ext1 ext2 linkContent linkUrl moduleTitle poster procedureId procedureUrl regionName remark tag title version imageList[]");
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** The seed's video: an MP4 file's type box (the player stand-in plays no frames). */
    static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static BackendServer shared;

    private HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, List<JsonObject>> store = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> appTokens = ConcurrentHashMap.newKeySet(), mgmtTokens = ConcurrentHashMap.newKeySet();
    private int nextId = 1000;

    // ---------- public surface ----------
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend at " + s.baseUrl() + " (set -Dvolunteer.server=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }

    /** One server per JVM; points the app at it through the volunteer.server system property. */
    public static synchronized BackendServer startShared() {
        if (shared == null) {
            shared = new BackendServer().start(0);
            System.setProperty("volunteer.server", shared.baseUrl());
        }
        return shared;
    }

    public BackendServer() { routes(); reset(); }

    public BackendServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        server.start();
        return this;
    }

    public void stop() { if (server != null) server.stop(0); server = null; }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** Reloads the seed, drops stored uploads and tokens. */
    public synchronized void reset() {
        store.clear(); files.clear(); appTokens.clear(); mgmtTokens.clear(); SMS.clear();
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) l.add(fill(e.getKey(), x.getAsJsonObject()));
            store.put(e.getKey(), l);
        }
    }

    /** The last code "sent" to this phone/e-mail, or null. */
    public static String smsCode(String phoneOrEmail) { return SMS.containsKey(phoneOrEmail) ? SMS.get(phoneOrEmail) : SMS.get(sealed(phoneOrEmail)); }
    /** A live copy of one collection (e.g. "activity", "volunteer", "recruit"). */
    public synchronized List<JsonObject> items(String kind) { return new ArrayList<>(coll(kind)); }

    static String readSeed() {
        String p = System.getProperty("backend.seed", "stubs/com/bravinex/backend/seed.json");
        try {
            if (Files.exists(Paths.get(p))) return Files.readString(Paths.get(p));
            try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        throw new IllegalStateException("seed not found: " + Paths.get(p).toAbsolutePath() + " (set -Dbackend.seed)");
    }

    // ---------- plumbing ----------
    interface H { Object handle(Req r) throws Exception; }
    static final class Route { String method; String[] segs; H h; boolean card; }
    static final class Fail extends RuntimeException { final int code; Fail(int c, String m) { super(m); code = c; } }
    static final class Raw { final byte[] b; final String type; final Map<String, String> hdr = new HashMap<>(); Raw(byte[] b, String t) { this.b = b; type = t; } }

    static final class Req {
        String method, path; Map<String, String> vars = new HashMap<>(); Map<String, List<String>> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject(); Map<String, String> form = new HashMap<>(); String fileName; byte[] file; HttpExchange ex;
        String p(String k) {
            if (vars.containsKey(k)) return vars.get(k);
            if (query.containsKey(k)) return query.get(k).get(0);
            JsonElement e = body.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return form.get(k);
        }
        String p(String k, String def) { String v = p(k); return v == null || v.isEmpty() ? def : v; }
        int i(String k, int def) { try { return (int) Double.parseDouble(p(k, "" + def)); } catch (NumberFormatException e) { return def; } }
        /** query + body + form fields as one flat map (path vars excluded). */
        Map<String, String> all() {
            Map<String, String> m = new LinkedHashMap<>(form);
            for (Map.Entry<String, JsonElement> e : body.entrySet()) m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            query.forEach((k, v) -> m.put(k, String.join(",", v)));
            return m;
        }
    }

    private void on(String method, String path, H h) { add(method, path, h, false); }
    private void card(String path, H h) { add("POST", path, h, true); }
    private void add(String method, String path, H h, boolean card) {
        Route r = new Route(); r.method = method; r.segs = path.substring(1).split("/"); r.h = h; r.card = card; routes.add(r);
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req(); r.ex = ex; r.method = ex.getRequestMethod(); r.path = ex.getRequestURI().getRawPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            r.query.computeIfAbsent(dec(i < 0 ? kv : kv.substring(0, i)), k -> new ArrayList<>()).add(i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(r, raw, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        else if (ct.startsWith("application/x-www-form-urlencoded")) for (String kv : new String(raw, StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.form.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        } else if (raw.length > 0) {
            try { JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)); if (e.isJsonObject()) r.body = e.getAsJsonObject(); } catch (RuntimeException ignored) { }
        }
        Route route = match(r);
        Object out; boolean card = route != null && route.card;
        try {
            if (route == null) out = fallback(r);
            else {
                checkToken(r);
                synchronized (this) { out = route.h.handle(r); }
            }
        } catch (Fail f) {
            out = envelope(card, f.code, f.getMessage(), null);
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8), Map.of());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", GSON.toJson(envelope(card, 500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8), Map.of());
            return;
        }
        if (out instanceof Raw) { Raw w = (Raw) out; send(ex, 200, w.type, w.b, w.hdr); return; }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(envelope(card, 0, card ? "Success" : "success", scrub(GSON.toJsonTree(out)))).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    /** Stored passwords never leave the server (answered "", the tree is a copy); the seed's files (/seed/...) are answered by their full address. */
    JsonElement scrub(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("/seed/")) return new JsonPrimitive(baseUrl() + e.getAsString());
        if (e.isJsonObject()) {
            if (e.getAsJsonObject().has("password")) e.getAsJsonObject().addProperty("password", "");
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(scrub(x.getValue())));
        } else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, scrub(e.getAsJsonArray().get(i)));
        return e;
    }

    static JsonObject envelope(boolean card, int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty(card ? "code" : "errorCode", code);
        o.addProperty(card ? "message" : "errorMessage", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b, Map<String, String> hdr) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        hdr.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private Route match(Req r) {
        String[] segs = r.path.substring(1).split("/");
        Route best = null; int bestScore = -1; Map<String, String> bestVars = null;
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) || rt.segs.length != segs.length) continue;
            Map<String, String> vars = new HashMap<>(); int score = 0; boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String s = rt.segs[i];
                if (s.startsWith("{")) vars.put(s.substring(1, s.length() - 1), dec(segs[i]));
                else if (s.equals(segs[i])) score++;
                else ok = false;
            }
            if (ok && score > bestScore) { best = rt; bestScore = score; bestVars = vars; }
        }
        if (best != null) r.vars = bestVars;
        return best;
    }

    private void checkToken(Req r) {
        if (!(r.path.startsWith("/volunteers/") || r.path.startsWith("/volunteerapp/"))) return;
        if (r.path.startsWith(PC + "token") || r.path.endsWith("/getCaptcha")) return;
        String t = r.ex.getRequestHeaders().getFirst("X-Long-Token");
        boolean mg = "management".equals(r.ex.getRequestHeaders().getFirst("managementTag"));
        if (t == null || !(mg ? mgmtTokens : appTokens).contains(t)) throw new Fail(100000, "登录已过期");
    }

    /** Files (uploads and placeholder images), H5 pages and unknown paths. */
    private Object fallback(Req r) {
        String p = r.path;
        if (r.method.equals("GET") && p.startsWith("/seed/") && p.endsWith(".mp4")) return new Raw(MP4, "video/mp4");
        if (r.method.equals("GET") && (p.contains("/file/") || p.startsWith("/files/") || p.matches(".*\\.(png|jpe?g|gif|webp)$"))) {
            byte[] b = files.get(p.substring(p.lastIndexOf('/') + 1));
            return new Raw(b != null ? b : PNG, b != null && !p.endsWith(".png") ? "application/octet-stream" : "image/png");
        }
        if (r.method.equals("GET") && (p.startsWith("/volunteer-wx") || p.endsWith(".html") || p.endsWith(".pdf") || p.equals("/")))
            return new Raw(("<html><head><meta charset=\"utf-8\"><title>" + p + "</title></head><body><h3>" + p
                    + "</h3><p>stand-in page</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        throw new Fail(404, "no such endpoint: " + r.method + " " + p);
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static void multipart(Req r, byte[] raw, String boundary) {
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher nm = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (fn.find()) { r.fileName = fn.group(1); r.file = content.getBytes(StandardCharsets.ISO_8859_1); }
            else if (nm.find()) r.form.put(nm.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---------- store ----------
    static Map<String, String> pairs(String... kv) { Map<String, String> m = new HashMap<>(); for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]); return m; }
    /** Gives an item of a kind each text field of that kind it lacks (see FIELDS); a module's rows and items too. */
    static JsonObject fill(String kind, JsonObject o) {
        for (String f : FIELDS.getOrDefault(kind, "").split(" ")) {
            boolean list = f.endsWith("[]"); String k = list ? f.substring(0, f.length() - 2) : f;
            if (!k.isEmpty() && (!o.has(k) || o.get(k).isJsonNull())) o.add(k, list ? new JsonArray() : new JsonPrimitive(""));
        }
        if (kind.equals("team") && o.get("teamAdministratorVO") instanceof JsonObject) fill("teamAdmin", o.getAsJsonObject("teamAdministratorVO"));
        if (kind.equals("module") && o.get("children") instanceof JsonArray)
            for (JsonElement c : o.getAsJsonArray("children")) {
                fill("moduleChild", c.getAsJsonObject());
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("appModuleDataList")) fill("moduleData", d.getAsJsonObject());
            }
        return o;
    }
    List<JsonObject> coll(String kind) { return store.computeIfAbsent(kind, k -> new ArrayList<>()); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static double n(JsonObject o, String k) { try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; } }
    static boolean eq(JsonObject o, String k, String v) { return v != null && s(o, k).equals(v); }

    JsonObject add(String kind, JsonObject o) {
        int id = nextId++;
        o.addProperty("id", id);
        if (ALIAS.containsKey(kind)) o.addProperty(ALIAS.get(kind), id);
        if (!o.has("createTime")) o.addProperty("createTime", now());
        coll(kind).add(fill(kind, o));
        return o;
    }
    JsonObject find(String kind, Predicate<JsonObject> p) { return coll(kind).stream().filter(p).findFirst().orElse(null); }
    List<JsonObject> all(String kind, Predicate<JsonObject> p) { return coll(kind).stream().filter(p).collect(Collectors.toList()); }
    JsonObject get(String kind, String id) {
        String a = ALIAS.getOrDefault(kind, "id");
        JsonObject o = find(kind, x -> eq(x, "id", id) || eq(x, a, id));
        if (o == null) throw new Fail(1, "数据不存在");
        return o;
    }
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }
    /** Sets a field; whole doubles are stored as integers so Int fields read them cleanly. */
    static JsonObject put(JsonObject o, String k, Object v) {
        if (v instanceof Double && (Double) v % 1 == 0) v = ((Double) v).longValue();
        o.add(k, GSON.toJsonTree(v));
        return o;
    }
    static JsonObject copy(JsonObject o) { return o.deepCopy(); }
    /** Copies fields of a request map into an item (numbers stay numbers where they parse). */
    static JsonObject merge(JsonObject o, Map<String, String> m) {
        m.forEach((k, v) -> { if (k.equals("id")) return; if (v.isEmpty()) o.remove(k); // "" is no value (a text field answers "" again, see fill)
            else o.add(k, v.matches("-?\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(v)) : new JsonPrimitive(v)); });
        return o;
    }
    static JsonObject fromBody(Req r) {
        JsonObject o = r.body.deepCopy();
        o.entrySet().removeIf(e -> e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty());
        return merge(o, r.query.isEmpty() ? r.form : flat(r.query));
    }
    static Map<String, String> flat(Map<String, List<String>> q) { Map<String, String> m = new LinkedHashMap<>(); q.forEach((k, v) -> m.put(k, String.join(",", v))); return m; }

    static final Set<String> NO_FILTER = Set.of("pageNo", "pageSize", "regionId", "regionCode", "userType", "personalId", "latitude",
            "longitude", "viewType", "sqlType", "volunteerId", "couponsReceiveId", "isAuditHtml", "volunteerActivityRecruitCount", "isRegistered");

    /**
     * Filter spec: "field" (equal to param of that name), "field~" (contains), "field=param", "field~=param".
     * No specs: every request field that the item also has (except paging/viewer keys), names/titles by "contains".
     */
    static Predicate<JsonObject> filter(Req r, String... specs) {
        List<String[]> fs = new ArrayList<>();
        if (specs.length == 0) {
            r.all().forEach((k, v) -> { if (!NO_FILTER.contains(k)) fs.add(new String[]{k, k, k.matches("(?i).*(name|title|search|describe|description|content)") ? "~" : ""}); });
        } else for (String sp : specs) {
            String[] kv = sp.split("="); boolean like = kv[0].endsWith("~"); String f = like ? kv[0].substring(0, kv[0].length() - 1) : kv[0];
            fs.add(new String[]{f, kv.length > 1 ? kv[1] : f, like ? "~" : ""});
        }
        return o -> {
            for (String[] f : fs) {
                String v = r.p(f[1]);
                if (v == null || v.isEmpty() || (specs.length == 0 && !o.has(f[0]))) continue;
                String have = s(o, f[0]);
                // a comma list ("noaudit,audit") matches any of its values
                if (f[2].equals("~") ? !have.contains(v) : !have.equals(v) && !have.equals(v + ".0")
                        && !(v.contains(",") && !have.isEmpty() && Arrays.asList(v.split(",")).contains(have))) return false;
            }
            return true;
        };
    }
    List<JsonObject> list(Req r, String kind, String... specs) { return all(kind, filter(r, specs)); }

    static JsonObject page(Req r, List<JsonObject> items) {
        int no = Math.max(1, r.i("pageNo", 1)), size = Math.max(1, r.i("pageSize", 10));
        List<JsonObject> sorted = new ArrayList<>(items);
        Collections.reverse(sorted); // newest first
        int from = Math.min((no - 1) * size, sorted.size());
        return obj("count", sorted.size(), "pageNo", no, "pageSize", size, "totalPage", (sorted.size() + size - 1) / size,
                "list", sorted.subList(from, Math.min(from + size, sorted.size())));
    }
    JsonObject page(Req r, String kind, String... specs) { return page(r, list(r, kind, specs).stream().map(o -> view(kind, o)).collect(Collectors.toList())); }

    JsonObject set(String kind, String id, Object... kv) {
        JsonObject o = get(kind, id);
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }
    boolean delete(String kind, String ids) {
        Set<String> s = new HashSet<>(Arrays.asList(ids.split(",")));
        return coll(kind).removeIf(o -> s.contains(s(o, "id")));
    }

    // ---------- accounts, codes, tokens ----------
    static String phoneOf(JsonObject o) {
        for (String k : new String[]{"phone", "adminPhoneNumber", "contactMobile", "contactPhone"}) if (!s(o, k).isEmpty()) return s(o, k);
        return "";
    }
    JsonObject account(String kind, String name) {
        if (name == null || name.isEmpty()) return null;
        return find(kind, o -> eq(o, "loginName", name) || phoneOf(o).equals(name) || eq(o, "certificateCode", name) || eq(o, "creditCode", name));
    }
    JsonObject login(String kind, String name, String password) {
        JsonObject o = account(kind, name);
        if (o == null || !eq(o, "password", password)) throw new Fail(1, "账号或密码错误");
        return o;
    }
    static void sendSms(String to) {
        if (to == null || to.isEmpty()) throw new Fail(1, "手机号不能为空");
        String code = String.format("%06d", new Random().nextInt(1000000));
        SMS.put(to, code);
        System.out.println("[backend] SMS to " + to + ": " + code);
    }
    static void checkSms(String to, String code) {
        // codes asked for with a sealed phone (see sealed) are kept under the sealed form
        if (code == null || to == null || !(code.equals(SMS.get(to)) || code.equals(SMS.get(sealed(to))))) throw new Fail(1, "验证码错误");
    }
    JsonObject byUserType(String userType, String id) {
        return get("1".equals(userType) ? "volunteer" : "2".equals(userType) ? "team" : "manager", id);
    }
    String contact(Req r) {
        // the app's password-reset codes: userType 0 volunteer / 1 team, verificationCodeType 0 phone / 1 e-mail
        JsonObject o = get("1".equals(r.p("userType")) ? "team" : "volunteer", r.p("id"));
        return "1".equals(r.p("verificationCodeType")) && !s(o, "email").isEmpty() ? s(o, "email") : phoneOf(o);
    }
    static String md5(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }
    static String token() { return UUID.randomUUID().toString().replace("-", ""); }
    Raw tokenAnswer(Set<String> into) {
        String t = token(); into.add(t);
        Raw w = new Raw(GSON.toJson(envelope(false, 0, "success", new JsonPrimitive(t))).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        w.hdr.put("X-Long-Token", t);
        return w;
    }
    String upload(Req r) {
        if (r.file == null) throw new Fail(1, "文件不能为空");
        String ext = r.fileName != null && r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".png";
        String name = token() + ext;
        files.put(name, r.file);
        return baseUrl() + "/volunteers/file/" + name;
    }

    // ---------- derived views ----------
    JsonObject activity(String id) { return find("activity", o -> eq(o, "id", id)); }
    JsonObject hour(JsonObject a, JsonObject rec) {
        return obj("id", n(a, "id"), "title", s(a, "title"), "cover", s(a, "cover"), "startTime", s(a, "startTime"), "endTime", s(a, "endTime"),
                "teamName", s(a, "teamName"), "serviceHour", rec != null && n(rec, "serviceHour") > 0 ? s(rec, "serviceHour") : s(a, "activityHour"));
    }
    List<JsonObject> hours(String teamId, String volunteerId) {
        List<JsonObject> out = new ArrayList<>();
        if (volunteerId != null && !volunteerId.isEmpty()) {
            for (JsonObject rec : all("recruit", o -> eq(o, "volunteerId", volunteerId))) {
                JsonObject a = activity(s(rec, "activityId"));
                if (a != null && (teamId == null || teamId.isEmpty() || eq(a, "teamId", teamId))) out.add(hour(a, rec));
            }
        } else for (JsonObject a : all("activity", o -> eq(o, "teamId", teamId))) out.add(hour(a, null));
        return out;
    }
    /** Activity list: for a volunteer (userId + userType volunteer) each carries its applyStatus (-1 none) and isSignIn,
     *  which then filter like other fields; projectStatus 4 means all. */
    List<JsonObject> activities(Req r) {
        String uid = "volunteer".equals(r.p("userType")) ? r.p("userId") : null;
        Req q = new Req(); q.query.putAll(r.query);
        if ("4".equals(r.p("projectStatus"))) q.query.remove("projectStatus");
        // isChild=1: the activities of the sub-teams of teamId (a parent team's audit list)
        Set<String> subs = "1".equals(r.p("isChild")) ? all("team", o -> eq(o, "pid", r.p("teamId"))).stream().map(o -> s(o, "teamId")).collect(Collectors.toSet()) : null;
        if (subs != null) q.query.remove("teamId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : coll("activity")) {
            if (subs != null && !subs.contains(s(a, "teamId"))) continue;
            // public lists (isActivity=1) with no status asked never show what is not published yet
            if ("1".equals(r.p("isActivity")) && r.p("status", "").isEmpty() && Set.of("noaudit", "new").contains(s(a, "status"))) continue;
            JsonObject o = counted(a);
            if (!a.has("signUpCountdown") || s(a, "signUpCountdown").isEmpty()) { // "XdYhZm" until recruiting ends (recruitEndTime, else the start)
                String end = s(a, "recruitEndTime").isEmpty() ? s(a, "startTime") : s(a, "recruitEndTime");
                long m = 0;
                try { m = Math.max(0, (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).getTime() - System.currentTimeMillis()) / 60000); } catch (Exception ignored) { }
                o.addProperty("signUpCountdown", (m / 1440) + "d" + (m / 60 % 24) + "h" + (m % 60) + "m");
            }
            if (uid != null) {
                JsonObject rec = recruit(s(a, "id"), uid);
                o.addProperty("applyStatus", rec == null ? -1 : (int) n(rec, "status"));
                o.addProperty("isSignIn", rec == null || s(rec, "signinTime").isEmpty() ? 0 : 1);
                if (rec != null && rec.has("refuseReason")) o.add("refuseReason", rec.get("refuseReason"));
            }
            out.add(o);
        }
        return out.stream().filter(filter(q)).collect(Collectors.toList());
    }
    /** An activity with its counts of hour supplements awaiting the region's audit and already audited. */
    JsonObject counted(JsonObject a) {
        JsonObject o = copy(a);
        List<JsonObject> sup = all("recruit", x -> eq(x, "activityId", s(a, "id")) && n(x, "isAdditional") == 1);
        o.addProperty("volunteerActivityRecruitCount", sup.stream().filter(x -> n(x, "additionalStatus") == 0).count());
        o.addProperty("volunteerActivityRecruitAuditCount", sup.stream().filter(x -> n(x, "additionalStatus") == 1).count());
        o.addProperty("volunteerRecruitCount", all("recruit", x -> eq(x, "activityId", s(a, "id")) && n(x, "status") == 1).size()); // approved applications
        return o;
    }
    /** Great-circle distance in metres between two points given in degrees. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
    JsonObject recruit(String activityId, String volunteerId) {
        return find("recruit", o -> eq(o, "activityId", activityId) && eq(o, "volunteerId", volunteerId));
    }
    JsonObject newRecruit(String activityId, String volunteerId, int status) {
        JsonObject a = activity(activityId);
        JsonObject v = find("volunteer", o -> eq(o, "id", volunteerId));
        if (a == null || v == null) throw new Fail(1, "数据不存在");
        return add("recruit", obj("activityId", Integer.parseInt(activityId), "volunteerId", Integer.parseInt(volunteerId), "teamId", n(a, "teamId"),
                "title", s(a, "title"), "status", status, "volunteerName", s(v, "name"), "headUrl", s(v, "headUrl"), "volunteerPhone", s(v, "phone"),
                "volunteerCertificateCode", s(v, "certificateCode"), "gender", s(v, "gender"), "signinTime", "", "signoutTime", "", "serviceHour", 0,
                "isAdditional", 0, "additionalStatus", 0, "additionalPhotoList", new ArrayList<>(), "signList", new ArrayList<>()));
    }
    /** Dictionary fields a saved item names by their labels: kind, then field, dictionary type, label field. */
    static final Map<String, String[]> LABELS = Map.of(
            "team", new String[]{"genre", "team_genre", "genreName", "registerOrgan", "register_organ", "registerOrganLabelName", "category", "team_form_one", "categoryName",
                    "serviceCategory", "team_service_category", "serviceCategoryLabelName", "agreeSetupCode", "team_agree_code", "agreeSetupCodeLabelName"},
            "share", new String[]{"serviceCategory", "service_category", "serviceCategoryLabel"},
            "subscribe", new String[]{"serviceCategory", "service_category", "serviceCategoryLabel"},
            "activity", new String[]{"type", "order_category", "typeLabel", "serviceObject", "service_object", "serviceObjectLabel", "volunteerSupport", "volunteer_support", "volunteerSupportLabel"},
            "training", new String[]{"trainingType", "training_type", "trainingTypeLabel", "trainingMethod", "training_method", "trainingMethodLabel"});
    /** Joins the names a saved item's lists and details show: its region, its team and its dictionary labels. */
    JsonObject labels(String kind, JsonObject o) {
        JsonObject rg = find("region", x -> eq(x, "regionId", s(o, "regionId"))), t = find("team", x -> eq(x, "teamId", s(o, "teamId")));
        if (rg != null) { o.addProperty("regionName", s(rg, "regionName")); o.addProperty("regionCode", s(rg, "regionCode")); }
        if (t != null && !kind.equals("team")) { o.addProperty("teamName", s(t, "name")); if (s(o, "headUrl").isEmpty()) o.addProperty("headUrl", s(t, "headUrl")); }
        String[] m = LABELS.getOrDefault(kind, new String[0]);
        for (int i = 0; i < m.length; i += 3) if (o.has(m[i])) o.addProperty(m[i + 2], label(m[i + 1], s(o, m[i])));
        return o;
    }
    String label(String type, String values) {
        return Arrays.stream(values.split(",")).map(v -> { JsonObject d = find("dict", x -> eq(x, "type", type) && eq(x, "value", v)); return d == null ? v : s(d, "label"); })
                .collect(Collectors.joining(","));
    }
    /** A team as answered: its count of activities from the store. */
    JsonObject team(JsonObject t) {
        JsonObject o = copy(t);
        o.addProperty("volunteerActivityCount", all("activity", a -> eq(a, "teamId", s(t, "teamId"))).size());
        return o;
    }
    JsonObject view(String kind, JsonObject o) { return kind.equals("team") ? team(o) : o; }
    JsonObject member(String teamId, String volunteerId) {
        return find("teamMember", o -> eq(o, "teamId", teamId) && eq(o, "volunteerId", volunteerId));
    }
    void memberOp(String teamId, String volunteerId, String op, String reason) {
        JsonObject m = member(teamId, volunteerId);
        if (m == null) throw new Fail(1, "该志愿者不在团队中");
        switch (op) {
            case "1": m.addProperty("status", 1); break;                                   // approve
            case "2": m.addProperty("status", 2); m.addProperty("refuseReason", reason); break; // reject
            default: coll("teamMember").remove(m);                                         // withdraw / quit / remove
        }
    }
    List<JsonObject> tree(String pid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : all("team", o -> pid == null ? s(o, "pid").isEmpty() || n(o, "pid") == 0 : eq(o, "pid", pid)))
            out.add(obj("name", s(t, "name"), "treeType", 2, "id", n(t, "teamId"), "regionId", n(t, "regionId"), "status", n(t, "status"),
                    "children", tree(s(t, "teamId"))));
        return out;
    }
    JsonObject receiveOf(String couponId, String userId) {
        return find("couponReceive", o -> eq(o, "couponsId", couponId) && eq(o, "userId", userId));
    }
    JsonObject coupon(JsonObject c, String userId) {
        JsonObject o = copy(c), rec = receiveOf(s(c, "id"), userId);
        o.addProperty("isReceive", rec == null ? 0 : 1);
        if (rec != null) { put(o, "couponsReceiveId", n(rec, "id")); o.addProperty("couponsCode", s(rec, "couponsCode")); }
        return o;
    }
    JsonObject learning(String personalId, String videoId) {
        return find("learning", o -> eq(o, "personalId", personalId) && eq(o, "videoId", videoId));
    }
    static Map<String, List<JsonObject>> group(List<JsonObject> l, String key) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject o : l) m.computeIfAbsent(s(o, key), k -> new ArrayList<>()).add(o);
        return m;
    }
    JsonObject stats() {
        return obj("volunteerCount", coll("volunteer").size(), "teamCount", coll("team").size(), "activityCount", coll("activity").size(),
                "wishCount", coll("wish").size(), "demandCount", coll("demand").size(),
                "teamRegisterCount", all("team", o -> n(o, "status") == 0).size(), "teamAuthCount", all("team", o -> eq(o, "authStatus", "0")).size(), // info changes pending (the change list's authStatus 0)
                "activityAuditsCount", all("activity", o -> eq(o, "status", "noaudits")).size(),
                "activityHourCount", all("recruit", o -> n(o, "isAdditional") == 1 && n(o, "additionalStatus") == 0).size(),
                "serviceHour", coll("recruit").stream().mapToDouble(o -> n(o, "serviceHour")).sum());
    }
    /** Merges the request fields into the item named by one of the id keys (management "update"-style calls). */
    Object update(Req r, String kind, String... idKeys) {
        for (String k : idKeys) {
            String ids = r.p(k);
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) fill(kind, merge(get(kind, id), r.all()));
                return "操作成功";
            }
        }
        throw new Fail(1, "缺少id");
    }

    // ---------- routes ----------
    private void routes() {
        // token / system
        on("GET", PC + "token", r -> { if (r.p("sign", "").isEmpty()) throw new Fail(1, "签名错误"); return tokenAnswer(appTokens); });
        on("GET", PC + "token/getManagementToken", r -> {
            if (r.p("sign", "").isEmpty() || account("manager", r.p("userName")) == null) throw new Fail(1, "签名错误");
            return tokenAnswer(mgmtTokens);
        });
        on("POST", PC + "system/verificationCode", r -> { sendSms(r.p("phone")); return "发送成功"; });
        on("POST", PC + "system/verificationCode/check", r -> { checkSms(r.p("phone"), r.p("verificationCode")); return "验证成功"; });
        on("POST", PC + "system/sendVerificationCode", r -> { sendSms(contact(r)); return "发送成功"; });
        on("POST", PC + "system/sendVerificationCode/check", r -> { checkSms(contact(r), r.p("verificationCode")); return "验证成功"; });
        on("GET", PC + "system/getCaptcha", r -> new Raw(PNG, "image/png"));
        on("GET", PC + "system/dict", r -> list(r, "dict", "type"));
        on("GET", PC + "system/dictList", r -> {
            Map<String, List<JsonObject>> m = new LinkedHashMap<>();
            for (String t : r.p("type", "").split(",")) m.put(t, all("dict", o -> eq(o, "type", t)));
            return m;
        });
        on("POST", PC + "system/appComplaints", r -> { add("complaint", fromBody(r)); return "提交成功"; });
        on("GET", PC + "system/region/{regionCode}", r -> list(r, "region", "regionParentCode=regionCode"));
        on("GET", PC + "system/region/info/{regionId}", r -> get("region", r.p("regionId")));
        on("GET", PC + "system/region/navList/{regionId}", r -> {
            LinkedList<JsonObject> path = new LinkedList<>();
            JsonObject x = get("region", r.p("regionId"));
            while (x != null && path.size() < 10) { path.addFirst(x); String pc = s(x, "regionParentCode"); x = find("region", o -> eq(o, "regionCode", pc)); }
            return path;
        });
        on("POST", PC + "system/uploadImage", this::upload);

        // volunteer accounts
        on("POST", PC + "volunteer/login", r -> login("volunteer", r.p("loginName"), r.p("password")));
        on("POST", PC + "volunteer/phone/login", r -> phoneLogin(r, "volunteer"));
        on("POST", PC + "volunteer/checkAccountOrCertificateNo", r -> exists("volunteer", plainAccount("volunteer", r.p("accountOrCertificateNo"))));
        on("PUT", PC + "volunteer", r -> resetPassword(r, "volunteer"));
        on("POST", PC + "volunteer/bind", r -> { JsonObject o = login("volunteer", r.p("loginName"), r.p("passWord")); o.addProperty("unionId", r.p("unionId")); return o; });
        on("POST", PC + "volunteer/wx/login/{unionId}", r -> wxLogin("volunteer", r.p("unionId")));
        on("POST", PC + "volunteer/wx/unBind/{unionId}", r -> { wxLogin("volunteer", r.p("unionId")).addProperty("unionId", ""); return "解绑成功"; });
        on("POST", PC + "volunteer/registeredApp", r -> {
            JsonObject b = fromBody(r);
            checkSms(s(b, "phone"), s(b, "verificationCode"));
            if (account("volunteer", s(b, "loginName")) != null || account("volunteer", s(b, "phone")) != null) throw new Fail(1, "账号已存在");
            b.remove("verificationCode");
            b.addProperty("password", md5(s(b, "password"))); // arrives plain; kept as the MD5 the login sends
            for (String k : new String[]{"isNew", "isCard", "starRating", "serviceHour", "historyServiceHour", "trainningHour", "points", "serviceCount", "thisYearHour", "lastYearHour"})
                if (!b.has(k)) b.addProperty(k, 0);
            if (!b.has("headUrl")) b.addProperty("headUrl", "");
            add("volunteer", b);
            return "注册成功";
        });
        on("GET", PC + "volunteer/teams", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : all("teamMember", o -> eq(o, "volunteerId", r.p("volunteerId")) && eq(o, "status", r.p("teamJoinStatus")))) {
                JsonObject t = team(get("team", s(m, "teamId"))); t.addProperty("teamRelRefuseReason", s(m, "refuseReason")); t.addProperty("teamRelCreateTime", s(m, "createTime")); out.add(t);
            }
            return page(r, out);
        });
        on("GET", PC + "volunteer/additionalTeamByVolunteerCheck/{teamId}", r -> {
            JsonObject v = find("volunteer", o -> eq(o, "name", r.p("name")) && eq(o, "certificateCode", r.p("certificateCode")));
            if (v == null) throw new Fail(1, "志愿者不存在");
            return v;
        });
        on("GET", PC + "volunteer/isTeam/{volunteerId}", r -> find("team", o -> eq(o, "volunteerId", r.p("volunteerId"))) != null);
        on("GET", PC + "volunteer/activityList/{volunteerId}", r -> page(r, hours(null, r.p("volunteerId"))));
        on("GET", PC + "volunteer/activityHourList/{volunteerId}", r -> page(r, hours(null, r.p("volunteerId"))));
        on("POST", PC + "volunteer/infoDesensitization", r -> get("volunteer", plainId("volunteer", r.p("id"))));
        on("POST", PC + "volunteer/info", r -> get("volunteer", plainId("volunteer", r.p("id"))));
        on("PUT", PC + "volunteer/updatePhone/{id}", r -> {
            checkSms(r.p("phone"), r.p("verificationCode"));
            JsonObject v = get("volunteer", r.p("id"));
            if (!eq(v, "phone", r.p("oldPhone"))) throw new Fail(1, "原手机号不正确");
            v.addProperty("phone", r.p("phone"));
            return "修改成功";
        });
        on("PUT", PC + "volunteer/updateCard", r -> { set("volunteer", r.p("id"), "isCard", r.i("status", 0)); return "修改成功"; });
        on("PUT", PC + "volunteer/updatePassWord/{id}", r -> changePassword(r, "volunteer"));
        on("PUT", PC + "volunteer/{id}", r -> {
            JsonObject v = fill("volunteer", merge(get("volunteer", r.p("id")), r.all()));
            if (v.has("birthdays")) v.add("birthday", v.remove("birthdays")); // the profile form sends the birthday as birthdays
            JsonObject rg = find("region", o -> eq(o, "regionId", s(v, "serviceRegionId")));
            if (rg != null) v.addProperty("regionName", s(rg, "regionName"));
            return "修改成功";
        });
        on("PUT", PC + "volunteer/invitation/{id}/{status}", r -> {
            JsonObject inv = set("invitation", r.p("id"), "status", r.i("status", 0));
            if (r.i("status", 0) == 1 && member(s(inv, "teamId"), s(inv, "volunteerId")) == null)
                add("teamMember", obj("teamId", n(inv, "teamId"), "volunteerId", n(inv, "volunteerId"), "status", 1));
            return "操作成功";
        });
        on("GET", PC + "volunteer/invitation", r -> page(r, "invitation", "volunteerId", "status"));

        // teams
        on("POST", PC + "team/login", r -> team(login("team", r.p("loginName"), r.p("password"))));
        on("POST", PC + "team/phone/login", r -> team(phoneLogin(r, "team")));
        on("POST", PC + "team/managementLogin", r -> {
            JsonObject m = login("manager", r.p("loginName"), r.p("password"));
            String t = token(); mgmtTokens.add(t); m.addProperty("token", t);
            return m;
        });
        on("POST", PC + "team/checkAccountOrCertificateNo", r -> exists("team", plainAccount("team", r.p("accountOrCertificateNo"))));
        on("PUT", PC + "team", r -> resetPassword(r, "team"));
        on("POST", PC + "team/bind", r -> { JsonObject o = login("team", r.p("loginName"), r.p("passWord")); o.addProperty("unionId", r.p("unionId")); return team(o); });
        on("POST", PC + "team/wx/login/{unionId}", r -> team(wxLogin("team", r.p("unionId"))));
        on("POST", PC + "team/wx/unBind/{unionId}", r -> { wxLogin("team", r.p("unionId")).addProperty("unionId", ""); return "解绑成功"; });
        on("GET", PC + "team/check", r -> {
            if (account("team", r.p("loginName")) != null || account("volunteer", r.p("loginName")) != null) throw new Fail(1, "账号已存在");
            return "账号可用";
        });
        on("POST", PC + "team/teamAudit", r -> { set("team", r.p("id"), "status", r.i("status", 0), "refuseReason", r.p("refuseReason", "")); return "审核成功"; });
        on("GET", PC + "team/managementInfo/{id}", r -> get("manager", r.p("id")));
        on("POST", PC + "team/registeredApp", r -> {
            JsonObject b = fromBody(r);
            if (!s(b, "verificationCodeAdmin").isEmpty()) checkSms(s(b, "administratorPhoneNumber"), s(b, "verificationCodeAdmin"));
            if (account("team", s(b, "loginName")) != null) throw new Fail(1, "账号已存在");
            b.addProperty("adminName", s(b, "administratorName"));
            b.addProperty("adminPhoneNumber", s(b, "administratorPhoneNumber"));
            b.add("teamAdministratorVO", obj("name", s(b, "administratorName"), "phoneNumber", s(b, "administratorPhoneNumber"),
                    "certificateCode", s(b, "administratorCertificateCode"), "certificatePhoto", s(b, "administratorCertificatePhoto"), "email", s(b, "administratorEmail")));
            put(b, "pid", n(b, "affiliationTeamId"));
            b.addProperty("status", 0); // pending the parent team's / the region's audit
            add("team", labels("team", b));
            return "注册成功";
        });
        on("GET", PC + "team/audits", r -> page(r, "team", "pid", "status", "name~"));
        on("PUT", PC + "team/updatePassWord/{id}", r -> changePassword(r, "team"));
        on("GET", PC + "team/{id}", r -> {
            JsonObject t = team(get("team", r.p("id"))), m = member(r.p("id"), r.p("volunteerId"));
            t.addProperty("isAdd", m == null ? 4 : (int) n(m, "status"));
            return t;
        });
        on("GET", PC + "team/all", r -> page(r, "team", "name~=title", "serviceCategory", "category"));
        on("GET", PC + "team/activityList/{teamId}", r -> page(r, hours(r.p("teamId"), null)));
        on("GET", PC + "team/activityHourList/{teamId}", r -> page(r, hours(r.p("teamId"), null)));
        on("GET", PC + "team/volunteers", r -> {
            List<JsonObject> out = new ArrayList<>();
            String st = "4".equals(r.p("teamJoinStatus")) ? "1" : r.p("teamJoinStatus"); // 4: the picker's joined members
            for (JsonObject m : all("teamMember", o -> eq(o, "teamId", r.p("teamId")) && eq(o, "status", st))) {
                JsonObject v = copy(get("volunteer", s(m, "volunteerId"))); put(v, "teamRelId", n(m, "id"));
                if (s(v, "name").contains(r.p("name", ""))) out.add(v);
            }
            return page(r, out);
        });
        on("POST", PC + "team/volunteer/operation", r -> { memberOp(r.p("teamId"), r.p("volunteerId"), r.p("operationType", ""), r.p("refuseReason", "")); return "操作成功"; });
        on("POST", PC + "team/teamJoinAuditList", r -> {
            for (String v : r.p("volunteerIdList", "").split(",")) if (!v.isEmpty()) memberOp(r.p("teamId"), v, r.p("status", ""), r.p("refuseReason", ""));
            return "操作成功";
        });
        on("POST", PC + "team/delTeamJoinList", r -> {
            for (String v : r.p("volunteerIdList", "").split(",")) coll("teamMember").removeIf(o -> eq(o, "teamId", r.p("teamId")) && eq(o, "volunteerId", v));
            return "操作成功";
        });
        on("POST", PC + "team/addTeam", r -> {
            get("team", r.p("teamId"));
            JsonObject m = member(r.p("teamId"), r.p("volunteerId"));
            if (m == null) add("teamMember", obj("teamId", r.i("teamId", 0), "volunteerId", r.i("volunteerId", 0), "status", 0));
            else m.addProperty("status", 0);
            return "申请成功";
        });
        on("GET", PC + "team/attribution", r -> tree(null));
        on("GET", PC + "team/searchTeamTree", r -> {
            List<JsonObject> l = tree(null);
            String name = r.p("name", "");
            if (name.isEmpty()) return l;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : all("team", o -> s(o, "name").contains(name)))
                out.add(obj("name", s(t, "name"), "treeType", 2, "id", n(t, "teamId"), "regionId", n(t, "regionId"), "status", n(t, "status"), "children", new ArrayList<>()));
            return out;
        });

        // activities
        on("GET", PC + "activity", r -> page(r, activities(r)));
        on("GET", PC + "activity/location", r -> list(r, "activity").stream() // those within distance (m) of the map's centre
                .filter(a -> metres(n(a, "latitude"), n(a, "longitude"), Double.parseDouble(r.p("latitude", "0")), Double.parseDouble(r.p("longitude", "0"))) <= r.i("distance", 5000))
                .collect(Collectors.toList()));
        on("GET", PC + "activity/history", r -> page(r, hours(r.p("teamId"), r.p("volunteerId"))));
        on("GET", PC + "activity/historyHour", r -> page(r, hours(r.p("teamId"), r.p("volunteerId"))));
        on("GET", PC + "activity/history/info/{id}", r -> get("activity", r.p("id")));
        on("GET", PC + "activity/info", r -> {
            JsonObject a = counted(get("activity", r.p("id"))), rec = recruit(r.p("id"), r.p("userId"));
            a.addProperty("applyStatus", rec == null ? -1 : (int) n(rec, "status"));
            if (rec != null && rec.has("refuseReason")) a.add("refuseReason", rec.get("refuseReason"));
            a.addProperty("userActivityStatus", rec == null ? -1 : (int) n(rec, "status"));
            a.addProperty("personalSignUpCount", all("recruit", o -> eq(o, "activityId", r.p("id"))).size());
            JsonObject t = find("team", o -> eq(o, "teamId", s(a, "teamId")));
            if (!a.has("volunteerTeam")) a.add("volunteerTeam", t == null ? new JsonObject() : copy(t)); // the organising team
            return a;
        });
        on("POST", PC + "activity/saveActivityApp", r -> saveActivity(r, 0));
        on("POST", PC + "activity/team/additionalActivityApp", r -> saveActivity(r, 1));
        on("POST", PC + "activity/signupStatus", r -> {
            // 1 applies (pending the team's audit, status 0), 0 withdraws the application
            JsonObject rec = recruit(r.p("activityId"), r.p("userId"));
            if (r.i("status", 0) == 0) { if (rec != null) coll("recruit").remove(rec); }
            else if (rec == null) newRecruit(r.p("activityId"), r.p("userId"), 0);
            else rec.addProperty("status", 0);
            return "操作成功";
        });
        on("POST", PC + "activity/volunteer/signInOrSignOut", r -> {
            JsonObject rec = recruit(r.p("activityId"), r.p("volunteerId"));
            if (rec == null) throw new Fail(1, "您未报名该活动");
            rec.addProperty("signInStatus", s(rec, "signinTime").isEmpty() ? "1" : "2");
            rec.addProperty(s(rec, "signinTime").isEmpty() ? "signinTime" : "signoutTime", now());
            rec.addProperty("latitude", r.p("latitude", "")); rec.addProperty("longitude", r.p("longitude", ""));
            return rec;
        });
        on("GET", PC + "activity/volunteer/isSignInOrSignOut/{activityId}/{volunteerId}", r -> {
            JsonObject rec = recruit(r.p("activityId"), r.p("volunteerId"));
            return rec == null || s(rec, "signinTime").isEmpty() ? 0 : s(rec, "signoutTime").isEmpty() ? 1 : 2;
        });
        on("GET", PC + "activity/volunteer", r -> page(r, list(r, "recruit", "activityId=id", "status", "volunteerName~=name").stream().map(o -> {
            // each with its volunteer (volunteerPersonal) and the sign record made from the recorded times
            JsonObject c = copy(o), v = find("volunteer", x -> eq(x, "id", s(o, "volunteerId")));
            c.add("volunteerPersonal", v == null ? new JsonObject() : copy(v));
            if (c.getAsJsonArray("signList") == null || c.getAsJsonArray("signList").size() == 0) {
                JsonArray l = new JsonArray();
                if (!s(o, "signinTime").isEmpty()) l.add(obj("signinTime", s(o, "signinTime"), "signoutTime", s(o, "signoutTime")));
                c.add("signList", l);
            }
            return c;
        }).collect(Collectors.toList())));
        on("GET", PC + "activity/getVolunteerActivityRecruitRecord", r -> {
            JsonObject rec = recruit(r.p("activityId"), r.p("volunteerId"));
            if (rec == null) throw new Fail(1, "暂无记录");
            JsonObject o = copy(rec); o.addProperty("activityTitle", s(rec, "title"));
            if (o.getAsJsonArray("signTimeList").size() == 0) { // [{day: {signin|signout: time}}] from the recorded times
                JsonArray l = new JsonArray();
                for (String k : new String[]{"signin", "signout"}) {
                    String t = s(rec, k + "Time");
                    if (t.length() >= 10) { JsonObject e = new JsonObject(), v = new JsonObject(); v.addProperty(k, t); e.add(t.substring(0, 10), v); l.add(e); }
                }
                o.add("signTimeList", l);
            }
            return o;
        });
        on("DELETE", PC + "activity/deleteActivityRecruit", r -> {
            coll("recruit").removeIf(o -> eq(o, "activityId", r.p("activityId")) && eq(o, "volunteerId", r.p("volunteerId")));
            return "取消成功";
        });
        on("POST", PC + "activity/team/report", r -> {
            set("activity", r.p("id"), "audienceNumber", r.i("audienceNumber", 0), "summary", r.p("summary", ""), "fileNames", r.p("fileNames", ""),
                    "reportTime", now(), "canReport", 0);
            return "提交成功";
        });
        on("GET", PC + "activity/team/allowAdditional", r -> page(r, "activity", "teamId", "title~"));
        on("POST", PC + "activity/volunteer/additionalTime", r -> {
            // the app names the volunteer by name + ID number
            JsonObject who = find("volunteer", o -> eq(o, "id", r.p("volunteerId")) || eq(o, "name", r.p("volunteerName")) && eq(o, "certificateCode", r.p("certificateCode")));
            if (who == null) throw new Fail(1, "志愿者不存在");
            JsonObject rec = recruit(r.p("activityId"), s(who, "id"));
            if (rec == null) rec = newRecruit(r.p("activityId"), s(who, "id"), 1);
            merge(rec, r.all());
            rec.addProperty("isAdditional", 1); rec.addProperty("additionalStatus", 0);
            JsonArray photos = new JsonArray(); // the photos as its detail lists them
            for (String f : s(rec, "fileNames").split(",")) if (!f.isEmpty()) photos.add(obj("path", f, "fileName", f.substring(f.lastIndexOf('/') + 1)));
            rec.add("additionalPhotoList", photos);
            return "提交成功";
        });
        on("GET", PC + "activity/team/additionalTime", r -> page(r, all("recruit", filter(r, "teamId", "additionalStatus", "volunteerName~")
                .and(o -> n(o, "isAdditional") == 1))));
        on("POST", PC + "activity/team/auditUser", r -> {
            JsonObject rec = recruit(r.p("activityId"), r.p("userId"));
            if (rec == null) throw new Fail(1, "数据不存在");
            rec.addProperty("status", r.i("status", 0)); rec.addProperty("refuseReason", r.p("refuseReason", ""));
            return "审核成功";
        });
        on("POST", PC + "activity/team/auditActivity", r -> {
            set("activity", r.p("activityId"), "isReject", r.i("isReject", 0), "refuseReason", r.p("refuseReason", ""),
                    "status", r.i("isReject", 0) == 1 ? "new" : "released");
            return "审核成功";
        });

        // service sharing (orders, demands)
        on("GET", PC + "share", r -> page(r, "share"));
        on("POST", PC + "share", r -> { add("share", labels("share", fromBody(r))).addProperty("shareCount", 0); return "发布成功"; });
        on("GET", PC + "share/{id}", r -> get("share", r.p("id")));
        on("PATCH", PC + "share/crowd/share/{id}", r -> { set("subscribe", r.p("id"), "status", 4); return "取消成功"; });
        on("GET", PC + "share/crowd/share/{userId}", r -> page(r, "subscribe", "userId", "status"));
        on("GET", PC + "share/crowd/demand/{userId}", r -> page(r, "demand", "userId", "status", "serviceDescribe~"));
        on("PATCH", PC + "share/crowd/demand/{id}", r -> { set("demand", r.p("id"), "status", 4); return "取消成功"; });
        on("GET", PC + "share/demand/{id}", r -> get("demand", r.p("id")));
        on("POST", PC + "share/subscribe", r -> {
            JsonObject sh = get("share", r.p("shareId")), o = fromBody(r);
            o.addProperty("status", 0); put(o, "teamId", n(sh, "teamId")); o.addProperty("releaseTeamName", s(sh, "teamName"));
            o.addProperty("serviceCategory", s(sh, "serviceCategory"));
            o.add("volunteerList", new JsonArray());
            put(sh, "shareCount", n(sh, "shareCount") + 1);
            add("subscribe", labels("subscribe", o)).addProperty("teamName", ""); // the team that takes it on, once dispatched
            return "预约成功";
        });
        on("GET", PC + "share/subscribe/info/{id}", r -> get("subscribe", r.p("id")));
        on("GET", PC + "share/receive/{userId}", r -> page(r, all("subscribe", filter(r, "status", "serviceDescribe~=search")
                .and(o -> Arrays.asList(s(o, "volunteerId").split(",")).contains(r.p("userId"))))));
        on("GET", PC + "share/demand/receive/{teamId}", r -> page(r, all("demand", filter(r, "serviceDescribe~=search")
                .and(o -> n(o, "teamId") == 0 || eq(o, "teamId", r.p("teamId"))).and(o -> n(o, "status") == 0))));
        on("PATCH", PC + "share/demand/receive/{demandId}/{teamId}", r -> {
            JsonObject t = get("team", r.p("teamId"));
            set("demand", r.p("demandId"), "teamId", r.i("teamId", 0), "teamName", s(t, "name"), "status", 2); // team tab 未完成
            return "接单成功";
        });
        on("PATCH", PC + "share/subscribe/{shareOrderId}", r -> {
            JsonObject o = set("subscribe", r.p("shareOrderId"), "orderTeamId", r.i("orderTeamId", 0), "volunteerTime", r.p("volunteerTime", ""),
                    "volunteerId", r.p("volunteerId", ""), "status", 1);
            JsonObject ot = find("team", x -> eq(x, "teamId", r.p("orderTeamId")));
            if (ot != null) o.addProperty("teamName", s(ot, "name"));
            JsonArray vs = new JsonArray();
            for (String v : r.p("volunteerId", "").split(",")) {
                JsonObject vo = find("volunteer", x -> eq(x, "id", v));
                if (vo != null) vs.add(obj("volunteerId", n(vo, "id"), "volunteerName", s(vo, "name")));
            }
            o.add("volunteerList", vs);
            return "派单成功";
        });
        on("PATCH", PC + "share/demand/specified/complete/{demandId}", r -> complete(r, "demand", r.p("demandId")));
        on("GET", PC + "share/demand/specified/{teamId}", r -> page(r, "demand", "teamId", "status", "serviceDescribe~=search"));
        on("GET", PC + "share/subscribe/{teamId}", r -> page(r, "subscribe", "teamId", "status", "serviceDescribe~=search"));
        on("PATCH", PC + "share/crowd/demand/evaluation/{id}", r -> evaluate(r, "demand"));
        on("PATCH", PC + "share/crowd/share/evaluation/{id}", r -> evaluate(r, "subscribe"));

        // wishes
        on("GET", PC + "wish", r -> page(r, all("wish", filter(r).and(o -> r.p("teamId", "").isEmpty() || eq(o, "handleTeamId", r.p("teamId")))).stream().map(BackendServer::wish).collect(Collectors.toList())));
        on("POST", PC + "wish", r -> { JsonObject o = fromBody(r); o.addProperty("status", 0); o.addProperty("type", 0); o.add("imageList", new JsonArray());
            JsonObject v = find("volunteer", x -> eq(x, "id", s(o, "userId")));
            if (v != null) { o.addProperty("name", s(v, "name")); o.addProperty("userPhone", s(v, "phone")); o.addProperty("userHeadUrl", s(v, "headUrl")); }
            add("wish", labels("wish", o)); return "发布成功"; });
        on("GET", PC + "wish/{id}", r -> wish(get("wish", r.p("id"))));
        on("DELETE", PC + "wish/{id}", r -> { delete("wish", r.p("id")); return "删除成功"; });
        on("PATCH", PC + "wish/receive/{wishId}", r -> {
            JsonObject t = get("team", r.p("teamId"));
            set("wish", r.p("wishId"), "handleTeamId", r.i("teamId", 0), "teamName", s(t, "name"), "status", 1); // team tabs: 1 to do, 2 done
            return "认领成功";
        });
        on("GET", PC + "wish/statusStatistical", r -> {
            List<JsonObject> l = all("wish", o -> eq(o, "userId", r.p("userId")));
            int[] c = new int[6];
            for (JsonObject o : l) { int st = (int) n(o, "status"); if (st >= 0 && st < 6) c[st]++; }
            return obj("notAudit", c[0], "untreatedSum", c[1], "ongoingSum", c[2], "implementationSum", c[3], "violationsSum", c[4]);
        });
        on("PATCH", PC + "wish/submit/{wishId}", r -> { complete(r, "wish", r.p("wishId")); set("wish", r.p("wishId"), "status", 2); return "提交成功"; });
        on("PATCH", PC + "wish/evaluation/{id}", r -> evaluate(r, "wish"));

        // offline training
        // judge: volunteer side 0 open / 1 signed up / 2 ended; team side 0 pending / 1 released / 2 ended / 3 rejected,
        // 4-6 the same for the sub-teams' trainings (audit)
        on("GET", PC + "training/volunteer", r -> page(r, all("training", filter(r, "title~")).stream().filter(t -> eq(t, "status", "released"))
                .map(t -> trainingFor(t, r.p("volunteerId"))).filter(t -> n(t, "judge") < 2 || n(t, "isSignUp") == 1).filter(filter(r, "judge")).collect(Collectors.toList())));
        on("GET", PC + "training", r -> {
            int judge = r.i("judge", 0);
            Set<String> subs = all("team", o -> eq(o, "pid", r.p("teamId"))).stream().map(o -> s(o, "teamId")).collect(Collectors.toSet());
            return page(r, all("training", filter(r, "title~")).stream().filter(t -> judge >= 4 ? subs.contains(s(t, "teamId")) : eq(t, "teamId", r.p("teamId")))
                    .map(t -> trainingFor(t, null)).filter(t -> { int j = (int) n(t, "judge"); return judge >= 4 ? (j == 0 ? 4 : j == 3 ? 6 : 5) == judge : j == judge; })
                    .collect(Collectors.toList()));
        });
        on("GET", PC + "training/trainingDetails", r -> trainingFor(get("training", r.p("id")), r.p("volunteerId")));
        on("POST", PC + "training/volunteer/signUp", r -> {
            JsonObject t = get("training", r.p("trainningId"));
            if (find("trainingSignup", o -> eq(o, "trainningId", r.p("trainningId")) && eq(o, "volunteerId", r.p("volunteerId"))) != null) throw new Fail(1, "您已报名");
            add("trainingSignup", obj("trainningId", r.i("trainningId", 0), "volunteerId", r.i("volunteerId", 0), "signinTime", ""));
            put(t, "remainingEnrollment", Math.max(0, n(t, "remainingEnrollment") - 1));
            return "报名成功";
        });
        on("POST", PC + "training/signIn", r -> {
            JsonObject su = find("trainingSignup", o -> eq(o, "trainningId", r.p("trainningId")) && eq(o, "volunteerId", r.p("volunteerId")));
            if (su == null) throw new Fail(1, "您未报名该培训");
            su.addProperty(s(su, "signinTime").isEmpty() ? "signinTime" : "signoutTime", now());
            return "签到成功";
        });
        on("POST", PC + "training/releaseApp", r -> {
            JsonObject o = fromBody(r);
            if (s(o, "status").isEmpty()) o.addProperty("status", "noaudits");
            put(o, "remainingEnrollment", n(o, "personNumber"));
            return add("training", labels("training", o));
        });
        on("POST", PC + "training/report", r -> {
            set("training", r.p("id"), "summary", r.p("summary", ""), "fileNames", r.p("fileNames", ""), "status", r.p("status", "noaudits"), "isReport", 0);
            return "提交成功";
        });
        on("POST", PC + "training/examine", r -> {
            set("training", r.p("id"), "isReject", r.i("isReject", 0), "refuseReason", r.p("refuseReason", ""), "status", r.i("isReject", 0) == 1 ? "new" : "released");
            return "审核成功";
        });

        // coupons / merchants
        on("POST", PC + "preferential/saveMerchantsApp", r -> {
            JsonObject o = fromBody(r);
            if (!s(o, "verificationCode").isEmpty()) checkSms(s(o, "contactPhone"), s(o, "verificationCode"));
            o.remove("verificationCode"); o.addProperty("status", 0);
            add("merchant", o);
            return "提交成功";
        });
        on("GET", PC + "preferential/couponsClassification", r -> coll("couponClass"));
        on("GET", PC + "preferential/couponsRecommend", r -> coll("recommend"));
        on("GET", PC + "preferential/coupons", r -> page(r, list(r, "coupon").stream().map(c -> coupon(c, r.p("userId"))).collect(Collectors.toList())));
        on("GET", PC + "preferential/merchants/{id}", r -> get("merchant", r.p("id")));
        on("GET", PC + "preferential/couponsInfo", r -> coupon(get("coupon", r.p("id")), r.p("userId")));
        on("POST", PC + "preferential/saveCouponsReceive", r -> {
            JsonObject c = get("coupon", r.p("couponsId"));
            if (receiveOf(r.p("couponsId"), r.p("userId")) != null) throw new Fail(1, "您已领取该优惠券");
            add("couponReceive", obj("couponsId", r.i("couponsId", 0), "userId", r.p("userId"), "couponsCode", token().substring(0, 10), "status", 0));
            put(c, "couponsReceivedCount", n(c, "couponsReceivedCount") + 1);
            return "领取成功";
        });
        on("POST", PC + "preferential/saveCouponsBehavior", r -> {
            JsonObject c = get("coupon", r.p("couponsId"));
            put(c, "browseCount", n(c, "browseCount") + 1);
            return "成功";
        });
        on("GET", PC + "preferential/couponsUser", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : all("couponReceive", o -> eq(o, "userId", r.p("userId")) && (r.p("status", "").isEmpty() || eq(o, "status", r.p("status"))))) {
                JsonObject c = find("coupon", o -> eq(o, "id", s(rec, "couponsId")));
                if (c != null && s(c, "couponsTitle").contains(r.p("couponsTitle", ""))) out.add(coupon(c, r.p("userId")));
            }
            return page(r, out);
        });
        on("GET", PC + "preferential/merchantsList", r -> page(r, list(r, "merchant").stream().map(m -> { // a merchant row: its first coupon + the others
            List<JsonObject> cs = all("coupon", c -> eq(c, "merchantsId", s(m, "id")));
            JsonObject o = cs.isEmpty() ? new JsonObject() : coupon(cs.get(0), r.p("userId"));
            put(o, "merchantsId", n(m, "id")); o.addProperty("merchantsName", s(m, "name")); o.addProperty("merchantsLogo", s(m, "logo"));
            o.add("merchantsCouponsList", GSON.toJsonTree(cs.stream().skip(1).map(c -> coupon(c, r.p("userId"))).collect(Collectors.toList())));
            return o;
        }).collect(Collectors.toList())));

        // CMS, messages
        on("GET", PC + "cms/content", r -> page(r, "content", "categoryId", "title~"));
        on("GET", PC + "cms/content/info", r -> { JsonObject c = get("content", r.p("contentId")); put(c, "visitNum", n(c, "visitNum") + 1); return c; });
        on("GET", PC + "message/list/{id}", r -> page(r, "message", "userId=id", "userType"));
        on("PUT", PC + "message/{ids}", r -> { for (String id : r.p("ids").split(",")) set("message", id, "status", 1); return "操作成功"; });
        on("GET", PC + "message/count/{userType}/{id}", r -> all("message", o -> eq(o, "userId", r.p("id")) && eq(o, "userType", r.p("userType")) && n(o, "status") == 0).size());
        on("POST", PC + "message/updateAll/{userType}/{id}", r -> {
            all("message", o -> eq(o, "userId", r.p("id")) && eq(o, "userType", r.p("userType"))).forEach(o -> o.addProperty("status", 1));
            return "操作成功";
        });
        on("DELETE", PC + "message/{ids}", r -> { delete("message", r.p("ids")); return "删除成功"; });

        // online college
        on("GET", PC + "trainingVideo/learningData", r -> {
            List<JsonObject> l = all("learning", o -> eq(o, "personalId", r.p("personalId")));
            double secs = l.stream().mapToDouble(o -> n(o, "duration")).sum();
            // ranks by service hours among all volunteers (province) and those of the same city
            JsonObject v = get("volunteer", r.p("personalId"));
            Predicate<JsonObject> ahead = o -> n(o, "serviceHour") > n(v, "serviceHour");
            return obj("learningHourCount", (int) (secs / 3600), "learningTimeCount", String.format(Locale.ROOT, "%.1f", secs / 3600), // labelled in hours
                    "learningTrainingCount", l.stream().map(o -> s(o, "trainingId")).distinct().count(),
                    "cityRank", 1 + all("volunteer", ahead.and(o -> eq(o, "regionCityName", s(v, "regionCityName")))).size(), "provinceRank", 1 + all("volunteer", ahead).size());
        });
        on("GET", PC + "trainingVideo/ranking", r -> coll("volunteer").stream().limit(Math.max(1, r.i("number", 10)))
                .map(v -> obj("name", s(v, "name"), "headUrl", s(v, "headUrl"), "hour", s(v, "trainningHour"))).collect(Collectors.toList()));
        on("GET", PC + "trainingVideo/getTheme", r -> coll("theme"));
        on("GET", PC + "trainingVideo/themeDetail", r -> obj("theme", get("theme", r.p("theme")),
                "training", group(all("course", o -> eq(o, "theme", r.p("theme"))), "videoCategoryName")));
        on("GET", PC + "trainingVideo/trainingVideoList", r -> page(r, "course"));
        on("GET", PC + "trainingVideo/invitationList", r -> page(r, "course"));
        on("GET", PC + "trainingVideo/trainingList", r -> page(r, "course"));
        on("GET", PC + "trainingVideo/trainingDetail", r -> obj("trainingDetail", get("course", r.p("trainingId")),
                "video", group(all("video", o -> eq(o, "trainingId", r.p("trainingId"))).stream().map(v -> withProgress(v, r.p("personalId"))).collect(Collectors.toList()), "chapterName")));
        on("GET", PC + "trainingVideo/appTrainingHourList", r -> {
            Set<String> ids = all("learning", o -> eq(o, "personalId", r.p("personalId"))).stream().map(o -> s(o, "trainingId")).collect(Collectors.toSet());
            return page(r, all("course", filter(r, "title~").and(o -> ids.contains(s(o, "id")))));
        });
        on("GET", PC + "trainingVideo/appGetTrainingDetail", r -> get("course", r.p("trainingId")));
        on("GET", PC + "trainingVideo/videoList", r -> page(r, list(r, "video").stream().map(v -> withProgress(v, r.p("personalId"))).collect(Collectors.toList())));
        on("GET", PC + "trainingVideo/appVideoDetail", r -> withProgress(get("video", r.p("videoId")), r.p("personalId")));
        on("POST", PC + "trainingVideo/saveDuration", r -> {
            JsonObject l = learning(r.p("personalId"), r.p("videoId"));
            if (l == null) l = add("learning", obj("personalId", r.p("personalId"), "videoId", r.p("videoId"), "trainingId", r.p("trainingId")));
            // time: the position reached; duration: the seconds played in this viewing, added to those before
            l.addProperty("time", r.i("time", 0)); l.addProperty("duration", (int) n(l, "duration") + r.i("duration", 0)); l.addProperty("totalDuration", r.i("totalDuration", 0));
            return "保存成功";
        });
        on("POST", PC + "trainingVideo/watchingRecord", r -> {
            if (learning(r.p("personalId"), r.p("videoId")) == null) {
                add("learning", obj("personalId", r.p("personalId"), "videoId", r.p("videoId"), "trainingId", r.p("trainingId"), "duration", 0, "time", 0));
                JsonObject c = find("course", o -> eq(o, "id", r.p("trainingId")));
                if (c != null) put(c, "learningCount", n(c, "learningCount") + 1);
            }
            return "记录成功";
        });
        on("GET", PC + "trainingVideo/certificateList", r -> page(r, "certificate", "personalId", "status", "trainingName~=title"));
        on("GET", PC + "trainingVideo/downCertificate", r -> { get("certificate", r.p("certificateId")); return baseUrl() + "/volunteers/file/certificate-" + r.p("certificateId") + ".png"; });
        on("GET", PC + "template/serviceCertificate/{volunteerId}", r -> { get("volunteer", r.p("volunteerId")); return baseUrl() + "/volunteers/file/service-certificate-" + r.p("volunteerId") + ".png"; });
        on("GET", PC + "template/serviceTimeList/{volunteerId}", r -> { get("volunteer", r.p("volunteerId")); return baseUrl() + "/volunteers/file/service-time-" + r.p("volunteerId") + ".png"; });

        // regional management (managementTag header, manager token)
        on("POST", MG + "volunteerTeam/findTeamByApp", r -> page(r, "team", "status", "name~", "contactPerson~", "contactMobile", "loginName", "certificateCode"));
        on("POST", MG + "volunteerTeam/findAuthTeam", r -> page(r, "team", "authStatus", "name~", "contactPerson~", "contactMobile", "loginName"));
        on("POST", MG + "volunteerTeam/teamAudit", r -> update(r, "team", "id", "teamId"));
        on("GET", MG + "volunteerTeam/authDetail/{id}", r -> team(get("team", r.p("id"))));
        on("POST", MG + "volunteerTeam/teamAuthAudit", r -> update(r, "team", "id", "teamId"));
        on("DELETE", MG + "volunteerTeam/rejectTeam", r -> { set("team", r.p("id"), "status", 2, "refuseReason", r.p("refuseReason", "")); return "驳回成功"; });
        on("POST", MG + "volunteerRegionalManagementUser/update", r -> {
            update(r, "manager", "managementId", "id");
            JsonObject m = get("manager", r.p("id", r.p("managementId")));
            if (!r.p("password", "").isEmpty()) m.addProperty("password", md5(r.p("password"))); // arrives plain; kept as the MD5 the login sends
            return "操作成功";
        });
        on("POST", MG + "volunteerServiceWish/select", r -> page(r, list(r, "wish", "isPublic", "type", "status", "userType", "description~").stream().map(BackendServer::wish).collect(Collectors.toList())));
        on("POST", MG + "volunteerServiceWish/update", r -> update(r, "wish", "id"));
        on("DELETE", MG + "volunteerServiceWish/{id}", r -> { delete("wish", r.p("id")); return "删除成功"; });
        on("POST", MG + "volunteerActivity/findActivityByRegionCodeAuditApp", r -> page(r, list(r, "activity", "title~", "teamName~", "contactPerson~", "status", "isAdditional").stream()
                .map(this::counted).filter(a -> !"1".equals(r.p("isAuditHtml")) // the hour audit's tabs: with supplements pending (1) or none (0)
                        || (n(a, "volunteerActivityRecruitCount") > 0) == r.p("volunteerActivityRecruitCount").equals("1")).collect(Collectors.toList())));
        on("POST", MG + "volunteerActivity/revokeAdditional", r -> update(r, "activity", "id", "activityId"));
        on("POST", MG + "volunteerActivity/audit", r -> update(r, "activity", "id", "activityId"));
        on("DELETE", MG + "volunteerActivity/deleteActivityAllInfo/{id}", r -> {
            delete("activity", r.p("id")); coll("recruit").removeIf(o -> eq(o, "activityId", r.p("id"))); return "删除成功";
        });
        on("GET", MG + "volunteerActivityRecruit/additional/{id}", r -> get("recruit", r.p("id")));
        on("POST", MG + "volunteerActivityRecruit/revokeVolunteer", r -> update(r, "recruit", "id", "ids", "recruitIds"));
        on("POST", MG + "volunteerActivityRecruit/additionalBatchAudit", r -> update(r, "recruit", "ids", "recruitIds", "id"));
        on("POST", MG + "volunteerActivityRecruit/additionalAudit", r -> update(r, "recruit", "id", "recruitIds"));
        on("POST", MG + "volunteerActivityRecruit/getFindPage", r -> page(r, "recruit", "activityId", "status", "volunteerName~", "additionalStatus"));
        on("POST", MG + "volunteerActivityRecruit/selectAdditional", r -> page(r, all("recruit", filter(r, "activityId", "additionalStatus")
                .and(o -> n(o, "isAdditional") == 1))));
        on("GET", MG + "statisticalAnalysis/statisticalRegionAuditCount", r -> stats());
        on("GET", MG + "statisticalAnalysis/statisticalRegionCount", r -> stats());

        // app menus, content, ads, clock-ins
        on("POST", APP + "client/checkVersion", r -> {
            JsonObject v = coll("version").isEmpty() ? null : coll("version").get(coll("version").size() - 1);
            return v != null && newer(s(v, "version"), r.p("version", "0")) ? v : null;
        });
        on("POST", APP + "business/uploadImage", this::upload);
        on("GET", "/volunteerapp/api/v1/dict/type/{type}", r -> list(r, "appDict", "type"));
        on("POST", APP + "client/adList", r -> page(r, "ad", "deviceType"));
        on("POST", APP + "categoryContent/getCategoryList", r -> page(r, "content"));
        on("POST", APP + "categoryContent/getContentList", r -> page(r, "content", "categoryId", "title~"));
        on("POST", APP + "topic/getContentList", r -> page(r, "content", "genreId"));
        on("GET", APP + "categoryContent/content/{id}", r -> get("content", r.p("id")));
        on("GET", APP + "topic/content/{id}", r -> get("content", r.p("id")));
        on("POST", APP + "client/moduleList", r -> coll("menu").stream().sorted(Comparator.comparingDouble(o -> n(o, "sort"))).collect(Collectors.toList()));
        on("POST", APP + "client/moduleDataList", r -> {
            JsonObject m = find("module", o -> eq(o, "id", r.p("moduleId")));
            return List.of(m != null ? m : obj("id", r.i("moduleId", 0), "children", new ArrayList<>()));
        });
        on("POST", APP + "business/clockList", r -> page(r, "clock"));
        on("POST", APP + "business/saveClockInfo", r -> { JsonObject o = fromBody(r); o.addProperty("likeNum", 0); add("clock", o); return "打卡成功"; });
        on("DELETE", APP + "business/clockDelete", r -> {
            List<String> ids = r.query.getOrDefault("ids", List.of());
            coll("clock").removeIf(o -> ids.contains(s(o, "id")) && eq(o, "userId", r.p("userId")));
            return "删除成功";
        });
        on("GET", APP + "business/activityClockNum/{activityId}", r -> all("clock", o -> eq(o, "activityId", r.p("activityId"))).size());

        // identity checks
        on("POST", CERT + "identityAuth", r -> idCheck(r));
        on("POST", CERT + "faceAuth", r -> { if (r.file == null) throw new Fail(1, "请上传人脸照片"); return idCheck(r); });

        // bank cards ({code, message, data} envelope, except file/upload)
        card(CARD + "bank/apply", r -> {
            JsonObject o = r.body.deepCopy();
            o.addProperty("bankCode", r.p("bankCode")); o.addProperty("cardType", r.p("cardType")); o.addProperty("status", "1");
            JsonObject bank = find("cardDict", d -> eq(d, "value", r.p("bankCode")));
            o.addProperty("bankName", bank == null ? r.p("bankCode") : s(bank, "label"));
            add("cardApply", o);
            return "申请成功";
        });
        // Baidu's ID card OCR reads the uploaded image and refuses a request whose access_token is
        // missing or invalid. This answers the same result to every request. It gives the first
        // stored volunteer's name, a fixed issuing authority and fixed validity dates, and no ID
        // number field.
        card("/rest/2.0/ocr/v1/idcard", r -> {
            JsonObject v = coll("volunteer").isEmpty() ? new JsonObject() : coll("volunteer").get(0);
            JsonObject w = obj("姓名", obj("words", s(v, "name")), "签发机关", obj("words", "某市公安局"), "签发日期", obj("words", "20200101"), "失效日期", obj("words", "20400101"));
            // the OCR service's own form (no envelope: the app's converter wraps it)
            return raw(obj("log_id", System.nanoTime(), "idcard_number_type", 1, "error_msg", "", "image_status", "normal", "card_quality", null, "words_result", w, "image", "", "msg", ""));
        });
        card(CARD + "dict/code", r -> list(r, "cardDict", "type=label", "parent"));
        card(CARD + "dict/branch", r -> list(r, "branch", "bankCode", "areaCode"));
        card(CARD + "bank/cardList", r -> all("cardApply", o -> eq(o, "volunteerId", r.p("volunteerId"))).stream()
                .map(o -> obj("bankName", s(o, "bankName"), "bankCode", s(o, "bankCode"), "cardType", s(o, "cardType"), "status", s(o, "status"), "makeCardStat", s(o, "status")))
                .collect(Collectors.toList()));
        card(CARD + "baiduAI/getToken", r -> token());
        on("POST", CARD + "file/upload", this::upload);

        // WeChat OAuth (raw JSON, no envelope)
        on("GET", "/sns/oauth2/access_token", r -> {
            String code = r.p("code", "");
            if (code.isEmpty()) return raw(obj("errcode", "40029", "errmsg", "invalid code"));
            return raw(obj("access_token", "wx-at-" + code, "expires_in", 7200, "openid", "openid-" + code, "refresh_token", "wx-rt-" + code,
                    "scope", "snsapi_userinfo", "errcode", null, "errmsg", null, "unionid", "union-" + code));
        });
        // WeChat rejects an unknown or expired access token, but any token is accepted here. The
        // openid is echoed from the request. The unionid is recovered from the token text, so it
        // equals the one the token call gave for the same code.
        on("GET", "/sns/userinfo", r -> {
            String code = r.p("access_token", "").replace("wx-at-", "");
            return raw(obj("openid", r.p("openid"), "unionid", "union-" + code, "nickname", "微信用户" + code, "headimgurl", "", "sex", 0,
                    "city", "", "province", "", "country", "CN", "privilege", new ArrayList<>(), "errcode", null, "errmsg", ""));
        });
    }

    // ---------- route helpers ----------
    /** The app seals some values as Base64(AES-CBC(v)) (library AESSecretUtil, its key and IV; ids once more in Base64);
     *  matched here by sealing each stored candidate the same way. */
    String plainId(String kind, String sent) {
        if (sent == null || sent.matches("\\d+")) return sent;
        for (JsonObject o : coll(kind)) if (Base64.getEncoder().encodeToString(sealed(s(o, "id")).getBytes(StandardCharsets.UTF_8)).equals(sent.trim())) return s(o, "id");
        return sent;
    }
    String plainAccount(String kind, String sent) {
        if (sent == null) return null;
        for (JsonObject o : coll(kind))
            for (String v : new String[]{s(o, "loginName"), phoneOf(o), s(o, "certificateCode")})
                if (!v.isEmpty() && sealed(v).trim().equals(sent.trim())) return v;
        return sent;
    }
    static String sealed(String v) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec("435GDFED433223DF".getBytes(StandardCharsets.UTF_8)));
            return Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(c.doFinal(v.getBytes(StandardCharsets.UTF_8))) + "\n";
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static Raw raw(JsonObject o) { return new Raw(GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8"); }
    JsonObject exists(String kind, String name) {
        JsonObject o = account(kind, name);
        if (o == null) throw new Fail(1, "账号不存在");
        return o;
    }
    JsonObject phoneLogin(Req r, String kind) {
        checkSms(r.p("phone"), r.p("verificationCode"));
        JsonObject o = find(kind, x -> phoneOf(x).equals(r.p("phone")));
        if (o == null) throw new Fail(1, "该手机号未注册");
        return o;
    }
    JsonObject wxLogin(String kind, String unionId) {
        JsonObject o = find(kind, x -> eq(x, "unionId", unionId) && !unionId.isEmpty());
        if (o == null) throw new Fail(1, "微信暂未绑定账号！请绑定账号后登录！"); // the text the app matches to offer binding
        return o;
    }
    Object resetPassword(Req r, String kind) {
        JsonObject o = get(kind, r.p("id"));
        checkSms("1".equals(r.p("verificationCodeType")) && !s(o, "email").isEmpty() ? s(o, "email") : phoneOf(o), r.p("verificationCode"));
        o.addProperty("password", r.p("password"));
        return "修改成功";
    }
    Object changePassword(Req r, String kind) {
        JsonObject o = get(kind, r.p("id"));
        if (!eq(o, "password", r.p("oldPassword"))) throw new Fail(1, "原密码错误");
        o.addProperty("password", r.p("password"));
        return "修改成功";
    }
    Object saveActivity(Req r, int additional) {
        JsonObject o = labels("activity", fromBody(r));
        o.addProperty("status", "noaudits"); // new activities await audit (releaseStatus is the app's publish flag, 1)
        o.addProperty("isAdditional", additional);
        o.addProperty("regionAudit", additional == 1 ? "1" : "0"); // a supplement awaits the region's audit
        add("activity", o);
        if (additional == 1) {
            String[] hrs = s(o, "volunteerServiceHours").split(",");
            String[] vs = s(o, "volunteerIds").split(",");
            for (int i = 0; i < vs.length; i++) if (!vs[i].isEmpty()) {
                JsonObject rec = newRecruit(s(o, "id"), vs[i], 1);
                rec.remove("serviceHour"); // the hours sent for this volunteer, else no value
                if (i < hrs.length && !hrs[i].trim().isEmpty()) rec.addProperty("serviceHour", Double.parseDouble(hrs[i].trim()));
            }
        }
        return "提交成功";
    }
    Object complete(Req r, String kind, String id) {
        JsonArray imgs = new JsonArray();
        for (String p : r.query.getOrDefault("imageList", List.of())) imgs.add(obj("path", p, "fileName", p.substring(p.lastIndexOf('/') + 1)));
        set(kind, id, "teamPersonnel", r.p("teamPersonnel", ""), "teamTime", r.p("teamTime", ""), "teamResults", r.p("teamResults", ""), "status", 3).add("imageList", imgs);
        return "提交成功";
    }
    Object evaluate(Req r, String kind) {
        set(kind, r.p("id"), "score", r.i("score", 0), "evaluation", r.p("evaluation", ""));
        return "评价成功";
    }
    /** A training as the volunteer (volunteerId given) or its team sees it: judge, sign-up and sign-in state. */
    JsonObject trainingFor(JsonObject t, String volunteerId) {
        JsonObject o = copy(t);
        for (String k : new String[]{"fileName", "fileNames", "summary", "refuseReason"}) if (!o.has(k)) o.addProperty(k, "");
        String now = now(), st = s(t, "status");
        boolean ended = s(t, "endDate").compareTo(now) < 0;
        o.addProperty("signupStatus", ended ? "4" : now.compareTo(s(t, "signupStartTime")) < 0 ? "3" : now.compareTo(s(t, "signupEndTime")) <= 0 ? "0"
                : now.compareTo(s(t, "startDate")) < 0 ? "1" : "2");
        if (volunteerId == null || volunteerId.isEmpty()) {
            o.addProperty("judge", st.startsWith("noaudit") ? 0 : st.equals("new") ? 3 : ended ? 2 : 1);
            return o;
        }
        JsonObject su = find("trainingSignup", x -> eq(x, "trainningId", s(t, "id")) && eq(x, "volunteerId", volunteerId));
        boolean in = su != null && !s(su, "signinTime").isEmpty();
        o.addProperty("isSignUp", su == null ? 0 : 1);
        o.addProperty("judge", ended ? 2 : su != null ? 1 : 0);
        o.addProperty("signinStatus", in ? "考勤成功" : "未签到");
        o.addProperty("signinTime", su == null ? "" : s(su, "signinTime"));
        o.addProperty("signoutTime", su == null ? "" : s(su, "signoutTime"));
        return o;
    }
    JsonObject withProgress(JsonObject v, String personalId) {
        JsonObject o = copy(v), l = learning(personalId, s(v, "id"));
        o.addProperty("time", l == null ? 0 : (int) n(l, "time"));
        o.addProperty("schedule", l == null || n(l, "totalDuration") == 0 ? 0 : (float) Math.min(1, n(l, "duration") / n(l, "totalDuration")));
        return o;
    }
    /** A wish as the platform answers it: its text fields present ("" when unset). */
    static JsonObject wish(JsonObject w) {
        JsonObject o = copy(w);
        for (String k : new String[]{"violationReason", "teamPersonnel", "teamTime", "teamResults", "userHeadUrl", "teamHeadUrl", "teamName", "userAddress", "evaluation", "name", "userPhone", "regionName", "address"})
            if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, "");
        return o;
    }
    static JsonObject idCheck(Req r) {
        // the app sends both sealed (see sealed): a sealed number is taken as consistent, a plain one must look like an ID number
        String id = r.p("IDCard", "").trim();
        boolean ok = !r.p("fullName", "").isEmpty() && (id.matches("\\d{17}[\\dXx]") || !id.isEmpty() && !id.matches("\\d+"));
        return obj("code", ok ? 0 : 1000, "type", 0, "msg", ok ? "认证成功" : "身份信息不一致", "success", ok, "exceptionType", "");
    }
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
    static int num(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; } }
}
