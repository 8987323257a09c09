package record;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * Records the microphone beside the recognizer into one file in the activity's cache directory,
 * which each recording overwrites. stop keeps the file, cancel deletes it, and release frees the
 * recorder; start after release builds a new one.
 */
public class RecordHelper {
    private static final String TAG = "RecordHelper";

    private final File file;
    private MediaRecorder recorder;
    private boolean recording;

    public RecordHelper(Activity activity) {
        file = new File(activity.getCacheDir(), "speech.aac");
    }

    /**
     * A second start while recording does nothing. A recorder that cannot start (no microphone or
     * no permission) leaves nothing recorded.
     */
    public void start(Context context) {
        if (recording) {
            return;
        }
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
            }
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            Log.d(TAG, "start: " + e.getMessage());
        }
    }

    public void stop(Context context) {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start has no audio yet; the file is then unusable
            file.delete();
        }
    }

    public void cancel() {
        stop(null);
        file.delete();
    }

    public void release() {
        stop(null);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
