/*
 * The Me tab's tabVariety tile opens HelpActivity, which must list four questions and show the
 * answer of the focused one. answer fetches the same answer from the FAQ endpoint and flattens it
 * like the screen does, so both texts can be compared after each focus move.
 */
package cn.vellavio.film.tv.ui.me;

import static org.junit.Assert.assertEquals;

import android.text.Html;
import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HelpActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    private static String answer(int id) throws Exception {
        // The answer arrives as HTML under data.answer; Html.fromHtml and trim reduce it to the
        // plain text the screen shows.
        String html = new JSONObject(MeSteps.http("GET", "/api/v1/faq/" + id, null)).getJSONObject("data").getString("answer");
        return Html.fromHtml(html).toString().trim();
    }

    @Test
    public void theHelpTileListsTheQuestionsAndShowsTheFocusedOnesAnswer() throws Exception {
        Host host = new Host();
        MeSteps.page(MeSteps.meTab(host)).binding.tabVariety.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        HelpActivity help = (HelpActivity) host.foreground();
        assertEquals(4, help.binding.rvQues.getAdapter().getItemCount());
        // On open the first question has focus, so answer 1 shows.
        assertEquals(answer(1), help.binding.tvContent.getText().toString().trim());

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Half a second lets the screen load the answer of the question focus moved to.
        host.pause(500);

        assertEquals(answer(2), help.binding.tvContent.getText().toString().trim());
    }
}
