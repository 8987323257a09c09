/*
 * Declares the callbacks that receive partial and final recognition results as SpeechResult
 * objects, plus an optional Context.
 */
package callback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RecognitionCallback {
    // 语音识别部分结果回调方法
    void onPartialResult(@NonNull SpeechResult result);

    // 语音识别最终结果回调方法
    void onFinalResult(@NonNull SpeechResult result);

    // 获取上下文
    @Nullable
    Context getContext();
}
