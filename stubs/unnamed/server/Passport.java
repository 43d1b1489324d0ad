/*
 * Part of the replacement server (see ReplacementServer): a replacement for the app's account service ("passport":
 * sign-in, accounts, cloud files), which can't be had here. One route takes every method, by its name:
 *   POST /passport  method=passport.xxx plus the method's fields (form or JSON); the answer is JSON, 200:
 *     passport.loginMobile   mobile, password            -> the user record, or {msg: reason} (unknown number, wrong password)
 *     passport.loginThird    openId, type                -> the user record (made at the first sign-in)
 *     passport.sendCode      mobile                      -> {msg}; no SMS here: the code is printed on the server's console
 *     passport.register      mobile, code, password      -> the user record
 *     passport.resetPassword mobile, code, password      -> the user record
 *     passport.unregister    id                          -> {msg}; the account and its cloud files are deleted
 *     passport.uploadFile    user_id, file_name, file_address (a file of the upload store, /files/...), file_size
 *                                                        -> {ret: 200, msg}; the file is copied into the user's cloud space
 *     passport.queryFile     user_id                     -> {ret: 200, msg, data: [{id, file_name, file_address, create_time, file_size}]}
 *     passport.deleteFile    ids ("3,7,9")               -> {ret: 200, msg}; the records and their files are deleted
 *   GET /cloud/USER/ID/NAME  a cloud file
 * The user record is {msg: "OK", data: {id, mobile, vip}}. Passwords are kept as the app sends them (MD5). Accounts
 * and file records are kept in DATA/passport.json, the cloud files under DATA/cloud/USER/. No route makes an account
 * VIP: vip stays 0 unless a test calls makeVipForTest.
 */
