/*
 * Every request goes through serve, which merges the decoded query and the request body into one
 * map whose missing keys read as "". A multipart body adds its file parts by field name; any other
 * body is split only before the keys POST_KEY lists, so an unencoded & inside a value survives.
 * The API paths run call under a lock on Store.class, and call tries each call class in turn until
 * one returns non-null. The answer is wrapped under the method name minus its first segment, with
 * dots turned to underscores and _response added (cmsapi.admin.jyyCollect gives
 * admin_jyyCollect_response). A Store.Fail becomes error_response with a 200 status, while any
 * other runtime exception becomes a plain-text 500.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's backend, for the tests and the start run: the real servers under the
 * `.example` hosts can't be had. It answers every call the app's clients make (ApiClient,
 * JyyApiClient, DecApiClient, OrderPriceApi) on 127.0.0.1:80 (the JVM setting
 * -Djdk.net.hosts.file=stubs/backend/hosts points those hosts here),
 * dispatching on the path and the `method` parameter. Its state lives in memory, seeded from
 * stubs/backend/data.json (Store); the calls are in AccountCalls, ContentCalls, SiteCalls and
 * ShopCalls. Besides the API it serves the uploaded files, the pictures its data points at, the
 * upgrade XML with its APK and the agreement page. Three admin paths stand in for what a person
 * would see or do: /admin/sms?mobile= (the last SMS code sent to that number), /admin/captcha?id=
 * (the code drawn in a picture code) and /admin/version?v= (the version the upgrade XML offers).
 * System properties: backend.port (80), backend.data (stubs/backend/data.json), backend.version.
 */
