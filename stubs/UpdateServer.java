// Stand-in for the app's update server, which cannot be had here: serves the files of a folder
// (stubs/www unless given) at their paths on 127.0.0.1:80, to GET and to POST, and 404 for a
// file that is not there. stubs/hosts points the update address at it.
// Start: java stubs/UpdateServer.java [folder]

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {
	public static void main(String[] args) throws Exception {
		Path root = Path.of(args.length > 0 ? args[0] : "stubs/www").toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) out.write(body);
			}
		});
		server.start();
		System.out.println("Update server on 127.0.0.1:80 serving " + root);
	}
}
