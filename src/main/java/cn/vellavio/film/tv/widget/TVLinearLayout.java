/*
 * Focusable linear layout for D-pad screens. It dims its background to a configured alpha when
 * unfocused and shows it fully when focused, runs an optional highlight effect, and notifies an
 * optional FocusChangeListener. Key events go first to a stored key listener, then through normal
 * dispatch. A key press that dispatch does not consume falls back to Navigator.handleKeyEvent.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;

import common.Navigator;

import focus.FocusHighlight;

import callback.FocusChangeListener;

public class TVLinearLayout extends LinearLayout implements View.OnFocusChangeListener {
    private OnKeyListener keyListener;
    private static final String TAG = "TVLinearLayout";
    private FocusChangeListener focusChangeListener;
    private boolean extraFlag;
    /**
     * Created only when highlighting is enabled and null otherwise, and onFocusChange calls it
     * only under the same flag.
     */
    public FocusHighlight.FocusHandler focusEffect;
    private int normalAlpha =255;
    private boolean highlightEnabled =false;
    private int effectType = 4;

    public TVLinearLayout(Context context) {
        this(context, null);
    }

    public TVLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run first, because initFocus reads highlightEnabled and effectType to
        // decide whether and how to build the effect.
        initAttrs(context, attrs);
        initFocus();
    }

    private void initFocus() {
        setOnFocusChangeListener(this);
        if (highlightEnabled) {
            focusEffect = new FocusHighlight.FocusHandler(effectType, false);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TVTextView);
        // Alpha comes from index 0 and is used only within 0 to 255. For example, 128 gives a
        // half-transparent unfocused background, while 300 keeps 255.
        int alpha = ta.getInteger(0, 255);
        if (alpha >= 0 && alpha <= 255) {
            normalAlpha = alpha;
            setBGAlpha(normalAlpha);
        }
        highlightEnabled = ta.getBoolean(2, false);
        effectType = ta.getInteger(3, 4);
        extraFlag = ta.getBoolean(1, false);
        ta.recycle();
    }

    private void setBGAlpha(int alpha) {
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(alpha);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The stored key listener sees every event, down and up, but its return value is ignored,
        // so it cannot consume a key.
        if (keyListener != null) {
            keyListener.onKey(this, event.getKeyCode(), event);
        }
        // Navigator gets the key only on ACTION_DOWN and only when the children and default
        // handling did not consume it. Other actions use plain dispatch.
        return event.getAction() == KeyEvent.ACTION_DOWN ? super.dispatchKeyEvent(event) || Navigator.handleKeyEvent(event, this) : super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d(TAG, "onFocusChange: onFocusChange   " + v + "  hasfocus  " + hasFocus + "   high-light  " + highlightEnabled);

        if (highlightEnabled) {
            focusEffect.onFocusChange(v, hasFocus);
        }

        if (v != null) {
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
            if (hasFocus) {
                setBGAlpha(255);
            } else {
                // Losing focus also stops any running animation on this layout before the
                // background is dimmed again.
                clearAnimation();
                setBGAlpha(normalAlpha);
            }
        }
    }

    /**
     * Disabling also removes focusability in both modes, so neither D-pad nor touch can reach the
     * layout.
     */
    public void setFocusAble(boolean able) {
        setEnabled(able);
        setFocusable(able);
        setFocusableInTouchMode(able);
    }

    public void setOnFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }


    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // Kept here instead of being passed to the platform, so dispatchKeyEvent calls it rather
        // than the platform's own key-listener path.
        this.keyListener = l;
    }
}
