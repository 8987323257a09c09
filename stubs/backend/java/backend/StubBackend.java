// Stand-in of the app's backend for local runs and tests: one HTTP server that answers every host the app calls.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StubBackend {
    final Catalog cat = new Catalog();
    final UserApi users = new UserApi(this);
    final PayApi pay = new PayApi();
    private final HttpServer server;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswered;

    private StubBackend(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static StubBackend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubBackend backend = new StubBackend(server);
            server.createContext("/", backend::handle);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Test-only: the one way a pay ticket becomes paid, which makes its user VIP. */
    public synchronized void markPaid(String ticket) {
        pay.markPaid(ticket);
    }

    /** Test-only: the user token a WeChat sign-in of this account gives ("demo" is the seeded user). */
    public String userToken(String wechatCode) {
        return loginUser(wechatCode);
    }

    /** For the sign-in stand-in: the token of the user behind a WeChat code, made on first use. */
    synchronized String loginUser(String wechatCode) {
        return users.login(wechatCode);
    }

    /** For the sign-in stand-in: the "user" object of a token, as user/profile gives it, or null. */
    synchronized JsonObject userJson(String token) {
        UserApi.User u = users.tokens.get(token);
        return u == null ? null : users.json(u);
    }

    /** For phone binding (the start command's sms step, tests): the verification code the server texted last. */
    public synchronized String lastSmsCode() {
        return users.lastSmsCode();
    }

    /** True when no request is being answered and the last answer went out at least millis ago. */
    public boolean quietFor(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        if (path.startsWith("/h5/")) path = "/files" + path + (path.endsWith(".html") ? "" : ".html");
        if (path.startsWith("/live/")) path = "/files" + path;
        try {
            if (path.startsWith("/files/")) {
                try (InputStream in = getClass().getClassLoader().getResourceAsStream("backend/" + path.substring(7))) {
                    if (in == null) throw new Fail(404, "no file " + path);
                    body = in.readAllBytes();
                }
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                        : path.endsWith(".wav") ? "audio/wav" : "application/vnd.android.package-archive";
            } else {
                Req r = new Req(this, ex);
                synchronized (this) {
                    body = route(r).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            status = f.status;
            body = f.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = obj("message", e.toString()).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonElement route(Req r) {
        JsonElement out = HomeApi.handle(r);
        if (out == null) out = SearchApi.handle(r);
        if (out == null) out = VideoApi.handle(r);
        if (out == null) out = users.handle(r);
        if (out == null) out = pay.handle(r);
        if (out == null) out = GptApi.handle(r);
        if (out == null) out = WechatApi.handle(r);
        if (out == null) throw new Fail(404, "no route for " + r.method + " " + r.path);
        return out;
    }

    /** A JSON object from key, value pairs; a null value is written as null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, (String) v);
        }
        return o;
    }

    /** An error answer: the HTTP status with a JSON object body holding "message". */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, String message) {
            super(message);
            this.status = status;
            this.body = obj("message", message, "code", status);
        }

        Fail with(String key, JsonElement value) {
            body.add(key, value);
            return this;
        }
    }
}
