/*
 * Extends the AndroidX nested scroll view with two behaviours. A Back key press jumps to the top
 * once the content is scrolled past one screen height. A registered listener hears of every scroll
 * step, then gets one settled call after scrolling has paused for 200 ms. onScrollChanged feeds
 * the handler, the handler calls the listener, and detaching drops any pending settled message.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    private OnScrollStatusListener scrollStatusListener;

    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * view; what 1 is the only message it acts on.
     */
    private Handler scrollHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (scrollStatusListener != null) {
                        scrollStatusListener.onScrollSettled(msg.arg1, msg.arg2);
                    }
                    break;
            }
        }
    };

    public NestedScrollView(@NonNull Context context) {
        super(context);
    }

    public NestedScrollView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Compares the scroll offset with the full display height in pixels, not the view
                // height: on a 1920 px display, a scroll of 2000 jumps to 0 and consumes Back,
                // while a scroll of 1500 lets Back through.
                if (getScrollY() > getResources().getDisplayMetrics().heightPixels) {
                    scrollTo(0, 0);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the pending settled message keeps the listener from being called after the view
        // has left the window.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, no message is posted at all.
        if (scrollStatusListener != null) {
            scrollStatusListener.onScrolled(t, oldt);

            // Cancelling before each post debounces the calls: steps at t=100, 180 and 240 within
            // 200 ms leave only the last message, so onScrollSettled fires once with t=240 and
            // oldt=180.
            scrollHandler.removeCallbacksAndMessages(null);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = t;
            msg.arg2 = oldt;

            scrollHandler.sendMessageDelayed(msg, 200);
        }
    }

    public interface OnScrollStatusListener {
        void onScrolled(int t, int oldt);

        void onScrollSettled(int t, int oldt);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener scrollStatusListener) {
        this.scrollStatusListener = scrollStatusListener;
    }
}
