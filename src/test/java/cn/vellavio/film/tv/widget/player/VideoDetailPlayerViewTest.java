/*
 * Plays an episode in the detail screen's player view under Robolectric and checks how it switches
 * engine and how it recovers after a failed load. Both tests sign in, launch the app, open a video
 * by id and click ll_like before taking the player view, settling the host between steps so
 * pending loads finish. Assertions read the player's fields directly: mediaPlayer, playUrl,
 * playerState and errorView.
 */
package cn.vellavio.film.tv.widget.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.player.AliyunPlayer;
import app.player.ExoMediaPlayer;
import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.extentions.DecodeType;
import cn.vellavio.film.tv.extentions.PlayerType;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;
import cn.vellavio.film.tv.ui.videodetail.VideoDetailActivityV2;
import cn.vellavio.film.tv.widget.player.tvplayer.PlayerView;
import common.Navigator;
import home.MeSteps;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VideoDetailPlayerViewTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * Host.
     */
    private final Host host = new Host();

    private VideoDetailPlayerView openFullScreen(int id) throws Exception {
        // The sign-in happens before launch, so the app starts with a signed-in user.
        MeSteps.signIn("player-view");
        host.launch();
        Navigator.openVideo(id);
        host.settle();
        host.foreground().findViewById(R.id.ll_like).performClick();
        host.settle();
        return ((VideoDetailActivityV2) host.foreground()).binding.playerView;
    }

    @Test
    public void theLineMenuSwitchesTheEngineAndReplaysTheEpisode() throws Exception {
        VideoDetailPlayerView player = openFullScreen(7);
        // The episode starts on ExoMediaPlayer; the switch below must replace it with
        // AliyunPlayer.
        assertTrue(player.mediaPlayer instanceof ExoMediaPlayer);
        String url = player.playUrl;
        // OK then DOWN reach the menu; focusing tv_Playing_decode brings up the rv_decode list of
        // lines.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        player.findViewById(R.id.tv_Playing_decode).requestFocus();
        host.settle();
        RecyclerView lines = player.findViewById(R.id.rv_decode);
        // Relies on the rows of rv_decode being in PlayerType declaration order, so the enum's
        // ordinal picks the row for MediaAliyun_hard.
        lines.getChildAt(PlayerType.MediaAliyun_hard.ordinal()).performClick();
        host.settle();

        assertTrue(player.mediaPlayer instanceof AliyunPlayer);
        // Same URL and STATE_PLAYING: the switch replays the current episode instead of stopping.
        assertEquals(url, player.playUrl);
        assertEquals(PlayerView.STATE_PLAYING, player.playerState);
        // The choice is stored as enum names, both the player type and the matching hard decode
        // type.
        assertEquals(PlayerType.MediaAliyun_hard.name(), SmartPreferences.getInstance(App.appContext).getPlayerType());
        assertEquals(DecodeType.deocde_hard.name(), SmartPreferences.getInstance(App.appContext).getDecodeType());
        // The detail page opens with the chosen engine from then on.
        host.key(KeyEvent.KEYCODE_BACK);
        // Two BACK presses leave the player and the detail screen before the video is opened
        // again.
        host.key(KeyEvent.KEYCODE_BACK);
        Navigator.openVideo(7);
        host.settle();
        assertTrue(((VideoDetailActivityV2) host.foreground()).binding.playerView.mediaPlayer instanceof AliyunPlayer);
    }

    @Test
    public void anEngineErrorShowsTheErrorViewAndRetryPlaysTheEpisodeAgain() throws Exception {
        VideoDetailPlayerView player = openFullScreen(4);
        String url = player.playUrl;
        // Pointing the player at a file the backend does not have makes the engine fail.
        player.setPlaySource(Host.backend().url() + "/files/media/missing.mp4");
        // The engine retries a failed load a few times, a second or more apart, before it gives up.
        for (int i = 0; i < 10 && player.playerState != PlayerView.STATE_ERROR; i++) {
            host.settle();
        }

        assertEquals(PlayerView.STATE_ERROR, player.playerState);
        assertEquals(View.VISIBLE, player.errorView.getVisibility());
        // The message must end with a space and the player's errorCode.
        assertTrue(((TextView) player.errorView.findViewById(R.id.tv_msg)).getText().toString().endsWith(" " + player.errorCode));
        player.errorView.findViewById(R.id.tv_retry).performClick();
        host.settle();
        // Retry plays the episode's own URL again, not the missing one, and hides the error view.
        assertEquals(url, player.playUrl);
        assertEquals(View.GONE, player.errorView.getVisibility());
        assertTrue(player.playerState != PlayerView.STATE_ERROR);
    }
}
