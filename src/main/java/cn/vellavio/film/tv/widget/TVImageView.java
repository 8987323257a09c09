/*
 * Image view that makes its background opaque while focused and restores a configured alpha when
 * focus leaves, with an optional highlight effect whose type comes from XML. The attributes are
 * read before the focus handler is built, so the handler receives the configured effect type.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.vellavio.film.tv.R;

import focus.FocusHighlight;

@SuppressLint("AppCompatCustomView")
public class TVImageView extends AppCompatImageView implements View.OnFocusChangeListener {


    /**
     * Unfocused background alpha. An index-0 attribute outside 0 to 255 leaves it at 100, and no
     * attribute gives 255.
     */
    private int bgAlpha=100;
    private boolean highlight=false;
    /**
     * initAttrs always overwrites this with attribute index 3, which yields 0 when absent, before
     * initFocus passes it to the handler.
     */
    private int effectType=4;

    public TVImageView(Context context) {
        this(context, null);
    }

    public TVImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
        initFocus(context);
    }

    private FocusHighlight.FocusHandler focusHandler;
    private void initFocus(Context context) {
        setOnFocusChangeListener(this);
        focusHandler=new FocusHighlight.FocusHandler(effectType,false);
    }

    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TVTextView);
        int alpha= ta.getInteger(0,255);
        if(alpha>=0&&alpha<=255){
            bgAlpha=alpha;
            Drawable bg=getBackground();
            if(bg!=null){
                bg.mutate().setAlpha(bgAlpha);
            }
        }
        highlight= ta.getBoolean(2,false);
        effectType=ta.getInteger(3,0);
        ta.recycle();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The highlight runs only when it is enabled in XML and the handler exists.
        if(highlight&&focusHandler!=null){
            focusHandler.onFocusChange(v,hasFocus);
        }
        if(v!=null){
            if(hasFocus){
                if(null!=getBackground()){
                    // mutate keeps the alpha change on this view's own drawable state rather than
                    // on a drawable shared with other views.
                    getBackground().mutate().setAlpha(255);
                }
            }else {
                if(null!=getBackground()){
                    getBackground().mutate().setAlpha(bgAlpha);
                }
            }

        }
    }
}
