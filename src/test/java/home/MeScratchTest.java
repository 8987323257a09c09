package home;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.vellavio.film.tv.MainActivity;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeScratchTest {
    int n;
    void shot(Host host, String what) throws Exception {
        System.out.println("=== " + what + ": " + host.foreground().getClass().getSimpleName() + " focus=" + host.foreground().getWindow().getDecorView().findFocus());
        System.out.println("TEXTS " + host.texts());
        host.screenshot(new File("/tmp/me-shots/s" + (n++) + ".png"));
    }
    @Test
    public void explore() throws Exception {
        Host host = new Host();
        MainActivity a = (MainActivity) host.launch();
        a.binding.rvTab.getLayoutManager().findViewByPosition(0).requestFocus();
        host.settle();
        shot(host, "me");
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) {
            HomeFragment h = (HomeFragment) f;
            for (View v : new View[]{h.binding.rvSecond, h.binding.rvThird, h.binding.rvFirst})
                System.out.println("ROW " + v + " n=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() + " h=" + v.getHeight());
        }
        host.key(KeyEvent.KEYCODE_BACK);
        shot(host, "back");
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        shot(host, "down");
    }
}
