/*
 * Drives SearchActivityNew from the home screen's search button, typing by clicking labelled keys
 * in the Uyghur keyboard (flexBoxUy). Suggestions appear in recyclerView1, and results or
 * recommendations in recyclerView2. The tests cover the typed text for a vowel inside a word,
 * opening a result and a suggestion, the related actors row, a prefix with no title, a response
 * without its video list, the clear and delete keys, and paging past the last page. find locates
 * views by their exact text, and item climbs from such a view to its list item so that clicks and
 * focus land on the item.
 */
package cn.vellavio.film.tv.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchActivityNewTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /** A catalog film whose title starts with "قا" (as does "قاراڭغۇ كېچىدىكى ئىز"). */
    private static final String FILM = "قار يىلپىزى";

    private final Host host = new Host();

    @Test
    public void searchButtonOpensSearchWhereAPrefixShowsSuggestionsAndResults() {
        SearchActivityNew search = openAndType("ق", "ئا");

        // Inside a word the vowel key types its letter without the hamza.
        assertEquals("قا", search.binding.searchContent.getText().toString());
        // find returns the title's TextView, so item climbs to the result row before the click.
        assertNotNull(find(search.binding.recyclerView1, FILM));
        item(find(search.binding.recyclerView2, FILM)).performClick();
        host.settle();
        assertTrue(host.foreground() instanceof VideoDetailActivityV2);
    }

    @Test
    public void aSuggestionSearchesItsTitleWithTheRelatedActorsRow() {
        SearchActivityNew search = openAndType("ق", "ئا");

        ((View) find(search.binding.recyclerView1, FILM).getParent()).performClick();
        host.settle();
        assertNotNull(find(search.binding.recyclerView2, search.getString(R.string.related_actor)));
        // The related actors row is a nested list with id recyclerView inside the results; its
        // first child is the first actor.
        ViewGroup actors = search.binding.recyclerView2.findViewById(R.id.recyclerView);
        actors.getChildAt(0).performClick();
        host.settle();
        assertTrue(host.foreground() instanceof ActorDetailActivity);
    }

    @Test
    public void aPrefixOfNoTitleSaysSoAndKeepsTheRecommendations() {
        SearchActivityNew search = openAndType("ژ");

        assertNotNull(find(search.binding.recyclerView1, search.getString(R.string.nodata)));
        assertNotNull(find(search.binding.recyclerView2, search.getString(R.string.recommend_for_you)));
    }

    @Test
    public void aResultWithoutItsVideoListShowsTheRecommendations() {
        SearchActivityNew search = openAndType("ق");

        // What a search response without its data array hands on.
        search.handleSearchResults(1, 24, "ق", null, null);
        host.settle();
        assertNotNull(find(search.binding.recyclerView2, search.getString(R.string.recommend_for_you)));
    }

    @Test
    public void backspaceDropsTheLastKeyAndClearingLeavesNothingToSearch() {
        SearchActivityNew search = openAndType("ق", "ئا");

        search.binding.clearContent.requestFocus();
        // Pressing OK on the clear key drops only the last key, turning the two-letter text back
        // into one letter, and the suggestions follow the shorter prefix.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("ق", search.binding.searchContent.getText().toString());
        assertNotNull(find(search.binding.recyclerView1, "قەشقەر ئەسلىمىلىرى"));

        search.binding.deleteContent.performClick();
        host.settle();
        // Two deletes empty the text. The field then shows the please-input hint, and the results
        // area falls back to the recommend-for-you label.
        search.binding.deleteContent.performClick();
        host.settle();
        assertEquals(search.getString(R.string.please_input_keyword), search.binding.searchContent.getText().toString());
        assertEquals(search.getString(R.string.recommend_for_you), ((TextView) search.binding.recyclerView2.findViewById(R.id.text2)).getText().toString());
        assertTrue(host.foreground() == search);
    }

    @Test
    public void scrollingPastTheLastPageLoadsNothingMore() {
        SearchActivityNew search = openAndType("ق", "ئا");
        RecyclerView results = search.binding.recyclerView2;
        int shown = results.getAdapter().getItemCount();

        // The film's result item is focused before DOWN; the result count must not grow, since
        // that was the last page.
        item(find(results, FILM)).requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(shown, results.getAdapter().getItemCount());
    }

    /** Opens search from the home screen's top bar and presses the given keys of the Uyghur keyboard. */
    private SearchActivityNew openAndType(String... keys) {
        MainActivity main = (MainActivity) host.launch();
        main.findViewById(R.id.tv_search).performClick();
        host.settle();
        // After settling, the foreground activity is the search screen opened by the button.
        SearchActivityNew search = (SearchActivityNew) host.foreground();
        for (String key : keys) {
            // Each key is found by its label and clicked, and the host settles before the next
            // key, so each prefix is handled in turn.
            find(search.binding.flexBoxUy, key).performClick();
            host.settle();
        }
        return search;
    }

    private static View find(View root, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text with the same
        // characters also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth-first in child order and returns the first match, or null when no view
        // under root shows the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list item holding a view. */
    private static View item(View view) {
        // Climbs parents until the parent is a RecyclerView, so the view must be inside a list
        // item. In nested lists, it stops at the item of the innermost list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
