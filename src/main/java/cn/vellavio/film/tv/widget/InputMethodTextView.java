/*
 * Adds edge feedback to D-pad navigation for a text view. Keys that normal dispatch leaves
 * unconsumed go to handleKeyEvent, which maps each arrow press to a focus direction for moveFocus.
 * moveFocus searches the parent for the next focusable view. When that search hits a list or pager
 * sideways, or finds nothing downward or rightward, it shakes the focused view and consumes the
 * key instead of moving. The two shake animations are loaded on first use and kept in fields for
 * reuse.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.vellavio.film.tv.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description 输入法相关TextView的焦点移动处理
 */
@SuppressLint("AppCompatCustomView")
public class InputMethodTextView extends TVTextView{
    private static final String TAG3 = "UyTextView";
    private Animation shakeAnimX, shakeAnimY;
    public InputMethodTextView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * 移动焦点
     *  找不到可移动的焦点时，让当前焦点View抖动提示
     */
    public boolean moveFocus(int direction) {
        // findFocus gives this view itself when it holds focus, or a focused descendant; null
        // means nothing here is focused.
        View mCurView = findFocus();
        // The search is limited to the direct parent, which must be a ViewGroup for this cast to
        // succeed.
        View mNextView = FocusFinder.getInstance().findNextFocus((ViewGroup) getParent(), mCurView, direction);
        // A found view other than the current one falls through to return false, so the framework
        // performs the move itself.
        if(mNextView == null || mNextView == mCurView){
            if(mNextView == null){
                // Nothing was found in the parent, so focusSearch asks further up the hierarchy;
                // when the finder returned the current view, this wider search is skipped.
                mNextView = getParent().focusSearch(mCurView, direction);
            }
            if(mNextView != null){
                /**
                 * 下一个焦点是列表或ViewPager时不允许左右切换
                 */
                if(mNextView.getClass().getSimpleName().equals("LoadMoreVerticalGridView") || mNextView.getClass().getSimpleName().equals("NoScrollViewPager")){
                    if(direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT){
                        if(mCurView != null){
                            if(shakeAnimX == null){
                                shakeAnimX = AnimationUtils.loadAnimation(mNextView.getContext(), R.anim.host_shake_x);
                            }
                            mCurView.clearAnimation();
                            mCurView.startAnimation(shakeAnimX);
                        }
                        return true;
                    }
                }
            }else{
                // Reached only when no next view exists anywhere; up and left return false here,
                // leaving the key to other handlers.
                try {
                    if(direction == View.FOCUS_DOWN){
                        if(mCurView == null){
                            return true;
                        }
                        if(shakeAnimY == null){
                            // The context comes from the focused view's parent, which must itself
                            // be a View for this cast.
                            shakeAnimY = AnimationUtils.loadAnimation((( View ) mCurView.getParent()).getContext(), R.anim.host_shake_y);
                        }
                        // Calling clearAnimation first makes a repeated press restart the shake
                        // from its beginning.
                        mCurView.clearAnimation();
                        mCurView.startAnimation(shakeAnimY);
                        return true;

                    }else if(direction == View.FOCUS_RIGHT){
                        if(mCurView != null){
                            if(shakeAnimX == null){
                                shakeAnimX = AnimationUtils.loadAnimation((( View ) mCurView.getParent()).getContext(), R.anim.host_shake_x);
                            }
                            mCurView.clearAnimation();
                            mCurView.startAnimation(shakeAnimX);
                        }
                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 按键事件处理
     */
    public boolean handleKeyEvent(@NonNull KeyEvent keyEvent) {
        boolean handled = false;

        // Only the press of an arrow key calls moveFocus; the release is left to normal handling.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                handled = moveFocus(View.FOCUS_UP);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                handled = moveFocus(View.FOCUS_DOWN);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                handled = moveFocus(View.FOCUS_LEFT);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                handled = moveFocus(View.FOCUS_RIGHT);
                break;
        }
        return handled;
    }

    /**
     * The normal dispatch runs first; the shake logic sees only keys it left unconsumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event) || handleKeyEvent(event);
    }

    public InputMethodTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputMethodTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }

}
