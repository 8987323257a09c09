/*
 * Lays out a four-column grid holding four fixed-size items in an 800 by 400 RecyclerView. It then
 * checks the left and right insets the decoration gives each item in that single row.
 */
package app.grid;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.gc.tvlibrary.rv.TVGridLayoutManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class GridSectionAverageGapItemDecorationTest {

    @Test
    public void aRowOfFourGetsNoGapFirstAndALeftGapOnEachOther() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        TVGridLayoutManager manager = new TVGridLayoutManager(rv, 4);
        rv.setLayoutManager(manager);
        // Insets are whole pixels, so the 12.7f argument shows up in the expectations below as 12.
        rv.addItemDecoration(new GridSectionAverageGapItemDecoration(12.7f, 0, 0, 100));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // A fixed 100 by 100 size keeps the layout independent of any content.
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                // Four items with four columns make exactly one full row.
                return 4;
            }
        });
        // Exact measure and layout make the manager place all four children. findViewByPosition
        // only returns views that have been laid out, so without these it would give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 400);

        // Pairs of {left, right} per position: the first column gets no gap, and each later column
        // gets 12 on its left and nothing on its right.
        int[][] leftRight = {{0, 0}, {12, 0}, {12, 0}, {12, 0}};
        for (int i = 0; i < 4; i++) {
            View child = manager.findViewByPosition(i);
            // These read the insets the decoration set for the child in getItemOffsets.
            assertEquals(leftRight[i][0], manager.getLeftDecorationWidth(child));
            assertEquals(leftRight[i][1], manager.getRightDecorationWidth(child));
        }
    }
}