public class BackendServer {
    private static HttpServer server;
    /** The version the upgrade XML offers; the app's own versionName by default, so no update is forced. */
    static volatile String version = System.getProperty("backend.version", "1.3.5");
    /** Uploaded files by name, served back under /files/. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final Map<String, byte[]> pictures = new HashMap<>();
    static final Random random = new Random();
    /** The POST bodies are sent unencoded, so they are split only before these keys. */
    private static final Pattern POST_KEY = Pattern.compile("&(?=(?:method|timestamp|v|userid|userId|nickName|userName"
            + "|birthday|sex|title|content|tags|cateId|subject|adcode|contentList|tid|fid|loginFlag)=)");

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("backend stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void startOnce() {
        if (server != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        try {
            Store.load(System.getProperty("backend.data", "stubs/backend/data.json"));
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"),
                    Integer.parseInt(System.getProperty("backend.port", "80")));
            HttpServer s = null;
            // Another run on this machine may hold the port for a while: wait up to 15 minutes for it.
            for (int tries = 0; s == null; tries++) {
                try {
                    s = HttpServer.create(address, 50);
                } catch (java.net.BindException e) {
                    if (tries >= 4500) {
                        throw e;
                    }
                    Thread.sleep(200);
                }
            }
            s.createContext("/", BackendServer::serve);
            s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> p = query(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = read(ex.getRequestBody());
            Map<String, byte[]> parts = new HashMap<>();
            if (type.startsWith("multipart/")) {
                multipart(body, type, p, parts);
            } else if (body.length > 0) {
                for (String pair : POST_KEY.split(new String(body, StandardCharsets.UTF_8))) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        p.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
            if (path.equals("/router/rest") || path.equals("/sec")) {
                String m = p.get("method");
                JsonObject answer = new JsonObject();
                try {
                    JsonObject w;
                    synchronized (Store.class) {
                        w = call(m, p);
                    }
                    if (m.equals("decjyyapi.video.findBySiteId")) {
                        answer = w;
                    } else {
                        answer.add(m.substring(m.indexOf('.') + 1).replace('.', '_') + "_response", w);
                    }
                } catch (Store.Fail f) {
                    answer.add("error_response", Store.o("code", f.code, "msg", f.getMessage()));
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/reply/sub")) {
                JsonObject answer;
                synchronized (Store.class) {
                    answer = ContentCalls.submitReply(p);
                }
                json(ex, answer);
            } else if (path.equals("/ucaction/ucaction.inter.img.upload")) {
                JsonObject answer;
                synchronized (Store.class) {
                    JsonObject user = Store.user(p.get("userid"));
                    if (user == null || !parts.containsKey("image")) {
                        answer = Store.o("code", "0", "msg", user == null ? "用户不存在" : "没有收到图片");
                    } else {
                        String url = keep(ex, p.get("image"), parts.get("image"));
                        user.addProperty("imgUrl", url);
                        user.addProperty("avatarUrl", url);
                        answer = Store.o("code", "200", "m_source", url);
                    }
                }
                json(ex, answer);
            } else if (path.equals("/upload/image")) {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                    list.add(keep(ex, p.get(part.getKey()), part.getValue()));
                }
                json(ex, Store.o("imgList", list));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", files.get(path.substring(7)));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", picture(path.substring(5)));
            } else if (path.equals("/jyy_upload/jyy_upgrade.xml")) {
                String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<appInfo>\n  <version>" + version
                        + "</version>\n  <downloadUrl>http://static.homesite.example/jyy_upload/jyy_" + version
                        + ".apk</downloadUrl>\n  <desc>居洋洋 " + version + "：修复已知问题，提升稳定性。</desc>\n</appInfo>\n";
                send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/jyy_upload/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.equals("/protocol")) {
                send(ex, 200, "text/html; charset=utf-8", Store.s(Store.db, "agreement").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/admin/")) {
                json(ex, admin(path.substring(7), p));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject call(String m, Map<String, String> p) {
        if (m.isEmpty()) {
            throw new Store.Fail(400, "缺少method参数");
        }
        JsonObject w = AccountCalls.call(m, p);
        if (w == null) {
            w = ContentCalls.call(m, p);
        }
        if (w == null) {
            w = SiteCalls.call(m, p);
        }
        if (w == null) {
            w = ShopCalls.call(m, p);
        }
        if (w == null) {
            throw new Store.Fail(404, "未知的接口：" + m);
        }
        return w;
    }

    private static JsonObject admin(String what, Map<String, String> p) {
        synchronized (Store.class) {
            if (what.equals("sms")) {
                return Store.o("mobile", p.get("mobile"), "code", Store.smsCodes.get(p.get("mobile")));
            } else if (what.equals("captcha")) {
                return Store.o("id", p.get("id"), "code", Store.captchas.get(p.get("id")));
            } else if (what.equals("version")) {
                if (!p.get("v").isEmpty()) {
                    version = p.get("v");
                }
                return Store.o("version", version);
            }
        }
        throw new IllegalArgumentException("unknown admin call " + what);
    }

    /** Keeps an uploaded file and answers the address it is served at, on the host it came to. */
    private static String keep(HttpExchange ex, String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String name = "up" + Store.next() + ext;
        files.put(name, bytes);
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "static.homesite.example" : host) + "/files/" + name;
    }

    /** A picture the data points at: a solid card in a colour taken from its name. */
    private static synchronized byte[] picture(String name) {
        byte[] png = pictures.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 160, 120);
            g.setColor(Color.WHITE);
            g.fillRect(12, 84, 136, 24);
            g.dispose();
            pictures.put(name, png = png(img));
        }
        return png;
    }

    /** Seven-segment patterns of the digits 0-9 (bits: top, upper right, lower right, bottom, lower left, upper left, middle). */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** Draws a picture code: its digits as segments over noise lines, with no font needed. */
    static String captcha(String code) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F8));
        g.fillRect(0, 0, 100, 40);
        for (int k = 0; k < 6; k++) {
            g.setColor(new Color(random.nextInt(0xffffff)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setColor(new Color(0x1F3A93));
        for (int k = 0; k < code.length(); k++) {
            int bits = SEGMENTS[code.charAt(k) - '0'], x = 10 + k * 22, y = 6;
            int[][] seg = {{x, y, 14, 3}, {x + 12, y, 3, 14}, {x + 12, y + 14, 3, 14}, {x, y + 26, 14, 3},
                    {x, y + 14, 3, 14}, {x, y, 3, 14}, {x, y + 13, 14, 3}};
            for (int b = 0; b < 7; b++) {
                if ((bits & (1 << b)) != 0) {
                    g.fillRect(seg[b][0], seg[b][1], seg[b][2], seg[b][3]);
                }
            }
        }
        g.dispose();
        return Base64.getEncoder().encodeToString(png(img));
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The APK the upgrade XML names: an archive with a manifest entry, enough for a download. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest versionName=\"" + version + "\"/>").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** Query parameters, URL-decoded (UTF-8, + as space); a missing key reads as "". */
    static Map<String, String> query(String raw) {
        Map<String, String> p = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        return p;
    }

    /** Decodes a value URL-encoded once; a value that is not (a stray %) stays as sent. */
    static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    /** Splits a multipart body: text parts (URL-encoded by the client) into p, files into parts, with their names in p. */
    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> parts) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] dash = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, dash, 0);
        if (at < 0) {
            return;
        }
        at += dash.length;
        while (at + 2 <= body.length && !(body[at] == '-' && body[at + 1] == '-')) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next);
            if (name.find()) {
                if (file.find()) {
                    parts.put(name.group(1), value);
                    p.put(name.group(1), file.group(1));
                } else {
                    p.put(name.group(1), decode(new String(value, StandardCharsets.UTF_8)));
                }
            }
            at = next + delim.length;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= data.length - what.length; k++) {
            for (int n = 0; n < what.length; n++) {
                if (data[k + n] != what[n]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
