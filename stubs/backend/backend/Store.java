package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in's state: the seed file (data.json) loaded into one JSON tree that the calls read
 * and change, the codes it has sent, and the helpers the calls share. Callers hold the Store.class lock.
 */
final class Store {
    static JsonObject db;
    /** Picture codes by id, and the last SMS code sent to each number. */
    static final Map<String, String> captchas = new HashMap<>(), smsCodes = new HashMap<>();
    private static final AtomicInteger lastId = new AtomicInteger(90000);

    /** A refused call: answered as {"error_response":{"code":..,"msg":..}}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static void load(String path) throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    static int next() {
        return lastId.incrementAndGet();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (s(o, field).equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    static JsonObject find(String table, String field, String value) {
        List<JsonObject> list = where(table, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    static JsonObject add(String table, JsonObject o) {
        db.getAsJsonArray(table).add(o);
        return o;
    }

    static boolean remove(String table, JsonObject o) {
        for (Iterator<JsonElement> it = db.getAsJsonArray(table).iterator(); it.hasNext(); ) {
            if (it.next() == o) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    static JsonObject user(String userid) {
        return userid.isEmpty() ? null : find("users", "userid", userid);
    }

    /** The user a changing call acts for; refused when the app sent no known user (logged out). */
    static JsonObject needUser(String userid) {
        JsonObject u = user(userid);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String field) {
        return num(s(o, field), 0);
    }

    static int i(JsonObject o, String field) {
        return (int) l(o, field);
    }

    static long num(String v, long otherwise) {
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static JsonArray arr(JsonObject o, String field) {
        if (!(o.get(field) instanceof JsonArray)) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    static List<JsonObject> objects(JsonObject o, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(o, field)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Whether a string array of o holds value. */
    static boolean has(JsonObject o, String field, String value) {
        return arr(o, field).contains(new JsonPrimitive(value));
    }

    /** Puts value into or out of a string array of o; true when that changed it. */
    static boolean mark(JsonObject o, String field, String value, boolean in) {
        if (has(o, field, value) == in) {
            return false;
        }
        if (in) {
            arr(o, field).add(value);
        } else {
            arr(o, field).remove(new JsonPrimitive(value));
        }
        return true;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], j(kv[k + 1]));
        }
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(j(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** One page of a list: page numbers start at first (1 for most lists, 0 for the message lists). */
    static JsonArray page(List<JsonObject> list, String page, String size, int first) {
        long n = Math.max(num(size, 10), 1), from = (num(page, first) - first) * n;
        JsonArray a = new JsonArray();
        for (long k = Math.max(from, 0); k < list.size() && k < from + n; k++) {
            a.add(list.get((int) k));
        }
        return a;
    }

    /** Newest first; items of one millisecond by their growing id, the later first. */
    static void newestFirst(List<JsonObject> list, String timeField) {
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, timeField)).thenComparingLong(o -> l(o, "id")).reversed());
    }

    static boolean contains(String text, String word) {
        return text.toLowerCase().contains(word.trim().toLowerCase());
    }

    static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Plain text of an HTML fragment: tags dropped, the entities the app writes turned back. */
    static String text(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&").trim();
    }

    /** A user's role entries as the site and message beans read them ({roleSign, roleName, roleHeadImg}). */
    static JsonArray roles(JsonObject u) {
        JsonArray a = new JsonArray();
        a.add(o("roleSign", s(u, "roleSign"), "roleName", s(u, "roleName").isEmpty() ? "用户" : s(u, "roleName"),
                "roleHeadImg", s(u, "imgUrl")));
        return a;
    }
}
