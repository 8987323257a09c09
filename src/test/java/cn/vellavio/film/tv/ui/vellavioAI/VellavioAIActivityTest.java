/*
 * Exercises the assistant chat screen with Robolectric: entry from the main screen's top bar, the
 * login gate, a QR sign-in, and a spoken question on the TV-box channel. Tests either write a
 * backend-issued token straight into TokenStore through logIn or go through the login screen. chat
 * reads the adapter's data list, while lastShown reads the rendered text of the final row, so both
 * the model and the view are checked. The film.channel system property picks the channel and is
 * cleared after each test so it does not carry over.
 */
package cn.vellavio.film.tv.ui.vellavioAI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.SpeechRecognizer;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import auth.TokenStore;
import common.AppConfig;
import home.MeSteps;
import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.GPTQuesAnswerAdapter;
import cn.vellavio.film.tv.model.GPTQuesAnswerEntity;
import cn.vellavio.film.tv.ui.home.VoiceInputSearchActivity;
import cn.vellavio.film.tv.ui.login.LoginActivity;
import cn.vellavio.film.tv.widget.FadeInTextView;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VellavioAIActivityTest {

    @Rule
    public final Host.Closing closing = new Host.Closing();

    @After
    public void reset() {
        System.clearProperty("film.channel");
    }

    /** The seeded user of the stand-in backend, with the phone the assistant's own login asks for. */
    static void logIn() {
        // This must run before the assistant is started, because without a token the start is
        // redirected to the login screen, as the second test shows.
        TokenStore.putStoredValue(TokenStore.userTokenKey, Host.backend().userToken("demo"));
        TokenStore.putStoredValue("phone", "13800000000");
    }

    static List<GPTQuesAnswerEntity> chat(VellavioAIActivity ai) {
        return ((GPTQuesAnswerAdapter) ai.binding.rvQuesAnswer.getAdapter()).getData();
    }

    /** The text the chat's last row shows. */
    static String lastShown(VellavioAIActivity ai) {
        RecyclerView list = ai.binding.rvQuesAnswer;
        // findViewByPosition returns null for a row that is not laid out, so callers let the host
        // settle before reading.
        View row = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return ((FadeInTextView) row.findViewById(R.id.tv_question)).getText().toString();
    }

    @Test
    public void chipQuestionOnTheAiScreenOfTheTopBarIsAnsweredByTypedText() {
        // The top bar shows the AI icon on the TV-box channel only.
        System.setProperty("film.channel", "tvbox");
        Host host = new Host();
        logIn();
        MainActivity main = (MainActivity) host.launch();
        main.binding.topBar.binding.imageFirst.performClick();
        host.settle();
        VellavioAIActivity ai = (VellavioAIActivity) host.foreground();

        // The first pause lets the greeting arrive. Clicking the first prompt chip sends the same
        // text as the first entry of ai_prompts, and the longer pause lets the answer replace the
        // waiting phrase.
        host.pause(4000);
        String chip = ai.getResources().getStringArray(R.array.ai_prompts)[0];
        ai.binding.rvPrompt.getLayoutManager().findViewByPosition(0).performClick();
        host.pause(10_000);

        List<GPTQuesAnswerEntity> chat = chat(ai);
        // the greeting, the chip's question, and the answer in place of the waiting phrase
        assertEquals(3, chat.size());
        assertEquals(GPTQuesAnswerEntity.QUESTION, chat.get(1).getItemType());
        assertEquals(chip, chat.get(1).getGptAnswer().getTitle());
        String answer = chat.get(2).getGptAnswer().getTitle();
        assertEquals(GPTQuesAnswerEntity.ANSWER, chat.get(2).getItemType());
        assertFalse(answer.isEmpty());
        // The rendered last row must show the same text as the answer entry, not only the model.
        assertEquals(answer, lastShown(ai));
    }

    @Test
    public void withoutLoginTheLoginScreenOpensAndCancellingItClosesTheAiScreen() {
        Host host = new Host();
        host.launch();
        host.startActivity(new Intent(RuntimeEnvironment.getApplication(), VellavioAIActivity.class));
        // With no stored token the assistant is replaced by LoginActivity, and back there also
        // leaves the assistant, so MainActivity is in front again.
        assertTrue(host.foreground() instanceof LoginActivity);

        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.foreground() instanceof MainActivity);
    }

    @Test
    public void signingInOnTheLoginScreenItOpensStartsTheChat() throws Exception {
        Host host = new Host();
        host.launch();
        // The login QR is published as a new byte array in AppConfig.imageBytes. Comparing
        // references waits up to ten settles for a fresh array, so the scan uses the current code.
        byte[] oldQr = AppConfig.imageBytes;
        host.startActivity(new Intent(RuntimeEnvironment.getApplication(), VellavioAIActivity.class));
        for (int i = 0; i < 10 && AppConfig.imageBytes == oldQr; i++) {
            host.settle();
        }
        MeSteps.scanLoginQr(host, "demo");
        host.pause(4000);

        VellavioAIActivity ai = (VellavioAIActivity) host.foreground();
        // After the sign-in the assistant shows its QR panel. The first back only hides that
        // panel, and by then the chat already holds rows.
        assertEquals(View.VISIBLE, ai.binding.rlQrCode.getVisibility());
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, ai.binding.rlQrCode.getVisibility());
        assertFalse(chat(ai).isEmpty());
    }

    @Test
    public void tvboxReplaysTheVoiceSearchAnswerAndSpokenActorQuestionGetsFilmCardsWithMore() {
        System.setProperty("film.channel", "tvbox");
        Host host = new Host();
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VellavioAIActivity.class);
        // The question and text extras seed an already-answered pair, which appears as row 1 and
        // as the last shown text once the pause ends.
        VellavioAIActivity ai = (VellavioAIActivity) host.startActivity(intent.putExtra("question", "Q?").putExtra("text", "A."));
        host.pause(5000);
        assertEquals(View.GONE, ai.binding.rlQrCode.getVisibility());
        assertEquals("Q?", chat(ai).get(1).getGptAnswer().getTitle());
        assertEquals("A.", lastShown(ai));

        String question = "گۈلنار قايسى ئەسەرلەردە رول ئالغان؟";
        // The recognised text is queued first, and F5 is then pressed, so the question reaches the
        // chat as if spoken.
        SpeechRecognizer.say(question);
        host.key(KeyEvent.KEYCODE_F5);
        host.pause(3000);

        List<GPTQuesAnswerEntity> chat = chat(ai);
        assertEquals(question, chat.get(chat.size() - 2).getGptAnswer().getTitle());
        GPTQuesAnswerEntity films = chat.get(chat.size() - 1);
        assertEquals(GPTQuesAnswerEntity.FILM, films.getItemType());
        assertTrue(films.getGptAnswer().getVideoBeans().size() > 4);
        // The FILM row holds more than four films, but its card list shows exactly four. The card
        // at index 3 opens VoiceInputSearchActivity with the question as its keyword.
        RecyclerView cards = ai.binding.rvQuesAnswer.getLayoutManager().findViewByPosition(chat.size() - 1).findViewById(R.id.rv_related_film);
        assertEquals(4, cards.getAdapter().getItemCount());

        cards.getLayoutManager().findViewByPosition(3).performClick();
        host.settle();
        assertTrue(host.foreground() instanceof VoiceInputSearchActivity);
        assertEquals(question, host.foreground().getIntent().getStringExtra("keyword"));
    }
}
