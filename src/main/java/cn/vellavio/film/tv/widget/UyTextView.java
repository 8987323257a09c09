/*
 * A TextView that loads a font asset when it is built and adds a D-pad fallback to key dispatch.
 * dispatchKeyEvent passes keys the superclass did not consume to executeKeyEvent, which maps up,
 * down and left to arrowScroll. arrowScroll only looks up and logs the next focus candidate, then
 * returns false. The overall result is therefore whatever the superclass returned.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class UyTextView extends TextView {

    private static final String TAG = "UyTextView";
    private Animation animation;

    public UyTextView(Context context) {
        super(context);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // Creates a new Typeface from the asset on every construction; the path is relative to the
        // app's assets folder.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/UKIJTOR.otf");
        setTypeface(typeface);
    }

    public UyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);

    }

    public UyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);

    }

    public UyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyFont(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Short-circuit: executeKeyEvent runs only when the superclass returns false.
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }

    /**
     * 事件分发的核心
     * @param event event
     * @return bool
     */
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        Log.d("UyTextView", "executeKeyEvent: event  " + event);
        boolean handled = false;
        // Right and every other key code leave handled false.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                handled = arrowScroll(View.FOCUS_UP);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                handled = arrowScroll(View.FOCUS_DOWN);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                handled = arrowScroll(View.FOCUS_LEFT);
                break;
        }
        return handled;

    }

    /**
     * 查找当前焦点view在给定方向上的下一个焦点view，只打印日志
     *
     * @param direction 方向
     * @return 始终为 false
     */
    public boolean arrowScroll(int direction) {
        Log.e(TAG, "arrowScroll direction: " + direction);

        View currentFocus = findFocus();
        Log.d(TAG, "arrowScroll: currentFocused   " + currentFocus);

        // The search runs inside the parent view group. It starts from the focused view within
        // this one, or from null when findFocus finds none.
        View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) getParent(), currentFocus,direction);

        Log.d(TAG, "arrowScroll: currentFocus  "+currentFocus+"   nextfocus  "+nextFocus+"   ==   "+(nextFocus==currentFocus));

        return false;
    }
}
