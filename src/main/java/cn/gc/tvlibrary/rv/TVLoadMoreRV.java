/*
 * Connects D-pad navigation in a list to paging through a TVSmartRefreshLayout. A DOWN press with
 * the last item visible, or the end-side horizontal key at an edge item, asks the listener for the
 * next page. The refresh layout's noMoreDataFlag is set before that request and stops later
 * presses from asking again. UP at the top edge and BACK send focus to an optional tab view and
 * report reaching the top. setRefresh must be called before any paging happens, since every paging
 * path checks refreshLayout for null.
 */
package cn.gc.tvlibrary.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TVLoadMoreRV extends BaseTVRecyclerView {
    private static final String logTag2 = "TVLoadMoreRV";
    /**
     * Receives focus when UP is pressed at the top edge and when backToTop runs.
     */
    private View tabView;
    private LoadMoreListener loadMoreListener;
    private TVSmartRefreshLayout refreshLayout;

    public TVLoadMoreRV(Context context) {
        this(context, null);
    }

    public TVLoadMoreRV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVLoadMoreRV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Registered through setRefresh as the refresh layout's own load-more callback, so onLoadMore
     * can also arrive from the refresh layout and not only from key presses.
     */
    private void initView() {
    }

    private void onRefreshStarted(RefreshLayout refreshLayout) {
        if (null != loadMoreListener) {
            loadMoreListener.onLoadMore();
        }
    }

    //尝试是否需要触发加载下一页
    private void tryLoadMore() {
        // Needs both a listener and a refresh layout, and does nothing if either is missing. The
        // flag is set before onLoadMore, so while it stays set, later presses skip this branch and
        // the listener is asked once.
        if (loadMoreListener != null && refreshLayout != null) {
            if (refreshLayout.getNoMoreData()) {
                loadMoreListener.onNoMoreData();
            } else {
                if (!refreshLayout.noMoreDataFlag) {
                    refreshLayout.noMoreDataFlag = true;
                    loadMoreListener.onLoadMore();
                    refreshLayout.autoLoadMore(0, 1000, 0.0F, true);
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When nothing inside this view has focus, none of the paging or edge handling applies.
        if (findFocus() == null) {
            return super.dispatchKeyEvent(event);
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (isLastItemVisible()) {
                            if (refreshLayout != null && !refreshLayout.getNoMoreData()) {
                                tryLoadMore();
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // UP ends a pending load-more while noMoreDataFlag is set, then checks
                        // whether focus should leave for the tab view.
                        if (refreshLayout != null && refreshLayout.noMoreDataFlag) {
                            refreshLayout.finishLoadMore();
                        }
                        if (findFocus() != null) {
                            try {
                                int nowPos = getChildAdapterPosition(findFocus());
                                // Returning true consumes UP, so the list does not also move
                                // focus; without a tab view the event falls through to the default
                                // dispatch.
                                if (isTopEdge2(nowPos)) {
                                    if (tabView != null) {
                                        tabView.requestFocus();
                                        if (null != loadMoreListener) {
                                            loadMoreListener.onScrolledToTop();
                                        }
                                        return true;
                                    }
                                }
                            } catch (Exception e) {
                                Log.d(logTag2, "dispatchKeyEvent: e  " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                        break;

                    case KeyEvent.KEYCODE_BACK:
                        // BACK is consumed only when backToTop returns true.
                        if (backToTop()) {
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // With reverseLayout the far end is reached with LEFT, otherwise with
                        // RIGHT. The opposite key calls finishLoadMore() on the refresh layout.
                        if (reverseLayout) {  //到最左边时
                            if (isLastItemVisible()) {
                                if (isLeftEdge(getChildAdapterPosition(findFocus()))) {
                                    if (refreshLayout != null && !refreshLayout.getNoMoreData()) {
                                        tryLoadMore();
                                    }
                                }
                            }
                        }

                        if (!reverseLayout) {
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (!reverseLayout) {
                            if (isLastItemVisible()) {
                                // Both horizontal keys test isLeftEdge on the focused position,
                                // whichever side the layout starts from.
                                if (isLeftEdge(getChildAdapterPosition(findFocus()))) {
                                    if (refreshLayout != null && !refreshLayout.getNoMoreData()) {
                                        tryLoadMore();
                                    }
                                }
                            }
                        }

                        if (reverseLayout) {
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean backToTop() {
        Log.d(logTag2, "backToTop: refreshLayout    " + refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        scrollToPosition(0);
        if (null != loadMoreListener) {
            loadMoreListener.onScrolledToTop();
        }
        if (null != tabView) {
            tabView.requestFocus();
        } else {
            try {
                LayoutManager layout = getLayoutManager();
                // A layout manager that is not a GridLayoutManager counts as having one span, so
                // only position 0 counts as the first row.
                int spanCount = layout instanceof GridLayoutManager
                        ? ((GridLayoutManager) layout).getSpanCount() : 1;
                View focusedChild = getFocusedChild();
                // Returns false when the focused item is already in the first row, so BACK is not
                // consumed. Example: with 4 spans and focus on position 2, 2 < 4 gives false.
                if (layout != null && focusedChild != null
                        && layout.getPosition(focusedChild) < spanCount) {
                    return false;
                }
            } catch (Exception e) {

            }
            Log.d(logTag2, "backToTop: b  " + ((BaseQuickAdapter) this.getAdapter())
                    .hasHeaderLayout());
            requestFocusDelayed(0);
        }
        return true;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * refresh must not be null. onRefreshStarted is handed to its setOnLoadMoreListener().
     */
    public void setRefresh(TVSmartRefreshLayout refresh) {
        this.refreshLayout = refresh;
        refresh.setOnLoadMoreListener(this::onRefreshStarted);
    }

    public void setTabView(View tabView) {
        this.tabView = tabView;
    }

    /**
     * onLoadMore is called both from key-triggered paging and from the refresh layout's load-more
     * callback set in setRefresh.
     */
    public interface LoadMoreListener {
        void onLoadMore(); //加载下一页

        void onNoMoreData();  //无更多数据

        void onScrolledToTop();  //滚到列表最顶部了
    }

}
