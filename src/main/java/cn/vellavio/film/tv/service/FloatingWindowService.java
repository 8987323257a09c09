/*
 * Accessibility service that draws a subtitle overlay at the bottom center of the screen for
 * real-time speech transcription, and turns remote-control keys into transcription toggles and
 * voice-search actions. Static state is shared by the static entry points, the anonymous
 * RtasrCallback and the service instance: the launching activity, the RtasrHelper, the subtitle
 * view and the stopped flag. launchService must run first so that activity is set. onStartCommand
 * then registers the receiver listener and attaches the overlay. Partial results pass through
 * onGetPartResult onto the UI thread into the subtitle view, which clears itself 3 s after the
 * last result. Key handling is active only while translateEnabled is true, and releaseResources
 * and onDestroy tear down the helper and the overlay.
 */
package cn.vellavio.film.tv.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.RequiresApi;

import app.util.AppUtils2;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.dialog.VoiceSearchDialog;
import cn.vellavio.film.tv.receiver.RealTimeSubTitleReceiver;
import cn.vellavio.film.tv.widget.SpeechLayout;
import cn.vellavio.film.tv.widget.StrokeTextView;

import iflytek.voicecloud.RtasrHelper;

import common.AppConfig;

import callback.RtasrCallback;

public class FloatingWindowService extends AccessibilityService {

    private static String TAG = "FloatingWindowService";

    /**
     * Set to the running service in onCreate.
     */
    public static FloatingWindowService instance;

    private WindowManager windowManager;
    private View layoutView;

    private WindowManager.LayoutParams layoutParams;
    private VoiceSearchDialog voiceDialog;

    /**
     * Static switches read by onKeyEvent: translateEnabled gates all key handling and is false by
     * default, so keys pass through untouched, while speechEnabled gates the voice-search keys and
     * the F5 release.
     */
    public static boolean speechEnabled = true;
    public static boolean translateEnabled = false;


    /**
     * 字幕View
     */
    private static StrokeTextView subtitleView;
    /**
     * Created only by addSpeechLayout, so onKeyEvent and onDestroy check it for null before use.
     */
    private SpeechLayout speechLayout;

    public static StrokeTextView getSubtitleView() {
        return subtitleView;
    }

