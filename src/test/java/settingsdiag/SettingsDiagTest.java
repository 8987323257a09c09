package settingsdiag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsDiagTest {
    @Test
    public void dump() throws Exception {
        Host host = new Host();
        Activity a = host.launch();
        View top = a.findViewById(cn.vellavio.film.tv.R.id.topBar);
        dump(top, "");
        String[] steps = System.getProperty("diag.steps", "").split(" ");
        for (String st : steps) {
            if (st.isEmpty()) continue;
            host.key(android.view.KeyEvent.keyCodeFromString("KEYCODE_" + st));
            View f = host.foreground().getWindow().getDecorView().findFocus();
            System.out.println("DIAG after " + st + ": " + host.foreground().getClass().getSimpleName() + " focus=" + (f == null ? null : f.getClass().getSimpleName() + " " + (f.getId() == View.NO_ID ? "" : f.getResources().getResourceEntryName(f.getId()))) + " lang=" + common.AppConfig.getLanguage());
        }
        System.out.println("DIAG texts " + host.texts());
        host.screenshot(new java.io.File("/tmp/host-settings/diag.png"));
    }

    static void dump(View v, String ind) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " x=" + loc[0] + " w=" + v.getWidth() + " h=" + v.getHeight()
                + (v instanceof TextView ? " text=" + ((TextView) v).getText() : "") + " focus=" + v.isFocused());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }
}
