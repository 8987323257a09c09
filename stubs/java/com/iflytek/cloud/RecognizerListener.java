// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served; see SpeechRecognizer): only the members ars.ASRHelper calls.
package com.iflytek.cloud;

import android.os.Bundle;

/** Events of one listening session, delivered on the main thread. */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    /** One segment of the dictation result; isLast marks the segment that ends the session. */
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
