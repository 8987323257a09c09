/*
 * A compound view holding a horizontal episode list and a category list that groups the episodes
 * into pages of pageSize. setEpisodes builds the page labels, shows the category list only when
 * there are two or more pages, and installs data into both adapters. The two lists steer each
 * other: focusing an episode scrolls to and remembers its page, and D-pad left or right on a page
 * scrolls the episode list. Clicking an episode notifies the listener and moves the playing
 * highlight, which refreshSelectedPart can also set from outside.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.MovieDetail;
import cn.vellavio.film.tv.model.PartsCategoryModel;

import app.binding.AllPartItemBinding;
import app.binding.IncludeEpisodeBinding;
import app.binding.PartCategoryItemBinding;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailEpisodesView extends LinearLayout {

    private static String TAG = "VideoDetailEpisodesView";
    private IncludeEpisodeBinding binding;
    private TVBaseQuickAdapter<MovieDetail.VideoDTO.PartNumDTO, AllPartItemBinding> episodesAdapter;
    private TVBaseQuickAdapter<PartsCategoryModel, PartCategoryItemBinding> categoryAdapter;
    //--------------------↑-Adapter-↑------------------------//
    private OnEpisodeSelectedListener onSelectedEpisode;
    private List<MovieDetail.VideoDTO.PartNumDTO> episodes;
    /**
     * This holds a part number, not a list index. Rows whose part number equals it show the
     * playing icon and a selected state.
     */
    private int selectedPart = 1;
    /**
     * Episodes per page. The same value maps a list index to a page index in the focus listener,
     * and a page index back to a list index in the key listener.
     */
    private int pageSize = 20;
    /**
     * This list is reused across calls: setEpisodes clears and refills the same instance before
     * handing it to the category adapter.
     */
    private List<PartsCategoryModel> categories = new ArrayList<>();
    //--------------------↑-var-↑------------------------//

    public VideoDetailEpisodesView(Context context) {
        this(context, null);
    }

    public VideoDetailEpisodesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailEpisodesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    //--------------------↑-构造方法-↑------------------------//

    /**
     * 初始化
     */
    private void initViews() {
        // With attachToRoot true, the inflated layout becomes children of this LinearLayout.
        // binding must exist before initEpisodeList and initCategoryList configure the two lists.
        binding = IncludeEpisodeBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setClipChildren(false);
        setClipToPadding(false);
        initEpisodeList();
        initCategoryList();
    }
    //--------------------↑-init-↑------------------------//

    private void initCategoryList() {
        TVLinearLayoutManager linearLayoutManager = new TVLinearLayoutManager(binding.partsCategoryList);
        binding.partsCategoryList.setLayoutManager(linearLayoutManager);
        binding.partsCategoryList.setRemember_focus(true);
        categoryAdapter = new TVBaseQuickAdapter<PartsCategoryModel, PartCategoryItemBinding>() {
            @Override
            public void bindViewHolder(PartCategoryItemBinding binding, PartsCategoryModel partsCategoryModel, int position, VBBaseViewHolder<PartCategoryItemBinding> holder) {
                Log.d(TAG, "bindViewHolder: category  " + partsCategoryModel.getName());
                binding.textView.setText(partsCategoryModel.getName());
            }

            @Override
            public PartCategoryItemBinding getBindingView(LayoutInflater from, ViewGroup parent) {
                return PartCategoryItemBinding.inflate(from, parent, false);
            }
        };
        // RecyclerView throws if stable ids change once observers are registered, so this must
        // come before setAdapter; the same order is kept for episodesAdapter.
        categoryAdapter.setHasStableIds(true);
        binding.partsCategoryList.setAdapter(categoryAdapter);
        binding.partsCategoryList.setKeyEventListener(new TVHorizontalRecyclerView.KeyEventListener() {
            @Override
            public void onKeyEvent(KeyEvent event) {
                // pos is the position the category list reports for its current child.
                int pos = binding.partsCategoryList.getChildAdapterPosition();
                switch (event.getKeyCode()) {
                    // With pos 3, the right key scrolls the episode list to index 40.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        //往右按
                        binding.partList.scrollToPosition((pos - 1) * pageSize);

                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // With pos 1, the left key puts index 40 at the start edge of the episode
                        // list.
                        if (binding.partList.getLayoutManager() instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) binding.partList.getLayoutManager()).scrollToPositionWithOffset((pos + 1) * pageSize, 0);
                        }
                        break;
                }
            }
        });
    }
    //--------------------↑-category-↑------------------------//

    /**
     * 初始化剧集列表
     */
    private void initEpisodeList() {
        binding.partList.setLayoutManager(new TVLinearLayoutManager(binding.partList, 0));
        episodesAdapter = new TVBaseQuickAdapter<MovieDetail.VideoDTO.PartNumDTO, AllPartItemBinding>() {
            @Override
            public AllPartItemBinding getBindingView(LayoutInflater from, ViewGroup parent) {
                return AllPartItemBinding.inflate(from, parent, false);
            }

            @Override
            public void bindViewHolder(AllPartItemBinding binding, MovieDetail.VideoDTO.PartNumDTO partNumDTO, int position, VBBaseViewHolder<AllPartItemBinding> holder) {
                binding.partNameText.setText("" + partNumDTO.getPart_num());
                // Any type other than 1 shows the VIP badge.
                if (partNumDTO.getType() != 1) {
                    binding.vipIcon.setVisibility(VISIBLE);
                } else {
                    binding.vipIcon.setVisibility(GONE);
                }
                // Both branches set visibility and selected state because rows are recycled and
                // must not keep another episode's state.
                if (selectedPart == partNumDTO.getPart_num()) {
                    binding.playingIcon.setVisibility(VISIBLE);
                    Glide.with(getContext())
                            .load(R.mipmap.playing_white)
                            .into(binding.playingIcon);
                    binding.playingIcon.setColorFilter(getContext().getResources().getColor(R.color.end_color_orange));
                    binding.getRoot().setSelected(true);
                } else {
                    binding.getRoot().setSelected(false);
                    binding.playingIcon.setVisibility(GONE);
                }

                // While a row has focus the icon is tinted white, and it turns start_color_orange
                // when focus leaves; the initial bind uses end_color_orange.
                binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        binding.playingIcon.setColorFilter(getContext().getResources().getColor(R.color.white));
                        // Integer division maps the row to its page. Row 45 with pageSize 20 gives
                        // page 2, which is scrolled into view and stored as the category list's
                        // remembered focus target.
                        VideoDetailEpisodesView.this.binding.partsCategoryList.scrollToPosition(position / pageSize);
                        VideoDetailEpisodesView.this.binding.partsCategoryList.rememberedFocusView = categoryAdapter.getViewByPosition(position / pageSize, R.id.tv_parts_category_name);
                    } else {
                        binding.playingIcon.setColorFilter(getContext().getResources().getColor(R.color.start_color_orange));
                    }
                });
                binding.getRoot().setOnClickListener(v -> {
                    // The listener fires on every click, including a click on the part already
                    // highlighted; in that case only the highlight refresh is skipped.
                    if (onSelectedEpisode != null) {
                        onSelectedEpisode.onSelected(partNumDTO);
                    }
                    if (selectedPart == partNumDTO.getPart_num()) {
                        return;
                    }
                    selectedPart = partNumDTO.getPart_num();
                    // This is the adapter's own notifyDataSetChanged. It rebinds all rows, so the
                    // old row loses the highlight and the new row gains it.
                    notifyDataSetChanged();
                });

            }
        };
        episodesAdapter.setHasStableIds(true);
        binding.partList.setAdapter(episodesAdapter);
    }
    //--------------------↑-episode-↑------------------------//

    public void refreshSelectedPart(int newPart) {
        // Sets the highlight from outside and rebinds every row; unlike a click, it does not call
        // the listener.
        this.selectedPart = newPart;
        episodesAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化数据
     *
     * @param episodes 剧集列表
     * @param partNum  默认高亮
     */
    public void setEpisodes(List<MovieDetail.VideoDTO.PartNumDTO> episodes, int partNum, int offset) {
        // episodes must be non-null because size() is read right away. offset is an index into
        // episodes that positions the list.
        this.selectedPart = partNum;
        categories.clear();
        // Trace with 45 episodes: pageCount is 2, and the loop runs for i = 0 and i = 20. It
        // builds pages over indices 0–19 and 20–39, each labelled with its first and last part
        // numbers joined by a dash.
        int pageCount = episodes.size() / pageSize;
        if (pageCount > 0) {
            for (int i = 0; i < pageCount * pageSize; i = i + pageSize) {
                //一页的集数信息
                if ((i + pageSize) % pageSize == 0) {
                    PartsCategoryModel categoryModel = new PartsCategoryModel(episodes.get(i).getPart_num() + "-" + episodes.get(i + pageSize - 1).getPart_num(), episodes.subList(i, i + pageSize));
                    categories.add(categoryModel);
                } else {
                    PartsCategoryModel categoryModel = new PartsCategoryModel(episodes.get(i).getPart_num() + "-" + episodes.get(i + pageSize).getPart_num(), episodes.subList(i, i + pageSize));
                    categories.add(categoryModel);
                }
            }
        }
        // In the 45-episode trace the remainder is 5, which gives a last page over indices 40–44;
        // with 40 episodes no extra page is made.
        if ((episodes.size() % pageSize) != 0) {
            //不能被整除
            PartsCategoryModel categoryModel = new PartsCategoryModel(episodes.get(pageCount * pageSize).getPart_num() + "-" + episodes.get(episodes.size() - 1).getPart_num(), episodes.subList(pageCount * pageSize, (pageCount * pageSize) + (episodes.size() % pageSize)));
            categories.add(categoryModel);
        }
        // A single page needs no navigation, so the category list is hidden and removed from
        // focus, and the episode list's down target is cleared.
        if (categories.size() == 1) {
            //分类数量==1
            binding.partsCategoryList.setVisibility(View.GONE);
            binding.partsCategoryList.setFocusable(false);
            binding.partsCategoryList.setFocusableInTouchMode(false);
            binding.partList.setmNextDownView(null);
        } else {
            binding.partsCategoryList.setVisibility(View.VISIBLE);
            binding.partsCategoryList.setFocusable(true);
            binding.partsCategoryList.setFocusableInTouchMode(true);
            // Otherwise the two lists are linked as each other's down and up neighbours through
            // setmNextDownView and setmNextUpView.
            binding.partList.setmNextDownView(binding.partsCategoryList);
            binding.partsCategoryList.setmNextUpView(binding.partList);
        }
        categoryAdapter.setNewInstance(categories);
        categoryAdapter.notifyDataSetChanged();

        // Aligns the row at offset to the start edge of the episode list.
        if (binding.partList.getLayoutManager() instanceof LinearLayoutManager) {
               ((LinearLayoutManager) binding.partList.getLayoutManager()).scrollToPositionWithOffset(offset, 0);
        }
        // This lookup runs before setNewInstance below, so it reads the rows the episode list
        // holds at that moment.
        binding.partList.rememberedFocusView = episodesAdapter.getViewByPosition(offset, R.id.rl_part);
        episodesAdapter.setNewInstance(episodes);
    }
    //--------------------↑-data-↑------------------------//

    public void setNextUpView(View... views) {
        for (View view : views) {
            // Each given view's down-focus target becomes the view with id rv_part.
            view.setNextFocusDownId(R.id.rv_part);
        }
    }

    //--------------------↑-event-↑------------------------//
    public void setOnSelectedEpisode(OnEpisodeSelectedListener onSelectedEpisode) {
        this.onSelectedEpisode = onSelectedEpisode;
    }
    //--------------------↑-listener-↑------------------------//

    public interface OnEpisodeSelectedListener {

        /**
         * Called with the clicked episode on every click.
         */
        void onSelected(MovieDetail.VideoDTO.PartNumDTO part);
    }

    //--------------------↑-Interface-↑------------------------//

    public void setNextUpView(View view) {
        // A call with exactly one View picks this overload over the varargs one. It therefore sets
        // the episode list's up neighbour rather than other views' down ids.
        binding.partList.setmNextUpView(view);
    }

}
