// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served; see SpeechRecognizer): only the members ars.ASRHelper calls.
package com.iflytek.cloud;

/** One result segment as dictation JSON text. */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }

    @Override
    public String toString() {
        return resultString;
    }
}
