/*
 * Dispatches account calls by method name m with request parameters p, reading and changing the
 * users, captchas and smsCodes held in Store; failures are thrown as Fail with a status and
 * message, and an unknown name returns null. The calls depend on one another in order: a picture
 * code from identifycode must be spent by sendcode, which issues an SMS code that a later mobile
 * login, register, reset or rebind consumes through checkSms, and each login issues a new token
 * through view.
 */
package backend;

import static backend.Store.*;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/** The backend stand-in's account calls: anonymous id, picture and SMS codes, log-in, register, reset, profile. */
final class AccountCalls {
    static JsonObject call(String m, Map<String, String> p) {
        switch (m) {
            case "ucaction.anonymous.create.anonymousID":
                return o("data", o("userid", "anon" + next()));
            case "ucaction.create.identifycode": {
                String id = "pc" + next(), code = String.format("%04d", BackendServer.random.nextInt(10000));
                captchas.put(id, code);
                return o("data", o("id", id, "imgUrl", BackendServer.captcha(code)));
            }
            case "ucaction.user.userid.decode": {
                JsonObject u = user(p.get("id"));
                if (u == null) {
                    throw new Fail(404, "用户不存在");
                }
                return o("tid", s(u, "tid"));
            }
            case "picgif.oauth.sms.sendcode": {
                String mobile = p.get("mobile"), drawn = captchas.remove(p.get("codeId"));
                if (!mobile.matches("1\\d{10}")) {
                    throw new Fail(400, "手机号码格式不正确");
                }
                if (drawn == null || !drawn.equalsIgnoreCase(p.get("code").trim())) {
                    throw new Fail(400, "图形验证码错误");
                }
                String sms = String.format("%06d", BackendServer.random.nextInt(1000000));
                smsCodes.put(mobile, sms);
                System.out.println("[backend] SMS to " + mobile + ": 验证码 " + sms);
                return o("code", "200", "msg", "短信已发送");
            }
            case "ucaction.user.checkusername":
                if (byName(p.get("loginName")) != null) {
                    throw new Fail(409, "该用户名已被注册");
                }
                return o("msg", "用户名可用");
            case "ucaction.login.mobile.login": {
                JsonObject u = find("users", "mobileNum", p.get("mobileNum"));
                if (u == null || p.get("mobileNum").isEmpty()) {
                    throw new Fail(404, "该手机号未注册");
                }
                checkSms(p.get("mobileNum"), p.get("verifyCode"));
                return o("data", view(u), "is_passed", 1);
            }
            case "ucaction.login.normal.login": {
                JsonObject u = byName(p.get("loginName"));
                if (u == null || !s(u, "password").equals(p.get("userPasswd"))) {
                    throw new Fail(401, "用户名或密码错误");
                }
                return o("data", view(u), "is_passed", s(u, "mobileNum").isEmpty() ? 0 : 1);
            }
            case "ucaction.user.adduserbymobile": {
                String name = p.get("loginName").trim(), mobile = p.get("mobileNum");
                if (name.isEmpty()) {
                    throw new Fail(400, "用户名不能为空");
                } else if (byName(name) != null) {
                    throw new Fail(409, "该用户名已被注册");
                } else if (find("users", "mobileNum", mobile) != null) {
                    throw new Fail(409, "该手机号已被注册");
                } else if (p.get("userPasswd").length() < 6) {
                    throw new Fail(400, "密码至少6位");
                }
                checkSms(mobile, p.get("verifyCode"));
                int tid = next();
                add("users", o("userid", "U" + tid, "tid", tid, "userName", name, "password", p.get("userPasswd"),
                        "mobileNum", mobile, "nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                        "imgUrl", "", "sex", "", "birthday", "", "createTime", date(now(), "yyyy-MM-dd HH:mm:ss")));
                return o("data", o("msg", "注册成功", "userid", "U" + tid));
            }
            case "ucaction.inter.app.reset.passwd": {
                JsonObject u = find("users", "mobileNum", p.get("mobileNum"));
                if (u == null || p.get("mobileNum").isEmpty()) {
                    throw new Fail(404, "该手机号未注册");
                } else if (p.get("passwd").length() < 6) {
                    throw new Fail(400, "密码至少6位");
                }
                checkSms(p.get("mobileNum"), p.get("verify"));
                u.addProperty("password", p.get("passwd"));
                return o("data", "密码重置成功");
            }
            case "ucaction.user.phone.rebind": {
                JsonObject u = needUser(p.get("userid")), other = find("users", "mobileNum", p.get("phone"));
                if (other != null && other != u) {
                    throw new Fail(409, "该手机号已绑定其他账号");
                }
                checkSms(p.get("phone"), p.get("securityCode"));
                u.addProperty("mobileNum", p.get("phone"));
                return o("data", "手机号绑定成功");
            }
            case "ucaction.user.modifyuserinfo": {
                JsonObject u = needUser(p.get("userid")), other = byName(p.get("userName"));
                if (other != null && other != u) {
                    throw new Fail(409, "该用户名已被使用");
                }
                for (String key : new String[]{"nickName", "userName", "birthday", "sex"}) {
                    if (p.containsKey(key)) {
                        u.addProperty(key, p.get(key));
                    }
                }
                return o("data", o("msg", "修改成功"));
            }
            case "ucaction.user.getuserinfobyid": {
                JsonObject u = user(p.get("userid"));
                if (u == null) {
                    throw new Fail(404, "用户不存在");
                }
                return o("data", o("userid", s(u, "userid"), "nickName", s(u, "nickName"), "imgUrl", s(u, "imgUrl")));
            }
            case "decjyyapi.decuser.findByUserId": {
                JsonObject u = user(p.get("userId"));
                return u == null || s(u, "roleSign").isEmpty() ? o() : o("data", o("decRoleSet", roles(u)));
            }
            case "homedecapi.decUser.checkUser": {
                JsonObject u = find("users", "mobileNum", p.get("userTel"));
                JsonObject promoter = u == null || p.get("userTel").isEmpty() ? null : u.getAsJsonObject("promoter");
                return o("id", s(promoter, "id"), "type", i(promoter, "type"));
            }
            default:
                return null;
        }
    }

    /** The user a log-in name names: the user name or the bound phone number. */
    static JsonObject byName(String name) {
        if (name.trim().isEmpty()) {
            return null;
        }
        JsonObject u = find("users", "userName", name.trim());
        return u != null ? u : find("users", "mobileNum", name.trim());
    }

    /** Checks the SMS code last sent to mobile; a code is good for one use. */
    static void checkSms(String mobile, String code) {
        if (code.isEmpty() || !code.trim().equals(smsCodes.get(mobile))) {
            throw new Fail(400, "短信验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /** The user as the log-in answers it (UserBean's keys), with a fresh token. */
    static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String hidden : new String[]{"password", "shop", "promoter"}) {
            v.remove(hidden);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        v.addProperty("token", token);
        v.addProperty("userTokenId", s(u, "tid") + "-" + token.substring(0, 8));
        v.addProperty("avatarUrl", s(u, "imgUrl"));
        v.addProperty("isPassed", s(u, "mobileNum").isEmpty() ? 0 : 1);
        return v;
    }
}
