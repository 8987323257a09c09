/*
 * Opens AlbumActivity as a collection's "more" tile does, with title and id extras. For collection
 * 1, the first grid item's title is the collection name, that name appears on screen, and the
 * remaining items are films 11, 3, 2, 20, 1, 14 and 13 in that order. For collection 3, the grid
 * starts with no more data, and DOWN from the last item leaves the item count unchanged.
 */
package cn.vellavio.film.tv.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.model.VideoItemEntity;
import cn.vellavio.film.tv.ui.BrowseViews;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AlbumActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    private final Host host = new Host();

    /** As the "more" tile of a collection on a home tab opens it. */
    private AlbumActivity open(int id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        return (AlbumActivity) host.startActivity(intent);
    }

    @Test
    public void collectionShowsItsTitleAndFilms() {
        // The title extra is empty, so the name checked below comes from the loaded collection,
        // not from the intent.
        AlbumActivity activity = open(1, "");

        List<?> items = BrowseViews.data(activity.binding.content.rvContent);
        assertEquals("غەربىي يۇرت مەنزىرىسى", ((VideoItemEntity) items.get(0)).getTitle());
        List<Integer> films = new ArrayList<>();
        // subList(1, size) skips the name item at index 0; every other item is read as a film.
        for (Object item : items.subList(1, items.size())) {
            films.add(((VideoItemEntity) item).getVideoBean().id);
        }
        assertEquals(List.of(11, 3, 2, 20, 1, 14, 13), films);
        assertTrue(host.texts().contains("غەربىي يۇرت مەنزىرىسى"));
    }

    @Test
    public void downOnTheLastPageLoadsNoMore() {
        AlbumActivity activity = open(3, "");
        RecyclerView grid = activity.binding.content.rvContent;
        int count = grid.getAdapter().getItemCount();
        assertTrue(activity.binding.content.refreshLayout.getNoMoreData());

        // The last item is focused before DOWN, because a key press past the end of the grid is
        // what could ask for a further page.
        BrowseViews.item(grid, count - 1).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);

        assertEquals(count, grid.getAdapter().getItemCount());
    }
}
