/*
 * Opens ActorFilterActivity as the "more actors" tile does, then checks the actor ids of the
 * non-header grid items. With no filter chosen, ten actors show, and choosing a gender narrows
 * them. A gender and country combination that matches no one gives a no-actor header followed by
 * hot actors of that gender. After each option is chosen, the host settles before the grid is read
 * or the next option is chosen.
 */
package cn.vellavio.film.tv.ui.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.ActorItemEntity;
import cn.vellavio.film.tv.ui.BrowseViews;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ActorFilterActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    private final Host host = new Host();

    /** As the "more actors" tile on a home tab opens it. */
    private ActorFilterActivity open() {
        return (ActorFilterActivity) host.startActivity(new Intent(RuntimeEnvironment.getApplication(), ActorFilterActivity.class));
    }

    /**
     * Returns the ids in grid order with headers skipped. The callers sort them before comparing,
     * because the grid order is not part of the check.
     */
    private static List<Integer> actors(ActorFilterActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : BrowseViews.data(activity.binding.filterBar.rvContent)) {
            if (!((ActorItemEntity) item).isHeader()) {
                ids.add(((ActorItemEntity) item).getActorBean().getId());
            }
        }
        return ids;
    }

    @Test
    public void allActorsShowAndAChosenGenderNarrowsThem() {
        ActorFilterActivity activity = open();
        assertEquals(10, actors(activity).size());

        // Row 1 is the second option row (child 2 of the options view). Option "2" leaves the even
        // ids 2 to 10.
        BrowseViews.choose(activity.binding.filterOptions, 1, "2");
        host.settle();

        List<Integer> women = actors(activity);
        // Passing null to sort uses the natural order of Integer.
        women.sort(null);
        assertEquals(List.of(2, 4, 6, 8, 10), women);
    }

    @Test
    public void noActorShowsTheNoActorHeaderAndHotActorsOfTheGender() {
        ActorFilterActivity activity = open();
        // Gender "1" is chosen and settled before the country in row 2 is chosen, so the country
        // applies on top of the gender.
        BrowseViews.choose(activity.binding.filterOptions, 1, "1");
        host.settle();
        // No actor from Korea is a man.
        BrowseViews.choose(activity.binding.filterOptions, 2, "4");
        host.settle();

        // The first grid item is a header whose title is the no-actor warning. The hot actors
        // listed after it are the odd ids 1 to 9, the men.
        ActorItemEntity header = (ActorItemEntity) BrowseViews.data(activity.binding.filterBar.rvContent).get(0);
        assertTrue(header.isHeader());
        assertEquals(activity.getString(R.string.warning_no_actor), header.getTitle());
        List<Integer> men = actors(activity);
        men.sort(null);
        assertEquals(List.of(1, 3, 5, 7, 9), men);
    }
}
