/*
 * Stand-in for the app's API and web origin (the real ones are fixed remote addresses that no run
 * may call): a small HTTP server on this machine. It answers the calls of AppStartApi, UpdateApi,
 * LoginApi, WebViewApi, EventReq and PayCodeActivity in the ApiResponse envelope, computing each
 * answer from the request and from the data files in stubs/server/data; it serves the web pages
 * from src/main/assets/dist. Sign-in and billing are stand-ins: a verification code is made here
 * and printed, and every order stays unpaid.
 */
package com.solronex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    public static final String API = "/aiq/";
    private final File data;
    private final File web;
    private final HttpServer server;
    private final Random random = new Random();
    /** phone -> the last code sent to it */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** token -> phone, or "guest:" + device id */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** every event posted to "action", as its JSON body */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** every request, as "METHOD path" */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public StubServer(File root, int port) throws IOException {
        data = new File(root, "stubs/server/data");
        web = new File(root, "src/main/assets/dist");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app at this server: ModuleLifecycleConfig reads these at start. */
    public void pointAppHere() {
        System.setProperty("BASE_API_URL", origin() + API.substring(1));
        System.setProperty("MAIN_WEB_URL", origin() + "index.html");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        byte[] in = ex.getRequestBody().readAllBytes();
        JSONObject body = in.length == 0 ? new JSONObject() : JSON.parseObject(new String(in, StandardCharsets.UTF_8));
        try {
            if (path.startsWith(API)) {
                answerApi(ex, path.substring(API.length()), body);
            } else {
                File file = new File(web, path.equals("/") ? "index.html" : path);
                if (!file.isFile()) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, file.getName().endsWith(".html") ? "text/html" : "application/octet-stream",
                            Files.readAllBytes(file.toPath()));
                }
            }
        } catch (RuntimeException e) {
            reply(ex, 500, e.toString(), null);
        }
    }

    private void answerApi(HttpExchange ex, String api, JSONObject body) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        switch (api) {
            case "version":
                reply(ex, 0, "ok", readJson("app-config.json"));
                return;
            case "phone/verify": {
                String phone = body.getString("phone");
                if (!readJson("accounts.json").containsKey(phone)) {
                    reply(ex, 1001, "手机号未注册", null);
                    return;
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("[stub server] verification code for " + phone + ": " + code);
                reply(ex, 0, "ok", "sent");
                return;
            }
            case "sign-in-up": {
                String phone = body.getString("phone");
                String code = body.getString("code");
                if (code == null || !code.equals(codes.get(phone))) {
                    reply(ex, 1002, "验证码错误", null);
                    return;
                }
                codes.remove(phone);
                reply(ex, 0, "ok", newToken(phone));
                return;
            }
            case "login/visitor": {
                String device = body.getString("device_id");
                if (device == null || device.isEmpty()) {
                    reply(ex, 1003, "缺少设备号", null);
                    return;
                }
                reply(ex, 0, "ok", newToken("guest:" + device));
                return;
            }
            case "api/auth/logout":
                if (token == null || tokens.remove(token) == null) {
                    reply(ex, 401, "未登录", null);
                } else {
                    reply(ex, 0, "ok", "logout");
                }
                return;
            case "action":
                events.add(body);
                reply(ex, 0, "ok", "recorded");
                return;
            case "pay/wx/prepay": {
                if (!signedIn(ex, token)) return;
                JSONObject order = readJson("orders.json").getJSONObject(String.valueOf(body.getString("order_id")));
                if (order == null) {
                    reply(ex, 1004, "订单不存在", null);
                    return;
                }
                JSONObject pay = new JSONObject();
                pay.put("orderAmount", order.getString("amount"));
                // PayPlugin asks channel "1" (a pad: pay by QR code) or "3" (WeChat app pay).
                boolean byCode = "1".equals(body.getString("channel_id"));
                pay.put("paymentTradeType", byCode ? 1 : 3);
                if (byCode) {
                    pay.put("codeUrl", "weixin://wxpay/bizpayurl?pr=" + body.getString("order_id"));
                } else {
                    JSONObject params = new JSONObject();
                    params.put("appId", order.getString("appId"));
                    params.put("partnerId", order.getString("partnerId"));
                    params.put("package", "Sign=WXPay");
                    // paySign is the hex hash code of the request body, not a signature over the
                    // pay fields as WeChat Pay checks, so it will not match.
                    params.put("paySign", Integer.toHexString(body.toJSONString().hashCode()));
                    params.put("prepayId", "prepay-" + body.getString("order_id"));
                    params.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                    params.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    pay.put("payParams", params);
                }
                reply(ex, 0, "ok", pay);
                return;
            }
            case "pay/order": {
                // Billing stand-in: no order is ever paid.
                JSONObject status = new JSONObject();
                status.put("success", false);
                reply(ex, 0, "ok", status);
                return;
            }
            case "api/certificate/tencent": {
                if (!signedIn(ex, token)) return;
                JSONObject credentials = new JSONObject();
                credentials.put("tmpSecretId", "id-" + UUID.randomUUID());
                credentials.put("tmpSecretKey", "key-" + UUID.randomUUID());
                credentials.put("token", token);
                JSONObject secret = new JSONObject();
                long now = System.currentTimeMillis() / 1000;
                secret.put("credentials", credentials);
                secret.put("invalidTime", now);
                secret.put("expiredTime", now + 1800);
                reply(ex, 0, "ok", secret);
                return;
            }
            case "api/voice/scope": {
                if (!signedIn(ex, token)) return;
                String voice = body.getString("voiceData");
                if (voice == null || voice.isEmpty()) {
                    reply(ex, 1005, "没有录音", null);
                    return;
                }
                JSONObject upload = new JSONObject();
                upload.put("fileUrl", origin() + "voice/" + Math.abs(voice.hashCode()) + ".wav");
                // A plain score: how much of the text the recording's length could cover.
                String text = body.getString("text");
                float score = text == null || text.isEmpty() ? 0 : Math.min(100f, voice.length() * 100f / (text.length() * 1000f));
                upload.put("score", score);
                upload.put("scope", score);
                reply(ex, 0, "ok", upload);
                return;
            }
            default:
                if (api.startsWith("package/")) {
                    File file = new File(data, api);
                    if (file.isFile()) {
                        reply(ex, 0, "ok", readJson(api));
                        return;
                    }
                }
                reply(ex, 404, "no such api: " + api, null);
        }
    }

    private boolean signedIn(HttpExchange ex, String token) throws IOException {
        if (token != null && tokens.containsKey(token)) return true;
        reply(ex, 401, "未登录", null);
        return false;
    }

    private JSONObject newToken(String who) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, who);
        JSONObject data = new JSONObject();
        data.put("token", token);
        return data;
    }

    private JSONObject readJson(String name) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    private void reply(HttpExchange ex, int code, String msg, Object payload) throws IOException {
        JSONObject envelope = new JSONObject();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", payload);
        send(ex, 200, "application/json", envelope.toJSONString());
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

}
