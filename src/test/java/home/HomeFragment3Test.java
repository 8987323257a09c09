/*
 * Checks the free tab: it shows sliders, then the free tv, movie and variety sections in that
 * order, each holding only free videos of its own type, and pressing DOWN from the tab until the
 * end of the list loads one more page. Its titles helper keeps one entry per row, null for rows
 * that are not titles, so indexes of titles match indexes of rows.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.HomeItemEntity;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeFragment3Test {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    @Test
    public void freeTabShowsSlidersCollectionsThenTheFreeSectionsAndLoadsMoreAtTheEnd() {
        HomeScreen home = new HomeScreen();
        Fragment free = home.tab("free");
        String tv = home.main.getString(R.string.free_tv), movie = home.main.getString(R.string.free_movie),
                variety = home.main.getString(R.string.free_variety);
        List<HomeItemEntity> rows = HomeScreen.rows(free);
        // The free sections arrive after the page first shows, so this waits until the variety
        // title, the last of them, is among the rows.
        home.await(() -> titles(rows).contains(variety));

        RecyclerView slider = free.getView().findViewById(R.id.rv_slider);
        assertTrue(slider.getChildCount() > 0);
        List<String> titles = titles(rows);
        assertTrue(titles.indexOf(tv) > 0);
        assertTrue(titles.indexOf(movie) > titles.indexOf(tv));
        assertTrue(titles.indexOf(variety) > titles.indexOf(movie));
        String section = null;
        for (HomeItemEntity row : rows) {
            if (row.getItemType() == 1) {
                // Any other title row sets section to null, so rows under it are not checked.
                section = row.getTitle().equals(tv) ? "tv" : row.getTitle().equals(movie) ? "movie" : row.getTitle().equals(variety) ? "variety" : null;
            } else if (section != null) {
                // Rows under a free section must have is_free 1 and the video_type of that
                // section.
                assertEquals(1, row.getVideoBean().is_free);
                assertEquals(section, row.getVideoBean().video_type);
            }
        }

        // From the tab, down the list by the remote until its end asks for more.
        int before = rows.size();
        // At most 30 DOWN presses, stopping at the first one that makes the list grow.
        for (int i = 0; i < 30 && rows.size() == before; i++) {
            home.host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // The first added row is the more_free_film title, and one page fills the rest, so no more
        // data is left.
        assertEquals(home.main.getString(R.string.more_free_film), rows.get(before).getTitle());
        TVSmartRefreshLayout refresh = free.getView().findViewById(R.id.refresh);
        assertTrue(refresh.getNoMoreData());
    }

    /**
     * Entries for non-title rows are null, so indexOf on this list gives the row index of a title.
     */
    private static List<String> titles(List<HomeItemEntity> rows) {
        List<String> titles = new ArrayList<>();
        for (HomeItemEntity row : rows) {
            titles.add(row.getItemType() == 1 ? row.getTitle() : null);
        }
        return titles;
    }
}
