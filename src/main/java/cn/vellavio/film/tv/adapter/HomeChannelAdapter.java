/*
 * Binds the channel home page as a section list: the section header layout holds five tiles that
 * each open ChannelDetailActivity, and numbered item types map to titles, horizontal strips and
 * other row layouts. Three header tiles receive the view given to setTabView. The header root's
 * key listener reports D-pad up and down to the HomeCallback as showTitle and hideTitle actions.
 * Types 4 and 5 build a fresh horizontal strip of VideoBeans on each bind, types 1 and 6 set a
 * title, and types 2, 3 and 7 show their layout unchanged. convertHeader reads tabView and passes
 * it on when binding, so setTabView has to come before the header is bound.
 */
package cn.vellavio.film.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.HomeChannelItemEntity;
import cn.vellavio.film.tv.ui.channel.ChannelDetailActivity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import app.binding.HeaderHomeChannelBinding;
import app.binding.HomeChannelHorizontal4Binding;
import app.binding.TimeItemBinding;

import callback.HomeCallback;

public class HomeChannelAdapter extends BaseSectionQuickAdapter<HomeChannelItemEntity, BaseViewHolder> {
    private final Context context;
    /**
     * Null until setInteraction is called; until then the header's key listener reports nothing.
     */
    private HomeCallback interaction;
    /**
     * Passed to the focus views of the right-top, center and left-top header tiles.
     */
    private View tabView;

    /**
     * Header rows use header_home_channel and the list starts empty; types 4 and 5 share
     * item_scroll_vertical and differ only in the cell binding set up in convert.
     */
    public HomeChannelAdapter(Context context) {
        super(R.layout.header_home_channel, new ArrayList<>());
        this.context = context;
        addItemType(1, R.layout.item_title);
        addItemType(2, R.layout.item_home_channel_horizontal2_layout);
        addItemType(3, R.layout.item_home_channel_horizontal3_layout);
        addItemType(4, R.layout.item_scroll_vertical);
        addItemType(5, R.layout.item_scroll_vertical);
        addItemType(6, R.layout.item_home_channel_horizontal6_layout);
        addItemType(7, R.layout.item_home_channel_adv_image);
    }

    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull HomeChannelItemEntity item) {
        // Wraps the header's ll_header_channel view in its generated binding on each header bind.
        HeaderHomeChannelBinding binding = HeaderHomeChannelBinding.bind(helper.getView(R.id.ll_header_channel));
        System.out.println("b       ------              " + binding.includeCenter);
        binding.includeRightTop.focusView.setTabView(tabView);
        binding.includeCenter.focusView.setTabView(tabView);
        binding.includeLeftTop.focusView.setTabView(tabView);
        //事件设置
        binding.includeCenter.getRoot().setOnClickListener(v -> startActivity());
        binding.includeRightTop.getRoot().setOnClickListener(v -> startActivity());
        binding.includeRightBottom.getRoot().setOnClickListener(v -> startActivity());
        binding.includeLeftTop.getRoot().setOnClickListener(v -> startActivity());
        binding.includeLeftBottom.getRoot().setOnClickListener(v -> startActivity());
        // Up is reported on key release and Down on key press; returning false lets the key
        // continue to normal focus movement.
        binding.rootView.setOnKeyListener((v, keyCode, event) -> {
            System.out.println(" onKey: event    " + event);
            if (interaction != null) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    interaction.onAction("showTitle", false);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    interaction.onAction("hideTitle", false);
                }
            }
            return false;
        });
    }

    /**
     * Types 2, 3 and 7 have no branch here, so those rows show their layout as inflated.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeChannelItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case 4:
                setScrollData(item.getVideBean(), helper);
                break;
            case 5:
                setScrollWithTimeData(item.getVideBean(), helper);
                break;
            case 6:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
        }
    }

    /**
     * A new layout manager and adapter are set on every bind, replacing whatever the reused row
     * held.
     */
    private void setScrollData(List<VideoBean> videoBean, BaseViewHolder helper) {
        TVHorizontalRecyclerView tvHorizontalRecyclerView = helper.getView(R.id.rv_scroll);
        tvHorizontalRecyclerView.setLayoutManager(new TVLinearLayoutManager(tvHorizontalRecyclerView));

        TVBaseQuickAdapter tvBaseQuickAdapter = new TVBaseQuickAdapter<VideoBean, HomeChannelHorizontal4Binding>(videoBean) {
            @Override
            public HomeChannelHorizontal4Binding getBindingView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                // Sets the parent's layout width to the full screen width before inflating each
                // cell.
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                viewGroup.setLayoutParams(layoutParams);
                return HomeChannelHorizontal4Binding.inflate(layoutInflater, viewGroup, false);
            }

            @Override
            public void bindViewHolder(HomeChannelHorizontal4Binding binding, VideoBean videoBean, int position, VBBaseViewHolder<HomeChannelHorizontal4Binding> holder) {
                // Installs a wrapper that forwards to the listener the root held at bind time; the
                // wrapper adds nothing of its own.
                View.OnFocusChangeListener focusChangeListener = binding.getRoot().getOnFocusChangeListener();
                binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
                    if (focusChangeListener != null) {
                        focusChangeListener.onFocusChange(v, hasFocus);
                    }
                });
            }
        };
        tvHorizontalRecyclerView.setAdapter(tvBaseQuickAdapter);
    }

    /**
     * Same as setScrollData, but with TimeItemBinding cells that each get a label on tvTime.
     */
    private void setScrollWithTimeData(List<VideoBean> videoBean, BaseViewHolder helper) {
        TVHorizontalRecyclerView tvHorizontalRecyclerView = helper.getView(R.id.rv_scroll);
        tvHorizontalRecyclerView.setLayoutManager(new TVLinearLayoutManager(tvHorizontalRecyclerView));

        TVBaseQuickAdapter adapter = new TVBaseQuickAdapter<VideoBean, TimeItemBinding>(videoBean) {
            @Override
            public void bindViewHolder(TimeItemBinding binding, VideoBean videoBean, int position, VBBaseViewHolder<TimeItemBinding> holder) {
                // Every cell shows this same fixed text; the VideoBean is not used for it.
                binding.tvTime.setText("\u0642\u0648\u064a\u06c7\u0644\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7");
                View.OnFocusChangeListener focusChanger = binding.getRoot().getOnFocusChangeListener();
                binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
                    if (focusChanger != null) {
                        focusChanger.onFocusChange(v, hasFocus);
                    }
                });
            }

            @Override
            public TimeItemBinding getBindingView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                viewGroup.setLayoutParams(layoutParams);
                return TimeItemBinding.inflate(layoutInflater, viewGroup, false);
            }
        };
        tvHorizontalRecyclerView.setAdapter(adapter);
    }

    /**
     * Shared by all five header tiles; the intent carries no extras, so each tile opens the same
     * screen.
     */
    private void startActivity() {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Read when a header key event arrives, so it can be set or replaced at any time.
     */
    public void setInteraction(HomeCallback interaction) {
        this.interaction = interaction;
    }

    public void setTabView(View tabView) {
        this.tabView = tabView;
    }
}
