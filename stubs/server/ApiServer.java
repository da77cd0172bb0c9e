/*
 * Stand-in for the app's API and media server, which can't be had here; the JDK alone. Run it
 * from the project's root with `java stubs/server/ApiServer.java`; the tests start it in-process.
 * catalogue.json holds one video a line.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    static final File DIR = new File("stubs/server");
    public static final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();
    public static final List<String> served = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in on port 9000");
    }

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(9000), 0);
        server.createContext("/VideoByCategory", exchange -> {
            String category = form(exchange).get("category");
            StringJoiner videos = new StringJoiner(",\n", "[\n", "\n]");
            for (String line : Files.readAllLines(new File(DIR, "catalogue.json").toPath())) {
                if (line.contains("\"category\": \"" + category + "\"")) {
                    videos.add(line.replaceAll(",$", ""));
                }
            }
            send(exchange, 200, videos.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/register", exchange -> {
            Map<String, String> device = form(exchange);
            devices.add(device);
            System.out.println("registered " + device);
            send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/videos/", exchange -> {
            served.add(exchange.getRequestURI().getRawPath());
            File file = new File(DIR, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
