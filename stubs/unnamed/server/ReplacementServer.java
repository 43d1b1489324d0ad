/*
 * A replacement for the app's online services, which can't be had here: the long-audio speech service (Baidu's
 * "aasr" create/query endpoints, see SpeechTasks) and the upload store the audio is put into before it is
 * transcribed ("PutBos"), plus a stand-in for the translation service (TranslateStandIn) and the account service
 * (Passport: sign-in, accounts, cloud files). It is one JDK HttpServer
 * on 127.0.0.1 that keeps its files under a data dir:
 *   POST /upload?name=NAME   raw body = the file; answers {"url": ".../files/ID/NAME"}
 *   GET  /files/ID/NAME      the stored file
 * Tests (and the app's start test) start it in-process with shared(); main() runs it alone:
 *   java -cp target/classes unnamed.server.ReplacementServer [--port 8090] [--data DIR]
 * The app finds it through unnamed.ServerConfig.baseUrl (system property app.server.url, else
 * http://127.0.0.1:8090). Further services are added as routes in install(): route("/path", handler); a path that
 * ends in "/" also takes everything below it.
 */
package unnamed.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class ReplacementServer {
    /** The system property the app's setting (unnamed.ServerConfig) reads; shared() sets it. */
    public static final String URL_PROPERTY = "app.server.url";
    public static final int DEFAULT_PORT = 8090;

    /** One route: read the request, answer it (the exchange is closed afterwards). */
    public interface Route {
        void handle(HttpExchange ex) throws IOException;
    }

    private static ReplacementServer shared;

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private ReplacementServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        install();
    }

    /** Every service the server answers. */
    private void install() {
        route("/upload", this::upload);
        route("/files/", this::download);
        SpeechTasks.install(this);
        TranslateStandIn.install(this);
        Passport.install(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) keeping its files in dataDir. */
    public static ReplacementServer start(File dataDir, int port) throws IOException {
        ReplacementServer s = new ReplacementServer(dataDir, port);
        s.http.start();
        return s;
    }

    /** One server per JVM on a free port with a temporary data dir; the app is pointed at it (URL_PROPERTY). */
    public static synchronized ReplacementServer shared() throws IOException {
        if (shared == null) {
            shared = start(Files.createTempDirectory("replacement-server").toFile(), 0);
        }
        // the property is JVM-wide, while each test sandbox (class loader) has its own server
        System.setProperty(URL_PROPERTY, shared.url());
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        File data = new File("server-data");
        for (int k = 0; k + 1 < args.length; k += 2) {
            if (args[k].equals("--port")) port = Integer.parseInt(args[k + 1]);
            else if (args[k].equals("--data")) data = new File(args[k + 1]);
        }
        ReplacementServer s = start(data, port);
        System.out.println("replacement server at " + s.url() + ", data in " + data.getAbsolutePath());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public File dataDir() {
        return dataDir;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void stop() {
        http.stop(0);
    }

    private void dispatch(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) {
                String best = null;
                for (String p : routes.keySet()) {
                    if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
                }
                if (best != null) route = routes.get(best);
            }
            if (route == null) sendJson(ex, 404, Json.obj("error_msg", "no such path: " + path));
            else route.handle(ex);
        } catch (Exception e) {
            try {
                sendJson(ex, 500, Json.obj("error_msg", String.valueOf(e)));
            } catch (IOException ignored) {
                // the answer had already started
            }
        } finally {
            ex.close();
        }
    }

    // ---- the upload store ----

    private void upload(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST") && !ex.getRequestMethod().equals("PUT")) {
            sendJson(ex, 405, Json.obj("error_msg", "POST the file"));
            return;
        }
        String name = safeName(query(ex).get("name"));
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        File dir = new File(dataDir, "files/" + id);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), body(ex));
        String url = baseUrl(ex) + "/files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        sendJson(ex, 200, Json.obj("url", url, "name", name));
    }

    private void download(HttpExchange ex) throws IOException {
        File root = new File(dataDir, "files").getCanonicalFile();
        File file = new File(root, ex.getRequestURI().getPath().substring("/files/".length())).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            sendJson(ex, 404, Json.obj("error_msg", "no such file"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** The last path segment of a client's file name, without leading dots; "file" when nothing is left. */
    static String safeName(String name) {
        String n = name == null ? "" : name;
        n = n.substring(Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\')) + 1).replaceAll("^\\.+", "").trim();
        return n.isEmpty() ? "file" : n;
    }

    // ---- helpers for routes ----

    /** This server as the client reached it (its Host header). */
    public String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? "http://" + host : url();
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    public static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    /** The query parameters plus the body's: a JSON object's top-level values (as text) or a url-encoded form. */
    public static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = query(ex);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> e : Json.parseObject(text).entrySet()) {
                Object v = e.getValue();
                p.put(e.getKey(), v instanceof String ? (String) v : Json.write(v));
            }
        } else {
            p.putAll(form(text));
        }
        return p;
    }

    public static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    public static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        byte[] bytes = Json.write(value).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
