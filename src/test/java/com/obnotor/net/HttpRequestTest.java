/*
 * Tests HttpRequest's parameter building and synchronous execution against a JDK HttpServer that
 * runs on a free loopback port for the whole class. The server answers with the method, the raw
 * query and the body, joined by spaces, so each test reads back in the response body exactly what
 * its request sent. params() gives a map in fixed order that has one null value and one value
 * needing URL encoding.
 */
package com.obnotor.net;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built afterwards from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, the query and the body; /missing answers 404.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                    + " " + body.toString("UTF-8")).getBytes("UTF-8");
            // The declared length is that of the echoed bytes, so the client reads the whole
            // answer.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static Map<String, String> params() {
        // LinkedHashMap keeps insertion order, which makes the expected query strings fixed.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "a.b");
        params.put("userId", null);
        params.put("q", "装修 a&b");
        return params;
    }

    @Test
    public void buildParamsEncodesOnRequestAndDropsNullValues() {
        HttpRequest request = new HttpRequest();
        // When encoding, the null userId is dropped, 装修 becomes its UTF-8 percent bytes, the space
        // becomes + and & becomes %26. With encoding off, the text is joined as it stands, and a
        // null map gives "".
        assertEquals("method=a.b&q=%E8%A3%85%E4%BF%AE+a%26b", request.buildParams(params(), true));
        assertEquals("method=a.b&q=装修 a&b", request.buildParams(params(), false));
        assertEquals("", request.buildParams(null, true));
    }

    @Test
    public void executeSyncGetsAndPostsAndReportsTheHttpStatus() {
        HttpRequest get = new HttpRequest();
        get.request("GET", base + "/router?" + get.buildParams(params(), true));
        HttpResponse response = get.executeSync();
        // statusCode is HttpRequest's own result code, 1 on success, and not the HTTP 200.
        assertEquals(1, response.statusCode);
        // The trailing space comes from the GET's empty body.
        assertEquals("GET method=a.b&q=%E8%A3%85%E4%BF%AE+a%26b ", response.body);

        HttpRequest post = new HttpRequest();
        post.request("POST", base + "/router");
        post.setParams(params(), false);
        response = post.executeSync();
        assertEquals(1, response.statusCode);
        // A POST URL has no query, so the echo prints null for it, and the parameters arrive
        // unencoded in the body.
        assertEquals("POST null method=a.b&q=装修 a&b", response.body);
        HttpRequest empty = new HttpRequest();
        empty.request("POST", base + "/router");
        empty.setParams(new LinkedHashMap<String, String>(), false);
        // An empty parameter map still posts successfully.
        assertEquals(1, empty.executeSync().statusCode);

        HttpRequest missing = new HttpRequest();
        missing.request("GET", base + "/missing");
        // A 4xx answer makes the body unreadable: reported as -2, an I/O failure.
        assertEquals(-2, missing.executeSync().statusCode);
        // request returns 1 even for a URL with no scheme.
        assertEquals(1, new HttpRequest().request("GET", "forum.example/reply/sub"));
    }
}
