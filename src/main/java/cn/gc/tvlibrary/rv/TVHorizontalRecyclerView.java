/*
 * Adds TV focus rules to a BaseTVRecyclerView. focusSearch decides whether an up or down move may
 * leave the list through the parent when the inherited focusOutFront or focusOutEnd flag is set.
 * On a failed down move it shakes the focused view and keeps focus. It steps left or right with a
 * scroll when the focused position has no laid-out view. dispatchKeyEvent reports every key press
 * to an optional listener, then jumps focus to the configured next-up or next-down view. Which
 * keys do this depends on whether the layout manager scrolls vertically.
 */
package cn.gc.tvlibrary.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

/**
 * 主要支持在 Item 在TV上水平滚动的 RecyclerView
 */
public class TVHorizontalRecyclerView extends BaseTVRecyclerView {
    public TVHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public TVHorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private KeyEventListener keyEventListener;
    private View nextUpView;
    private View nextDownView;

    @Override
    public View focusSearch(View focused, int direction) {
        // pos is the adapter position of the child that currently holds focus; the LEFT and RIGHT
        // cases below step from it.
        int pos = getLayoutManager().getPosition(getFocusedChild());
        View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        Log.d(logTag, "TVHorizontalRecyclerView  focusSearch: nextFocus   " + nextFocus + "  nextPos  " + pos);
        switch (direction) {
            case View.FOCUS_UP:
                // With focusOutFront set, an UP move is first offered to the parent; if the parent
                // finds nothing, the default search runs instead.
                if (focusOutFront) {
                    nextFocus = getParent().focusSearch(focused, direction);
                    if (null != nextFocus) {
                        return nextFocus;
                    }
                }
                break;
            case View.FOCUS_DOWN:
                // With focusOutEnd set, a DOWN move is offered to the parent; no result, or a
                // result whose simple class name is one of the three listed, shakes the focused
                // view and returns null so focus stays put.
                if (focusOutEnd) {
                    nextFocus = getParent().focusSearch(focused, direction);
                    Log.d(logTag, "throughFocusOutEnd  focusSearch: nextFocus   " + nextFocus);
                    if (nextFocus == null) {
                        shakeVertical(focused);  //到底了没找到下一个焦点，抖动
                        return nextFocus;
                    }

                    // The match is on the exact simple class name, so a subclass with a different
                    // name is not caught and focus may move to it.
                    if (nextFocus.getClass().getSimpleName().equals("TVLoadMoreRV")
                            || nextFocus.getClass().getSimpleName().equals("NoScrollViewPager")
                            || nextFocus.getClass().getSimpleName().equals("RtlViewPager")) {
                        shakeVertical(focused);
                        return null;
                    }
                }
                break;

            case View.FOCUS_LEFT:
                // If the layout manager has no view for the focused position, the list scrolls to
                // the neighbouring position with focus and returns null, so no view receives focus
                // from this search. No right-to-left mirroring is applied here.
                if (getLayoutManager().findViewByPosition(pos) == null) {
                    pos--;
                    scrollToPositionWithFocus(pos, true, true);
                    return null;
                }
                break;

            case View.FOCUS_RIGHT:
                if (getLayoutManager().findViewByPosition(pos) == null) {
                    pos++;
                    scrollToPositionWithFocus(pos, true, true);
                    return null;
                }
                break;
        }

        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled; key-up always goes straight to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != keyEventListener) {
                keyEventListener.onKeyEvent(event);
            }
            if (null != getLayoutManager()) {
                // In a vertical list LEFT and RIGHT jump to the next-up and next-down views but
                // are not consumed, so the default dispatch still runs. In a horizontal list UP
                // and DOWN are consumed, but only when a target view is set.
                if (getLayoutManager().canScrollVertically()) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (null != nextUpView) {
                            nextUpView.requestFocus();
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (null != nextDownView) {
                            nextDownView.requestFocus();
                        }
                    }
                } else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (null != nextUpView) {
                            nextUpView.requestFocus();
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (null != nextDownView) {
                            nextDownView.requestFocus();
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public View getmNextDownView() {
        return nextDownView;
    }

    public View getmNextUpView() {
        return nextUpView;
    }

    public void setKeyEventListener(KeyEventListener keyEventListener) {
        this.keyEventListener = keyEventListener;
    }

    public void setmNextDownView(View nextDownView) {
        this.nextDownView = nextDownView;
    }

    public void setmNextUpView(View nextUpView) {
        this.nextUpView = nextUpView;
    }

    //按键按下时回调
    public interface KeyEventListener {
        /**
         * Called for each key-down reaching this view, before the redirects above and whether or
         * not the event is later consumed.
         */
        void onKeyEvent(KeyEvent event);
    }
}
