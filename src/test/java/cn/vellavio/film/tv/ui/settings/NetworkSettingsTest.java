package cn.vellavio.film.tv.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class NetworkSettingsTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /**
     * The Wi-Fi and connectivity managers come from this application context, so their shadows are
     * the ones the app sees.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    private Host host;

    /** The device (Host): wired 192.168.1.20 active, Wi-Fi "Home" joined (id 0), "Office" saved (id 1), "Cafe" and "Open" in range. */
    @Before
    public void setUpDevice() {
        // A new Host per test gives each test the same device state.
        host = new Host();
    }

    @After
    public void tearDown() {
        // Only the first test sets film.channel; clearing it keeps it from reaching later tests
        // that share the JVM.
        System.clearProperty("film.channel");
    }

    private void setActiveNetwork(int type) {
        // Replaces the active network with a connected one of the given type, subtype 0 and
        // available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        // Receivers run on the main looper, so idling it delivers the broadcast before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingsActivity openSettings() {
        MainActivity main = (MainActivity) host.launch();
        common.Navigator.openSettings(main, true);
        host.settle();
        return (SettingsActivity) host.foreground();
    }

    private WifiSettingActivity openWifiList() {
        openSettings().binding.wifiLayout.performClick();
        host.settle();
        return (WifiSettingActivity) host.foreground();
    }

    private static View row(WifiSettingActivity list, String ssid) {
        RecyclerView rows = list.binding.rvPlaylist;
        // Only laid-out child views are searched; a row that is off screen or missing ends in an
        // AssertionError.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (ssid.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + ssid);
    }

    private static String rowState(WifiSettingActivity list, String ssid) {
        View row = row(list, ssid);
        TextView state = row.findViewById(R.id.tv_state);
        TextView saved = row.findViewById(R.id.tv_saved);
        // Joins the state label and the saved label, each only if visible: a joined row gives the
        // connected text, a saved-only row the saved text, any other row "".
        return (state.getVisibility() == View.VISIBLE ? state.getText().toString() : "")
                + (saved.getVisibility() == View.VISIBLE ? saved.getText().toString() : "");
    }

    private static String ssidAt(WifiSettingActivity list, int position) {
        // position counts laid-out children, which matches list order only while the list is
        // scrolled to the top.
        return ((TextView) list.binding.rvPlaylist.getChildAt(position).findViewById(R.id.tv_title)).getText().toString();
    }

    private List<String> savedSsids() {
        List<String> ssids = new ArrayList<>();
        // Configured SSIDs come back quoted, as in "\"Home\"".
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            ssids.add(config.SSID);
        }
        return ssids;
    }

    /** The app's toasts show one text view. */
    private static String latestToast() {
        // The toast is read through its view, which must be a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Enters the password as the on-screen keyboard's Done key does. */
    private AddWifiNetworkActivity enterPassword(AddWifiNetworkActivity add, String password) {
        add.binding.passwordInput.setText(password);
        // Firing Done runs the same password check as the keyboard key, and settling lets any
        // screen change finish.
        add.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
        return add;
    }

    @Test
    public void settingsFromTheTopBarIconShowWiredStateAndDetailsThenWifiState() {
        // Set before the launch so the app starts under the tvbox channel; tearDown clears it.
        System.setProperty("film.channel", "tvbox");
        MainActivity main = (MainActivity) host.launch();
        main.binding.topBar.binding.tvTitleFourth.performClick();
        host.settle();
        SettingsActivity settings = (SettingsActivity) host.foreground();
        assertEquals(context.getString(R.string.connected), settings.binding.ethernetStateText.getText().toString());
        // While wired is active the Wi-Fi state label is empty.
        assertEquals("", settings.binding.wifiStateText.getText().toString());

        settings.binding.ethernetLayout.performClick();
        host.settle();
        NetworkDetailActivity detail = (NetworkDetailActivity) host.foreground();
        assertEquals(context.getString(R.string.wired_network), detail.binding.title.getText().toString());
        // The wired details hide ignore and save, which the Wi-Fi details use.
        assertEquals(View.GONE, detail.binding.ignore.getVisibility());
        assertEquals(View.GONE, detail.binding.save.getVisibility());
        assertEquals("192.168.1.20", detail.binding.ipAddress.getText().toString());
        assertEquals("192.168.1.1", detail.binding.defaultGateway.getText().toString());
        assertEquals("192.168.1.1", detail.binding.dns.getText().toString());
        detail.finish();
        host.settle();

        // Making Wi-Fi the active network and broadcasting the change makes the open settings
        // screen show Home and blank the wired state.
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("Home", settings.binding.wifiStateText.getText().toString());
        assertEquals("", settings.binding.ethernetStateText.getText().toString());
    }

    @Test
    public void wiredDetailsShowTheOnlyDnsServer() {
        LinkProperties wired = cm.getLinkProperties(cm.getActiveNetwork());
        // The wired link keeps a single DNS server, which the details must still show.
        wired.setDnsServers(Arrays.asList(InetAddresses.parseNumericAddress("192.168.1.1")));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), wired);

        openSettings().binding.ethernetLayout.performClick();
        host.settle();
        assertEquals("192.168.1.1", ((NetworkDetailActivity) host.foreground()).binding.dns.getText().toString());
    }

    @Test
    public void wifiListMergesScanResultsWithSavedNetworksAndRescansEvery5Seconds() {
        WifiSettingActivity list = openWifiList();

        // The connected network is listed first.
        assertEquals("Home", ssidAt(list, 0));
        assertEquals(context.getString(R.string.connected), rowState(list, "Home"));
        assertEquals(context.getString(R.string.saved), rowState(list, "Office"));
        // Cafe is neither connected nor saved, so both labels are hidden and rowState gives "".
        assertEquals("", rowState(list, "Cafe"));
        // Cafe is secured and shows a lock; Open has none.
        assertEquals(View.VISIBLE, row(list, "Cafe").findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, row(list, "Open").findViewById(R.id.iv_lock).getVisibility());

        List<android.net.wifi.ScanResult> more = new ArrayList<>(wifi.getScanResults());
        // The added scan result is a WPA2 network at 2412 MHz with signal -50.
        more.add(ShadowScanResult.newInstance("Library", "02:00:00:00:00:05", "[WPA2-PSK-CCMP]", -50, 2412));
        shadowOf(wifi).setScanResults(more);
        // Five seconds of clock time reach the rescan; row throws if Library is not listed.
        host.pause(5000);
        row(list, "Library");
    }

    @Test
    public void newNetworkRefusesAShortPasswordAndConnectsWithAValidOne() {
        WifiSettingActivity list = openWifiList();
        row(list, "Cafe").performClick();
        host.settle();
        AddWifiNetworkActivity add = (AddWifiNetworkActivity) host.foreground();
        assertTrue(add.binding.wifiNameText.getText().toString().contains("Cafe"));

        // Seven characters are one short of eight, so a toast refuses the password and the screen
        // stays.
        enterPassword(add, "1234567");
        assertEquals(context.getString(R.string.warning_input_password), latestToast());
        assertEquals(add, host.foreground());

        enterPassword(add, "12345678");
        assertEquals(list, host.foreground());
        // Index 2 follows Home at 0 and Office at 1.
        WifiConfiguration cafe = wifi.getConfiguredNetworks().get(2);
        assertEquals("\"Cafe\"", cafe.SSID);
        // SSID and key are stored in quotes, the form WifiConfiguration uses for text values.
        assertEquals("\"12345678\"", cafe.preSharedKey);
        // The last enabled network is the new one, so the app asked to join Cafe.
        assertEquals(Integer.valueOf(cafe.networkId), shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals(context.getString(R.string.connecting), rowState(list, "Cafe"));

        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // A connected network-state broadcast moves Cafe to the top of the list.
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        assertEquals("Cafe", ssidAt(list, 0));
    }

    @Test
    public void wrongPasswordForgetsOnlyThatNetworkAndAsksAgain() {
        WifiSettingActivity list = openWifiList();
        row(list, "Cafe").performClick();
        host.settle();
        enterPassword((AddWifiNetworkActivity) host.foreground(), "12345678");

        broadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        host.settle();

        // Only Cafe was forgotten; Home and Office stay saved.
        assertEquals(Arrays.asList("\"Home\"", "\"Office\""), savedSsids());
        AddWifiNetworkActivity again = (AddWifiNetworkActivity) host.foreground();
        // The add screen opens again, its name line starting with the wrong-password text.
        assertTrue(again.binding.wifiNameText.getText().toString().startsWith(context.getString(R.string.error_password)));
    }

    @Test
    public void savedNetworkIsJoinedWithoutAPassword() {
        WifiSettingActivity list = openWifiList();
        row(list, "Office").performClick();
        host.settle();

        assertEquals(list, host.foreground());
        // 1 is Office's saved id, enabled at once without the password screen.
        assertEquals(Integer.valueOf(1), shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals(context.getString(R.string.connecting), rowState(list, "Office"));
    }

    @Test
    public void connectedNetworkDetailsShowTheAddressesAndForgetIt() {
        WifiSettingActivity list = openWifiList();
        row(list, "Home").performClick();
        host.settle();
        NetworkDetailActivity detail = (NetworkDetailActivity) host.foreground();
        assertEquals("192.168.1.100", detail.binding.ipAddress.getText().toString());
        assertEquals("192.168.1.1", detail.binding.defaultGateway.getText().toString());
        assertEquals("8.8.8.8", detail.binding.dns.getText().toString());

        // Ignore forgets Home and returns to the list.
        detail.binding.ignore.performClick();
        host.settle();

        assertEquals(list, host.foreground());
        assertEquals(Arrays.asList("\"Office\""), savedSsids());
        // Home stays in range but is neither connected nor saved, so its labels are blank.
        assertEquals("", rowState(list, "Home"));
    }

    @Test
    public void staticIpIsCheckedThenSavedForTheConnectedNetwork() {
        WifiSettingActivity list = openWifiList();
        row(list, "Home").performClick();
        host.settle();
        NetworkDetailActivity detail = (NetworkDetailActivity) host.foreground();
        // Switching the IP mode shows the open label and makes the address fields editable for
        // static entry.
        detail.binding.stateLayout.performClick();
        assertEquals(context.getString(R.string.open), detail.binding.state.getText().toString());

        // 300 is above 255, so the address is invalid and save shows warning_input_ip.
        detail.binding.ipAddress.setText("192.168.1.300");
        detail.binding.subnetMask.setText("255.255.255.0");
        detail.binding.save.performClick();
        host.settle();
        assertEquals(context.getString(R.string.warning_input_ip), latestToast());
        assertEquals(detail, host.foreground());

        detail.binding.ipAddress.setText("192.168.1.50");
        detail.binding.save.performClick();
        host.settle();
        assertEquals(list, host.foreground());
        String home = wifi.getConfiguredNetworks().get(0).toString();
        // The saved configuration holds STATIC and the address with prefix 24, the count of set
        // bits in 255.255.255.0.
        assertTrue(home, home.contains("STATIC") && home.contains("192.168.1.50/24"));
    }
}
