/*
 * Image view that keeps its background at the alpha_unfocus opacity while unfocused and fully
 * opaque while focused. If high_light is set, it animates its scale to 1.07 on focus and back to
 * 1.0 on blur. The constructor stores the attributes in unfocusedAlpha and highLight before
 * registering the view as its own focus listener, and onFocusChange applies them. Unlike the
 * circular variant, it forwards focus changes to no other callback.
 */
package cn.gc.tvlibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import cn.gc.tvlibrary.R;

@SuppressLint("AppCompatCustomView")
public class TVImageView extends AppCompatImageView implements View.OnFocusChangeListener {

    /**
     * This stays 100 only if alpha_unfocus is outside 0..255; when the attribute is absent, the
     * 255 default is stored instead.
     */
    private int unfocusedAlpha = 100;
    private boolean highLight = false;

    public TVImageView(Context context) {
        this(context, null);
    }

    public TVImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            if (getBackground() != null) {
                getBackground().mutate().setAlpha(unfocusedAlpha);
            }
        }
        highLight = typedArray.getBoolean(R.styleable.TVTextView_high_light, false);
        typedArray.recycle();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (null == view) return;
        if (hasFocus) {
            if (getBackground() != null) {
                getBackground().mutate().setAlpha(255);
            }
            if (highLight) {
                // ViewCompat animates from the current scale, so a blur during the focus animation
                // reverses from where it is rather than jumping.
                ViewCompat.animate(view).scaleX(1.07f).scaleY(1.07f).start();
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

}
