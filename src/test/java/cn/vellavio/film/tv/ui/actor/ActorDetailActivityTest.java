/*
 * Opens ActorDetailActivity with only an actor id extra, as an actor tile on a home tab does. The
 * first test reads the header's English name and birthday, the biography shown as text without
 * markup, and the ordered ids of the non-header film items; it also expects five related actors.
 * The second test clicks the first related actor. It expects a new ActorDetailActivity carrying
 * that actor's id and name, with the first one destroyed.
 */
package cn.vellavio.film.tv.ui.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.model.VideoItemEntity;
import cn.vellavio.film.tv.ui.BrowseViews;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ActorDetailActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    private final Host host = new Host();

    /** As an actor tile on a home tab opens it. */
    private ActorDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorDetailActivity.class);
        intent.putExtra("id", id);
        return (ActorDetailActivity) host.startActivity(intent);
    }

    @Test
    public void actorShowsHeaderBiographyFilmsAndRelatedActors() {
        ActorDetailActivity activity = open(1);

        assertEquals("Ali Memet", activity.binding.header.englishNameText.getText().toString());
        assertEquals("1982-04-16", activity.binding.header.birthdayText.getText().toString());
        // The biography is HTML: shown as its text, without the markup.
        String biography = activity.binding.contentText.getText().toString().trim();
        // No '<' is left, so the HTML tags were turned into plain text; the check on the first
        // word shows the text itself is still there.
        assertFalse(biography.contains("<"));
        assertTrue(biography.startsWith("ئارتىس"));
        List<Integer> films = new ArrayList<>();
        // Header items are skipped, and the ids go into a List, so the comparison checks the film
        // order as well as the films.
        for (Object item : BrowseViews.data(activity.binding.relatedVideoList)) {
            if (!((VideoItemEntity) item).isHeader()) {
                films.add(((VideoItemEntity) item).getVideoBean().id);
            }
        }
        assertEquals(List.of(1, 3, 11, 13, 14), films);
        assertEquals(5, activity.binding.relatedActorList.getAdapter().getItemCount());
    }

    @Test
    public void choosingARelatedActorOpensThatActorInPlaceOfThisOne() {
        ActorDetailActivity activity = open(1);
        // The related actor's bean is read before the click, because the first activity is
        // destroyed afterwards.
        ActorBean related = (ActorBean) BrowseViews.data(activity.binding.relatedActorList).get(0);

        BrowseViews.item(activity.binding.relatedActorList, 0).performClick();
        // The host settles so the new activity has started and bound its header before it is read.
        host.settle();

        Activity next = host.foreground();
        assertTrue(next instanceof ActorDetailActivity);
        // A separate instance that is in front while the first is destroyed shows the new screen
        // replaced the old one rather than stacking on top of it.
        assertNotSame(activity, next);
        assertTrue(activity.isDestroyed());
        // The id extra falls back to 0 when missing, which would not equal the related actor's id.
        assertEquals(related.getId(), next.getIntent().getIntExtra("id", 0));
        assertEquals(related.getName(), ((ActorDetailActivity) next).binding.header.nameText.getText().toString());
    }
}
