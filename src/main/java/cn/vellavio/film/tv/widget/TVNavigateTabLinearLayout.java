/*
 * Tab row that ties focus and D-pad keys to a scrolling page. Gaining focus scrolls the page back
 * to the top and asks the title controller to show the title. Up or Back jumps focus to a chosen
 * view, and Down hides the title and moves focus to a chosen next view. bindScrollParent and
 * setmNextDownView supply those views, and until they are called the keys fall through to the
 * parent class's handling.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import callback.FocusChangeListener;
import callback.HomeCallback;

public class TVNavigateTabLinearLayout extends TVLinearLayout implements FocusChangeListener {
    private HomeCallback titleController;
    private View firstFocusView;
    private NestedScrollView scrollView;
    private View nextDownView;

    public TVNavigateTabLinearLayout(Context context) {
        this(context, null, 0);
    }

    public TVNavigateTabLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVNavigateTabLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast selects the FocusChangeListener overload, so the parent's onFocusChange stores
        // and calls the lambda rather than having it replace the platform listener.
        setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) -> {
            onTabFocusChanged(v, hasFocus);
        });
    }

    private void onTabFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            System.out.println("nestedScrollView  " + scrollView);
            if (scrollView != null) {
                scrollView.smoothScrollTo(0, 0);
            }
            if (titleController != null) {
                titleController.onAction("showTitle", false);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted. Up and Back are consumed only when firstFocusView
        // is set, and otherwise they reach the parent dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (firstFocusView != null) {
                    firstFocusView.requestFocus();
                    if (scrollView != null) {
                        scrollView.scrollTo(0, 0);
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // The title is hidden on every Down press, even when no next view is set and the
                // key falls through.
                if (titleController != null) {
                    titleController.onAction("hideTitle", false);
                }
                // Focus moves only to a visible next view; a hidden or missing one leaves the key
                // to normal dispatch.
                if (nextDownView != null && nextDownView.getVisibility() == View.VISIBLE) {
                    nextDownView.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void bindScrollParent(View filmListView, HomeCallback titleViewController, NestedScrollView scrollView) {
        this.firstFocusView = filmListView;
        this.titleController = titleViewController;
        this.scrollView = scrollView;
    }

    public void setmNextDownView(View nextView) {
        this.nextDownView = nextView;
    }
}
