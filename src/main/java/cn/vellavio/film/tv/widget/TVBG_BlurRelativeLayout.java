/*
 * Relative layout that fills itself with the layout_img_bg_settings children when built. The
 * shorter constructors delegate to the three-argument one, so the layout is inflated once per
 * instance.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.vellavio.film.tv.R;

public class TVBG_BlurRelativeLayout extends TVRelativeLayout {
    public TVBG_BlurRelativeLayout(Context context) {
        this(context, null);
    }

    public TVBG_BlurRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVBG_BlurRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_img_bg_settings, this);
    }
}
