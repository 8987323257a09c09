/*
 * Checks the VIP home tab through the HomeScreen helper. tab("vip") gives the tab's fragment, and
 * open(view) gives the Intent that pressing that view would start, which lets the tests check
 * screen class and "id" extra without leaving the page. Posting MessageEvents on the default
 * EventBus switches the tab between its join tile and its member tile.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.MessageEvent;
import cn.vellavio.film.tv.ui.home.AlbumActivity;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VipHomeFragmentTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    @Test
    public void vipTabShowsTheJoinTileBarsAndCollectionsAndEachOpensItsScreen() {
        HomeScreen home = new HomeScreen();
        Fragment vip = home.tab("vip");
        View join = vip.getView().findViewById(R.id.sub_vip_before_vip);
        assertEquals(View.VISIBLE, join.getVisibility());
        // Before any purchase, only the join tile shows and the member tile is gone.
        assertEquals(View.GONE, vip.getView().findViewById(R.id.sub_vip_after_vip).getVisibility());
        assertFalse(HomeScreen.rows(vip).isEmpty());
        // The first child of the join tile leads to the purchase screen.
        assertEquals(PurchaseVipActivity.class.getName(), home.open(((ViewGroup) join).getChildAt(0)).getComponent().getClassName());

        // The VIP bars of the catalog: collection 5, collection 3, film 18.
        RecyclerView bars = vip.getView().findViewById(R.id.rv_subbar);
        // Bar 0 is collection 5, so it opens the album screen with id 5. Bar 1 (collection 3) is
        // not checked.
        Intent album = home.open(bars.getLayoutManager().findViewByPosition(0));
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(5, album.getIntExtra("id", 0));
        // Bar 2 points at a film, so it opens the detail screen with the film's id, 18.
        Intent film = home.open(bars.getLayoutManager().findViewByPosition(2));
        assertEquals(VideoDetailActivityV2.class.getName(), film.getComponent().getClassName());
        assertEquals(18, film.getIntExtra("id", 0));
    }

    @Test
    public void aPurchaseShowsTheMemberTileAndSigningOutTheJoinTileAgain() {
        HomeScreen home = new HomeScreen();
        Fragment vip = home.tab("vip");
        // The test posts code 1110 as the purchase. The fragment must be registered on the default
        // bus for the tiles to switch.
        EventBus.getDefault().post(new MessageEvent<>(1110));
        assertEquals(View.VISIBLE, vip.getView().findViewById(R.id.sub_vip_after_vip).getVisibility());
        assertEquals(View.GONE, vip.getView().findViewById(R.id.sub_vip_before_vip).getVisibility());

        // Code 10905 is posted as signing out, which brings the join tile back.
        EventBus.getDefault().post(new MessageEvent<>(10905));
        assertEquals(View.VISIBLE, vip.getView().findViewById(R.id.sub_vip_before_vip).getVisibility());
    }
}
