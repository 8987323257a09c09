package cn.vellavio.film.tv.ui.videodetail;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.player.ExoMediaPlayer;
import cn.vellavio.film.tv.widget.player.VideoDetailPlayerView;
import common.Navigator;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchPlayerTest {
    @Test
    public void explore() throws Exception {
        Host host = new Host();
        host.launch();
        if (System.getProperty("user") != null) auth.TokenStore.putStoredValue(auth.TokenStore.userTokenKey, Host.backend().userToken(System.getProperty("user")));
        Navigator.openVideo(Integer.getInteger("vid", 2));
        host.settle();
        dump(host, "a");
        for (String k : System.getProperty("keys", "").split(" ")) {
            if (k.isEmpty()) continue;
            if (k.startsWith("wait:")) host.pause(Long.parseLong(k.substring(5)));
            else if (k.startsWith("click:")) { host.foreground().findViewById(host.foreground().getResources().getIdentifier(k.substring(6), "id", host.foreground().getPackageName())).performClick(); host.settle(); }
            else host.key(android.view.KeyEvent.keyCodeFromString("KEYCODE_" + k));
            dump(host, k.replace(':', '_'));
        }
    }

    static int n;
    static void dump(Host host, String tag) throws Exception {
        Activity a = host.foreground();
        System.out.println("=== " + tag + " " + a.getClass().getName() + " texts=" + host.texts());
        System.out.println("focus=" + a.getWindow().getDecorView().findFocus());
        if (a instanceof VideoDetailActivityV2) {
            VideoDetailPlayerView p = ((VideoDetailActivityV2) a).binding.playerView;
            System.out.println("player state=" + p.playerState + " url=" + p.playUrl + " pos=" + p.position + " engine=" + p.mediaPlayer
                    + " err=" + p.errorCode + " full=" + p.isFullScreen);
            if (p.mediaPlayer instanceof ExoMediaPlayer && ((ExoMediaPlayer) p.mediaPlayer).player != null) {
                com.google.android.exoplayer2.ExoPlayer e = ((ExoMediaPlayer) p.mediaPlayer).player;
                System.out.println("exo state=" + e.getPlaybackState() + " pos=" + e.getCurrentPosition() + " err=" + e.getPlayerError());
            }
        }
        host.screenshot(new File("/tmp/host-player/s" + (n++) + "-" + tag + ".png"));
    }
}
