/*
 * The Me tab's tabMovie tile opens AppsActivity, which must list three apps, and pressing the
 * first app opens QRActivity with the apps title and a QR code holding the backend's apk URL.
 * NATIVE graphics mode renders real bitmap pixels, which MeSteps.qrText needs to decode the code.
 */
package cn.vellavio.film.tv.ui.me;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.vellavio.film.tv.R;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppsActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    @Test
    public void theAppsTileListsTheRecommendedAppsAndAnAppShowsItsDownloadAsQr() throws Exception {
        Host host = new Host();
        MeSteps.page(MeSteps.meTab(host)).binding.tabMovie.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        AppsActivity apps = (AppsActivity) host.foreground();
        assertEquals(3, apps.binding.appsList.getAdapter().getItemCount());

        // Focus goes to the first laid-out row before center opens it.
        apps.binding.appsList.getChildAt(0).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);

        QRActivity qr = (QRActivity) host.foreground();
        assertEquals(qr.getString(R.string.apps), qr.binding.titleText.getText().toString());
        // qrText decodes the shown bitmap, so the QR must encode the apk download URL.
        assertEquals(Host.backend().url() + "/files/app.apk", MeSteps.qrText(((BitmapDrawable) qr.binding.qrcode.getDrawable()).getBitmap()));
    }
}
