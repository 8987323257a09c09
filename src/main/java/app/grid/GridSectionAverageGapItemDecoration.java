/*
 * Sets horizontal gaps between grid items, but only when the RecyclerView uses a
 * TVGridLayoutManager; any other layout manager falls back to the default, which gives zero
 * offsets. For each child it reads the span size and span index from the manager's SpanSizeLookup.
 * From these it works out how many items of that size fit in a row and which slot this item takes.
 * The first item in a row gets no left gap and every other item gets averageGap on the left. Right
 * is set to zero in all three branches, and top and bottom are not touched here. Section describes
 * an inclusive range of adapter positions.
 */
package app.grid;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gc.tvlibrary.rv.TVGridLayoutManager;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TAG = "GridSectionAverageGapItemDecoration";

    private BaseSectionQuickAdapter adapter;

    // 几行
    private int rowCount;
    // 几列
    private int columnCount;

    /**
     * Gap in pixels placed left of every item except a row's first; it is truncated to int when
     * applied, so 12.7 gives 12.
     */
    private float averageGap;

    private float horizontalGap;
    private float verticalGap;

    private int headerCount;

    private float itemSize;

    /**
     * getItemOffsets reads only averageGap; horizontalGap, verticalGap and itemSize are stored but
     * not read in this class.
     */
    public GridSectionAverageGapItemDecoration(float averageGap,  float horizontalGap, float verticalGap, float itemSize) {
        this.averageGap = averageGap;

        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.itemSize = itemSize;

    }

    @SuppressLint("LongLogTag")
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof TVGridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();

            Log.d(TAG, "getItemOffsets: view   "+ view.getLayoutParams().width);

            int spanCount = manager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = manager.getSpanSizeLookup();
            Log.d(TAG, "getItemOffsets: spanCount  " + spanCount);

            int position = parent.getChildAdapterPosition(view);
            Log.d(TAG, "getItemOffsets: position  " + position);

            int scanSize = spanSizeLookup.getSpanSize(position);
            Log.d(TAG, "getItemOffsets: scanSize " + scanSize);

            int scanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            Log.d(TAG, "getItemOffsets: scanIndex " + scanIndex);

            // Items per row when every item in the row has this span size: spanCount 4 with span
            // size 1 gives 4, and span size 2 gives 2.
            int currentNumberOfRows = spanCount / scanSize;
            // Slot of the item within its row; the integer division already truncates, so span
            // index 2 with span size 1 gives slot 2.
            int currentIndexOfRows = (int) Math.floor(scanIndex / scanSize);
            Log.d(TAG, "getItemOffsets: currentNumberOfRows   " + currentNumberOfRows + "    currentIndexOfRows  " + currentIndexOfRows);

            // Span index 0 means the item starts the row, so it gets no left gap and the row stays
            // flush with the edge.
            if (scanIndex == 0) {
                // 当前行第一个item
                outRect.right = 0;
                outRect.left = 0;

                Log.d(TAG, "getItemOffsets: 当前行第一个item");

            } else if ((--currentNumberOfRows) == currentIndexOfRows) {
                // 当前行最后一个item
                Log.d(TAG, "getItemOffsets: 当前行最后一个item");
                // The decrement above turns the per-row count into the last slot index, which is 3
                // for 4 per row. The last item gets its gap on the left only.
                outRect.left = (int) averageGap;
                outRect.right = 0;
            } else {
                // 当前行中间item
                Log.d(TAG, "getItemOffsets: 当前行中间item");
                // Each gap comes from the left side of the right-hand neighbour, so a row of 4
                // gets 3 gaps of averageGap.
                outRect.right = 0;
                outRect.left = (int) averageGap;
            }


            Log.d(TAG, "getItemOffsets: outRect   " + outRect.toShortString());
            Log.d(TAG, "getItemOffsets: *************************************************************************************88");
        } else {
            // The base ItemDecoration sets all four offsets to 0.
            super.getItemOffsets(outRect, view, parent, state);

        }
    }


    /**
     * Both start at -1, before any position has been stored.
     */
    private int lastStartIndex = -1;
    private int lastEndIndex = -1;
    private List<Section> sections = new ArrayList<>();

    public class Section {
        public int startPos = 0;
        public int endPos = 0;

        private Section() {
        }

        /**
         * Both bounds are inclusive: startPos 3 and endPos 5 contain 3, 4 and 5.
         */
        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos;
        }

        /**
         * Inclusive count, so 3..5 gives 3, and a section with startPos equal to endPos has size
         * 1.
         */
        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

}
