/*
 * Checks app start through Host.launch. The launcher must end on MainActivity with seven tabs, the
 * sort order best, and the second page of the content pager selected.
 */
package cn.vellavio.film.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.AppConfig;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    @Test
    public void launcherLeadsToMainActivityWithItsTabRow() {
        Activity activity = new Host().launch();

        assertTrue(activity instanceof MainActivity);
        MainActivity main = (MainActivity) activity;
        // me, best, vip, tv, movie, variety, free: the apps page is for the TV-box channel only.
        assertEquals(7, main.binding.rvTab.getAdapter().getItemCount());
        assertEquals("best", AppConfig.sortOrder);
        // Index 1 is best, the second tab in the order listed above.
        assertEquals(1, main.binding.vpContent.getCurrentItem());
    }
}
