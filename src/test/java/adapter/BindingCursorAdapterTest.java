/*
 * Checks under Robolectric that the cursor adapter binds columns by their names, not their
 * positions. After a cursor with a different column order is swapped in, each row still shows the
 * title and year in the views mapped to them.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BindingCursorAdapterTest {

    /**
     * Reads the text of one child view. A missing id or a view that is not a TextView makes the
     * test fail here.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheNamedColumnsAlsoAfterASwapToOtherColumnOrder() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        MatrixCursor first = new MatrixCursor(new String[]{"_id", "title", "year"});
        first.addRow(new Object[]{1, "Film", "2021"});
        // The columns title and year map to text1 and text2 of the platform's two-line list item,
        // in that order. The final 0 passes no flags.
        BindingCursorAdapter adapter = new BindingCursorAdapter(context, android.R.layout.simple_list_item_2, first,
                new String[]{"title", "year"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);

        View row = adapter.getView(0, null, parent);
        assertEquals("Film", text(row, android.R.id.text1));
        assertEquals("2021", text(row, android.R.id.text2));

        // Here year comes first and title last, so binding by the first cursor's column indexes
        // would put "1999" in text1 and fail.
        MatrixCursor second = new MatrixCursor(new String[]{"year", "_id", "title"});
        second.addRow(new Object[]{"1999", 2, "Old film"});
        adapter.swapCursor(second);
        // A null convertView makes the adapter build a fresh row from the new cursor.
        row = adapter.getView(0, null, parent);
        assertEquals("Old film", text(row, android.R.id.text1));
        assertEquals("1999", text(row, android.R.id.text2));
    }
}
