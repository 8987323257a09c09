package cn.vellavio.film.tv.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseLook {
    static int n;

    static void shot(Host host, String name) throws Exception {
        Activity a = host.foreground();
        System.out.println("=== " + name + ": " + a.getClass().getName());
        if (!System.getProperty("look.quiet", "").isEmpty()) { System.out.println("  focus: " + a.getWindow().getDecorView().findFocus()); host.screenshot(new File("/tmp/look-browse/" + name + ".png")); return; }
        for (String t : host.texts()) System.out.println("  | " + t);
        System.out.println("  focus: " + a.getWindow().getDecorView().findFocus());
        dump(a.getWindow().getDecorView());
        host.screenshot(new File("/tmp/look-browse/" + name + ".png"));
    }

    static void dump(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v;
            System.out.println("  RV " + v.getClass().getSimpleName() + " shown=" + v.isShown() + " " + v.getWidth() + "x" + v.getHeight() + " items=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children=" + rv.getChildCount());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }

    @Test
    public void look() throws Exception {
        Host host = new Host();
        String which = System.getProperty("look", "filter");
        Intent intent = new Intent();
        String cls = System.getProperty("look.class", "cn.vellavio.film.tv.ui.FilterActivity");
        intent.setClassName(RuntimeEnvironment.getApplication(), cls);
        String extras = System.getProperty("look.extras", "");
        for (String kv : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String[] p = kv.split("=");
            if (p[1].matches("-?\\d+")) intent.putExtra(p[0], Integer.parseInt(p[1])); else intent.putExtra(p[0], p[1]);
        }
        if (cls.equals("launch")) host.launch(); else host.startActivity(intent);
        shot(host, which + "-0");
        String steps = System.getProperty("look.steps", "").trim();
        int i = 0;
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
            i++;
            String[] parts = step.split("\\*");
            int times = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            for (int k = 0; k < times; k++) if (parts[0].startsWith("wait")) host.pause(1000); else host.key(KeyEvent.keyCodeFromString("KEYCODE_" + parts[0]));
            shot(host, which + "-" + i);
        }
    }
}
