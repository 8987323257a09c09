/*
 * A RelativeLayout that dims its background to a configured alpha while unfocused and shows it
 * fully opaque on focus. The constructor reads the alpha and a focus-handler flag from XML
 * attributes, then registers the layout as its own focus listener. Each focus change goes first to
 * an optional FocusChangeListener, then to the FocusHandler when enabled, and finally sets the
 * background alpha.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.vellavio.film.tv.R;

import focus.FocusHighlight;

import callback.FocusChangeListener;

public class TVRelativeLayout extends RelativeLayout implements View.OnFocusChangeListener {
    private FocusChangeListener focusChangeListener;
    public FocusHighlight.FocusHandler focusHandler;
    /**
     * Alpha used while unfocused; only attribute values from 0 to 255 replace it, so a value of
     * 300 leaves it at 255.
     */
    private int bgAlpha = 255;
    private boolean focusHandlerEnabled = false;
    private String logTag = "TVRelativeLayout";

    public TVRelativeLayout(Context context) {
        this(context, null);
    }


    public TVRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVRelativeLayout(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before the listener is attached, so bgAlpha and focusHandlerEnabled
        // are settled before any focus change reads them.
        initAttributes(context, attrs);
        initFocusListener(context);
    }


    private void initFocusListener(Context context) {
        setOnFocusChangeListener(this);
    }

    private void initAttributes(Context context,
                                AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TVTextView);

        int bgAlpha = typedArray.getInteger(
                0, 255);
        if (bgAlpha >= 0 && bgAlpha <= 255) {
            this.bgAlpha = bgAlpha;
            setBGAlpha(bgAlpha);
        }
        //获取焦点放大的处理类
        focusHandlerEnabled = typedArray.getBoolean(2, false);
        focusHandler = new FocusHighlight.FocusHandler(3, false);
        typedArray.recycle();
    }


    private void setBGAlpha(int alpha) {
        if (getBackground() != null) {
            Log.d(logTag, "setBGAlpha: alpha   " + alpha);
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other views that share the same background resource.
            getBackground().mutate().setAlpha(alpha);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
        if (focusHandlerEnabled) {
            focusHandler.onFocusChange(v, hasFocus);
        }

        // Gaining focus shows the background fully opaque; losing focus returns it to the
        // configured bgAlpha.
        if (v != null) {
            if (hasFocus) {
                setBGAlpha(255);
            } else {
                setBGAlpha(bgAlpha);
            }
        }
    }


    /**
     * This is an overload taking the FocusChangeListener type, so the platform listener set in
     * initFocusListener stays in place.
     */
    public void setOnFocusChangeListener(FocusChangeListener l) {
        this.focusChangeListener = l;
    }
}
