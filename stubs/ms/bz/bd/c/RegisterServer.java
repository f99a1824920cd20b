/* Stand-in for the install SDK's register server: a loopback JDK HttpServer, JDK only (stubs/, not the real SDK). */
package ms.bz.bd.c;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST {@value #PATH} with a JSON object holding string fields answers
 * {"device_id":"..","install_id":".."}: the device id hashes the device fields, the install id
 * also app_id and package, so the same device always gets the same ids.
 */
public final class RegisterServer {
    public static final String PATH = "/register";
    private static final String[] DEVICE_FIELDS = {"device_key", "model", "brand", "os_version"};

    private final HttpServer server;

    /** Binds loopback; port 0 picks a free port (see {@link #getPort()}). */
    public RegisterServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public RegisterServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        System.out.println("register server at " + new RegisterServer(port).start().getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"POST only\"}");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String deviceKey = field(body, "device_key");
            if (!body.startsWith("{") || !body.endsWith("}") || deviceKey.isEmpty()) {
                send(exchange, 400, "{\"error\":\"expected a JSON object with device_key\"}");
                return;
            }
            StringBuilder device = new StringBuilder("device");
            for (String name : DEVICE_FIELDS) {
                device.append('|').append(field(body, name));
            }
            String installKey = device + "|" + field(body, "app_id") + "|" + field(body, "package");
            send(exchange, 200, "{\"device_id\":\"" + id(device.toString())
                    + "\",\"install_id\":\"" + id(installKey) + "\"}");
        } finally {
            exchange.close();
        }
    }

    /** The raw (still escaped) text of a string field, or "" when it is missing. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A positive decimal id from the first 8 bytes of SHA-256. */
    private static String id(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            long value = 0;
            for (int i = 0; i < 8; i++) {
                value = (value << 8) | (hash[i] & 0xff);
            }
            return Long.toString(value & Long.MAX_VALUE);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
