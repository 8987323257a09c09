/*
 * Builds the search result list from three entity types: type 0 is a text header, type 1 a header
 * with a horizontal actor row, and type 2 a video grid cell. convert dispatches on the type.
 * entity.data holds a list of ActorBean for type 1 and a VideoBean for type 2. Video cells use
 * VideoItemVerticalData for both drawing and focus handling and are not bound while the list is
 * scrolling.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.SearchResultItemEntity;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.List;

import app.binding.ItemSearchItemBinding;

/**
 * 搜索结果适配器
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultItemEntity, BaseViewHolder> {

    public SearchResultAdapter(Context context) {
        super();
        // Types 0 and 1 share one layout; type 1 fills its nested recycler view as well.
        addItemType(0, R.layout.item_search_item);
        addItemType(1, R.layout.item_search_item);
        addItemType(2, R.layout.item_type_grid_video_layout);
        videoItemVerticalData = new VideoItemVerticalData(context);
    }


    private VideoItemVerticalData videoItemVerticalData;

    @Override
    public boolean isFixedViewType(int type) {
        // Both header types count as fixed types to the base adapter, while video cells do not.
        return type == 0 || 1 == type;
    }

    private View.OnFocusChangeListener onFocusChangeListener;


    /**
     * Each bind creates a fresh ActorAdapter and horizontal TV layout manager for the nested list
     * and hands it the entity's actor list. Clicking an actor opens ActorDetailActivity with the
     * actor id in the "id" extra.
     */
    public void loadActor(BaseViewHolder helper, SearchResultItemEntity entity) {
        //初始化演员
        ItemSearchItemBinding binding = ItemSearchItemBinding.bind(helper.getView(R.id.itemTopLayout));

        BaseQuickAdapter adapter = new ActorAdapter();
        binding.recyclerView.setLayoutManager(new TVLinearLayoutManager(binding.recyclerView, RecyclerView.HORIZONTAL));
        binding.recyclerView.setAdapter(adapter);
        List<ActorBean> list = (List<ActorBean>) entity.data;
        adapter.setOnItemClickListener((adapter1, view1, position1) -> {
            // The type check holds whenever convert is the caller, since only type 1 reaches this
            // method; any failure, such as a bad cast or index, is printed and the click is
            // dropped.
            try {
                if (entity.getItemType() == 1) {
                    ActorBean actorBean = list.get(position1);
                    Intent intent = new Intent(getContext(), ActorDetailActivity.class);
                    intent.putExtra("id", actorBean.getId());
                    getContext().startActivity(intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        adapter.setNewInstance(list);

    }

    public void loadHeader(BaseViewHolder helper, SearchResultItemEntity entity) {
        ItemSearchItemBinding binding = ItemSearchItemBinding.bind(helper.getView(R.id.itemTopLayout));

        TextView text1 = helper.findView(R.id.text1);
        TextView text2 = helper.findView(R.id.text2);
        // The header container takes no focus, so D-pad moves skip it.
        binding.container.setFocusable(false);
        binding.container.setFocusableInTouchMode(false);

        text1.setText(entity.prifix);
        text2.setText(entity.content);

    }

    public void loadVideo(BaseViewHolder helper, SearchResultItemEntity entity) {
        // While a BaseTVRecyclerView is scrolling, the cell keeps whatever it last showed instead
        // of being rebound.
        if (getRecyclerView() instanceof BaseTVRecyclerView && ((BaseTVRecyclerView) getRecyclerView()).isScrolling) {
            return;
        }
        videoItemVerticalData.setVideoData((VideoBean) entity.data, helper, true);
        // The cover of the same VideoBean is handed to the focus listener that
        // VideoItemVerticalData sets on the cell.
        videoItemVerticalData.setFocusChangeListener(((VideoBean) entity.data).cover, helper);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchResultItemEntity entity) {
        int type = entity.getItemType();
        // Any type other than 0, 1 or 2 binds nothing.
        switch (type) {
            case 0: {
                //header
                loadHeader(helper, entity);
                break;
            }
            case 1: {
                loadHeader(helper, entity);
                loadActor(helper, entity);
                break;
            }
            case 2: {
                //视频
                loadVideo(helper, entity);
                break;
            }
        }


    }
}
