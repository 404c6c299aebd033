/*
 * Stand-in for the guide's content host, which can't be had here: a small static HTTP server that
 * serves the files of a folder on 127.0.0.1, and answers 404 for a file it does not have.
 * Alone: java stubs/content-host/src/contenthost/ContentHost.java [folder] [port]
 * (by default stubs/content-host/files on port 8719, where GS.json's image URLs point).
 */
package contenthost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentHost {
    public static final int PORT = 8719;

    public static void start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            boolean found = Files.isRegularFile(file);
            String type = found ? URLConnection.guessContentTypeFromName(file.toString()) : "text/plain";
            byte[] body = found ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/content-host/files");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        start(folder, port);
        System.out.println("Serving " + folder.toAbsolutePath() + " on http://127.0.0.1:" + port + "/");
    }
}
