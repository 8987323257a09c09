package home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import auth.TokenStore;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.ui.me.dialog.AppUpdateDialog;
import host.Host;

/** Steps the Me-tab, login, account and VIP tests share. */
public final class MeSteps {

    /**
     * BACK as on a device: Robolectric's Activity.onBackPressed marks the activity finished without calling its
     * finish(), which the screens override (BindPhoneActivity logs out there).
     */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class BackCallsFinish extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    private MeSteps() {
    }

    /** Starts the app and moves to the Me tab (the rightmost tab) with the remote; closes the update dialog it opens. */
    public static MainActivity meTab(Host host) {
        MainActivity main = (MainActivity) host.launch();
        main.binding.rvTab.getLayoutManager().findViewByPosition(1).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        if (host.foreground() instanceof AppUpdateDialog) {
            host.key(KeyEvent.KEYCODE_BACK);
        }
        return main;
    }

    /** The Me tab's page. */
    public static HomeFragment page(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Signs in as the backend's user of a WeChat account and stores it as the login screen does. */
    public static String signIn(String account) throws Exception {
        String token = Host.backend().userToken(account);
        JSONObject user = new JSONObject(http("GET", "/api/v1/user/profile", token)).getJSONObject("data").getJSONObject("user");
        TokenStore.saveLoginInfo(new JSONObject().put("accessToken", token).put("user", user));
        return token;
    }

    /** A request to the stand-in backend with a user token; returns the body. */
    public static String http(String method, String pathAndQuery, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.backend().url() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (method.equals("POST")) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new byte[0]);
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The text of a QR image (drawn with a white border, as the screens show it). The image holds the code alone, so it is
     * read as a pure code: the finder-pattern search fails on about one code in fifty.
     */
    public static String qrText(Bitmap qr) throws Exception {
        int w = qr.getWidth() + 40, h = qr.getHeight() + 40;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xFFFFFFFF);
        qr.getPixels(px, 20 * w + 20, w, 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Presses the Me tab's login tile; returns once the login screen shows a new QR code. */
    public static cn.vellavio.film.tv.ui.login.LoginActivity openLogin(Host host, MainActivity main) {
        byte[] last = common.AppConfig.imageBytes;
        page(main).binding.tabAnime.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        awaitNewLoginQr(host, last);
        return (cn.vellavio.film.tv.ui.login.LoginActivity) host.foreground();
    }

    /** Waits until the login screen shows a QR code other than the last one. */
    public static void awaitNewLoginQr(Host host, byte[] last) {
        for (int i = 0; i < 10 && common.AppConfig.imageBytes == last; i++) {
            host.settle();
        }
    }

    /** The phone's scan of the login QR on screen (AppConfig.imageBytes), as a WeChat account; waits for the login screen to close. */
    public static void scanLoginQr(Host host, String account) throws Exception {
        byte[] png = common.AppConfig.imageBytes;
        String url = qrText(BitmapFactory.decodeByteArray(png, 0, png.length));
        new URL(url + (account == null ? "" : "?account=" + account)).openStream().close();
        for (int i = 0; i < 10 && host.foreground() instanceof cn.vellavio.film.tv.ui.login.LoginActivity; i++) {
            host.settle();
        }
    }

    /** The shown view with exactly this text, or null. */
    public static View viewWithText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View focused(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }
}
