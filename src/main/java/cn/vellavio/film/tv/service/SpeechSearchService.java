/*
 * Accessibility service that hosts a hidden SpeechLayout overlay and drives voice search from the
 * remote's F5 key: pressing F5 shows the layout and starts speaking, releasing it begins
 * recognition, and Back hides it and finishes recognition. launchService records the calling
 * activity and starts the service, and onStartCommand then attaches the overlay once overlay
 * permission is granted. shutdown stops the service, and onDestroy removes the overlay and clears
 * the stored activity.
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
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.RequiresApi;

import app.util.AppUtils2;
import app.util.PermissionUtils;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.dialog.VoiceSearchDialog;
import cn.vellavio.film.tv.widget.SpeechLayout;

public class SpeechSearchService extends AccessibilityService {

    private static String TAG = "SpeechSearchService";

    public static SpeechSearchService instance;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;
    private SpeechLayout speechLayout;

    private boolean attached = false;

    private static Intent serviceIntent;

    private static Activity activity;

    /**
     * The context is cast, so it must be an Activity or a ClassCastException is thrown; one Intent
     * is reused so shutdown stops the same component.
     */
    public static void launchService(Context context) {
        activity = (Activity) context;
        if (serviceIntent == null) {
            serviceIntent = new Intent(context, SpeechSearchService.class);
        }
        context.startService(serviceIntent);
    }

    /**
     * Does nothing if launchService never ran; any exception while stopping is caught and logged.
     */
    public static void shutdown() {
        if (serviceIntent != null) {
            try {
                activity.stopService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only with audio permission and only once the overlay exists, making the layout visible
     * before speech starts.
     */
    public void showSpeechLayout() {
        if (PermissionUtils.verifyAudioPermissions(activity)) {
            if (speechLayout != null) {
                speechLayout.setVisibility(View.VISIBLE);
                speechLayout.startSpeaking();
            }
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
        // Not focusable and not touch-modal, so the overlay takes no key focus; it spans the full
        // width at the bottom, with overlay type chosen by Android version.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.resolveLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        layoutParams.gravity = Gravity.BOTTOM;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(SpeechSearchService.TAG, "onDestroy: ");
        try {
            // Removes the overlay only if it was attached, catching and logging any failure.
            if (attached) {
                windowManager.removeView(speechLayout);
                attached = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing activity makes later onStartCommand calls skip the overlay until launchService
        // runs again.
        speechLayout = null;
        activity = null;
    }

    @Override
    public void onInterrupt() {
        Log.d(TAG, "onInterrupt: ");
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Log.d(TAG, "onKeyEvent: event  " + event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // Pressing F5 is always consumed, even when speech is unavailable or a dialog is
            // already speaking, so it never reaches the app underneath.
            if (event.getKeyCode() == KeyEvent.KEYCODE_F5) {
                if (!AppUtils2.isSpeechAvailable() || VoiceSearchDialog.speaking) {
                    return true;
                }
                showSpeechLayout();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Log.d(TAG, "onKeyDown: speechLayout  " + speechLayout);
                // Back is consumed only while the layout is visible; otherwise it passes through.
                if (speechLayout != null && speechLayout.getVisibility() == View.VISIBLE) {
                    speechLayout.setVisibility(View.GONE);
                    speechLayout.finishRecognition();
                    return true;
                }
            }
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Releasing F5 is always consumed, and recognition begins whenever the layout exists.
            if (event.getKeyCode() == KeyEvent.KEYCODE_F5) {
                if (speechLayout != null) {
                    speechLayout.beginRecognition();
                }
                return true;
            }
        }

        return super.onKeyEvent(event);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.d(TAG, "onRebind: ");
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        Log.d(TAG, "onServiceConnected: ");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(SpeechSearchService.TAG, "onStartCommand: mContext   " + activity);
        // Without an activity from launchService the service keeps running but attaches nothing.
        if (activity == null) {
            return super.onStartCommand(intent, START_STICKY, startId);
        }
        try {
            // Attaches the layout once, hidden, only with overlay permission; if addView throws,
            // attached stays false so the next start command tries again.
            if (!attached && Settings.canDrawOverlays(activity)) {
                speechLayout = new SpeechLayout(activity);
                speechLayout.setId(R.id.layout_speech);
                speechLayout.setVisibility(View.GONE);
                windowManager.addView(speechLayout, layoutParams);
                attached = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

}
