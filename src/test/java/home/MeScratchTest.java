package home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    void key(Host host, int k, String name) throws Exception { host.key(k); shot(host, name); }
    @Test
    public void explore() throws Exception {
        Host host = new Host();
        auth.TokenStore.putStoredValue(auth.TokenStore.userTokenKey, Host.backend().userToken("demo"));
        host.launch();
        shot(host, "start");
        key(host, KeyEvent.KEYCODE_DPAD_UP, "up");
        key(host, KeyEvent.KEYCODE_DPAD_UP, "up");
        key(host, KeyEvent.KEYCODE_DPAD_LEFT, "left");
        key(host, KeyEvent.KEYCODE_DPAD_DOWN, "down");
        key(host, KeyEvent.KEYCODE_DPAD_CENTER, "center");
    }
}
