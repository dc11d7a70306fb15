/*
 * Stand-in for the ad server that R.string.adnetwork_url names, which can't be had here: a small
 * HTTP server on this machine's loopback that answers GET /ads/config?appid=ID with the config that
 * ads-config.json beside this file holds for that app id, and 404 for any other id.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StandInAdServer {
    public static final String CONFIG_FILE = "stubs/standin/ads-config.json";

    private final HttpServer server;

    public StandInAdServer(int port) throws IOException {
        JsonObject configs = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(CONFIG_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads/config", exchange -> {
            JsonElement config = configs.get(queryParameter(exchange.getRequestURI().getRawQuery(), "appid"));
            byte[] body = (config == null ? "{}" : config.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(config == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static String queryParameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    public void stop() {
        server.stop(0);
    }
}
