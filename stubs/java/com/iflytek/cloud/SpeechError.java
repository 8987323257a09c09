// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served; see SpeechRecognizer): only the members ars.ASRHelper calls.
package com.iflytek.cloud;

/** An error code of a session with its description. */
public class SpeechError extends Exception {
    /** Nothing was said before the session ended. */
    public static final int NO_SPEECH = 10118;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
