// Plain stand-in for the app's API server (a game server is not rebuilt here): the JDK's HTTP
// server on 127.0.0.1. GET getInviteId answers {"data": N} from the invite ids registered for the
// caller's address (-1 when none); POST logReport keeps each report body in order of arrival.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    private final HttpServer server;
    private final Map<String, Long> inviteIds = new ConcurrentHashMap<>();
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getInviteId", exchange -> {
            String client = exchange.getRemoteAddress().getAddress().getHostAddress();
            answer(exchange, "{\"code\":0,\"data\":" + inviteIds.getOrDefault(client, -1L) + "}");
        });
        server.createContext("/logReport", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, "{\"code\":0}");
        });
        server.start();
    }

    /** The address the app's API host setting takes. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void registerInviteId(String clientAddress, long inviteId) {
        inviteIds.put(clientAddress, inviteId);
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
