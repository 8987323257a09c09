/*
 * Builds the playback error panel. initView inflates the layout, lowers the background alpha to 90
 * and wires three buttons. Retry forwards to the listener set with setOnRetryClickListener, and
 * settings calls Navigator.openSettings. Service opens QRActivity when the network is up;
 * otherwise it opens the system settings screen and falls back to QRActivity if that launch
 * throws. show makes the panel visible and focuses retry, and applyBackground swaps in
 * AppConfig.defaultBitmap.
 */
package cn.vellavio.film.tv.widget.player.tipsview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.vellavio.film.tv.ui.me.QRActivity;

import app.util.AppUtils2;

import app.binding.AliveErrorBinding;

import common.AppConfig;
import common.Navigator;

import listener.RetryListener;

/**
 * Playback error panel with a message and retry, settings and service buttons. Retry clicks go to
 * the RetryListener.
 */
public class VideoPlayErrorView extends RelativeLayout {
    private static final String TAG = VideoPlayErrorView.class.getSimpleName();

    private AliveErrorBinding binding;

    private RetryListener retryListener = null;

    /**
     * Built once from the first non-null AppConfig.defaultBitmap and reused by later
     * applyBackground calls.
     */
    private BitmapDrawable backgroundDrawable = null;


    public VideoPlayErrorView(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        binding = AliveErrorBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (binding.getRoot().getBackground() != null) {
            // mutate() gives this view its own drawable state, so the alpha of 90 (out of 255)
            // does not reach other users of the same resource.
            binding.getRoot().getBackground().mutate().setAlpha(90);
        }
        binding.tvRetry.setOnClickListener(this::onRetryClick);
        binding.tvSetting.setOnClickListener(v -> openSettings(context, v));
        binding.tvService.setOnClickListener(v -> openSettingsOrQr(context, v));
    }

    private void onRetryClick(View view) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    private static void openSettings(Context context, View v) {
        Navigator.openSettings(context, true);
    }

    private void openSettingsOrQr(Context context, View v) {

        if (AppUtils2.isNetworkAvailable()) {
            if (context != null) {
                context.startActivity(new Intent(getContext(), QRActivity.class));
            }
        } else {
            // startActivity throws when no activity handles the settings action, which leads to
            // the QR screen instead.
            try {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (Exception e) {
                if (context != null) {
                    context.startActivity(new Intent(getContext(), QRActivity.class));
                }
            }
        }
    }

    public void applyBackground() {
        try {
            if (AppConfig.defaultBitmap != null) {
                if (backgroundDrawable == null) {
                    backgroundDrawable = new BitmapDrawable(AppConfig.defaultBitmap);
                }
                binding.getRoot().setBackground(backgroundDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void show() {
        setVisibility(VISIBLE);
        // Focus goes to retry so key navigation starts on that button.
        binding.tvRetry.requestFocus();
    }

    public void showButtons() {
        // The service button stays hidden in this layout, and retry and settings both show.
        binding.tvService.setVisibility(GONE);
        binding.tvRetry.setVisibility(VISIBLE);
        binding.tvSetting.setVisibility(VISIBLE);
    }

    public void setButtonHidden(boolean hidden) {
        if (hidden) {
            binding.tvRetry.setVisibility(GONE);
        } else {
            binding.tvRetry.setVisibility(VISIBLE);
        }
    }


    public void setBtnMsg(String msg) {
        binding.tvRetry.setText(msg);
    }

    public void setErrMsg(String msg) {
        binding.tvMsg.setText(msg);
    }

    public void setOnRetryClickListener(RetryListener clickListener) {
        // Passing null removes the listener, so later retry clicks do nothing.
        retryListener = clickListener;
    }
}
