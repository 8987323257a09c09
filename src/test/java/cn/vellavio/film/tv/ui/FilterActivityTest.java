/*
 * Opens FilterActivity the way a category tile on a home tab does, passing the tab type and the
 * category id as extras. The ids of the non-header items in the result grid are then compared as
 * sets. One test checks the films of the preselected category and that choosing a year option
 * narrows them. The other checks that an empty result puts a no-data header first, still lists
 * films after it, and marks the list as having no more data.
 */
package cn.vellavio.film.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.VideoItemEntity;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FilterActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    private final Host host = new Host();

    /** As a category tile of a home tab opens it. */
    private FilterActivity openCategory(String tab, int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class);
        intent.putExtra("type", tab);
        intent.putExtra("id", categoryId);
        return (FilterActivity) host.startActivity(intent);
    }

    /**
     * Gathers the film ids of every non-header item into a TreeSet, so the comparisons ignore grid
     * order and repeated films count once.
     */
    private static Set<Integer> films(FilterActivity activity) {
        Set<Integer> ids = new TreeSet<>();
        for (Object item : BrowseViews.data(activity.binding.filterBar.rvContent)) {
            if (!((VideoItemEntity) item).isHeader()) {
                ids.add(((VideoItemEntity) item).getVideoBean().id);
            }
        }
        return ids;
    }

    @Test
    public void categoryTileShowsItsFilmsAndAChosenYearNarrowsThem() {
        FilterActivity activity = openCategory("movie", 1);
        // The action movies, free and paid: the category id preselects the category row only.
        assertEquals(Set.of(1, 5, 12, 14, 19), films(activity));

        // Row 5 is the sixth option row, which choose reads from child 6 of the options view. The
        // option id "2023" is a year.
        BrowseViews.choose(activity.binding.filterOptions, 5, "2023");
        host.settle();

        // Of the five action films, choosing the year leaves 1, 14 and 19.
        assertEquals(Set.of(1, 14, 19), films(activity));
    }

    @Test
    public void noResultShowsNoDataAndRecommendations() {
        // No variety show is an action film.
        FilterActivity activity = openCategory("variety", 1);

        List<?> items = BrowseViews.data(activity.binding.filterBar.rvContent);
        // The first item is a header, and its title must be the no-data warning.
        VideoItemEntity header = (VideoItemEntity) items.get(0);
        assertTrue(header.isHeader());
        assertEquals(activity.getString(R.string.warning_nodata), header.getTitle());
        assertTrue(host.texts().contains(activity.getString(R.string.warning_nodata)));
        // Recommended films follow the header, so the set of film ids is not empty even though the
        // category matched nothing.
        assertTrue(films(activity).size() > 0);
        // No more data is set, so the list asks for no further pages.
        assertTrue(activity.binding.filterBar.refreshLayout.getNoMoreData());
    }
}
