/*
 * Tests the QR login. MeSteps opens the login screen from the Me tab, which publishes the QR image
 * bytes in AppConfig.imageBytes, and scanLoginQr plays the phone that confirms the code. The first
 * test covers a plain sign-in: a token is stored and the Me header shows the user and the viewed
 * history. The second covers an account without a phone, which is sent to BindPhoneActivity and
 * logged out again by back. The third covers a sign-in the server refuses, after which the loading
 * dialog is dismissed and the login screen stays with no token. The class runs with the
 * MeSteps.BackCallsFinish shadow.
 */
package cn.vellavio.film.tv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import auth.TokenStore;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.dialog.LoadingTransDialog;
import common.AppConfig;
import home.HomeFragment;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = MeSteps.BackCallsFinish.class)
public class LoginActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    @Test
    public void scanningTheQrSignsInAndTheMeTabShowsTheUser() throws Exception {
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);
        LoginActivity login = MeSteps.openLogin(host, main);
        // The QR bitmap bytes must be present before a scan can read the code from them.
        assertNotNull(AppConfig.imageBytes);
        assertEquals(View.VISIBLE, login.binding.qrCodeImage.getVisibility());

        MeSteps.scanLoginQr(host, null);

        assertSame(main, host.foreground());
        assertTrue(TokenStore.getUserToken().length() > 0);
        HomeFragment me = MeSteps.page(main);
        assertEquals(View.VISIBLE, me.binding.layoutRelative.getVisibility());
        // The header reads "(ID:<stored id>) Demo", Demo being the name this untagged scan signs
        // in with.
        assertEquals("(ID:" + TokenStore.getStoredValue("id") + ") Demo", me.binding.tvThird.getText().toString());
        assertEquals(View.GONE, me.binding.tabAnime.getVisibility());
        // The seeded user's history fills the viewed row.
        assertTrue(me.binding.rvThird.getAdapter().getItemCount() > 1);
    }

    @Test
    public void anAccountWithoutAPhoneMustBindOneOrIsLoggedOutAgain() throws Exception {
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);
        MeSteps.openLogin(host, main);

        MeSteps.scanLoginQr(host, "nophone");

        assertTrue(host.foreground() instanceof BindPhoneActivity);
        assertTrue(TokenStore.getUserToken().length() > 0);
        host.key(KeyEvent.KEYCODE_BACK);
        assertSame(main, host.foreground());
        // Leaving the binding screen clears the token, and the Me tab falls back to its signed-out
        // bottom layout.
        assertEquals("", TokenStore.getUserToken());
        assertEquals(View.VISIBLE, MeSteps.page(main).binding.layoutBottom.getVisibility());
    }

    @Test
    public void aScanWhoseSignInIsRefusedTakesTheLoadingAwayAgain() throws Exception {
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);
        LoginActivity login = MeSteps.openLogin(host, main);
        byte[] png = AppConfig.imageBytes;
        // Decodes the displayed QR into the URL a phone would open.
        String url = MeSteps.qrText(BitmapFactory.decodeByteArray(png, 0, png.length));

        // The phone confirms, but its sign-in code is spent before the TV signs in with it.
        new URL(url).openStream().close();
        // The uuid is the last path segment of the QR URL and keys the poll that yields the
        // sign-in code.
        String uuid = url.substring(url.lastIndexOf('/') + 1);
        String code = new JSONObject(MeSteps.http("GET", "/connect/poll/" + uuid, null)).getString("code");
        // Using the code here first makes the TV's own sign-in with the same code fail.
        MeSteps.http("POST", "/api/v1/login/wechat/app?code=" + code, null);
        // Settles at most ten times until the loading dialog exists, so the test ends even if it
        // never appears.
        for (int i = 0; i < 10 && !(ShadowDialog.getLatestDialog() instanceof LoadingTransDialog); i++) {
            host.settle();
        }

        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingTransDialog);
        // The dialog exists but is hidden: it was shown for the attempt and dismissed after the
        // refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertSame(login, host.foreground());
        assertEquals("", TokenStore.getUserToken());
    }
}
