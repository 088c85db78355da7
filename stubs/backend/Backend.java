// Stands in for the app's backend (the server behind SpeedModule's base URL) and for ip-api.com:
// a loopback HTTP server that answers from the data files in stubs/backend/data and accepts TCP
// connections on the VPN ports of the servers it lists.
package backend;

import com.goodl.aes.FooTools;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Start: {@code Backend.start(port)} (0 takes a free port; returns the port), {@code stop()}.
 * Every request served is printed and kept: {@code requests()}.
 */
public final class Backend {

    /** One request served: its method, its path (or the absolute URL, or ip:port for a VPN port), its decoded body. */
    public record Request(String method, String path, String body) {
        @Override
        public String toString() {
            return method + " " + path;
        }
    }

    public static final Path DEFAULT_DATA = Paths.get("stubs", "backend", "data");

    private static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();
    private static final List<ServerSocket> VPN_PORTS = new ArrayList<>();
    private static HttpServer server;
    private static ExecutorService executor;
    private static Path data;

    private Backend() {
    }

    /** Usage: Backend [port [dataDir]]; port 0 (the default) takes a free port. */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA);
        System.out.println("backend: listening on http://127.0.0.1:" + port + "/");
        System.out.println("backend: point the app at it with -Dfast.base.url=http://127.0.0.1:" + port
                + "/ -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }

    public static int start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static synchronized int start(int port, Path dataDir) throws IOException {
        if (server != null) {
            throw new IllegalStateException("backend already started on port " + port());
        }
        data = dataDir;
        REQUESTS.clear();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(executor);
        server.start();
        try {
            openVpnPorts();
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
        return port();
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        server = null;
        for (ServerSocket s : VPN_PORTS) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        VPN_PORTS.clear();
        executor.shutdownNow();
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    public static List<Request> requests() {
        return new ArrayList<>(REQUESTS);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost()
                : ex.getRequestHeaders().getFirst("Host");
        int status = 200;
        byte[] out;
        try {
            // The query string is never read, so ip-api options such as fields or lang have no
            // effect here, unlike on ip-api.com.
            if ("GET".equals(method) && "/json".equals(path) && host != null && host.startsWith("ip-api.com")) {
                // The app's GzipInterceptor passes this call through untouched, so it is answered plainly.
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                served(method, "http://ip-api.com/json", "");
                out = ipInfo(ip).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                String answer = answer(method, path);
                if (answer == null) {
                    served(method, path, "");
                    status = 404;
                    out = new byte[0];
                } else {
                    // The app sends gzip(FooTools.method01(json)) and reads gzip(FooTools.method01(answer)).
                    byte[] body = ex.getRequestBody().readAllBytes();
                    String json = body.length == 0 ? ""
                            : FooTools.method02(new String(gunzip(body), StandardCharsets.UTF_8));
                    served(method, path, json);
                    out = gzip(FooTools.method01(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            System.out.println("backend: " + method + " " + path + " failed: " + e);
            status = 400;
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The answer's JSON for a POST to one of the backend's paths, null for any other request. */
    private static String answer(String method, String path) throws IOException {
        if (!"POST".equals(method)) {
            return null;
        } else if (path.endsWith("/configJson")) {
            return read("config.json");
        } else if (path.endsWith("/vpsJson")) {
            return read("vps.json");
        } else if (path.endsWith("/connectJson")) {
            return "{\"status\":200,\"msg\":\"success\"}";
        } else if (path.endsWith("/client/advalues/report")) {
            return "{\"status\":200,\"message\":\"success\"}";
        }
        return null;
    }

    private static void served(String method, String path, String body) {
        Request request = new Request(method, path, body);
        REQUESTS.add(request);
        System.out.println("backend: " + request);
    }

    private static String read(String name) throws IOException {
        return Files.readString(data.resolve(name), StandardCharsets.UTF_8);
    }

    /** The place that ip.json gives for the caller's address, in ip-api's answer shape. */
    private static JsonObject ipInfo(String ip) throws IOException {
        JsonElement place = JsonParser.parseString(read("ip.json")).getAsJsonObject().get(ip);
        JsonObject answer = new JsonObject();
        // Any address missing from ip.json gets this failure, unlike ip-api.com, which locates any
        // public address.
        if (place == null) {
            answer.addProperty("status", "fail");
            answer.addProperty("message", "reserved range");
        } else {
            answer = place.getAsJsonObject().deepCopy();
        }
        answer.addProperty("query", ip);
        return answer;
    }

    /** Listens on every VPN port of the config's connect_modes and of the listed servers, at each server's address. */
    private static void openVpnPorts() throws IOException {
        Set<Integer> ports = new TreeSet<>();
        JsonObject config = JsonParser.parseString(read("config.json")).getAsJsonObject().getAsJsonObject("data");
        for (JsonElement mode : config.getAsJsonArray("connect_modes")) {
            for (JsonElement c : mode.getAsJsonObject().getAsJsonArray("configs")) {
                ports.add(c.getAsJsonObject().get("port").getAsInt());
            }
        }
        List<String> ips = new ArrayList<>();
        JsonObject vps = JsonParser.parseString(read("vps.json")).getAsJsonObject().getAsJsonObject("data");
        for (JsonElement s : vps.getAsJsonArray("servers")) {
            JsonObject server = s.getAsJsonObject();
            ips.add(server.get("server_ip").getAsString());
            for (String key : new String[]{"open_ports", "ikev2_ports", "encryptPort"}) {
                if (server.has(key)) {
                    for (String p : server.get(key).getAsString().split(",")) {
                        if (!p.isBlank()) ports.add(Integer.parseInt(p.trim()));
                    }
                }
            }
        }
        for (String ip : ips) {
            for (int port : ports) {
                ServerSocket socket = new ServerSocket();
                socket.setReuseAddress(true);
                try {
                    socket.bind(new InetSocketAddress(InetAddress.getByName(ip), port));
                } catch (IOException e) {
                    System.out.println("backend: cannot listen on " + ip + ":" + port + ": " + e.getMessage());
                    socket.close();
                    continue;
                }
                VPN_PORTS.add(socket);
                executor.execute(() -> accept(socket, ip + ":" + port));
            }
        }
    }

    private static void accept(ServerSocket socket, String name) {
        while (!socket.isClosed()) {
            // Each connection is closed as soon as it is accepted, without the handshake a real
            // OpenVPN server performs, and only TCP is listened on, so UDP configs reach no
            // listener.
            try (Socket ignored = socket.accept()) {
                served("TCP", name, "");
            } catch (IOException e) {
                return;
            }
        }
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        if (bytes.length == 0) {
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(bytes);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] bytes) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return in.readAllBytes();
        }
    }
}
