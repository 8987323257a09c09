/*
 * Robolectric tests drive VoiceInputSearchActivity on a TV-sized landscape screen, started through
 * open with the extras the voice search dialog passes: a keyword, an is_play flag and a list
 * holding one film with id 14. The tests check three things: the passed film and the keyword show,
 * moving focus down loads further films from the search, and is_play jumps straight to that film's
 * detail screen. A last test checks that a search with no hits shows the no-data warning followed
 * by recommendations. All tests share the host field, which the Closing rule wraps.
 */
package cn.vellavio.film.tv.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VoiceInputSearchActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    private final Host host = new Host();

    @Test
    public void showsTheFilmsPassedInAndMoreFromVoiceSearchOnScroll() {
        VoiceInputSearchActivity results = (VoiceInputSearchActivity) open("قار", false);
        assertTrue(host.texts().contains("قار يىلپىزى"));
        // The first text on screen is the heading that repeats the keyword, so it must contain it.
        assertTrue(host.texts().get(0).contains("قار"));

        // Moving down past the single passed film is what asks the search for more results.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // A film the voice search finds for the keyword that was not passed in.
        assertTrue(host.texts().contains("تەڭرىتاغ قارى"));
        // Scrolling keeps the results screen in front; it must not open a film.
        assertTrue(host.foreground() == results);
    }

    @Test
    public void isPlayOpensTheFirstFilm() {
        open("قار", true);

        assertTrue(host.foreground() instanceof VideoDetailActivityV2);
        // 14 is the id open gives its only film, so the detail screen was opened for the first
        // passed video.
        assertEquals(14, host.foreground().getIntent().getIntExtra("id", 0));
    }

    @Test
    public void aSearchFindingNothingShowsNoDataThenRecommendations() {
        VoiceInputSearchActivity results = (VoiceInputSearchActivity) open("قار", false);

        results.startSearch("zzzz");
        // Settling lets the search request finish before the texts are read.
        host.settle();
        assertEquals(results.getString(R.string.warning_nodata), host.texts().get(0));
        // More than one adapter entry means recommendations were added after the no-data entry.
        assertTrue(((BaseQuickAdapter<?, ?>) results.binding.contentRecycler.getAdapter()).getData().size() > 1);
    }

    /** The screen as the voice search dialog opens it for a video answer with one film. */
    private Activity open(String keyword, boolean play) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceInputSearchActivity.class);
        VideoBean film = new VideoBean();
        film.id = 14;
        film.title = "قار يىلپىزى";
        List<VideoBean> videos = new ArrayList<>();
        videos.add(film);
        // The list is cast to Serializable so that the Serializable overload of putExtra is
        // chosen; ArrayList implements it.
        return host.startActivity(intent.putExtra("keyword", keyword).putExtra("is_play", play).putExtra("videos", (Serializable) videos));
    }
}
