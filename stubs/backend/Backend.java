/*
 * Stand-in for the app's server (UrlConfig.BASEURL): answers every endpoint of UserService, CarService
 * and FileService under /api/ from an in-memory state whose first version is read from data.json.
 * Run: java -cp <classes>:<gson.jar> backend.Backend <port> [data file]; tests use Backend.start(0, file).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend implements HttpHandler {
    /** Endpoints the app calls with the saved session cookie; they answer "2" without a live session. */
    private static final Set<String> COOKIE = new HashSet<>(Arrays.asList("logoutuser", "user", "usernotifys",
            "bindedvehicles", "declarelost", "cancellost", "changeuserpwd", "bindvehicle", "lock", "unbindvehicle",
            "changevehiclename", "upload"));
    private static final String[] AREA = {"province_id", "province_name", "city_id", "city_name", "district_id",
            "district_name", "town_id", "town_name"};
    private static final String[] PROFILE = {"id", "card_id", "mobile", "name", "gender", "address"};

    private final HttpServer server;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> vehicles = new ArrayList<>();
    private final Map<String, List<JsonObject>> readings = new HashMap<>(); // by rfid, oldest first
    private final Map<String, List<JsonObject>> notices = new HashMap<>();  // by rfid, oldest first
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Integer, JsonObject> uploads = new HashMap<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextAccount = 1, nextImage = 1, nextUpload = 1;

    // Per-request state; every request is handled under synchronized (this).
    private Map<String, String> form;
    private JsonObject cur;
    private String sid;

    /** A refusal: answered as state "1" with this reason. */
    private static class Refuse extends RuntimeException {
        Refuse(String reason) { super(reason); }
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/backend/data.json");
        System.out.println("Backend listening on " + b.baseUrl());
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the first state from dataFile. */
    public static Backend start(int port, String dataFile) throws IOException {
        return new Backend(port, dataFile);
    }

    private Backend(int port, String dataFile) throws IOException {
        load(new Gson().fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    public void stop() { server.stop(0); }

    private void load(JsonObject d) {
        long now = System.currentTimeMillis() / 1000 * 1000;
        for (JsonElement e : d.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("imgs")) a.add("imgs", new JsonArray());
            accounts.add(a);
            nextAccount = Math.max(nextAccount, a.get("id").getAsInt() + 1);
        }
        for (JsonElement e : d.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.has("img")) v.add("img", new JsonArray());
            if (!v.has("updated_at")) v.add("updated_at", v.get("created_at"));
            vehicles.add(v);
        }
        loadTimed(d.getAsJsonObject("readings"), readings, now);
        loadTimed(d.getAsJsonObject("notices"), notices, now);
    }

    /** Turns "minutes_ago" into an absolute time "t", numbers the entries and sorts them oldest first. */
    private static void loadTimed(JsonObject src, Map<String, List<JsonObject>> dst, long now) {
        int id = 1;
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                JsonObject o = x.getAsJsonObject();
                o.addProperty("t", now - o.remove("minutes_ago").getAsLong() * 60000);
                o.addProperty("id", id++);
                list.add(o);
            }
            Collections.sort(list, (a, b) -> Long.compare(a.get("t").getAsLong(), b.get("t").getAsLong()));
            dst.put(e.getKey(), list);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/api/files/")) {
                serveFile(ex, path.substring("/api/files/".length()));
                return;
            }
            String name = path.substring("/api/".length());
            JsonObject out;
            int code = 200;
            synchronized (this) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                form = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? parseForm(new String(raw, StandardCharsets.UTF_8)) : new HashMap<String, String>();
                sid = sessionId(ex);
                cur = sid == null ? null : sessions.get(sid);
                try {
                    if (COOKIE.contains(name) && cur == null) out = ans("2", "登录已过期，请重新登录", null);
                    else out = dispatch(name, ex, raw, type);
                } catch (Refuse r) {
                    out = ans("1", r.getMessage(), null);
                }
                if (out == null) {
                    code = 404;
                    out = ans("1", "接口不存在", null);
                }
            }
            send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"state\":\"1\",\"reason\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject dispatch(String name, HttpExchange ex, byte[] raw, String type) {
        switch (name) {
            case "loginuser": {
                JsonObject a = account(f("mobile"));
                if (a == null) throw new Refuse("该手机号未注册");
                if (!a.get("password").getAsString().equals(f("password"))) throw new Refuse("密码错误");
                login(ex, a);
                return ans("0", "登录成功", profile(a));
            }
            case "logoutuser":
                sessions.remove(sid);
                return ans("0", "已退出登录", null);
            case "registeruser": {
                String mobile = f("mobile");
                if (mobile.isEmpty()) throw new Refuse("请输入手机号");
                JsonObject v = vehicle(f("plate_number"));
                if (!s(v, "user_mobile").equals(mobile)) throw new Refuse("手机号与车辆登记信息不符");
                String token = String.format("%06d", random.nextInt(1000000));
                tokens.put(mobile + "|" + s(v, "plate_number"), token);
                JsonObject b = new JsonObject();
                b.addProperty("token", token);
                return ans("0", "验证码已发送", b);
            }
            case "setuserpwd": {
                String mobile = f("mobile"), pwd = f("password");
                JsonObject v = find(f("plate_number"));
                String key = v == null ? "" : mobile + "|" + s(v, "plate_number");
                if (f("token").isEmpty() || !f("token").equals(tokens.get(key))) throw new Refuse("验证码错误或已失效");
                checkPwd(pwd, "密码");
                tokens.remove(key);
                JsonObject a = account(mobile);
                if (a == null) {
                    a = new JsonObject();
                    a.addProperty("id", nextAccount++);
                    a.addProperty("mobile", mobile);
                    a.add("name", v.get("user_name"));
                    a.add("card_id", v.get("user_card"));
                    a.add("gender", v.get("user_gender"));
                    a.add("address", v.get("user_address"));
                    a.add("imgs", new JsonArray());
                    accounts.add(a);
                }
                a.addProperty("password", pwd);
                if (s(v, "user_id").isEmpty()) bind(v, a);
                login(ex, a);
                return ans("0", "密码设置成功", profile(a));
            }
            case "changeuserpwd":
                if (!cur.get("password").getAsString().equals(f("old_pwd"))) throw new Refuse("原密码错误");
                checkPwd(f("new_pwd"), "新密码");
                cur.addProperty("password", f("new_pwd"));
                return ans("0", "密码修改成功", profile(cur));
            case "user": {
                JsonObject a = null;
                for (JsonObject x : accounts) if (s(x, "id").equals(f("id"))) a = x;
                if (a == null) throw new Refuse("用户不存在");
                JsonObject b = profile(a);
                b.add("imgs", a.get("imgs").deepCopy());
                JsonArray list = new JsonArray();
                for (JsonObject v : vehicles) if (s(v, "user_id").equals(s(a, "id"))) list.add(vehicleJson(v, "imgs"));
                b.add("vehicle", list);
                return ans("0", null, b);
            }
            case "changeuser": {
                JsonObject a = null;
                for (JsonObject x : accounts) if (s(x, "id").equals(f("id"))) a = x;
                if (a == null) throw new Refuse("用户不存在");
                attach(a.getAsJsonArray("imgs"), "");
                if (cur == null) cur = a;
                return ans("0", "头像修改成功", null);
            }
            case "bindedvehicles": {
                JsonArray list = new JsonArray();
                for (JsonObject v : vehicles) if (s(v, "user_id").equals(s(cur, "id"))) list.add(vehicleJson(v, "img"));
                return ans("0", null, list);
            }
            case "bindvehicle": {
                if (f("mobile").isEmpty() || f("plate_number").isEmpty()) throw new Refuse("手机号和车牌号不能为空");
                JsonObject v = vehicle(f("plate_number"));
                if (!s(v, "user_mobile").equals(f("mobile"))) throw new Refuse("手机号与车辆登记信息不符");
                if (s(v, "user_id").equals(s(cur, "id"))) throw new Refuse("该车辆已绑定到您的账号");
                if (!s(v, "user_id").isEmpty()) throw new Refuse("该车辆已被其他用户绑定");
                bind(v, cur);
                return ans("0", "绑定成功", null);
            }
            case "unbindvehicle":
                own().addProperty("user_id", "");
                return ans("0", "解绑成功", null);
            case "lock": {
                String ls = f("lock_status");
                if (!ls.equals("0") && !ls.equals("1")) throw new Refuse("锁定状态无效");
                JsonObject v = own();
                v.addProperty("lock_status", ls);
                if (ls.equals("1")) v.addProperty("lock_at", now());
                return ans("0", ls.equals("1") ? "车辆已锁定" : "车辆已解锁", null);
            }
            case "declarelost": {
                JsonObject v = own();
                if (s(v, "lost_mode").equals("1")) throw new Refuse("该车辆已处于丢失模式");
                v.addProperty("lost_mode", "1");
                v.addProperty("case_status", "1");
                return ans("0", "已开启丢失模式", null);
            }
            case "cancellost": {
                JsonObject v = own();
                if (!s(v, "lost_mode").equals("1")) throw new Refuse("该车辆未丢失");
                v.addProperty("lost_mode", "0");
                return ans("0", "已关闭丢失模式", null);
            }
            case "changevehiclename": {
                String n = f("vehicle_name").trim();
                if (n.isEmpty()) throw new Refuse("车辆名称不能为空");
                own().addProperty("vehicle_name", n);
                return ans("0", "修改成功", null);
            }
            case "changevehicle": {
                JsonObject v = vehicle(f("plate_number"));
                attach(v.getAsJsonArray("img"), s(v, "id"));
                v.addProperty("updated_at", now());
                return ans("0", "车辆图片修改成功", null);
            }
            case "vehicle":
                return ans("0", null, vehicleJson(vehicle(f("plate_number")), "img"));
            case "vehiclepos": {
                JsonObject v = byRfid(f("rfid"));
                List<JsonObject> rs = readings.get(s(v, "rfid"));
                if (rs == null || rs.isEmpty()) throw new Refuse("暂无该车辆的位置信息");
                return ans("0", null, readingJson(v, rs.get(rs.size() - 1)));
            }
            case "vehicletrail": {
                JsonObject v = byRfid(f("rfid"));
                long start = parseTime(f("start")), end = parseTime(f("end"));
                JsonArray list = new JsonArray();
                List<JsonObject> rs = readings.get(s(v, "rfid"));
                if (rs != null) for (JsonObject r : rs) {
                    long t = r.get("t").getAsLong();
                    if (t >= start && t <= end) list.add(readingJson(v, r));
                }
                return ans("0", null, list);
            }
            case "usernotifys":
                return notifys();
            case "upload":
                return upload(ex, raw, type);
            default:
                return null;
        }
    }

    private JsonObject notifys() {
        List<JsonObject[]> all = new ArrayList<>(); // {vehicle, notice}
        String rfid = f("rfid");
        if (!rfid.isEmpty()) {
            JsonObject v = byRfid(rfid);
            if (!s(v, "user_id").equals(s(cur, "id"))) throw new Refuse("该车辆未绑定到您的账号");
        }
        for (JsonObject v : vehicles) {
            if (!s(v, "user_id").equals(s(cur, "id")) || !rfid.isEmpty() && !rfid.equals(s(v, "rfid"))) continue;
            List<JsonObject> ns = notices.get(s(v, "rfid"));
            if (ns != null) for (JsonObject n : ns) all.add(new JsonObject[]{v, n});
        }
        Collections.sort(all, (a, b) -> Long.compare(b[1].get("t").getAsLong(), a[1].get("t").getAsLong()));
        int page = rfid.isEmpty() ? 1 : num(f("page"), 1), per = rfid.isEmpty() ? Math.max(all.size(), 1) : num(f("perpage"), 10);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
            JsonObject v = all.get(i)[0], n = all.get(i)[1].deepCopy();
            String t = fmt(n.remove("t").getAsLong());
            n.addProperty("vehicle_id", s(v, "id"));
            n.addProperty("number", s(v, "plate_number"));
            n.addProperty("rfid", s(v, "rfid"));
            n.addProperty("mobile", s(v, "user_mobile"));
            n.addProperty("latitude", s(n, "latitude"));
            n.addProperty("longitude", s(n, "longitude"));
            n.addProperty("created_at", t);
            n.addProperty("updated_at", t);
            list.add(n);
        }
        JsonObject b = new JsonObject();
        b.addProperty("page", String.valueOf(page));
        b.addProperty("perpage", String.valueOf(per));
        b.addProperty("count", all.size());
        b.add("list", list);
        return ans("0", null, b);
    }

    /** Stores the multipart part that has a file name and answers its id and url. */
    private JsonObject upload(HttpExchange ex, byte[] raw, String type) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/") || !m.find()) throw new Refuse("请求格式错误");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF (or "--" at the end)
            int next = indexOf(raw, delim, start);
            int h = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || h < 0 || h > next) break;
            String headers = new String(raw, start, h - start, StandardCharsets.UTF_8);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fn.find()) {
                byte[] data = Arrays.copyOfRange(raw, h + 4, next - 2);
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                int id = nextUpload++;
                String host = ex.getRequestHeaders().getFirst("Host");
                JsonObject b = new JsonObject();
                b.addProperty("id", id);
                b.addProperty("imageName", fn.group(1));
                b.addProperty("url", "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/api/files/" + id);
                b.addProperty("imageSize", data.length);
                b.addProperty("created_at", now());
                b.addProperty("updated_at", now());
                b.addProperty("content_type", contentType(data, ct.find() ? ct.group(1) : "application/octet-stream"));
                uploads.put(id, b);
                files.put(id, data);
                return ans("0", "上传成功", b);
            }
            pos = next;
        }
        throw new Refuse("未收到图片文件");
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        JsonObject u;
        byte[] data;
        synchronized (this) {
            Integer key = id.matches("\\d+") ? Integer.valueOf(id) : -1;
            u = uploads.get(key);
            data = files.get(key);
        }
        if (u == null) send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, s(u, "content_type"), data);
    }

    /** Replaces the image of the form's image_use_type in imgs with the uploaded image_id. */
    private void attach(JsonArray imgs, String vehicleId) {
        String useType = f("image_use_type"), imageId = f("image_id");
        JsonObject u = imageId.matches("\\d+") ? uploads.get(Integer.valueOf(imageId)) : null;
        if (u == null) throw new Refuse("图片不存在，请重新上传");
        if (useType.isEmpty()) throw new Refuse("图片类型无效");
        for (int i = imgs.size() - 1; i >= 0; i--)
            if (s(imgs.get(i).getAsJsonObject(), "use_type").equals(useType)) imgs.remove(i);
        JsonObject img = new JsonObject();
        img.addProperty("id", nextImage++);
        img.addProperty("vehicle_id", vehicleId);
        img.addProperty("image_id", imageId);
        img.addProperty("use_type", useType);
        img.add("url", u.get("url"));
        img.add("imageName", u.get("imageName"));
        img.addProperty("imageSize", s(u, "imageSize"));
        imgs.add(img);
    }

    private JsonObject vehicleJson(JsonObject v, String imgKey) {
        JsonObject o = v.deepCopy();
        o.addProperty("bind", s(v, "user_id").isEmpty() ? "0" : "1");
        o.add("brand", v.get("brand_name"));
        o.add("color", v.get("color_name"));
        List<JsonObject> rs = readings.get(s(v, "rfid"));
        if (rs != null && !rs.isEmpty())
            for (String k : new String[]{"battery_status", "tamper_status", "low_pressure"}) o.add(k, rs.get(rs.size() - 1).get(k));
        if (!imgKey.equals("img")) o.add(imgKey, o.remove("img"));
        return o;
    }

    /** A reading with the vehicle's areas, overridden by the reading's own fields. */
    private JsonObject readingJson(JsonObject v, JsonObject r) {
        JsonObject o = new JsonObject();
        for (String k : AREA) o.add(k, v.get(k));
        for (Map.Entry<String, JsonElement> e : r.entrySet()) o.add(e.getKey(), e.getValue());
        String t = fmt(o.remove("t").getAsLong());
        o.add("rfid", v.get("rfid"));
        o.add("plate_number", v.get("plate_number"));
        o.addProperty("created_at", t);
        o.addProperty("updated_at", t);
        return o;
    }

    private JsonObject ans(String state, String reason, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        if (reason != null) o.addProperty("reason", reason);
        if (cur != null) {
            JsonObject h = new JsonObject();
            h.add("id", cur.get("id"));
            h.add("name", cur.get("name"));
            o.add("head", h);
        }
        if (body != null) o.add("body", body);
        return o;
    }

    private static JsonObject profile(JsonObject a) {
        JsonObject p = new JsonObject();
        for (String k : PROFILE) p.add(k, a.get(k));
        return p;
    }

    private void login(HttpExchange ex, JsonObject a) {
        sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a);
        cur = a;
        ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + sid + "; Path=/");
    }

    private void bind(JsonObject v, JsonObject a) {
        v.addProperty("user_id", s(a, "id"));
        v.addProperty("updated_at", now());
    }

    private JsonObject account(String mobile) {
        for (JsonObject a : accounts) if (s(a, "mobile").equals(mobile)) return a;
        return null;
    }

    private JsonObject find(String plate) {
        for (JsonObject v : vehicles) if (s(v, "plate_number").equalsIgnoreCase(plate.trim())) return v;
        return null;
    }

    private JsonObject vehicle(String plate) {
        JsonObject v = find(plate);
        if (v == null) throw new Refuse("该车牌号未登记");
        return v;
    }

    /** The form's plate_number, which must be bound to the session's user. */
    private JsonObject own() {
        JsonObject v = vehicle(f("plate_number"));
        if (!s(v, "user_id").equals(s(cur, "id"))) throw new Refuse("该车辆未绑定到您的账号");
        return v;
    }

    private JsonObject byRfid(String rfid) {
        for (JsonObject v : vehicles) if (s(v, "rfid").equals(rfid)) return v;
        throw new Refuse("车辆不存在");
    }

    private static void checkPwd(String pwd, String what) {
        if (pwd.length() < 6 || pwd.length() > 15) throw new Refuse(what + "长度应为6-15位");
    }

    private String f(String name) {
        String v = form.get(name);
        return v == null ? "" : v;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int def) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    private static String now() { return fmt(System.currentTimeMillis()); }

    private static long parseTime(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        try {
            return f.parse(s.trim()).getTime();
        } catch (ParseException e) {
            throw new Refuse("时间格式错误");
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> m = new HashMap<>();
        try {
            for (String p : body.split("&")) {
                if (p.isEmpty()) continue;
                int i = p.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    private static String sessionId(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) for (String c : cookies)
            for (String p : c.split(";"))
                if (p.trim().startsWith("SESSIONID=")) return p.trim().substring("SESSIONID=".length());
        return null;
    }

    private static String contentType(byte[] d, String declared) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        return declared;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
