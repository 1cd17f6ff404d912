package example.games;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the recommendation server at games.example (not the real server): serves the
 * files of a folder over HTTP on 127.0.0.1, a request's path naming a file under the folder.
 * The app keeps its URL; the JVM's http.proxyHost and http.proxyPort settings send its requests
 * here. Text files go out as text/plain and all others, the icons among them, as
 * application/octet-stream, since URL.getContent() on the JVM turns image types into an AWT
 * image source. The folder stubs/games.example holds a sample.
 */
public class RecommendationServer {
	private final HttpServer server;

	public RecommendationServer(File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> serve(folder, exchange));
		server.start();
	}

	/** Starts a server on the folder and sends this JVM's http requests to it. */
	public static RecommendationServer startAsProxy(File folder) throws IOException {
		RecommendationServer server = new RecommendationServer(folder);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.server.getAddress().getPort()));
		return server;
	}

	public void stop() {
		server.stop(0);
	}

	private static void serve(File folder, HttpExchange exchange) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type",
				file.getName().endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
