/*
 * Tests the phone-binding screen that appears after a QR sign-in for an account without a phone.
 * MeSteps opens the Me tab and the login screen, and scanLoginQr with a tagged user lands on
 * BindPhoneActivity. Digits go in through host.type, while press clicks the pad's ok and del keys
 * and then settles. The first test walks the whole flow: a short number is refused, eleven digits
 * send an SMS code, a wrong code keeps the screen, and the code the backend recorded binds the
 * phone and returns to MainActivity. The second checks that nine digits are refused without
 * sending a code.
 */
package cn.vellavio.film.tv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import auth.TokenStore;
import cn.vellavio.film.tv.MainActivity;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BindPhoneActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /** Clicks keys of the on-screen number pad: "del" (index 9) or "ok" (index 11); digits are typed on it. */
    private static void press(Host host, BindPhoneActivity screen, String... keys) {
        for (String key : keys) {
            // Only two children are used: "ok" clicks child 11 and any other string clicks child
            // 9, so an unknown key name acts as a delete.
            screen.binding.flexBox.getChildAt(key.equals("ok") ? 11 : 9).performClick();
        }
        // A single settle after all clicks lets the requests and screen changes they start finish.
        host.settle();
    }

    @Test
    public void theNumberPadSendsACodeAndOnlyTheRightCodeBindsThePhone() throws Exception {
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);
        MeSteps.openLogin(host, main);
        MeSteps.scanLoginQr(host, "binder");
        BindPhoneActivity screen = (BindPhoneActivity) host.foreground();

        host.type("1391234");
        press(host, screen, "ok");
        // Seven digits are too few, so ok shows the error instead of sending a code.
        assertEquals(View.VISIBLE, screen.binding.errorText.getVisibility());
        host.type("5678");
        // The number is shown in 3-4-4 groups joined by non-breaking spaces.
        assertEquals("139\u00a01234\u00a05678", screen.binding.numberText.getText().toString());
        press(host, screen, "ok");
        String code = Host.backend().lastSmsCode();
        // The hint shows the tail of the number: substring(7) of "13912345678" is "5678".
        assertTrue(screen.binding.hintText.getText().toString().contains("13912345678".substring(7)));
        // The field is emptied so the same pad can take the code.
        assertEquals("", screen.binding.numberText.getText().toString());

        // Chooses a six-digit code that always differs from the real one: "111111" if the real
        // code is "000000", otherwise "000000".
        host.type(code.equals("000000") ? "111111" : "000000");
        press(host, screen, "ok");
        assertSame(screen, host.foreground());
        // The phone stays unset because the wrong code bound nothing.
        assertEquals("", TokenStore.getStoredValue("phone"));

        // Six deletes clear the six wrong digits before the right code is typed.
        press(host, screen, "del", "del", "del", "del", "del", "del");
        host.type(code);
        press(host, screen, "ok");
        assertSame(main, host.foreground());
        assertEquals("13912345678", TokenStore.getStoredValue("phone"));
        assertTrue(TokenStore.getUserToken().length() > 0);
    }

    @Test
    public void aNumberOfNineDigitsIsRefusedAndNoCodeIsSent() throws Exception {
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);
        MeSteps.openLogin(host, main);
        MeSteps.scanLoginQr(host, "shortnumber");
        BindPhoneActivity screen = (BindPhoneActivity) host.foreground();
        String lastCode = Host.backend().lastSmsCode();

        host.type("139123456");
        // Nine digits group as 3-4-2.
        assertEquals("139\u00a01234\u00a056", screen.binding.numberText.getText().toString());
        press(host, screen, "ok");

        assertEquals(View.VISIBLE, screen.binding.errorText.getVisibility());
        assertEquals("139\u00a01234\u00a056", screen.binding.numberText.getText().toString());
        // An unchanged last SMS code shows no new code was requested.
        assertEquals(lastCode, Host.backend().lastSmsCode());
        assertSame(screen, host.foreground());
    }
}
