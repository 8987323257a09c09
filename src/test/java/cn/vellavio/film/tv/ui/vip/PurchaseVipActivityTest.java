/*
 * Tests the VIP purchase flow that starts from the main screen's VIP tab: the plan lists, the pay
 * QR, a paid ticket leading to the success page, signing in first, and the page's timeout. vipTab
 * focuses tab 1 and steps left, and join presses the tab's pre-VIP tile. payQr decodes the QR
 * bitmap on screen, and payAndWait marks the ticket at the end of that text as paid, then waits
 * for the page to leave the foreground. Native graphics mode makes the QR bitmap hold real pixels
 * that can be decoded.
 */
package cn.vellavio.film.tv.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.NotFoundException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import auth.TokenStore;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseVipActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /** From the best tab one step left to the VIP tab, then its "join" tile. */
    private static MainActivity vipTab(Host host) {
        MainActivity main = (MainActivity) host.launch();
        // findViewByPosition returns null if the tab row is not laid out yet, so this relies on
        // launch having settled the main screen.
        main.binding.rvTab.getLayoutManager().findViewByPosition(1).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        return main;
    }

    private static void join(Host host, MainActivity main) {
        main.findViewById(R.id.sub_vip_before_vip).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The text of the pay QR on screen, once Glide has drawn it: the stand-in's pay URL ending in the ticket. */
    private static String payQr(Host host, PurchaseVipActivity screen) throws Exception {
        // There are up to eleven attempts, i from 0 to 10. A missing drawable surfaces as
        // NullPointerException, and an image not yet decodable as NotFoundException. Each failure
        // settles the host and retries, and the last one is rethrown.
        for (int i = 0; ; i++) {
            Drawable qr = screen.binding.ivQrcode.getDrawable();
            try {
                return MeSteps.qrText(((BitmapDrawable) qr).getBitmap());
            } catch (NotFoundException | NullPointerException e) {
                if (i == 10) {
                    throw e;
                }
                host.settle();
            }
        }
    }

    private static void payAndWait(Host host, PurchaseVipActivity screen) throws Exception {
        String url = payQr(host, screen);
        // The ticket is everything after the last slash; for example, a text ending in /pay/abc
        // gives abc.
        Host.backend().markPaid(url.substring(url.lastIndexOf('/') + 1));
        // The wait is at most ten 2 s pauses, 20 s in all, and stops as soon as the page is no
        // longer in front.
        for (int i = 0; i < 10 && host.foreground() == screen; i++) {
            host.pause(2000);
        }
    }

    @Test
    public void theVipTabOpensThePlansWithAPayQrThatStaysUnpaid() throws Exception {
        MeSteps.signIn("browser");
        Host host = new Host();
        join(host, vipTab(host));
        PurchaseVipActivity screen = (PurchaseVipActivity) host.foreground();
        assertEquals(3, screen.binding.rvPlaylist.getAdapter().getItemCount());
        assertEquals(6, screen.binding.rvMembership.getAdapter().getItemCount());
        // The plan the server marks as default (the year) is focused first.
        assertEquals(" 168 " + screen.getString(R.string.yuan) + " ", screen.binding.tvPrice.getText().toString());
        String yearQr = payQr(host, screen);
        assertTrue(yearQr.startsWith(Host.backend().url() + "/pay/"));

        // Ten seconds with no payment must leave the page open and the stored vip value not equal
        // to "1".
        host.pause(10_000);
        assertSame(screen, host.foreground());
        assertNotEquals("1", TokenStore.getStoredValue("vip"));

        // Up moves to the plan priced 49.9, which has its own ticket and therefore different QR
        // text.
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(" 49.9 " + screen.getString(R.string.yuan) + " ", screen.binding.tvPrice.getText().toString());
        assertNotEquals(yearQr, payQr(host, screen));
    }

    @Test
    public void aPaidTicketShowsTheSuccessPageAndTheVipTabSwitchesItsHeader() throws Exception {
        MeSteps.signIn("payer");
        Host host = new Host();
        MainActivity main = vipTab(host);
        join(host, main);

        payAndWait(host, (PurchaseVipActivity) host.foreground());

        SuccessVipActivity success = (SuccessVipActivity) host.foreground();
        // The default year plan was paid, so the success page reports 365 days inside the vip_day
        // string.
        assertEquals(String.format(success.getString(R.string.vip_day), "365 " + success.getString(R.string.day)),
                success.binding.tvVipday.getText().toString());
        assertEquals("1", TokenStore.getStoredValue("vip"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertSame(main, host.foreground());
        // Back lands on the same main instance, whose VIP tab now shows the after-VIP header and
        // hides the join tile.
        assertEquals(View.VISIBLE, main.findViewById(R.id.sub_vip_after_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sub_vip_before_vip).getVisibility());
    }

    @Test
    public void aLoggedOutUserSignsInFirstAndThenPays() throws Exception {
        // An account that has bound its phone already.
        String token = Host.backend().userToken("latecomer");
        // A code is requested and then used, read back as the backend's last SMS code, to bind a
        // phone to the account before the app starts.
        MeSteps.http("POST", "/api/v1/verification-code?mobile=13700000001", token);
        MeSteps.http("POST", "/api/v1/user/app-mobile?mobile=13700000001&code=" + Host.backend().lastSmsCode(), token);
        Host host = new Host();
        // This is kept so awaitNewLoginQr can wait for the login screen to publish a QR that
        // differs from the one already stored.
        byte[] lastQr = common.AppConfig.imageBytes;
        join(host, vipTab(host));
        assertTrue(host.foreground() instanceof LoginActivity);
        MeSteps.awaitNewLoginQr(host, lastQr);

        // Scanning as that account signs in and goes on to the purchase page, which payAndWait
        // then pays.
        MeSteps.scanLoginQr(host, "latecomer");
        payAndWait(host, (PurchaseVipActivity) host.foreground());

        assertTrue(host.foreground() instanceof SuccessVipActivity);
    }

    @Test
    public void anUnpaidPageClosesAfterFiveMinutes() throws Exception {
        MeSteps.signIn("waiter");
        Host host = new Host();
        MainActivity main = vipTab(host);
        join(host, main);
        assertTrue(host.foreground() instanceof PurchaseVipActivity);

        // After five minutes with no payment, the purchase page has closed itself and the main
        // screen is in front again.
        host.pause(300_000);

        assertSame(main, host.foreground());
    }
}
