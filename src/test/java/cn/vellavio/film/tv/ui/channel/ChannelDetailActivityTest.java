/*
 * Opens ChannelDetailActivity as a header tile of the channel tab does, and works its menu through
 * a ChannelDetailMenuBinding bound to the first child of the channel layout. The first test
 * expects 5 and 7 items in the two menu lists; choosing the third item of the second list hides
 * that list and prepares the player. The second test checks that Back hides the menu without
 * finishing the activity, and that DPAD_DOWN shows both lists again.
 */
package cn.vellavio.film.tv.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.binding.ChannelDetailMenuBinding;
import cn.vellavio.film.tv.ui.BrowseViews;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelDetailActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    private final Host host = new Host();

    /** As a header tile of the channel tab opens it (the tab has no page of its own). */
    private ChannelDetailActivity open() {
        return (ChannelDetailActivity) host.startActivity(new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class));
    }

    private static ChannelDetailMenuBinding menu(ChannelDetailActivity activity) {
        // bind wraps the menu views already laid out as child 0 of channelLayout, so it creates no
        // new views.
        return ChannelDetailMenuBinding.bind(activity.binding.channelLayout.getChildAt(0));
    }

    @Test
    public void menuListsTheChannelsAndChoosingOnePlaysItsStream() {
        ChannelDetailActivity activity = open();
        ChannelDetailMenuBinding menu = menu(activity);
        assertEquals(5, menu.rvMenu1.getAdapter().getItemCount());
        assertEquals(7, menu.rvMenu2.getAdapter().getItemCount());
        // A one-element array lets the listener lambda set the flag, since a captured local must
        // be effectively final.
        boolean[] prepared = {false};
        activity.binding.playerView.setPreparedListener(() -> prepared[0] = true);

        // Position 2 is the third channel of the second list.
        BrowseViews.item(menu.rvMenu2, 2).performClick();
        host.settle();

        assertEquals(View.GONE, menu.rvMenu2.getVisibility());
        assertTrue(prepared[0]);
    }

    @Test
    public void backClosesTheMenuAndAnArrowKeyOpensIt() {
        ChannelDetailActivity activity = open();
        ChannelDetailMenuBinding menu = menu(activity);

        // Back hides the second list and keeps the activity open, which the isFinishing check
        // shows.
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, menu.rvMenu2.getVisibility());
        assertFalse(activity.isFinishing());

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, menu.rvMenu1.getVisibility());
        assertEquals(View.VISIBLE, menu.rvMenu2.getVisibility());
    }
}
