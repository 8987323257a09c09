// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served; see SpeechRecognizer): only the members ars.ASRHelper calls.
package com.iflytek.cloud;

import android.content.Context;

/** The SDK's process-wide setup; a recogniser can be created only after it. */
public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
