/*
 * Stand-in for the app's API server, which is not available here. It serves the files under
 * stubs/api/data as they are: translations, locales/{translationId}, users/{code} and
 * audio/{file}; a path without a file answers 404 (a code that is not a member's, for one).
 * Run from the project folder: java stubs/api/ApiServer.java [port]; the port defaults to the
 * one of the app's api_url string, 18080.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiServer {
    public static void main(String[] args) throws Exception {
        Path root = Paths.get("stubs", "api", "data").toAbsolutePath();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type",
                    file.startsWith(root.resolve("audio")) ? "audio/wav" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("API stand-in on http://localhost:" + port + "/");
    }
}
