/*
 * Stand-in for the shop's server: a small working replacement of the shop's server, for runs and
 * tests. Plain JDK HTTP on 127.0.0.1. It reads the JSON command envelope that
 * app.net.RequestBuilder.toJSONObject builds (CommandName, Token, ClientVersion, PlatformType,
 * Position, Data), POSTed to /RequestAjax.ashx gzip-compressed or plain, and answers gzip-compressed
 * {CommandName, ErrorCode, ErrorMessage, Data} as app.net.ApiResponse.parse reads it. Every answer
 * is computed from the ShopState and the request. It also serves GET /buyer_upgrade.txt (the
 * VersionInfo JSON, not gzipped), the APK named there, and a small generated PNG for any other GET
 * (images). The push side (PushHub) is under /signalr/ on the same port.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ShopServer {

    public static final int DEFAULT_PORT = 18080;

    /** One command: reads the request, returns the Data object or throws ApiError. */
    public interface Handler {
        JsonObject run(Req r);
    }

    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A command request: envelope fields plus lenient readers of Data. */
    public static class Req {
        public final String command, token;
        public final JsonObject data;
        final ShopState st;

        Req(String command, String token, JsonObject data, ShopState st) {
            this.command = command;
            this.token = token;
            this.data = data;
            this.st = st;
        }

        /** The logged-in user, or error 5 (login expired) for a bad or absent token. */
        public ShopState.User user() {
            ShopState.User u = st.userByToken(token);
            if (u == null) throw new ApiError(5, "您未登录或登录超时，请重新登陆");
            return u;
        }

        public ShopState.User userOrNull() {
            return st.userByToken(token);
        }

        public boolean has(String k) {
            return data.has(k) && !data.get(k).isJsonNull();
        }

        public String s(String k) {
            if (!has(k)) return "";
            JsonElement e = data.get(k);
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        public double d(String k) {
            try {
                return has(k) ? Double.parseDouble(s(k)) : 0;
            } catch (NumberFormatException e) {
                return "true".equals(s(k)) ? 1 : 0;
            }
        }

        public int i(String k) {
            return (int) d(k);
        }

        public boolean b(String k) {
            return "true".equalsIgnoreCase(s(k)) || d(k) != 0;
        }

        public JsonArray arr(String k) {
            if (!has(k)) return new JsonArray();
            JsonElement e = data.get(k);
            if (e.isJsonArray()) return e.getAsJsonArray();
            if (e.isJsonPrimitive()) {
                try {
                    JsonElement p = JsonParser.parseString(e.getAsString());
                    if (p.isJsonArray()) return p.getAsJsonArray();
                } catch (RuntimeException ignored) {
                }
            }
            return new JsonArray();
        }

        public List<Integer> ints(String k) {
            List<Integer> list = new ArrayList<>();
            for (JsonElement e : arr(k)) {
                if (e.isJsonPrimitive()) list.add((int) Double.parseDouble(e.getAsString()));
            }
            return list;
        }

        public int pageIndex() {
            return Math.max(1, i("PageIndex"));
        }

        public int pageSize(String key) {
            int size = i(key);
            return size > 0 ? size : 15;
        }
    }

    private final ShopState state = new ShopState();
    private final PushHub push = new PushHub(state);
    private final Map<String, Handler> commands = new HashMap<>();
    private HttpServer http;
    private byte[] apk = "APK stand-in from the shop server".getBytes(StandardCharsets.UTF_8);

    public ShopServer() {
        AccountCommands.register(this);
        CatalogCommands.register(this);
        CartOrderCommands.register(this);
        UserCommands.register(this);
        PurchaseCommands.register(this);
        LargeCargoCommands.register(this);
    }

    public ShopState state() {
        return state;
    }

    /** The push server: pushTo a user, and see its clients and confirmations. */
    public PushHub push() {
        return push;
    }

    void on(String command, Handler handler) {
        commands.put(command, handler);
    }

    /** The bytes served at the upgrade file's AppUrl. */
    public void setApk(byte[] bytes) {
        apk = bytes;
    }

    public synchronized ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/signalr/", push::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        state.imageBase = baseUrl() + "img/";
        if (state.appUrl == null) state.appUrl = baseUrl() + "buyer.apk";
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ ; the JSON API is at baseUrl() + "RequestAjax.ashx". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        push.close();
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ShopServer server = new ShopServer();
        server.state().seedDemo();
        server.start(port);
        System.out.println("Shop server stand-in on " + server.baseUrl() + " (JSON API: RequestAjax.ashx)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] body = answer(readBody(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", gzip(body));
            } else if (path.endsWith("/buyer_upgrade.txt")) {
                send(ex, 200, "text/plain; charset=utf-8", versionJson().getBytes(StandardCharsets.UTF_8));
            } else if (state.appUrl != null && state.appUrl.endsWith(path) && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                send(ex, 200, "image/png", png(path));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The body as UTF-8 text, gunzipped when it starts with the gzip magic bytes. */
    static String readBody(InputStream in) throws IOException {
        byte[] raw = in.readAllBytes();
        if (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
            try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                raw = gz.readAllBytes();
            }
        }
        return new String(raw, StandardCharsets.UTF_8);
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(data);
        }
        return bos.toByteArray();
    }

    String versionJson() {
        synchronized (state) {
            return o("VerCode", state.verCode, "VerName", state.verName, "Remark", state.remark,
                    "Constraint", state.constraint, "AppUrl", state.appUrl).toString();
        }
    }

    /** Runs one envelope and returns the response envelope text. */
    public String answer(String body) {
        String command = "";
        JsonObject out;
        try {
            JsonObject env = JsonParser.parseString(body).getAsJsonObject();
            command = env.has("CommandName") ? env.get("CommandName").getAsString() : "";
            String token = env.has("Token") && !env.get("Token").isJsonNull() ? env.get("Token").getAsString() : "";
            JsonObject data = env.has("Data") && env.get("Data").isJsonObject() ? env.getAsJsonObject("Data") : new JsonObject();
            Handler h = commands.get(command);
            if (h == null) throw new ApiError(404, "未知的命令：" + command);
            JsonObject result;
            synchronized (state) {
                result = h.run(new Req(command, token, data, state));
            }
            out = o("CommandName", command, "ErrorCode", 0, "ErrorMessage", "");
            out.add("Data", result == null ? new JsonObject() : result);
        } catch (ApiError e) {
            out = o("CommandName", command, "ErrorCode", e.code, "ErrorMessage", e.getMessage());
        } catch (RuntimeException e) {
            out = o("CommandName", command, "ErrorCode", 400, "ErrorMessage", "请求格式错误：" + e.getMessage());
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- JSON helpers

    /** An object from key/value pairs; values may be null, numbers, booleans, strings, JSON or lists. */
    public static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) obj.add((String) kv[i], j(kv[i + 1]));
        return obj;
    }

    public static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(j(x));
            return a;
        }
        if (v instanceof int[]) {
            JsonArray a = new JsonArray();
            for (int x : (int[]) v) a.add(x);
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Items of one page (PageIndex from 1). */
    public static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** {DataCount, PageIndex, PageSize, Datas} for one page of already-built items. */
    public static JsonObject pageData(List<JsonObject> all, int index, int size) {
        return o("DataCount", all.size(), "PageIndex", index, "PageSize", size, "Datas", page(all, index, size));
    }

    /** The usual list answer: {PageIndex, PageSize, <name>: pageData}. */
    public static JsonObject paged(Req r, String sizeKey, String name, List<JsonObject> all) {
        int index = r.pageIndex(), size = r.pageSize(sizeKey);
        return o("PageIndex", index, "PageSize", size, name, pageData(all, index, size));
    }

    // ---------------------------------------------------------------- PNG

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    /** A solid 48x48 placeholder image whose colour follows the path. */
    static byte[] png(String path) {
        int w = 48, h = 48, rgb = 0x406080 ^ (path.hashCode() & 0x7f7f7f);
        byte[][] rows = new byte[h][w * 3];
        for (byte[] row : rows) {
            for (int x = 0; x < w; x++) {
                row[x * 3] = (byte) (rgb >> 16);
                row[x * 3 + 1] = (byte) (rgb >> 8);
                row[x * 3 + 2] = (byte) rgb;
            }
        }
        return encodePng(rows, w, h);
    }

    /** The login image code: the digits drawn dark on a light ground. */
    static byte[] codePng(String code) {
        int scale = 4, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
        byte[][] rows = new byte[h][w * 3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int cx = x / scale, cy = y / scale - 1, n = cx / 4, col = cx % 4 - 1;
                boolean on = cy >= 0 && cy < 5 && col >= 0 && col < 3 && n < code.length()
                        && Character.isDigit(code.charAt(n)) && DIGITS[code.charAt(n) - '0'].charAt(cy * 3 + col) == '1';
                int c = on ? 0x203040 : 0xf0f0e0;
                rows[y][x * 3] = (byte) (c >> 16);
                rows[y][x * 3 + 1] = (byte) (c >> 8);
                rows[y][x * 3 + 2] = (byte) c;
            }
        }
        return encodePng(rows, w, h);
    }

    private static byte[] encodePng(byte[][] rows, int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (byte[] row : rows) {
                raw.write(0);
                raw.write(row);
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
