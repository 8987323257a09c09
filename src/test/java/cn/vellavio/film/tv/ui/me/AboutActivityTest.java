/*
 * Tests the About screen, opened by openAbout from the Me tab's tabHome tile. The first test
 * follows the update path: pressing the version text opens AppUpdateDialog for V1.1.0, and the
 * first press in it asks for storage permission. The second press downloads the apk, and the
 * dialog then hands an install intent to the system while About stays in front. The downloaded
 * file must match the apk the backend serves byte for byte. The second test opens the user
 * agreement page in a WebView, moves focus down to switch it to the privacy policy, and checks
 * that both URLs serve complete HTML.
 */
package cn.vellavio.film.tv.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.update.ApkDownloader;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.ui.me.dialog.AppUpdateDialog;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AboutActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /**
     * Focuses the tile and presses center; the cast fails if anything other than AboutActivity
     * comes to the front.
     */
    static AboutActivity openAbout(Host host) {
        MeSteps.page(MeSteps.meTab(host)).binding.tabHome.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        return (AboutActivity) host.foreground();
    }

    @Test
    public void theVersionChecksForAnUpdateWhoseDialogDownloadsTheApkForTheInstaller() throws Exception {
        Host host = new Host();
        AboutActivity about = openAbout(host);
        // The version resource is a format string; filling it with "1.0" gives the expected label.
        assertEquals(String.format(about.getString(R.string.version), "1.0"), about.binding.versionText.getText().toString());
        about.binding.versionText.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        AppUpdateDialog dialog = (AppUpdateDialog) host.foreground();
        assertEquals("V1.1.0", dialog.binding.versionText.getText().toString());

        // The first press only asks for the storage permission; the user allows it and presses again.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The buttons are still shown after the first press, so the download has not started yet.
        assertEquals(View.VISIBLE, dialog.binding.buttonLayout.getVisibility());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The download runs asynchronously; up to ten settles wait for the dialog to finish
        // itself.
        for (int i = 0; i < 10 && !dialog.isFinishing(); i++) {
            host.settle();
        }

        // The newest intent left to the system is the install request.
        Intent install = host.leftToSystem.get(host.leftToSystem.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI is the app's provider authority, the apk path segment, the Pictures
        // folder and the downloaded file's name.
        assertEquals("content://cn.vellavio.film.tv.provider/apk/Pictures/" + new java.io.File(ApkDownloader.apkPath).getName(),
                install.getData().toString());
        try (InputStream served = new URL(Host.backend().url() + "/files/app.apk").openStream()) {
            // Comparing all bytes proves the whole apk was written to ApkDownloader.apkPath.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(ApkDownloader.apkPath)));
        }
        assertSame(about, host.foreground());
    }

    @Test
    public void theAgreementLinkOpensThePagesTheServerServesFocusByFocus() throws Exception {
        Host host = new Host();
        AboutActivity about = openAbout(host);
        about.binding.userAgreementText.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        UserAgreementActivity page = (UserAgreementActivity) host.foreground();
        assertEquals(common.AppConfig.userAgreementUrl, shadowOf(page.binding.webView).getLastLoadedUrl());

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);

        // Moving focus alone switches the WebView to the privacy policy; no click is needed.
        assertEquals(common.AppConfig.privacyPolicyUrl, shadowOf(page.binding.webView).getLastLoadedUrl());
        for (String url : new String[]{common.AppConfig.userAgreementUrl, common.AppConfig.privacyPolicyUrl}) {
            // Removing the backend base URL leaves the path MeSteps.http takes; each page must be
            // a whole HTML document.
            assertTrue(MeSteps.http("GET", url.replace(Host.backend().url(), ""), null).contains("</html>"));
        }
    }
}
