package speech;

/**
 * Events of ars.ASRHelper: the recognizer's session events, its partial and final text, and the
 * recorded volume and audio bytes.
 */
public interface RecognizerCallback {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onVolumeChanged(int volumePercent);

    void onVolumeByteData(byte[] data, int length);

    void onGetPartResult(String partResult);

    void onGetFinalResult(String result);

    void onError(int errorCode);
}
