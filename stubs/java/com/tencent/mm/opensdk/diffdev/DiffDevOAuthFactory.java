// Stand-in for the WeChat open SDK's QR sign-in (com.tencent.mm.opensdk diffdev; sign-in services are not rebuilt): a session
// asks the sign-in host (the app's stand-in backend, through AppConfig.server) for a code, draws the URL it gets as a QR PNG and
// polls the host. A request to that URL is the phone's scan and confirmation; the host then hands out the auth code.
package com.tencent.mm.opensdk.diffdev;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import common.AppConfig;

/**
 * Creates QR sign-in sessions that send their requests to the host AppConfig.server gives for
 * HOST, unlike the WeChat open SDK, which talks to WeChat's own sign-in service. Each session runs
 * on its own thread. It fetches a uuid and QR text from /connect/qrconnect, draws that text itself
 * as a PNG, and writes the PNG to the temp directory. It then polls /connect/poll/<uuid> once a
 * second until the state is confirmed or expired. It reports to the listener on the main thread.
 */
public final class DiffDevOAuthFactory {
    private static final String HOST = "https://open.weixin.example";
    private static final long POLL_MS = 1000;
    private static final int QR_SIZE = 360;

    private DiffDevOAuthFactory() {
    }

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new Session();
    }

    private interface Step {
        void to(OAuthListener listener);
    }

    private static final class Session implements IDiffDevOAuth, Runnable {
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile OAuthListener listener;
        private volatile boolean stopped;
        private Thread thread;
        private String query;

        @Override
        public synchronized boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener) {
            if (thread != null && thread.isAlive()) {
                return false;
            }
            this.listener = listener;
            stopped = false;
            query = "appid=" + enc(appId) + "&scope=" + enc(scope) + "&noncestr=" + enc(nonceStr)
                    + "&timestamp=" + enc(timeStamp) + "&signature=" + enc(signature);
            thread = new Thread(this, "wechat-qr-auth");
            thread.start();
            return true;
        }

        @Override
        public synchronized boolean stopAuth() {
            if (thread == null || !thread.isAlive() || stopped) {
                return false;
            }
            stopped = true;
            thread.interrupt();
            post(l -> l.onAuthFinish(OAuthErrCode.WechatAuth_Err_Cancel, null));
            return true;
        }

        @Override
        public void removeAllListeners() {
            listener = null;
        }

        @Override
        public synchronized void detach() {
            listener = null;
            stopped = true;
            if (thread != null) {
                thread.interrupt();
            }
        }

        @Override
        public void run() {
            try {
                JSONObject session = get("/connect/qrconnect?" + query);
                String uuid = session.getString("uuid");
                String qrText = session.getString("qrcode");
                byte[] png = png(qrText);
                String path = save(uuid, png);
                System.out.println("[wechat stand-in] QR code " + path + "; scanning it = GET " + qrText);
                post(l -> l.onAuthGotQrcode(path, png));
                while (!stopped) {
                    Thread.sleep(POLL_MS);
                    JSONObject poll = get("/connect/poll/" + uuid);
                    String state = poll.getString("state");
                    if ("confirmed".equals(state)) {
                        post(OAuthListener::onQrcodeScanned);
                        String code = poll.optString("code", null);
                        finish(code == null ? OAuthErrCode.WechatAuth_Err_NormalErr : OAuthErrCode.WechatAuth_Err_OK, code);
                        return;
                    }
                    if ("expired".equals(state)) {
                        finish(OAuthErrCode.WechatAuth_Err_Timeout, null);
                        return;
                    }
                }
            } catch (InterruptedException e) {
                // stopAuth() or detach() ended the session.
            } catch (IOException e) {
                finish(OAuthErrCode.WechatAuth_Err_NetworkErr, null);
            } catch (JSONException | WriterException | IllegalStateException e) {
                finish(OAuthErrCode.WechatAuth_Err_NormalErr, null);
            }
        }

        /** The PNG in a temporary file, or null when it cannot be written. */
        private String save(String uuid, byte[] png) {
            File file = new File(System.getProperty("java.io.tmpdir"), "wechat_qrcode_" + uuid + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png);
                return file.getPath();
            } catch (IOException e) {
                return null;
            }
        }

        private void finish(OAuthErrCode err, String code) {
            if (!stopped) {
                post(l -> l.onAuthFinish(err, code));
            }
        }

        /** Runs a step on the main thread for the listener attached at that time. */
        private void post(Step step) {
            main.post(() -> {
                OAuthListener l = listener;
                if (l != null) {
                    step.to(l);
                }
            });
        }
    }

    private static JSONObject get(String path) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.server(HOST) + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new IllegalStateException("sign-in host answered " + status + " for " + path);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text as a QR code in a grey-scale PNG, black modules on white. */
    static byte[] png(String text) throws WriterException, IOException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int w = matrix.getWidth(), h = matrix.getHeight();
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            rows.write(0);
            for (int x = 0; x < w; x++) {
                rows.write(matrix.get(x, y) ? 0 : 255);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            rows.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put(new byte[4]).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
