package cn.vellavio.film.tv.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.vellavio.film.tv.bean.VideoBean;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceInputSearchActivityTest {

    private final Host host = new Host();

    @Test
    public void debug() throws Exception {
        host.launch();
        VideoBean film = new VideoBean();
        film.id = 14;
        film.title = "قار يىلپىزى";
        List<VideoBean> videos = new ArrayList<>();
        videos.add(film);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceInputSearchActivity.class)
                .putExtra("keyword", "قار").putExtra("is_play", false).putExtra("videos", (Serializable) videos);
        VoiceInputSearchActivity a = (VoiceInputSearchActivity) host.startActivity(intent);
        for (String t : host.texts()) System.out.println("DBG1 | " + t);
        System.out.println("DBG focus " + a.getCurrentFocus());
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        for (String t : host.texts()) System.out.println("DBG2 | " + t);
        host.screenshot(new File("/tmp/host-search/vis1.png"));
        a.startSearch("zzzz");
        host.settle();
        for (String t : host.texts()) System.out.println("DBG3 | " + t);
        host.screenshot(new File("/tmp/host-search/vis2.png"));
    }
}
