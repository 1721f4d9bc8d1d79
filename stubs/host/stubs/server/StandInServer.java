// Stand-in for the game's config server, CDN and assert server (GlobalSettings hosts) and for the
// publisher portal (*.portal.example, reached as HTTP proxy): one HTTP server on 127.0.0.1 that
// answers each request with a file of its data folder, or 404, and logs every request.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer {
	/** The data folder, relative to the working directory (the project root under Maven). */
	public static final File DEFAULT_DATA = new File("stubs/data");

	private final HttpServer server;
	private final File dataDir;
	private final PrintStream log;

	public StandInServer(File dataDir, int port, PrintStream log) throws IOException {
		this.dataDir = dataDir;
		this.log = log;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** http://host/path (a proxied request) is data/host/path; /path is data/path. */
	File fileFor(URI uri) {
		String path = uri.getPath();
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return new File(dataDir, uri.getHost() == null ? path : uri.getHost() + path);
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String line = ex.getRequestMethod() + " " + uri;
		if ("POST".equals(ex.getRequestMethod())) {
			line += " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}
		File f = fileFor(uri);
		byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		log.println("server: " + line + " -> " + (body == null ? 404 : 200));
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}
}
