/*
 * Linear container for TV focus navigation. It dims its background to alpha_unfocus while
 * unfocused, restores full opacity on focus, can optionally run a FocusHighlight scale animation,
 * and sends unhandled key-down events to Navigator. Attributes are read in the constructor before
 * initFocusListener creates focusAnimator and registers the layout as its own focus listener, so
 * focusAnimator is non-null only once construction is done. Each focus change goes to the
 * animator, then to an optional FocusChangeListener, then to the background alpha.
 */
package cn.gc.tvlibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.gc.tvlibrary.R;

import common.Navigator;

import callback.FocusChangeListener;

import focus.FocusHighlight;

public class TVLinearLayout extends LinearLayout implements View.OnFocusChangeListener {


    private static final String logTag = "TVLinearLayout";
    private int unfocusedAlpha = 255;
    private boolean highLight = false;
    private FocusChangeListener focusListener;

    public TVLinearLayout(Context context) {
        this(context, null);
    }

    public TVLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This field is public and can be replaced; onFocusChange calls it whenever highLight is true,
     * so it must not be set to null then.
     */
    public FocusHighlight.FocusHandler focusAnimator;


    public TVLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        //设置失焦时的透明度
        int alpha = typedArray.getInteger(R.styleable.TVTextView_alpha_unfocus, 255);
        if (alpha >= 0 && alpha <= 255) {
            unfocusedAlpha = alpha;
            // This is applied at inflation so that the background starts dimmed before any focus
            // change; the super constructor has already set the XML background.
            setBGAlpha(unfocusedAlpha);
        }
        //设置是否开启放大过渡动画
        highLight = typedArray.getBoolean(R.styleable.TVTextView_high_light, false);
        typedArray.recycle();
    }

    private void setBGAlpha(int alpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(alpha);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(logTag, "dispatchKeyEvent: event  " + event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down events reach Navigator.handleKeyEvent, and only when super did not consume them;
            // key-up always goes to super alone.
            return super.dispatchKeyEvent(event) || Navigator.handleKeyEvent(event, this);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The animator runs before the null-view check below, so it is called even when the view
        // is null.
        if (highLight) {
            //使用动画过渡放大
            focusAnimator.onFocusChange(view,hasFocus);
        }
        if (null == view) return;
        if (null != focusListener) {
            focusListener.onFocusChange(view, hasFocus);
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
