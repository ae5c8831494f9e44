package com.minonix.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the robot cloud the app talks to: a small HTTP server on 127.0.0.1 that answers
 * the paths and actions the app posts ({"action", "data"} in, {"result", "msg", "data"} out, 0
 * for success), keeps what the app sends in a Store and serves stored files at /files/name.
 * Each area registers its handlers in the constructor's list.
 */
public class RobotCloud {
    /** Answers one call with the data of the reply, or throws a Refusal. */
    public interface Handler {
        Object handle(Call call) throws Refusal;
    }

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public RobotCloud() {
        AccountApi.register(this);
        HomeApi.register(this);
        ContentApi.register(this);
        BabyApi.register(this);
        BindApi.register(this);
        ChatApi.register(this);
        SettingApi.register(this);
        MemberApi.register(this);
        VideoApi.register(this);
    }

    public void on(String path, String action, Handler handler) {
        handlers.put(path + " " + action, handler);
    }

    public RobotCloud start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        store.host = host();
        return this;
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String updateHost() {
        return host() + "/update";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RobotCloud cloud = new RobotCloud().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("robot cloud at " + cloud.host() + ", update host " + cloud.updateHost());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
            byte[] file = store.files.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> parts = type != null && type.startsWith("multipart/")
                    ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : null;
            byte[] json = parts == null ? body : parts.get("json");
            JsonObject request = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            String action = request.has("action") ? request.get("action").getAsString() : "";
            JsonElement data = request.get("data");
            Handler handler = handlers.get(path + " " + action);
            if (handler == null) {
                throw new Refusal(-22, "no action " + action + " at " + path);
            }
            Object answer;
            synchronized (store) {
                answer = handler.handle(new Call(path, action, data != null && data.isJsonObject()
                        ? data.getAsJsonObject() : null, parts == null ? null : parts.get("file"), store));
            }
            reply.addProperty("result", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", answer == null ? new JsonObject() : gson.toJsonTree(answer));
        } catch (Refusal r) {
            reply.addProperty("result", r.code);
            reply.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("result", -2);
            reply.addProperty("msg", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
