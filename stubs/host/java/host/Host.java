// Stand-in for the Android TV device under Robolectric: the activity manager's part (starting the activities and
// services the app asks for, finishing them, handing results back, answering permission requests as a user who allows
// them), what the device holds (its networks, an installed app), the remote control's keys, and the screen (texts,
// screenshots).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.InetAddresses;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import backend.StubBackend;

public final class Host {

    private static StubBackend backend;

    private final List<Entry> stack = new ArrayList<>();

    /** The app's services that run, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    /** The stand-in's app that the device holds installed (the others of its apps tab are not). */
    public static final String INSTALLED_APP = "cn.vellavio.demo.weather";

    /** The devices of the running test: {@link Closing} closes their activities when it ends. */
    private static final List<Host> running = new ArrayList<>();

    /**
     * A test class's rule: each test starts on a fresh install, and what its devices left open is closed (and what
     * they asked of the network answered) while its Robolectric environment still stands.
     */
    public static final class Closing implements TestRule {
        @Override
        public Statement apply(Statement base, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    // Preferences the app holds in static fields outlive Robolectric's application.
                    forget(auth.TokenStore.class, "prefs");
                    forget(cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences.class, "instance");
                    forget(app.util.NetworkUtils.class, "connectivityManager");
                    try {
                        base.evaluate();
                    } finally {
                        for (Host host : running) {
                            host.closeAll();
                        }
                        running.clear();
                        // Answers still on the way are taken now, not by the next test's application.
                        for (long end = System.currentTimeMillis() + 5000; requestInFlight() && System.currentTimeMillis() < end; ) {
                            sleep(10);
                        }
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                }
            };
        }
    }

    /** Intents the app started that no activity of the app handles (installer, system settings ...), oldest first. */
    public final List<Intent> leftToSystem = new ArrayList<>();

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Activity caller;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    /** The stand-in backend, started once per JVM; the app's hosts are pointed at it. */
    public static synchronized StubBackend backend() {
        if (backend == null) {
            backend = StubBackend.start(0);
        }
        // Each Robolectric sandbox (one per configuration) has its own backend; the app is pointed at this one.
        System.setProperty("film.server", backend.url());
        return backend;
    }

    public Host() {
        running.add(this);
        // The runtime looks like Android's to the libraries that ask (Retrofit then calls back on the main thread).
        System.setProperty("java.vm.name", "Dalvik");
        backend();
        grantInstallTimePermissions();
        // A TV has no touch screen: views take focus from the remote's keys.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Its shared storage is mounted (app downloads such as an update go there).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf((android.app.UiModeManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.UI_MODE_SERVICE))
                .setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        networks();
        install(INSTALLED_APP);
    }

    /**
     * The device's networks: wired (eth0, 192.168.1.20, the active network) and Wi-Fi joined to "Home" (saved, id 0,
     * 192.168.1.100), with "Office" saved (id 1) and "Cafe" (WPA) and "Open" in range.
     */
    private static void networks() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.addNetwork(saved("Home", WifiConfiguration.Status.CURRENT));
        wifi.addNetwork(saved("Office", WifiConfiguration.Status.ENABLED));
        shadowOf(wifi).setScanResults(new ArrayList<>(java.util.Arrays.asList(
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("Office", "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -60, 2437),
                ShadowScanResult.newInstance("Cafe", "02:00:00:00:00:03", "[WPA2-PSK-CCMP]", -70, 2462),
                ShadowScanResult.newInstance("Open", "02:00:00:00:00:04", "[ESS]", -80, 5180))));
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Home");
        shadowOf(joined).setNetworkId(0);
        shadowOf(wifi).setConnectionInfo(joined);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x6401a8c0;
        dhcp.gateway = 0x0101a8c0;
        dhcp.dns1 = 0x08080808;
        shadowOf(wifi).setDhcpInfo(dhcp);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        LinkProperties wired = new LinkProperties();
        wired.setInterfaceName("eth0");
        wired.addLinkAddress(new LinkAddress("192.168.1.20/24"));
        wired.addRoute(new RouteInfo(new IpPrefix("fe80::/64"), null, "eth0"));
        wired.addRoute(new RouteInfo(new IpPrefix("192.168.1.0/24"), null, "eth0"));
        wired.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddresses.parseNumericAddress("192.168.1.1"), "eth0"));
        wired.addDnsServer(InetAddresses.parseNumericAddress("192.168.1.1"));
        wired.addDnsServer(InetAddresses.parseNumericAddress("8.8.8.8"));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), wired);
    }

    private static WifiConfiguration saved(String ssid, int status) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.status = status;
        return config;
    }

    /** Installs an app with a launcher activity (PACKAGE.Main) on the device. */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    private static void forget(Class<?> owner, String staticField) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void closeAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).controller.get();
            try {
                if (!activity.isDestroyed()) {
                    stack.get(i).controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                System.out.println("host: closing " + activity + ": " + e);
            }
        }
        stack.clear();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /** Grants the manifest's permissions that Android grants at install time (the normal ones). */
    private static void grantInstallTimePermissions() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            android.content.pm.PackageManager pm = app.getPackageManager();
            String[] requested = pm.getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : requested == null ? new String[0] : requested) {
                try {
                    if (pm.getPermissionInfo(permission, 0).getProtection() == android.content.pm.PermissionInfo.PROTECTION_NORMAL) {
                        shadowOf(app).grantPermissions(permission);
                    }
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    // Robolectric's package manager lacks the platform's permission definitions: Android's normal ones.
                    if (java.util.Arrays.asList("INTERNET", "ACCESS_NETWORK_STATE", "ACCESS_WIFI_STATE", "CHANGE_WIFI_STATE", "BLUETOOTH",
                            "BLUETOOTH_ADMIN", "MODIFY_AUDIO_SETTINGS", "REORDER_TASKS", "QUERY_ALL_PACKAGES").contains(permission.substring(permission.lastIndexOf('.') + 1))) {
                        shadowOf(app).grantPermissions(permission);
                    }
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity, as the launcher would, and lets the screen settle. */
    public Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        ActivityInfo info = found.get(0).activityInfo;
        start(intent.setClassName(info.packageName, info.name), -1, null);
        settle();
        return foreground();
    }

    /** Starts an activity as the system would (an intent from outside the app). */
    public Activity startActivity(Intent intent) {
        start(intent, -1, null);
        settle();
        return foreground();
    }

    public Activity foreground() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper (and the virtual clock) until the screen stops changing. */
    public void settle() {
        long realStart = System.currentTimeMillis();
        long virtualStart = SystemClock.uptimeMillis();
        int quietRounds = 0;
        for (int rounds = 1; System.currentTimeMillis() < realStart + 15000; rounds++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = handleStarts() | handleFinishes() | handleServices() | requestInFlight() | !backend.quietFor(50);
            quietRounds = changed ? 0 : quietRounds + 1;
            // A second of the app's time with nothing started, finished or asked of the network.
            if (rounds >= 12 && quietRounds >= 10) {
                break;
            }
            keepPace(realStart, virtualStart);
        }
    }

    /**
     * Holds the virtual clock to the wall clock, as on a device: the app's own code reads the wall clock
     * (System.currentTimeMillis, not shadowed in it), the Android parts and the player read the virtual one.
     */
    private static void keepPace(long realStart, long virtualStart) {
        long ahead = (SystemClock.uptimeMillis() - virtualStart) - (System.currentTimeMillis() - realStart);
        sleep(Math.max(10, ahead));
    }

    /** Whether the app waits for an HTTP answer: OkHttp names its thread after the call while it runs. */
    private static boolean requestInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Lets the given virtual time pass at once, unpaced (the app's timers run), with the screen settled after. */
    public void pause(long millis) {
        long step = 100;
        for (long done = 0; done < millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, millis - done)));
            handleStarts();
            handleFinishes();
            handleServices();
        }
        settle();
    }

    /** Presses and releases a key of the remote control. */
    public void key(int keyCode) {
        press(keyCode);
        settle();
    }

    private void press(int keyCode) {
        dispatch(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyCode, 0));
        dispatch(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
    }

    /** Holds a key of the remote down past the long-press time, then releases it. */
    public void longPress(int keyCode) {
        long down = SystemClock.uptimeMillis();
        dispatch(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        dispatch(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
        settle();
    }

    /**
     * Types text: into the focused text field, else on the on-screen keyboard the focus is on (the key labelled with
     * the text, else each character's key, moved to and pressed with OK), else as key presses.
     */
    public void type(String text) {
        View focused = window().getDecorView().findFocus();
        List<View> keys = focused != null && focused.getParent() instanceof ViewGroup ? onScreenKeys((ViewGroup) focused.getParent(), text) : null;
        if (focused instanceof EditText) {
            ((EditText) focused).append(text);
        } else if (keys != null) {
            for (View key : keys) {
                key.requestFocus();
                press(KeyEvent.KEYCODE_DPAD_CENTER);
            }
        } else {
            KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
            if (events != null) {
                for (KeyEvent event : events) {
                    dispatch(event);
                }
            }
        }
        settle();
    }

    /** The keys of an on-screen keyboard that type the text, or null when it has none for some of it. */
    private static List<View> onScreenKeys(ViewGroup keyboard, String text) {
        List<View> keys = new ArrayList<>();
        View whole = onScreenKey(keyboard, text);
        if (whole != null) {
            keys.add(whole);
            return keys;
        }
        for (char c : text.toCharArray()) {
            View key = onScreenKey(keyboard, String.valueOf(c));
            if (key == null) {
                return null;
            }
            keys.add(key);
        }
        return keys.isEmpty() ? null : keys;
    }

    private static View onScreenKey(ViewGroup keyboard, String label) {
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View key = keyboard.getChildAt(i);
            if (key instanceof TextView && key.isShown() && key.isFocusable() && label.equals(((TextView) key).getText().toString())) {
                return key;
            }
        }
        return null;
    }

    private android.view.Window window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow();
        }
        return foreground().getWindow();
    }

    private void dispatch(KeyEvent event) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = window().getDecorView();
        boolean handled = dialog != null && dialog.isShowing() ? dialog.dispatchKeyEvent(event) : foreground().dispatchKeyEvent(event);
        // As the view root does: the focus after the key was handled (a list may have moved it itself).
        View focused = decor.findFocus();
        if (!handled && event.getAction() == KeyEvent.ACTION_DOWN) {
            int direction = direction(event.getKeyCode());
            if (direction != 0) {
                View from = focused != null ? focused : decor;
                View next = focused != null ? focused.focusSearch(direction) : null;
                if (next != null) {
                    next.requestFocus(direction);
                } else if (focused == null) {
                    from.requestFocus(direction);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            default:
                return 0;
        }
    }

    /** The texts shown on the screen (and on a dialog over it), top to bottom. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(foreground().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null && ownedByForeground(dialog)) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen (and a dialog over it) into a PNG file and returns it. */
    public File screenshot(File file) throws Exception {
        Bitmap bitmap = screen();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A phone scanning the QR code on the screen: reads it and opens its URL (a login QR's URL signs the phone's WeChat
     * account in), as a phone's browser would. Returns the code's text.
     */
    public String scan() throws Exception {
        return scan(null);
    }

    /** The same scan by the phone of another WeChat account of the stand-in (a new one has no phone bound). */
    public String scan(String account) throws Exception {
        Bitmap shot = screen();
        int[] px = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(px, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(shot.getWidth(), shot.getHeight(), px)))).getText();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(text
                + (account == null ? "" : "?account=" + java.net.URLEncoder.encode(account, "UTF-8"))).openConnection();
        System.out.println("host: the phone scanned " + text + " (HTTP " + c.getResponseCode() + ")");
        c.disconnect();
        settle();
        return text;
    }

    /** Whether the dialog is not one of an activity behind the foreground one, which lies under that one's window. */
    private boolean ownedByForeground(Dialog dialog) {
        Context owner = dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return !(owner instanceof Activity) || owner == foreground();
    }

    private Bitmap screen() {
        View decor = foreground().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null && ownedByForeground(dialog)) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((width - dialogDecor.getWidth()) / 2f, (height - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private boolean handleStarts() {
        boolean changed = false;
        Activity current = foreground();
        if (current == null) {
            return false;
        }
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(current).getNextStartedActivityForResult()) != null) {
            shadowOf(current).getNextStartedActivity();
            start(next.intent, next.requestCode, current);
            // Robolectric keeps one list of started activities for all of them: a start queued while the new
            // activity came up is that activity's own (its result goes back to it).
            current = foreground();
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode, Activity caller) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            allow(intent, caller);
            return;
        }
        Intent explicit = new Intent(intent);
        if (explicit.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(explicit, 0);
            if (info != null) {
                explicit.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (explicit.getComponent() == null || !RuntimeEnvironment.getApplication().getPackageName().equals(explicit.getComponent().getPackageName())) {
            System.out.println("host: no activity of the app handles " + intent + " (left to the system)");
            leftToSystem.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(explicit.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("host: " + e);
            return;
        }
        boolean clearTop = (explicit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; clearTop && i >= 0; i--) {
            if (stack.get(i).controller.get().getClass() == type) {
                while (stack.size() > i + 1) {
                    Entry top = stack.remove(stack.size() - 1);
                    top.controller.pause().stop().destroy();
                }
                stack.get(i).controller.newIntent(explicit).resume();
                return;
            }
        }
        if (!stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            if (!top.controller.get().isFinishing()) {
                top.controller.pause().stop();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, explicit);
        stack.add(new Entry(controller, intent, requestCode, caller));
        controller.setup();
    }

    /** The system's permission dialog, answered by a user who allows all it asks: granted, and the result handed back. */
    private static void allow(Intent request, Activity caller) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("host: the user allowed " + java.util.Arrays.toString(names));
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Runs the app's services it started (created once, then each start handed on) and ends those it stopped. */
    @SuppressWarnings("unchecked")
    private boolean handleServices() {
        boolean changed = false;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; changed = true) {
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    System.out.println("host: no service of the app handles " + intent + " (left to the system)");
                    continue;
                }
                services.put(name, service);
                System.out.println("host: started service " + name);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; changed = true) {
            ServiceController<? extends Service> service = intent.getComponent() == null ? null : services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        return changed;
    }

    private boolean handleFinishes() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            changed = true;
            if (!activity.isDestroyed()) {
                entry.controller.pause().stop().destroy();
            }
            if (entry.requestCode >= 0 && entry.caller != null && !entry.caller.isDestroyed()) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(entry.caller).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (!below.controller.get().isFinishing()) {
                    below.controller.start().resume().windowFocusChanged(true);
                }
            }
        }
        return changed;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
