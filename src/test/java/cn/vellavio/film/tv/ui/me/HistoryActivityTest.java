/*
 * Tests HistoryActivity as opened from the "all" tile at the end of a Me-tab row. Data is seeded
 * on the backend before the app starts. removeFirst enters select mode by a long press and deletes
 * the first film with OK, and count reads the server's list to prove the deletion reached it.
 * header reports the empty-state title once every film is gone. One test empties the viewed
 * history and the other the favourites.
 */
package cn.vellavio.film.tv.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.VideoAdapterWithHeader;
import cn.vellavio.film.tv.model.VideoItemEntity;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HistoryActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /** Opens the "all" tile at the end of a Me-tab row. */
    private static HistoryActivity openAll(Host host, RecyclerView row) {
        // The tile is the last adapter position; it must be laid out for a view holder to exist.
        row.findViewHolderForAdapterPosition(row.getAdapter().getItemCount() - 1).itemView.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        return (HistoryActivity) host.foreground();
    }

    /** Long press on the first film enters select mode; OK then removes it. */
    private static void removeFirst(Host host, HistoryActivity screen) {
        screen.binding.rvContent.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        // Select mode is entered only once; on later calls the OK press alone removes the focused
        // film.
        if (!screen.selectMode) {
            host.longPress(KeyEvent.KEYCODE_DPAD_CENTER);
        }
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static String header(HistoryActivity screen) {
        VideoItemEntity first = ((VideoAdapterWithHeader) screen.binding.rvContent.getAdapter()).getData().get(0);
        // null means the first entry is a film; a title means the empty-state header heads the
        // list.
        return first.isHeader() ? first.getTitle() : null;
    }

    private static int count(String path, String token) throws Exception {
        Object data = new JSONObject(MeSteps.http("GET", path, token)).get("data");
        // data is either an object holding a videos array or a bare array; both are counted by
        // their length.
        return (data instanceof JSONObject ? ((JSONObject) data).getJSONArray("videos") : (org.json.JSONArray) data).length();
    }

    @Test
    public void theViewedRowOpensTheHistoryWhereDeletingRemovesTheFilmsUntilRecommendationsShow() throws Exception {
        // Two history entries are posted before the app starts, so the Me tab loads them.
        String token = MeSteps.signIn("viewer");
        MeSteps.http("POST", "/api/v4/user/history?video_episode_id=101", token);
        MeSteps.http("POST", "/api/v4/user/history?video_episode_id=203", token);
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);
        RecyclerView viewed = MeSteps.page(main).binding.rvThird;
        // Four items for two films; the last item is the "all" tile openAll focuses.
        assertEquals(4, viewed.getAdapter().getItemCount());

        HistoryActivity screen = openAll(host, viewed);
        assertEquals(2, screen.binding.rvContent.getAdapter().getItemCount());
        removeFirst(host, screen);
        // The server count drops from 2 to 1, so the deletion went to the backend and not just the
        // list.
        assertEquals(1, count("/api/v4/user/history", token));
        assertEquals(1, screen.binding.rvContent.getAdapter().getItemCount());
        removeFirst(host, screen);

        assertEquals(0, count("/api/v4/user/history", token));
        assertEquals(screen.getString(R.string.warning_no_history), header(screen));
        // With no films left, the no-history header is followed by recommendations.
        assertTrue(screen.binding.rvContent.getAdapter().getItemCount() > 1);
    }

    @Test
    public void unlikingInTheFavouritesRemovesThemUntilRecommendationsShow() throws Exception {
        String token = MeSteps.signIn("liker");
        MeSteps.http("POST", "/api/v4/user/favorite/video?video_id=6", token);
        Host host = new Host();
        MainActivity main = MeSteps.meTab(host);

        // rvFirst is the favourites row, which opens the same screen for likes.
        HistoryActivity screen = openAll(host, MeSteps.page(main).binding.rvFirst);
        assertEquals(1, screen.binding.rvContent.getAdapter().getItemCount());
        removeFirst(host, screen);

        // The likes endpoint now holds no videos, so the unlike reached the server.
        assertEquals(0, count("/api/v3/user/likes", token));
        assertEquals(screen.getString(R.string.warning_no_liked), header(screen));
    }
}
