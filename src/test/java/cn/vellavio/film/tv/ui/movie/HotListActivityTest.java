/*
 * Starts HotListActivity as the movie tab's hot-list entry does, with type "movie", and checks its
 * two tabs. ranking reads the film ids shown in the fragment of a given pager page. The test
 * compares them with the expected weekly ranking, then focuses the second tab and checks that the
 * pager switched to the monthly ranking.
 */
package cn.vellavio.film.tv.ui.movie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.adapter.CommonFragmentStateAdapter;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.ui.BrowseViews;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HotListActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    private final Host host = new Host();

    private static List<Integer> ranking(HotListActivity activity, int page) {
        // The pager's adapter hands out the fragment for a page, whose content list holds
        // VideoBean items in display order.
        HotListFragment fragment = (HotListFragment) ((CommonFragmentStateAdapter) activity.binding.vpContent.getAdapter()).getItem(page);
        List<Integer> ids = new ArrayList<>();
        for (Object film : BrowseViews.data(fragment.binding.content.rvContent)) {
            ids.add(((VideoBean) film).id);
        }
        return ids;
    }

    @Test
    public void weeklyTabShowsTheWeeksRankingAndTheMonthlyTabTheMonths() {
        // As the hot-list entry of the movie tab opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotListActivity.class).putExtra("type", "movie");
        HotListActivity activity = (HotListActivity) host.startActivity(intent);
        assertEquals(2, activity.binding.rvTab.getAdapter().getItemCount());
        // The first page holds the weekly order of nine film ids.
        assertEquals(List.of(6, 16, 14, 4, 1, 19, 5, 15, 12), ranking(activity, 0));

        // Focusing the second tab is enough to switch pages; no click is sent.
        BrowseViews.item(activity.binding.rvTab, 1).requestFocus();
        host.settle();

        assertEquals(1, activity.binding.vpContent.getCurrentItem());
        // The same nine films appear in a different order, so the monthly tab loads its own
        // ranking.
        assertEquals(List.of(6, 16, 1, 14, 4, 5, 19, 15, 12), ranking(activity, 1));
    }
}
