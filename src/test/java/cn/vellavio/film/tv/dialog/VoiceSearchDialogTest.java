/*
 * Drives voice search in the launched app. SpeechRecognizer.say sets what the recogniser will
 * hear, the remote's F5 key opens the VoiceSearchDialog, and the test reads where the app lands. A
 * film title leads to VoiceInputSearchActivity with the title as its keyword, and a question with
 * no title is answered in the dialog. Silence gives the no-speech error, while a missing sign-in
 * or the tvbox channel stops the search. The channel is set through a system property, which
 * tearDown clears.
 */
package cn.vellavio.film.tv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.iflytek.cloud.SpeechRecognizer;

import auth.TokenStore;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.ui.home.VoiceInputSearchActivity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VoiceSearchDialogTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    /**
     * The title said to the recogniser; the results must carry and show this exact string.
     */
    private static final String FILM = "قار يىلپىزى";

    private final Host host = new Host();

    {
        // The user has allowed the microphone; without it no recogniser is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // The dialog and its speaking flag are static: the next test's activities build their own.
        BaseActivity.voiceSearchDialog = null;
        VoiceSearchDialog.speaking = false;
        System.clearProperty("film.channel");
    }

    @Test
    public void aFilmTitleSaidToTheVoiceKeyOpensTheVoiceResultsListingIt() {
        // A backend token signs the user in, which the search needs, as the test without sign-in
        // shows.
        TokenStore.putStoredValue(TokenStore.userTokenKey, Host.backend().userToken("voice-search"));
        host.launch();

        // The phrase is set before the key press that starts listening.
        SpeechRecognizer.say(FILM);
        host.key(KeyEvent.KEYCODE_F5);

        // foreground is the activity now on top, which must be the results screen.
        VoiceInputSearchActivity results = (VoiceInputSearchActivity) host.foreground();
        assertEquals(FILM, results.getIntent().getStringExtra("keyword"));
        assertTrue(host.texts().contains(FILM));
    }

    @Test
    public void aFilmTitleSaidOnceTheMicrophoneIsAllowedOpensTheVoiceResults() {
        TokenStore.putStoredValue(TokenStore.userTokenKey, Host.backend().userToken("voice-search"));
        // The microphone is denied at launch, so the first F5 press cannot start a search.
        // Granting it afterwards must let the second press through.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.key(KeyEvent.KEYCODE_F5);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechRecognizer.say(FILM);
        host.key(KeyEvent.KEYCODE_F5);

        VoiceInputSearchActivity results = (VoiceInputSearchActivity) host.foreground();
        assertEquals(FILM, results.getIntent().getStringExtra("keyword"));
        assertTrue(host.texts().contains(FILM));
    }

    @Test
    public void aQuestionNamingNoFilmIsAnsweredInTextAndSpoken() {
        TokenStore.putStoredValue(TokenStore.userTokenKey, Host.backend().userToken("voice-search"));
        Activity main = host.launch();

        // A greeting names no film, so the answer goes to tvAiResult; the test checks only that
        // the reply contains 20.
        SpeechRecognizer.say("سالام");
        // Here the key up goes straight to the dialog through tapVoiceKey, not through host.key.
        tapVoiceKey(main);

        VoiceSearchDialog dialog = BaseActivity.voiceSearchDialog;
        assertTrue(dialog.binding.tvAiResult.getText().toString().contains("20"));
        // The dialog closes when the spoken answer ends; an answer not spoken keeps it open for 10 s.
        assertFalse(dialog.isShowing());
        assertTrue(host.foreground() instanceof MainActivity);
    }

    @Test
    public void withoutSignInTheQuestionIsRefusedAndTheHomeScreenStays() {
        // No token is stored, so the search must be refused with the login_first toast, while the
        // recognised text still shows in the dialog.
        Activity main = host.launch();

        SpeechRecognizer.say(FILM);
        tapVoiceKey(main);

        assertEquals(FILM, BaseActivity.voiceSearchDialog.binding.tvContent.getText().toString());
        assertEquals(main.getString(R.string.login_first), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(host.foreground() instanceof MainActivity);
    }

    @Test
    public void silenceEndsTheSessionWithTheNoSpeechError() {
        TokenStore.putStoredValue(TokenStore.userTokenKey, Host.backend().userToken("voice-search"));
        Activity main = host.launch();

        // Nothing is queued for the recogniser, so the session ends on silence. The dialog shows
        // speech_unclear, two spaces and the error code, and then closes.
        host.key(KeyEvent.KEYCODE_F5);

        VoiceSearchDialog dialog = BaseActivity.voiceSearchDialog;
        assertEquals(main.getString(R.string.speech_unclear) + "  :10118", dialog.binding.tvContent.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onTheTvBoxTheVoiceKeyAsksForSignInFirst() {
        // On the tvbox channel with no token, the key must lead to LoginActivity and never build
        // the dialog.
        System.setProperty("film.channel", "tvbox");
        host.launch();

        host.key(KeyEvent.KEYCODE_F5);

        assertTrue(host.foreground() instanceof LoginActivity);
        assertNull(BaseActivity.voiceSearchDialog);
    }

    /** A short press of the remote's voice key: down to the screen, up to the dialog it opened. */
    private void tapVoiceKey(Activity activity) {
        // Down and up share one timestamp so that together they form a short press.
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5, 0));
        // The dialog exists only after the down event is handled, so it is read from BaseActivity
        // after that dispatch.
        BaseActivity.voiceSearchDialog.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F5, 0));
        host.settle();
    }
}