package unnamed.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class Passport {
    private static final Map<ReplacementServer, Passport> OF = new ConcurrentHashMap<>();

    private final ReplacementServer server;
    private final File store;
    private final File cloudDir;
    /** {id, mobile, password, openId, type, vip} */
    private final List<Map<String, Object>> users = new ArrayList<>();
    /** {id, user_id, file_name, file_address, create_time, file_size} */
    private final List<Map<String, Object>> files = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextUser = 1;
    private int nextFile = 1;

    private Passport(ReplacementServer server) {
        this.server = server;
        store = new File(server.dataDir(), "passport.json");
        cloudDir = new File(server.dataDir(), "cloud");
        if (store.isFile()) load();
    }

    static void install(ReplacementServer server) {
        Passport p = new Passport(server);
        OF.put(server, p);
        server.route("/passport", p::handle);
        server.route("/cloud/", p::download);
    }

    /** For tests only (no route reaches it): makes the account VIP, as a purchase would. */
    public static void makeVipForTest(ReplacementServer server, int userId) {
        Passport p = OF.get(server);
        synchronized (p) {
            Map<String, Object> user = p.user(userId);
            if (user == null) throw new IllegalArgumentException("no user " + userId);
            user.put("vip", 1);
            p.save();
        }
    }

    /** For tests only: the verification code last "sent" to mobile (null if none is pending). */
    public static String codeForTest(ReplacementServer server, String mobile) {
        Passport p = OF.get(server);
        synchronized (p) {
            return p.codes.get(mobile);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = ReplacementServer.params(ex, ReplacementServer.body(ex));
        Object answer;
        synchronized (this) {
            switch (p.getOrDefault("method", "")) {
                case "passport.loginMobile": answer = loginMobile(p); break;
                case "passport.loginThird": answer = loginThird(p); break;
                case "passport.sendCode": answer = sendCode(p); break;
                case "passport.register": answer = register(p); break;
                case "passport.resetPassword": answer = resetPassword(p); break;
                case "passport.unregister": answer = unregister(p); break;
                case "passport.uploadFile": answer = uploadFile(p, server.baseUrl(ex)); break;
                case "passport.queryFile": answer = queryFile(p); break;
                case "passport.deleteFile": answer = deleteFile(p); break;
                default: answer = Json.obj("msg", "unknown method: " + p.get("method"));
            }
        }
        ReplacementServer.sendJson(ex, 200, answer);
    }

    // ---- accounts ----

    private Object loginMobile(Map<String, String> p) {
        Map<String, Object> user = byMobile(p.getOrDefault("mobile", ""));
        if (user == null) return Json.obj("msg", "该手机号未注册");
        if (!String.valueOf(user.get("password")).equals(p.getOrDefault("password", ""))) return Json.obj("msg", "密码错误");
        return record(user);
    }

    private Object loginThird(Map<String, String> p) {
        String openId = p.getOrDefault("openId", "");
        String type = p.getOrDefault("type", "");
        if (openId.isEmpty() || type.isEmpty()) return Json.obj("msg", "缺少openId或type");
        for (Map<String, Object> u : users) {
            if (openId.equals(u.get("openId")) && type.equals(u.get("type"))) return record(u);
        }
        Map<String, Object> user = newUser("", "");
        user.put("openId", openId);
        user.put("type", type);
        save();
        return record(user);
    }

    private Object sendCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) return Json.obj("msg", "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[passport] verification code for " + mobile + ": " + code);
        return Json.obj("msg", "OK");
    }

    private Object register(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String password = p.getOrDefault("password", "");
        String refused = checkCode(mobile, p.get("code"), password);
        if (refused != null) return Json.obj("msg", refused);
        if (byMobile(mobile) != null) return Json.obj("msg", "该手机号已注册");
        codes.remove(mobile);
        Map<String, Object> user = newUser(mobile, password);
        save();
        return record(user);
    }

    private Object resetPassword(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String password = p.getOrDefault("password", "");
        String refused = checkCode(mobile, p.get("code"), password);
        if (refused != null) return Json.obj("msg", refused);
        Map<String, Object> user = byMobile(mobile);
        if (user == null) return Json.obj("msg", "该手机号未注册");
        codes.remove(mobile);
        user.put("password", password);
        save();
        return record(user);
    }

    private String checkCode(String mobile, String code, String password) {
        if (!mobile.matches("1\\d{10}")) return "手机号格式错误";
        if (code == null || !code.equals(codes.get(mobile))) return "验证码错误";
        if (password.isEmpty()) return "密码不能为空";
        return null;
    }

    private Object unregister(Map<String, String> p) {
        Map<String, Object> user = user(num(p.get("id")));
        if (user == null) return Json.obj("msg", "用户不存在");
        int id = num(user.get("id"));
        users.remove(user);
        files.removeIf(f -> num(f.get("user_id")) == id);
        deleteTree(new File(cloudDir, String.valueOf(id)));
        save();
        return Json.obj("msg", "OK");
    }

    private Map<String, Object> newUser(String mobile, String password) {
        Map<String, Object> user = Json.obj("id", nextUser++, "mobile", mobile, "password", password, "vip", 0);
        users.add(user);
        return user;
    }

    private static Object record(Map<String, Object> user) {
        return Json.obj("msg", "OK", "data", Json.obj("id", num(user.get("id")), "mobile", user.get("mobile"),
                "vip", num(user.get("vip"))));
    }

    private Map<String, Object> user(int id) {
        for (Map<String, Object> u : users) if (num(u.get("id")) == id) return u;
        return null;
    }

    private Map<String, Object> byMobile(String mobile) {
        if (mobile.isEmpty()) return null;
        for (Map<String, Object> u : users) if (mobile.equals(u.get("mobile"))) return u;
        return null;
    }

    // ---- cloud files ----

    private Object uploadFile(Map<String, String> p, String baseUrl) throws IOException {
        int userId = num(p.get("user_id"));
        if (user(userId) == null) return Json.obj("ret", 400, "msg", "用户不存在");
        String name = p.getOrDefault("file_name", "");
        File source = uploaded(p.getOrDefault("file_address", ""));
        if (name.isEmpty() || source == null) return Json.obj("ret", 400, "msg", "文件不存在");
        int id = nextFile++;
        String stored = ReplacementServer.safeName(name);
        File dir = new File(cloudDir, userId + "/" + id);
        dir.mkdirs();
        File target = new File(dir, stored);
        Files.copy(source.toPath(), target.toPath());
        files.add(Json.obj("id", id, "user_id", userId, "file_name", name,
                "file_address", baseUrl + "/cloud/" + userId + "/" + id + "/"
                        + URLEncoder.encode(stored, "UTF-8").replace("+", "%20"),
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "file_size", target.length()));
        save();
        return Json.obj("ret", 200, "msg", "OK");
    }

    /** The upload store's file that address (.../files/ID/NAME) names, or null. */
    private File uploaded(String address) throws IOException {
        String path;
        try {
            path = new URI(address).getPath();
        } catch (Exception e) {
            return null;
        }
        if (path == null || !path.startsWith("/files/")) return null;
        File root = new File(server.dataDir(), "files").getCanonicalFile();
        File file = new File(root, path.substring("/files/".length())).getCanonicalFile();
        return file.getPath().startsWith(root.getPath() + File.separator) && file.isFile() ? file : null;
    }

    private Object queryFile(Map<String, String> p) {
        int userId = num(p.get("user_id"));
        if (user(userId) == null) return Json.obj("ret", 400, "msg", "用户不存在", "data", new ArrayList<>());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : files) {
            if (num(f.get("user_id")) == userId) {
                list.add(Json.obj("id", num(f.get("id")), "file_name", f.get("file_name"), "file_address",
                        f.get("file_address"), "create_time", f.get("create_time"), "file_size", f.get("file_size")));
            }
        }
        return Json.obj("ret", 200, "msg", "OK", "data", list);
    }

    private Object deleteFile(Map<String, String> p) {
        List<Integer> ids = new ArrayList<>();
        for (String s : p.getOrDefault("ids", "").split(",")) ids.add(num(s.trim()));
        int deleted = 0;
        for (Iterator<Map<String, Object>> it = files.iterator(); it.hasNext(); ) {
            Map<String, Object> f = it.next();
            if (ids.contains(num(f.get("id")))) {
                it.remove();
                deleteTree(new File(cloudDir, num(f.get("user_id")) + "/" + num(f.get("id"))));
                deleted++;
            }
        }
        if (deleted == 0) return Json.obj("ret", 404, "msg", "文件不存在");
        save();
        return Json.obj("ret", 200, "msg", "OK");
    }

    private void download(HttpExchange ex) throws IOException {
        File root = cloudDir.getCanonicalFile();
        File file = new File(root, ex.getRequestURI().getPath().substring("/cloud/".length())).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            ReplacementServer.sendJson(ex, 404, Json.obj("error_msg", "no such file"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    // ---- storage ----

    @SuppressWarnings("unchecked")
    private void load() {
        try {
            Map<String, Object> m = Json.parseObject(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8));
            nextUser = num(m.get("next_user"));
            nextFile = num(m.get("next_file"));
            for (Object u : (List<Object>) m.get("users")) users.add((Map<String, Object>) u);
            for (Object f : (List<Object>) m.get("files")) files.add((Map<String, Object>) f);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read " + store, e);
        }
    }

    private void save() {
        try {
            Files.write(store.toPath(), Json.write(Json.obj("next_user", nextUser, "next_file", nextFile,
                    "users", users, "files", files)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + store, e);
        }
    }

    private static int num(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }
}
