package cn.vellavio.film.tv.ui.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import common.AppConfig;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityNewTest {

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void debug() throws Exception {
        Host host = new Host();
        MainActivity main = (MainActivity) host.launch();
        main.findViewById(R.id.tv_search).performClick();
        host.settle();
        Activity a = host.foreground();
        find(a.findViewById(R.id.flex_box_uy), "ق").performClick();
        host.settle();
        find(a.findViewById(R.id.flex_box_uy), "ئا").performClick();
        host.settle();
        ((View) find(a.findViewById(R.id.recyclerView1), "قار يىلپىزى").getParent()).performClick();
        host.settle();
        for (String t : host.texts()) System.out.println("DBG2 | " + t);
        host.screenshot(new File("/tmp/host-search/dbg3.png"));
        ViewGroup actors = a.findViewById(R.id.recyclerView2).findViewById(R.id.recyclerView);
        System.out.println("DBG actors " + actors.getChildCount());
        actors.getChildAt(0).performClick();
        host.settle();
        System.out.println("DBG fg " + host.foreground());
        host.key(android.view.KeyEvent.KEYCODE_BACK);
        System.out.println("DBG fg " + host.foreground());
    }
}
