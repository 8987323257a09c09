/*
 * Linear layout manager, horizontal unless an orientation is given, that predicts the neighbouring
 * position for LEFT and RIGHT focus moves. It keeps focus on the current item at either end of the
 * list and requests a scroll when the target lies beyond the last visible item. Every
 * scroll-into-view request is handed to the owning BaseTVRecyclerView. A layout pass that throws
 * IndexOutOfBoundsException is abandoned without rethrowing.
 */
package cn.gc.tvlibrary.rv;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TVLinearLayoutManager extends LinearLayoutManager {

    public TVLinearLayoutManager(BaseTVRecyclerView rv) {
        super(rv.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView = rv;
    }

    public TVLinearLayoutManager(BaseTVRecyclerView rv, int orientation) {
        super(rv.getContext(), orientation, false);
        recyclerView = rv;
    }

    private BaseTVRecyclerView recyclerView;

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int count = getItemCount();

        int pos = getPosition(focused);

        int lastVisibleItemPos = findLastVisibleItemPosition();

        // Steps are not mirrored for right-to-left layouts, and UP or DOWN leave pos at the
        // focused item.
        switch (direction) {
            case View.FOCUS_RIGHT:
                pos++;
                break;
            case View.FOCUS_LEFT:
                pos--;
                break;
        }

        Log.i("TVLinearLayoutManager", "onInterceptFocusSearch , fromPos = "
                + pos + " , count = " + count + " , lastVisibleItemPos = " + lastVisibleItemPos);
        // Example: with 10 items and focus on position 9, RIGHT gives 10, so the focused view is
        // returned and focus stays on the last item.
        if (pos < 0 || pos >= count) {
            return focused;
        }

        if (pos > lastVisibleItemPos) {
            scrollToPosition(pos);
        }

        return super.onInterceptFocusSearch(focused, direction);

    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // The parent argument is ignored and the owning view always decides how to scroll, unlike
        // the grid manager, which falls back to the default for other view types.
        return recyclerView.requestChildRectangleOnScreen(child, rect, immediate);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
