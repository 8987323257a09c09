/*
 * A TextView for focus-driven screens that applies the shared typeface, dims its background while
 * unfocused, and switches to a scrolling marquee when focused. Construction reads background
 * alpha, a focus-handler flag and optional gradient colours from several attribute sets, then
 * attaches the view as its own focus listener. Each focus change goes to the FocusHandler when
 * enabled, then to any FocusChangeListener set through the overload, and then updates the
 * background alpha and the ellipsizing.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.vellavio.film.tv.R;

import focus.FocusHighlight;

import common.Navigator;

import callback.FocusChangeListener;

@SuppressLint("AppCompatCustomView")
public class TVTextView extends TextView implements View.OnFocusChangeListener {
    private int bgAlpha = 255;
    private boolean focusHandlerEnabled = false;
    private static String TAG = "TVTextView";
    private FocusChangeListener focusChangeListener;
    public FocusHighlight.FocusHandler focusHandler;
    /**
     * Start and end colours keep these defaults unless the gradient attribute reads true.
     */
    private boolean gradientEnabled = false;
    private int gradientStartColor = Color.parseColor("#FFA96F");
    private int gradientEndColor = Color.parseColor("#FF5D3E");

    public TVTextView(Context context) {
        this(context, null);
    }


    public TVTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVTextView(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttributes must run before initView, because the listener attached there depends on
        // bgAlpha and focusHandlerEnabled being settled.
        initAttributes(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setTypeface(Navigator.getTypeface());
        focusHandler = new FocusHighlight.FocusHandler(2, false);
        setOnFocusChangeListener(this);
    }

    private void initAttributes(Context context,
                                AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TVTextView);
        TypedArray typedArrayGradient = context.obtainStyledAttributes(attrs,
                R.styleable.ScaleConstraintLayout);
        TypedArray gradientTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GradientTextView);
        TypedArray gradientColorTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GradientColor);
        int bgAlpha;
        // Each attribute group is read in its own try block, so a failure in one keeps its
        // defaults while the others still load; all four arrays are recycled afterwards.
        try {
            bgAlpha = typedArray.getInteger(
                    0, 255);
            // Only 0 to 255 is accepted; an out-of-range value leaves the field at 255.
            if (bgAlpha >= 0 && bgAlpha <= 255) {
                this.bgAlpha = bgAlpha;
                setbgAlpha(bgAlpha);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            typedArrayGradient.getInteger(0, 1);
            focusHandlerEnabled = typedArray.getBoolean(2, false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            gradientEnabled = gradientTypedArray.getBoolean(0, false);
            if (gradientEnabled) {
                gradientStartColor = gradientColorTypedArray.getColor(0, Color.parseColor("#FFA96F"));
                gradientEndColor = gradientColorTypedArray.getColor(1, Color.parseColor("#FF5D3E"));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        typedArray.recycle();
        typedArrayGradient.recycle();
        gradientTypedArray.recycle();
        gradientColorTypedArray.recycle();
    }


    private void setbgAlpha(int alpha) {
        if (getBackground() != null) {
            // mutate() keeps the alpha change local to this view's background instead of every
            // view that shares the drawable.
            getBackground().mutate().setAlpha(alpha);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusHandlerEnabled) {
            focusHandler.onFocusChange(v, hasFocus);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
        if (v != null) {
            if (hasFocus) {
                setbgAlpha(255);
                // While focused, text that is too long scrolls as a marquee instead of being cut
                // off with an ellipsis.
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                // Losing focus stops any running animation, goes back to a trailing ellipsis and
                // restores the configured background alpha.
                this.clearAnimation();
                setEllipsize(TextUtils.TruncateAt.END);
                setbgAlpha(bgAlpha);
            }
        }
    }

    /**
     * Enabled, focusable and touch-mode focusable are switched together, so a disabled item also
     * drops out of D-pad and touch focus.
     */
    public void setFocusAble(boolean focusAble) {
        setEnabled(focusAble);
        setFocusable(focusAble);
        setFocusableInTouchMode(focusAble);
    }


    public void setOnFocusChangeListener(FocusChangeListener l) {
        this.focusChangeListener = l;
    }
}
