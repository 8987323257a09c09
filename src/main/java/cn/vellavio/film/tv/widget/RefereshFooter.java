package cn.vellavio.film.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.vellavio.film.tv.R;

import androidx.annotation.NonNull;


import xb.Controller;
import xb.Footer;
import xb.Refresher;

import yb.State;
import yb.Style;

@SuppressLint("RestrictedApi")
public class RefereshFooter implements Footer {
    private Context context;

    public RefereshFooter(Context context) {
        this.context = context;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        // Every call inflates a new footer and registers a new listener on it. Keep the returned
        // view rather than calling again.
        View inflate = LayoutInflater.from(context).inflate(R.layout.load_more, null);
        // This listener is never removed and runs on every layout pass. Whenever the footer is not
        // visible, it clears any animation on the loading view.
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
    public Style getSpinnerStyle() {
        return null;
    }

    @Override
    public void onMoving(float percent, int offset, int height) {

    }

    @Override
    public int onFinish(@NonNull Refresher refreshLayout, boolean success) {
        System.out.println("refreshLayout = RefereshFooter.onFinish");
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull Refresher refreshLayout, @NonNull State oldState, @NonNull State newState) {
        System.out.println("refreshLayout = " + refreshLayout + ", oldState = " + oldState + ", newState = " + newState);
    }

    @Override
    public void onHorizontalDrag(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public void onInitialized(@NonNull Refresher refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull Refresher refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull Controller kernel, int height, int maxDragHeight) {

    }

}
