/*
 * Checks the film detail screen and its player against the backend that Host provides. It covers
 * catalogue text, episodes, actors, favourites, watch history, preview limits, payment and play
 * counting. open launches the main screen when nothing is in front, navigates by id through
 * Navigator and returns the detail activity. click presses a view in the current foreground
 * activity and returns whichever one is in front afterwards. Player state is read both from
 * VideoDetailPlayerView fields and from the ExoPlayer under ExoMediaPlayer, and server-side
 * effects are confirmed with raw HTTP calls through get.
 */
package cn.vellavio.film.tv.ui.videodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.player.ExoMediaPlayer;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VipPriceBean;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import cn.vellavio.film.tv.ui.vip.SuccessVipActivity;
import cn.vellavio.film.tv.widget.player.VideoDetailPlayerView;
import cn.vellavio.film.tv.widget.player.tvplayer.PlayerView;
import common.Navigator;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VideoDetailActivityV2Test {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    private final Host host = new Host();

    private VideoDetailActivityV2 open(int id) {
        // Only the first call launches the main screen. Later calls navigate from whatever is in
        // front, which is how the favourite test reopens film 4 several times.
        if (host.foreground() == null) {
            host.launch();
        }
        Navigator.openVideo(id);
        host.settle();
        return (VideoDetailActivityV2) host.foreground();
    }

    private Activity click(int viewId) {
        host.foreground().findViewById(viewId).performClick();
        host.settle();
        return host.foreground();
    }

    /** Lets the film play in the host's small steps (large jumps of the clock would skip the player's 500 ms checks). */
    private void playUntil(BooleanSupplier done) {
        // The loop makes at most ten settles. Callers assert the state afterwards, so running out
        // of attempts shows up as a failed assertion rather than a hang.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            host.settle();
        }
    }

    private static JSONObject get(String path, String token) throws Exception {
        return new JSONObject(MeSteps.http("GET", path, token));
    }

    private static ExoPlayer exo(VideoDetailActivityV2 a) {
        // This works only while the player view's engine is an ExoMediaPlayer; any other type
        // throws ClassCastException.
        return ((ExoMediaPlayer) a.binding.playerView.mediaPlayer).player;
    }

    private static int likeIcon(Activity a) {
        // Robolectric's drawable shadow records the resource id the icon was created from, so
        // tests compare ids instead of bitmaps.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailPageShowsTheCatalogsTitleEpisodesAndActors() {
        VideoDetailActivityV2 a = open(2);

        assertTrue(host.texts().contains("تەڭرىتاغ قارى"));
        assertEquals(12, ((RecyclerView) a.findViewById(R.id.rv_part)).getAdapter().getItemCount());
        assertTrue(host.texts().containsAll(List.of("گۈلنار", "ۋاڭ شياۋمىڭ", "پەتىگۈل")));
    }

    @Test
    public void anEpisodePlaysItsUrlInTheEngineAndThePlayerFollowsTheKeys() throws Exception {
        MeSteps.signIn("player-episode");
        VideoDetailActivityV2 a = open(7);
        RecyclerView parts = a.findViewById(R.id.rv_part);
        // Child 1 is the second episode. Clicking it switches to full screen and plays episode 702
        // from the backend's /files/media/film.mp4 path.
        parts.getChildAt(1).performClick();
        host.settle();

        VideoDetailPlayerView player = a.binding.playerView;
        assertTrue(player.isFullScreen);
        assertEquals(702, player.videoDto.getId());
        assertEquals(Host.backend().url() + "/files/media/film.mp4", exo(a).getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(PlayerView.STATE_PLAYING, player.playerState);
        // The centre key toggles between pause and play, and the view's playerState and
        // ExoPlayer's playWhenReady must agree each time.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayerView.STATE_PAUSED, player.playerState);
        assertFalse(exo(a).getPlayWhenReady());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayerView.STATE_PLAYING, player.playerState);
        assertTrue(exo(a).getPlayWhenReady());
    }

    @Test
    public void summaryActorFavouriteAndVipOpenTheirScreens() throws Exception {
        open(11);
        // Each opened screen is left with back, so the next click lands on the detail page again.
        Activity summary = click(R.id.ll_summary_detail);
        assertTrue(summary instanceof VideoSummaryActivity);
        assertTrue(host.texts().contains("قەشقەر ئەسلىمىلىرى"));
        host.key(KeyEvent.KEYCODE_BACK);
        RecyclerView actors = host.foreground().findViewById(R.id.rv_scroll);
        actors.getChildAt(0).performClick();
        host.settle();
        assertTrue(host.foreground() instanceof ActorDetailActivity);
        host.key(KeyEvent.KEYCODE_BACK);
        // A guest who presses the favourite button is asked to log in first.
        assertTrue(click(R.id.ll_part) instanceof LoginActivity);
        host.key(KeyEvent.KEYCODE_BACK);

        // Signing in only now still lets the VIP button on the same detail page open the purchase
        // screen.
        MeSteps.signIn("player-openers");
        assertTrue(click(R.id.iv_purchase_vip) instanceof PurchaseVipActivity);
    }

    @Test
    public void favouriteToggleSurvivesReopening() throws Exception {
        MeSteps.signIn("player-favourite");
        VideoDetailActivityV2 a = open(4);
        assertEquals(R.drawable.ic_unlike_white, likeIcon(a));
        // ll_part toggles the favourite. The tick must still be there after closing and reopening
        // film 4, and a second press brings back the hollow icon, which also survives a reopen.
        assertEquals(R.drawable.ic_liked_tick, likeIcon(click(R.id.ll_part)));
        host.key(KeyEvent.KEYCODE_BACK);

        a = open(4);
        assertEquals(R.drawable.ic_liked_tick, likeIcon(a));
        click(R.id.ll_part);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(R.drawable.ic_unlike_white, likeIcon(open(4)));
    }

    @Test
    public void aFreeFilmPlaysToItsEndAndReopeningResumesAtTheSavedPosition() throws Exception {
        MeSteps.signIn("player-history");
        VideoDetailActivityV2 a = open(4);
        click(R.id.ll_like);
        VideoDetailPlayerView player = a.binding.playerView;
        playUntil(() -> player.playerState == PlayerView.STATE_COMPLETED);
        assertEquals(PlayerView.STATE_COMPLETED, player.playerState);
        // position is in milliseconds, and integer division drops the part below a second. For
        // example, 12 345 ms is saved as 12, and the resume check then expects 12 000 ms.
        long saved = player.position / 1000;
        // Past the 5 s a film that is not free may be previewed.
        assertTrue(saved > 5);
        a.finish();
        host.settle();

        Intent intent = new Intent(host.foreground(), VideoDetailActivityV2.class).putExtra("id", 4).putExtra("collection_id", 0);
        // A controller is built directly rather than through open, so a listener can be attached
        // before the first settle. The position at the media item transition is the point playback
        // resumes from, and the one-element array gives the listener a writable slot, with -1
        // meaning it never fired.
        ActivityController<VideoDetailActivityV2> reopened = Robolectric.buildActivity(VideoDetailActivityV2.class, intent).setup();
        ExoPlayer exo = exo(reopened.get());
        long[] start = {-1};
        exo.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem item, int reason) {
                start[0] = exo.getCurrentPosition();
            }
        });
        host.settle();
        reopened.pause().stop().destroy();
        assertEquals(saved * 1000, start[0]);
    }

    @Test
    public void thePreviewOfAFilmThatIsNotFreeEndsOnThePurchasePageAndAPurchaseLiftsIt() throws Exception {
        MeSteps.signIn("player-unpaid");
        VideoDetailActivityV2 a = open(1);
        // canSee 0 marks film 1 as not free for this user. Playback stops under 6 000 ms, within
        // the preview, and the purchase page takes over.
        assertEquals(0, a.binding.playerView.videoDto.getCanSee());
        playUntil(() -> host.foreground() instanceof PurchaseVipActivity);
        Activity vip = host.foreground();
        assertTrue(vip instanceof PurchaseVipActivity);
        assertTrue(a.binding.playerView.position < 6_000);

        // The phone pays the QR codes the page shows; the page sees it and the detail page reloads.
        Field prices = PurchaseVipActivity.class.getDeclaredField("priceList");
        // priceList is private, so reflection reads the plans. Every plan that carries a pay entry
        // has its ticket marked paid, and the page reacts within the three-second pause.
        prices.setAccessible(true);
        for (VipPriceBean.DataDTO plan : (List<VipPriceBean.DataDTO>) prices.get(vip)) {
            if (plan.getDataDTO() != null) {
                Host.backend().markPaid(plan.getDataDTO().getTicket());
            }
        }
        host.pause(3_000);
        assertTrue(host.foreground() instanceof SuccessVipActivity);
        host.key(KeyEvent.KEYCODE_BACK);
        // Back from the success page returns to the same detail instance, now reporting canSee 1.
        assertTrue(host.foreground() == a);
        assertEquals(1, a.binding.playerView.videoDto.getCanSee());
    }

    @Test
    public void aGuestInFullScreenIsAskedToLogInAtThePreviewEnd() {
        VideoDetailActivityV2 a = open(1);
        click(R.id.ll_like);
        playUntil(() -> a.binding.playerView.playerState == PlayerView.STATE_COMPLETED);

        assertTrue(host.foreground() == a);
        assertEquals(PlayerView.STATE_COMPLETED, a.binding.playerView.playerState);
        assertTrue(a.binding.playerView.position < 6_000);
        // For a guest the preview end stays on the detail page and shows the login prompt, rather
        // than opening the purchase page.
        assertTrue(host.texts().contains(a.getString(R.string.player_preview_end_login)));
    }

    @Test
    public void aPaidUserWatchesAFilmThatIsNotFreeInFullAndTheViewIsCounted() throws Exception {
        String token = MeSteps.signIn("player-paid");
        // The ticket from film 1's pay-info endpoint is marked paid before the page opens, so
        // canSee is already 1. The play count read beforehand must rise by exactly one after a
        // full play.
        Host.backend().markPaid(get("/api/v3/pay/tv/pay-info/1", token).getJSONObject("data").getString("ticket"));
        int plays = get("/api/v4/video/detail?video_id=1", token).getJSONObject("video").getInt("play_count");
        VideoDetailActivityV2 a = open(1);
        assertEquals(1, a.binding.playerView.videoDto.getCanSee());
        click(R.id.ll_like);
        playUntil(() -> a.binding.playerView.playerState == PlayerView.STATE_COMPLETED);

        assertTrue(host.foreground() == a);
        assertEquals(PlayerView.STATE_COMPLETED, a.binding.playerView.playerState);
        assertEquals(plays + 1, get("/api/v4/video/detail?video_id=1", token).getJSONObject("video").getInt("play_count"));
    }
}
