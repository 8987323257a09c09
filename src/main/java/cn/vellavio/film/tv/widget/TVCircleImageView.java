/*
 * Circular image view for D-pad focus. Its background is drawn fully opaque while focused and at a
 * configured alpha otherwise. An optional highlight effect runs on focus changes, and an extra
 * FocusChangeListener can be told of each change. The alpha and highlight settings come from the
 * TVTextView styleable when the view is built.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.vellavio.film.tv.R;

import de.hdodenhof.circleimageview.CircleImageView;

import focus.FocusHighlight;

import callback.FocusChangeListener;

@SuppressLint("AppCompatCustomView")
public class TVCircleImageView extends CircleImageView implements View.OnFocusChangeListener {
    private FocusChangeListener focusChangeListener;
    private FocusHighlight.FocusHandler focusHandler;
    private boolean highlight=false;
    /**
     * Background alpha while unfocused. Attribute index 0 replaces it only within 0 to 255, so 300
     * leaves it at 100 and an absent attribute gives 255.
     */
    private int bgAlpha=100;

    public TVCircleImageView(Context context) {
        this(context, null);
    }

    public TVCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
        initFocus(context);
    }

    private void initFocus(Context context) {
        // Effect type 4 is fixed here, and the highlight flag only decides whether onFocusChange
        // forwards to it.
        focusHandler=new FocusHighlight.FocusHandler(4,false);
        setOnFocusChangeListener(this);
    }


    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TVTextView);
        int alpha= ta.getInteger(0,255);
        if(alpha>=0&&alpha<=255){
            bgAlpha=alpha;
            Drawable bg=getBackground();
            if(bg!=null){
                // mutate gives this view its own drawable state, so the alpha change does not
                // reach other views that share the same background drawable.
                bg.mutate().setAlpha(bgAlpha);
            }
        }
        highlight= ta.getBoolean(2,false);
        ta.recycle();
    }

    private void setBGAlpha(int alpha){
        Drawable bg=getBackground();
        if(bg!=null){
            bg.mutate().setAlpha(alpha);
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(highlight){
            focusHandler.onFocusChange(v,hasFocus);
        }
        if(v!=null){
            if(focusChangeListener!=null){
                focusChangeListener.onFocusChange(v,hasFocus);
            }
            if(hasFocus){
                if(null!=getBackground()){
                    setBGAlpha(255);
                }
            }else {
                if(null!=getBackground()){
                    setBGAlpha(bgAlpha);
                }
            }
        }
    }

    /**
     * Overload of the platform setter that stores a listener for onFocusChange to call, leaving
     * this view registered as its own platform focus listener.
     */
    public void setOnFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }
}
