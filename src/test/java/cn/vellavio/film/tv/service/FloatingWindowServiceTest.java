/*
 * Checks the FloatingWindowService overlay started from a launched activity. Its subtitle strip
 * shows broadcast or recognised text and clears it. Its key handler toggles the recogniser on the
 * tvbox channel and opens voice search while translate is on, and launching again keeps one strip.
 * startOverlay allows overlays, launches the service and keeps the running instance. stopOverlay
 * releases it and resets the static translate flag and the channel property, which would otherwise
 * carry into the next test.
 */
package cn.vellavio.film.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.dialog.VoiceSearchDialog;
import cn.vellavio.film.tv.receiver.RealTimeSubTitleReceiver;
import host.Host;
import iflytek.voicecloud.RtasrHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FloatingWindowServiceTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private FloatingWindowService service;

    /** An app launched from the apps page starts the overlay; Android then runs the service it asked for. */
    @Before
    public void startOverlay() {
        // Robolectric is told the app may draw overlays before the service is launched.
        ShadowSettings.setCanDrawOverlays(true);
        host = new Host();
        Activity activity = host.launch();
        FloatingWindowService.launchService(activity);
        host.settle();
        // The instance is read after settle, once the launched service has been created.
        service = FloatingWindowService.instance;
    }

    @After
    public void stopOverlay() {
        FloatingWindowService.releaseResources();
        FloatingWindowService.translateEnabled = false;
        System.clearProperty("film.channel");
    }

    private String subtitle() {
        return FloatingWindowService.getSubtitleView().getText().toString();
    }

    /**
     * Sends only a key-down event to the service and returns whether the service handled it.
     */
    private boolean key(int keyCode) {
        return service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void subtitleBroadcastShowsOnTheStripUntilThreeSecondsPass() {
        // The broadcast is limited to this package, and idling the main looper delivers it before
        // the strip is read.
        app.sendBroadcast(new Intent(RealTimeSubTitleReceiver.actionName).setPackage(app.getPackageName())
                .putExtra("result", "ياخشىمۇسىز"));
        shadowOf(app.getMainLooper()).idle();
        assertEquals("ياخشىمۇسىز", subtitle());

        // After 3000 ms of host time the strip must be cleared to an empty string.
        host.pause(3000);
        assertEquals("", subtitle());
    }

    @Test
    public void translateKeyTogglesTheRecogniserOnTheTvboxChannelOnly() {
        FloatingWindowService.translateEnabled = true;
        // KEYCODE_UNKNOWN is the translate key in this test. With translate on but not on the
        // tvbox channel, it builds no recogniser.
        key(KeyEvent.KEYCODE_UNKNOWN);
        assertNull(FloatingWindowService.getRtasrHelper());

        System.setProperty("film.channel", "tvbox");
        // On tvbox, presses alternate: the first turns recording on and shows on the strip what
        // RtasrHelper.say feeds it, the next turns it off and clears the strip, and a third turns
        // it on again.
        key(KeyEvent.KEYCODE_UNKNOWN);
        assertTrue(FloatingWindowService.getRtasrHelper().isRecording());
        RtasrHelper.say("كىنو باشلاندى");
        shadowOf(app.getMainLooper()).idle();
        assertEquals("كىنو باشلاندى", subtitle());

        key(KeyEvent.KEYCODE_UNKNOWN);
        assertFalse(FloatingWindowService.getRtasrHelper().isRecording());
        assertEquals("", subtitle());
        key(KeyEvent.KEYCODE_UNKNOWN);
        assertTrue(FloatingWindowService.getRtasrHelper().isRecording());
    }

    @Test
    public void voiceKeyOpensVoiceSearchOnlyWhileTranslateIsEnabled() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With translate off, the voice key opens no VoiceSearchDialog.
        key(KeyEvent.KEYCODE_F5);
        assertFalse(ShadowDialog.getLatestDialog() instanceof VoiceSearchDialog);

        FloatingWindowService.translateEnabled = true;
        // With translate on, F5 opens the dialog even though the handler returns false. BACK then
        // returns true and hides the dialog.
        assertFalse(key(KeyEvent.KEYCODE_F5));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VoiceSearchDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void launchingAgainKeepsOneSubtitleStripAndStoppingTakesItOff() {
        // Counting window views that contain tv_subtitle measures how many subtitle strips are on
        // screen.
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        FloatingWindowService.launchService(host.foreground());
        host.settle();
        assertEquals(1, windows.getViews().stream().filter(v -> v.findViewById(R.id.tv_subtitle) != null).count());

        // requestStop must drop the subtitle view and remove its window.
        FloatingWindowService.requestStop(app);
        host.settle();
        assertNull(FloatingWindowService.getSubtitleView());
        assertEquals(0, windows.getViews().stream().filter(v -> v.findViewById(R.id.tv_subtitle) != null).count());
    }
}
