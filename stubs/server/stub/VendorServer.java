package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK vendor's sign-in and billing server, which can't be had here. It listens on
 * this machine (stubs/hosts points the vendor's host names here) on port 80 (finance and crm), 7070
 * (game users) and 443 (the pay server, with the key in target/stub-tls.p12). It keeps registered
 * accounts, orders, and every request it received. Settings, read on each request (system
 * properties, defaults in brackets): stub.isChange [0], stub.isChangePay [1], stub.isReduce [0],
 * stub.isReducePay [0]. An order is unpaid until {@link #markPaid} marks it.
 */
public class VendorServer {
    private static final String PAY_BASE = "https://finance.example/finance";
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> ORDERS = new ConcurrentHashMap<>();
    private static final List<String[]> RECEIVED = new CopyOnWriteArrayList<>();
    private static final AtomicInteger PAY_ORDER_SEQ = new AtomicInteger();
    private static boolean started;

    /** Starts the three listeners once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        for (int port : new int[]{80, 7070}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", VendorServer::handle);
            server.start();
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", VendorServer::handle);
        https.start();
        started = true;
    }

    private static SSLContext tlsContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** A test's own call: the order with the app's orderId is paid from now on (state 2). */
    public static void markPaid(String orderId) {
        ORDERS.put(orderId, 2);
    }

    /** A test's own call: the account exists from now on, with that password. */
    public static void register(String account, String password) {
        ACCOUNTS.put(account, password);
    }

    /** The access token last given to account at login, or null. */
    public static String token(String account) {
        return TOKENS.get(account);
    }

    /** The bodies received at path, oldest first. */
    public static List<JSONObject> received(String path) throws JSONException {
        List<JSONObject> bodies = new ArrayList<>();
        for (String[] request : RECEIVED) {
            if (request[0].equals(path)) {
                bodies.add(new JSONObject(request[1]));
            }
        }
        return bodies;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            RECEIVED.add(new String[]{path, body.isEmpty() ? "{}" : body});
            if (path.equals("/finance/pay/page")) {
                reply = "<html><body><a href=\"alipays://platformapi/startapp\">支付宝</a>"
                        + " <a href=\"weixin://wap/pay\">微信</a></body></html>";
                type = "text/html; charset=utf-8";
            } else {
                reply = answer(path, body.isEmpty() ? new JSONObject() : new JSONObject(body));
                if (reply == null) {
                    status = 404;
                    reply = "{\"result\":404}";
                }
            }
        } catch (Exception e) {
            status = 400;
            reply = "{\"result\":400}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String path, JSONObject req) throws Exception {
        JSONObject res = new JSONObject().put("result", 0);
        switch (path) {
            case "/finance/user/changeLogin":
                return res.put("is_change", setting("stub.isChange", "0")).toString();
            case "/finance/user/accountList":
            case "/finance/user/upInfo":
            case "/finance/user/activation":
            case "/crm/game/saveReduce":
            case "/finance/event/report":
                return res.toString();
            case "/crm/game/isReduce":
                return res.put("isReduce", setting("stub.isReduce", "0"))
                        .put("isReducePay", setting("stub.isReducePay", "0")).toString();
            case "/finance/mpay/isChangePay":
                return res.put("isChangePay", setting("stub.isChangePay", "1")).toString();
            case "/user/regUser": {
                String account = req.optString("account");
                boolean taken = account.isEmpty() || ACCOUNTS.putIfAbsent(account, req.optString("password")) != null;
                return res.put("result", taken ? 1 : 0).toString();
            }
            case "/user/login": {
                String registered = ACCOUNTS.get(req.optString("account"));
                String given = req.optString("password");
                if (registered == null || !(given.equals(registered) || given.equals(md5(registered)))) {
                    return res.put("result", 1).toString();
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                TOKENS.put(req.optString("account"), token);
                return res.put("accessToken", token).put("isBind", 0).toString();
            }
            case "/finance/get/payType":
                return new JSONObject().put("payTypeInfos", new JSONArray()
                        .put(new JSONObject().put("payType", "10").put("type", 1).put("typeName", "支付宝"))
                        .put(new JSONObject().put("payType", "11").put("type", 2).put("typeName", "微信支付"))).toString();
            case "/finance/finance/recharge": {
                if (req.optString("payType").isEmpty() || req.optInt("payAmt") <= 0) {
                    return res.put("result", 1).toString();
                }
                ORDERS.putIfAbsent(req.optString("orderId"), 0);
                String payOrderId = "P" + PAY_ORDER_SEQ.incrementAndGet();
                return res.put("url", PAY_BASE + "/pay/page?payOrderId=" + payOrderId).put("payOrderId", payOrderId).toString();
            }
            case "/finance/finance/orderStatus":
                return new JSONObject().put("state", ORDERS.getOrDefault(req.optString("orderId"), 0)).toString();
            default:
                return null;
        }
    }

    private static String setting(String name, String defaultValue) {
        return System.getProperty(name, defaultValue);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
