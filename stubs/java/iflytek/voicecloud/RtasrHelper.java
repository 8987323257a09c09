// Stand-in for the iFlytek real-time transcription client (RTASR, a cloud service that can't be reached): it
// "hears" the text a run hands it, and only the members service.FloatingWindowService calls exist.
//
// How a run speaks: a test calls RtasrHelper.say("text"). While a helper
// records, say() reports the text as a partial result and then as the sentence's result; text said while
// none records is not heard. All listener calls run on the main thread.
package iflytek.voicecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callback.RtasrCallback;

public class RtasrHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static RtasrHelper recording;

    public static RtasrCallback listener;

    public RtasrHelper(Context context) {
    }

    /** The words the recording helper hears. */
    public static void say(String text) {
        mainHandler.post(() -> {
            if (recording != null && listener != null) {
                listener.onGetPartResult(text);
                listener.onGetResult(text);
            }
        });
    }

    public void start() {
        recording = this;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop() {
        if (isRecording()) {
            recording = null;
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    public boolean isRecording() {
        return recording == this;
    }

    public void release() {
        stop();
    }
}
