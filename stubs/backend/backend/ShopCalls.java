package backend;

import static backend.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's shop calls: foremen and their cases, case filters and details, contact requests
 * and the foreman's statistics, companies and marketing packages, orders, prices and deposits.
 */
final class ShopCalls {
    static JsonObject call(String m, Map<String, String> p) {
        String uid = p.get("userId");
        switch (m) {
            case "homedecapi.shop.getForemanList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject u : foremen(p.get("roleId"), "")) {
                    JsonObject shop = u.getAsJsonObject("shop");
                    list.add(o("id", "S" + s(u, "tid"), "belongUser", s(u, "userid"), "serviceProviderName", s(u, "nickName"),
                            "logoImg", s(u, "imgUrl"), "introduction", s(shop, "introduction"), "contactPhone", s(u, "mobileNum"),
                            "address", s(shop, "address"), "wordOfMouthRating", s(shop, "wordOfMouthRating"),
                            "serviceYears", i(shop, "serviceYears"), "caseNum", where("cases", "userId", s(u, "userid")).size(),
                            "browseNowCount", browsed(s(u, "userid")), "providerType", i(shop, "providerType")));
                }
                return o("data", page(list, p.get("curPage"), p.get("pageSize"), 1));
            }
            case "homedecapi.shop.findDesignerOrForemanByNameSearch": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject u : foremen(p.get("roleId"), p.get("keyWord"))) {
                    JsonObject shop = u.getAsJsonObject("shop");
                    list.add(o("userId", s(u, "userid"), "userName", s(u, "nickName"), "userImgUrl", s(u, "imgUrl"),
                            "wordOfMouthRating", s(shop, "wordOfMouthRating"), "introduction", s(shop, "introduction")));
                }
                return o("searchUserList", page(list, p.get("startNo"), p.get("pageSize"), 1));
            }
            case "homedecapi.shop.getIntroduction":
                return o("data", s(foreman(p.get("belongUser")).getAsJsonObject("shop"), "introduction"));
            case "homedecapi.shop.updateIntroduction":
                foreman(p.get("belongUser")).getAsJsonObject("shop").addProperty("introduction", p.get("introduction"));
                return o("info", "success");
            case "homedecapi.decCase.getAnliSopData":
                return db.getAsJsonObject("caseFilters");
            case "homedecapi.decCase.getAnliListData": {
                List<JsonObject> list = new ArrayList<>();
                String[] area = (p.get("decArea").isEmpty() ? "0-" : p.get("decArea")).split("-", -1);
                for (JsonObject c : cases()) {
                    if ((p.get("juYangYangStyle").isEmpty() || s(c, "designStyle").equals(p.get("juYangYangStyle")))
                            && (p.get("houseTypeId").isEmpty() || s(c, "houseTypeId").equals(p.get("houseTypeId")))
                            && i(c, "decArea") >= num(area[0], 0) && i(c, "decArea") < num(area[1], Long.MAX_VALUE)
                            && (p.get("decVideo").isEmpty() || p.get("decVideo").equals(arr(c, "video").size() > 0 ? "1" : "0"))) {
                        list.add(item(c));
                    }
                }
                return o("decCaseList", page(list, p.get("pageNum"), p.get("pageSize"), 1));
            }
            case "homedecapi.decCase.getCaseListByUser": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : cases()) {
                    if (uid.isEmpty() || s(c, "userId").equals(uid)) {
                        list.add(item(c));
                    }
                }
                return o("decCaseList", page(list, p.get("pageNum"), p.get("pageSize"), 1));
            }
            case "homedecapi.admin.decCase.getDecCaseData": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : cases()) {
                    if (contains(s(c, "caseName"), p.get("caseName"))
                            && (p.get("caseStatus").isEmpty() || s(c, "caseStatus").equals(p.get("caseStatus")))) {
                        list.add(item(c));
                    }
                }
                return o("caseList", page(list, p.get("pageNum"), p.get("pageSize"), 1));
            }
            case "homedecapi.decCase.getCaseDetail": {
                JsonObject c = find("cases", "id", p.get("caseId"));
                if (c == null) {
                    throw new Fail(404, "案例不存在");
                }
                c.addProperty("browseNum", i(c, "browseNum") + 1);
                JsonObject u = user(s(c, "userId")), decCase = item(c);
                decCase.addProperty("price", s(c, "price"));
                decCase.addProperty("video", arr(c, "video").size() == 0 ? "" : arr(c, "video").toString());
                JsonArray styles = new JsonArray();
                for (JsonObject style : objects(db.getAsJsonObject("caseFilters"), "designStyleNodeList")) {
                    if (!s(style, "dictItemCode").isEmpty()) {
                        styles.add(style);
                    }
                }
                return o("data", o("decCaseVOResponse", o("decCase", decCase), "decShopInfo", o("userId", s(u, "userid"),
                        "userName", s(u, "nickName"), "userImgUrl", s(u, "imgUrl"), "contactPhone", s(u, "mobileNum"),
                        "wordOfMouthRating", s(u.getAsJsonObject("shop"), "wordOfMouthRating")), "sopDesignStyleList", styles,
                        "decCaseHomeDesignList", arr(c, "homeDesign"), "decCaseConstructionList", arr(c, "construction")));
            }
            case "homedecapi.decContactForeman.add": {
                JsonObject foreman = foreman(p.get("belongUser"));
                if (p.get("userName").trim().isEmpty() || !p.get("userPhone").matches("1\\d{10}")) {
                    throw new Fail(400, "请填写姓名和正确的手机号");
                }
                add("contacts", o("id", String.valueOf(next()), "userName", p.get("userName").trim(), "userPhone",
                        p.get("userPhone"), "userAddress", p.get("userAddress"), "belongUser", s(foreman, "userid"),
                        "userId", uid, "gmtCreated", now()));
                return o("info", "success");
            }
            case "homedecapi.decContactForeman.getByUserId": {
                List<JsonObject> list = new ArrayList<>();
                List<JsonObject> contacts = where("contacts", "belongUser", uid);
                newestFirst(contacts, "gmtCreated");
                for (JsonObject c : contacts) {
                    JsonObject v = c.deepCopy();
                    v.addProperty("userImgurl", s(user(s(c, "userId")), "imgUrl"));
                    list.add(v);
                }
                return o("data", o("list", page(list, p.get("curPage"), p.get("pageSize"), 1), "total", list.size()));
            }
            case "homedecapi.decContactForeman.delete": {
                JsonObject c = find("contacts", "id", p.get("id"));
                return o("info", c != null && remove("contacts", c) ? "success" : "fail");
            }
            case "homedecapi.decContactForeman.type":
                return o("data", String.valueOf(where("contacts", "belongUser", uid).size()));
            case "homedecapi.decContactForeman.getDataStatistics": {
                JsonObject top = null;
                for (JsonObject c : where("cases", "userId", uid)) {
                    top = top == null || i(c, "browseNum") > i(top, "browseNum") ? c : top;
                }
                JsonObject decCase = top == null ? o("id", "") : item(top);
                if (top != null) {
                    decCase.addProperty("browseNum", i(top, "browseNum"));
                    decCase.addProperty("price", s(top, "price"));
                    decCase.addProperty("score", Math.round(decCase.get("score").getAsDouble())); // CaseDataStatisticsBean: an int
                }
                return o("userContact", where("contacts", "belongUser", uid).size(), "browseNowCount", browsed(uid),
                        "decCase", decCase);
            }
            case "homedecapi.file.getJson":
                return o("data", o("banners", db.get("companyBanners"), "companys", db.get("companies")));
            case "homedecapi.file.getJson2":
                return o("data", o("companys", db.get("marketing")));
            case "homedecapi.decOrder.insertDecOrder": {
                boolean ok = db.getAsJsonObject("companies").has(p.get("decShopId")) && !p.get("userName").trim().isEmpty()
                        && p.get("phoneNumber").matches("1\\d{10}");
                if (ok) {
                    add("orders", o("id", next(), "decShopId", p.get("decShopId"), "orderType", p.get("orderType"),
                            "phoneNumber", p.get("phoneNumber"), "userName", p.get("userName").trim(),
                            "promoterPhone", p.get("promoterPhone"), "time", now()));
                }
                return o("success", ok);
            }
            case "homedecapi.decOrder.getOrderPrice":
                return o("data", db.get("prices"));
            case "homedecapi.decOrder.insertCapitalDeposit":
                if (p.get("userName").trim().isEmpty() || !p.get("phoneNumber").matches("1\\d{10}")) {
                    return o("code", 400, "msg", "请填写姓名和正确的手机号");
                }
                add("deposits", o("id", next(), "userName", p.get("userName").trim(), "phoneNumber", p.get("phoneNumber"),
                        "userId", uid, "time", now()));
                return o("code", 200, "msg", "提交成功");
            default:
                return null;
        }
    }

    /** The shops' users of the role asked for (its sign, such as dec_foreman) whose name holds the keyword. */
    private static List<JsonObject> foremen(String role, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : all("users")) {
            if (u.has("shop") && s(u, "roleSign").replace(':', '_').equals(role)
                    && contains(s(u, "nickName") + " " + s(u, "userName"), keyword)) {
                list.add(u);
            }
        }
        return list;
    }

    private static JsonObject foreman(String userid) {
        JsonObject u = user(userid);
        if (u == null || !u.has("shop")) {
            throw new Fail(404, "工长不存在");
        }
        return u;
    }

    private static List<JsonObject> cases() {
        List<JsonObject> list = all("cases");
        newestFirst(list, "time");
        return list;
    }

    private static int browsed(String userid) {
        int n = 0;
        for (JsonObject c : where("cases", "userId", userid)) {
            n += i(c, "browseNum");
        }
        return n;
    }

    /** A case in a list, in the keys CaseBean, AllCaseBean and CaseSearchBean read. */
    private static JsonObject item(JsonObject c) {
        JsonObject u = user(s(c, "userId"));
        String rating = s(u.getAsJsonObject("shop"), "wordOfMouthRating");
        return o("id", s(c, "id"), "caseId", s(c, "id"), "caseName", s(c, "caseName"), "coverImgOrigin", s(c, "coverImgOrigin"),
                "houseTypeId", s(c, "houseTypeId"), "houseTypeName", s(c, "houseTypeName"), "designStyle", s(c, "designStyle"),
                "decArea", i(c, "decArea"), "price", i(c, "price"), "decMode", s(c, "decMode"), "score", rating.isEmpty() ? 0 : Double.parseDouble(rating),
                "caseIntroduction", s(c, "caseIntroduction"), "userId", s(c, "userId"), "userName", s(u, "nickName"),
                "userImgUrl", s(u, "imgUrl"), "wordOfMouthRating", rating, "caseStatus", i(c, "caseStatus"));
    }
}
