/*
 * Starts the app by going full-screen with the screen kept on and muting two audio streams when
 * the channel check in AppConfig passes. It then applies the language stored in preferences, opens
 * MainActivity and finishes itself, so it does not stay on the back stack.
 */
package cn.vellavio.film.tv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import cn.vellavio.film.tv.MainActivity;
import cn.vellavio.film.tv.extentions.sharedpreference.SmartPreferences;

import common.AppConfig;

import androidx.annotation.Nullable;

public class LaunchActivity extends Activity {
    private String logTag = "LaunchActivity--";

    private void muteAudioIfNeeded() {
        // Any exception while muting is caught and printed, so a failure here does not stop the
        // launch.
        try {
            if (AppConfig.isTvboxChannel()) {
                AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                boolean mute = true;
                audioManager.setStreamMute(6, mute);
                audioManager.setStreamMute(3, mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d("LaunchActivity", "----------------------------------------------------  onCreate: ----------------------------------------------------");
        muteAudioIfNeeded();
        // The stored language is applied before MainActivity starts, so that activity opens with
        // it.
        AppConfig.setLanguage(SmartPreferences.getInstance(this).getLang());
        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
