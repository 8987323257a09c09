// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the SDK is not served and its cloud dictation
// can't be reached, so this recogniser "hears" the text the run hands it, and only the members that
// ars.ASRHelper calls exist.
//
// How a run speaks: SpeechRecognizer.say("text") (the app-host driver's say: step, or a test). While a
// session listens, say() reports onBeginOfSpeech and a partial result; the session then ends by
// stopListening(), or by itself after "vad_eos" ms with no further say(), reporting onEndOfSpeech and the
// last result (isLast). A session that hears nothing ends with error 10118 (stopListening(), or "vad_bos"
// ms after it started). Text said while no session listens is heard by the next session.
// Results are dictation JSON segments: {"sn":1,"ls":false,"ws":[{"cw":[{"w":"text"}]}]}.
// All listener calls run on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static SpeechRecognizer listening;
    private static String pendingText;

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private boolean heardSpeech;
    private int segment;
    private final Runnable endOfSession = this::endSession;

    private SpeechRecognizer() {
    }

    /** Returns null while SpeechUtility has not been created, like the SDK. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            mainHandler.post(() -> initListener.onInit(0));
        }
        return recognizer;
    }

    /** The words the listening session hears (or the next one, when none listens). */
    public static void say(String text) {
        mainHandler.post(() -> {
            if (listening != null) {
                listening.hear(text);
            } else {
                pendingText = text;
            }
        });
    }

    /** "params" with null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public boolean isListening() {
        return listening == this;
    }

    public int startListening(RecognizerListener listener) {
        if (listening != null && listening != this) {
            listening.cancel();
        }
        this.listener = listener;
        listening = this;
        heardSpeech = false;
        segment = 0;
        mainHandler.removeCallbacks(endOfSession);
        mainHandler.postDelayed(endOfSession, millis("vad_bos", 5000));
        if (pendingText != null) {
            String text = pendingText;
            pendingText = null;
            mainHandler.post(() -> hear(text));
        }
        return 0;
    }

    public void stopListening() {
        if (isListening()) {
            mainHandler.removeCallbacks(endOfSession);
            mainHandler.post(endOfSession);
        }
    }

    /** Ends the session without a result. */
    public void cancel() {
        mainHandler.removeCallbacks(endOfSession);
        if (isListening()) {
            listening = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private void hear(String text) {
        if (!isListening()) {
            return;
        }
        if (!heardSpeech) {
            heardSpeech = true;
            listener.onBeginOfSpeech();
        }
        listener.onResult(new RecognizerResult(segment(text, false)), false);
        mainHandler.removeCallbacks(endOfSession);
        mainHandler.postDelayed(endOfSession, millis("vad_eos", 1800));
    }

    private void endSession() {
        if (!isListening()) {
            return;
        }
        listening = null;
        if (heardSpeech) {
            listener.onEndOfSpeech();
            listener.onResult(new RecognizerResult(segment("", true)), true);
        } else {
            listener.onError(new SpeechError(SpeechError.NO_SPEECH, "no speech"));
        }
    }

    private String segment(String text, boolean last) {
        try {
            JSONArray words = new JSONArray();
            if (!text.isEmpty()) {
                words.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text))));
            }
            return new JSONObject().put("sn", ++segment).put("ls", last).put("ws", words).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private long millis(String key, long fallback) {
        try {
            return Long.parseLong(parameters.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
