/*
 * Binds each ActorBean to an inflated ItemActorBinding row: the avatar URL is loaded into the
 * background image, the name is shown, and focus changes on the row's root view are passed on to
 * the listener the image container already held.
 */
package cn.vellavio.film.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.vellavio.film.tv.bean.ActorBean;

import java.util.List;

import app.binding.ItemActorBinding;

import common.ImageLoader;

import callback.FocusChangeListener;

public class ActorAdapter extends TVBaseQuickAdapter<ActorBean, ItemActorBinding> {

    public ActorAdapter(List<ActorBean> data) {
        super(data);
    }

    public ActorAdapter() {
        super();
    }

    @Override
    public ItemActorBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
        return ItemActorBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bindViewHolder(ItemActorBinding binding, ActorBean item, int position, VBBaseViewHolder<ItemActorBinding> holder) {
        ImageLoader.loadUrlImage(binding.backgroundImage, item.getAvatar());
        binding.titleView.setText(item.getName());
        // The container's listener is read before the root gets its own, so focus gained or lost
        // by the whole row reaches the container's handler, with the root view as its argument.
        View.OnFocusChangeListener onFocusChangeListener = binding.imageContainer.getOnFocusChangeListener();
        binding.imageContainer.reserved();
        binding.getRoot().setOnFocusChangeListener((FocusChangeListener) (v, hasFocus) ->
                onFocusChangeListener.onFocusChange(v,hasFocus));
    }

}
