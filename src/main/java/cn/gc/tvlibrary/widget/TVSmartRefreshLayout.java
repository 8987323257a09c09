package cn.gc.tvlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TVSmartRefreshLayout extends SmartRefreshLayout {

    public boolean noMoreDataFlag;

    public TVSmartRefreshLayout(Context context) {
        super(context);
    }

    public TVSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the inherited g6 field, which is separate from the noMoreDataFlag returned by
     * isNoMoreDataFlag.
     */
    public boolean getNoMoreData() {
        return g6;
    }

    /**
     * Clears noMoreDataFlag before delegating to the inherited e().
     */
    @Override
    public SmartRefreshLayout e() {
        noMoreDataFlag = false;
        return super.e();
    }

    public boolean isNoMoreDataFlag() {
        return noMoreDataFlag;
    }
}
