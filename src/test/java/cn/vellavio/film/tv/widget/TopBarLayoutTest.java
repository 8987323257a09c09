/*
 * Drives the top bar of the launched MainActivity under Robolectric on a landscape
 * television-sized screen, with a new Host in each test. Each test acts through the bar's own
 * views, system broadcasts or EventBus posts, then checks the bar's views, the stored settings,
 * dialogs or the next started activity. The broadcast helper idles the main looper after sending,
 * so receivers have run before any assertion. tearDown puts the language and the channel property
 * back so one test's changes do not reach the next.
 */
package cn.vellavio.film.tv.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.UserInfo;
import cn.vellavio.film.tv.dialog.WarningConnRemoteContrDialog;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.receiver.BluetoothMonitorReceiver;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.home.SearchActivityNew;
import cn.vellavio.film.tv.ui.vellavioAI.VellavioAIActivity;
import common.AppConfig;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TopBarLayoutTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /**
     * Application context used to send broadcasts, look up system services, read preferences and
     * resolve strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The language test switches to "zh" and back; resetting here keeps a failed run from
        // leaving "zh" for later tests, which expect the "ug" texts on launch (see the first
        // assertion of that test).
        AppConfig.setLanguage("ug");
        // Several tests set film.channel before launching; clearing it gives the next test the
        // default channel.
        System.clearProperty("film.channel");
    }

    /**
     * Assumes the foreground activity is MainActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    private static TopBarLayout topBar(Host host) {
        return ((MainActivity) host.foreground()).binding.topBar;
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper, so idling it here runs the
        // receivers and the view updates they post before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares icons by the drawable resource id they were created from rather than by their
     * pixels.
     */
    private static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void languageSwitchTurnsHomeTextsAndRequestsToChineseAndBack() {
        Host host = new Host();
        host.launch();
        assertTrue(host.texts().contains("ئالەم سەپىرى"));

        // Each click on the first title toggles the language: the first goes from "ug" to "zh" and
        // the second, further down, back to "ug".
        topBar(host).binding.tvTitleFirst.performClick();
        // The recreated home shows its cached answer first and asks again half a second later.
        host.pause(1000);

        // The switch is kept in two places, AppConfig in memory and SmartPreferences on disk, and
        // both are checked.
        assertEquals("zh", AppConfig.getLanguage());
        assertEquals("zh", SmartPreferences.getInstance(context).getLang());
        List<String> texts = host.texts();
        // "精选" is the app's own text; the film title comes from a request that asked for lang=zh.
        assertTrue(texts.toString(), texts.contains("精选") && texts.contains("宇宙旅程"));
        assertFalse(texts.toString(), texts.contains("ئالەم سەپىرى"));

        topBar(host).binding.tvTitleFirst.performClick();
        host.pause(1000);

        assertEquals("ug", SmartPreferences.getInstance(context).getLang());
        assertTrue(host.texts().contains("ئالەم سەپىرى"));
    }

    @Test
    public void networkIconFollowsConnectivityChanges() {
        Host host = new Host();
        host.launch();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network at all must give the no_network icon.
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(R.drawable.no_network, imageRes(topBar(host).binding.imageFifth));

        // A connected Wi-Fi network gives ic_wifi; the next step swaps it for Ethernet, which
        // gives ic_enternet.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(R.drawable.ic_wifi, imageRes(topBar(host).binding.imageFifth));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(R.drawable.ic_enternet, imageRes(topBar(host).binding.imageFifth));
    }

    @Test
    public void remoteStateAndBatteryWithOneLowBatteryWarningAnHour() {
        // Set before launch; tearDown clears it.
        System.setProperty("film.channel", "tvbox");
        // The receiver's registration and listeners are process-wide: start from a fresh process's state.
        ReflectionHelpers.setStaticField(BluetoothMonitorReceiver.class, "registered", false);
        ((List<?>) ReflectionHelpers.getField(BluetoothMonitorReceiver.InstanceHolder.getInstance(), "listeners")).clear();
        Host host = new Host();
        host.launch();
        TopBarLayout bar = topBar(host);

        // connectExtra true hides the badge; the last step sends false and expects it shown again.
        broadcast(new Intent(BluetoothMonitorReceiver.connectivityAction).putExtra(BluetoothMonitorReceiver.connectExtra, true));
        assertEquals(View.GONE, bar.binding.ivBadge.getVisibility());
        // At 80 the divider is 16 wide and no warning appears; at 10 it is 2 wide.
        broadcast(new Intent(BluetoothMonitorReceiver.batteryAction).putExtra(BluetoothMonitorReceiver.batteryExtra, 80));
        assertEquals(16, bar.binding.dividerFirst.getLayoutParams().width);
        // Holds both when no dialog was ever created and when the latest one is already hidden.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A level of 10 brings up the warning dialog, whose text is please_charge_low.
        broadcast(new Intent(BluetoothMonitorReceiver.batteryAction).putExtra(BluetoothMonitorReceiver.batteryExtra, 10));
        assertEquals(2, bar.binding.dividerFirst.getLayoutParams().width);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(host.texts().contains(context.getString(R.string.please_charge_low)));
        // OK on the remote dismisses the warning.
        host.key(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());

        // Level 0 soon after the first warning: the dismissed dialog must stay hidden.
        broadcast(new Intent(BluetoothMonitorReceiver.batteryAction).putExtra(BluetoothMonitorReceiver.batteryExtra, 0));
        assertFalse(dialog.isShowing());

        broadcast(new Intent(BluetoothMonitorReceiver.connectivityAction).putExtra(BluetoothMonitorReceiver.connectExtra, false));
        assertEquals(View.VISIBLE, bar.binding.ivBadge.getVisibility());
    }

    @Test
    public void pairingRequestGetsThePinOnlyForTheRemoteBeingBonded() {
        System.setProperty("film.channel", "tvbox");
        // Only the registration flag is reset here; the listener list is left as it is.
        ReflectionHelpers.setStaticField(BluetoothMonitorReceiver.class, "registered", false);
        Host host = new Host();
        host.launch();

        // A pairing request from a device no scan has found must get no PIN.
        BluetoothDevice stranger = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        broadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, stranger));
        assertNull(shadowOf(stranger).getPin());

        // With this dialog showing, a found device of the peripheral major class whose bond
        // request succeeds becomes the remote being bonded.
        new WarningConnRemoteContrDialog(host.foreground()).show();
        BluetoothDevice remote = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(remote).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.PERIPHERAL)));
        // The system starts the bond that the scanner asks for.
        shadowOf(remote).setCreatedBond(true);
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, remote));
        broadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, remote));
        // Only that device's pairing request is answered, with the bytes of "0000".
        assertArrayEquals("0000".getBytes(), shadowOf(remote).getPin());
    }

    @Test
    public void userStateFollowsLoginAndLogout() {
        Host host = new Host();
        host.launch();
        TopBarLayout bar = topBar(host);
        assertEquals(View.VISIBLE, bar.binding.tvSubtitleFirst.getVisibility());

        // Gson builds the user from JSON, so the snake_case key nick_name fills the nickname; the
        // bar then shows "(ID:7) Ali".
        UserInfo.DataDTO.UserDTO user = new Gson().fromJson("{\"id\":7,\"nick_name\":\"Ali\",\"vip\":1}", UserInfo.DataDTO.UserDTO.class);
        // Event 1091 carrying the user hides the login prompt and shows the name and imageFourth.
        EventBus.getDefault().post(new MessageEvent<>(1091, user));
        host.settle();
        assertEquals(View.GONE, bar.binding.tvSubtitleFirst.getVisibility());
        assertEquals("(ID:7) Ali", bar.binding.tvSubtitleSecond.getText().toString());
        assertEquals(View.VISIBLE, bar.binding.imageFourth.getVisibility());

        // Event 10905, with no payload, brings the login prompt back and hides rlRight.
        EventBus.getDefault().post(new MessageEvent<>(10905));
        host.settle();
        assertEquals(View.VISIBLE, bar.binding.tvSubtitleFirst.getVisibility());
        assertEquals(View.GONE, bar.binding.rlRight.getVisibility());
    }

    @Test
    public void buttonsOpenLoginSearchAndAi() {
        System.setProperty("film.channel", "tvbox");
        Host host = new Host();
        // launch returns the started activity, and its shadow records every activity it starts.
        MainActivity main = (MainActivity) host.launch();
        TopBarLayout bar = main.binding.topBar;

        bar.binding.tvSubtitleFirst.performClick();
        // getNextStartedActivity takes the intent off the queue, so each assertion sees only the
        // activity opened by the click just before it.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bar.binding.tvTitleThird.performClick();
        assertEquals(SearchActivityNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bar.binding.imageFirst.performClick();
        assertEquals(VellavioAIActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
