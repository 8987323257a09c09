/*
 * Steers D-pad focus in a grid by predicting the adapter position a move should reach before the
 * default focus search runs. Left and right step one position, mirrored when the layout direction
 * is right-to-left, and down uses span sizes to find the item in the next row. A target outside
 * the item range keeps focus where it is, and a target past the last visible item first requests a
 * scroll to it. Scroll-into-view requests are routed to the RecyclerView passed in at construction
 * when it is a BaseTVRecyclerView.
 */
package cn.gc.tvlibrary.rv;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TVGridLayoutManager extends GridLayoutManager {
    private static final String logTag = "TVGridLayoutManager";

    public TVGridLayoutManager(RecyclerView rv, int spanCount) {
        super(rv.getContext(), spanCount);
        recyclerView = rv;
    }

    public TVGridLayoutManager(RecyclerView rv, int spanCount, int orientation) {
        super(rv.getContext(), spanCount, orientation, false);
        recyclerView = rv;
    }

    private RecyclerView recyclerView;

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int withLayoutDir = getLayoutDirection();
        final boolean ltr = withLayoutDir != View.LAYOUT_DIRECTION_RTL;
        View view = null;
        // When no child of this layout manager holds focus, there is no position to predict from,
        // so the default search handles the move.
        if ((view = getFocusedChild()) == null) {
            return super.onInterceptFocusSearch(focused, direction);
        }

        int pos = getPosition(view);

        int count = getItemCount();
        int lastVisibleItemPos = findLastVisibleItemPosition();
        // Only RIGHT, LEFT and DOWN change pos; an UP move keeps the current position, which is in
        // range, so it reaches the default search unchanged.
        switch (direction) {
            case View.FOCUS_RIGHT:
                if (ltr)
                    pos++;
                else
                    pos--;
                break;
            case View.FOCUS_LEFT:
                if (ltr)
                    pos--;
                else
                    pos++;
                break;
            case View.FOCUS_DOWN:
                pos = getNextPosition(pos);
                break;
        }

        Log.d(logTag, "onInterceptFocusSearch: " + pos + " count  " + count);
        // A target outside 0..count-1 keeps focus on the current view.
        if (pos < 0 || pos >= count) {
            return focused;
        }

        // Only moves forward past the last visible item trigger a scroll; a target before the
        // first visible item is left to the default search.
        if (pos > lastVisibleItemPos) {
            scrollToPosition(pos);
        }

        return super.onInterceptFocusSearch(focused, direction);
    }

    /**
     * Scroll-into-view requests go to the BaseTVRecyclerView given at construction, which scrolls
     * itself; any other RecyclerView gets the default scroll.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        if (recyclerView instanceof BaseTVRecyclerView) {
            return recyclerView.requestChildRectangleOnScreen(child, rect, immediate);
        }
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    private float flingSpeed = 850;

    /**
     * Returning false turns off predictive item animations, so the layout skips the pre-layout
     * pass those animations need.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * Returns the position DOWN should reach, based on the span size of the current item and of
     * the item that starts the next row. Example with 4 spans and every item of span size 1, at
     * position 5: the row holds 4/1 = 4 items, spanIndex is 1, nextPosition = 5 + 4 - 1 + 1 = 9,
     * and its row also holds 4 items, so 5 + 4 = 9 is returned. If the item at nextPosition gives
     * a different number of items per row, nextPosition itself is returned.
     */
    private int getNextPosition(int currentPos) {
        try {
            SpanSizeLookup spanSizeLookUp = getSpanSizeLookup();
            int totalSpanCount = getSpanCount();
            int spanCount = spanSizeLookUp.getSpanSize(currentPos);
            int spanIndex = spanSizeLookUp.getSpanIndex(currentPos, getSpanCount() / spanCount);
            Log.d(logTag, "getSpanCount: spanSizeLookUp spanCount " + (totalSpanCount / spanCount) + "   spanIndex  " + spanIndex + "  position  " + currentPos + "   totalSpanCount   " + totalSpanCount);
            int nextPosition = currentPos + (totalSpanCount / spanCount) - spanIndex + 1;
            Log.d(logTag, "getNextPosition: nextPosition   " + nextPosition);
            int nextSpanCount = spanSizeLookUp.getSpanSize(nextPosition);
            int nextRowSpanCount = totalSpanCount / nextSpanCount;
            Log.d(logTag, "getNextPosition: nextRowSpanCount  " + nextRowSpanCount);
            if (nextRowSpanCount == totalSpanCount / spanCount) {
                return currentPos + (totalSpanCount / spanCount);
            } else {
                return nextPosition;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return currentPos;
        }
    }
}
