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

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.player.ExoMediaPlayer;
import auth.TokenStore;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VipPriceBean;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.ui.vip.PurchaseVipActivity;
import cn.vellavio.film.tv.widget.player.VideoDetailPlayerView;
import cn.vellavio.film.tv.widget.player.tvplayer.PlayerView;
import common.Navigator;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ScratchPlayerTest {
    private final Host host = new Host();

    @After
    public void logOut() {
        TokenStore.clearUserInfo();
    }

    private VideoDetailActivityV2 open(int id) {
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

    private static String login(String account) {
        String token = Host.backend().userToken(account);
        TokenStore.putStoredValue(TokenStore.userTokenKey, token);
        return token;
    }

    private static JSONObject get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.backend().url() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static ExoPlayer exo(VideoDetailActivityV2 a) {
        return ((ExoMediaPlayer) a.binding.playerView.mediaPlayer).player;
    }

    private static int likeIcon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePreviewOfAFilmThatIsNotFreeEndsOnThePurchasePageAndAPurchaseLiftsIt() throws Exception {
        login("player-unpaid");
        VideoDetailActivityV2 a = open(1);
        System.out.println("TT " + System.currentTimeMillis() + " VideoDetailActivityV2 a = open(1);" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
        assertEquals(0, a.binding.playerView.videoDto.getCanSee());
        System.out.println("TT " + System.currentTimeMillis() + " assertEquals(0, a.binding.playerView.vid" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
        host.pause(6_000);
        System.out.println("TT " + System.currentTimeMillis() + " host.pause(6_000);" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
        Activity vip = host.foreground();
        System.out.println("TT " + System.currentTimeMillis() + " Activity vip = host.foreground();" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
        assertTrue(vip instanceof PurchaseVipActivity);
        System.out.println("TT " + System.currentTimeMillis() + " assertTrue(vip instanceof PurchaseVipAct" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
        assertTrue("position " + a.binding.playerView.position, a.binding.playerView.position < 6_000);
        System.out.println("TT " + System.currentTimeMillis() + " assertTrue('position ' + a.binding.playe" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());

        // The phone pays the QR codes the page shows; the page sees it and the detail page reloads.
        Field prices = PurchaseVipActivity.class.getDeclaredField("priceList");
        System.out.println("TT " + System.currentTimeMillis() + " Field prices = PurchaseVipActivity.class" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
        prices.setAccessible(true);
        System.out.println("TT " + System.currentTimeMillis() + " prices.setAccessible(true);" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
        for (VipPriceBean.DataDTO plan : (List<VipPriceBean.DataDTO>) prices.get(vip)) {
            if (plan.getDataDTO() != null) {
                Host.backend().markPaid(plan.getDataDTO().getTicket());
            }
        }
        host.pause(3_000);
        System.out.println("TT " + System.currentTimeMillis() + " host.pause(3_000);" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
        while (host.foreground() != a) {
            host.key(KeyEvent.KEYCODE_BACK);
        }
        assertEquals(1, a.binding.playerView.videoDto.getCanSee());
        System.out.println("TT " + System.currentTimeMillis() + " assertEquals(1, a.binding.playerView.vid" + " pos=" + a.binding.playerView.position + " st=" + a.binding.playerView.playerState + " fg=" + host.foreground());
    }

}
