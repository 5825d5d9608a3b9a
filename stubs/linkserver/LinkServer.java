/*
 * Stand-in for the app's own server at MainActivity.LinkURL, which can't be had here. It listens on
 * this machine, holds the news items of stubs/news.json and answers get_status, get_notification
 * and add_uuid with them in the shape that MainActivity reads, recording the tokens and device
 * UUIDs that it is sent.
 */
package linkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkServer {
    /** The tokens posted to get_notification. */
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    /** The token of each UUID posted to add_uuid. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    public final String news;
    private final HttpServer http;

    /** Serves at url, an http address on this machine such as http://127.0.0.1:8888/ */
    public LinkServer(String url) throws IOException {
        news = new String(Files.readAllBytes(Paths.get("stubs/news.json")), StandardCharsets.UTF_8);
        URI uri = URI.create(url);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext(uri.getPath() + "get_status", exchange -> answer(exchange));
        http.createContext(uri.getPath() + "get_notification", exchange ->
                tokens.add(answer(exchange).get("token")));
        http.createContext(uri.getPath() + "add_uuid", exchange -> {
            Map<String, String> form = answer(exchange);
            devices.put(form.get("UUID"), form.get("token"));
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reads the posted form, answers with the news and returns the form. */
    private Map<String, String> answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        byte[] answer = ("{\"success\":{\"message\":\"ok\",\"data\":{\"news\":" + news + "}}}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        return form;
    }
}
