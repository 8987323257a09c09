/*
 * A LinearLayout that inflates the load_more layout into itself when it is built and, after XML
 * inflation, requires at least one child.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;

import androidx.annotation.Nullable;

public class RefreshLayout extends LinearLayout {
    private View loadMoreView;

    public RefreshLayout(Context context) {
        // The shorter constructors both delegate down to the three-argument one, so the inflate
        // runs once per instance.
        this(context, null);
    }

    public RefreshLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.load_more, this);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // XML children are added after the constructor's inflate, so child 0 is the load_more
        // content.
        View childAt = getChildAt(0);
        if (childAt == null) {
            throw new NullPointerException("content view is null  or  content view have to have one item");
        }
    }
}