    public static String getTag() {
        return TAG;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Runnable getStopRunnable() {
        return stopRunnable;
    }

    public static boolean isStopped() {
        return stopped;
    }

    /**
     * Keeps the overlay from being added twice; both layout-adding paths set it, and onDestroy
     * clears it.
     */
    private boolean attached = false;

    /**
     * Inflates the subtitle overlay, keeps its StrokeTextView in the static field the callback
     * writes to, and adds it with the parameters built in onCreate, so onCreate must have run
     * first.
     */
    private void addRtasrLayout() {
        Log.d(TAG, "addRtasrLayout: ");
        layoutView = LayoutInflater.from(this).inflate(R.layout.float_window_small, null);
        subtitleView = (StrokeTextView) layoutView.findViewById(R.id.tv_subtitle);
        windowManager.addView(layoutView, layoutParams);
    }

    /**
     * Builds the speech overlay on the launching activity, hidden until needed; activity must
     * already be set by launchService.
     */
    private void addSpeechLayout() {
        speechLayout = new SpeechLayout(activity);
        speechLayout.setId(R.id.layout_speech);
        speechLayout.setVisibility(View.GONE);
        windowManager.addView(speechLayout, layoutParams);
        attached = true;
    }

    private static Intent serviceIntent;

    private boolean isTranslateEnabled() {
        return translateEnabled;
    }

    private static RtasrHelper rtasrHelper;

    public static RtasrHelper getRtasrHelper() {
        return rtasrHelper;
    }

    /**
     * Acts only on the tvbox channel. The first call makes resultCallback the helper's listener,
     * creates the helper and starts it; later calls toggle, stopping while recording and
     * restarting otherwise.
     */
    private void startRecording() {
        if (AppConfig.isTvboxChannel()) {
            if (rtasrHelper == null) {
                RtasrHelper.listener = resultCallback;
                rtasrHelper = new RtasrHelper(getBaseContext());
                openTranslateFunction(getBaseContext());
            } else {
                if (rtasrHelper.isRecording()) {
                    stopRecordAndTrans();
                } else {
                    openTranslateFunction(getBaseContext());
                }
            }
        }
    }

    /**
     * Returns true only when a visible dialog was dismissed, which lets onKeyEvent consume Back in
     * just that case.
     */
    private boolean dismissVoiceDialog() {
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Clears the stopped flag before starting so new partial results are shown rather than wiped;
     * a failing toast is logged and ignored, but rtasrHelper must already exist.
     */
    public static void openTranslateFunction(Context context) {
        stopped = false;
        try {
            ToastUtils.showShortToast(activity, context.getString(R.string.open_translate_func));
        } catch (Exception e) {
            Log.d(TAG, "openTranlateFunction: e  " + e.getMessage());
        }
        rtasrHelper.start();
    }

    public static void setRtasrHelper(RtasrHelper rtasrHelper) {
        FloatingWindowService.rtasrHelper = rtasrHelper;
    }

    /**
     * Sets stopped after stopping the helper so any partial result still arriving wipes the
     * subtitle instead of showing; rtasrHelper must be non-null.
     */
    public void stopRecordAndTrans() {
        Log.d(TAG, "stopRecordAndTrans: tvSubtitle  " + subtitleView);
        rtasrHelper.stop();
        stopped = true;
        if (subtitleView != null) {
            subtitleView.clearText();
        }
        ToastUtils.showShortToast(activity, getString(R.string.close_translate_func));
    }

    /**
     * Does nothing while speech is unavailable or a dialog is already speaking; otherwise, with
     * audio permission, it reuses one dialog, shows it if hidden and starts speech. It returns
     * false in every case, so onKeyEvent does not consume F5 or F10 through this path.
     */
    private boolean showSpeechSearch() {
        Log.d(TAG, "showSpeechSearch: VoiceSearchDialog.SPEECH_STARTING   " + VoiceSearchDialog.speaking);
        if (!AppUtils2.isSpeechAvailable() || VoiceSearchDialog.speaking) {
            return false;
        }
        if (PermissionUtils.verifyAudioPermissions(activity)) {
            if (voiceDialog == null) {
                voiceDialog = new VoiceSearchDialog(activity);
            }
            if (!voiceDialog.isShowing()) {
                voiceDialog.show();
            }
            voiceDialog.startSpeech();
        }
        return false;
    }

    /**
     * Creates and starts a helper only if none exists; unlike startRecording it leaves
     * RtasrHelper.listener as it is.
     */
    public static void initRtasrHelper(Context context) {
        if (rtasrHelper == null) {
            rtasrHelper = new RtasrHelper(context);
            openTranslateFunction(context);
        }
    }

    /**
     * Activity passed to launchService, used for toasts, the voice dialog, the speech layout and
     * posting results to the UI thread.
     */
    private static Activity activity;

    /**
     * Stores the activity for later use and reuses one Intent across calls, so requestStop targets
     * the same component.
     */
    public static void launchService(Activity context) {
        activity = context;
        Log.d(TAG, "startService: context  " + context);
        if (serviceIntent == null) {
            serviceIntent = new Intent(context, FloatingWindowService.class);
        }
        context.startService(serviceIntent);
    }

    /**
     * No-op if launchService never ran; any exception from stopService is caught and logged.
     */
    public static void requestStop(Context context) {
        Log.d(TAG, "stopService: intent  " + serviceIntent);
        if (serviceIntent != null) {
            try {
                context.stopService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One shared instance so handlePartResult can cancel the exact pending clear with
     * removeCallbacks before posting a new one.
     */
    private static Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (getSubtitleView() != null) {
                getSubtitleView().clearText();
            }
        }
    };

    /**
     * Only partial results are acted on; start, stop, error and final-result callbacks do nothing.
     */
    private static RtasrCallback resultCallback = new RtasrCallback() {

        @Override
        public void onStop() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(int code) {

        }

        // Shows a partial result and clears the subtitle 3 s after the last one
        private static void handlePartResult(String partResult) {
            if (getSubtitleView() != null) {
                // Cancelling the previous clear restarts the 3000 ms timer on each result: results
                // at 0 s and 2 s keep text on screen until 5 s.
                getSubtitleView().removeCallbacks(getStopRunnable());
                Log.d(TAG, "onGetPartResult: stop  " + isStopped());
                // After stopRecordAndTrans, or on a null result, the text is wiped at once and no
                // clear is scheduled.
                if (isStopped() || partResult == null) {
                    getSubtitleView().clearText();
                    return;
                }
                getSubtitleView().postDelayed(getStopRunnable(), 3000);
                getSubtitleView().setTextResult(partResult);
            }
        }

        @Override
        public void onGetPartResult(String s) {
            Log.d(TAG, "onGetPartResult: mcontext");
            Log.d(TAG, "onGetPartResult: partResult  " + s);
            // The view is touched only on the activity's UI thread, so getActivity() must be
            // non-null whenever a result arrives.
            getActivity().runOnUiThread(() -> handlePartResult(s));
        }

        @Override
        public void onGetResult(String s) {
        }


    };

    /**
     * True after stopRecordAndTrans and false after openTranslateFunction; handlePartResult reads
     * it to choose between showing and wiping text.
     */
    private static boolean stopped;

    /**
     * Detaches the listener, wipes the subtitle and releases the helper, nulling it so the next
     * startRecording or initRtasrHelper builds a fresh one.
     */
    public static void releaseResources() {
        if (RtasrHelper.listener != null) {
            RtasrHelper.listener = null;
        }
        if (subtitleView != null) {
            subtitleView.clearText();
        }
        if (rtasrHelper != null) {
            rtasrHelper.release();
            rtasrHelper = null;
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.d(TAG, "onAccessibilityEvent:  " + event);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.d(TAG, "onCreate: ");
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal, so the overlay takes no key focus and touches outside
        // it reach the windows below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Application-overlay type from Android O on, the older phone window type before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Full-width strip as tall as its content, anchored at the bottom center.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.resolveLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes the overlays only when one was attached, and any removal failure is caught
            // and logged; nulling subtitleView makes the callback's null checks skip the detached
            // view.
            if (attached) {
                windowManager.removeView(layoutView);
                if (speechLayout != null) {
                    windowManager.removeView(speechLayout);
                }
                attached = false;
                subtitleView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterrupt() {
        Log.d(TAG, "onInterrupt: ");
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Log.d(TAG, "onKeyEvent: " + event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While translateEnabled is false every pressed key goes to the default handling.
            if (!isTranslateEnabled()) {
                return super.onKeyEvent(event);
            }

            // An unknown key code toggles transcription through startRecording, then falls through
            // to the default return.
            if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                Log.d(TAG, "onKeyEvent: " + isTranslateEnabled());
                if (!isTranslateEnabled()) {
                    return super.onKeyEvent(event);
                }
                startRecording();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_F5 || event.getKeyCode() == KeyEvent.KEYCODE_F10) {
                Log.d(TAG, "onKeyEvent: canSeech   " + speechEnabled);
                if (speechEnabled) {
                    return showSpeechSearch();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (speechEnabled) {
                    return dismissVoiceDialog();
                }
            }
        }

        // Releasing F5 starts recognition and consumes the key, but only when the speech layout
        // exists.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (!isTranslateEnabled()) {
                return super.onKeyEvent(event);
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_F5) {
                if (speechEnabled && speechLayout != null) {
                    speechLayout.beginRecognition();
                    return true;
                }
            }
        }
        return super.onKeyEvent(event);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: intent  " + intent);
        Log.d(TAG, "onStartCommand: mContext  " + activity);
        // Nothing is registered or attached until launchService has supplied an activity.
        if (activity != null) {
            // Hands partial results from a new RealTimeSubTitleReceiver's listener to
            // onGetPartResult, the same path the helper uses.
            new RealTimeSubTitleReceiver().setListener(resultCallback::onGetPartResult);
            // Attaches the subtitle overlay once, and only with overlay permission; without it the
            // service runs with no overlay.
            if (Settings.canDrawOverlays(this) && !attached) {
                addRtasrLayout();
                attached = true;
            }
            return super.onStartCommand(intent, START_STICKY, startId);
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

}
