/*
 * Builds the same sectioned actor list as the square-card variant, but with a rectangular 80 card
 * layout and a header layout without content. Cards of type -100 show the avatar and the name in
 * nameText. Focus on the card root is forwarded to the image layout's listener, and gaining focus
 * posts a MessageEvent with code 301 and the avatar URL on the default EventBus. Unlike the square
 * variant, no reserved() call is made on the image view.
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

import app.binding.ActorRectangle80Binding;

import common.ImageLoader;

public class ActorRectangleAdapterWithHeader extends BaseSectionQuickAdapter<ActorItemEntity, BaseViewHolder> {

    public ActorRectangleAdapterWithHeader(Context context) {
        super(R.layout.header_speech_no_content, new ArrayList<>());
        // Only -100 maps to a card layout; convert relies on that same value to pick the card
        // branch.
        addItemType(-100, R.layout.item_actor_rectangle80);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ActorItemEntity item) {
        if (item.getItemType() == -100) {
            BaseTVRecyclerView mRecyclerView = (BaseTVRecyclerView) getRecyclerView();
            ActorRectangle80Binding binding = ActorRectangle80Binding.bind(helper.getView(R.id.ll_item_actor));
            if (binding == null) return;
            String url = item.getActorBean().getAvatar();
            ImageLoader.loadUrlImage(binding.backgroundImage, url);
            binding.nameText.setText(item.getActorBean().getName());
            // The image layout's own listener is fetched before the root is given a new one, so
            // that listener keeps running when the row as a whole gains or loses focus.
            View.OnFocusChangeListener onFocusChangeListener = binding.imageLayout.getOnFocusChangeListener();
            binding.getRoot().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    onFocusChangeListener.onFocusChange(view, b);
                    if (b)
                        EventBus.getDefault().post(new MessageEvent<String>(301, url));
                }
            });
        }
    }

    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull ActorItemEntity item) {
        try {
            // Titles go through Html.fromHtml; a null title throws, and the exception is only
            // printed, leaving the header text unchanged.
            if (!item.getTitle().isEmpty())
                helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
