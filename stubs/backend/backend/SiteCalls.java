package backend;

import static backend.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's site calls: sites with their members and cameras, regions, cameras in stock,
 * camera tokens and cloud videos, site comments, and the messages with their unread state.
 */
final class SiteCalls {
    static JsonObject call(String m, Map<String, String> p) {
        String uid = p.get("userId");
        switch (m) {
            case "decjyyapi.decSite.findDecSite": {
                JsonArray data = new JsonArray();
                for (JsonObject site : sites(uid)) {
                    if (contains(s(site, "address"), p.get("address")) && data.size() < num(p.get("size"), 100)) {
                        data.add(site(site));
                    }
                }
                return o("data", data);
            }
            case "decjyyapi.decSite.getRegion": {
                JsonArray data = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("regions")) {
                    JsonArray r = e.getAsJsonArray();
                    if (r.get(1).getAsString().equals(p.get("parentId"))) {
                        data.add(o("id", r.get(0).getAsInt(), "name", r.get(2).getAsString()));
                    }
                }
                return o("data", data);
            }
            case "decjyyapi.decuser.findAll": {
                JsonArray data = new JsonArray();
                for (JsonObject u : where("users", "roleId", p.get("roleId"))) {
                    if (s(u, "mobileNum").contains(p.get("phone").trim()) && !s(u, "userid").equals(p.get("loginUserId"))) {
                        data.add(o("userId", s(u, "userid"), "username", s(u, "nickName"), "phone", s(u, "mobileNum")));
                    }
                }
                return o("data", data);
            }
            case "decjyyapi.decCamera.findDecCamera": {
                JsonArray data = new JsonArray();
                for (JsonObject c : where("cameras", "siteId", "0")) {
                    if (contains(s(c, "deviceNumber"), p.get("deviceNumber"))) {
                        data.add(o("id", i(c, "id"), "deviceNumber", s(c, "deviceNumber"), "deviceType", s(c, "deviceType")));
                    }
                }
                return o("data", data);
            }
            case "decjyyapi.decCamera.addDecCamera": {
                String sn = p.get("deviceNumber").trim().toUpperCase();
                needUser(uid);
                if (!sn.matches("[A-Z0-9]{6,20}") || p.get("verificationCode").trim().isEmpty()) {
                    throw new Fail(400, "请填写正确的设备序列号和验证码");
                } else if (find("cameras", "deviceNumber", sn) != null) {
                    throw new Fail(409, "该设备已入库");
                }
                add("cameras", o("id", next(), "deviceNumber", sn, "verificationCode", p.get("verificationCode").trim(),
                        "deviceType", p.get("deviceType"), "label", "", "siteId", 0, "userId", uid));
                return o("code", "200", "msg", "入库成功");
            }
            case "decjyyapi.decSite.bindSiteAndUserAndCamera": {
                needUser(uid);
                List<JsonObject> cameras = new ArrayList<>();
                List<String> members = new ArrayList<>(Collections.singletonList(uid));
                for (String id : p.get("cameraIds").split(",")) {
                    JsonObject c = find("cameras", "id", id.trim());
                    if (c != null && i(c, "siteId") == 0) {
                        cameras.add(c);
                    } else if (!id.trim().isEmpty()) {
                        return o("code", "400", "msg", "设备" + id + "不可用");
                    }
                }
                for (String id : p.get("userIds").split(",")) {
                    if (user(id.trim()) != null && !members.contains(id.trim())) {
                        members.add(id.trim());
                    } else if (!id.trim().isEmpty() && user(id.trim()) == null) {
                        return o("code", "400", "msg", "用户" + id + "不存在");
                    }
                }
                if (p.get("address").trim().isEmpty()) {
                    return o("code", "400", "msg", "地址不能为空");
                }
                int id = next();
                add("sites", o("id", id, "address", p.get("address").trim(), "siteStatus", num(p.get("siteStatus"), 0),
                        "provinceCode", p.get("provinceCode"), "provinceName", p.get("provinceName"),
                        "cityCode", p.get("cityCode"), "cityName", p.get("cityName"), "districtCode", p.get("districtCode"),
                        "districtName", p.get("districtName"), "userIds", members, "creator", uid));
                for (JsonObject c : cameras) {
                    c.addProperty("siteId", id);
                }
                return o("code", "200", "msg", "保存成功", "data", o("id", id));
            }
            case "decjyyapi.decys.getYsToken":
                return o("accessToken", "ys." + Integer.toHexString((s(needUser(uid), "userid") + now() / 86400000).hashCode())
                        + Long.toHexString(now()), "expireTime", now() + 7 * 86400000L);
            case "decjyyapi.video.findBySiteId": {
                List<JsonObject> videos = where("videos", "siteId", p.get("siteId"));
                newestFirst(videos, "createTime");
                JsonArray data = new JsonArray();
                for (JsonObject v : videos) {
                    data.add(o("serialNumber", s(v, "serialNumber"), "createTime", l(v, "createTime")));
                }
                return o("code", 200, "data", data);
            }
            case "decjyyapi.decMsg.findByNewMsg":
            case "decjyyapi.decMsg.findBySiteId": {
                List<JsonObject> list = where("siteComments", "siteId", p.get("siteId"));
                newestFirst(list, "createTime");
                JsonArray comments = new JsonArray(), users = new JsonArray();
                List<String> seen = new ArrayList<>();
                long before = m.endsWith("findBySiteId") ? num(p.get("lastData"), Long.MAX_VALUE) : Long.MAX_VALUE;
                for (JsonObject c : list) {
                    if (l(c, "id") < before && comments.size() < 10) {
                        mark(c, "readBy", uid, true);
                        comments.add(o("id", i(c, "id"), "userId", s(c, "userId"), "businessType", i(c, "businessType"),
                                "title", s(c, "title"), "content", s(c, "content"), "contentid", s(c, "contentid"),
                                "imageList", s(c, "imageList"), "createTime", l(c, "createTime")));
                        JsonObject u = user(s(c, "userId"));
                        if (!seen.contains(s(c, "userId"))) {
                            seen.add(s(c, "userId"));
                            users.add(o("userId", s(c, "userId"), "nickName", s(u, "nickName"), "decRoleSet", roles(u)));
                        }
                    }
                }
                return o("data", o("decSiteComment", comments, "userInfo", users));
            }
            case "decjyyapi.decMsg.addSiteComment": {
                JsonObject u = needUser(uid), site = find("sites", "id", p.get("decSiteId"));
                if (site == null || !sites(uid).contains(site)) {
                    throw new Fail(403, "您不是该工地的成员");
                } else if (p.get("content").trim().isEmpty()) {
                    throw new Fail(400, "留言内容不能为空");
                }
                add("siteComments", o("id", next(), "siteId", i(site, "id"), "userId", s(u, "userid"),
                        "businessType", num(p.get("businessType"), 1), "title", "", "content", p.get("content"),
                        "contentid", "", "imageList", "", "createTime", now(), "readBy", Collections.singletonList(uid)));
                return o("code", 200, "msg", "留言成功");
            }
            case "decjyyapi.decMsg.getMessageAndCommentList":
                return o("data", page(inbox(uid), p.get("page"), "10", 0));
            case "decjyyapi.decMsg.getMessageAndComment": {
                List<JsonObject> latest = inbox(uid);
                latest = new ArrayList<>(latest.subList(0, Math.min(10, latest.size())));
                Collections.reverse(latest);
                return o("data", j(latest));
            }
            case "decjyyapi.decMsg.getMsgCountUnread": {
                int unread = 0;
                for (JsonObject item : inbox(uid)) {
                    unread += i(item, "msgState") == 0 ? 1 : 0;
                }
                return o("data", String.valueOf(unread));
            }
            case "decjyyapi.decMsg.updateAllMsgStatus": {
                int changed = 0;
                for (JsonObject msg : where("messages", "userId", uid)) {
                    changed += i(msg, "msgState") == 0 ? 1 : 0;
                    msg.addProperty("msgState", 1);
                }
                for (JsonObject site : sites(uid)) {
                    for (JsonObject c : where("siteComments", "siteId", s(site, "id"))) {
                        changed += !s(c, "userId").equals(uid) && mark(c, "readBy", uid, true) ? 1 : 0;
                    }
                }
                return o("data", changed);
            }
            case "decjyyapi.decMsg.getUserMessage": {
                List<JsonObject> days = new ArrayList<>();
                List<JsonObject> mine = where("messages", "userId", uid);
                newestFirst(mine, "sendTime");
                for (JsonObject msg : mine) {
                    long day = day(l(msg, "sendTime"));
                    JsonObject last = days.isEmpty() ? null : days.get(days.size() - 1);
                    if (last == null || l(last, "sendTime") != day) {
                        days.add(last = o("sendTime", day, "title", s(msg, "title"), "content", s(msg, "content"),
                                "count", 0, "unread", 0));
                    }
                    last.addProperty("count", i(last, "count") + 1);
                    last.addProperty("unread", i(last, "unread") + (i(msg, "msgState") == 0 ? 1 : 0));
                }
                return o("data", page(days, p.get("page"), "10", 0));
            }
            case "decjyyapi.decMsg.getUserMessageOneDay": {
                long day = day(p.get("sendTime"));
                List<JsonObject> mine = where("messages", "userId", uid);
                newestFirst(mine, "sendTime");
                JsonArray data = new JsonArray();
                for (JsonObject msg : mine) {
                    if (day(l(msg, "sendTime")) == day) {
                        msg.addProperty("msgState", 1);
                        data.add(o("title", s(msg, "title"), "content", s(msg, "content"), "imageList", s(msg, "imageList"),
                                "siteDesc", s(find("sites", "id", s(msg, "siteId")), "address"),
                                "sendTime", l(msg, "sendTime")));
                    }
                }
                return o("data", data);
            }
            default:
                return null;
        }
    }

    /** The sites a user sees: all for a company or an admin, else those the user belongs to; newest first. */
    static List<JsonObject> sites(String uid) {
        JsonObject u = user(uid);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject site : all("sites")) {
            if (u != null && (s(u, "roleSign").matches("dec:company|dec:admin") || has(site, "userIds", uid))) {
                list.add(site);
            }
        }
        newestFirst(list, "id");
        return list;
    }

    /** A site as SiteBean reads it, with its cameras and members. */
    private static JsonObject site(JsonObject site) {
        JsonArray cameras = new JsonArray(), members = new JsonArray();
        for (JsonObject c : where("cameras", "siteId", s(site, "id"))) {
            cameras.add(o("id", i(c, "id"), "deviceNumber", s(c, "deviceNumber"), "deviceType", s(c, "deviceType"),
                    "imageUrl", "http://static.homesite.example/img/cam-" + s(c, "deviceNumber") + ".png",
                    "label", s(c, "label").isEmpty() ? "监控" + s(c, "id") : s(c, "label")));
        }
        for (JsonElement id : arr(site, "userIds")) {
            JsonObject u = user(id.getAsString());
            members.add(o("userId", id, "username", s(u, "nickName"), "phone", s(u, "mobileNum"), "decRoleSet", roles(u)));
        }
        return o("id", i(site, "id"), "address", s(site, "address"), "provinceName", s(site, "provinceName"),
                "cityName", s(site, "cityName"), "districtName", s(site, "districtName"),
                "siteStatus", i(site, "siteStatus"), "decCameraSet", cameras, "decUserSet", members);
    }

    /**
     * A user's messages (MessageAndCommentListBean), newest first: the messages sent to the user, and the
     * comments others left on the user's sites, each with its read state (msgState and status, 0 unread).
     */
    private static List<JsonObject> inbox(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject msg : where("messages", "userId", uid)) {
            list.add(o("id", i(msg, "id"), "decSiteId", i(msg, "siteId"), "businessType", i(msg, "businessType"), "title", s(msg, "title"),
                    "content", s(msg, "content"), "imageList", s(msg, "imageList"), "createTime", l(msg, "sendTime"),
                    "msgState", i(msg, "msgState"), "status", i(msg, "msgState")));
        }
        for (JsonObject site : sites(uid)) {
            for (JsonObject c : where("siteComments", "siteId", s(site, "id"))) {
                if (!s(c, "userId").equals(uid)) {
                    int read = has(c, "readBy", uid) ? 1 : 0;
                    list.add(o("id", i(c, "id"), "decSiteId", i(site, "id"), "businessType", i(c, "businessType"), "title", s(c, "title"),
                            "content", s(c, "content"), "imageList", s(c, "imageList"), "createTime", l(c, "createTime"),
                            "msgState", read, "status", read, "decUser", o("username", s(user(s(c, "userId")), "nickName"))));
                }
            }
        }
        newestFirst(list, "createTime");
        return list;
    }

    private static long day(long millis) {
        return day(date(millis, "yyyy-MM-dd"));
    }

    /** The start of a day given as milliseconds or as yyyy-MM-dd. */
    private static long day(String when) {
        try {
            return when.matches("\\d{9,}") ? day(Long.parseLong(when))
                    : new SimpleDateFormat("yyyy-MM-dd").parse(when.trim()).getTime();
        } catch (ParseException e) {
            throw new Fail(400, "日期格式错误");
        }
    }
}
