// Stands in for the app's server and the outside services it calls (WeChat sign-in, the ID-card check, the image host).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static Shop shop;
    private static final Map<String, JSONObject> wxCodes = new HashMap<>(), wxTokens = new HashMap<>();
    private static byte[] placeholder;
    private static volatile boolean offline;

    private BackendServer() {
    }

    /** Binds port 80 and 443 of the hosts file's address with a fresh state read from the seed file; does nothing when already running. */
    public static synchronized void start() {
        if (http != null) return;
        try {
            Shop.later = 0;
            offline = false;
            shop = new Shop(JSON.parseObject(new String(Files.readAllBytes(Paths.get(file("stubs/server/seed.json", "server.seed"))), StandardCharsets.UTF_8)));
            wxCodes.clear();
            wxTokens.clear();
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(file("stubs/server/keystore.jks", "javax.net.ssl.trustStore"))) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            // the address that stubs/hosts gives the app's hosts (127.0.0.1)
            java.net.InetAddress at = java.net.InetAddress.getByName("shop.example");
            http = HttpServer.create(new InetSocketAddress(at, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(at, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", BackendServer::handle);
                s.setExecutor(pool);
                s.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("backend did not start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
    }

    /** WeChat Pay or Alipay reporting that the order (order_num) or top-up (pay_order) was paid. */
    public static synchronized boolean markPaid(String number) {
        return shop.paid(number);
    }

    /** The WeChat app's answer to a sign-in request: a one-time code for this WeChat user. */
    public static synchronized String wxAuthCode(String openid, String nickname, String headimgurl) {
        String code = "code" + UUID.randomUUID().toString().replace("-", "");
        wxCodes.put(code, Shop.o("openid", openid, "nickname", nickname, "headimgurl", headimgurl));
        return code;
    }

    /** What the user left with the backend: "feedback" (type, content, photo paths) or "topups" (pay_order, pay_money, paid). */
    public static synchronized List<JSONObject> records(String list, String userId) {
        return shop.records(list, userId);
    }

    /** The last SMS code sent to this mobile. */
    public static synchronized String smsCode(String mobile) {
        return shop.sms.get(mobile);
    }

    /** The merchant moving an order: "3" ships, "5" cancels, "8" agrees to a refund, "11" refuses, "12" refunds. */
    public static synchronized boolean merchant(String orderNum, String status) {
        return shop.merchant(orderNum, status);
    }

    /** The phone's network failing (true) and back (false): meanwhile each request fails (503), the state stays. */
    public static void offline(boolean down) {
        offline = down;
    }

    /** Time passing at the server: its clock moves on by the given milliseconds (pay deadlines run out). */
    public static synchronized void pass(long ms) {
        Shop.later += ms;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    private static String file(String path, String property) {
        return new File(path).exists() || System.getProperty(property) == null ? path : System.getProperty(property);
    }

    private static void params(String raw, Map<String, String> q) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void handle(HttpExchange x) throws IOException {
        // A real network failure gives the app no HTTP reply at all, only a connection error or a
        // timeout; this stub instead answers every request with status 503 and an empty body while
        // offline is set.
        if (offline) {
            x.sendResponseHeaders(503, -1);
            x.close();
            return;
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Map<String, String> q = new HashMap<>();
            params(x.getRequestURI().getRawQuery(), q);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = x.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
            String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) q.put(e.getKey(), String.valueOf(e.getValue()));
            else params(body, q);
            String path = x.getRequestURI().getPath();
            Object reply;
            // the app's server and the ID-card check answer only over https; plain http serves the images
            boolean plain = !(x instanceof HttpsExchange) && (q.containsKey("s") || path.equals("/idcard/query"));
            if (plain) status = 403;
            synchronized (BackendServer.class) {
                reply = plain ? Shop.no("请使用 https") : q.containsKey("s") ? shop.call(q.get("s"), q) : outside(path, q);
            }
            if (reply == null && q.containsKey("s")) {
                status = 404;
                reply = Shop.no("接口不存在");
            }
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = path.endsWith(".jpg") && shop.files.containsKey(path) ? "image/jpeg" : "image/png";
            } else {
                out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                if (path.startsWith("/sns/")) type = "text/plain";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Shop.no(String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private static Object outside(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/idcard/query": {
                String id = q.getOrDefault("idcard", "").toUpperCase(Locale.ROOT), name = q.getOrDefault("realname", "");
                int sum = 0;
                int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                for (int i = 0; i < 17 && id.length() == 18 && Character.isDigit(id.charAt(i)); i++) sum += (id.charAt(i) - '0') * weight[i];
                if (!id.matches("\\d{17}[\\dX]") || "10X98765432".charAt(sum % 11) != id.charAt(17))
                    return Shop.o("reason", "身份证号码格式错误", "result", null, "error_code", 210304);
                // Only the number's form and check digit and the name's form are tested here. The
                // real service also checks that the name belongs to that number, while this stub
                // gives res 1 to any name of 2 to 15 Chinese characters (or ·) and res 2 to any
                // other name.
                int res = name.matches("[\\u4e00-\\u9fa5·]{2,15}") ? 1 : 2;
                return Shop.o("reason", "成功", "result", Shop.o("realname", name, "idcard", id, "res", res), "error_code", 0);
            }
            case "/sns/oauth2/access_token": {
                // Only the one-time code is checked here: appid, secret and grant_type are never
                // read, whereas WeChat also refuses a wrong appid or secret. A code handed out by
                // wxAuthCode also never lapses here, unlike WeChat's, which expire after five
                // minutes.
                JSONObject user = wxCodes.remove(q.getOrDefault("code", ""));
                if (user == null) return Shop.o("errcode", 40029, "errmsg", "invalid code");
                String token = "token" + UUID.randomUUID().toString().replace("-", "");
                // The token is kept until start runs again. The expires_in of 7200 seconds is
                // never enforced by this stub, unlike WeChat's tokens, which stop working once
                // that time has passed.
                wxTokens.put(token, user);
                return Shop.o("access_token", token, "expires_in", 7200, "refresh_token", "refresh" + token, "openid", user.get("openid"),
                        "scope", "snsapi_userinfo", "unionid", "union" + user.get("openid"));
            }
            case "/sns/userinfo": {
                JSONObject user = wxTokens.get(q.getOrDefault("access_token", ""));
                if (user == null || !user.getString("openid").equals(q.get("openid"))) return Shop.o("errcode", 40001, "errmsg", "invalid credential");
                JSONObject info = (JSONObject) user.clone();
                info.putAll(Shop.o("sex", 0, "province", "", "city", "", "country", "CN", "privilege", new ArrayList<>(), "unionid", "union" + user.get("openid")));
                return info;
            }
            default:
                // Any path that was never stored gets the same 64×64 grey PNG with status 200,
                // where a real image host answers a missing file with an error status.
                if (shop.files.containsKey(path)) return shop.files.get(path);
                if (placeholder == null) {
                    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                    for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0xE0E0E0);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", png);
                    placeholder = png.toByteArray();
                }
                return placeholder;
        }
    }
}
