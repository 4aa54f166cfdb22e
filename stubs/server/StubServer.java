package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP servers: the JSONP feed hosts (competitions, schedules, match
 * summaries, innings, teams, players), the top-stories menu host and the four services (login,
 * likes, device registration, version check). The app's URLs are fixed http://*.example hosts;
 * the JVM proxy points them here, so each request arrives with its absolute URL (or its Host
 * header) and is answered by host and path:
 * GET serves dataDir/host/path (404 when absent); POST loginMcUser and likesCountInsert, PUT
 * deviceRegistration keep their state in memory; POST versionUpdate reads dataDir/version.txt.
 * Run alone: java stubs/server/StubServer.java PORT DATA_DIR (port 0 picks a free one).
 */
public class StubServer {
    private final HttpServer server;
    private final Path dataDir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Set<String> likes = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port, Path dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** "METHOD http://host/path" of every request, in arrival order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Requests received and not yet fully answered. */
    public int inFlight() {
        return inFlight.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            }
            String method = ex.getRequestMethod();
            String path = uri.getPath();
            requests.add(method + " http://" + host + path);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (method.equals("GET")) {
                Path file = dataDir.resolve(host + path).normalize();
                if (file.startsWith(dataDir) && Files.isRegularFile(file)) {
                    send(ex, 200, Files.readAllBytes(file));
                } else {
                    send(ex, 404, new byte[0]);
                }
            } else if (method.equals("POST") && name.equals("loginMcUser")) {
                String user = field(body, "UserId");
                if (user.isEmpty()) {
                    sendJson(ex, "{\"Code\":\"1\",\"Description\":\"Invalid user\"}");
                } else {
                    boolean liked = likes.contains(field(body, "ClientCode") + "|" + user);
                    sendJson(ex, "{\"Code\":\"-1\",\"Description\":\"\",\"UserAlreadyLike\":\"" + (liked ? "1" : "0") + "\"}");
                }
            } else if (method.equals("POST") && name.equals("likesCountInsert")) {
                String user = field(body, "UserId");
                String key = field(body, "ClientCode") + "|" + (user.isEmpty() ? field(body, "DeviceId") : user);
                sendJson(ex, likes.add(key) ? "{\"Code\":\"-1\",\"Description\":\"\"}"
                        : "{\"Code\":\"1\",\"Description\":\"Already liked\"}");
            } else if (method.equals("PUT") && name.equals("deviceRegistration")) {
                String token = field(body, "Token");
                if (!token.isEmpty()) {
                    tokens.put(field(body, "DeviceId"), token);
                }
                sendJson(ex, "{\"Code\":\"" + (token.isEmpty() ? "1" : "-1") + "\"}");
            } else if (method.equals("POST") && name.equals("versionUpdate")) {
                Path file = dataDir.resolve("version.txt");
                if (Files.isRegularFile(file)) {
                    String version = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
                    sendJson(ex, "{\"ErrorCode\":\"-1\",\"Version\":\"" + version + "\"}");
                } else {
                    send(ex, 404, new byte[0]);
                }
            } else {
                send(ex, 404, new byte[0]);
            }
        } finally {
            inFlight.decrementAndGet();
        }
    }

    /** The string value of "key" in a JSON text, "" when absent. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).trim() : "";
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("StubServer on 127.0.0.1:" + s.port() + " serving " + s.dataDir);
    }
}
