package cn.gc.tvlibrary.adapter;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Holder of one list item that keeps the item's view binding beside BaseViewHolder's view lookups.
 */
public class VBBaseViewHolder<VB extends ViewBinding> extends BaseViewHolder {
    public final VB binding;

    public VBBaseViewHolder(VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
