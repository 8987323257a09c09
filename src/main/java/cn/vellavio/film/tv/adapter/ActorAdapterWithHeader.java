/*
 * Shows a sectioned list of actors: header entries show an HTML-formatted title, and entries of
 * type -100 show an actor card. Each card loads the avatar, sets the name and forwards focus
 * changes on its root to the image container's listener. When a card gains focus, it also posts a
 * MessageEvent with code 301 and the avatar URL on the default EventBus, so subscribers elsewhere
 * can react to the focused actor.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.ActorItemEntity;
import cn.vellavio.film.tv.model.MessageEvent;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.binding.ItemActorBinding;

import common.ImageLoader;

public class ActorAdapterWithHeader extends BaseSectionQuickAdapter<ActorItemEntity, BaseViewHolder> {

    public ActorAdapterWithHeader(Context context) {
        super(R.layout.item_title, new ArrayList<>());
        // Type -100 is the only non-header type given a layout, and convert checks the same value,
        // so the two must change together.
        addItemType(-100, R.layout.item_actor);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ActorItemEntity item) {
        if (item.getItemType() == -100) {
            BaseTVRecyclerView mRecyclerView = (BaseTVRecyclerView) getRecyclerView();
            ItemActorBinding binding = ItemActorBinding.bind(helper.getView(R.id.ll_item_actor));
            if (binding == null) return;
            // The URL is captured once so the image load and the focus event use the same value.
            String url = item.getActorBean().getAvatar();
            ImageLoader.loadUrlImage(binding.backgroundImage, url);
            binding.imageContainer.reserved();
            binding.titleView.setText(item.getActorBean().getName());
            View.OnFocusChangeListener onFocusChangeListener = binding.imageContainer.getOnFocusChangeListener();
            binding.getRoot().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    onFocusChangeListener.onFocusChange(view, b);
                    // The event goes out only on gaining focus, after the container's listener has
                    // run; losing focus posts nothing.
                    if (b)
                        EventBus.getDefault().post(new MessageEvent<String>(301, url));
                }
            });
        }
    }

    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull ActorItemEntity item) {
        try {
            // An empty title leaves the view's earlier text in place; any exception, such as a
            // null title, is printed and swallowed so binding carries on.
            if (!item.getTitle().isEmpty())
                helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
