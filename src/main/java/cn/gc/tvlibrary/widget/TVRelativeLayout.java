/*
 * Relative container with the same focus behaviour as the linear variant but no key routing. The
 * constructor reads alpha_unfocus and high_light, then initFocusListener builds focusAnimator and
 * registers the layout as its own listener. On each focus change, the animator runs if highLight
 * is set, the optional FocusChangeListener is notified, and the background alpha switches between
 * 255 and unfocusedAlpha.
 */
package cn.gc.tvlibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.gc.tvlibrary.R;

import callback.FocusChangeListener;

import focus.FocusHighlight;

public class TVRelativeLayout extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * A value of 255 means no dimming unless alpha_unfocus holds a value in 0..255; an
     * out-of-range value such as -1 leaves it at 255.
     */
    private int unfocusedAlpha = 255;
    private boolean highLight = false;
    private FocusChangeListener focusListener;

    public TVRelativeLayout(Context context) {
        this(context, null);
    }

    public TVRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusHighlight.FocusHandler focusAnimator;

    public TVRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initFocusListener(context);
    }

    private void initFocusListener(Context context) {
        focusAnimator = new FocusHighlight.FocusHandler(4, false);
        setOnFocusChangeListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TVTextView);
        int alpha = typedArray.getInteger(R.styleable.TVTextView_alpha_unfocus, 255);
        if (alpha >= 0 && alpha <= 255) {
            unfocusedAlpha = alpha;
            setBGAlpha(unfocusedAlpha);
        }
        highLight = typedArray.getBoolean(R.styleable.TVTextView_high_light, false);
        typedArray.recycle();
    }

    private void setBGAlpha(int alpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(alpha);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (highLight) {
            //使用动画过渡放大
            focusAnimator.onFocusChange(view,hasFocus);
        }
        // Both the animator and the callback are reached before the null check, so they can also
        // receive a null view; only the alpha update is skipped.
        if (null != focusListener) {
            focusListener.onFocusChange(view, hasFocus);
        }
        if (null == view) {
            return;
        }
        if (hasFocus) {
            setBGAlpha(255);
        } else {
            setBGAlpha(unfocusedAlpha);
        }

    }

    public void setOnFocusChangeListener(FocusChangeListener listener) {
        this.focusListener = listener;
    }

}
