/*
 * Binds each cursor row to views in a row layout by pairing column names with view ids.
 * findColumns turns the names into column indexes whenever a cursor is attached, and bindView
 * walks the id array, letting an optional ViewBinder claim each view before falling back to text
 * or image binding. viewIds, columnNames and columnIndexes are shared parallel arrays, and
 * swapCursor and changeCursorAndColumns recompute the indexes before passing the cursor to the
 * base class.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

public class BindingCursorAdapter extends ResourceCursorAdapter {

    /**
     * Returning true means the binder has filled the view itself; false makes bindView apply the
     * default text or image binding.
     */
    public interface ViewBinder {    boolean setViewValue(View view, Cursor cursor, int columnIndex);
    }

    private ViewBinder viewBinder;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int[] viewIds;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int[] columnIndexes;
    public String[] columnNames;
    /**
     * A value of -1 means no column; convertToString reads this column only when no converter is
     * set.
     */
    private  int stringConversionColumn = -1;
    private  CursorToStringConverter cursorToStringConverter;

    @Deprecated
    public BindingCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor);
        viewIds = to;
        columnNames = from;
        findColumns(cursor, from);
    }

    /**
     * Reuses the existing index array when its length already matches. A null cursor leaves
     * columnIndexes null, and a name the cursor lacks makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    private void findColumns(Cursor cursor, String[] from) {
        if (cursor != null) {
            int count = from.length;
            if (columnIndexes == null || columnIndexes.length != count) {
                columnIndexes = new int[count];
            }
            for (int i = 0; i < count; i++) {
                columnIndexes[i] = cursor.getColumnIndexOrThrow(from[i]);
            }
        } else {
            columnIndexes = null;
        }
    }

    /**
     * The converter wins, then the fixed column, then the base class conversion.
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        if (cursorToStringConverter != null) {
            return cursorToStringConverter.convertToString(cursor);
        } else if (stringConversionColumn > -1) {
            return cursor.getString(stringConversionColumn);
        }
        return super.convertToString(cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewBinder binder = viewBinder;
        final int[] views = viewIds;
        // Needs columnIndexes to hold one entry per view id, as findColumns leaves it after a
        // non-null cursor. Ids not found in the row view are skipped.
        final int count = views.length;
        final int[] columnIndexes = this.columnIndexes;
        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(views[i]);
            if (v != null) {
                boolean bound = false;
                if (binder != null) {
                    bound = binder.setViewValue(v, cursor, columnIndexes[i]);
                }
                if (!bound) {
                    String text = cursor.getString(columnIndexes[i]);
                    if (text == null) {
                        // A null cell is bound as an empty string, so the views never receive
                        // null.
                        text = "";
                    }
                    if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        setViewImage((ImageView) v, text);
                    } else {
                        // Any view type other than TextView or ImageView must be claimed by the
                        // ViewBinder, or binding stops here.
                        throw new IllegalStateException(v.getClass().getName() + " is not a " +
                                " view that can be bounds by this SimpleCursorAdapter");
                    }
                }
            }
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The new cursor may have different columns, so the column indexes are recomputed
        findColumns(cursor, columnNames);
        return super.swapCursor(cursor);
    }

    /**
     * Names and ids are replaced before findColumns so the indexes match the new columns.
     * changeCursor then closes the previous cursor.
     */
    public void changeCursorAndColumns(
            Cursor cursor,String[] from,int[]to){
        columnNames = from;
        viewIds = to;
        findColumns(cursor,from);
        super.changeCursor(cursor);
    }

    public CursorToStringConverter getCursorToStringConverter() {return cursorToStringConverter;
    }

    public int getStringConversionColumn() {return stringConversionColumn;
    }

    public ViewBinder getViewBinder() {return viewBinder;
    }

    public void setCursorToStringConverter(CursorToStringConverter cursorToStringConverter) {this.cursorToStringConverter = cursorToStringConverter;
    }

    public void setStringConversionColumn(int stringConversionColumn) {this.stringConversionColumn = stringConversionColumn;
    }

    public void setViewBinder(ViewBinder viewBinder) {this.viewBinder = viewBinder;
    }

    /**
     * A value that parses as an int is used as a drawable resource id. Anything else, including
     * the empty string, is handed to Uri.parse.
     */
    public void setViewImage(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {v.setText(text);
    }

    /**
     * Passes flags through to the base adapter, and otherwise sets up the columns the same way as
     * the deprecated constructor.
     */
    public BindingCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, flags);
        viewIds = to;
        columnNames = from;
        findColumns(c, from);
    }

    /**
     * When set, this decides the text that convertToString returns for a row.
     */
    public interface CursorToStringConverter {
        CharSequence convertToString(Cursor cursor);
    }

}
