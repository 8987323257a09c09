package cn.gc.tvlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import focus.FocusHighlight;

/**
 * Quick adapter whose items are view bindings: subclasses inflate the binding and fill it.
 * isScroll tells a bind that happens during a fast D-pad scroll, so heavy work can wait.
 */
public abstract class TVBaseQuickAdapter<T, VB extends ViewBinding> extends BaseQuickAdapter<T, VBBaseViewHolder<VB>> {
    public String TAG = getClass().getSimpleName();
    protected boolean isScroll;
    private int zoomIndex;

    public TVBaseQuickAdapter() {
        this(null);
    }

    public TVBaseQuickAdapter(List<T> data) {
        super(0, data == null ? new ArrayList<>() : data);
    }

    public abstract VB getBindingView(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindViewHolder(VB binding, T item, int position, VBBaseViewHolder<VB> holder);

    /**
     * Item roots are zoomed on focus with the given FocusHighlight zoom index, after their own
     * focus handling.
     */
    public void setZoomIndex(int zoomIndex) {
        this.zoomIndex = zoomIndex;
    }

    @NonNull
    @Override
    protected VBBaseViewHolder<VB> onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        VBBaseViewHolder<VB> holder = new VBBaseViewHolder<>(getBindingView(LayoutInflater.from(parent.getContext()), parent));
        if (zoomIndex > 0) {
            View root = holder.itemView;
            View.OnFocusChangeListener own = root.getOnFocusChangeListener();
            FocusHighlight.FocusHandler zoom = new FocusHighlight.FocusHandler(zoomIndex, false);
            root.setOnFocusChangeListener((v, hasFocus) -> {
                if (own != null) {
                    own.onFocusChange(v, hasFocus);
                }
                zoom.onFocusChange(v, hasFocus);
            });
        }
        return holder;
    }

    @Override
    protected void convert(@NonNull VBBaseViewHolder<VB> holder, T item) {
        if (getRecyclerViewOrNull() instanceof BaseTVRecyclerView) {
            isScroll = ((BaseTVRecyclerView) getRecyclerViewOrNull()).isScrolling;
        }
        bindViewHolder(holder.binding, item, holder.getLayoutPosition() - getHeaderLayoutCount(), holder);
    }
}
