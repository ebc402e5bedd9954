package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image upload and what its handler receives. */
@RunWith(RobolectricTestRunner.class)
public class HttpMultipartMorePostTest {

    private String body;

    private HttpServer serve(String reply) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO-8859-1 maps each byte to one char, so the body can be searched as text even
            // where parts hold binary data.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Uploads two images and waits for the handler's message. */
    private static Message upload(int port) throws Exception {
        ArrayList<ImageItem> images = new ArrayList<ImageItem>();
        for (String content : new String[]{"front-image", "back-image"}) {
            File file = File.createTempFile("image", ".jpg");
            Files.write(file.toPath(), content.getBytes(StandardCharsets.US_ASCII));
            ImageItem item = new ImageItem();
            item.imagePath = file.getPath();
            images.add(item);
        }
        List<Message> received = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message after handleMessage returns, so the test keeps a
                // copy.
                received.add(Message.obtain(msg));
            }
        };
        new HttpMultipartMorePost(images, "http://127.0.0.1:" + port + "/upload", handler).execute();
        // Polls up to 200 times at 50 ms, about 10 seconds in all, idling the main looper so the
        // handler's message is delivered on this thread.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, received.size());
        return received.get(0);
    }

    @Test
    public void uploadsPartsAndHandsOnResult() throws Exception {
        String reply = "{\"code\":\"0\",\"message\":\"上传成功\"}";
        HttpServer server = serve(reply);
        try {
            Message msg = upload(server.getAddress().getPort());
            // Parts go out in list order as memo2 then memo3, each named after its temp file,
            // whose name starts with "image".
            assertTrue(body.matches("(?s).*name=\"memo2\"; filename=\"image\\d*\\.jpg\".*front-image.*"
                    + "name=\"memo3\"; filename=\"image\\d*\\.jpg\".*back-image.*"));
            assertEquals(7, msg.what);
            Result result = (Result) msg.obj;
            assertEquals("0", result.getCode());
            assertEquals("上传成功", result.getMessage());
            // Code and message are read from the JSON, while the data is the whole reply text.
            assertEquals(reply, result.getData());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void replyWithoutMessageOrNoServerGivesWhat8() throws Exception {
        // A reply without a message gives what 8, the same as a failed connection.
        HttpServer server = serve("{\"code\":\"500\"}");
        try {
            assertEquals(8, upload(server.getAddress().getPort()).what);
        } finally {
            server.stop(0);
        }
        // Binding port 0 and then closing the socket gives a port that most likely has no
        // listener, so the upload's connection fails.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(8, upload(closedPort).what);
    }
}
