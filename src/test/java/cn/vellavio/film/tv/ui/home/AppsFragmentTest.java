/*
 * Covers the apps page that the TV-box channel adds as the last home tab. openAppsTab sets the
 * film.channel property to tvbox before the host launches MainActivity, focuses the last tab, and
 * checks that the singleton AppsFragment belongs to this activity. It returns the apps list
 * adapter's data. The first test dismisses the translate-feature dialog and checks that its
 * first-show preference is cleared. It also checks the package order, install states and progress,
 * and that installing an app and sending PACKAGE_ADDED updates its state and shows its name. The
 * second test checks that clicking an installed app launches it along with the
 * FloatingWindowService overlay, and that a long press offers to clear its data. After each test,
 * the home is closed, translateEnabled is reset and the property is cleared, so no TV-box state
 * reaches other tests.
 */
package cn.vellavio.film.tv.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.ConfirmDialog;
import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.AppsBean;
import cn.vellavio.film.tv.dialog.AlertUsingTranslateFucDialog;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.service.FloatingWindowService;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AppsFragmentTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private MainActivity main;

    /** On the TV-box channel the last tab is the apps page; focusing its tab opens it. */
    private List<AppsBean> openAppsTab() {
        // The property must be set before the launch so the home builds the TV-box tabs.
        System.setProperty("film.channel", "tvbox");
        host = new Host();
        main = (MainActivity) host.launch();
        int last = main.binding.rvTab.getAdapter().getItemCount() - 1;
        // Focusing the last tab's view is what opens the apps page; findViewByPosition needs that
        // tab to be laid out.
        main.binding.rvTab.getLayoutManager().findViewByPosition(last).requestFocus();
        host.settle();
        assertSame("the apps page is a singleton: a test left a TV-box MainActivity open", main, AppsFragment.getInstance().getActivity());
        // Later assertions keep reading this same list, so they see any state changes the fragment
        // makes to these beans, such as after the install.
        return ((TVBaseQuickAdapter<AppsBean, ?>) AppsFragment.getInstance().binding.appsList.getAdapter()).getData();
    }

    @After
    public void closeHome() {
        // main stays null when a test failed before the launch, and then there is no home to
        // finish.
        if (main != null) {
            main.finish();
            host.settle();
        }
        // translateEnabled is static, so it is reset to false here so the next test does not start
        // with the overlay on.
        FloatingWindowService.translateEnabled = false;
        System.clearProperty("film.channel");
    }

    private View tile(int position) {
        // Returns the tile view at a position of the apps list, or null if that position is not
        // laid out.
        return AppsFragment.getInstance().binding.appsList.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void appsTabListsTheBackendsAppsAndFollowsTheirInstall() {
        List<AppsBean> apps = openAppsTab();
        // The first opening shows the translate-feature dialog. OK dismisses it and records in
        // SmartPreferences that it has been shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertUsingTranslateFucDialog);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SmartPreferences.getInstance(app).isFirstShowTransferDialog());

        List<String> packages = new ArrayList<>();
        for (AppsBean bean : apps) {
            packages.add(bean.getPackage_name());
        }
        assertEquals(Arrays.asList(Host.INSTALLED_APP, "cn.vellavio.demo.music", "cn.vellavio.demo.files"), packages);
        // The installed app has state 0. The music app, installed only later in this test, has
        // state 2 and progress 99, and its name is not on screen.
        assertEquals(0, apps.get(0).getState());
        assertEquals(2, apps.get(1).getState());
        assertEquals(99, apps.get(1).getProgress());
        assertFalse(host.texts().contains(apps.get(1).getName()));

        Host.install("cn.vellavio.demo.music");
        // The broadcast carries a package: URI for the newly installed package, and after it the
        // bean's state becomes 0 and the app's name appears.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:cn.vellavio.demo.music")));
        host.settle();
        assertEquals(0, apps.get(1).getState());
        assertTrue(host.texts().contains(apps.get(1).getName()));
    }

    @Test
    public void anInstalledAppLaunchesWithTheOverlayAndLongPressOffersToClearItsData() {
        List<AppsBean> apps = openAppsTab();
        assertEquals(0, apps.get(0).getState());
        assertTrue(FloatingWindowService.translateEnabled);

        tile(0).performClick();
        // Clicking the installed tile starts that app's activity and also starts
        // FloatingWindowService, because translateEnabled is on.
        assertEquals(Host.INSTALLED_APP, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(FloatingWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        tile(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        assertTrue(confirm.isShowing());
        assertTrue(host.texts().contains(app.getString(R.string.clear_all_data)));
    }
}
