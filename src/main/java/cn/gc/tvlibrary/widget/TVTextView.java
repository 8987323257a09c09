/*
 * Text view that applies Navigator's typeface, dims its background to alpha_unfocus while
 * unfocused, and can optionally scale to 1.07 on focus. It hands unconsumed key-down events to
 * Navigator through its parent group. The constructor reads attributes inside a try block, so a
 * failed read leaves the defaults in place, then sets the typeface and registers the view as its
 * own focus listener. Focus changes go first to the optional FocusChangeListener, then to the
 * background alpha and scale.
 */
package cn.gc.tvlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import cn.gc.tvlibrary.R;

import common.Navigator;

import callback.FocusChangeListener;

@SuppressLint("AppCompatCustomView")
public class TVTextView extends TextView implements View.OnFocusChangeListener {

    private static String logTag = "TVTextView";
    private int unfocusedAlpha = 255;
    private boolean highLight = false;
    private FocusChangeListener focusListener;


    public TVTextView(Context context) {
        this(context, null);
    }

    public TVTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initFocusListener(context);
    }

    private void initFocusListener(Context context) {
        setTypeface(Navigator.getTypeface());
        setOnFocusChangeListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TVTextView);
        TypedArray typedArray1 = context.obtainStyledAttributes(attrs, R.styleable.ScaleConstraintLayout);
        // Any exception while reading is printed and swallowed; fields not yet assigned keep their
        // initial values, and both arrays are still recycled below.
        try {
            typedArray1.getInteger(R.styleable.ScaleConstraintLayout_scale_mode, 1);
            int alpha = typedArray.getInteger(R.styleable.TVTextView_alpha_unfocus, 255);
            // Values outside 0..255 are ignored, so 300 keeps unfocusedAlpha at 255, and a missing
            // attribute also gives 255.
            if (alpha >= 0 && alpha <= 255) {
                unfocusedAlpha = alpha;
                setbgAlpha(unfocusedAlpha);
            }
            highLight = typedArray.getBoolean(R.styleable.TVTextView_high_light, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        typedArray.recycle();
        typedArray1.recycle();

    }

    private void setbgAlpha(int alpha) {
        // Every alpha passed in, including the one set on each focus change, is written to
        // standard output.
        System.out.println("alpha = " + alpha);
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(alpha);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(logTag, "dispatchKeyEvent: event  " + event);
        // When the parent is not a ViewGroup, an unconsumed key-down returns false, so it
        // propagates as unhandled.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down events reach Navigator.handleKeyEvent (from the parent), and only when super did not consume them.
            return super.dispatchKeyEvent(event) || (getParent() instanceof android.view.ViewGroup && Navigator.handleKeyEvent(event, (android.view.ViewGroup) getParent()));
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Unlike in the image views, the callback is notified before the null check and can
        // therefore receive a null view.
        if (null != focusListener) {
            focusListener.onFocusChange(view, hasFocus);
        }
        if (null == view) {
            return;
        }
        if (hasFocus) {
            setbgAlpha(255);
            if (highLight) {
                ViewCompat.animate(view).scaleX(1.07f).scaleY(1.07f).start();
            }
        } else {
            setbgAlpha(unfocusedAlpha);
            if (highLight) {
                ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).start();
            }
        }

    }

    public void setOnFocusChangeListener(FocusChangeListener listener) {
        this.focusListener = listener;
    }

}
