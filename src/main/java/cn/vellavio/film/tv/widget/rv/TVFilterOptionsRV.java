package cn.vellavio.film.tv.widget.rv;

import android.content.Context;
import android.util.AttributeSet;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;

/**
 * One horizontal row of filter options.
 */
public class TVFilterOptionsRV extends TVHorizontalRecyclerView {

    public TVFilterOptionsRV(Context context) {
        this(context, null);
    }

    public TVFilterOptionsRV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls the selected option into view and, when asked, gives it the focus (after a short
     * delay when needDelay is set).
     */
    public void setSelectedPosition(int position, boolean requestFocus, boolean needDelay) {
        scrollToPositionWithFocus(position, requestFocus, needDelay);
    }
}
