/*
 * Stand-in for the card reader's licence server (http://auth.example:9080, path
 * /nfcreader/public/auth/validate). It holds no key and accepts none: every validation is
 * refused with code 403 and a message. It listens on
 * 127.0.0.1:9080; stubs/hosts, given as -Djdk.net.hosts.file, points auth.example here.
 * Start: java -cp target/classes stub.LicenceServer
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServer {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9080), 0);
		server.createContext("/nfcreader/public/auth/validate", exchange -> {
			exchange.getRequestBody().readAllBytes();
			byte[] body = "{\"code\":\"403\",\"message\":\"授权码未授权\"}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("licence server stand-in on 127.0.0.1:9080, refusing every key");
	}
}
