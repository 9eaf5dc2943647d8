/*
 * Every case reads and changes the in-memory collections through Store's helpers, and returns null
 * for a method it does not know so that the next call class is tried. Lists are paged by page and
 * sorted newest first by their time field. One object often carries the keys of several app beans
 * at once, as in item, detail and comment. A missing content, question or comment throws Fail with
 * 404, and empty text throws Fail with 400. Sign-up instead answers a status from 0 to 4, which
 * indexes its message array.
 */
package backend;

import static backend.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's content calls: articles and activities by tag, their likes, collects, comments
 * and sign-ups, questions with answers and follow-ups, publishing, searches, banners and hot words.
 */
final class ContentCalls {
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src=\"([^\"]*)\"[^>]*>(?:</img>)?");

    static JsonObject call(String m, Map<String, String> p) {
        String uid = p.get("userId");
        switch (m) {
            case "cmsapi.admin.activityList":
            case "cmsapi.admin.tagContentList":
                return o("data", page(items(tagged(p.get("tagId"), ""), uid), p.get("pageNo"), p.get("pageSize"), 1));
            case "cmsapi.es.esSearchArtilce":
                return o("data", page(items(tagged(p.get("tagid"), p.get("keyWord")), uid), p.get("pageNo"),
                        p.get("pageSize"), 1));
            case "cmsapi.jyy.jyyArticleRecommend": {
                List<JsonObject> list = tagged(p.get("tagIds"), "");
                list.sort((a, b) -> arr(b, "likes").size() - arr(a, "likes").size());
                return o("data", page(items(list, uid), "1", "10", 1));
            }
            case "cmsapi.admin.userCollectArticleList": {
                List<JsonObject> list = new ArrayList<>(), collected = where("collects", "userId", uid);
                newestFirst(collected, "time");
                for (JsonObject c : collected) {
                    JsonObject content = find("contents", "contentid", s(c, "contentid"));
                    if (content != null && Arrays.asList(p.get("tags").split(",")).contains(s(content, "tagid"))) {
                        list.add(item(content, uid));
                    }
                }
                return o("data", page(list, p.get("pageNo"), p.get("pageSize"), 1));
            }
            case "cmsapi.admin.userArticleManage.showArticleByUserId": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : sorted(where("contents", "authorid", uid))) {
                    list.add(o("contentid", s(c, "contentid"), "title", s(c, "title"), "covers", arr(c, "covers"),
                            "created", l(c, "time") / 1000, "status", i(c, "status")));
                }
                return o("data", o("content", page(list, p.get("pageNo"), p.get("pageSize"), 1)));
            }
            case "cmsapi.admin.userArticleDetail":
                return o("data", detail(content(p.get("contentId")), uid));
            case "cmsapi.admin.jyyActiveDetail":
                return o("data", detail(content(p.get("tId")), uid));
            case "cmsapi.admin.collectManage.updateCollectionCount":
                return o("success", String.valueOf(mark(content(p.get("contentid")), "likes",
                        needUser(p.get("userid")).get("userid").getAsString(), true)));
            case "cmsapi.admin.jyyCollect": {
                JsonObject c = content(p.get("attentionId"));
                String user = s(needUser(p.get("userid")), "userid");
                JsonObject kept = collect(user, s(c, "contentid"));
                if (kept == null) {
                    kept = add("collects", o("collectId", "c" + next(), "userId", user, "contentid", s(c, "contentid"),
                            "name", p.get("attentionName"), "url", p.get("url"), "time", now()));
                }
                return o("collectId", s(kept, "collectId"));
            }
            case "ucaction.user.attetion.delete": {
                JsonObject kept = find("collects", "collectId", p.get("id"));
                boolean gone = kept != null && s(kept, "userId").equals(p.get("userid"))
                        && s(kept, "contentid").equals(p.get("boxid")) && remove("collects", kept);
                return o("data", gone ? 1 : 0);
            }
            case "snsapi.inter.post.enterAct": {
                JsonObject c = content(p.get("tid"));
                JsonObject act = c.getAsJsonObject("act");
                String user = s(needUser(p.get("uid")), "userid");
                int status = 0;
                if (joined(s(c, "contentid"), user)) {
                    status = 1;
                } else if (now() > l(act, "deadline")) {
                    status = 2;
                } else if (i(act, "limit") > 0 && where("signups", "tid", s(c, "contentid")).size() >= i(act, "limit")) {
                    status = 3;
                } else if (p.get("realname").trim().isEmpty() || !p.get("phonenum").matches("1\\d{10}")) {
                    status = 4;
                } else {
                    add("signups", o("tid", s(c, "contentid"), "uid", user, "realname", p.get("realname"),
                            "phonenum", p.get("phonenum"), "rule", p.get("rule"), "cid", p.get("cid"),
                            "fid", p.get("fid"), "ispass", 0, "time", now()));
                }
                return o("status", status, "msg", new String[]{"报名成功", "您已报名", "报名已截止", "报名人数已满", "请填写姓名和手机号"}[status]);
            }
            case "cmsapi.admin.getJyySignUpUser": {
                JsonArray data = new JsonArray();
                int passed = 0;
                for (JsonObject su : where("signups", "tid", p.get("tid"))) {
                    JsonObject u = user(s(su, "uid"));
                    passed += i(su, "ispass");
                    data.add(o("uid", s(su, "uid"), "userId", s(su, "uid"), "nickName", u == null ? s(su, "realname")
                            : s(u, "nickName"), "headImageUrl", s(u, "imgUrl"), "ispass", i(su, "ispass")));
                }
                return o("passNum", passed, "unPassNum", data.size() - passed, "data", data);
            }
            case "cmsapi.admin.getJyyCommentList": {
                // One list serves both beans: an activity reads postList (posts, comment), an article data
                // (id, content, replys); their keys don't collide.
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : comments(p.get("contentId"))) {
                    list.add(comment(c, uid));
                }
                JsonArray page = page(list, p.get("pageNo"), p.get("pageSize"), 1);
                return o("data", o("postList", page, "data", page, "total", list.size(), "totalCount", list.size(),
                        "curpage", num(p.get("pageNo"), 1)));
            }
            case "snsapi.ymt.dianzan":
                return o("resultCode", like(p.get("tid"), p.get("uid")));
            case "homeworkstationapi.restful.inter.comment.addevent":
                return o("data", like(p.get("targetId"), p.get("ownerUserId")));
            case "homeworkstationapi.restful.inter.comment.add": {
                JsonObject c = content(p.get("id"));
                addComment(s(c, "contentid"), s(needUser(p.get("ownerUserId")), "userid"), p.get("content"));
                return o("data", 1);
            }
            case "homeworkstationapi.restful.inter.comment.replaycomment": {
                String top = p.get("parentId").isEmpty() ? p.get("pId") : p.get("parentId");
                reply(top, needUser(p.get("ownerUserId")), p.get("content"), p.get("targetUserNickName"), "");
                return o("data", 1);
            }
            case "snsapi.inter.post.saveComment": {
                JsonObject post = reply(p.get("pid"), needUser(p.get("authorid")), p.get("content"),
                        p.get("authorname"), p.get("bereplyid"));
                return o("data", o("pid", s(post, "id")));
            }
            case "homeworkstationapi.restful.inter.comment.mycomment": {
                List<JsonObject> mine = where("comments", "userId", p.get("userid"));
                JsonObject best = null;
                int total = 0;
                for (JsonObject c : mine) {
                    total += arr(c, "likes").size();
                    best = best == null || arr(c, "likes").size() > arr(best, "likes").size() ? c : best;
                }
                return best == null ? o("likeCount", "", "data", o()) : o("likeCount", String.valueOf(total),
                        "data", o("content", s(best, "content"), "likeCount", arr(best, "likes").size()));
            }
            case "cmsapi.admin.userArticleManage.addArticleByUser": {
                JsonObject u = needUser(uid);
                String title = BackendServer.decode(p.get("title")).trim(), html = p.get("content");
                if (title.isEmpty() || text(html).isEmpty() && !IMG.matcher(html).find()) {
                    throw new Fail(400, "标题和内容不能为空");
                }
                List<String> covers = new ArrayList<>();
                for (Matcher im = IMG.matcher(html); im.find() && covers.size() < 3; ) {
                    covers.add(im.group(1));
                }
                String t = text(html.replaceAll("<img[^>]*>", " "));
                add("contents", o("contentid", String.valueOf(next()), "tagid", num(p.get("tags"), 481), "title", title,
                        "summary", t.length() > 60 ? t.substring(0, 60) : t, "authorid", s(u, "userid"), "covers", covers,
                        "time", now(), "html", html, "status", 6, "likes", new JsonArray()));
                return o("success", "true");
            }
            case "snsapi.inter.dec.getDecSupervisionAskListForApp": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject q : sorted(all("questions"))) {
                    if (!p.get("quesType").equals("haveAnswer") || !answer(q, "userId").isEmpty()) {
                        list.add(question(q));
                    }
                }
                return o("data", page(list, p.get("curpage"), p.get("pagesize"), 1));
            }
            case "snsapi.inter.dec.getDecSupervisionSearchAskListForApp": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject q : sorted(all("questions"))) {
                    if (contains(s(q, "subject") + " " + text(s(q, "html")), p.get("searchWord"))) {
                        list.add(question(q));
                    }
                }
                return o("data", page(list, p.get("curpage"), p.get("pagesize"), 1));
            }
            case "homedecapi.decAsk.getdecSupervisionAskInfoByPageApp": {
                JsonObject q = ask(p.get("tid"));
                q.addProperty("views", i(q, "views") + 1);
                JsonObject users = new JsonObject();
                JsonArray answers = new JsonArray();
                person(users, s(q, "userId"));
                for (JsonObject a : objects(q, "answers")) {
                    person(users, s(a, "userId"));
                    answers.add(o("author", s(user(s(a, "userId")), "nickName"), "authorid", s(a, "userId"),
                            "content", s(a, "html"), "gmtCreated", l(a, "time")));
                }
                return o("theme_data", o("tid", l(q, "tid"), "subject", s(q, "subject"), "summary", summary(q),
                        "authorid", s(q, "userId"), "gmtCreated", l(q, "time")), "question_data",
                        o("content", s(q, "html")), "answer_data_list", answers, "usersMap", users);
            }
            case "homedecapi.decAsk.isCollection":
                return o("success", has(ask(p.get("tid")), "favs", uid));
            case "homedecapi.decAsk.operateMyfavorite":
                mark(ask(p.get("tid")), "favs", s(needUser(uid), "userid"), p.get("flag").equals("true"));
                return o("success", true);
            case "homedecapi.decAsk.postAnMessage": {
                String subject = BackendServer.decode(p.get("subject")).trim(), html = html(p.get("contentList"));
                needUser(uid);
                if (subject.isEmpty()) {
                    throw new Fail(400, "问题标题不能为空");
                }
                add("questions", o("tid", next(), "userId", uid, "subject", subject, "html", html, "time", now(),
                        "views", 0, "cateId", p.get("cateId"), "adcode", p.get("adcode"), "favs", new JsonArray(),
                        "answers", new JsonArray()));
                return o("success", "true");
            }
            case "homedecapi.decAsk.replyAnPost": {
                JsonObject q = ask(p.get("tid"));
                needUser(uid);
                String html = html(p.get("content"));
                if (html.isEmpty()) {
                    throw new Fail(400, "内容不能为空");
                }
                arr(q, "answers").add(o("userId", uid, "html", html, "time", now()));
                return o("success", "true");
            }
            case "decjyyapi.decbanner.findByAvailable": {
                JsonArray data = new JsonArray();
                for (JsonElement url : db.getAsJsonArray("banners")) {
                    data.add(o("imageUrl", url));
                }
                return o("data", data);
            }
            case "decjyyapi.decSearchWord.findAllWord": {
                JsonArray data = new JsonArray();
                for (JsonElement word : db.getAsJsonArray("hotWords")) {
                    data.add(o("wordName", word));
                }
                return o("data", data);
            }
            default:
                return null;
        }
    }

    /** The forum's reply call (POST /reply/sub): a top-level comment on an activity's thread. */
    static JsonObject submitReply(Map<String, String> p) {
        JsonObject c = find("contents", "contentid", p.get("tid")), u = user(p.get("userid"));
        if (c == null || u == null || p.get("content").trim().isEmpty()) {
            return o("code", 1, "msg", c == null ? "帖子不存在" : u == null ? "请先登录" : "内容不能为空");
        }
        addComment(s(c, "contentid"), s(u, "userid"), p.get("content"));
        return o("code", 0, "msg", "回复成功");
    }

    static JsonObject content(String id) {
        JsonObject c = find("contents", "contentid", id);
        if (c == null) {
            throw new Fail(404, "内容不存在");
        }
        return c;
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        newestFirst(list, "time");
        return list;
    }

    /** The published contents whose tag is one of tags (comma-separated) and whose text holds the keyword. */
    private static List<JsonObject> tagged(String tags, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sorted(all("contents"))) {
            if (Arrays.asList(tags.split(",")).contains(s(c, "tagid")) && i(c, "status") == 6
                    && contains(s(c, "title") + " " + s(c, "summary") + " " + text(s(c, "html")), keyword)) {
                list.add(c);
            }
        }
        return list;
    }

    private static List<JsonObject> items(List<JsonObject> contents, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : contents) {
            list.add(item(c, uid));
        }
        return list;
    }

    private static JsonObject collect(String uid, String contentid) {
        for (JsonObject c : where("collects", "userId", uid)) {
            if (s(c, "contentid").equals(contentid)) {
                return c;
            }
        }
        return null;
    }

    private static boolean joined(String contentid, String uid) {
        for (JsonObject su : where("signups", "tid", contentid)) {
            if (s(su, "uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** A content in a list (ArticleOrActivityBean, ArticleSearchBean, RecommendArticleBean), as seen by uid. */
    static JsonObject item(JsonObject c, String uid) {
        String id = s(c, "contentid");
        JsonObject author = user(s(c, "authorid")), kept = collect(uid, id), act = c.getAsJsonObject("act");
        return o("contentid", id, "tagid", i(c, "tagid"), "title", s(c, "title"), "summary", s(c, "summary"),
                "detailUrl", "http://news.example/" + id + ".html", "nickName", s(author, "nickName"),
                "headImage", s(author, "imgUrl"), "covers", arr(c, "covers"), "time", l(c, "time") / 1000,
                "created", l(c, "time") / 1000, "statusText", act == null ? "" : now() > l(act, "deadline") ? "已截止" : "报名中",
                "activeNum", where("signups", "tid", id).size(), "likeCount", arr(c, "likes").size(),
                "collectCount", where("collects", "contentid", id).size(), "replys", comments(id).size(),
                "isLike", has(c, "likes", uid) ? 1 : 0, "isCollect", kept == null ? 0 : 1, "collectId", s(kept, "collectId"));
    }

    /** An article's (ArticleDetailsBean) or an activity's (ActivityDetailsBean) detail, as seen by uid. */
    private static JsonObject detail(JsonObject c, String uid) {
        JsonObject d = item(c, uid), author = user(s(c, "authorid")), act = c.getAsJsonObject("act");
        JsonArray split = new JsonArray();
        String html = s(c, "html");
        int at = 0;
        for (Matcher im = IMG.matcher(html); ; at = im.end()) {
            boolean found = im.find();
            String text = text(html.substring(at, found ? im.start() : html.length()).replaceAll("</p>|<br ?/?>", "\n"));
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    split.add(o("type", "text", "value", line.trim()));
                }
            }
            if (!found) {
                break;
            }
            split.add(o("type", "image", "value", im.group(1)));
        }
        d.add("splitContent", split);
        d.addProperty("tid", l(c, "contentid"));
        d.addProperty("fid", s(c, "fid"));
        d.addProperty("cid", s(c, "cid"));
        d.addProperty("authorid", s(c, "authorid"));
        d.addProperty("authorNickName", s(author, "nickName"));
        d.addProperty("authorHeadImgUrl", s(author, "imgUrl"));
        d.addProperty("content", html);
        d.addProperty("createTime", l(c, "time"));
        d.addProperty("replies", d.get("replys").getAsInt());
        d.addProperty("isJoin", joined(s(c, "contentid"), uid) ? 1 : 0);
        d.add("imgUrls", arr(c, "covers"));
        d.add("repliesList", new JsonArray());
        if (act != null) {
            String f = "yyyy-MM-dd HH:mm";
            d.add("activityInfoData", o("tid", l(c, "contentid"), "title", s(c, "title"), "activityImgUrl", s(act, "img"),
                    "actStartTimeLong", l(act, "start"), "actStartTimeString", date(l(act, "start"), f),
                    "actEndTimeLong", l(act, "end"), "actEndTimeString", date(l(act, "end"), f),
                    "signUpDeadlineLong", l(act, "deadline"), "signUpDeadlineString", date(l(act, "deadline"), f),
                    "actLimitNum", i(act, "limit"), "isSignUp", joined(s(c, "contentid"), uid) ? 1 : 0,
                    "actDefined", s(act, "place").isEmpty() ? new JsonArray() : j(Arrays.asList(s(act, "place")))));
        }
        return d;
    }

    private static List<JsonObject> comments(String contentid) {
        return sorted(where("comments", "contentid", contentid));
    }

    private static void addComment(String contentid, String uid, String text) {
        if (text.trim().isEmpty()) {
            throw new Fail(400, "评论内容不能为空");
        }
        add("comments", o("id", next(), "contentid", contentid, "userId", uid, "content", text, "time", now(),
                "likes", new JsonArray(), "replies", new JsonArray()));
    }

    /** Adds a reply under the comment id (or under the comment holding the reply id); answers that comment. */
    private static JsonObject reply(String id, JsonObject u, String text, String target, String targetId) {
        JsonObject top = find("comments", "id", id);
        for (JsonObject c : all("comments")) {
            for (JsonObject r : objects(c, "replies")) {
                top = top == null && s(r, "id").equals(id) ? c : top;
            }
        }
        if (top == null || text.trim().isEmpty()) {
            throw new Fail(top == null ? 404 : 400, top == null ? "评论不存在" : "回复内容不能为空");
        }
        arr(top, "replies").add(o("id", next(), "userId", s(u, "userid"), "content", text, "time", now(),
                "target", target.isEmpty() ? s(user(s(top, "userId")), "nickName") : target, "targetId", targetId));
        return top;
    }

    private static String like(String commentId, String uid) {
        JsonObject c = find("comments", "id", commentId);
        return c != null && user(uid) != null && mark(c, "likes", uid, true) ? "1" : "0";
    }

    /**
     * A comment with its replies, in the keys both comment beans read: ActivityCommentBean.PostListBean
     * (posts, comment, isDianzan) and ArticleCommentBean.DataBean (id, content, likeCount, liked, replys).
     */
    private static JsonObject comment(JsonObject c, String uid) {
        JsonObject u = user(s(c, "userId"));
        JsonArray sub = new JsonArray(), replys = new JsonArray();
        for (JsonObject r : objects(c, "replies")) {
            String nick = s(user(s(r, "userId")), "nickName");
            sub.add(o("cid", l(r, "id"), "pid", l(c, "id"), "tid", l(c, "contentid"), "author", nick,
                    "authorid", s(r, "userId"), "authorname", s(r, "target"), "bereplyid", s(r, "targetId"),
                    "content", s(r, "content"), "gmtCreated", l(r, "time")));
            replys.add(o("id", s(r, "id"), "pId", s(c, "id"), "content", s(r, "content"), "ownerUserId", s(r, "userId"),
                    "ownerUserNickName", nick, "targetUserNickName", s(r, "target"), "createTime", l(r, "time")));
        }
        int likes = arr(c, "likes").size();
        return o("userId", s(c, "userId"), "nickName", s(u, "nickName"), "headImageUrl", s(u, "imgUrl"),
                "level", s(u, "level").isEmpty() ? "1" : s(u, "level"), "tel", s(u, "mobileNum"),
                "isDianzan", has(c, "likes", uid) ? 1 : 0, "comment", sub,
                "posts", o("pid", s(c, "id"), "tid", l(c, "contentid"), "author", s(u, "nickName"),
                        "authorid", s(c, "userId"), "dianzan", likes, "gmtCreated", l(c, "time"),
                        "summary", s(c, "content"), "content", s(c, "content")),
                "id", s(c, "id"), "targetId", s(c, "contentid"), "content", s(c, "content"), "avatar", s(u, "imgUrl"),
                "ownerUserId", s(c, "userId"), "ownerUserNickName", s(u, "nickName"), "createTime", l(c, "time"),
                "likeCount", likes, "liked", has(c, "likes", uid), "pId", "", "replyCount", replys.size(), "replys", replys);
    }

    static JsonObject ask(String tid) {
        JsonObject q = find("questions", "tid", tid);
        if (q == null) {
            throw new Fail(404, "问题不存在");
        }
        return q;
    }

    /** The first answer from someone other than the asker (its field, "" when none). */
    private static String answer(JsonObject q, String field) {
        for (JsonObject a : objects(q, "answers")) {
            if (!s(a, "userId").equals(s(q, "userId"))) {
                return s(a, field);
            }
        }
        return "";
    }

    private static String summary(JsonObject q) {
        String t = text(s(q, "html").replace("</p>", " "));
        return t.length() > 60 ? t.substring(0, 60) : t;
    }

    /** A question in a list (QuestionListBean, QuestionSearchBean). */
    private static JsonObject question(JsonObject q) {
        Matcher im = IMG.matcher(s(q, "html"));
        return o("tid", l(q, "tid"), "subject", s(q, "subject"), "summary", summary(q), "question_uid", s(q, "userId"),
                "answer_uid", answer(q, "userId"), "answer_content", answer(q, "html"),
                "imgString", im.find() ? im.group(1) : "", "cate_id", i(q, "cateId"), "gmt_created", l(q, "time"),
                "replies", arr(q, "answers").size(), "fakeviews", i(q, "views"), "favtimes", arr(q, "favs").size(),
                "extra", "");
    }

    private static void person(JsonObject users, String uid) {
        JsonObject u = user(uid);
        if (u != null) {
            users.add(uid, o("userId", uid, "userName", s(u, "userName"), "nickName", s(u, "nickName"),
                    "headImageUrl", s(u, "imgUrl"), "memberLevel", i(u, "level"),
                    "isSupervision", s(u, "roleSign").equals("dec:supervisor")));
        }
    }

    /**
     * The HTML of a question or follow-up from the app's content list ([{type:0, text URL-encoded once},
     * {type:2, picture URL}]), in the paragraphs the app's screens cut apart.
     */
    private static String html(String contentList) {
        StringBuilder html = new StringBuilder();
        try {
            for (JsonElement e : new JsonParser().parse(contentList).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String value = s(item, "content");
                if (i(item, "type") == 2) {
                    html.append("<p><img fromWeixin=\"2\" src=\"").append(value).append("\"></img></p>");
                } else if (!value.trim().isEmpty()) {
                    html.append("<p fromWeixin=\"0\">").append(BackendServer.decode(value).replace("&", "&amp;")
                            .replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
                }
            }
        } catch (RuntimeException e) {
            throw new Fail(400, "内容格式错误");
        }
        return html.toString();
    }
}
