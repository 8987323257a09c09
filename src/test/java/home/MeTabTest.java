/*
 * Exercises the Me tab in a Robolectric TV configuration. Each test builds its own Host, reaches
 * the tab with remote key presses through Host.key, and checks the foreground screen and the
 * page's binding views. The update dialog that opens on the tab is checked in the first test and
 * closed with BACK.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.ui.me.dialog.AppUpdateDialog;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import common.AppConfig;
import host.Host;

/**
 * Runs at 960x540dp, landscape, television, mdpi, so the app uses the layouts and key handling it
 * has on a TV box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MeTabTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final Host.Closing closing = new Host.Closing();

    @Test
    public void showingTheMeTabChecksForAnUpdateAndShowsTheLoggedOutHeader() {
        Host host = new Host();
        MainActivity main = (MainActivity) host.launch();
        // These two steps are what MeSteps.meTab does. They are written out here so the update
        // dialog can be asserted before it is closed: focus the tab at position 1, then DPAD_RIGHT
        // moves to the Me tab.
        main.binding.rvTab.getLayoutManager().findViewByPosition(1).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);

        // The stand-in offers version code 2; the app is 1.
        assertTrue(host.foreground() instanceof AppUpdateDialog);
        // BACK closes the dialog, so the main activity must be in the foreground again.
        host.key(KeyEvent.KEYCODE_BACK);
        assertSame(main, host.foreground());
        // Showing the Me tab is expected to leave AppConfig.sortOrder set to "me".
        assertEquals("me", AppConfig.sortOrder);
        HomeFragment me = MeSteps.page(main);
        assertEquals(View.VISIBLE, me.binding.layoutBottom.getVisibility());
        assertEquals(View.GONE, me.binding.layoutRelative.getVisibility());
        assertEquals(main.getString(R.string.no_login), ((android.widget.TextView) main.findViewById(R.id.tv_login_me)).getText().toString());
        assertEquals(View.VISIBLE, me.binding.tabAnime.getVisibility());
        // A section title and the weekly ranking's films.
        assertTrue(me.binding.rvSecond.getAdapter().getItemCount() > 1);
        // No one is signed in and nothing has been watched, so the viewed-films list is empty. The
        // last test fills it.
        assertEquals(0, me.binding.rvThird.getAdapter().getItemCount());
    }

    @Test
    public void clearCacheAsksFirstThenEmptiesTheCache() throws Exception {
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);
        // A 4096-byte file in the cache directory, used only to see whether the cache gets
        // emptied.
        File cached = new File(main.getCacheDir(), "img.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);

        MeSteps.page(main).binding.tabTv.requestFocus();
        // The first press only opens the confirmation, so the file must still exist afterwards.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(cached.exists());
        // The second press, made on the confirmation, clears the cache.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);

        assertFalse(cached.exists());
    }

    @Test
    public void aViewedFilmOpensByItsVideoIdNotTheHistoryEntrysId() throws Exception {
        // Signing in before launch stores the login, so the app starts signed in as "watcher". The
        // POST then records episode 1201 in that user's history.
        String token = MeSteps.signIn("watcher");
        MeSteps.http("POST", "/api/v4/user/history?video_episode_id=1201", token);
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);

        MeSteps.page(main).binding.rvThird.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);

        assertTrue(host.foreground() instanceof VideoDetailActivityV2);
        // Episode 1201 belongs to video 12 (12 * 100 + 1, the numbering the home sliders use for
        // episode ids). The detail screen must receive 12 rather than the id of the history entry.
        assertEquals(12, host.foreground().getIntent().getIntExtra("id", 0));
    }
}
