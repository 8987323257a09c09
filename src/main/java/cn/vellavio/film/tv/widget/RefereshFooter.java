/*
 * Supplies a load-more footer for the SmartRefreshLayout library by inflating the load_more layout
 * once and handing it to the refresh layout as a footer that moves with the content. A global
 * layout listener on that view stops the loading indicator's animation whenever the footer is not
 * visible. Most of the other callbacks are empty or return fixed values. Finish and state changes
 * are only printed to standard output.
 */
package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.vellavio.film.tv.R;

import androidx.annotation.NonNull;


import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class RefereshFooter implements RefreshFooter {
    /**
     * Used only to inflate the footer in getView.
     */
    private Context context;
    private View footerView;

    public RefereshFooter(Context context) {
        this.context = context;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        // The refresh layout asks for the view on every measure and layout pass, so it is
        // inflated once and the same view is returned afterwards.
        if (footerView != null) {
            return footerView;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.load_more, null);
        footerView = inflate;
        // Runs after every layout pass of the tree, so a visibility change made elsewhere is
        // noticed on the next pass; nothing here removes the listener.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                System.out.println("RefereshFooter.onGlobalLayout" +
                        "       " + inflate.getVisibility());
                if (inflate.getVisibility() != View.VISIBLE) {
                    inflate.findViewById(R.id.loading).clearAnimation();
                }
            }
        });
        return inflate;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content while it is pulled up.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        System.out.println("refreshLayout = RefereshFooter.onFinish");
        // Zero gives the layout no extra time to show the finished state before it closes the
        // footer.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        System.out.println("refreshLayout = " + refreshLayout + ", oldState = " + oldState + ", newState = " + newState);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // False reports that this footer has no separate no-more-data display.
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // False means this footer does not open itself.
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

}
