package cn.vellavio.film.tv.ui.vellavioAI;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiScratchTest {
    private void dump(Host host, String name) throws Exception {
        Activity a = host.foreground();
        View f = a.getWindow().getDecorView().findFocus();
        System.out.println("=== " + name + ": " + a.getClass().getSimpleName() + " focus " + (f == null ? null : a.getResources().getResourceEntryName(f.getId()) + " " + f.getClass().getSimpleName()));
        for (String t : host.texts()) System.out.println("  | " + t);
        host.screenshot(new File("/tmp/ai-shots/" + name + ".png"));
    }

    @Test
    public void scratch() throws Exception {
        System.setProperty("film.channel", "tvbox");
        Host host = new Host();
        VellavioAIActivityTest.logIn();
        host.launch();
        dump(host, "00-main");
        for (int i = 0; i < 1; i++) { host.key(KeyEvent.KEYCODE_DPAD_UP); dump(host, "up" + i); }
        for (int i = 0; i < 8; i++) { host.key(KeyEvent.KEYCODE_DPAD_LEFT); dump(host, "left" + i); }
        host.key(KeyEvent.KEYCODE_DPAD_CENTER); dump(host, "center");
        host.pause(4000); dump(host, "ai-4s");
        System.clearProperty("film.channel");
        auth.TokenStore.clearUserInfo();
    }
}
