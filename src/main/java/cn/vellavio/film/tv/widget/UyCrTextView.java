/*
 * Every constructor applies the typeface returned by Navigator.getTypeface(), so the view uses it
 * whether it is built in code or inflated from XML, with or without style arguments.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import common.Navigator;

/**
 * The lint suppression allows extending the platform TextView rather than its AppCompat variant.
 */
@SuppressLint("AppCompatCustomView")
public class UyCrTextView extends TextView {

    public UyCrTextView(Context context) {
        super(context);
        applyFont(context);
    }

    private void applyFont(Context context) {
        setTypeface(Navigator.getTypeface());
    }

    public UyCrTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public UyCrTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    public UyCrTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyFont(context);
    }
}
