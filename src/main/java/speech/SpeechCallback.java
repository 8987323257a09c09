package speech;

/**
 * Receives speech recognized outside the app (the remote-control speech server) for the screen in
 * front.
 */
public interface SpeechCallback {
    void onSpeechStart();

    void onResult(String result);
}
