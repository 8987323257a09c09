/*
 * Tests UserAccountActivity, opened by openAccount from the Me tab's tabSport tile after MeSteps
 * signs a user in. The first test checks the name line and the hidden cancel-VIP entry, then logs
 * out with two presses and checks that the token is cleared and the Me tab shows its signed-out
 * layout. The second pays for plan 1 through the backend, signs in again and waits for the VIP
 * days to show. It then opens the service QR from the cancel-VIP entry. NATIVE graphics mode keeps
 * the QR bitmap decodable.
 */
package cn.vellavio.film.tv.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import auth.TokenStore;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import common.AppConfig;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserAccountActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    private static UserAccountActivity openAccount(Host host, MainActivity main) {
        MeSteps.page(main).binding.tabSport.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        return (UserAccountActivity) host.foreground();
    }

    @Test
    public void logoutAfterConfirmingClearsTheUserAndTheMeHeader() throws Exception {
        MeSteps.signIn("leaver");
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);
        assertEquals(View.VISIBLE, MeSteps.page(main).binding.layoutRelative.getVisibility());
        UserAccountActivity account = openAccount(host, main);
        // The name line reads "(ID:<id>) user<id>", both built from the stored id.
        assertEquals("(ID:" + TokenStore.getStoredValue("id") + ") user" + TokenStore.getStoredValue("id"),
                account.binding.nameText.getText().toString());
        // An account that has not paid hides the cancel-VIP entry.
        assertEquals(View.GONE, account.binding.cancelVipText.getVisibility());

        account.binding.logoutText.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The first press on logout opens a confirmation and the second confirms it.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);

        assertSame(main, host.foreground());
        assertEquals("", TokenStore.getUserToken());
        // Signed out, the Me header hides the user block and shows the bottom layout.
        assertEquals(View.GONE, MeSteps.page(main).binding.layoutRelative.getVisibility());
        assertEquals(View.VISIBLE, MeSteps.page(main).binding.layoutBottom.getVisibility());
    }

    @Test
    public void aVipAccountShowsTheTimeLeftByTheServerClockAndTheServiceQr() throws Exception {
        String token = MeSteps.signIn("member");
        // Paid behind the billing check: only the test's own call to the stand-in marks a ticket paid.
        Host.backend().markPaid(new JSONObject(MeSteps.http("GET", "/api/v3/pay/tv/pay-info/1", token)).getJSONObject("data").getString("ticket"));
        // Signing in again after the payment makes the app start with the paid account's details.
        MeSteps.signIn("member");
        Host host = new Host();
        UserAccountActivity account = openAccount(host, MeSteps.meTab(host));
        // VIP details load asynchronously; up to ten settles wait for vipText to become visible.
        for (int i = 0; i < 10 && account.binding.vipText.getVisibility() != View.VISIBLE; i++) {
            host.settle();
        }
        // The remaining time is shown as a number of days, so the text contains a space before the
        // day unit.
        assertTrue(account.binding.vipText.getText().toString().contains(" " + account.getString(R.string.day)));

        account.binding.cancelVipText.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        QRActivity qr = (QRActivity) host.foreground();
        Bitmap image = ((BitmapDrawable) qr.binding.qrcode.getDrawable()).getBitmap();
        // The QR holds the service page on the server that AppConfig.server resolves for the given
        // host.
        assertEquals(AppConfig.server("https://api.example") + "/h5/service.html", MeSteps.qrText(image));
    }
}
