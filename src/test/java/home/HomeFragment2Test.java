/*
 * Checks the home screen's tab pages: what the best tab shows, moving along the tabs with the
 * remote, loading more films at the end of a page, and which screen each slide, film, tile and row
 * opens. Every test starts from a new HomeScreen, which launches MainActivity and waits until the
 * shown page has rows. Tests read rows from the page's adapter data and press keys through the
 * screen's Host. Clicks go through HomeScreen.open, which returns the intent the app started and
 * takes it off the queue. Native graphics mode makes drawn pixels real for the background colour
 * test.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import auth.TokenStore;
import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.HomeItemEntity;
import cn.vellavio.film.tv.ui.FilterActivity;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;
import cn.vellavio.film.tv.ui.actor.ActorFilterActivity;
import cn.vellavio.film.tv.ui.home.AlbumActivity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.me.HistoryActivity;
import cn.vellavio.film.tv.ui.movie.HotListActivity;
import cn.vellavio.film.tv.ui.trailer.TrailerActivity;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import common.AppConfig;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragment2Test {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    private HomeScreen home;

    @Before
    public void launch() {
        // Runs before each test, so every test starts on the best tab with its rows loaded.
        home = new HomeScreen();
    }

    /**
     * Index of the first title row (item type 1) whose text equals the string resource, or -1 if
     * there is none; on the best tab the newest title is at 0.
     */
    private int indexOfTitle(List<HomeItemEntity> rows, int title) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getItemType() == 1 && home.main.getString(title).equals(rows.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void bestTabShowsTheSliderTheSubBarTilesAndRowsOfTheCatalog() {
        // The page shown at launch is the best tab.
        Fragment best = home.shown();
        assertEquals("best", best.getArguments().getString("type"));
        RecyclerView slider = best.getView().findViewById(R.id.rv_slider);
        // The slider has to have drawn at least one slide, and AppConfig has to hold the slider
        // list it came from.
        assertTrue(slider.getChildCount() > 0);
        assertFalse(AppConfig.sliders.isEmpty());
        // The trailer tile carries the first trailer of the catalog; the history tile asks for a login.
        assertTrue(HomeScreen.texts(best.getView().findViewById(R.id.sub_trailer)).contains("ئالەم سەپىرى"));
        assertTrue(HomeScreen.texts(best.getView().findViewById(R.id.sub_viewed)).contains(home.main.getString(R.string.no_login)));

        List<HomeItemEntity> rows = HomeScreen.rows(best);
        // Row 0 is the newest title, rows 1 to 11 its films and row 12 the "more" tile, so the
        // personalised section must start after it.
        assertEquals(0, indexOfTitle(rows, R.string.newest));
        // 11 newest films, then the "more" tile.
        assertTrue(rows.get(12).getVideoBean().cover_more);
        // The "more" tile carries four cover images.
        assertEquals(4, rows.get(12).getVideoBean().images.size());
        assertTrue(indexOfTitle(rows, R.string.recommend_personalized) > 12);
        assertTrue(indexOfTitle(rows, R.string.cooming_soon_title) > 0);
        assertTrue(indexOfTitle(rows, R.string.hot_actors) > 0);
    }

    @Test
    public void leftAlongTheRightToLeftTabRowShowsEachTabWithItsOwnRows() {
        // Tabs in the order LEFT reaches them from best; the i-th tab needs i + 1 presses.
        String[] types = {"vip", "tv", "movie", "variety", "free"};
        for (int i = 0; i < types.length; i++) {
            Fragment page = home.tab(KeyEvent.KEYCODE_DPAD_LEFT, i + 1);
            assertEquals(types[i], AppConfig.sortOrder);
            assertFalse(types[i], HomeScreen.rows(page).isEmpty());
            // Only HomeFragment2 pages are checked for their type argument and for rows of item
            // type 6 carrying that tab's video_type.
            if (page instanceof HomeFragment2) {
                assertEquals(types[i], page.getArguments().getString("type"));
                for (HomeItemEntity row : HomeScreen.rows(page)) {
                    if (row.getItemType() == 6) {
                        assertEquals(types[i], row.getVideoBean().video_type);
                    }
                }
            }
        }
        // One RIGHT from the last tab, free, goes back to variety.
        home.host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("variety", AppConfig.sortOrder);
    }

    @Test
    public void downAtTheEndLoadsMoreFilmsOnceUntilTheLastPageAndBackDropsThem() {
        Fragment best = home.shown();
        List<HomeItemEntity> rows = HomeScreen.rows(best);
        // The end-of-page loads below append to the same list object, so rows grows in place.
        int before = rows.size();
        home.row(best, before - 1).requestFocus();
        home.host.key(KeyEvent.KEYCODE_DPAD_DOWN);

        // The first page of search/filter, without its first 12 films (the newest rows show them).
        assertEquals(home.main.getString(R.string.more_film), rows.get(before).getTitle());
        // A film added twice would make add return false and fail the test.
        Set<Integer> added = new HashSet<>();
        for (HomeItemEntity row : rows.subList(before + 1, rows.size())) {
            assertTrue(added.add(row.getVideoBean().id));
        }
        assertFalse(added.isEmpty());
        TVSmartRefreshLayout refresh = best.getView().findViewById(R.id.refresh);
        // One page was enough, so the refresh layout now reports that there is nothing more.
        assertTrue(refresh.getNoMoreData());

        // At the last page a further DOWN at the end asks for nothing.
        home.row(best, rows.size() - 1).requestFocus();
        home.host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Still the first page's rows, the more_film title and the added films, nothing more.
        assertEquals(before + 1 + added.size(), rows.size());

        // BACK goes to the top, which drops the loaded page (the next DOWN at the end loads it again), and to the tab.
        home.host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(before, rows.size());
        assertFalse(refresh.getNoMoreData());
        assertSame(best, home.shown());
        // The best tab sits at position 1 of the tab row.
        assertTrue(home.main.binding.rvTab.getLayoutManager().findViewByPosition(1).hasFocus());
    }

    @Test
    public void okOnASlideOrAFilmOpensItsDetailScreen() {
        Fragment best = home.shown();
        RecyclerView slider = best.getView().findViewById(R.id.rv_slider);
        View slide = slider.getChildAt(0);
        // open clicks the slide and returns the intent it started without leaving the home screen.
        Intent detail = home.open(slide);
        assertEquals(VideoDetailActivityV2.class.getName(), detail.getComponent().getClassName());
        // Slider adapter positions can run past the slide count, so a child's position maps to its
        // slide by the remainder; with 5 slides, position 7 is slide 2.
        int position = slider.getChildAdapterPosition(slide) % AppConfig.sliders.size();
        assertEquals(AppConfig.sliders.get(position).getLink_id(), detail.getIntExtra("id", 0));

        // Row 1 is the first film, just under the newest title at row 0.
        int id = HomeScreen.rows(best).get(1).getVideoBean().id;
        home.row(best, 1).requestFocus();
        // OK through the remote is left to open the detail screen, so the foreground activity
        // changes.
        home.host.key(KeyEvent.KEYCODE_DPAD_CENTER);

        assertTrue(home.host.foreground() instanceof VideoDetailActivityV2);
        assertEquals(id, home.host.foreground().getIntent().getIntExtra("id", 0));
    }

    @Test
    public void focusingAFilmBlursItsCoverIntoTheBackground() {
        Fragment best = home.shown();
        HomeItemEntity film = HomeScreen.rows(best).get(2);
        home.row(best, 2).requestFocus();
        home.host.settle();

        // Focusing the film stores its horizontal cover URL in AppConfig.searchKeyword.
        assertEquals(film.getVideoBean().horizontal_cover, AppConfig.searchKeyword);
        // The colour of the cover file is compared with the centre pixel of the background until
        // they match or the wait runs out.
        int colour = HomeScreen.imageColour(film.getVideoBean().horizontal_cover);
        home.await(() -> colour == HomeScreen.centreColour(home.main.rootBinding.backgroundImg.getDrawable()));
    }

    @Test
    public void bestTilesOpenTheirScreensAndHistoryAndFavouritesAskForALoginFirst() {
        View header = home.shown().getView();
        // Without a token, history and favourites open LoginActivity, while trailer and VIP open
        // their own screens.
        assertEquals(LoginActivity.class.getName(), home.open(tile(header, R.id.sub_viewed)).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), home.open(tile(header, R.id.sub_favorite)).getComponent().getClassName());
        assertEquals(TrailerActivity.class.getName(), home.open(tile(header, R.id.sub_trailer)).getComponent().getClassName());
        assertEquals(PurchaseVipActivity.class.getName(), home.open(tile(header, R.id.sub_vip)).getComponent().getClassName());

        // After storing a user token for the backend, the same tiles open HistoryActivity, with
        // type 1 for history and 2 for favourites.
        TokenStore.putStoredValue(TokenStore.userTokenKey, Host.backend().userToken("home-tiles"));
        Intent history = home.open(tile(header, R.id.sub_viewed));
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(1, history.getIntExtra("type", 0));
        assertEquals(2, home.open(tile(header, R.id.sub_favorite)).getIntExtra("type", 0));
    }

    @Test
    public void tvTilesAndCategoriesOpenTheirScreens() {
        Fragment tv = home.tab("tv");
        View header = tv.getView();
        // The hot tile passes the tab's type to HotListActivity.
        Intent hot = home.open(tile(header, R.id.sub_hot));
        assertEquals(HotListActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("tv", hot.getStringExtra("type"));
        // The tv bars: a collection, then a film.
        Intent album = home.open(tile(header, R.id.sub_other1));
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Album 5 and film 2 are the ids the backend gives to the tv tab's two bars.
        assertEquals(5, album.getIntExtra("id", 0));
        Intent film = home.open(tile(header, R.id.sub_other2));
        assertEquals(VideoDetailActivityV2.class.getName(), film.getComponent().getClassName());
        assertEquals(2, film.getIntExtra("id", 0));

        List<HomeItemEntity> rows = HomeScreen.rows(tv);
        // The tv tab's first row is a category; it opens FilterActivity with the tab type and the
        // category's id.
        Intent category = home.open(home.row(tv, 0));
        assertEquals(FilterActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("tv", category.getStringExtra("type"));
        assertEquals(rows.get(0).getCategory().id, category.getIntExtra("id", -1));
    }

    @Test
    public void onABoxOfAChineseBrandTheTvTabStillLoadsItsRowsAndTiles() {
        // Sets Build.BRAND to a brand written in Chinese before the tv tab loads, to check that
        // the rows and the first bar tile still come.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "长虹");
        Fragment tv = home.tab("tv");
        assertFalse(HomeScreen.rows(tv).isEmpty());

        Intent album = home.open(tile(tv.getView(), R.id.sub_other1));
        assertNotNull(album);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(5, album.getIntExtra("id", 0));
    }

    @Test
    public void moreTileAndActorsOpenTheirScreens() {
        Fragment best = home.shown();
        // Row 12 on the best tab is the "more" tile, which opens FilterActivity for the best type.
        Intent more = home.open(home.row(best, 12));
        assertEquals(FilterActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("best", more.getStringExtra("type"));

        List<HomeItemEntity> rows = HomeScreen.rows(best);
        int index = 0;
        // Finds the first actors row (item type 10); if there is none the loop runs past the end
        // and get throws.
        while (rows.get(index).getItemType() != 10) {
            index++;
        }
        HomeItemEntity actors = rows.get(index);
        RecyclerView actorList = home.row(best, index).findViewById(R.id.rv_scroll);
        int first = actors.getActorBeans().get(0).getId();
        // The first actor opens that actor's detail screen.
        Intent actor = home.open(actorList.getLayoutManager().findViewByPosition(0));
        assertEquals(ActorDetailActivity.class.getName(), actor.getComponent().getClassName());
        assertEquals(first, actor.getIntExtra("id", 0));
        // The last item of the actor list opens ActorFilterActivity instead of one actor.
        actorList.scrollToPosition(actorList.getAdapter().getItemCount() - 1);
        home.host.settle();
        View last = actorList.getLayoutManager().findViewByPosition(actorList.getAdapter().getItemCount() - 1);
        assertEquals(ActorFilterActivity.class.getName(), home.open(last).getComponent().getClassName());
    }

    /** The clickable part of a sub-bar tile. */
    private static View tile(View header, int id) {
        // Each sub-bar tile's clickable view is the first child of the container with the given
        // id.
        return ((ViewGroup) header.findViewById(id)).getChildAt(0);
    }
}
