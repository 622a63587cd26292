// Stand-in for the app's HTTP service (the real one cannot be had here): the work behind every
// request class of com.cynerio.js.gezx.api, written from those classes and the screens that read
// the answers. GeServer carries the requests to it; the state lives here, in memory.
package com.cynerio.js.gezx.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynerio.js.gezx.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Users (by phone), SMS codes, sessions, patients, courseware, diagnoses, collections and likes,
 * uploaded files, and the published content of the seed file (doctors, banners, announcements,
 * articles, lectures, courseware, files). One instance per server; every entry point is
 * synchronized.
 * <p>
 * Answers carry image and file addresses in two forms, as the screens read them: where the app
 * loads the value as it is (lists, details, the file to download) it is a full address on this
 * server, {@code <base>/file/<id>}; where the app puts its viewer prefix in front of the value
 * (the user's own avatar, ImageUrl lists of patients and courseware) it is the bare image id.
 */
public class GeService {

    /** Success; BaseResponse reads it as code 0. */
    public static final String OK = "0000";
    /** No session, or an unknown or ended one: the app logs out and shows the login screen. */
    public static final String SESSION_ENDED = "9004";
    public static final String BAD_REQUEST = "1001";
    public static final String NOT_FOUND = "1002";
    public static final String FORBIDDEN = "1003";
    public static final String UNKNOWN_METHOD = "1004";

    /** Item types of collections and likes, as the screens send them. */
    static final String T_DOCTOR = "1", T_COURSEWARE = "2", T_LECTURE = "3", T_ARTICLE = "4";
    private static final String COLLECT = "collect", LIKE = "like";

    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    private static final long VERIFIED_MILLIS = 10 * 60 * 1000L;
    private static final int CODE_TRIES = 5;
    private static final long SESSION_IDLE_MILLIS =
            Long.getLong("gezx.sessionIdleMinutes", 7 * 24 * 60L) * 60 * 1000L;
    private static final int MAX_PAGE_SIZE = 100;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** An error answer: rspCode and rspMsg. */
    public static class ApiError extends RuntimeException {
        public final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A stored file (seed or upload). */
    public static class StoredFile {
        public final String id;
        public final String name;
        public final String contentType;
        public final byte[] data;

        StoredFile(String id, String name, String contentType, byte[] data) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static class SmsCode {
        final String code;
        final long until;
        int wrong;

        SmsCode(String code, long until) {
            this.code = code;
            this.until = until;
        }
    }

    private static class Session {
        final String userId;
        long lastUsed;

        Session(String userId, long lastUsed) {
            this.userId = userId;
            this.lastUsed = lastUsed;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    /** docId -> user (seed doctors first, then registered users). */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, SmsCode> codes = new HashMap<>();
    /** phone -> until when its checked SMS code allows register/login. */
    private final Map<String, Long> verified = new HashMap<>();
    /** In insertion order; lists show the newest first. */
    private final Map<String, JSONObject> patients = new LinkedHashMap<>();
    private final Map<String, JSONObject> courseware = new LinkedHashMap<>();
    private final Map<String, JSONObject> diagnoses = new LinkedHashMap<>();
    /** "user|kind|type|item" -> time, in the order they were made. */
    private final LinkedHashMap<String, Long> marks = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    /** Published content, in the seed file's order. */
    private final Map<String, JSONObject> banners = new LinkedHashMap<>();
    private final Map<String, JSONObject> announcements = new LinkedHashMap<>();
    private final Map<String, JSONObject> articles = new LinkedHashMap<>();
    private final Map<String, JSONObject> lectures = new LinkedHashMap<>();

    // ------------------------------------------------------------------ seed

    /**
     * Reads the seed: the file named by the system property gezx.seed, else seed.json beside this
     * class on the class path.
     */
    public static GeService fromSeed() {
        String path = System.getProperty("gezx.seed");
        try {
            byte[] bytes;
            if (path != null && !path.isEmpty()) {
                bytes = Files.readAllBytes(Paths.get(path));
            } else {
                try (InputStream in = GeService.class.getResourceAsStream("seed.json")) {
                    if (in == null) {
                        throw new IllegalStateException("seed.json is not on the class path next to "
                                + GeService.class.getName());
                    }
                    bytes = readAll(in);
                }
            }
            return new GeService(JSON.parseObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + (path != null ? path : "seed.json"), e);
        }
    }

    public GeService(JSONObject seed) {
        for (JSONObject f : objects(seed, "files")) {
            byte[] data = f.containsKey("base64")
                    ? Base64.getDecoder().decode(f.getString("base64"))
                    : f.getString("text").getBytes(StandardCharsets.UTF_8);
            String id = f.getString("fileId");
            String name = f.getString("name") != null ? f.getString("name") : id;
            String type = f.getString("contentType") != null ? f.getString("contentType") : contentTypeOf(name);
            files.put(id, new StoredFile(id, name, type, data));
        }
        for (JSONObject d : objects(seed, "doctors")) {
            JSONObject u = newUser(d.getString("docId"), d.getString("phone"), d.getString("crtTime"));
            for (String k : new String[]{"name", "img", "docTitle", "hospital", "department", "education",
                    "docIdNo", "introduce", "authenticateStatus"}) {
                if (d.getString(k) != null) {
                    u.put(k, d.getString(k));
                }
            }
            users.put(u.getString("docId"), u);
        }
        // Seed courseware is listed newest first; stored oldest first like everything made later.
        List<JSONObject> kjs = objects(seed, "courseware");
        Collections.reverse(kjs);
        for (JSONObject k : kjs) {
            JSONObject kj = new JSONObject(true);
            kj.put("coursewareId", k.getString("coursewareId"));
            kj.put("docId", k.getString("docId"));
            kj.put("title", k.getString("title"));
            kj.put("content", k.getString("content"));
            kj.put("crtTime", k.getString("crtTime"));
            kj.put("status", k.getString("status") != null ? k.getString("status") : "1");
            setCoursewareFile(kj, k.getString("fileId"), k.getString("fileName"), k.getString("fileSize"),
                    k.getString("fileFormat"));
            kj.put("imgs", idList(k.getJSONArray("imgs")));
            courseware.put(kj.getString("coursewareId"), kj);
        }
        putAll(banners, objects(seed, "banners"), "bannerId");
        putAll(announcements, objects(seed, "announcements"), "announceId");
        putAll(articles, objects(seed, "articles"), "articleId");
        putAll(lectures, objects(seed, "lectures"), "lectureId");
    }

    // ------------------------------------------------------------------ helpers for tests and the runner

    /** The SMS code last sent to the phone and not used yet (the SMS gateway is a stand-in), or null. */
    public synchronized String codeFor(String phone) {
        SmsCode c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Ends one session: the next request that needs it is answered 9004. */
    public synchronized void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** A stored file (seed or upload), or null. */
    public synchronized StoredFile file(String id) {
        return id == null ? null : files.get(id);
    }

    // ------------------------------------------------------------------ dispatch

    /**
     * Does the work of one request.
     *
     * @param method the request class's simple name (the last segment of the URL)
     * @param p      its paramContent
     * @param base   the service address as the client reached it (http://host:port/gezx), for the
     *               file addresses in the answer
     * @return the answer body (rspData), or null for none
     * @throws ApiError for an error answer
     */
    public synchronized Object call(String method, JSONObject p, String base) {
        switch (method) {
            // users and sessions
            case "GeVerifyCode": return verifyCode(p);
            case "GeCanUserRegisterByPlt": return canUserRegister(p);
            case "GeUserRegisterByPlt": return register(p);
            case "GeUserLogin": return login(p);
            case "GeUpdateUserInfo": return updateUserInfo(p);
            case "GeAuthent": return authent(p);
            case "GeMineInfo": return mineInfo(p, base);
            // published content
            case "GeBannerList": return bannerList(base);
            case "GeBannerDetail": return bannerDetail(p, base);
            case "GeAnnounceList": return announceList();
            case "GeAnnounceDetail": return announceDetail(p);
            case "GeArticleList": return articleList(p, base);
            case "GeArticleDetail": return articleDetail(p, base);
            case "GeLectureListByPlt": return lectureList(p, base);
            case "GeLectureByPlt": return lectureDetail(p, base);
            case "GeDoctorList": return doctorList(p, base);
            case "GeDoctorDetail": return doctorDetail(p, base);
            // courseware
            case "GeCoursewareList": return coursewareList(p, base);
            case "GetCourseware": return getCourseware(p, base);
            case "GeCoursewareInsert": return coursewareInsert(p);
            case "GeCoursewareDelete": return coursewareDelete(p);
            // patients
            case "GePatientInsert": return patientInsert(p);
            case "GePatientUpdate": return patientUpdate(p);
            case "GetGePatient": return getPatient(p);
            case "GePatientDelete": return patientDelete(p);
            case "GePatientList": return patientList(p);
            // consultation and referral
            case "GeDiagnosisAdd": return diagnosisAdd(p);
            case "GeDiagnosisList": return diagnosisList(p, base);
            case "GeDiagnosisUpdate": return diagnosisUpdate(p);
            // collections and likes
            case "GeCollectPointOpt": return collectPointOpt(p);
            case "CollectList": return collectList(p, base);
            default:
                throw new ApiError(UNKNOWN_METHOD, "未知的接口：" + method);
        }
    }

    /** Keeps an uploaded file; returns its id. */
    public synchronized String storeFile(String name, String contentType, byte[] data) {
        String id = "f" + (++seq) + "-" + Integer.toHexString(random.nextInt(0x10000));
        String n = name == null || name.isEmpty() ? id : name;
        String type = contentType == null || contentType.isEmpty() || contentType.startsWith("application/octet-stream")
                ? contentTypeOf(n) : contentType;
        files.put(id, new StoredFile(id, n, type, data));
        return id;
    }

    // ------------------------------------------------------------------ users and sessions

    private Object verifyCode(JSONObject p) {
        String phone = phoneOf(p.getString("phone"));
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, new SmsCode(code, now() + CODE_MILLIS));
        // The SMS gateway is a stand-in: the code goes to the log.
        System.out.println("GeServer SMS code for " + phone + ": " + code);
        return null;
    }

    private Object canUserRegister(JSONObject p) {
        String phone = phoneOf(p.getString("phoneNumber"));
        useCode(phone, p.getString("verifyCode"));
        verified.put(phone, now() + VERIFIED_MILLIS);
        JSONObject r = new JSONObject(true);
        r.put("isAccountExist", userByPhone(phone) != null ? "1" : "0");
        return r;
    }

    private Object register(JSONObject p) {
        String phone = phoneOf(p.getString("phone"));
        requireVerified(phone, p.getString("verifyCode"), false);
        if (userByPhone(phone) != null) {
            throw new ApiError(BAD_REQUEST, "该手机号已注册，请直接登录");
        }
        JSONObject u = newUser("u" + (++seq), phone, minute());
        users.put(u.getString("docId"), u);
        JSONObject r = new JSONObject(true);
        r.put("docId", u.getString("docId"));
        return r;
    }

    private Object login(JSONObject p) {
        String phone = phoneOf(p.getString("phone"));
        JSONObject u = userByPhone(phone);
        if (u == null) {
            throw new ApiError(BAD_REQUEST, "该手机号未注册");
        }
        requireVerified(phone, p.getString("verifyCode"), true);
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, new Session(u.getString("docId"), now()));
        JSONObject r = new JSONObject(true);
        r.put("sessionId", sessionId);
        r.put("docId", u.getString("docId"));
        r.put("phone", u.getString("phone"));
        r.put("name", u.getString("name"));
        r.put("authenticateStatus", u.getString("authenticateStatus"));
        return r;
    }

    private Object updateUserInfo(JSONObject p) {
        JSONObject u = requireUser(p);
        String phone = trim(p.getString("phone"));
        if (!phone.isEmpty() && !phone.equals(u.getString("phone"))) {
            phoneOf(phone);
            JSONObject other = userByPhone(phone);
            if (other != null) {
                throw new ApiError(BAD_REQUEST, "该手机号已被其他账号使用");
            }
            // A new phone needs the SMS code sent to it.
            useCode(phone, p.getString("verifyCode"));
        }
        String name = p.getString("name");
        if (name != null && trim(name).isEmpty() && !u.getString("name").isEmpty()) {
            throw new ApiError(BAD_REQUEST, "姓名不能为空");
        }
        String idNo = trim(p.getString("docIdNo"));
        if (!idNo.isEmpty() && !idNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new ApiError(BAD_REQUEST, "身份证号格式不正确");
        }
        if (!phone.isEmpty()) {
            u.put("phone", phone);
        }
        for (String k : new String[]{"name", "education", "docIdNo", "hospital", "department", "docTitle"}) {
            if (p.getString(k) != null) {
                u.put(k, trim(p.getString(k)));
            }
        }
        if (p.getString("img") != null) {
            u.put("img", fileIdOf(trim(p.getString("img"))));
        }
        return null;
    }

    private Object authent(JSONObject p) {
        JSONObject u = requireUser(p);
        String status = u.getString("authenticateStatus");
        if ("1".equals(status)) {
            throw new ApiError(BAD_REQUEST, "您已通过认证");
        }
        if ("0".equals(status)) {
            throw new ApiError(BAD_REQUEST, "认证资料审核中，请耐心等待");
        }
        if (u.getString("name").isEmpty() || u.getString("docIdNo").isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请先完善个人信息");
        }
        String[] keys = {"workPermitUrl", "licenseUrl", "certificateUrl"};
        String[] ids = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            ids[i] = fileIdOf(trim(p.getString(keys[i])));
            if (ids[i].isEmpty()) {
                throw new ApiError(BAD_REQUEST, "请上传全部三张认证照片");
            }
            if (!files.containsKey(ids[i])) {
                throw new ApiError(BAD_REQUEST, "认证照片未上传成功，请重新上传");
            }
        }
        for (int i = 0; i < keys.length; i++) {
            u.put(keys[i], ids[i]);
        }
        // Review is done by people: the doctor waits ("0") until then.
        u.put("authenticateStatus", "0");
        u.put("authTime", minute());
        return null;
    }

    private Object mineInfo(JSONObject p, String base) {
        JSONObject u = requireUser(p);
        String me = u.getString("docId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject kj : newestFirst(courseware)) {
            if (me.equals(kj.getString("docId"))) {
                mine.add(kj);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("totals", String.valueOf(mine.size()));
        r.put("resultlist", outList(page(mine, p), kj -> coursewareOut(kj, u, base)));
        JSONObject e = new JSONObject(true);
        for (String k : new String[]{"docId", "name", "phone", "education", "docIdNo", "hospital", "department",
                "docTitle", "authenticateStatus", "crtTime"}) {
            e.put(k, u.getString(k));
        }
        // The app puts its image viewer prefix in front of the user's own avatar: the bare id.
        e.put("img", u.getString("img"));
        int collections = 0;
        for (String type : new String[]{T_DOCTOR, T_COURSEWARE, T_LECTURE, T_ARTICLE}) {
            collections += markedItems(me, COLLECT, type).size();
        }
        int d1 = 0, d2 = 0;
        for (JSONObject d : diagnoses.values()) {
            if (me.equals(d.getString("fromDocId")) || me.equals(d.getString("toDocId"))) {
                if ("1".equals(d.getString("type"))) {
                    d1++;
                } else {
                    d2++;
                }
            }
        }
        int patientCount = 0;
        for (JSONObject pt : patients.values()) {
            if (me.equals(pt.getString("docId"))) {
                patientCount++;
            }
        }
        e.put("collectionCount", String.valueOf(collections));
        e.put("diagnosis1Count", String.valueOf(d1));
        e.put("diagnosis2Count", String.valueOf(d2));
        e.put("patientCount", String.valueOf(patientCount));
        r.put("docEntity", e);
        return r;
    }

    // ------------------------------------------------------------------ published content

    private Object bannerList(String base) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : banners.values()) {
            JSONObject o = new JSONObject(true);
            o.put("bannerId", b.getString("bannerId"));
            o.put("title", b.getString("title"));
            o.put("type", b.getString("type"));
            o.put("picUrl", link(base, b.getString("pic")));
            out.add(o);
        }
        return resultList(out);
    }

    private Object bannerDetail(JSONObject p, String base) {
        JSONObject b = banners.get(trim(first(p, "bannerId", "id")));
        if (b == null) {
            throw new ApiError(NOT_FOUND, "该内容不存在或已下线");
        }
        JSONObject o = new JSONObject(true);
        o.put("bannerId", b.getString("bannerId"));
        o.put("type", b.getString("type"));
        o.put("title", b.getString("title"));
        o.put("time", b.getString("time"));
        o.put("content", b.getString("content"));
        if (b.getString("contentUrl") != null) {
            o.put("contentUrl", link(base, b.getString("contentUrl")));
        }
        o.put("picUrl", link(base, b.getString("pic")));
        return o;
    }

    private Object announceList() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : announcements.values()) {
            JSONObject o = new JSONObject(true);
            o.put("announceId", a.getString("announceId"));
            o.put("title", a.getString("title"));
            o.put("time", a.getString("time"));
            out.add(o);
        }
        return resultList(out);
    }

    private Object announceDetail(JSONObject p) {
        JSONObject a = announcements.get(trim(p.getString("announceId")));
        if (a == null) {
            throw new ApiError(NOT_FOUND, "该公告不存在或已下线");
        }
        JSONObject o = new JSONObject(true);
        o.put("announceId", a.getString("announceId"));
        o.put("title", a.getString("title"));
        o.put("time", a.getString("time"));
        o.put("content", a.getString("content"));
        return o;
    }

    private Object articleList(JSONObject p, String base) {
        JSONObject viewer = optionalUser(p);
        List<JSONObject> all = new ArrayList<>(articles.values());
        return resultList(outList(page(all, p), a -> articleOut(a, viewer, base, false)));
    }

    private Object articleDetail(JSONObject p, String base) {
        JSONObject a = articles.get(trim(p.getString("articleId")));
        if (a == null) {
            throw new ApiError(NOT_FOUND, "该文章不存在或已下线");
        }
        return articleOut(a, optionalUser(p), base, true);
    }

    private JSONObject articleOut(JSONObject a, JSONObject viewer, String base, boolean detail) {
        String id = a.getString("articleId");
        JSONObject o = new JSONObject(true);
        o.put("articleId", id);
        o.put("title", a.getString("title"));
        o.put("time", a.getString("time"));
        o.put("headImgUrl", link(base, a.getString("headImg")));
        if (detail) {
            o.put("content", a.getString("content"));
        }
        putCounts(o, viewer, T_ARTICLE, id);
        return o;
    }

    private Object lectureList(JSONObject p, String base) {
        JSONObject viewer = optionalUser(p);
        String q = trim(p.getString("title"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject l : lectures.values()) {
            if (matches(l.getString("title"), q)) {
                all.add(l);
            }
        }
        return resultList(outList(page(all, p), l -> lectureOut(l, viewer, base, false)));
    }

    private Object lectureDetail(JSONObject p, String base) {
        JSONObject l = lectures.get(trim(p.getString("lectureId")));
        if (l == null) {
            throw new ApiError(NOT_FOUND, "该讲座不存在或已下线");
        }
        return lectureOut(l, optionalUser(p), base, true);
    }

    private JSONObject lectureOut(JSONObject l, JSONObject viewer, String base, boolean detail) {
        String id = l.getString("lectureId");
        JSONObject o = new JSONObject(true);
        o.put("lectureId", id);
        o.put("title", l.getString("title"));
        o.put("img", link(base, l.getString("img")));
        o.put("crtTime", l.getString("crtTime"));
        JSONObject doc = users.get(l.getString("docId"));
        if (doc != null) {
            o.put("docId", doc.getString("docId"));
            o.put("docName", doc.getString("name"));
            o.put("docImg", link(base, doc.getString("img")));
            o.put("docHospital", doc.getString("hospital"));
            o.put("docTitle", doc.getString("docTitle"));
        }
        if (detail) {
            o.put("introduce", l.getString("introduce"));
            o.put("url", link(base, l.getString("video")));
        }
        putCounts(o, viewer, T_LECTURE, id);
        return o;
    }

    private Object doctorList(JSONObject p, String base) {
        String q = trim(p.getString("docName"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if ("1".equals(u.getString("authenticateStatus")) && matches(u.getString("name"), q)) {
                all.add(u);
            }
        }
        return resultList(outList(page(all, p), u -> doctorOut(u, base)));
    }

    private Object doctorDetail(JSONObject p, String base) {
        JSONObject doc = users.get(trim(p.getString("docId")));
        if (doc == null) {
            throw new ApiError(NOT_FOUND, "该医生不存在");
        }
        JSONObject viewer = optionalUser(p);
        String docId = doc.getString("docId");
        List<JSONObject> his = new ArrayList<>();
        for (JSONObject kj : newestFirst(courseware)) {
            if (docId.equals(kj.getString("docId"))) {
                his.add(kj);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("collectStatus", marked(viewer, COLLECT, T_DOCTOR, docId) ? "1" : "0");
        r.put("docInfo", doctorOut(doc, base));
        r.put("resultlist", outList(page(his, p), kj -> coursewareOut(kj, viewer, base)));
        r.put("totals", String.valueOf(his.size()));
        return r;
    }

    /** A doctor as others see him (no ID number). */
    private JSONObject doctorOut(JSONObject u, String base) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"docId", "name", "docTitle", "hospital", "department", "education", "phone",
                "introduce", "crtTime", "authenticateStatus"}) {
            o.put(k, u.getString(k));
        }
        o.put("img", link(base, u.getString("img")));
        o.put("coursewareCount", String.valueOf(coursewareCountOf(u.getString("docId"))));
        return o;
    }

    // ------------------------------------------------------------------ courseware

    private Object coursewareList(JSONObject p, String base) {
        JSONObject viewer = optionalUser(p);
        String q = trim(p.getString("title"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject kj : newestFirst(courseware)) {
            if (matches(kj.getString("title"), q)) {
                all.add(kj);
            }
        }
        return resultList(outList(page(all, p), kj -> coursewareOut(kj, viewer, base)));
    }

    private Object getCourseware(JSONObject p, String base) {
        JSONObject kj = courseware.get(trim(p.getString("coursewareId")));
        if (kj == null) {
            throw new ApiError(NOT_FOUND, "该课件不存在或已删除");
        }
        return coursewareOut(kj, optionalUser(p), base);
    }

    private Object coursewareInsert(JSONObject p) {
        JSONObject u = requireApproved(p, "发布课件");
        String id = trim(p.getString("coursewareId"));
        String title = trim(p.getString("title"));
        if (title.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请输入课件标题");
        }
        String fileRef = fileIdOf(p.getString("fileUrl"));
        if (!fileRef.isEmpty() && !fileRef.startsWith("http://") && !fileRef.startsWith("https://")
                && !files.containsKey(fileRef)) {
            throw new ApiError(BAD_REQUEST, "课件文件未上传成功，请重新上传");
        }
        JSONObject kj;
        if (id.isEmpty()) {
            if (fileRef.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "请上传课件文件");
            }
            kj = new JSONObject(true);
            kj.put("coursewareId", "kj" + (++seq));
            kj.put("docId", u.getString("docId"));
            kj.put("crtTime", minute());
            kj.put("status", "1");
            kj.put("imgs", new JSONArray());
        } else {
            kj = courseware.get(id);
            if (kj == null) {
                throw new ApiError(NOT_FOUND, "该课件不存在或已删除");
            }
            if (!u.getString("docId").equals(kj.getString("docId"))) {
                throw new ApiError(FORBIDDEN, "只能编辑自己发布的课件");
            }
        }
        kj.put("title", title);
        if (p.getString("content") != null) {
            kj.put("content", trim(p.getString("content")));
        }
        if (!fileRef.isEmpty()) {
            setCoursewareFile(kj, fileRef, p.getString("fileName"), p.getString("fileSize"),
                    p.getString("fileFormat"));
        }
        if (p.containsKey("imageUrls") && p.get("imageUrls") != null) {
            kj.put("imgs", imageIds(p.getJSONArray("imageUrls")));
        }
        kj.put("updTime", minute());
        courseware.put(kj.getString("coursewareId"), kj);
        JSONObject r = new JSONObject(true);
        r.put("coursewareId", kj.getString("coursewareId"));
        return r;
    }

    private Object coursewareDelete(JSONObject p) {
        JSONObject u = requireUser(p);
        String id = trim(p.getString("coursewareId"));
        JSONObject kj = courseware.get(id);
        if (kj == null) {
            throw new ApiError(NOT_FOUND, "该课件不存在或已删除");
        }
        if (!u.getString("docId").equals(kj.getString("docId"))) {
            throw new ApiError(FORBIDDEN, "只能删除自己发布的课件");
        }
        courseware.remove(id);
        dropMarks(T_COURSEWARE, id);
        return null;
    }

    /**
     * Sets the file of a courseware item: an id of a file kept here (name, size and format are
     * taken from it unless given) or an outside address.
     */
    private void setCoursewareFile(JSONObject kj, String fileRef, String name, String size, String format) {
        StoredFile f = files.get(fileRef);
        kj.put("file", fileRef);
        String n = trim(name);
        if (n.isEmpty()) {
            n = f != null ? f.name : fileRef.substring(fileRef.lastIndexOf('/') + 1);
        }
        kj.put("fileName", n);
        String s = trim(size);
        if (s.isEmpty() && f != null) {
            s = FileUtils.formatFileSize(f.data.length);
        }
        kj.put("fileSize", s);
        String fmt = trim(format);
        if (fmt.isEmpty()) {
            fmt = FileUtils.getExtension(n);
        }
        kj.put("fileFormat", fmt.isEmpty() ? null : fmt.toLowerCase(Locale.ROOT));
    }

    private JSONObject coursewareOut(JSONObject kj, JSONObject viewer, String base) {
        String id = kj.getString("coursewareId");
        JSONObject o = new JSONObject(true);
        o.put("coursewareId", id);
        o.put("title", kj.getString("title"));
        o.put("content", kj.getString("content"));
        o.put("crtTime", kj.getString("crtTime"));
        o.put("status", kj.getString("status"));
        o.put("fileUrl", link(base, kj.getString("file")));
        o.put("fileName", kj.getString("fileName"));
        o.put("fileSize", kj.getString("fileSize"));
        o.put("fileFormat", kj.getString("fileFormat"));
        o.put("imgs", imageUrls(kj.getJSONArray("imgs")));
        o.put("imageUrls", imageUrls(kj.getJSONArray("imgs")));
        JSONObject owner = users.get(kj.getString("docId"));
        o.put("docId", kj.getString("docId"));
        if (owner != null) {
            o.put("name", owner.getString("name"));
            o.put("img", link(base, owner.getString("img")));
            o.put("hospital", owner.getString("hospital"));
            o.put("department", owner.getString("department"));
            o.put("docTitle", owner.getString("docTitle"));
            o.put("education", owner.getString("education"));
            o.put("phone", owner.getString("phone"));
            o.put("coursewareCount", String.valueOf(coursewareCountOf(owner.getString("docId"))));
        }
        putCounts(o, viewer, T_COURSEWARE, id);
        return o;
    }

    private int coursewareCountOf(String docId) {
        int n = 0;
        for (JSONObject kj : courseware.values()) {
            if (docId.equals(kj.getString("docId"))) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ patients

    private Object patientInsert(JSONObject p) {
        JSONObject u = requireApproved(p, "添加患者");
        JSONObject pt = new JSONObject(true);
        pt.put("patientId", "p" + (++seq));
        pt.put("docId", u.getString("docId"));
        pt.put("crtTime", minute());
        for (String k : new String[]{"name", "sex", "phone", "hospital", "diagnosis", "patDescription"}) {
            pt.put(k, "");
        }
        pt.put("imgs", new JSONArray());
        applyPatient(pt, p, true);
        patients.put(pt.getString("patientId"), pt);
        JSONObject r = new JSONObject(true);
        r.put("patientId", pt.getString("patientId"));
        return r;
    }

    private Object patientUpdate(JSONObject p) {
        JSONObject u = requireUser(p);
        JSONObject pt = ownPatient(u, p.getString("patientId"));
        applyPatient(pt, p, false);
        pt.put("updTime", minute());
        return null;
    }

    /** Checks and copies the given patient fields (a field left out stays as it is). */
    private void applyPatient(JSONObject pt, JSONObject p, boolean isNew) {
        String name = p.getString("name");
        if ((isNew || name != null) && trim(name).isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请输入患者姓名");
        }
        String sex = trim(p.getString("sex"));
        if (!sex.isEmpty() && !sex.equals("0") && !sex.equals("1")) {
            throw new ApiError(BAD_REQUEST, "患者性别不正确");
        }
        String phone = trim(p.getString("phone"));
        if (!phone.isEmpty() && !phone.matches("[0-9+\\- ]{5,20}")) {
            throw new ApiError(BAD_REQUEST, "请输入正确的患者电话");
        }
        for (String k : new String[]{"name", "sex", "phone", "hospital", "diagnosis", "patDescription"}) {
            if (p.getString(k) != null) {
                pt.put(k, trim(p.getString(k)));
            }
        }
        if (p.get("imgs") != null) {
            pt.put("imgs", imageIds(p.getJSONArray("imgs")));
        }
    }

    private Object getPatient(JSONObject p) {
        JSONObject u = requireUser(p);
        JSONObject pt = patients.get(trim(p.getString("patientId")));
        if (pt == null) {
            throw new ApiError(NOT_FOUND, "该患者不存在或已删除");
        }
        String me = u.getString("docId");
        boolean allowed = me.equals(pt.getString("docId"));
        // A doctor invited to a consultation or referral of this patient may see the patient too.
        for (JSONObject d : diagnoses.values()) {
            if (allowed) {
                break;
            }
            allowed = pt.getString("patientId").equals(d.getString("patientId"))
                    && (me.equals(d.getString("toDocId")) || me.equals(d.getString("fromDocId")));
        }
        if (!allowed) {
            throw new ApiError(FORBIDDEN, "无权查看该患者");
        }
        return patientOut(pt);
    }

    private Object patientDelete(JSONObject p) {
        JSONObject u = requireUser(p);
        JSONObject pt = ownPatient(u, p.getString("patientId"));
        patients.remove(pt.getString("patientId"));
        return null;
    }

    private Object patientList(JSONObject p) {
        JSONObject u = requireUser(p);
        String me = u.getString("docId");
        String q = trim(p.getString("name"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject pt : newestFirst(patients)) {
            if (me.equals(pt.getString("docId")) && matches(pt.getString("name"), q)) {
                all.add(pt);
            }
        }
        return resultList(outList(page(all, p), this::patientOut));
    }

    private JSONObject ownPatient(JSONObject u, String patientId) {
        JSONObject pt = patients.get(trim(patientId));
        if (pt == null) {
            throw new ApiError(NOT_FOUND, "该患者不存在或已删除");
        }
        if (!u.getString("docId").equals(pt.getString("docId"))) {
            throw new ApiError(FORBIDDEN, "只能操作自己的患者");
        }
        return pt;
    }

    private JSONObject patientOut(JSONObject pt) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"patientId", "name", "sex", "phone", "hospital", "diagnosis", "patDescription",
                "crtTime", "docId"}) {
            o.put(k, pt.getString(k));
        }
        // The app puts its image viewer prefix in front of these: bare image ids.
        o.put("imgs", imageUrls(pt.getJSONArray("imgs")));
        return o;
    }

    // ------------------------------------------------------------------ consultation and referral

    private Object diagnosisAdd(JSONObject p) {
        JSONObject u = requireUser(p);
        String type = trim(p.getString("type"));
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiError(BAD_REQUEST, "邀请类型不正确");
        }
        if (!"1".equals(u.getString("authenticateStatus"))) {
            throw new ApiError(FORBIDDEN, "认证后可添加" + ("1".equals(type) ? "会诊" : "转诊"));
        }
        String toId = trim(first(p, "ConsultDocId", "consultDocId"));
        if (toId.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请选择医生");
        }
        JSONObject to = users.get(toId);
        if (to == null) {
            throw new ApiError(NOT_FOUND, "所选医生不存在");
        }
        if (!"1".equals(to.getString("authenticateStatus"))) {
            throw new ApiError(BAD_REQUEST, "所选医生尚未通过认证");
        }
        if (toId.equals(u.getString("docId"))) {
            throw new ApiError(BAD_REQUEST, "不能邀请自己");
        }
        if (trim(p.getString("patientId")).isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请选择患者");
        }
        JSONObject pt = ownPatient(u, p.getString("patientId"));
        for (JSONObject d : diagnoses.values()) {
            if ("0".equals(d.getString("status")) && type.equals(d.getString("type"))
                    && toId.equals(d.getString("toDocId")) && pt.getString("patientId").equals(d.getString("patientId"))) {
                throw new ApiError(BAD_REQUEST, "已向该医生发出相同的邀请，请等待对方处理");
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("diagnosisId", "dg" + (++seq));
        d.put("type", type);
        d.put("fromDocId", u.getString("docId"));
        d.put("toDocId", toId);
        d.put("patientId", pt.getString("patientId"));
        d.put("patientName", pt.getString("name"));
        d.put("status", "0");
        d.put("crtTime", minute());
        diagnoses.put(d.getString("diagnosisId"), d);
        JSONObject r = new JSONObject(true);
        r.put("diagnosisId", d.getString("diagnosisId"));
        return r;
    }

    private Object diagnosisList(JSONObject p, String base) {
        JSONObject u = requireUser(p);
        String me = u.getString("docId");
        String type = trim(p.getString("type"));
        String isMine = trim(p.getString("isMine"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject d : newestFirst(diagnoses)) {
            boolean from = me.equals(d.getString("fromDocId"));
            boolean to = me.equals(d.getString("toDocId"));
            boolean side = "1".equals(isMine) ? from : "2".equals(isMine) ? to : from || to;
            if (side && (type.isEmpty() || type.equals(d.getString("type")))) {
                all.add(d);
            }
        }
        return resultList(outList(page(all, p), d -> diagnosisOut(d, me, base)));
    }

    /** One invitation as the doctor me sees it: doc* and phone are the other doctor. */
    private JSONObject diagnosisOut(JSONObject d, String me, String base) {
        boolean mine = me.equals(d.getString("fromDocId"));
        JSONObject o = new JSONObject(true);
        o.put("diagnosisId", d.getString("diagnosisId"));
        o.put("type", d.getString("type"));
        o.put("isMine", mine ? "1" : "2");
        o.put("status", d.getString("status"));
        o.put("crtTime", d.getString("crtTime"));
        JSONObject other = users.get(mine ? d.getString("toDocId") : d.getString("fromDocId"));
        if (other != null) {
            o.put("docId", other.getString("docId"));
            o.put("docName", other.getString("name"));
            o.put("docImg", link(base, other.getString("img")));
            o.put("docHospital", other.getString("hospital"));
            o.put("docTitle", other.getString("docTitle"));
            o.put("department", other.getString("department"));
            o.put("phone", other.getString("phone"));
        }
        for (String side : new String[]{"from", "to"}) {
            JSONObject doc = users.get(d.getString(side + "DocId"));
            o.put(side + "DocId", d.getString(side + "DocId"));
            if (doc != null) {
                o.put(side + "DocName", doc.getString("name"));
                o.put(side + "DocImg", link(base, doc.getString("img")));
                o.put(side + "DocHospital", doc.getString("hospital"));
            }
        }
        JSONObject pt = patients.get(d.getString("patientId"));
        o.put("patientId", d.getString("patientId"));
        o.put("patientName", pt != null ? pt.getString("name") : d.getString("patientName"));
        if (pt != null) {
            o.put("patientSex", pt.getString("sex"));
            o.put("patientDiagnosis", pt.getString("diagnosis"));
        }
        return o;
    }

    private Object diagnosisUpdate(JSONObject p) {
        JSONObject u = requireUser(p);
        JSONObject d = diagnoses.get(trim(p.getString("diagnosisId")));
        if (d == null) {
            throw new ApiError(NOT_FOUND, "该邀请不存在");
        }
        if (!u.getString("docId").equals(d.getString("toDocId"))) {
            throw new ApiError(FORBIDDEN, "只有受邀医生可以处理该邀请");
        }
        String status = trim(p.getString("status"));
        // "1"/"2": accepted (会诊/转诊), "3": refused; "0" is read as refused too.
        if ("0".equals(status)) {
            status = "3";
        }
        if (!status.equals("1") && !status.equals("2") && !status.equals("3")) {
            throw new ApiError(BAD_REQUEST, "处理结果不正确");
        }
        if (!"0".equals(d.getString("status"))) {
            throw new ApiError(BAD_REQUEST, "该邀请已处理");
        }
        d.put("status", status);
        d.put("updTime", minute());
        return null;
    }

    // ------------------------------------------------------------------ collections and likes

    private Object collectPointOpt(JSONObject p) {
        JSONObject u = requireUser(p);
        String type = trim(p.getString("type"));
        String id = trim(p.getString("collectionId"));
        String oper = trim(p.getString("operId"));
        String opt = trim(p.getString("optType"));
        if (!T_DOCTOR.equals(type) && !T_COURSEWARE.equals(type) && !T_LECTURE.equals(type) && !T_ARTICLE.equals(type)) {
            throw new ApiError(BAD_REQUEST, "收藏类型不正确");
        }
        if (!"1".equals(oper) && !"2".equals(oper)) {
            throw new ApiError(BAD_REQUEST, "操作类型不正确");
        }
        if (!"1".equals(opt) && !"2".equals(opt)) {
            throw new ApiError(BAD_REQUEST, "操作类型不正确");
        }
        if (item(type, id) == null) {
            throw new ApiError(NOT_FOUND, "该内容不存在或已删除");
        }
        String key = markKey(u.getString("docId"), "2".equals(oper) ? COLLECT : LIKE, type, id);
        marks.remove(key);
        if ("1".equals(opt)) {
            marks.put(key, now());
        }
        JSONObject r = new JSONObject(true);
        r.put("optResultData", "1");
        return r;
    }

    private Object collectList(JSONObject p, String base) {
        JSONObject u = requireUser(p);
        String me = u.getString("docId");
        JSONObject r = new JSONObject(true);
        r.put("courseData", resultList(outList(page(markedItems(me, COLLECT, T_COURSEWARE), p),
                kj -> coursewareOut(kj, u, base))));
        r.put("docData", resultList(outList(page(markedItems(me, COLLECT, T_DOCTOR), p),
                doc -> doctorOut(doc, base))));
        r.put("letureData", resultList(outList(page(markedItems(me, COLLECT, T_LECTURE), p),
                l -> lectureOut(l, u, base, false))));
        r.put("articleData", resultList(outList(page(markedItems(me, COLLECT, T_ARTICLE), p),
                a -> articleOut(a, u, base, false))));
        return r;
    }

    private JSONObject item(String type, String id) {
        switch (type) {
            case T_DOCTOR: return users.get(id);
            case T_COURSEWARE: return courseware.get(id);
            case T_LECTURE: return lectures.get(id);
            case T_ARTICLE: return articles.get(id);
            default: return null;
        }
    }

    private static String markKey(String userId, String kind, String type, String id) {
        return userId + "|" + kind + "|" + type + "|" + id;
    }

    private boolean marked(JSONObject viewer, String kind, String type, String id) {
        return viewer != null && marks.containsKey(markKey(viewer.getString("docId"), kind, type, id));
    }

    private int markCount(String kind, String type, String id) {
        String suffix = "|" + kind + "|" + type + "|" + id;
        int n = 0;
        for (String k : marks.keySet()) {
            if (k.endsWith(suffix)) {
                n++;
            }
        }
        return n;
    }

    /** The items a user marked, the latest first (items gone since are left out). */
    private List<JSONObject> markedItems(String userId, String kind, String type) {
        String prefix = userId + "|" + kind + "|" + type + "|";
        List<JSONObject> out = new ArrayList<>();
        for (String k : marks.keySet()) {
            if (k.startsWith(prefix)) {
                JSONObject it = item(type, k.substring(prefix.length()));
                if (it != null) {
                    out.add(it);
                }
            }
        }
        Collections.reverse(out);
        return out;
    }

    private void dropMarks(String type, String id) {
        String suffix = "|" + type + "|" + id;
        marks.keySet().removeIf(k -> k.endsWith(suffix));
    }

    /** Counts of an item and whether the viewer collected / liked it ("1"/"0"). */
    private void putCounts(JSONObject o, JSONObject viewer, String type, String id) {
        o.put("collectionCount", String.valueOf(markCount(COLLECT, type, id)));
        o.put("pointsCount", String.valueOf(markCount(LIKE, type, id)));
        o.put("collectionByDoc", marked(viewer, COLLECT, type, id) ? "1" : "0");
        o.put("pointsByDoc", marked(viewer, LIKE, type, id) ? "1" : "0");
    }

    // ------------------------------------------------------------------ sessions and codes

    private JSONObject requireUser(JSONObject p) {
        String sid = trim(p.getString("sessionId"));
        if (sid.isEmpty()) {
            throw new ApiError(SESSION_ENDED, "请先登录");
        }
        JSONObject u = sessionUser(sid);
        if (u == null) {
            throw new ApiError(SESSION_ENDED, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The logged-in user of a request that also serves visitors (null for a visitor). */
    private JSONObject optionalUser(JSONObject p) {
        String sid = trim(p.getString("sessionId"));
        return sid.isEmpty() ? null : sessionUser(sid);
    }

    private JSONObject requireApproved(JSONObject p, String what) {
        JSONObject u = requireUser(p);
        if (!"1".equals(u.getString("authenticateStatus"))) {
            throw new ApiError(FORBIDDEN, "认证后可" + what);
        }
        return u;
    }

    private JSONObject sessionUser(String sid) {
        Session s = sessions.get(sid);
        if (s == null) {
            return null;
        }
        long t = now();
        JSONObject u = users.get(s.userId);
        if (u == null || t - s.lastUsed > SESSION_IDLE_MILLIS) {
            sessions.remove(sid);
            return null;
        }
        s.lastUsed = t;
        return u;
    }

    /** Checks the SMS code of a phone and uses it up. */
    private void useCode(String phone, String code) {
        String c = trim(code);
        if (c.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请输入验证码");
        }
        SmsCode sent = codes.get(phone);
        if (sent == null) {
            throw new ApiError(BAD_REQUEST, "请先获取验证码");
        }
        if (now() > sent.until) {
            codes.remove(phone);
            throw new ApiError(BAD_REQUEST, "验证码已过期，请重新获取");
        }
        if (!sent.code.equals(c)) {
            if (++sent.wrong >= CODE_TRIES) {
                codes.remove(phone);
                throw new ApiError(BAD_REQUEST, "验证码错误次数过多，请重新获取");
            }
            throw new ApiError(BAD_REQUEST, "验证码错误");
        }
        codes.remove(phone);
    }

    /**
     * Register and login carry no code of their own: the phone must have passed
     * GeCanUserRegisterByPlt just before (or the request carries its SMS code). Login uses it up.
     */
    private void requireVerified(String phone, String code, boolean useUp) {
        if (!trim(code).isEmpty()) {
            useCode(phone, code);
            if (!useUp) {
                verified.put(phone, now() + VERIFIED_MILLIS);
            }
            return;
        }
        Long until = verified.get(phone);
        if (until == null || now() > until) {
            verified.remove(phone);
            throw new ApiError(BAD_REQUEST, "请先获取并填写验证码");
        }
        if (useUp) {
            verified.remove(phone);
        }
    }

    private String phoneOf(String phone) {
        String p = trim(phone);
        if (p.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请输入手机号");
        }
        if (!p.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, "请输入正确手机号");
        }
        return p;
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    /** A new account: not authenticated ("4") and nothing filled in yet. */
    private static JSONObject newUser(String docId, String phone, String crtTime) {
        JSONObject u = new JSONObject(true);
        u.put("docId", docId);
        u.put("phone", phone);
        for (String k : new String[]{"name", "img", "docTitle", "hospital", "department", "education", "docIdNo",
                "introduce"}) {
            u.put(k, "");
        }
        u.put("authenticateStatus", "4");
        u.put("crtTime", crtTime);
        return u;
    }

    // ------------------------------------------------------------------ small helpers

    /** A file reference as an address: a kept file's id becomes base/file/id; addresses stay. */
    static String link(String base, String ref) {
        if (ref == null || ref.isEmpty()) {
            return "";
        }
        if (ref.startsWith("http://") || ref.startsWith("https://")) {
            return ref;
        }
        return base + "/file/" + ref;
    }

    /** The file id in a value the app sends back: a bare id, a viewer address (imgKey=) or base/file/id. */
    static String fileIdOf(String value) {
        String v = value == null ? "" : value.trim();
        int k = v.indexOf("imgKey=");
        if (k >= 0) {
            v = v.substring(k + "imgKey=".length());
            int amp = v.indexOf('&');
            return amp >= 0 ? v.substring(0, amp) : v;
        }
        int f = v.indexOf(GeServer.ROOT + "/file/");
        if (f >= 0) {
            v = v.substring(f + GeServer.ROOT.length() + "/file/".length());
            int q = v.indexOf('?');
            return q >= 0 ? v.substring(0, q) : v;
        }
        return v;
    }

    /** ImageUrl list sent by the app ([{"url":...}]) -> ids; entries still uploading (no url) are left out. */
    private static JSONArray imageIds(JSONArray in) {
        JSONArray out = new JSONArray();
        if (in == null) {
            return out;
        }
        for (Object o : in) {
            String url = o instanceof JSONObject ? ((JSONObject) o).getString("url") : o == null ? null : o.toString();
            String id = fileIdOf(url);
            if (!id.isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    private static JSONArray idList(JSONArray in) {
        JSONArray out = new JSONArray();
        if (in != null) {
            for (Object o : in) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    /** Ids -> the ImageUrl list the app reads ([{"url": id}]). */
    private static JSONArray imageUrls(JSONArray ids) {
        JSONArray out = new JSONArray();
        if (ids != null) {
            for (Object id : ids) {
                JSONObject o = new JSONObject(true);
                o.put("url", String.valueOf(id));
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject resultList(List<JSONObject> list) {
        JSONObject r = new JSONObject(true);
        r.put("resultList", list);
        return r;
    }

    private interface Out {
        JSONObject of(JSONObject item);
    }

    private static List<JSONObject> outList(List<JSONObject> items, Out out) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject it : items) {
            list.add(out.of(it));
        }
        return list;
    }

    /** One page: pageNo from 1, pageSize (default 10, at most 100; 0 gives an empty page). */
    private static List<JSONObject> page(List<JSONObject> all, JSONObject p) {
        int size = Math.min(MAX_PAGE_SIZE, intOf(p.getString("pageSize"), 10));
        int no = Math.max(1, intOf(p.getString("pageNo"), 1));
        if (size <= 0) {
            return new ArrayList<>();
        }
        long from = (long) (no - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static List<JSONObject> newestFirst(Map<String, JSONObject> map) {
        List<JSONObject> list = new ArrayList<>(map.values());
        Collections.reverse(list);
        return list;
    }

    private static boolean matches(String text, String query) {
        return query.isEmpty() || (text != null
                && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)));
    }

    private static int intOf(String s, int dflt) {
        try {
            return s == null || s.trim().isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "分页参数不正确");
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** The first of the keys that the request carries. */
    private static String first(JSONObject p, String... keys) {
        for (String k : keys) {
            if (p.getString(k) != null) {
                return p.getString(k);
            }
        }
        return null;
    }

    private static List<JSONObject> objects(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static void putAll(Map<String, JSONObject> map, List<JSONObject> list, String idKey) {
        for (JSONObject o : list) {
            map.put(o.getString(idKey), o);
        }
    }

    static String contentTypeOf(String name) {
        switch (FileUtils.getExtension(name)) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "pdf": return "application/pdf";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "ppt": return "application/vnd.ms-powerpoint";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "mp4": return "video/mp4";
            case "html":
            case "htm": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String minute() {
        return LocalDateTime.now().format(MINUTE);
    }
}
