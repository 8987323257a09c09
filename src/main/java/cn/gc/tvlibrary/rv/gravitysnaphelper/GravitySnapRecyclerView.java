/*
 * Adds one optional Runnable hook to the library's snapping list, run each time the list is
 * detached from its window, so its owner can stop work tied to the list.
 */
package cn.gc.tvlibrary.rv.gravitysnaphelper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The snapping list of the gravitysnaphelper library, telling a listener when it leaves the window.
 */
public class GravitySnapRecyclerView extends com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView {
    private Runnable onDetachedFromWindow;

    public GravitySnapRecyclerView(Context context) {
        super(context);
    }

    public GravitySnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GravitySnapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDetachedFromWindow(Runnable onDetachedFromWindow) {
        this.onDetachedFromWindow = onDetachedFromWindow;
    }

    /**
     * super runs first, so the hook sees the list already detached; with no hook set, nothing
     * extra happens.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onDetachedFromWindow != null) {
            onDetachedFromWindow.run();
        }
    }
}
