/*
 * Edit text that uses the app typeface from Navigator and adds helpers for cursor placement,
 * numeric address input and switching focusability.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import common.Navigator;

public class TVEditText extends AppCompatEditText {
    public TVEditText(Context context) {
        this(context, null);
    }

    public TVEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Navigator.getTypeface());
    }

    /**
     * Collapses the selection to the end: after "abc" the cursor sits at index 3. A null text is
     * skipped.
     */
    public void moveCursorToEnd() {
        Editable editable = getText();
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }

    /**
     * Prepares the field for an IPv4 address: one line of digits and dots, with the cursor put at
     * the end whenever the field takes the focus.
     */
    public void initInput() {
        setSingleLine(true);
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                moveCursorToEnd();
            }
        });
    }

    /**
     * Sets both focus flags together, so D-pad focus and touch focus stay in step.
     */
    public void setFocusAble(boolean able) {
        setFocusable(able);
        setFocusableInTouchMode(able);
    }
}
