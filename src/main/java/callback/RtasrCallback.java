package callback;

/**
 * Events of a real-time transcription session: partial text while a sentence is spoken, then the
 * sentence's result.
 */
public interface RtasrCallback {

    void onStart();

    void onStop();

    void onError(int code);

    void onGetPartResult(String partResult);

    void onGetResult(String result);
}
