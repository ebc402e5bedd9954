package com.veldaren;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import cn.com.rennevia.mobilereader.util.HttpPoster;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed form POST of HttpPoster.postSigned and HttpConnect.doPost. */
@RunWith(RobolectricTestRunner.class)
public class SignedPostTest {

    private static final Map<String, String> FORM = Collections.singletonMap("name", "张 三");

    /**
     * A generic array can't be created directly, so a raw Function array is made and the warning
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    private static final Function<String, String>[] POSTS = new Function[]{
            url -> HttpPoster.postSigned((String) url, FORM, "key1", "secret1", "dev", "uid"),
            url -> HttpConnect.doPost((String) url, FORM, "key1", "secret1", "dev", "uid")};

    private String body;
    private String auth;

    /** Serves one reply on 127.0.0.1 and keeps what the request carried. */
    private HttpServer serve(String reply) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            auth = exchange.getRequestHeaders().getFirst("authentication");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String url(int port) {
        return "http://127.0.0.1:" + port + "/auth";
    }

    @Test
    public void postsSignedForm() throws Exception {
        HttpServer server = serve("{\"code\":\"200\"}");
        try {
            for (Function<String, String> post : POSTS) {
                assertEquals("{\"code\":\"200\"}", post.apply(url(server.getAddress().getPort())));
                // 张 三 is encoded as UTF-8 percent escapes with the space as +, as form encoding
                // does.
                assertEquals("name=%E5%BC%A0+%E4%B8%89", body);
                // The timestamp varies from call to call, so it is taken from the header as 14
                // digits and the sign recomputed from it: Base64 of SHA-1 over the appkey,
                // timestamp and secret joined.
                String timestamp = auth.replaceAll(".*;timestamp=(\\d{14});.*", "$1");
                byte[] sha1 = MessageDigest.getInstance("SHA-1")
                        .digest(("key1" + timestamp + "secret1").getBytes(StandardCharsets.UTF_8));
                assertEquals("appkey=key1;sign=" + Base64.getEncoder().encodeToString(sha1) + ";timestamp=" + timestamp
                        + ";uniqueid=uid;devicename=dev", auth);
            }
            // Only doPost is given a null form, and it then sends an empty body.
            assertEquals("{\"code\":\"200\"}",
                    HttpConnect.doPost(url(server.getAddress().getPort()), null, "key1", "secret1", "dev", "uid"));
            assertEquals("", body);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void shortBodyAndNoServerGiveCodes() throws Exception {
        HttpServer server = serve("ok");
        try {
            for (Function<String, String> post : POSTS) {
                // A reply of "ok" gives "2" from both calls, and a refused connection gives "1".
                assertEquals("2", post.apply(url(server.getAddress().getPort())));
            }
        } finally {
            server.stop(0);
        }
        int closedPort;
        // The socket is closed at once, leaving a port that most likely has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        for (Function<String, String> post : POSTS) {
            assertEquals("1", post.apply(url(closedPort)));
        }
    }
}
