// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served; see SpeechRecognizer): only the members ars.ASRHelper calls.
package com.iflytek.cloud;

/** Told the result code of creating a recogniser; 0 means ready. */
public interface InitListener {
    void onInit(int code);
}
