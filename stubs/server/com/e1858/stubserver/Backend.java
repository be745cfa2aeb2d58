// Stand-in for the app's backend server, which can't be had here: its state and one handler per path the app calls, answering in the app's response shapes.
package com.e1858.stubserver;

import com.e1858.stubserver.Model.Activity;
import com.e1858.stubserver.Model.ActivityType;
import com.e1858.stubserver.Model.Board;
import com.e1858.stubserver.Model.Episode;
import com.e1858.stubserver.Model.Feedback;
import com.e1858.stubserver.Model.IntegralRecord;
import com.e1858.stubserver.Model.Message;
import com.e1858.stubserver.Model.Post;
import com.e1858.stubserver.Model.Reply;
import com.e1858.stubserver.Model.SignUp;
import com.e1858.stubserver.Model.User;
import com.e1858.stubserver.Model.Video;
import com.e1858.stubserver.Model.VideoType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The stand-in server's state and its request handlers: one method per app path. Each handler
 * reads the request, changes the in-memory state and answers a map in the shape of the app's
 * response class (respStatus 0), or throws Fail (respStatus 1 with a Chinese error text).
 * StubServer calls it under its lock, one request at a time.
 */
class Backend {

    /** A request as the handlers see it: the plain params, the "json" field parsed, the files. */
    static class Req {
        final Map<String, String> params;
        final JsonObject json;
        final List<Part> files;

        Req(Map<String, String> params, JsonObject json, List<Part> files) {
            this.params = params;
            this.json = json;
            this.files = files;
        }

        /** The first non-empty value of the keys, from the json field or else the plain params. */
        String str(String... keys) {
            for (String key : keys) {
                JsonElement e = json.get(key);
                if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                    return e.getAsString();
                }
                String v = params.get(key);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        int num(String key, int def) {
            try {
                String v = str(key);
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean bool(String key) {
            String v = str(key);
            return v.equalsIgnoreCase("true") || v.equals("1");
        }

        /** A nested object of the json field as a request of its own (e.g. "user", "signUp"). */
        Req sub(String key) {
            JsonElement e = json.get(key);
            JsonObject o = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            return new Req(Collections.<String, String>emptyMap(), o, files);
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = json.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (x.isJsonPrimitive() && !x.getAsString().isEmpty()) {
                        out.add(x.getAsString());
                    }
                }
            }
            return out;
        }
    }

    /** An uploaded file (multipart part with a filename). */
    static class Part {
        final String name, filename, contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** Ends a handler with respStatus 1 and this message as "error". */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String LOGIN = "请先登录";

    private final Model m;
    private final String base;
    private final Consumer<String> log;
    private final Map<String, Function<Req, Map<String, Object>>> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> tokens = new HashMap<>();           // token -> userId
    private final Map<String, String> codes = new HashMap<>();            // "phone/type" -> open code
    private final Map<String, Long> codeTimes = new HashMap<>();          // "phone/type" -> issue time
    private final Map<String, String> lastCodes = new HashMap<>();        // "phone/type" -> last code sent
    private final Set<String> verified = new HashSet<>();                 // "phone/type" passed CheckVerifyCode
    private final Map<String, String> online = new HashMap<>();           // userId -> last heartbeat
    private final Map<String, Part> uploads = new HashMap<>();            // "upload/<id>.jpg" -> file
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Backend(Model model, String baseUrl, Consumer<String> log) {
        this.m = model;
        this.base = baseUrl;
        this.log = log;
        route("VerifyCode/PostVerifyCode", this::postVerifyCode);
        route("VerifyCode/CheckVerifyCode", this::checkVerifyCode);
        route("Register/Regesiter", this::register);
        route("Register/Login", this::login);
        route("Register/LogOff", this::logOff);
        route("Password/ForgetPassword", this::forgetPassword);
        route("Password/ChangePassword", this::changePassword);
        route("CustomerInfo/PostCustomerInfo", r -> ok("user", userJson(need(r))));
        route("CustomerInfo/EditCustomerInfo", this::editCustomerInfo);
        route("CheckLogin/CheckLoginState", this::checkLoginState);
        route("Upload/ImgUpload", this::imgUpload);
        route("HomePage/GetHomePageInfo", this::homePageInfo);
        route("HomePage/GetBoardList", this::boardList);
        route("PostList/GetAllList", r -> postList(r, "all"));
        route("PostList/GetEssenceList", r -> postList(r, "essence"));
        route("PostList/GetHotList", r -> postList(r, "hot"));
        route("PostList/GetNewList", r -> postList(r, "new"));
        route("PostList/AddPost", this::addPost);
        route("Posts/PostPostDetail", this::postDetail);
        route("PostList/PostReplyList", this::replyList);
        route("PostList/ReplyPost", this::replyPost);
        route("PostList/RewardPost", this::rewardPost);
        route("Posts/DeletePost", this::deletePost);
        route("Posts/SetPostConceal", this::setPostConceal);
        route("Posts/PostPostsList", this::myPosts);
        route("Reply/ReplyPostsList", this::myReplies);
        route("Reply/SetReplyConceal", this::setReplyConceal);
        route("Activity/GetQueryTypeList", this::queryTypeList);
        route("Activity/SearchActivityList", this::searchActivities);
        route("Activity/PostActivityDetail", this::activityDetail);
        route("Activity/ActivitySignUp", this::signUp);
        route("MyActivity/PostMyActivityList", this::myActivities);
        route("MyActivity/ActivityCancel", this::cancelSignUp);
        route("MyActivity/ActivityDelete", this::deleteSignUp);
        route("MyActivity/ActivityFeedback", this::activityFeedback);
        route("MyActivity/PostMyActivityFeedbackList", this::myFeedbackList);
        route("Video/GetHomePageVideoList", this::homeVideos);
        route("Video/GetVideoTypeList", this::videoTypes);
        route("Video/SearchVideoList", this::searchVideos);
        route("Video/PostVideoDetail", this::videoDetail);
        route("Video/AddVideoViewNum", this::addVideoViewNum);
        route("Message/PostMessageList", this::messageList);
        route("Message/PostMessageDetail", this::messageDetail);
        route("Message/MessageDelete", this::messageDelete);
        route("Feedback/PostFeedback", this::appFeedback);
        route("CustomerInfo/MyIntegralInfo", this::integralInfo);
        route("CustomerInfo/MyIntegralRecordList", this::integralRecords);
    }

