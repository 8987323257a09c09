/*
 * Loading overlay for episode switching that shows a cover, a title and the live download speed.
 * initView inflates the layout and, when per-UID traffic stats are supported, starts a
 * NetworkSpeedMonitor that posts to messageHandler. Messages whose what is 100 and whose obj is
 * non-null put obj's text into the speed view. showLoading makes the background opaque, and hide,
 * showStatus and showMessage make it transparent. Detaching removes pending handler messages.
 */
package cn.vellavio.film.tv.widget.player.tipsview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util.NetworkSpeedMonitor;

import app.binding.SwitchEpisodeBinding;

import common.ImageLoader;

public class VideoLoadingView extends LinearLayout {

    public SwitchEpisodeBinding binding;

    public VideoLoadingView(Context context) {
        super(context);
        initView();
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        binding = SwitchEpisodeBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Only monitor the download speed when per-UID traffic stats are available
        final boolean supported = (TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid) != TrafficStats.UNSUPPORTED);

        if (supported) {
            // messageHandler is already set here, because field initializers run before the
            // constructor body whatever their order in the class.
            NetworkSpeedMonitor speedMonitor = new NetworkSpeedMonitor(getContext(), messageHandler);
            speedMonitor.start();
        }

    }

    public boolean isCoverVisible() {
        return binding.cover.getVisibility() == VISIBLE;
    }

    public void hide() {
        try {
            // Any exception, such as a missing background, is printed, and the steps after it are
            // skipped.
            binding.getRoot().getBackground().setAlpha(0);
            binding.cover.setVisibility(GONE);
            binding.name.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true scales each direct child of the root to half size, and false restores it to 1.0; the
     * root itself keeps its size.
     */
    public void scaleChildren(boolean b) {
        int count = binding.getRoot().getChildCount();
        for (int i = 0; i < count; i++) {
            binding.getRoot().getChildAt(i).setScaleX(b ? 0.5f : 1.0f);
            binding.getRoot().getChildAt(i).setScaleY(b ? 0.5f : 1.0f);
        }

    }

    public void showStatus(int duration) {
        binding.getRoot().getBackground().setAlpha(0);
        binding.speed.setVisibility(VISIBLE);
    }

    public void showMessage(String msg) {
        binding.getRoot().getBackground().setAlpha(0);
        binding.name.setVisibility(VISIBLE);
        binding.name.setText(msg);
    }

    public void showLoading(boolean withCover, String coverUrl, String toolBarTitle) {
        binding.getRoot().getBackground().setAlpha(255);
        if (withCover) {
            binding.cover.setVisibility(VISIBLE);
            // The cover is shown only on request, and nothing here hides it, so a cover from an
            // earlier call stays until hide runs.
            ImageLoader.loadUrlImage(binding.cover, coverUrl);
        }
        binding.name.setVisibility(VISIBLE);
        binding.name.setText(toolBarTitle);
    }

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100 && msg.obj != null) {
                binding.speed.setVisibility(VISIBLE);
                binding.speed.setText(msg.obj.toString());
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued speed messages so none reach the binding after detach.
        messageHandler.removeCallbacksAndMessages(null);
    }
}
