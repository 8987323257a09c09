/*
 * Shows a circular image whose background is dimmed while unfocused and fully opaque while
 * focused, and which can optionally scale up to 1.15 on focus. The constructor reads the
 * alpha_unfocus and high_light attributes first and only then registers the view as its own focus
 * listener, so onFocusChange works with the values readAttributes stored. Each focus change is
 * passed to an optional FocusChangeListener before the alpha and scale are applied.
 */
package cn.gc.tvlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import cn.gc.tvlibrary.R;

import de.hdodenhof.circleimageview.CircleImageView;

import callback.FocusChangeListener;

@SuppressLint("AppCompatCustomView")
public class TVCircleImageView extends CircleImageView implements View.OnFocusChangeListener {

    private FocusChangeListener focusListener;
    /**
     * This 100 survives only when alpha_unfocus is outside 0..255: an absent attribute yields 255,
     * while a value such as 300 is skipped and leaves 100.
     */
    private int unfocusedAlpha = 100;
    private boolean highLight = false;

    public TVCircleImageView(Context context) {
        this(context, null);
    }

    public TVCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initFocusListener(context);
    }

    private void initFocusListener(Context context) {
        setOnFocusChangeListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TVTextView);
        int alpha = typedArray.getInteger(R.styleable.TVTextView_alpha_unfocus, 255);
        if (alpha >= 0 && alpha <= 255) {
            unfocusedAlpha = alpha;
            // mutate() gives this view its own drawable state, so the alpha does not spread to
            // other views that share the background resource; the super constructor has already
            // set the XML background by this point.
            if (getBackground() != null) {
                getBackground().mutate().setAlpha(unfocusedAlpha);
            }
        }
        highLight = typedArray.getBoolean(R.styleable.TVTextView_high_light, false);
        typedArray.recycle();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Returning here first means the callback is never passed a null view.
        if (null == view) return;
        if (null != focusListener) {
            focusListener.onFocusChange(view,hasFocus);
        }
        if (hasFocus) {
            if (getBackground() != null) {
                getBackground().mutate().setAlpha(255);
            }
            if (highLight) {
                ViewCompat.animate(view).scaleX(1.15f).scaleY(1.15f).start();
            }
        } else {
            if (getBackground() != null) {
                getBackground().mutate().setAlpha(unfocusedAlpha);
            }
            if (highLight) {
                ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).start();
            }
        }
    }

    /**
     * This overload only stores the callback that onFocusChange forwards to; it does not replace
     * the platform listener registered in initFocusListener.
     */
    public void setOnFocusChangeListener(FocusChangeListener listener){
        this.focusListener = listener;
    }

}
