package com.renrono.wsin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台接口的替身（代替 https://api.example/api/ 等地址）：127.0.0.1 上的空闲端口，
 * 每次 start() 都从 seed.json 得到一份新数据。路径都在 root() 之下：
 * <ul>
 * <li>POST /api/：表单或 multipart（文件部分名 file），字段 method 为服务名，token 为会话；不校验 sign。</li>
 * <li>POST //shop/json/NinePicShare/&lt;member_id&gt;：九图分享，回裸的 Share9PictureData。</li>
 * <li>GET /img/*.png、/upload/*、/captcha/*.png、/qr.png?text=：它发出的图片地址。</li>
 * </ul>
 * root() 带路径前缀 /wsin：JDK 的 HttpServer 拒收以 "//" 开头的请求路径，
 * 而九图地址换掉域名后正是 "//shop/..."；有了前缀就成了 "/wsin//shop/..."。
 */
public class ApiServer {

    private static final String BASE = "/wsin";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "api-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static ApiServer shared;
    private Store store;
    private Services services;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reset();
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 整个 JVM 共用的一个（测试和启动命令用）：第一次调用时启动，并把系统属性 wsin.api 指向它 */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            shared = start();
            System.setProperty("wsin.api", shared.root());
        }
        return shared;
    }

    /** 回到 seed.json 的初始数据 */
    public synchronized void reset() {
        store = Store.load(root());
        services = new Services(store);
    }

    /** "http://127.0.0.1:端口/wsin"：app 接口地址的协议和域名换成它（系统属性 wsin.api） */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** 当前数据的快照（字段同 Store：members、orders、withdrawals、cards、coupons、sms、captchaByToken、calls……） */
    public JsonObject state() {
        synchronized (store) {
            return Services.GSON.toJsonTree(store).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith(BASE + "/")) path = path.substring(BASE.length());
            if (ex.getRequestMethod().equals("GET")) {
                image(ex, path);
                return;
            }
            Map<String, String> form = new HashMap<>();
            Services.Upload file = read(ex, form);
            JsonObject reply;
            synchronized (store) {
                if (path.contains("/NinePicShare/")) reply = services.ninePictures(form);
                else if (path.startsWith("/api")) reply = services.handle(form, file);
                else reply = null;
            }
            if (reply == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else {
                ex.getResponseHeaders().add("upstream", "api-stand-in");
                send(ex, 200, "application/json; charset=utf-8", Services.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange ex, String path) throws IOException {
        byte[] png = null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        synchronized (store) {
            if (path.startsWith("/img/")) png = Png.picture(name);
            else if (path.startsWith("/upload/")) png = store.uploads.get(name);
            else if (path.startsWith("/captcha/")) {
                String code = store.captchas.get(name.replace(".png", ""));
                png = code == null ? null : Png.captcha(name + code);
            } else if (path.equals("/qr.png")) {
                String text = query(ex.getRequestURI().getRawQuery()).get("text");
                png = text == null || text.isEmpty() ? null : Png.qr(text);
            }
        }
        if (png == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "image/png", png);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- 请求体

    /** 读出表单字段（含网址上的参数）；multipart 的文件部分作为返回值 */
    private static Services.Upload read(HttpExchange ex, Map<String, String> form) throws IOException {
        form.putAll(query(ex.getRequestURI().getRawQuery()));
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            form.putAll(query(new String(body, StandardCharsets.UTF_8)));
            return null;
        }
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Services.Upload file = null;
        // 在正文前补一个 \r\n，使第一个分隔符与其余的形式相同
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 2 > all.length || all[start] == '-' && all[start + 1] == '-') break;
            int next = indexOf(all, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - headEnd - 4];
            System.arraycopy(all, headEnd + 4, content, 0, content.length);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                file = new Services.Upload();
                file.filename = filename;
                file.bytes = content;
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return file;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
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

    private static Map<String, String> query(String q) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        if (q == null || q.isEmpty()) return out;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) out.put(URLDecoder.decode(pair, "UTF-8"), "");
            else out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }
}