    private void route(String path, Function<Req, Map<String, Object>> handler) {
        routes.put(path, handler);
    }

    /** The answer for an app path ("Controller/Action"), or null when the path is unknown. */
    synchronized Map<String, Object> call(String path, Map<String, String> params, List<Part> files) {
        Function<Req, Map<String, Object>> handler = routes.get(path);
        if (handler == null) {
            return null;
        }
        try {
            JsonObject json = new JsonObject();
            String raw = params.get("json");
            if (raw != null && !raw.trim().isEmpty()) {
                JsonElement e;
                try {
                    e = JsonParser.parseString(raw);
                } catch (JsonParseException ex) {
                    throw new Fail("请求参数格式错误");
                }
                if (!e.isJsonObject()) {
                    throw new Fail("请求参数格式错误");
                }
                json = e.getAsJsonObject();
            }
            return handler.apply(new Req(params, json, files));
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    synchronized String lastCode(String phone, int type) {
        return lastCodes.get(phone + "/" + type);
    }

    synchronized Part uploaded(String path) {
        return uploads.get(path);
    }

    /** One of the H5 pages as HTML, or null. */
    synchronized String page(String name) {
        Model.Page page = m.pages.get(name);
        if (page == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(escape(page.title)).append("</title><style>body{font-family:sans-serif;padding:12px;"
                        + "line-height:1.6;color:#333}h1{font-size:20px;color:#5cabdf}</style></head><body><h1>")
                .append(escape(page.title)).append("</h1>\n");
        for (String p : page.paragraphs) {
            html.append("<p>").append(escape(p)).append("</p>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> out = map("respStatus", 0);
        out.putAll(map(keysAndValues));
        return out;
    }

    static Map<String, Object> fail(String error) {
        return map("respStatus", 1, "error", error);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An absolute URL for a path of this server; absolute URLs stay as they are. */
    private String abs(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    private List<String> absList(List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) {
            out.add(abs(p));
        }
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** The offset/count window of a list (count defaults to 10). */
    private static <T> List<T> page(List<T> all, Req r) {
        int offset = Math.max(0, r.num("offset", 0));
        int count = r.num("count", 10);
        if (count <= 0) {
            count = 10;
        }
        if (offset >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + count)));
    }

    private static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Sorts newest first by the key; among equal keys the later added comes first. */
    private static <T> List<T> newestFirst(List<T> items, Function<T, String> key) {
        Collections.reverse(items);
        items.sort(Comparator.comparing(key).reversed());
        return items;
    }

    private static <T> List<Map<String, Object>> each(List<T> items, Function<T, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (T t : items) {
            out.add(f.apply(t));
        }
        return out;
    }

    // ---- users, tokens, points, messages ----

    private User userById(String id) {
        for (User u : m.users) {
            if (u.userId.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private User byPhone(String phone) {
        for (User u : m.users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private String nameOf(String userId) {
        User u = userById(userId);
        return u == null ? "" : u.name;
    }

    /** The user of the request's token, or null. */
    private User viewer(Req r) {
        String userId = tokens.get(r.str("token"));
        return userId == null ? null : userById(userId);
    }

    private User need(Req r) {
        User u = viewer(r);
        if (u == null) {
            throw new Fail(LOGIN);
        }
        return u;
    }

    private String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            t.append(String.format("%02x", x));
        }
        tokens.put(t.toString(), u.userId);
        return t.toString();
    }

    /** Level n needs levels[n - 1] points. */
    private int level(int integral) {
        int level = 1;
        for (int i = 1; i < m.rules.levels.size(); i++) {
            if (integral >= m.rules.levels.get(i)) {
                level = i + 1;
            }
        }
        return level;
    }

    private Map<String, Object> userJson(User u) {
        return map("headImgUrl", abs(u.headImgUrl), "phone", u.phone, "name", u.name,
                "level", level(u.integral), "integral", u.integral);
    }

    /** A user as other people see them (replyPerson, post author). */
    private Map<String, Object> person(String userId) {
        User u = userById(userId);
        if (u == null) {
            return map("headImgUrl", abs(m.rules.defaultAvatar), "name", "", "integral", 0, "level", 1);
        }
        return map("headImgUrl", abs(u.headImgUrl), "name", u.name, "integral", u.integral, "level", level(u.integral),
                "phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
    }

    private void addIntegral(User u, int amount, String title, String desc) {
        u.integral += amount;
        IntegralRecord rec = new IntegralRecord();
        rec.integralRecordId = nextId("i");
        rec.userId = u.userId;
        rec.createTime = LocalDateTime.now().format(SECOND);
        rec.title = title;
        rec.desc = desc;
        rec.integral = amount;
        m.integralRecords.add(rec);
    }

    private void notify(String userId, String title, String content) {
        Message msg = new Message();
        msg.id = nextId("m");
        msg.userId = userId;
        msg.title = title;
        msg.content = content;
        msg.createDate = now();
        m.messages.add(msg);
    }

    // ---- accounts ----

    private static String key(String phone, int type) {
        return phone + "/" + type;
    }

    private Map<String, Object> postVerifyCode(Req r) {
        String mobile = r.str("mobile", "phone");
        int type = r.num("type", 0);
        if (type < 1 || type > 3) {
            throw new Fail("验证码类型错误");
        }
        if (type == 3) {
            User u = need(r);
            if (mobile.isEmpty()) {
                mobile = u.phone;
            } else if (!mobile.equals(u.phone)) {
                throw new Fail("手机号与当前账号不一致");
            }
        }
        if (!mobile.matches("1[3578]\\d{9}")) {
            throw new Fail("手机号码格式不正确");
        }
        if (type == 1 && byPhone(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        if (type == 2 && byPhone(mobile) == null) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key(mobile, type), code);
        codeTimes.put(key(mobile, type), System.currentTimeMillis());
        lastCodes.put(key(mobile, type), code);
        log.accept("verify code " + mobile + " " + type + " " + code);
        return ok();
    }

    /** Checks and uses up the open code for (phone, type). */
    private void useCode(String phone, int type, String code) {
        String k = key(phone, type);
        if (code.isEmpty() || !code.equals(codes.get(k))) {
            throw new Fail("验证码错误");
        }
        codes.remove(k);
        if (System.currentTimeMillis() - codeTimes.get(k) > m.rules.codeMinutes * 60_000L) {
            throw new Fail("验证码已过期，请重新获取");
        }
    }

    private Map<String, Object> checkVerifyCode(Req r) {
        String mobile = r.str("mobile", "phone");
        int type = r.num("type", 0);
        useCode(mobile, type, r.str("verifyCode", "code"));
        verified.add(key(mobile, type));
        return ok();
    }

    private Map<String, Object> register(Req r) {
        String mobile = r.str("mobile", "phone");
        String password = r.str("password", "userPwd", "passWord");
        if (byPhone(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        if (!verified.contains(key(mobile, 1))) {
            throw new Fail("请先验证手机号");
        }
        if (password.isEmpty()) {
            throw new Fail("密码不能为空");
        }
        verified.remove(key(mobile, 1));
        User u = new User();
        u.userId = nextId("u");
        u.phone = mobile;
        u.password = password.toLowerCase();
        u.name = m.rules.defaultName + mobile.substring(7);
        u.headImgUrl = m.rules.defaultAvatar;
        m.users.add(u);
        notify(u.userId, "欢迎加入亲子助手",
                "欢迎您注册亲子助手，在这里可以参加亲子活动、观看育儿视频、和其他家长交流经验。");
        return ok("token", newToken(u), "user", userJson(u));
    }

    private Map<String, Object> login(Req r) {
        User u = byPhone(r.str("mobile", "phone"));
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!u.password.equalsIgnoreCase(r.str("password", "userPwd", "passWord"))) {
            throw new Fail("密码错误");
        }
        return ok("token", newToken(u), "user", userJson(u));
    }

    private Map<String, Object> logOff(Req r) {
        if (tokens.remove(r.str("token")) == null) {
            throw new Fail(LOGIN);
        }
        return ok();
    }

    private Map<String, Object> forgetPassword(Req r) {
        String mobile = r.str("mobile", "phone");
        String password = r.str("aNewPassword", "newPassword");
        User u = byPhone(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!verified.contains(key(mobile, 2))) {
            throw new Fail("请先验证手机号");
        }
        if (password.isEmpty()) {
            throw new Fail("新密码不能为空");
        }
        verified.remove(key(mobile, 2));
        u.password = password.toLowerCase();
        return ok();
    }

    private Map<String, Object> changePassword(Req r) {
        User u = need(r);
        String password = r.str("aNewPassword", "newPassword");
        if (!u.password.equalsIgnoreCase(r.str("oldPassword"))) {
            throw new Fail("原密码错误");
        }
        if (password.isEmpty()) {
            throw new Fail("新密码不能为空");
        }
        useCode(u.phone, 3, r.str("verifyCode"));
        u.password = password.toLowerCase();
        return ok();
    }

    /** Only the nickname and the avatar change; the other UserEntity fields are placeholders. */
    private Map<String, Object> editCustomerInfo(Req r) {
        User u = need(r);
        Req user = r.sub("user");
        String name = user.str("name");
        String head = user.str("headImgUrl");
        if (!name.isEmpty() && !name.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]{2,10}")) {
            throw new Fail("昵称应为2到10个汉字、字母或数字");
        }
        if (!name.isEmpty()) {
            u.name = name;
        }
        if (!head.isEmpty()) {
            u.headImgUrl = head;
        }
        return ok("user", userJson(u));
    }

    private Map<String, Object> checkLoginState(Req r) {
        User u = need(r);
        online.put(u.userId, r.str("isOnline") + " " + now());
        return ok();
    }

    // ---- upload ----

    private Map<String, Object> imgUpload(Req r) {
        if (r.files.isEmpty()) {
            throw new Fail("请选择要上传的图片");
        }
        List<String> urls = new ArrayList<>();
        for (Part p : r.files) {
            String name = p.filename == null ? "" : p.filename.toLowerCase();
            String ext = name.endsWith(".png") ? ".png" : name.endsWith(".gif") ? ".gif" : ".jpg";
            String path = "upload/" + nextId("") + ext;
            uploads.put(path, p);
            urls.add(abs(path));
        }
        return ok("url", urls);
    }

    // ---- home page ----

    private Map<String, Object> homePageInfo(Req r) {
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Model.Banner b : m.homePage.banners) {
            String image = b.imageUrl;
            if (image == null || image.isEmpty()) {
                image = b.type == 0 ? video(b.videoActivityId).coverUrl : activity(b.videoActivityId).imageUrl;
            }
            banners.add(map("imageUrl", abs(image), "type", b.type, "videoActivityId", b.videoActivityId));
        }
        List<Map<String, Object>> activities = new ArrayList<>();
        for (String id : m.homePage.activityIds) {
            Activity a = activity(id);
            activities.add(map("activityId", a.activityId, "imageUrl", abs(a.imageUrl), "title", a.title));
        }
        List<Map<String, Object>> boards = each(m.boards,
                b -> map("boardId", b.boardId, "name", b.name, "imageUrl", abs(b.imageUrl)));
        List<Map<String, Object>> videos = new ArrayList<>();
        for (String id : m.homePage.videoIds) {
            Video v = video(id);
            videos.add(map("videoId", v.videoId, "coverUrl", abs(v.coverUrl), "title", v.title));
        }
        return ok("bannerList", banners, "activityList", activities, "postBoardList", boards, "videoList", videos);
    }

    // ---- forum ----

    private Map<String, Object> boardList(Req r) {
        return ok("list", each(m.boards, b -> map("boardId", b.boardId, "name", b.name, "imageUrl", abs(b.imageUrl),
                "childBoard", each(b.children, c -> map("boardId", c.boardId, "name", c.name, "imageUrl", abs(c.imageUrl))))));
    }

    private Board board(String id) {
        for (Board b : m.boards) {
            if (b.boardId.equals(id)) {
                return b;
            }
            for (Board c : b.children) {
                if (c.boardId.equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The board ids a list covers: the board and its children; null for "" (all boards). */
    private Set<String> boardScope(String id) {
        if (id.isEmpty()) {
            return null;
        }
        Board b = board(id);
        if (b == null) {
            throw new Fail("版块不存在");
        }
        Set<String> ids = new HashSet<>();
        ids.add(b.boardId);
        for (Board c : b.children) {
            ids.add(c.boardId);
        }
        return ids;
    }

    private Post post(String id) {
        for (Post p : m.posts) {
            if (p.postsId.equals(id)) {
                return p;
            }
        }
        throw new Fail("帖子不存在或已被删除");
    }

    private Reply reply(String id) {
        for (Reply x : m.replies) {
            if (x.replyId.equals(id)) {
                return x;
            }
        }
        throw new Fail("回复不存在");
    }

    private static boolean isFloor(Reply x) {
        return x.floorId == null || x.floorId.isEmpty();
    }

    private int commentNum(Post p) {
        return filter(m.replies, x -> x.postsId.equals(p.postsId) && !x.conceal).size();
    }

    private int heat(Post p) {
        return p.viewNum + 10 * commentNum(p) + 20 * p.daShangNum;
    }

    private boolean hot(Post p) {
        return p.isHot || heat(p) >= m.rules.hotHeat;
    }

    /** The latest of the post's time and its replies' times. */
    private String lastActive(Post p) {
        String last = p.createDate;
        for (Reply x : m.replies) {
            if (x.postsId.equals(p.postsId) && x.replyTime.compareTo(last) > 0) {
                last = x.replyTime;
            }
        }
        return last;
    }

    /** isReward: the viewer may still reward it (not theirs, not rewarded yet). */
    private Map<String, Object> postJson(Post p, User viewer) {
        Board b = board(p.boardId);
        boolean mayReward = viewer == null
                || !viewer.userId.equals(p.creater) && !p.rewardedBy.contains(viewer.userId);
        return map("postsId", p.postsId, "modeuleName", b == null ? "" : b.name, "title", p.title, "content", p.content,
                "commentNum", commentNum(p), "daShangNum", p.daShangNum, "viewNum", p.viewNum,
                "isTop", p.isTop, "essence", p.essence, "isHot", hot(p), "conceal", p.conceal, "state", p.state,
                "isReward", mayReward, "creater", p.creater, "createrName", nameOf(p.creater),
                "createDate", p.createDate, "picList", absList(p.picList));
    }

    /** listTop: the pinned posts; listBottom: the rest of this tab, paged. */
    private Map<String, Object> postList(Req r, String tab) {
        Set<String> scope = boardScope(r.str("boardID", "boardId"));
        List<Post> visible = filter(m.posts, p -> !p.conceal && (scope == null || scope.contains(p.boardId)));
        Set<String> members = new HashSet<>();
        for (Post p : visible) {
            members.add(p.creater);
            for (Reply x : m.replies) {
                if (x.postsId.equals(p.postsId)) {
                    members.add(x.replyerId);
                }
            }
        }
        List<Post> top = newestFirst(filter(visible, p -> p.isTop), p -> p.createDate);
        List<Post> rest = filter(visible, p -> !p.isTop
                && (tab.equals("essence") ? p.essence : !tab.equals("hot") || hot(p)));
        if (tab.equals("hot")) {
            Collections.reverse(rest);
            rest.sort(Comparator.comparingInt((Post p) -> heat(p)).reversed());
        } else {
            newestFirst(rest, tab.equals("all") ? this::lastActive : p -> p.createDate);
        }
        return ok("memberNum", members.size(), "postNum", visible.size(),
                "listTop", each(top, p -> postJson(p, null)), "listBottom", each(page(rest, r), p -> postJson(p, null)));
    }

    private Map<String, Object> addPost(Req r) {
        User u = need(r);
        Board b = board(r.str("boardId", "boardID"));
        if (b == null) {
            throw new Fail("版块不存在");
        }
        String title = r.str("title").trim();
        String content = r.str("content").trim();
        if (title.isEmpty()) {
            throw new Fail("帖子标题不能为空");
        }
        if (title.length() > 35) {
            throw new Fail("帖子标题不能超过35个字");
        }
        if (content.isEmpty()) {
            throw new Fail("帖子内容不能为空");
        }
        Post p = new Post();
        p.postsId = nextId("p");
        p.boardId = b.boardId;
        p.creater = u.userId;
        p.title = title;
        p.content = content;
        p.createDate = now();
        p.picList = r.list("piclist");
        m.posts.add(p);
        addIntegral(u, m.rules.addPost, "发表帖子", "发表了帖子[" + title + "]");
        return ok();
    }

    private Map<String, Object> postDetail(Req r) {
        Post p = post(r.str("postsId", "postId"));
        User viewer = viewer(r);
        if (p.conceal && (viewer == null || !viewer.userId.equals(p.creater))) {
            throw new Fail("该帖子已被作者隐藏");
        }
        p.viewNum++;
        return ok("posts", postJson(p, viewer), "user", person(p.creater));
    }

    /** Floors oldest first, each with its comments; the floor host is the post's author (楼主). */
    private Map<String, Object> replyList(Req r) {
        Post p = post(r.str("postsId", "postId"));
        List<Reply> floors = filter(m.replies, x -> x.postsId.equals(p.postsId) && isFloor(x) && !x.conceal);
        floors.sort(Comparator.comparing((Reply x) -> x.replyTime));
        return ok("list", each(page(floors, r), f -> {
            List<Reply> comments = filter(m.replies, x -> f.replyId.equals(x.floorId) && !x.conceal);
            comments.sort(Comparator.comparing((Reply x) -> x.replyTime));
            return map("replyId", f.replyId, "replyerId", f.replyerId, "content", f.content, "replyTime", f.replyTime,
                    "state", f.state, "conceal", f.conceal, "replyPerson", person(f.replyerId),
                    "commentList", each(comments, c -> map("commentId", c.replyId, "replyerId", c.replyerId,
                            "replyerName", nameOf(c.replyerId), "accepterId", c.accepterId,
                            "accepterName", nameOf(c.accepterId), "content", c.content, "commentTime", c.replyTime,
                            "replyerIsFloorHost", p.creater.equals(c.replyerId),
                            "accepterIsFloorHost", p.creater.equals(c.accepterId))));
        }));
    }

    /** replyId "" adds a floor; otherwise a comment in that floor (or in the comment's floor). */
    private Map<String, Object> replyPost(Req r) {
        User u = need(r);
        Post p = post(r.str("postsId", "postId"));
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            throw new Fail("回复内容不能为空");
        }
        Reply x = new Reply();
        x.replyId = nextId("r");
        x.postsId = p.postsId;
        x.replyerId = u.userId;
        x.content = content;
        x.replyTime = now();
        String target = r.str("replyId");
        if (target.isEmpty()) {
            x.accepterId = p.creater;
        } else {
            Reply to = reply(target);
            if (!to.postsId.equals(p.postsId)) {
                throw new Fail("回复不存在");
            }
            x.floorId = isFloor(to) ? to.replyId : to.floorId;
            String accepter = r.str("accepterId");
            x.accepterId = userById(accepter) != null ? accepter : to.replyerId;
        }
        m.replies.add(x);
        addIntegral(u, m.rules.reply, "回复帖子", "回复了帖子[" + p.title + "]");
        if (!x.accepterId.equals(u.userId)) {
            notify(x.accepterId, "您有一条新回复", u.name + "在帖子【" + p.title + "】中回复了您：" + content);
        }
        return ok();
    }

    private Map<String, Object> rewardPost(Req r) {
        User u = need(r);
        Post p = post(r.str("postsId", "postId"));
        if (p.creater.equals(u.userId)) {
            throw new Fail("不能打赏自己的帖子");
        }
        if (p.rewardedBy.contains(u.userId)) {
            throw new Fail("您已经打赏过该帖子");
        }
        if (u.integral < m.rules.reward) {
            throw new Fail("积分不足，无法打赏");
        }
        p.rewardedBy.add(u.userId);
        p.daShangNum++;
        addIntegral(u, -m.rules.reward, "打赏帖子", "打赏了帖子[" + p.title + "]");
        User author = userById(p.creater);
        if (author != null) {
            addIntegral(author, m.rules.reward, "帖子被打赏", "[" + u.name + "]打赏了帖子[" + p.title + "]");
            notify(author.userId, "您的帖子被打赏", u.name + "打赏了您的帖子【" + p.title + "】。");
        }
        return ok();
    }

    private Post ownPost(Req r, User u) {
        Post p = post(r.str("postId", "postsId"));
        if (!p.creater.equals(u.userId)) {
            throw new Fail("只能操作自己的帖子");
        }
        return p;
    }

    private Map<String, Object> deletePost(Req r) {
        Post p = ownPost(r, need(r));
        m.posts.remove(p);
        m.replies.removeIf(x -> x.postsId.equals(p.postsId));
        return ok();
    }

    private Map<String, Object> setPostConceal(Req r) {
        ownPost(r, need(r)).conceal = r.bool("isConceal");
        return ok();
    }

    private Map<String, Object> myPosts(Req r) {
        User u = need(r);
        List<Post> mine = newestFirst(filter(m.posts, p -> p.creater.equals(u.userId)), p -> p.createDate);
        return ok("list", each(page(mine, r), p -> postJson(p, u)));
    }

    /** replyPerson is the author of the post replied to ("回复 [name]的发帖：title"). */
    private Map<String, Object> myReplies(Req r) {
        User u = need(r);
        List<Reply> mine = newestFirst(filter(m.replies, x -> x.replyerId.equals(u.userId)), x -> x.replyTime);
        return ok("list", each(page(mine, r), x -> {
            Post p = post(x.postsId);
            Board b = board(p.boardId);
            return map("replyId", x.replyId, "postsId", p.postsId, "boardName", b == null ? "" : b.name,
                    "postName", p.title, "content", x.content, "replyTime", x.replyTime, "conceal", x.conceal, "state", x.state,
                    "replyPerson", person(p.creater));
        }));
    }

    private Map<String, Object> setReplyConceal(Req r) {
        User u = need(r);
        Reply x = reply(r.str("replyId"));
        if (!x.replyerId.equals(u.userId)) {
            throw new Fail("只能操作自己的回复");
        }
        x.conceal = r.bool("isConceal");
        return ok();
    }

    // ---- activities ----

    private Activity activity(String id) {
        for (Activity a : m.activities) {
            if (a.activityId.equals(id)) {
                return a;
            }
        }
        throw new Fail("活动不存在");
    }

    /** 1 sign-up open, 2 sign-up closed, 3 on now, 4 over. */
    private static int state(Activity a) {
        if (a.closeInDays >= 0) {
            return 1;
        }
        if (a.startInDays > 0) {
            return 2;
        }
        return a.startInDays + a.days > 0 ? 3 : 4;
    }

    private int applyNumber(Activity a) {
        return a.applyBase + filter(m.signUps, s -> s.activityId.equals(a.activityId) && s.review != 2).size();
    }

    private SignUp signUpOf(String userId, String activityId) {
        for (SignUp s : m.signUps) {
            if (s.userId.equals(userId) && s.activityId.equals(activityId)) {
                return s;
            }
        }
        return null;
    }

    /** 1 pending review, 2 waiting to take part, 3 taking part, 4 rejected, 5 over. */
    private int myState(SignUp s) {
        if (s.review == 2) {
            return 4;
        }
        if (s.review == 0) {
            return 1;
        }
        int state = state(activity(s.activityId));
        return state == 3 ? 3 : state == 4 ? 5 : 2;
    }

    private Map<String, Object> activityJson(Activity a, User viewer) {
        SignUp s = viewer == null ? null : signUpOf(viewer.userId, a.activityId);
        return map("activityId", a.activityId, "imageUrl", abs(a.imageUrl), "title", a.title,
                "activityDate", day(a.startInDays), "closeDate", day(a.closeInDays), "state", state(a),
                "applyTotal", a.applyTotal, "applyNumber", applyNumber(a), "phone", a.phone, "fee", a.fee,
                "address", a.address, "longitude", a.longitude, "latitude", a.latitude,
                "description", a.description, "remark", a.remark,
                "myActivityState", s == null ? 0 : myState(s), "myFeedback", s != null && s.feedback != null);
    }

    /** A group's id covers its child types; "" covers all. */
    private boolean ofType(Activity a, String typeId) {
        if (typeId.isEmpty() || typeId.equals(a.typeId)) {
            return true;
        }
        for (ActivityType g : m.activityTypes) {
            if (g.typeId.equals(typeId)) {
                for (ActivityType c : g.children) {
                    if (c.typeId.equals(a.typeId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Map<String, Object> queryTypeList(Req r) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (ActivityType g : m.activityTypes) {
            List<Map<String, Object>> children = each(g.children, c -> map("typeId", c.typeId, "name", c.name,
                    "number", filter(m.activities, a -> a.typeId.equals(c.typeId)).size()));
            groups.add(map("typeId", g.typeId, "name", g.name,
                    "number", filter(m.activities, a -> ofType(a, g.typeId)).size(), "childList", children));
        }
        return ok("typeList", groups);
    }

    private Map<String, Object> searchActivities(Req r) {
        String type = r.str("activityType", "typeId");
        String region = r.str("regionCode");
        int state = r.num("activityState", 0);
        if (!type.isEmpty() && filter(m.activityTypes, g -> g.typeId.equals(type)
                || !filter(g.children, c -> c.typeId.equals(type)).isEmpty()).isEmpty()) {
            throw new Fail("活动分类不存在");
        }
        List<Activity> found = filter(m.activities, a -> ofType(a, type)
                && (region.isEmpty() || region.equals(a.regionCode)) && (state == 0 || state == state(a)));
        found.sort(Comparator.comparingInt((Activity a) -> state(a)).thenComparingInt(a -> a.startInDays));
        User viewer = viewer(r);
        return ok("list", each(page(found, r), a -> activityJson(a, viewer)));
    }

    private Map<String, Object> activityDetail(Req r) {
        return ok("activity", activityJson(activity(r.str("activityId")), viewer(r)));
    }

    private Map<String, Object> signUp(Req r) {
        User u = need(r);
        Req form = r.sub("signUp");
        Activity a = activity(form.str("activityId").isEmpty() ? r.str("activityId") : form.str("activityId"));
        if (state(a) != 1) {
            throw new Fail("该活动当前不在报名时间内");
        }
        if (signUpOf(u.userId, a.activityId) != null) {
            throw new Fail("您已经报名了该活动");
        }
        if (applyNumber(a) >= a.applyTotal) {
            throw new Fail("报名人数已满");
        }
        if (form.str("name").isEmpty() || form.str("phone").isEmpty()) {
            throw new Fail("请输入真实姓名和联系人手机号码");
        }
        SignUp s = new SignUp();
        s.userId = u.userId;
        s.activityId = a.activityId;
        s.name = form.str("name");
        s.phone = form.str("phone");
        s.qq = form.str("qq");
        s.wechat = form.str("wechat");
        s.applyNumber = form.num("applyNumber", 1);
        s.signUpTime = now();
        m.signUps.add(s);
        return ok();
    }

    private Map<String, Object> myActivities(Req r) {
        User u = need(r);
        List<SignUp> mine = newestFirst(filter(m.signUps, s -> s.userId.equals(u.userId)), s -> s.signUpTime);
        return ok("list", each(page(mine, r), s -> activityJson(activity(s.activityId), u)));
    }

    private SignUp mySignUp(Req r, User u) {
        SignUp s = signUpOf(u.userId, activity(r.str("activityId")).activityId);
        if (s == null) {
            throw new Fail("您没有报名该活动");
        }
        return s;
    }

    private Map<String, Object> cancelSignUp(Req r) {
        SignUp s = mySignUp(r, need(r));
        if (myState(s) != 1 && myState(s) != 2) {
            throw new Fail("当前状态不能取消报名");
        }
        m.signUps.remove(s);
        return ok();
    }

    private Map<String, Object> deleteSignUp(Req r) {
        SignUp s = mySignUp(r, need(r));
        if (myState(s) != 4) {
            throw new Fail("只能删除审核未通过的报名");
        }
        m.signUps.remove(s);
        return ok();
    }

    private Map<String, Object> activityFeedback(Req r) {
        User u = need(r);
        SignUp s = mySignUp(r, u);
        if (myState(s) != 5) {
            throw new Fail("活动结束后才能反馈");
        }
        if (s.feedback != null) {
            throw new Fail("您已经反馈过该活动");
        }
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            throw new Fail("反馈内容不能为空");
        }
        Feedback f = new Feedback();
        f.content = content;
        f.feedbackDate = now();
        f.picList = r.list("piclist");
        s.feedback = f;
        addIntegral(u, m.rules.feedback, "活动反馈", "反馈活动[" + activity(s.activityId).title + "]");
        return ok();
    }

    private Map<String, Object> myFeedbackList(Req r) {
        User u = need(r);
        List<SignUp> mine = newestFirst(filter(m.signUps, s -> s.userId.equals(u.userId) && s.feedback != null),
                s -> s.feedback.feedbackDate);
        return ok("list", each(page(mine, r), s -> {
            Activity a = activity(s.activityId);
            return map("activityTitle", a.title, "activityDate", day(a.startInDays), "activityColseDate", day(a.closeInDays),
                    "activityImage", abs(a.imageUrl), "content", s.feedback.content, "feedbackDate", s.feedback.feedbackDate,
                    "picList", absList(s.feedback.picList), "replyerName", s.feedback.replyerName,
                    "replyContent", s.feedback.replyContent);
        }));
    }

    // ---- videos ----

    private Video video(String id) {
        for (Video v : m.videos) {
            if (v.videoId.equals(id)) {
                return v;
            }
        }
        throw new Fail("视频不存在");
    }

    private VideoType videoType(String id) {
        for (VideoType t : m.videoTypes) {
            if (t.typeId.equals(id)) {
                return t;
            }
        }
        throw new Fail("视频分类不存在");
    }

    /** A video's plays: the sum of its episodes' plays. */
    private static int viewNum(Video v) {
        int n = 0;
        for (Episode e : v.episodes) {
            n += e.playTotal;
        }
        return n;
    }

    private Map<String, Object> videoJson(Video v) {
        return map("videoId", v.videoId, "coverUrl", abs(v.coverUrl), "title", v.title,
                "createDate", v.createDate, "viewNum", viewNum(v));
    }

    private static final Comparator<Video> BY_HEAT = Comparator.comparingInt((Video v) -> viewNum(v)).reversed();
    private static final Comparator<Video> BY_TIME = Comparator.comparing((Video v) -> v.createDate).reversed();

    /** Group 0: the most played videos of all types; then one group per type, newest first. */
    private Map<String, Object> homeVideos(Req r) {
        int n = m.rules.homeVideoCount;
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Video> all = new ArrayList<>(m.videos);
        all.sort(BY_HEAT);
        groups.add(map("typeId", "", "typeName", m.rules.homeVideoGroup,
                "videoList", each(all.subList(0, Math.min(n, all.size())), this::videoJson)));
        for (VideoType t : m.videoTypes) {
            List<Video> ofType = filter(m.videos, v -> v.typeId.equals(t.typeId));
            ofType.sort(BY_TIME);
            if (!ofType.isEmpty()) {
                groups.add(map("typeId", t.typeId, "typeName", t.typeName,
                        "videoList", each(ofType.subList(0, Math.min(n, ofType.size())), this::videoJson)));
            }
        }
        return ok("list", groups);
    }

    /** The types to pick from: "全部" then every type; an unknown typeId fails. */
    private Map<String, Object> videoTypes(Req r) {
        if (!r.str("typeId").isEmpty()) {
            videoType(r.str("typeId"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map("typeId", "", "typeName", "全部"));
        list.addAll(each(m.videoTypes, t -> map("typeId", t.typeId, "typeName", t.typeName)));
        return ok("list", list);
    }

    private Map<String, Object> searchVideos(Req r) {
        String typeId = r.str("typeId");
        if (!typeId.isEmpty()) {
            videoType(typeId);
        }
        List<Video> found = filter(m.videos, v -> typeId.isEmpty() || typeId.equals(v.typeId));
        found.sort(r.str("orderBy").equals("2") ? BY_HEAT : BY_TIME);
        return ok("list", each(page(found, r), this::videoJson));
    }

    private Map<String, Object> videoDetail(Req r) {
        Video v = video(r.str("videoId"));
        Map<String, Object> doctor = map("name", "", "position", "", "hospitalName", "", "departmentName", "",
                "beGoodAt", "", "descripition", "");
        for (Model.Doctor d : m.doctors) {
            if (d.doctorId.equals(v.doctorId)) {
                doctor = map("name", d.name, "position", d.position, "hospitalName", d.hospitalName,
                        "departmentName", d.departmentName, "beGoodAt", d.beGoodAt, "descripition", d.descripition);
            }
        }
        return ok("video", map("videoId", v.videoId, "title", v.title, "videoType", videoType(v.typeId).typeName,
                "remark", v.remark, "viewNum", viewNum(v), "doctorInfo", doctor,
                "videoDetailList", each(v.episodes, e -> map("videoDetailId", e.videoDetailId, "title", e.title,
                        "videoUrl", abs(e.videoUrl), "playTotal", e.playTotal, "uploadDate", e.uploadDate,
                        "description", e.description))));
    }

    private Map<String, Object> addVideoViewNum(Req r) {
        String id = r.str("videoDetailId");
        for (Video v : m.videos) {
            for (Episode e : v.episodes) {
                if (e.videoDetailId.equals(id)) {
                    e.playTotal++;
                    return ok("playTotal", e.playTotal);
                }
            }
        }
        throw new Fail("视频不存在");
    }

    // ---- messages, app feedback, points ----

    private Message message(User u, String id) {
        for (Message msg : m.messages) {
            if (msg.id.equals(id) && msg.userId.equals(u.userId)) {
                return msg;
            }
        }
        throw new Fail("消息不存在");
    }

    private Map<String, Object> messageJson(Message msg) {
        return map("id", msg.id, "title", msg.title, "content", msg.content, "createDate", msg.createDate, "state", msg.state);
    }

    private Map<String, Object> messageList(Req r) {
        User u = need(r);
        List<Message> mine = newestFirst(filter(m.messages, msg -> msg.userId.equals(u.userId)), msg -> msg.createDate);
        return ok("list", each(page(mine, r), this::messageJson));
    }

    private Map<String, Object> messageDetail(Req r) {
        Message msg = message(need(r), r.str("messageId", "id"));
        msg.state = true;
        return ok("message", messageJson(msg));
    }

    /** With a messageId deletes that message, without one all the user's messages. */
    private Map<String, Object> messageDelete(Req r) {
        User u = need(r);
        String id = r.str("messageId", "id");
        if (id.isEmpty()) {
            m.messages.removeIf(msg -> msg.userId.equals(u.userId));
        } else {
            m.messages.remove(message(u, id));
        }
        return ok();
    }

    private Map<String, Object> appFeedback(Req r) {
        User u = need(r);
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            throw new Fail("反馈内容不能为空");
        }
        Model.AppFeedback f = new Model.AppFeedback();
        f.userId = u.userId;
        f.content = content;
        f.type = r.str("type");
        f.createDate = now();
        m.appFeedback.add(f);
        return ok();
    }

    /** nextIntegral: the points the next level needs (the top level's own at the top). */
    private Map<String, Object> integralInfo(Req r) {
        User u = need(r);
        int level = level(u.integral);
        List<Integer> levels = m.rules.levels;
        int next = Math.min(level + 1, levels.size());
        return ok("integralInfo", map("integral", u.integral, "levelName", String.valueOf(level),
                "nextIntegral", levels.get(next - 1), "nextLevelName", String.valueOf(next)));
    }

    private Map<String, Object> integralRecords(Req r) {
        User u = need(r);
        List<IntegralRecord> mine = newestFirst(filter(m.integralRecords, x -> x.userId.equals(u.userId)), x -> x.createTime);
        return ok("list", each(page(mine, r), x -> map("integralRecordId", x.integralRecordId, "createTime", x.createTime,
                "title", x.title, "desc", x.desc, "integral", x.integral)));
    }
}
