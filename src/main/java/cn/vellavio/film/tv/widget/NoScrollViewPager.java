/*
 * A ViewPager whose key dispatch drops D-pad left and right while scrollEnabled is true, which is
 * its starting value and is not changed anywhere in this class.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class NoScrollViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }


    public NoScrollViewPager(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false skips super, so neither the pager nor its pages receive these keys, on
        // both press and release, and the event is reported as not handled.
        if (scrollEnabled) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return false;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }


}
