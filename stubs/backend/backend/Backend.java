/*
 * Backend replacement (stubs/backend), not the app's real server: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the endpoints the app calls under ApiUrl.BASE_URL, in the JSON
 * shapes its models parse, and keeps its own state in memory: accounts, SMS codes (issued and kept,
 * nothing is sent; smsCode(phone) reads them), sessions, profiles, uploads (served back under
 * /upload/), articles with comments, likes and collections, questions, answers, follows, messages.
 * Its starting data is data.json beside this file (property backend.data). Started by tests with
 * Backend.start(0); alone with: java -cp gson-2.3.1.jar stubs/backend/backend/Backend.java [port]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Backend {

    private final HttpServer server;
    private final File dataDir;
    private final JsonObject data;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Random random = new SecureRandom();
    private int seq = 1000;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    private final List<JsonObject> answers = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    /** Marks of one user on one thing: kind ("articleLike", "collect", "follow", "answerLike", "answerCollect"), id, userId, seq. */
    private final List<JsonObject> marks = new ArrayList<>();

    interface Endpoint {
        JsonObject call(Req r);
    }

    /** A refusal: a positive resultCode with a message the app shows. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query, JSON body and multipart text parts in params, multipart files in files. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String base;
        JsonObject user;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int otherwise) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last issued for this phone (register or reset), or null. */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening at " + backend.url());
    }

    private Backend(int port) throws IOException {
        File file = new File(System.getProperty("backend.data", "stubs/backend/backend/data.json"));
        dataDir = file.getAbsoluteFile().getParentFile();
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonObject u : list(data.getAsJsonArray("users"))) users.put(string(u, "userId"), u);
        articles.addAll(list(data.getAsJsonArray("articles")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        accounts();
        schools();
        articleEndpoints();
        questionEndpoints();
        answerEndpoints();
        messageEndpoints();
    }

    // ------------------------------------------------------------------ accounts and profiles

    private void accounts() {
        routes.put("/user/getPhoneMsg", r -> {
            String phone = r.get("phone");
            int type = r.num("msgType", 1);
            if (!phone.matches("^[1][34578][0-9]{9}$")) throw new Refused(1, "手机号格式错误");
            if (type == 1 && userByPhone(phone) != null) throw new Refused(1, "该手机号已注册");
            if (type == 2 && userByPhone(phone) == null) throw new Refused(1, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + ":" + type, code);
            lastCodes.put(phone, code);
            return ok("验证码已发送");
        });
        routes.put("/user/validatePhoneMsg", r -> {
            String phone = r.get("phone"), pass = r.get("userPass"), key = phone + ":" + r.num("msgType", 1);
            if (r.get("code").isEmpty() || !r.get("code").equals(codes.get(key))) throw new Refused(1, "验证码错误");
            if (pass.length() < 6 || pass.length() > 12) throw new Refused(1, "密码长度为6到12位");
            JsonObject u = userByPhone(phone);
            if (r.num("msgType", 1) == 1) {
                if (u != null) throw new Refused(1, "该手机号已注册");
                // A guest who registers keeps the profile made under the guest session.
                u = r.user != null && string(r.user, "phone").isEmpty() ? r.user : newUser("");
                u.addProperty("phone", phone);
            } else if (u == null) {
                throw new Refused(1, "该手机号未注册");
            }
            u.addProperty("userPass", pass);
            codes.remove(key);
            return signIn(u);
        });
        routes.put("/user/login", r -> {
            JsonObject u = userByPhone(r.get("phone"));
            if (u == null || !string(u, "userPass").equals(r.get("userPass"))) throw new Refused(1, "手机号或密码错误");
            return signIn(u);
        });
        routes.put("/user/guestLogin", r -> signIn(newUser("游客" + (seq + 1))));
        Endpoint nameAndAvatar = r -> {
            JsonObject u = need(r);
            if (!r.get("nickName").isEmpty()) setNickName(u, r.get("nickName"), 12);
            if (r.files.containsKey("avatarFile")) u.addProperty("avatar", keep(r, "avatarFile"));
            return ok("data", userJson(u, true));
        };
        routes.put("/user/fixInfo", nameAndAvatar);
        routes.put("/user/userUpdateInfo", nameAndAvatar);
        routes.put("/user/updateUserAvatar", r -> {
            JsonObject u = need(r);
            if (!r.files.containsKey("avatarFile")) throw new Refused(1, "头像不能为空");
            u.addProperty("avatar", keep(r, "avatarFile"));
            return ok("data", userJson(u, true));
        });
        routes.put("/user/updateUserNickName", r -> {
            JsonObject u = need(r);
            setNickName(u, r.get("nickName"), 10);
            return ok("data", userJson(u, true));
        });
        routes.put("/user/completeUserInfo", r -> {
            JsonObject u = need(r);
            for (String key : new String[]{"studyType", "userType", "province", "wenlikeType", "collegeId", "collegeName", "major",
                    "majorId", "targetCollegeId", "targetCollegeName", "targetMajor", "targetMajorId", "goodAtSubject", "masterType",
                    "institution", "teachExperience"}) {
                if (!r.get(key).isEmpty() && !("province".equals(key) && r.num(key, 0) <= 0)) u.addProperty(key, r.get(key));
            }
            return ok("data", userJson(u, true));
        });
        routes.put("/user/getUserInfo", r -> ok("data", userJson(user(r.get("userId")), false)));
        routes.put("/client/clientActive", r -> {
            JsonObject u = user(r.get("userId"));
            u.addProperty("visits", number(u, "visits") + 1);
            u.addProperty("lastVisit", now());
            return ok("已记录");
        });
        routes.put("/client/checkVersion", r -> {
            List<JsonObject> all = list(data.getAsJsonArray("versions"));
            JsonObject latest = all.stream().filter(v -> r.get("clientType").isEmpty() || string(v, "clientType").equals(r.get("clientType")))
                    .max(Comparator.comparingInt(v -> number(v, "clientVersionNumber"))).orElseThrow(() -> new Refused(1, "没有版本信息"));
            return ok("data", latest);
        });
        routes.put("/2/statuses/upload.json", r -> {
            // Any non-empty access_token is accepted here; the stub never checks it against a
            // token it issued, whereas the public status-upload API validates the token. The
            // status and its picture are only kept in shares and returned, not published anywhere.
            if (r.get("access_token").isEmpty()) throw new Refused(21332, "invalid access_token");
            JsonObject status = object("id", ++seq, "text", r.get("status"), "created_at", now());
            if (r.files.containsKey("pic")) status.addProperty("original_pic", r.base + "/" + keep(r, "pic"));
            shares.add(status);
            return status;
        });
    }

    private JsonObject newUser(String nickName) {
        JsonObject u = object("userId", ++seq, "nickName", nickName, "avatar", "");
        users.put(string(u, "userId"), u);
        return u;
    }

    private JsonObject signIn(JsonObject u) {
        String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(session, string(u, "userId"));
        JsonObject j = userJson(u, true);
        j.addProperty("sessionId", session);
        return ok("data", j);
    }

    private void setNickName(JsonObject u, String name, int max) {
        if (name.isEmpty()) throw new Refused(1, "昵称不能为空");
        if (name.length() > max) throw new Refused(1, "昵称不能超过" + max + "个字符");
        u.addProperty("nickName", name);
    }

    /** The profile as the app's User parses it, with counters and unread message counts. */
    private JsonObject userJson(JsonObject u, boolean own) {
        JsonObject j = copy(u);
        for (String key : new String[]{"userPass", "visits", "lastVisit"}) j.remove(key);
        if (!own) j.remove("phone");
        String id = string(u, "userId");
        if (string(u, "studyType").isEmpty()) j.addProperty("studyType", "0");
        j.addProperty("questionNums", count(questions, q -> string(q, "userId").equals(id)));
        j.addProperty("answerNums", count(answers, a -> string(a, "userId").equals(id)));
        j.addProperty("followNums", count(marks, m -> string(m, "kind").equals("follow") && string(m, "userId").equals(id)));
        j.addProperty("collectNums", count(marks, m -> (string(m, "kind").equals("collect") || string(m, "kind").equals("answerCollect")) && string(m, "userId").equals(id)));
        for (int question = 0; question < 2; question++) {
            boolean q = question == 1;
            List<JsonObject> mine = messages.stream().filter(m -> string(m, "to").equals(id) && bool(m, "question") == q
                    && !bool(m, "hidden")).collect(Collectors.toList());
            j.addProperty(q ? "messageCount2" : "messageCount", count(mine, m -> !bool(m, "read")));
            if (!mine.isEmpty()) {
                JsonObject last = mine.get(mine.size() - 1);
                j.addProperty(q ? "messageTitle2" : "messageTitle1", string(last, "title"));
                j.addProperty(q ? "messageCreateTime2" : "messageCreateTime1", last.get("at").getAsLong());
            }
        }
        return j;
    }

    // ------------------------------------------------------------------ schools, majors, subjects

    private void schools() {
        JsonObject schools = data.getAsJsonObject("schools");
        routes.put("/school/getCollegeList", r -> schoolPage(r, list(schools.getAsJsonArray("college"))));
        routes.put("/school/getHighSchool", r -> schoolPage(r, list(schools.getAsJsonArray("high"))));
        routes.put("/school/getGraduateSchool", r -> schoolPage(r, list(schools.getAsJsonArray("graduate"))));
        routes.put("/school/getSchooleInfo", r -> {
            Map<String, JsonObject> all = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> kind : schools.entrySet()) {
                for (JsonObject c : list(kind.getValue().getAsJsonArray())) all.putIfAbsent(string(c, "code"), c);
            }
            return schoolPage(r, all.values().stream().filter(c -> r.get("code").isEmpty() || string(c, "code").equals(r.get("code")))
                    .collect(Collectors.toList()));
        });
        Endpoint byMajor = r -> ok("data", array(list(schools.getAsJsonArray("graduate")).stream()
                .filter(c -> c.getAsJsonArray("majors").contains(new JsonPrimitive(r.get("code")))).map(Backend::schoolJson)));
        routes.put("/school/getSchoolByCode", byMajor);
        routes.put("/school/getMagorMasterSchool", byMajor);
        JsonObject majors = data.getAsJsonObject("majors");
        routes.put("/school/getAcademicMasterInfo", r -> ok("data", majors(majors.getAsJsonArray("academic"))));
        routes.put("/school/getMagorMasterInfo", r -> ok("data", majors(majors.getAsJsonArray("professional"))));
        Endpoint children = r -> {
            JsonObject node = find(majors, r.get("code"));
            if (node == null) throw new Refused(1, "没有相关专业");
            return ok("data", majors(node.getAsJsonArray("children")));
        };
        routes.put("/school/secondCategoryPage", children);
        routes.put("/school/majorPage", children);
        routes.put("/school/getMagorMasterSecond", children);
        routes.put("/school/getGoodAtSubjectList", r -> ok("data", pick("subjects", r)));
        routes.put("/talkman/question/getQuestionTags", r -> ok("data", pick("questionTags", r)));
    }

    private JsonObject schoolPage(Req r, List<JsonObject> all) {
        List<JsonObject> found = all.stream().filter(c -> string(c, "name").contains(r.get("school"))).collect(Collectors.toList());
        int size = Math.max(1, r.num("pageSize", 20)), from = Math.min(found.size(), (Math.max(1, r.num("pageNo", 1)) - 1) * size);
        return ok("data", array(found.subList(from, Math.min(found.size(), from + size)).stream().map(Backend::schoolJson)));
    }

    private static JsonObject schoolJson(JsonObject c) {
        return object("code", string(c, "code"), "name", string(c, "name"), "school", string(c, "name"));
    }

    private static JsonArray majors(JsonArray nodes) {
        return array(list(nodes).stream().map(m -> object("code", string(m, "code"), "name", string(m, "name"))));
    }

    /** The major with this code anywhere in the academic and professional trees. */
    private static JsonObject find(JsonElement tree, String code) {
        if (tree.isJsonArray()) {
            for (JsonElement e : tree.getAsJsonArray()) {
                JsonObject hit = find(e, code);
                if (hit != null) return hit;
            }
        } else if (tree.isJsonObject()) {
            JsonObject o = tree.getAsJsonObject();
            if (code.equals(string(o, "code")) && o.has("children")) return o;
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonObject hit = e.getValue().isJsonPrimitive() ? null : find(e.getValue(), code);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The entry of a data list for the asked studyType (and wenlikeType where the entry names one). */
    private JsonObject pick(String key, Req r) {
        for (JsonObject e : list(data.getAsJsonArray(key))) {
            if (string(e, "studyType").equals(r.get("studyType")) && (!e.has("wenlikeType") || string(e, "wenlikeType").equals(r.get("wenlikeType")))) {
                return e;
            }
        }
        throw new Refused(1, "没有相关内容");
    }

    // ------------------------------------------------------------------ articles, comments, collections

    private void articleEndpoints() {
        routes.put("/article/getRecommendList", r -> {
            List<JsonObject> all = articlesOf(r);
            all.sort(Comparator.comparingInt(a -> bool(a, "top") ? 0 : bool(a, "recommend") ? 1 : 2));
            JsonObject reply = page(r, "articleList", all, a -> articleJson(a, r, false));
            JsonArray top = new JsonArray(), recommend = new JsonArray(), plain = new JsonArray();
            for (JsonElement e : reply.getAsJsonArray("articleList")) {
                JsonObject a = article(number(e.getAsJsonObject(), "articleId"));
                (bool(a, "top") ? top : bool(a, "recommend") ? recommend : plain).add(e);
            }
            reply.add("topList", top);
            reply.add("recommendList", recommend);
            reply.add("articleList", plain);
            return reply;
        });
        routes.put("/article/getHotList", r -> {
            List<JsonObject> all = articlesOf(r);
            all.sort(Comparator.comparingInt(a -> -(number(a, "readNum") + number(a, "praisedNum"))));
            return page(r, "articleList", all, a -> articleJson(a, r, false));
        });
        routes.put("/article/getArticleDetail", r -> {
            JsonObject a = article(r.num("articleId", 0));
            a.addProperty("readNum", number(a, "readNum") + 1);
            return ok("detail", articleJson(a, r, true));
        });
        routes.put("/article/getPostsByKeyWords", r -> page(r, "postsList", articles.stream().filter(a -> !r.get("title").isEmpty()
                && (string(a, "articleTitle").contains(r.get("title")) || string(a, "articleDesc").contains(r.get("title")))).collect(Collectors.toList()),
                a -> articleJson(a, r, false)));
        routes.put("/article/getPostsByTag", r -> {
            JsonObject reply = page(r, "postsList", articles.stream().filter(a -> a.getAsJsonArray("tags")
                    .contains(new JsonPrimitive(r.get("tag")))).collect(Collectors.toList()), a -> articleJson(a, r, false));
            // A tag without articles has no list at all, which the app takes for "none found".
            if (reply.getAsJsonArray("postsList").size() == 0) reply.remove("postsList");
            return reply;
        });
        routes.put("/article/getArticleComments", r -> {
            int id = article(r.num("articleId", 0)).get("articleId").getAsInt();
            return page(r, "commentList", newestFirst(comments, c -> number(c, "articleId") == id), c -> commentJson(c, r));
        });
        routes.put("/article/publishComment", r -> {
            JsonObject u = need(r), a = article(r.num("articleId", 0));
            String text = r.get("commentContent");
            if (text.isEmpty()) throw new Refused(1, "评论不能为空");
            if (text.length() > 140) throw new Refused(1, "长度不能超过140字");
            JsonObject parent = null;
            if (r.num("commentParentId", 0) > 0) {
                parent = comments.stream().filter(c -> number(c, "commentId") == r.num("commentParentId", 0)).findFirst()
                        .orElseThrow(() -> new Refused(1, "评论不存在"));
            }
            JsonObject c = object("commentId", ++seq, "articleId", number(a, "articleId"), "userId", string(u, "userId"), "commentContent", text,
                    "parentId", parent == null ? 0 : number(parent, "commentId"), "createTime", now());
            comments.add(c);
            if (parent != null) {
                notify(string(parent, "userId"), u, false, string(u, "nickName") + "回复了我的评论", object("commentType", "comment",
                        "commentId", number(c, "commentId"), "articleId", number(a, "articleId"), "articleTitle", string(a, "articleTitle"),
                        "commentAuthorName", string(u, "nickName"), "replyMyCommentContent", text, "myCommentContent", string(parent, "commentContent")));
            }
            return ok("评论成功");
        });
        routes.put("/article/publishLike", r -> {
            JsonObject a = article(r.num("articleId", 0));
            mark("articleLike", string(a, "articleId"), need(r), true, "已经赞过了");
            a.addProperty("praisedNum", number(a, "praisedNum") + 1);
            return ok("点赞成功");
        });
        routes.put("/collection/addCollection", r -> {
            mark("collect", string(article(r.num("postsId", 0)), "articleId"), need(r), true, "已经收藏过了");
            return ok("收藏成功");
        });
        routes.put("/collection/cancelCollection", r -> {
            mark("collect", r.get("postsId"), need(r), false, "没有收藏这篇文章");
            return ok("取消成功");
        });
        routes.put("/collection/getMyCollectArticleList", r -> {
            String id = r.get("userId").isEmpty() ? string(need(r), "userId") : r.get("userId");
            return page(r, "collectionList", marksOf("collect", id), m -> {
                JsonObject a = article(number(m, "id")), author = users.get(string(a, "authorId"));
                return object("id", number(m, "seq"), "postsId", number(a, "articleId"), "postsTitle", string(a, "articleTitle"), "userId", number(m, "userId"),
                        "nickName", string(author, "nickName"), "avatar", icon(author, r), "examLevel", number(a, "studyType"),
                        "createTime", string(m, "time"), "collectionTime", string(m, "time"), "collectionTimeStr", string(m, "time"));
            });
        });
    }

    private List<JsonObject> articlesOf(Req r) {
        String type = r.get("examType");
        return articles.stream().filter(a -> type.isEmpty() || "0".equals(type) || string(a, "studyType").equals(type))
                .collect(Collectors.toList());
    }

    private JsonObject article(int id) {
        return articles.stream().filter(a -> number(a, "articleId") == id).findFirst().orElseThrow(() -> new Refused(1, "没有文章信息"));
    }

    private JsonObject articleJson(JsonObject a, Req r, boolean detail) {
        JsonObject author = users.get(string(a, "authorId"));
        JsonObject j = where(object("articleId", number(a, "articleId"), "authorId", number(a, "authorId"), "articleTitle", string(a, "articleTitle"),
                "articleDesc", string(a, "articleDesc"), "praisedNum", number(a, "praisedNum"), "readNum", number(a, "readNum"),
                "postDateStr", string(a, "postDateStr"), "authorName", string(author, "nickName"), "authorRole", role(author)), author, r);
        if (detail) {
            String body = string(a, "articleBody").replace("{base}", r.base);
            j.addProperty("articleBody", body);
            j.addProperty("studyType", number(a, "studyType"));
            j.add("tags", a.get("tags"));
            j.add("cssUrl", new JsonArray());
            j.add("imgs", imgs(body));
            j.addProperty("shareArticleUrl", r.base + "/share/article?articleId=" + number(a, "articleId"));
            j.addProperty("userPriseStatus", marked("articleLike", string(a, "articleId"), r.user) ? 1 : 0);
            j.addProperty("userCollectStatus", marked("collect", string(a, "articleId"), r.user) ? 1 : 0);
        }
        return j;
    }

    private JsonObject commentJson(JsonObject c, Req r) {
        JsonObject u = users.get(string(c, "userId"));
        JsonObject parent = comments.stream().filter(p -> number(p, "commentId") == number(c, "parentId")).findFirst().orElse(null);
        return where(object("commentId", number(c, "commentId"), "articleId", number(c, "articleId"), "commentContent", string(c, "commentContent"),
                "createTime", string(c, "createTime"), "userId", string(u, "userId"), "commentAuthorName", string(u, "nickName"),
                "commentAuthorRole", role(u), "commentParentUserName", parent == null ? "" : string(users.get(string(parent, "userId")), "nickName")), u, r);
    }

    // ------------------------------------------------------------------ questions

    private void questionEndpoints() {
        routes.put("/talkman/question/submitQuestion", r -> {
            JsonObject u = need(r);
            String title = r.get("questionTitle");
            if (title.isEmpty() || title.length() > 50) throw new Refused(1, "问题标题为1到50个字");
            if (r.get("questionContent").length() > 1000) throw new Refused(1, "问题描述不能超过1000字");
            questions.add(object("questionId", ++seq, "userId", string(u, "userId"), "questionTitle", title, "questionContent",
                    r.get("questionContent"), "questionTag", r.get("questionTag"), "studyType", string(u, "studyType"), "createTime", now()));
            return ok("问题发布成功");
        });
        routes.put("/talkman/question/getNewQuestionList", r -> page(r, "questionList", newestFirst(questions, tagged(r)),
                q -> questionJson(q, r, best(q), null)));
        routes.put("/talkman/question/getBestQuestionList", r -> {
            List<JsonObject> found = newestFirst(questions, tagged(r).and(q -> best(q) != null));
            found.sort(Comparator.comparingInt(q -> -likes(best(q))));
            return page(r, "questionList", found, q -> questionJson(q, r, best(q), null));
        });
        routes.put("/talkman/question/getDynamicQuestionList", r -> {
            // The latest event of each question: a new answer, or a like of one of its answers.
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject a : answers) events.add(object("seq", number(a, "answerId"), "answerId", number(a, "answerId"), "type", "newAnswer", "time", string(a, "createTime")));
            for (JsonObject m : marks) {
                if (string(m, "kind").equals("answerLike")) events.add(object("seq", number(m, "seq"), "answerId", number(m, "id"), "type", "newLike", "time", string(m, "time")));
            }
            events.sort(Comparator.comparingInt(e -> -number(e, "seq")));
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject e : events) latest.putIfAbsent(string(answer(number(e, "answerId")), "questionId"), e);
            List<JsonObject> found = latest.keySet().stream().map(id -> question(Integer.parseInt(id))).filter(tagged(r)).collect(Collectors.toList());
            return page(r, "questionList", found, q -> questionJson(q, r, answer(number(latest.get(string(q, "questionId")), "answerId")),
                    latest.get(string(q, "questionId"))));
        });
        routes.put("/talkman/question/searchQuestion", r -> {
            String text = r.get("searchContent"), type = r.get("studyType");
            return ok("questionList", array(newestFirst(questions, q -> !text.isEmpty() && string(q, "questionTitle").contains(text)
                    && (type.isEmpty() || string(q, "studyType").equals(type))).stream().map(q -> questionJson(q, r, best(q), null))));
        });
        routes.put("/talkman/question/getQuestionDetail", r -> {
            JsonObject q = question(r.num("questionId", 0)), j = questionJson(q, r, best(q), null);
            j.addProperty("questionContent", string(q, "questionContent"));
            return ok("data", j);
        });
        routes.put("/talkman/question/followQuestion", r -> {
            mark("follow", string(question(r.num("questionId", 0)), "questionId"), need(r), true, "已经关注了");
            return ok("关注成功");
        });
        routes.put("/talkman/question/unFollowQuestion", r -> {
            mark("follow", r.get("questionId"), need(r), false, "没有关注这个问题");
            return ok("取消成功");
        });
        routes.put("/talkman/question/getMyQuestionList", r -> page(r, "questionList",
                newestFirst(questions, q -> string(q, "userId").equals(string(user(r.get("userId")), "userId"))),
                q -> questionJson(q, r, best(q), null)));
        routes.put("/talkman/question/getMyFollowQuestionList", r -> page(r, "questionList",
                marksOf("follow", string(user(r.get("userId")), "userId")), m -> questionJson(question(number(m, "id")), r, null, null)));
    }

    private Predicate<JsonObject> tagged(Req r) {
        String tag = r.get("questionTag");
        return q -> tag.isEmpty() || "全部".equals(tag) || string(q, "questionTag").equals(tag);
    }

    private JsonObject question(int id) {
        return questions.stream().filter(q -> number(q, "questionId") == id).findFirst().orElseThrow(() -> new Refused(1, "问题不存在"));
    }

    /** The most liked answer of a question (the earliest among equals), or null. */
    private JsonObject best(JsonObject q) {
        return answers.stream().filter(a -> number(a, "questionId") == number(q, "questionId")).max(Comparator.comparingInt(this::likes)
                .thenComparingInt(a -> -number(a, "answerId"))).orElse(null);
    }

    private JsonObject questionJson(JsonObject q, Req r, JsonObject answer, JsonObject event) {
        String id = string(q, "questionId");
        JsonObject j = object("questionId", number(q, "questionId"), "questionTitle", string(q, "questionTitle"), "questionTag", string(q, "questionTag"),
                "studyType", string(q, "studyType"), "createTime", event == null ? string(q, "createTime") : string(event, "time"),
                "dynamicType", event == null ? null : string(event, "type"),
                "answerNums", count(answers, a -> string(a, "questionId").equals(id)),
                "followNums", count(marks, m -> string(m, "kind").equals("follow") && string(m, "id").equals(id)),
                "followStatus", marked("follow", id, r.user) ? 1 : 0);
        if (answer != null) {
            JsonObject u = users.get(string(answer, "userId"));
            j.addProperty("answerId", string(answer, "answerId"));
            j.addProperty("answerContentDesc", desc(string(answer, "answerContent")));
            j.addProperty("answerLikeNums", "" + likes(answer));
            j.addProperty("answerUserId", string(u, "userId"));
            j.addProperty("answerUserName", string(u, "nickName"));
            j.addProperty("answerUserType", string(u, "userType"));
        }
        return j;
    }

    // ------------------------------------------------------------------ answers

    private void answerEndpoints() {
        routes.put("/talkman/answer/submitAnswer", r -> {
            JsonObject u = need(r), q = question(r.num("questionId", 0));
            String content = r.get("answerContent");
            if (desc(content).isEmpty() && imgs(content).size() == 0) throw new Refused(1, "答案不能为空");
            JsonObject a = object("answerId", ++seq, "questionId", number(q, "questionId"), "userId", string(u, "userId"), "answerContent", content,
                    "createTime", now());
            answers.add(a);
            notify(string(q, "userId"), u, true, string(u, "nickName") + "回答了我的问题", questionMsg("newAnswer", a, q));
            return ok("回答成功");
        });
        routes.put("/talkman/answer/getAnswerList", r -> {
            JsonObject q = question(r.num("questionId", 0));
            List<JsonObject> found = newestFirst(answers, a -> number(a, "questionId") == number(q, "questionId"));
            found.sort(Comparator.comparingInt(a -> -likes(a)));
            return page(r, "answerList", found, a -> answerJson(a, r, false));
        });
        routes.put("/talkman/answer/getAnswerDetail", r -> ok("data", answerJson(answer(r.num("answerId", 0)), r, true)));
        routes.put("/talkman/answer/likeAnswer", r -> {
            JsonObject u = need(r), a = answer(r.num("answerId", 0));
            mark("answerLike", string(a, "answerId"), u, true, "已赞过");
            notify(string(a, "userId"), u, true, string(u, "nickName") + "赞了我的回答", questionMsg("newLike", a, question(number(a, "questionId"))));
            return ok("点赞成功");
        });
        routes.put("/talkman/answer/uploadAnswerImg", r -> {
            need(r);
            if (!r.files.containsKey("imgFile")) throw new Refused(1, "图片不能为空");
            String url = r.base + "/" + keep(r, "imgFile");
            return ok("answerImg", object("originalImgUrl", url, "resizedImgUrl", url));
        });
        routes.put("/talkman/answer/getMyAnswerList", r -> page(r, "answerList",
                newestFirst(answers, a -> string(a, "userId").equals(string(user(r.get("userId")), "userId"))), a -> answerJson(a, r, false)));
        routes.put("/talkman/collect/collectAnswer", r -> {
            mark("answerCollect", string(answer(r.num("answerId", 0)), "answerId"), need(r), true, "已经收藏过了");
            return ok("收藏成功");
        });
        routes.put("/talkman/collect/cancelCollectAnswer", r -> {
            mark("answerCollect", r.get("answerId"), need(r), false, "没有收藏这个回答");
            return ok("取消成功");
        });
        routes.put("/talkman/collect/getAnswerCollectionList", r -> page(r, "answerCollectList",
                marksOf("answerCollect", string(user(r.get("userId")), "userId")), m -> answerJson(answer(number(m, "id")), r, false)));
    }

    private JsonObject answer(int id) {
        return answers.stream().filter(a -> number(a, "answerId") == id).findFirst().orElseThrow(() -> new Refused(1, "没有相关答案"));
    }

    private int likes(JsonObject a) {
        return a == null ? 0 : count(marks, m -> string(m, "kind").equals("answerLike") && string(m, "id").equals(string(a, "answerId")));
    }

    private JsonObject answerJson(JsonObject a, Req r, boolean detail) {
        JsonObject u = users.get(string(a, "userId")), q = question(number(a, "questionId"));
        JsonObject j = where(object("answerId", string(a, "answerId"), "questionId", string(q, "questionId"), "questionTitle", string(q, "questionTitle"),
                "studyType", string(q, "studyType"), "answerContentDesc", desc(string(a, "answerContent")), "likeNums", "" + likes(a),
                "likeStatus", marked("answerLike", string(a, "answerId"), r.user) ? "1" : "0", "userId", string(u, "userId"),
                "userName", string(u, "nickName"), "userType", string(u, "userType"), "createTime", string(a, "createTime")), u, r);
        if (detail) {
            j.addProperty("answerContent", string(a, "answerContent"));
            j.addProperty("shareUrl", "share/answer?answerId=" + string(a, "answerId"));
            j.addProperty("collectStatus", marked("answerCollect", string(a, "answerId"), r.user) ? "1" : "0");
            j.add("imgUrls", imgs(string(a, "answerContent")));
        }
        return j;
    }

    // ------------------------------------------------------------------ messages

    private void messageEndpoints() {
        routes.put("/userMsg/getMyMsgs", r -> myMessages(r, false));
        routes.put("/userMsg/getMyQuestionMsgs", r -> myMessages(r, true));
        routes.put("/userMsg/hideMyMsg", r -> {
            String id = string(need(r), "userId");
            List<JsonObject> hit = messages.stream().filter(m -> string(m, "to").equals(id) && !bool(m, "hidden") && !r.get("commentId").isEmpty()
                    && string(m.getAsJsonObject("msg"), "commentId").equals(r.get("commentId"))).collect(Collectors.toList());
            if (hit.isEmpty()) throw new Refused(1, "消息不存在");
            hit.forEach(m -> m.addProperty("hidden", true));
            return ok("删除成功");
        });
    }

    private JsonObject myMessages(Req r, boolean question) {
        String id = string(need(r), "userId");
        List<JsonObject> mine = newestFirst(messages, m -> string(m, "to").equals(id) && bool(m, "question") == question && !bool(m, "hidden"));
        mine.forEach(m -> m.addProperty("read", true));
        return page(r, "userMsgs", mine, m -> {
            JsonObject from = users.get(string(m, "from"));
            JsonObject j = where(copy(m.getAsJsonObject("msg")), from, r);
            j.addProperty("userId", number(from, "userId"));
            j.addProperty("nickName", string(from, "nickName"));
            if (!string(from, "userType").isEmpty()) j.addProperty("userType", number(from, "userType"));
            j.addProperty("studyType", string(from, "studyType"));
            j.addProperty("pageNo", Math.max(1, r.num("pageNo", 1)));
            return j;
        });
    }

    /** Makes a message for the user "to" about something "from" did, unless they are the same user. */
    private void notify(String to, JsonObject from, boolean question, String title, JsonObject msg) {
        if (to.equals(string(from, "userId"))) return;
        msg.addProperty("createTime", now());
        msg.addProperty("replyTime", now());
        messages.add(object("id", ++seq, "to", to, "from", string(from, "userId"), "question", question, "read", false, "hidden", false,
                "title", title, "at", System.currentTimeMillis(), "msg", msg));
    }

    private JsonObject questionMsg(String type, JsonObject a, JsonObject q) {
        return object("msgType", type, "answerId", number(a, "answerId"), "answerContentDesc", desc(string(a, "answerContent")),
                "questionId", string(q, "questionId"), "questionTitle", string(q, "questionTitle"));
    }

    // ------------------------------------------------------------------ shared helpers

    private JsonObject need(Req r) {
        if (r.user == null) throw new Refused(2, "请先登录");
        return r.user;
    }

    private JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null) throw new Refused(1, "用户不存在");
        return u;
    }

    private JsonObject userByPhone(String phone) {
        return users.values().stream().filter(u -> !phone.isEmpty() && phone.equals(string(u, "phone"))).findFirst().orElse(null);
    }

    /** Adds (on) or removes (off) a user's mark on a thing, refusing with message when that is already so. */
    private void mark(String kind, String id, JsonObject u, boolean on, String message) {
        JsonObject m = marks.stream().filter(x -> string(x, "kind").equals(kind) && string(x, "id").equals(id) && string(x, "userId").equals(string(u, "userId")))
                .findFirst().orElse(null);
        if ((m != null) == on) throw new Refused(1, message);
        if (on) marks.add(object("kind", kind, "id", id, "userId", string(u, "userId"), "seq", ++seq, "time", now()));
        else marks.remove(m);
    }

    private boolean marked(String kind, String id, JsonObject u) {
        return u != null && count(marks, m -> string(m, "kind").equals(kind) && string(m, "id").equals(id) && string(m, "userId").equals(string(u, "userId"))) > 0;
    }

    private List<JsonObject> marksOf(String kind, String userId) {
        return newestFirst(marks, m -> string(m, "kind").equals(kind) && string(m, "userId").equals(userId));
    }

    /** The place, school and subject fields the app shows beside a user's name, and the user's icon URL. */
    private JsonObject where(JsonObject j, JsonObject u, Req r) {
        List<JsonElement> provinces = new ArrayList<>();
        data.getAsJsonArray("provinces").forEach(provinces::add);
        int province = number(u, "province");
        j.addProperty("userProvince", province > 0 && province <= provinces.size() ? provinces.get(province - 1).getAsString() : "");
        j.addProperty("userSchool", string(u, "collegeName"));
        j.addProperty("userSubject", string(u, "major"));
        j.addProperty("targetSchool", string(u, "targetCollegeName"));
        j.addProperty("targetSubject", string(u, "targetMajor"));
        j.addProperty("userIcon", icon(u, r));
        return j;
    }

    private static String icon(JsonObject u, Req r) {
        return string(u, "avatar").isEmpty() ? "" : r.base + "/" + string(u, "avatar");
    }

    private static String role(JsonObject u) {
        return "3".equals(string(u, "userType")) ? "名师" : "2".equals(string(u, "userType")) ? "学霸" : "学生";
    }

    /** Keeps an uploaded file and returns its path relative to the server, e.g. upload/1005.jpg. */
    private String keep(Req r, String part) {
        String name = r.fileNames.get(part), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String file = (++seq) + ext.toLowerCase();
        uploads.put(file, r.files.get(part));
        return "upload/" + file;
    }

    private static JsonArray imgs(String html) {
        JsonArray found = new JsonArray();
        Matcher m = Pattern.compile("<img[^>]*?src=\"([^\"]+)\"").matcher(html);
        while (m.find()) found.add(new JsonPrimitive(m.group(1)));
        return found;
    }

    private static String desc(String html) {
        String text = html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    private JsonObject page(Req r, String key, List<JsonObject> all, java.util.function.Function<JsonObject, JsonObject> toJson) {
        int no = Math.max(1, r.num("pageNo", 1)), size = Math.max(1, r.num("pageSize", 10));
        int from = Math.min(all.size(), (no - 1) * size), to = Math.min(all.size(), from + size);
        JsonObject reply = ok("成功");
        reply.add(key, array(all.subList(from, to).stream().map(toJson)));
        reply.add("pageInfo", object("pageNo", no, "pageSize", size, "totalCount", all.size(), "pageCount", (all.size() + size - 1) / size));
        return reply;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> all, Predicate<JsonObject> test) {
        List<JsonObject> found = all.stream().filter(test).collect(Collectors.toList());
        java.util.Collections.reverse(found);
        return found;
    }

    private static JsonObject ok(String message) {
        return object("resultCode", 0, "resultMessage", message);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = ok("成功");
        reply.add(key, value);
        return reply;
    }

    private static JsonObject object(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) pairs[i], (Boolean) v);
            else if (v != null) o.addProperty((String) pairs[i], v.toString());
        }
        return o;
    }

    private static JsonArray array(java.util.stream.Stream<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static String string(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(string(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static int count(List<JsonObject> all, Predicate<JsonObject> test) {
        return (int) all.stream().filter(test).count();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/")) {
                String name = path.substring("/upload/".length());
                byte[] bytes = uploads.get(name);
                File file = new File(dataDir, name);
                if (bytes == null && name.matches("[\\w-]+\\.(png|jpg)") && file.isFile()) bytes = Files.readAllBytes(file.toPath());
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, type);
            } else if (path.equals("/share/article") || path.equals("/share/answer")) {
                JsonObject j = path.endsWith("article") ? articleJson(article(r.num("articleId", 0)), r, true)
                        : answerJson(answer(r.num("answerId", 0)), r, true);
                String html = "<html><head><meta charset=\"utf-8\"><title>" + string(j, path.endsWith("article") ? "articleTitle" : "questionTitle")
                        + "</title></head><body>" + string(j, path.endsWith("article") ? "articleBody" : "answerContent") + "</body></html>";
                send(ex, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else if (routes.containsKey(path)) {
                JsonObject reply;
                try {
                    reply = routes.get(path).call(r);
                } catch (Refused refused) {
                    if (path.startsWith("/2/")) {
                        send(ex, 400, object("error_code", refused.code, "error", refused.getMessage()).toString().getBytes(StandardCharsets.UTF_8), "application/json");
                        return;
                    }
                    reply = object("resultCode", refused.code, "resultMessage", refused.getMessage());
                }
                send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
            } else {
                send(ex, 404, "{\"resultCode\":404,\"resultMessage\":\"not found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
            }
        } catch (Refused refused) {
            send(ex, 404, refused.getMessage().getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host == null ? url() : "http://" + host;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        String userId = sessions.get(r.get("sessionId"));
        r.user = userId == null ? null : users.get(userId);
        return r;
    }

    /** Splits a multipart/form-data body into text parts and files, byte for byte. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2, next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
