/*
 * Drives SettingsDialog inside an app launched by the Host helper. Tapping clear cache closes the
 * settings dialog and opens a ConfirmDialog, whose no button closes that one too.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SettingsDialogTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    @Test
    public void clearCacheAsksForConfirmationAndCancelClosesIt() {
        Host host = new Host();
        Activity main = host.launch();
        SettingsDialog dialog = new SettingsDialog(main, main.getPackageName());
        dialog.show();
        // settle is called after show and again after the click, so that each assertion reads the
        // state those steps lead to.
        host.settle();

        dialog.binding.clearCache.performClick();
        host.settle();

        assertFalse(dialog.isShowing());
        // ShadowDialog.getLatestDialog returns the last dialog Robolectric saw shown, which after
        // the click must be the confirm dialog.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(View.VISIBLE, confirm.binding.tvNo.getVisibility());
        confirm.binding.tvNo.performClick();
        assertFalse(confirm.isShowing());
    }
}
