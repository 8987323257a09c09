package cn.gc.tvlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TVSmartRefreshLayout extends SmartRefreshLayout {

    public boolean noMoreDataFlag;

    public TVSmartRefreshLayout(Context context) {
        super(context);
    }

    public TVSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /**
     * Reads the inherited mFooterNoMoreData field, which is separate from the noMoreDataFlag returned by
     * isNoMoreDataFlag.
     */
    public boolean getNoMoreData() {
        return mFooterNoMoreData;
    }

    /**
     * Clears noMoreDataFlag before delegating to the inherited finishLoadMore().
     */
    @Override
    public RefreshLayout finishLoadMore() {
        noMoreDataFlag = false;
        return super.finishLoadMore();
    }

    public boolean isNoMoreDataFlag() {
        return noMoreDataFlag;
    }
}
