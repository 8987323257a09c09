// Stand-in of the app's backend for local runs and tests: WeChat QR sign-in, both the app's ticket and login endpoints and the
// sign-in host that the WeChat SDK stand-in polls. A GET of a session's QR URL is the phone's scan and confirmation.
package backend;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static backend.StubBackend.obj;

final class WechatApi {
    private static final Map<StubBackend, WechatApi> BY_BACKEND = new WeakHashMap<>();
    private static final String APP_ID = "wxstandin";
    private static final long QR_SECONDS = 300;

    /** One QR session: the WeChat account that confirmed it and the one-time code it got. */
    private static final class Qr {
        final long expiresAt = now() + QR_SECONDS;
        String account, code;
    }

    private final SecureRandom random = new SecureRandom();
    private final String sdkTicket = hex(16);
    private final Map<String, Qr> sessions = new HashMap<>();
    /** Unused auth codes, each to the WeChat account behind it. */
    private final Map<String, String> codes = new HashMap<>();

    /** The routes of this file; wired into StubBackend.route. */
    static JsonElement handle(Req r) {
        WechatApi api;
        synchronized (BY_BACKEND) {
            api = BY_BACKEND.computeIfAbsent(r.b, b -> new WechatApi());
        }
        return api.route(r);
    }

    private JsonElement route(Req r) {
        String done = r.t("مۇۋەپپەقىيەتلىك بولدى", "操作成功");
        if (r.on("GET", "/api/v3/login/wechat/itv/qrcode-ticket")) {
            String nonce = hex(8), time = String.valueOf(now());
            return obj("data", obj("appid", APP_ID, "scope", "snsapi_login", "noncestr", nonce, "timestamp", time,
                    "signature", sign(APP_ID, nonce, time)));
        }
        if (r.on("POST", "/api/v1/login/wechat/app")) {
            String account = codes.remove(r.s("code"));
            if (account == null) throw new StubBackend.Fail(422, r.t("كود ئىناۋەتسىز", "授权码无效"));
            String token = r.b.loginUser(account);
            return obj("message", done, "data", obj("accessToken", token, "user", r.b.userJson(token)));
        }
        if (r.on("GET", "/connect/qrconnect")) {
            if (!APP_ID.equals(r.s("appid")) || !sign(r.s("appid"), r.s("noncestr"), r.s("timestamp")).equals(r.s("signature"))) {
                throw new StubBackend.Fail(403, "bad signature");
            }
            String uuid = hex(12);
            sessions.put(uuid, new Qr());
            return obj("uuid", uuid, "qrcode", r.b.url() + "/connect/confirm/" + uuid, "expires_in", QR_SECONDS);
        }
        if (r.on("GET", "/connect/confirm/(\\w+)")) {
            Qr qr = sessions.get(r.g(1));
            if (qr == null || qr.code != null || now() > qr.expiresAt) throw new StubBackend.Fail(404, "no such QR code");
            // The scanning phone's WeChat account; the seeded user's unless the request names another.
            qr.account = r.s("account").isEmpty() ? r.c.root.getAsJsonObject("seed").get("code").getAsString() : r.s("account");
            qr.code = hex(16);
            codes.put(qr.code, qr.account);
            return obj("message", done);
        }
        if (r.on("GET", "/connect/poll/(\\w+)")) {
            Qr qr = sessions.get(r.g(1));
            if (qr == null) throw new StubBackend.Fail(404, "no such QR code");
            if (qr.code != null) return obj("state", "confirmed", "code", qr.code);
            return obj("state", now() > qr.expiresAt ? "expired" : "waiting");
        }
        return null;
    }

    private String sign(String appId, String nonce, String time) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(("appid=" + appId + "&noncestr=" + nonce + "&sdk_ticket=" + sdkTicket
                    + "&timestamp=" + time).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
