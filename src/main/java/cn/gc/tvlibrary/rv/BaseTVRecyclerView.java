/*
 * Extends RecyclerView for D-pad navigation on TV screens. focusSearch goes through
 * findNextFocusView, which uses the platform FocusFinder result when that view is visible.
 * Otherwise it falls back to position arithmetic for vertical TVGridLayoutManager grids, then
 * hands focus to the parent hierarchy as the four focusOut flags allow. When a child gains focus,
 * requestChildFocus derives start and end insets, and requestChildRectangleOnScreen uses them to
 * scroll the child into place (centred by default), with horizontal moves steered by the last
 * D-pad key that dispatchKeyEvent recorded. Programmatic moves scroll first and then focus the
 * target through a delayed Handler message, and with rememberFocus set, addFocusables and
 * onRequestFocusInDescendants return focus to the last focused child when focus re-enters the
 * list.
 */
package cn.gc.tvlibrary.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.gc.tvlibrary.R;
import cn.gc.tvlibrary.rv.gravitysnaphelper.GravitySnapRecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class BaseTVRecyclerView extends RecyclerView {
    /**
     * Tag for every Log.d call, taken from the runtime class, so a subclass logs under its own
     * name.
     */
    public String logTag = getClass().getSimpleName();
    /**
     * Child to restore when focus re-enters the list; written by addFocusables while the list
     * holds focus and by the layout listener in setSelectedPosition, read in
     * onRequestFocusInDescendants.
     */
    public View rememberedFocusView;
    /**
     * True when the layout direction is right-to-left; recomputed at every findNextFocusView so
     * the grid and parent lookups swap left and right.
     */
    public boolean reverseLayout;
    /**
     * Marks a fast scroll from a held key: set on a repeated key-down after more than two scrolls
     * and cleared on key-up. This is separate from the isScrolling() method, which reads the
     * RecyclerView scroll state instead.
     */
    public boolean isScrolling;
    /**
     * Whether focus may leave the list before the first item, after the last, and off the start
     * and end sides; rememberFocus enables focus restoring. Defaults come from readAttributes.
     */
    public boolean focusOutFront, focusOutEnd, focusOutSideStart, focusOutSideEnd, rememberFocus;
    /**
     * Scrolls performed by requestChildRectangleOnScreen since the last key-up; reset to 0 in
     * dispatchKeyEvent.
     */
    public int scrollCount = 0;
    /**
     * Shake animations are loaded on first use and then reused for every view.
     */
    public Animation shakeYAnimation;
    public Animation shakeXAnimation;
    /**
     * Insets that requestChildRectangleOnScreen keeps between the focused child and the start and
     * end of the scroll axis; recomputed on every requestChildFocus.
     */
    private int selectedItemOffsetStart;
    private int selectedItemOffsetEnd;
    private OnRowSelectedListener rowListener;
    /**
     * Held here instead of being handed to View, so dispatchKeyEvent can pass it every key event
     * that reaches this list.
     */
    private OnKeyListener keyListener;
    private OnKeyBackListener keyBackListener;
    private View savedFocusedChild;
    /**
     * lastKeyCode is the code of the most recent key-down, read by requestChildRectangleOnScreen
     * to choose the horizontal scroll; childAdapterPosition is cached by requestChildFocus.
     */
    private int lastKeyCode, childAdapterPosition;
    /**
     * pendingScroll is true from a grid down-move until the handler runs its focus message, so
     * extra down presses in that gap do not queue another jump.
     */
    private boolean selectedItemAtCentered, pendingScroll;
    /**
     * dyOffset is added to dy on the regular scroll path of requestChildRectangleOnScreen.
     */
    private int selectedPosition = 0, placeholderPosition = 0, dyOffset;
    /**
     * Message code that tags scroll-then-focus messages, so removeMessages can drop an older
     * pending one before a new one is sent.
     */
    private final int scrollMessageWhat = 0x00000BB;
    private boolean enableLeft = true;
    private boolean enableRight = true;
    private boolean enableUp = true;
    private boolean enableDown = true;
    private boolean leftRightNoScroll = false;
    private final Rect tempRect = new Rect();
    private int spanCount = 1;
    /**
     * Lets the back key on a vertical list jump back to position 0.
     */
    private boolean backToTop = true;
    private View lastChildFocused;

    /**
     * Runs the second half of scrollToPositionWithFocus and smoothScrollToPositionWithFocus: arg1
     * carries the target position and obj the view that was bound there before scrolling, which
     * may be null.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Removes any other scroll message still queued, so only one focus attempt runs.
            handler.removeMessages(scrollMessageWhat);
            if (msg.what == scrollMessageWhat) {
                try {
                    View focused = (View) msg.obj;
                    // Clears the guard set by a grid down-move, so the next down key can start
                    // another jump.
                    pendingScroll = false;
                    Log.d(logTag, "handleMessage: focused  " + focused);
                    int selectedPosition = msg.arg1;

                    // Scrolls again without animation so the target row is laid out before it is
                    // focused.
                    scrollToPosition(selectedPosition);

                    // The view captured at send time is preferred; otherwise the view is looked up
                    // after the scroll, and if none is bound there the call throws and the catch
                    // only logs it.
                    if (focused != null) {
                        focused.requestFocus();
                        return;
                    }
                    getLayoutManager().findViewByPosition(selectedPosition).requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "handleMessage: e  " + e.getMessage());

                }
            }
        }
    };

    /**
     * Height left for children inside the vertical padding; requestChildFocus uses it for the
     * centring inset.
     */
    private int getFreeHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getFreeWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Position-based fallback for a vertical TVGridLayoutManager when FocusFinder gave no visible
     * view; a null result lets findNextFocusView go on to the parent lookup.
     */
    private View findNextPositionGrid(int direction, int lastFocusPos) {
        switch (direction) {
            case View.FOCUS_DOWN: {
                // getNextPosition returns lastFocusPos when no row follows, and that ends the move
                // here.
                int nextPosition = getNextPosition(lastFocusPos);
                //如果请求滚动位置,则无法请求焦点，会出现跳位置的现象
                if (nextPosition == lastFocusPos) {
                    return null;
                }
                // Rather than returning the next view, this scrolls to it and has the handler
                // focus it after 50 ms; returning the current focused child keeps focus in place
                // meanwhile. While pendingScroll is set, further down keys fall through to the
                // bottom-edge check.
                if (!pendingScroll && nextPosition < getLayoutManager().getItemCount()) {
                    savedFocusedChild = getFocusedChild();
                    pendingScroll = true;
                    scrollToPositionWithFocus(nextPosition, true, true);
                    return getFocusedChild();
                } else if (isBottomEdge(lastFocusPos)) {
                    return null;
                }
                break;
            }
            case View.FOCUS_UP: {
                if (isTopEdge2(lastFocusPos)) {
                    return null;
                }
                break;
            }
            // In left-to-right layout, right is simply the next adapter position unless focus may
            // leave through the end side; findViewByPosition gives null for a position that is not
            // bound.
            case FOCUS_RIGHT: {
                if (!reverseLayout) {
                    if (!focusOutSideEnd) {
                        return getLayoutManager().findViewByPosition(lastFocusPos + 1);
                    }
                } else {
                    // In right-to-left layout, right means the previous position; when that
                    // neighbour is bound but not focusable, the item two positions back is
                    // returned instead.
                    if (!focusOutSideStart) {
                        if (getLayoutManager().findViewByPosition(lastFocusPos - 1) != null && !getLayoutManager().findViewByPosition(lastFocusPos - 1).isFocusable()) {
                            return getLayoutManager().findViewByPosition(lastFocusPos - 2);
                        }
                        return getLayoutManager().findViewByPosition(lastFocusPos - 1);
                    }
                }
                break;
            }
            case FOCUS_LEFT: {
                if (!reverseLayout) {
                    if (!focusOutSideStart) {
                        return getLayoutManager().findViewByPosition(lastFocusPos - 1);
                    }
                } else {
                    // Mirror of the right-move case: in right-to-left layout, left means the
                    // following position, skipping one bound but unfocusable item.
                    if (!focusOutSideEnd) {
                        Log.d(logTag, "findNextFocusGridLayoutManager: lastFocusPos  " + (lastFocusPos + 1));
                        if (getLayoutManager().findViewByPosition(lastFocusPos + 1) != null && !getLayoutManager().findViewByPosition(lastFocusPos + 1).isFocusable()) {
                            return getLayoutManager().findViewByPosition(lastFocusPos + 1 + 1);
                        }
                        return getLayoutManager().findViewByPosition(lastFocusPos + 1);
                    }
                }
                break;
            }
        }

        return null;
    }

    private View findNextPositionLinear(int direction, int lastFocusPos) {
        switch (direction) {
            case View.FOCUS_DOWN: {
                if (lastFocusPos < getLayoutManager().getItemCount() - 1) {
                    scrollToPositionWithFocus(lastFocusPos + 1, true, true);
                    return getFocusedChild();
                }
                break;
            }
            case View.FOCUS_UP: {
                if (lastFocusPos > 0) {
                    Log.d(logTag, "findNexFocusLinearLayoutManager: lastFocusPos  " + lastFocusPos);
                    scrollToPositionWithFocus(lastFocusPos - 1, true, true);
                    return getFocusedChild();
                }
                break;

            }
        }
        return null;
    }

    /**
     * Hands focus to the enclosing hierarchy when a focusOut flag allows leaving in that
     * direction, and otherwise returns nextFocus unchanged. Up escapes only from the top row, down
     * escapes from any row, and the two side flags swap under right-to-left layout.
     */
    private View findNextFocusParent(int direction, View nextFocus, View focused, int lastFocusPos) {
        Log.d(logTag, "findNextFocus: parent  ");

        if (getParent() != null) {
            switch (direction) {
                case View.FOCUS_DOWN: {
                    if (focusOutEnd) {
                        return getParent().focusSearch(focused, direction);
                    }
                    break;
                }
                case View.FOCUS_UP: {
                    Log.d(logTag, "findNextFocus: throughFocusOutFront   " + focusOutFront);
                    Log.d(logTag, "findNextFocus: nextFocus  isTopEdge(lastFocusPos)   " + isTopEdge2(lastFocusPos) + "   lastFocusPos   " + lastFocusPos);
                    if (focusOutFront && isTopEdge2(lastFocusPos)) {

                        Log.d(logTag, "findNextFocus: focusUp  " + getParent().focusSearch(focused, direction));
                        return getParent().focusSearch(focused, direction);
                    }
                    break;

                }
                case View.FOCUS_RIGHT: {
                    if (reverseLayout ? focusOutSideStart : focusOutSideEnd) {
                        return getParent().focusSearch(focused, direction);
                    }
                    break;
                }
                case View.FOCUS_LEFT: {
                    if (reverseLayout ? focusOutSideEnd : focusOutSideStart) {
                        return getParent().focusSearch(focused, direction);
                    }
                    break;
                }
            }
        }
        return nextFocus;
    }

    /**
     * Computes where the down key should land in a GridLayoutManager, using the items-per-row
     * implied by the current item's span size. Example with span count 4 and every span size 1: at
     * position 5 spanSizeCount is 4 and spanIndex is 1, so nextPosition is 5+4-1+1=9; that item
     * also fits 4 per row, so the result is 5+4=9. Other layout managers, a thrown exception, or
     * nextPosition past getItemCount all give back lastFocusPos, which callers treat as no move.
     */
    private int getNextPosition(int lastFocusPos) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        try {
            if (layoutManager instanceof GridLayoutManager || layoutManager instanceof TVGridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

                //获得SpanSizeLookup对象
                GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                //获得总的列数
                int totalSpanCount = gridLayoutManager.getSpanCount();
                // Items of the current size that fit in one row; for example, span count 4 and
                // span size 2 give 2.
                int spanSizeCount = totalSpanCount / spanSizeLookup.getSpanSize(lastFocusPos);
                // Column of the current item, computed as if a row held spanSizeCount slots.
                int spanIndex = spanSizeLookup.getSpanIndex(lastFocusPos, spanSizeCount);
                Log.d(logTag, "getSpanCount: spanSizeLookUp spanCount " + spanSizeCount + "   spanIndex  " + spanIndex + "  position  " + lastFocusPos + "   totalSpanCount   " + totalSpanCount);
                int nextPosition = lastFocusPos + spanSizeCount - spanIndex + 1;
                //如果下一个ITem位置不对，使用当前计算出来的位置
                Log.d(logTag, "getNextPosition: nextPosition   " + nextPosition);


                if (nextPosition > getLayoutManager().getItemCount()) {
                    return lastFocusPos;
                }
                int nextRowSpanCount;
                //如果最后一行位置不足一行，返回下一个按焦点Item所在行数
                nextRowSpanCount = totalSpanCount / spanSizeLookup.getSpanSize(nextPosition);
                Log.d(logTag, "getNextPosition: nextRowSpanCount  " + nextRowSpanCount);

                // When the next item has the same per-row count, the same column one row down is
                // lastFocusPos + spanSizeCount; otherwise the computed nextPosition is used as is.
                if (nextRowSpanCount == spanSizeCount) {
                    return lastFocusPos + spanSizeCount;
                }

                return nextPosition;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return lastFocusPos;


    }

    /**
     * An instance created in code passes null attributes, so readAttributes falls back to its
     * defaults.
     */
    public BaseTVRecyclerView(Context context) {
        this(context, null);

    }

    @SuppressLint("WrongConstant")
    private void init(Context context, AttributeSet attrs, int defStyle) {

        initRecyclerView();
        readAttributes(context, attrs);
    }

    /**
     * Defaults: focus may leave past the first and last items, may not leave off either side, and
     * remembering focus is off.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tvRecyclerViewView);
        focusOutFront = typedArray.getBoolean(R.styleable.tvRecyclerViewView_focusOutFront, true);
        focusOutEnd = typedArray.getBoolean(R.styleable.tvRecyclerViewView_focusOutEnd, true);
        focusOutSideStart = typedArray.getBoolean(R.styleable.tvRecyclerViewView_focusOutSideStart, false);
        focusOutSideEnd = typedArray.getBoolean(R.styleable.tvRecyclerViewView_focusOutSideEnd, false);
        rememberFocus = typedArray.getBoolean(R.styleable.tvRecyclerViewView_remember_focus, false);
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        typedArray.recycle();
    }

    private void initRecyclerView() {
        // Children are offered focus first; the list itself takes focus only when no child accepts
        // it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(true);
        setHasFixedSize(true);
        // The framework calls getChildDrawingOrder only when this is enabled, so the
        // focused-child-last ordering stays off unless a caller turns it on.
        setChildrenDrawingOrderEnabled(false);


        /*
          绘制时是否超出边界
         */
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Children and anything they draw may extend outside the list bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(false);
        // With no item animator, change notifications rebind items in place without a cross-fade.
        setItemAnimator(null);
        if (getItemAnimator() != null) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);

        }

    }

    /**
     * Precondition: the layout manager is a LinearLayoutManager or a subclass such as
     * GridLayoutManager, because any other type throws ClassCastException. With no layout manager
     * this reports false.
     */
    private boolean isVertical() {
        return getLayoutManager() != null &&
                ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    /**
     * Focuses the item at an adapter position if it is bound, and does nothing if it is not.
     */
    private void requestFocusChildView(int position) {
        try {
            // A section adapter with a header layout shifts item positions by one, so the header
            // row is skipped.
            if (getAdapter() instanceof BaseSectionQuickAdapter && ((BaseSectionQuickAdapter) getAdapter()).hasHeaderLayout()) {
                position = position + 1;
            }
            View view = getLayoutManager().findViewByPosition(position);
            if (view == null) return;

            if (view.hasFocusable()) {
                view.requestFocus();
            } else {
                // If the item holds nothing focusable, the next position is tried; if that one is
                // not bound, the exception is caught and logged.
                getLayoutManager().findViewByPosition(position + 1).requestFocus();
            }

            Log.d(logTag, "requestFocusChildView: view  " + view);
        } catch (Exception e) {
            Log.d(logTag, "requestFocusChildView: e  " + e.getMessage());
            e.printStackTrace();

        }
    }

    /**
     * Same two-step move as scrollToPositionWithFocus but with an animated scroll; the view stored
     * in the message is the one bound before the animation starts.
     */
    public void smoothScrollToPositionWithFocus(int position, boolean needRequestFocus, boolean needDelay) {
        selectedPosition = position;
        smoothScrollToPosition(position);
        // Cancels any earlier queued focus request so only the latest target gets focus.
        handler.removeMessages(scrollMessageWhat);
        if (needRequestFocus) {
            // The 50 ms delay gives the scrolled rows time to be laid out before the focus
            // attempt.
            int delayMillis = needDelay ? 50 : 0;
            final Message scrollMessage = new Message();
            scrollMessage.what = scrollMessageWhat;
            scrollMessage.obj = getLayoutManager().findViewByPosition(position);
            scrollMessage.arg1 = position;
            handler.sendMessageDelayed(scrollMessage, delayMillis);
        }
    }

    /**
     * Clears any running animation on v first, so repeated calls restart the shake from the
     * beginning.
     */
    public void shakeHorizontal(View v) {
        if (shakeXAnimation == null) {
            shakeXAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake_x);
        }
        v.clearAnimation();
        v.startAnimation(shakeXAnimation);
    }

    public void shakeVertical(View v) {
        if (shakeYAnimation == null) {
            shakeYAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake_y);
        }
        v.clearAnimation();
        v.startAnimation(shakeYAnimation);
    }

    /*
    获得聚焦元素
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction) {
        Log.d(logTag, "addFocusables: focus   " + hasFocus() + "   remember_focus   " + rememberFocus);
        // With rememberFocus on, focus searches that reach this list decide whether focus should
        // enter through the remembered child.
        if (rememberFocus) {
            //记录焦点
            if (hasFocus()) {
                // While focus is inside, each focus search records the focused child for later
                // restoring.
                rememberedFocusView = getFocusedChild();
            } else if (isFocusable()) {
                // From outside, the list offers only itself, so a directional move lands on the
                // list and onRequestFocusInDescendants then picks the remembered child.
                views.add(this);
                return;
            }
        }
        super.addFocusables(views, direction);
    }

    /*
    按键分发，即按键时的首个执行方法
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The listener receives every event before it is handled, and its return value does not
        // stop dispatch.
        if (keyListener != null) {
            keyListener.onKey(getFocusedChild(), (event.getKeyCode()), event);
        }
        Log.d(logTag, "dispatchKeyEvent: event  " + event);

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down updates lastKeyCode, so scrolling follows the most recent press.
            lastKeyCode = (event.getKeyCode());
            if (event.getKeyCode() == (KeyEvent.KEYCODE_BACK)) {
                // A back listener that returns true consumes the key. backToTop always returns
                // false, so on a vertical list the jump to the top still lets the key continue to
                // super.
                if (keyBackListener != null && keyBackListener.onKeyBack()) {
                    return true;
                }
                if (isVertical() && backToTop()) {
                    return true;
                }

            }
            // A held key (repeat count above 1) that has already caused more than two scrolls
            // marks a fast scroll; on key-up all items are rebound with notifyDataSetChanged and
            // both counters reset.
            if (event.getRepeatCount() > 1 && scrollCount > 2) {
                isScrolling = true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            Log.d(logTag, "dispatchKeyEvent: mIsScrolling    " + isScrolling);

            if (isScrolling) {
                getAdapter().notifyDataSetChanged();
            }
            this.isScrolling = false;
            this.scrollCount = 0;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Scrolls instantly to position 0 and focuses it later; the result is always false, so callers
     * never treat the key as consumed.
     */
    public boolean backToTop() {
        if (backToTop) {
            scrollToPosition(0);
            // Focus is requested 200 ms later, after the jump has laid out position 0.
            requestFocusDelayed(0);
        }
        return false;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Every focus move that leaves a child of this list goes through findNextFocusView.
        View nextFocus = findNextFocusView(direction, focused);
        return nextFocus;
    }

    /**
     * Resolves a focus move in order: the visible FocusFinder result, then the grid fallback, then
     * a parent search for vertical linear lists, then the focusOut rules. Returning the focused
     * child itself keeps focus where it is.
     */
    @SuppressLint("WrongConstant")
    private View findNextFocusView(int direction, View focused) {
        View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        Log.d(logTag, "findNextFocus: nextFocus  " + nextFocus);
        // Without a layout manager or a focused child there is no position to reason from, so the
        // platform result stands.
        if (getLayoutManager() == null || getFocusedChild() == null)
            return nextFocus;
        reverseLayout = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int lastFocusPos = getLayoutManager().getPosition(getFocusedChild());

        //如果产生了2次焦点，则需要判断
        if (nextFocus != null) {
            // In right-to-left layout, a left move from the last item returns null, so focus does
            // not move.
            if (reverseLayout && direction == View.FOCUS_LEFT && lastFocusPos == getLayoutManager().getItemCount() - 1) {
                Log.d(logTag, "findNextFocus: nextFocus // 处理最后一个item,再移动焦点，移动到最近的一行item   " + nextFocus);
                return null;

            }
            // A visible platform result is used directly; an invisible one falls through to the
            // fallbacks.
            if (nextFocus.getVisibility() == VISIBLE) {
                Log.d(logTag, "findNextFocus: nextFocus  not null   " + nextFocus);
                return nextFocus;
            }

        }
        Log.d(logTag, "findNextFocus: nextFocus  " + nextFocus);
        // The position-based fallback runs only for a vertical TVGridLayoutManager.
        if (getLayoutManager() instanceof TVGridLayoutManager && ((TVGridLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL) {
            nextFocus = findNextPositionGrid(direction, lastFocusPos);
            Log.d(logTag, "findNextFocus: nextFocus  grid   " + nextFocus);


            if (nextFocus != null) {
                return nextFocus;
            }
        }
        if (getLayoutManager() instanceof TVLinearLayoutManager) {
            Log.d(logTag, "findNextFocus: rv  TVLinearLayoutManager  " + ((TVLinearLayoutManager) getLayoutManager()).getOrientation());

            // For a vertical TVLinearLayoutManager with focusOutEnd set, every direction not
            // resolved above goes to the parent's search.
            if (((TVLinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL) {
                if (focusOutEnd) {
                    return getParent().focusSearch(focused, direction);
                }
            }
        }

        // if there is no next view, send focus to the parent
        nextFocus = findNextFocusParent(direction, nextFocus, focused, lastFocusPos);


        Log.d(logTag, "findNextFocus: nextFocus  " + nextFocus + "    getFocusedChild   " + getFocusedChild());
        // With no target, the focused child is returned, so focus stays in the list instead of
        // escaping.
        if (nextFocus == null) return getFocusedChild();
        return nextFocus;
    }


    /**
     * Adapter position of the child that last received focus, as cached by requestChildFocus;
     * unlike the inherited getChildAdapterPosition(View), it takes no argument.
     */
    public int getChildAdapterPosition() {
        return childAdapterPosition;
    }

    // Different order to draw the focus after all the items will be drawn
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        Log.d(logTag, "getChildDrawingOrder: childCount  " + childCount);

        View focusChild = getFocusedChild();
        Log.d(logTag, "getChildDrawingOrder: focusView  " + focusChild);

        if (focusChild != null) {
            int focusPosition = indexOfChild(focusChild);
            if (i == childCount - 1) return focusPosition <= i ? focusPosition : i;
            if (focusPosition == i) return childCount - 1;
        }
        return i;
    }

    public int getFirstVisiblePosition() {
        // Reads the first attached child, so an empty list returns 0, the same value as position
        // 0.
        return getChildCount() == 0 ? 0 : getChildAdapterPosition(getChildAt(0));
    }

    public int getLastVisiblePosition() {
        int childCount = getChildCount();
        return childCount == 0 ? 0 : getChildAdapterPosition(getChildAt(childCount - 1));
    }

    /**
     * Returns spanCount as last set by setGridLayoutManager or setSpanCount, not an adapter
     * position.
     */
    public int getNextPosition() {
        return spanCount;
    }

    public int getSelectedItemOffsetEnd() {
        return selectedItemOffsetEnd;
    }

    public int getSelectedItemOffsetStart() {
        return selectedItemOffsetStart;
    }

    @Override
    public boolean hasFocus() {
        return super.hasFocus();
    }

    @Override
    public boolean isInTouchMode() {
        // On API 19 only, the list reports touch mode whenever it does not hold focus; other
        // versions use the platform value.
        return Build.VERSION.SDK_INT == 19 ? !hasFocus() || super.isInTouchMode() : super.isInTouchMode();
    }

    /**
     * Decides whether childPosition lies in the last row (vertical) or last column (horizontal) by
     * summing span sizes from position 0 up to and including childPosition.
     */
    public boolean isBottomEdge(int childPosition) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int totalItemCount = gridLayoutManager.getItemCount();
            int totalSpanCount = gridLayoutManager.getSpanCount();

            int childSpanCount = 0;
            for (int i = 0; i <= childPosition; i++) {
                childSpanCount += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                //获得最后一行的item总count
                int lastRowItemCount = totalItemCount % totalSpanCount;
                lastRowItemCount = lastRowItemCount == 0 ? gridLayoutManager.getSpanCount() : lastRowItemCount;
                // Example with 10 items and span count 4: the last row holds 10 % 4 = 2 items, so
                // with span size 1 position 8 sums to 9 > 8 and is bottom, while position 7 sums
                // to 8 and is not.
                if ((childSpanCount > (totalItemCount - lastRowItemCount))) {
                    return true;
                } else {
                    return false;
                }

            } else {
                // In a horizontal grid, a span sum that is an exact multiple of the span count
                // ends a column, which is the bottom edge.
                return childSpanCount % totalSpanCount == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A vertical linear list is at the bottom only on its last item; in a horizontal one
            // every item touches the bottom.
            if (isVertical()) {
                return childPosition == getLayoutManager().getItemCount() - 1;
            } else {
                return true;
            }
        }
        return false;

    }

    @Override
    public void onDetachedFromWindow() {
        // The parent detach logic runs only when a layout manager is set.
        if (getLayoutManager() != null) {
            super.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        Log.d(logTag, "addFocusables  onRequestFocusInDescendants: direction  " + rememberedFocusView);
        // A layout position of -1 means the remembered view no longer has a place in the layout,
        // so the normal search runs instead.
        if (rememberedFocusView != null && getChildLayoutPosition(rememberedFocusView) != -1) {
            smoothScrollToPosition(getChildLayoutPosition(rememberedFocusView));
            return rememberedFocusView.requestFocus(direction, previouslyFocusedRect);
        }

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    public int getFocusOffset(Rect viewFrame) {
        return 0;
    }

    /**
     * Same span-sum method as isBottomEdge. Vertical example with span count 4 and span size 1:
     * position 4 sums to 5, and 5 % 4 = 1 marks the first column; horizontally, any item whose sum
     * fits in one span count is in the first column.
     */
    public boolean isLeftEdge(int childPosition) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int totalSpanCount = gridLayoutManager.getSpanCount();

            int childSpanCount = 0;
            for (int i = 0; i <= childPosition; i++) {
                childSpanCount += spanSizeLookup.getSpanSize(i);
            }

            if (isVertical()) {
                return childSpanCount % gridLayoutManager.getSpanCount() == 1;
            } else {
                return childSpanCount <= totalSpanCount;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                return true;
            } else {
                return childPosition == 0;
            }
        }

        return false;
    }

    /**
     * Vertical example with span count 4 and span size 1: position 3 sums to 4, and 4 % 4 = 0
     * marks the last column. Horizontally it uses the last-row count rule from isBottomEdge.
     */
    public boolean isRightEdge(int childPosition) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int totalSpanCount = gridLayoutManager.getSpanCount();
            int totalItemCount = gridLayoutManager.getItemCount();

            int childSpanCount = 0;
            for (int i = 0; i <= childPosition; i++) {
                childSpanCount += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                return childSpanCount % gridLayoutManager.getSpanCount() == 0;
            } else {
                int lastRowItemCount = totalItemCount % totalSpanCount;
                lastRowItemCount = lastRowItemCount == 0 ? gridLayoutManager.getSpanCount() : lastRowItemCount;
                if ((childSpanCount > (totalItemCount - lastRowItemCount))) {
                    return true;
                } else {
                    return false;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                return true;
            } else {
                return childPosition == getLayoutManager().getItemCount() - 1;
            }
        }
        return false;
    }

    /**
     * True while the list is dragging or settling, based on scroll state only.
     */
    public boolean isScrolling() {
        return getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    // Change the selectedItemOffset size to the new focused view.
    @Override
    public void requestChildFocus(View child, View focused) {
        Log.d(logTag, "requestChildFocus: child  " + child + "  focused  " + focused + "   mLeftRightNoScroll  " + leftRightNoScroll);

        if (child != null) {
            lastChildFocused = child;
            // Free space beside the child on the scroll axis: for example, 1000 px of free height
            // and a 200 px child give 800, so both insets become 400 and the child is centred;
            // with leftRightNoScroll the whole 800 is used.
            int offset = isVertical() ? getFreeHeight() - child.getHeight() : getFreeWidth() - child.getWidth();
            selectedItemOffsetStart = leftRightNoScroll ? offset : offset / 2;
            selectedItemOffsetEnd = selectedItemOffsetStart;
        }
        super.requestChildFocus(child, focused);
        if (child != null) {
            // Read after super so the cached value belongs to the child that now holds focus; -1
            // when its adapter position is not known.
            childAdapterPosition = getChildViewHolder(child).getAdapterPosition();
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {


        int parentLeft = getPaddingLeft();
        int parentRight = getWidth() - getPaddingRight();
        int parentTop = getPaddingTop();
        int parentBottom = getHeight() - getPaddingBottom();
        int childLeft = child.getLeft() + rect.left;
        int childTop = child.getTop() + rect.top;
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();

        // Amounts by which the rectangle plus its inset passes the start edge (negative) or the
        // end edge (positive); zero when it already fits on that side.
        int offScreenLeft = Math.min(0, childLeft - parentLeft - selectedItemOffsetStart);
        int offScreenRight = Math.max(0, (childRight - parentRight) + selectedItemOffsetEnd);
        Log.d(logTag, "requestChildRectangleOnScreen: mSelectedItemOffsetStart   " + selectedItemOffsetStart);
        int offScreenTop = Math.min(0, childTop - parentTop - selectedItemOffsetStart);
        Log.d(logTag, "requestChildRectangleOnScreen: childBottom  " + childBottom + "   parentBottom  " + parentBottom + "    mSelectedItemOffsetEnd  " + selectedItemOffsetEnd);
        int offScreenBottom = Math.max(0, (childBottom - parentBottom) + selectedItemOffsetEnd);
        //是否可滚动 true可滚动

        boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
        boolean canScrollVertical = getLayoutManager().canScrollVertically();
        int dx = 0, dy = 0;

        if (canScrollHorizontal) {//横向滚动
            // In right-to-left layout, a needed scroll at the end edge wins; otherwise the larger
            // of offScreenLeft and childRight - parentRight is used.
            if (ViewCompat.getLayoutDirection(this) == RecyclerView.LAYOUT_DIRECTION_RTL) {
                dx = (offScreenRight != 0) ? offScreenRight : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                // In left-to-right layout the horizontal amount depends on the last D-pad key; for
                // any other key, such as up or down, dx stays 0.
                if (lastKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    dx = (offScreenLeft == 0) ? Math.min(childLeft - parentLeft, offScreenRight) : offScreenRight;
                } else if (lastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    dx = offScreenLeft;
                }
                Log.d(logTag, "requestChildRectangleOnScreen: childLeft - parentLeft   " + (childLeft - parentLeft) + "    offScreenLeft   " + offScreenLeft);
            }
        }
        Log.d(logTag, "requestChildRectangleOnScreen: canScrollVertical  " + canScrollVertical);

        if (canScrollVertical) {//纵向滚动
            Log.d(logTag, "requestChildRectangleOnScreen: childTop  " + childTop);
            Log.d(logTag, "requestChildRectangleOnScreen: parentTop  " + parentTop);
            Log.d(logTag, "requestChildRectangleOnScreen: offScreenBottom  " + offScreenBottom);
            Log.d(logTag, "requestChildRectangleOnScreen: offScreenTop  " + offScreenTop + "   0    " + Math.min(childTop - parentTop, offScreenBottom));

            // Example with top padding 0, free height 1000 and inset 400: a child at 700..900
            // gives offScreenTop 0 and offScreenBottom 300, so dy = min(700, 300) = 300 and the
            // child ends at 400..600, centred. With non-zero top padding the max is taken instead.
            if (parentTop != 0) {
                dy = (offScreenTop != 0) ? offScreenTop : Math.max(childTop - parentTop, offScreenBottom);
            } else {
                dy = (offScreenTop != 0) ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
            }
        }
        Log.d(logTag, "requestChildRectangleOnScreen: dy   " + dy);


        if (dx != 0 || dy != 0) {
            try {
                // With leftRightNoScroll, a left or right key scrolls only horizontally and at
                // once, without dyOffset, and does not count toward scrollCount.
                if (leftRightNoScroll && (lastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT || lastKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    Log.d(logTag, "requestChildRectangleOnScreen: scroll  dx   " + dx);
                    scrollBy(dx, 0);
                    postInvalidate();
                    return true;
                }
                // Counted for the held-key detection in dispatchKeyEvent.
                scrollCount++;
                Log.d(logTag, "requestChildRectangleOnScreen: immediate   " + immediate);

                // An immediate request jumps; otherwise the scroll eases in and out.
                if (immediate) {
                    scrollBy(dx, dy + dyOffset);
                } else {
                    Log.d(logTag, "requestChildRectangleOnScreen: dy " + (dy + dyOffset));
                    smoothScrollBy(dx, dy + dyOffset, new AccelerateDecelerateInterpolator());
                }
                postInvalidate();
                return true;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // False tells the caller that nothing scrolled, including when a scroll call threw.
        return false;
    }

    /**
     * Decides whether childPosition lies in the first row (vertical grid) or first column
     * (horizontal grid), reading the currently focused view; linear lists use position 0 or always
     * true.
     */
    public boolean isTopEdge2(int childPosition) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof TVGridLayoutManager) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int totalSpanCount = gridLayoutManager.getSpanCount();
            Log.d(logTag, "isTopEdge: findfocusParent   " + findFocus().getParent());

            // When focus sits in a TVHorizontalRecyclerView that is not a GravitySnapRecyclerView,
            // the grid never reports a top edge.
            if (findFocus().getParent() instanceof TVHorizontalRecyclerView &&
                    !(findFocus().getParent() instanceof GravitySnapRecyclerView)) { //Grid 不能越过水平/gravitySnapHelper的recyclerView
                return false;
            }
            Log.d(logTag, "isTopEdge: totalSpanCount   " + totalSpanCount + "   childPosition   " + childPosition + "  findFocus().getY()   " + findFocus().getY());
            // A focused view at top 0 inside its own parent counts as the first row.
            if (findFocus().getTop() == 0) {
                //第一行
                return true;
            }

            // 累加到当前位置的span，首个item不可聚焦时跳过
            int childSpanCount = 0;

            View firstChild = getLayoutManager().findViewByPosition(0);

            // If the item at position 0 is bound but holds nothing focusable, counting starts at
            // 1, so that item does not use up first-row span.
            for (int i = firstChild != null && !firstChild.hasFocusable() ? 1 : 0; i <= childPosition; i++) {

                childSpanCount += spanSizeLookup.getSpanSize(i);
            }

            if (isVertical()) {
                spanSizeLookup.getSpanIndex(childPosition, totalSpanCount / spanSizeLookup.getSpanSize(childPosition));
                Log.d(logTag, "isTopEdge: childScanCount   " + childSpanCount + "  totalSpanCount  " + totalSpanCount);

                // With span count 4 and span size 1, positions 0 to 3 sum to 1..4 and count as
                // top; position 4 sums to 5 and is not top.
                if (childSpanCount <= totalSpanCount) {
                    return true;
                }
            } else {
                // Horizontally, a span sum leaving remainder 1 marks the first row of a column.
                return childSpanCount % totalSpanCount == 1;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                return childPosition == 0;
            } else {
                return true;
            }
        }

        return false;
    }

    public void setBackToTop(boolean b) {
        backToTop = b;
    }

    /**
     * Extra vertical distance added to each regular scroll, so the focused item settles that many
     * pixels away from its computed spot.
     */
    public void setDyOffset(int dyOffset) {

        this.dyOffset = dyOffset;
    }

    /**
     * Replaces the layout manager with a TVGridLayoutManager of the given span count and records
     * the span count for getNextPosition().
     */
    public void setGridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
        setLayoutManager(new TVGridLayoutManager(this, spanCount));

    }

    public void setKeyBackListener(OnKeyBackListener listener) {
        keyBackListener = listener;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    public void setLeftRightNoScroll(boolean b) {
        leftRightNoScroll = b;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        keyListener = l;
    }

    public void setRemember_focus(boolean b) {
        rememberFocus = b;
    }

    public void setSelectedItemAtCentered(boolean scrollToCenter) {
        selectedItemAtCentered = scrollToCenter;
    }

    /**
     * Scrolls to position and focuses it, falling back to a layout listener when the item is not
     * bound yet.
     */
    public void setSelectedPosition(final int position) {
        Log.d(logTag, "setSelectedPosition: pos  " + position);

        smoothScrollToPosition(position);
        scrollToPositionWithFocus(position, true, false);
        try {
            // If the row is not bound yet, a one-shot global layout listener focuses it after the
            // next layout pass and removes itself whether or not the view was found.
            if (getLayoutManager().findViewByPosition(position) == null) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View view = getLayoutManager().findViewByPosition(position);
                        if (view != null) {
                            view.requestFocus();
                            if (rememberFocus) {
                                rememberedFocusView = view;
                            }
                            requestLayout();
                        }

                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

            selectedPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setSelectedRowListener(OnRowSelectedListener listener) {
        rowListener = listener;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;

    }

    @Override
    public void stopScroll() {
        super.stopScroll();
        Log.d(logTag, "stopScroll: currentFocus  " + getFocusedChild());

    }

    private void reserved() {

    }

    @Override
    public int getBaseline() {
        return -1;
    }

    public boolean isLastItemVisible() {
        // Precondition: a GridLayoutManager. True when at least one child is attached and the last
        // adapter position is among the visible ones.
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        // 获取最后一个可见的itemPosition
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // 通过这两个属性的判断来决定是否到了底部
        return (itemCount > 0 && lastItemPosition == totalItemCount - 1);

    }

    /**
     * Focuses the item at position 200 ms later on the view's thread, through
     * requestFocusChildView, which adjusts for a section header and unfocusable items.
     */
    public void requestFocusDelayed(final int position) {

        postDelayed(() -> requestFocusChildView(position), 200);
    }

    /**
     * Return true from onKeyBack to consume the back key before the list's own back handling.
     */
    public interface OnKeyBackListener {
        boolean onKeyBack();
    }

    public interface OnRowSelectedListener {
        void onRowSelected(int row, int column);
    }

    public void setFocusFlags(boolean enableLeft, boolean enableRight, boolean enableUp, boolean enableDown) {
        this.enableLeft = enableLeft;
        this.enableRight = enableRight;
        this.enableUp = enableUp;
        this.enableDown = enableDown;
    }

    /**
     * Jumps to position at once; when requestFocus is set, the handler focuses the item after 0 or
     * 50 ms.
     */
    public void scrollToPositionWithFocus(int position, boolean requestFocus, boolean needDelay) {
        selectedPosition = position;
        scrollToPosition(position);
        handler.removeMessages(scrollMessageWhat);
        if (requestFocus) {
            int delayMillis = needDelay ? 50 : 0;
            final Message scrollMessage = new Message();
            scrollMessage.what = scrollMessageWhat;
            scrollMessage.arg1 = position;
            // Captured before the scroll is laid out; null when the position is not bound yet, in
            // which case the handler looks it up again after scrolling.
            scrollMessage.obj = getLayoutManager().findViewByPosition(position);
            Log.d(logTag, "setScrollingSelectPosition: position  " + position);
            Log.d(logTag, "setScrollingSelectPosition: " + getLayoutManager().findViewByPosition(position));
            handler.sendMessageDelayed(scrollMessage, delayMillis);
        }
    }

    /**
     * Sets fixed insets; they last only until the next requestChildFocus recomputes them.
     */
    public void setSelectedItemOffsets(int start, int end) {
        setSelectedItemAtCentered(false);
        selectedItemOffsetStart = start;
        selectedItemOffsetEnd = end;
    }

    public BaseTVRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * defStyle goes to the platform constructor; styled attributes are read afterwards in init.
     */
    public BaseTVRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);

    }


}
