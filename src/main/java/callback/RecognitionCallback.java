package callback;

import android.content.Context;

import e.e0_2;
import e.g0_2;

/**
 * Receives partial and final recognition results and supplies a Context.
 */
public interface RecognitionCallback {
    // 语音识别部分结果回调方法
    void onPartialResult(@e0_2 SpeechResult result);

    // 语音识别最终结果回调方法
    void onFinalResult(@e0_2 SpeechResult result);

    // 获取上下文
    @g0_2
    Context getContext();
}
