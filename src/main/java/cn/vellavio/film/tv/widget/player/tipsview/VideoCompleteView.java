/*
 * Overlay for a finished or failed video, built from the AliveErrorBinding layout. It sets the
 * message and retry texts, hides the contact and service elements, makes the background partly
 * transparent and sends retry clicks to a RetryListener. Callers can change the message and the
 * visibility of the retry element, and every visibility change moves focus to the retry element.
 */
package cn.vellavio.film.tv.widget.player.tipsview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.binding.AliveErrorBinding;

import listener.RetryListener;

public class VideoCompleteView extends RelativeLayout {

    private final static String TAG = VideoCompleteView.class.getSimpleName();

    private RetryListener retryListener = null;

    private AliveErrorBinding binding;

    public VideoCompleteView(Context context) {
        super(context);
        initView();
    }

    public VideoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Attaches the inflated layout to this view, so the binding root becomes its child.
        binding = AliveErrorBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.tvMsg.setText("\u062a\u06c8\u06af\u0649\u062f\u0649");
        binding.tvRetry.setText("قايتا قويۇش");
        binding.tvTipsContact.setVisibility(GONE);

        // 获取背景的Drawable
        if (binding.getRoot().getBackground() != null) {
            // mutate gives this view its own drawable state, so the alpha change does not alter
            // other views that share the same background resource.
            Drawable background = binding.getRoot().getBackground().mutate();

// 设置透明度，范围是0 (完全透明) 到 255 (完全不透明)
            background.setAlpha(90);
        }

        // 设置重新观看按钮点击事件
        binding.tvRetry.setOnClickListener(view -> onRetryClick(view));

        // Hides the service element along with the contact tip.
        binding.tvService.setVisibility(GONE);
    }

    /**
     * With no listener set, the retry click is ignored.
     */
    private void onRetryClick(View view) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * Hidden uses GONE, so the retry element takes up no space in the layout.
     */
    public void setRetryVisible(boolean visible) {
        binding.tvRetry.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setErrMsg(String msg) {
        binding.tvMsg.setText(msg);
    }

    public void setOnRetryClickListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Requests focus for the retry element on every visibility change, including when the overlay
     * is hidden.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        binding.tvRetry.requestFocus();
    }
}
