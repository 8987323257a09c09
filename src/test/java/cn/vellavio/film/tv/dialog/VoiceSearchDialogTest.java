package cn.vellavio.film.tv.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.iflytek.cloud.SpeechRecognizer;

import auth.TokenStore;
import cn.vellavio.film.tv.base.BaseActivity;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceSearchDialogTest {

    @Test
    public void debug() throws Exception {
        Host host = new Host();
        TokenStore.putStoredValue(TokenStore.userTokenKey, Host.backend().userToken("voice-search"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.key(KeyEvent.KEYCODE_F10);
        host.screenshot(new File("/tmp/host-search/voice0.png"));
        for (String t : host.texts()) System.out.println("DBG0 | " + t);
        SpeechRecognizer.say("سالام");
        host.pause(6000);
        System.out.println("DBG fg " + host.foreground());
        for (String t : host.texts()) System.out.println("DBG2 | " + t);
        host.screenshot(new File("/tmp/host-search/voice2.png"));
        java.lang.reflect.Field f = VoiceSearchDialog.class.getDeclaredField("audioPlayer");
        f.setAccessible(true);
        cn.vellavio.film.tv.widget.player.aliyun.AliyunAudioPlayer p = (cn.vellavio.film.tv.widget.player.aliyun.AliyunAudioPlayer) f.get(BaseActivity.voiceSearchDialog);
        System.out.println("DBG playing " + p.isPlaying() + " showing " + BaseActivity.voiceSearchDialog.isShowing());
    }
}
