/*
 * Lets a TV user narrow a video catalogue by six option rows and browse the matching videos in a
 * six-column grid. loadFilterOptions asks the server for the rows, using the current choices as a
 * query. parseFilterOptions turns each row into beans and records the choices in selectedFilters.
 * resetSearch then clears the grid, and loadFilteredVideos fetches pages of 24 with the same
 * choices. Each option click stores the choice and repeats that whole chain, and an empty first
 * page fills the grid with a no-data header and personalized recommendations.
 */
package cn.vellavio.film.tv.ui;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.VideoItemVerticalWithTitleAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.FilterBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.FilterBeanWithSelectedIndex;
import cn.vellavio.film.tv.model.VideoItemEntity;
import cn.vellavio.film.tv.widget.FilterOptionsView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.binding.ActivityFilterBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;
import app.util.ToastUtils;
import common.Navigator;

public class FilterActivity extends BaseActivity<ActivityFilterBinding> {
    private FilterOptionsView optionsView;
    /**
     * These intent extras are read in onInitData, and parseFilterOptions uses them to preselect
     * options: filterType and sorts are compared with option ids as strings, while free and id are
     * compared only when non-zero.
     */
    private String filterType;
    private String sorts;
    private int free, id;
    private List<List<FilterBean>> filterBeanLists = new ArrayList<>();
    private List<VideoItemEntity> itemEntities = new ArrayList<>();
    private VideoItemVerticalWithTitleAdapter itemRvAdapter;

    /**
     * Cached after the first successful recommendation request, so later empty searches reuse it
     * without another request.
     */
    private List<VideoBean> recommendList = new ArrayList<>();

    @Override
    public ActivityFilterBinding createBinding() {
        return ActivityFilterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        filterType = getIntent().getStringExtra("type");
        sorts = getIntent().getStringExtra("sorts");
        free = getIntent().getIntExtra("free", 0);
        id = getIntent().getIntExtra("id", 0);
        // The adapter must exist before loadFilterOptions runs, since its success path ends in
        // resetSearch, which notifies the adapter.
        initRecyclerView();
        showPageLoading();
        optionsView = binding.filterOptions;
        optionsView.setSelectedOption(selectedFilters);
        renderSelectedFilters();
        loadFilterOptions();
        optionsView.setOptionsItemClickListener((s, filterBean) -> onFilterSelected(s, filterBean));
        // Retrying from the container's error state restarts paging with the current choices.
        binding.filterBar.container.setTryAgainInterface(() -> {
            resetSearch();
        });
        binding.filterBar.rvContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(logTag, "onKey: v  " + v + "   event   " + event);
                // Only key-down events are handled. The grid has six columns, so position / 6 is
                // the row: position 8, for example, is in row 1. Down from row 0 or left from
                // position 5 shows the results panel; up from row 1 or right from position 6 shows
                // the options panel. Returning true consumes the key, so the default focus move
                // does not also happen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int position = binding.filterBar.rvContent.getChildAdapterPosition();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position / 6 == 0) {
                        showResultsPanel();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 5) {
                        showResultsPanel();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && (position / 6) == 1) {
                        showOptionsPanel();
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == 6) {
                        showOptionsPanel();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initRecyclerView() {
        // Six columns here must match the / 6 row arithmetic in the key listener.
        binding.filterBar.rvContent.setGridLayoutManager(6);
        itemRvAdapter = new VideoItemVerticalWithTitleAdapter(currentActivity, itemEntities, true);
        itemRvAdapter.setHasStableIds(true);
        binding.filterBar.rvContent.setAdapter(itemRvAdapter);
        binding.filterBar.rvContent.setRefresh(binding.filterBar.refreshLayout);
        // Load-more fetches the next page, and scrolling back to the top brings the options panel
        // back.
        binding.filterBar.rvContent.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFilteredVideos();
            }

            @Override
            public void onScrolledToTop() {
                showOptionsPanel();
            }

            @Override
            public void onNoMoreData() {
                ToastUtils.showShortToastBottom(getString(R.string.loaded_more));
            }
        });
        itemRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            onVideoItemClick(adapter, view, position);
        });
    }

    /**
     * Any click re-requests the option rows with the new choice in the query. That reply in turn
     * restarts the video search, so the rows and the results stay in step.
     */
    private void onFilterSelected(String type, FilterBean filterBean) {
        selectedFilters.put(type, filterBean);
        loadFilterOptions();
    }

    /**
     * Holds one chosen bean per row, keyed by row type such as sort or country. parseFilterOptions
     * writes it, param turns it into the query and renderSelectedFilters shows it.
     */
    private HashMap<String, FilterBean> selectedFilters = new HashMap<>();

    /**
     * The position indexes the adapter's data, which is itemEntities, so it counts any no-data
     * header entity placed before the recommendations.
     */
    private static void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoItemEntity dataBean = (VideoItemEntity) adapter.getData().get(position);
        Navigator.openVideo(dataBean.getVideoBean().id);
    }

    //内容比较器
    private static int compareByIndex(Map.Entry o1, Map.Entry o2) {
        FilterBean vo1 = (FilterBean) o1.getValue();
        FilterBean vo2 = (FilterBean) o2.getValue();
        return vo1.index - vo2.index;
    }

    /**
     * Rebuilds the chip row from scratch. HashMap order is unspecified, so entries are sorted by
     * row index to keep the chips in row order, and a bean whose name equals the all string is
     * left out.
     */
    private void renderSelectedFilters() {
        binding.llLeft.removeAllViews();
        List<Map.Entry<String, FilterBean>> hashMapList = new ArrayList<Map.Entry<String, FilterBean>>(selectedFilters.entrySet());
        Collections.sort(hashMapList, (o1, o2) -> compareByIndex(o1, o2));
        for (Map.Entry<String, FilterBean> stringFilterBeanWithSelectedIndexEntry : hashMapList) {
            if (getResources().getString(R.string.all).equals(stringFilterBeanWithSelectedIndexEntry.getValue().name)) continue;
            View viewItem = LayoutInflater.from(this).inflate(R.layout.item_filter, null);
            TextView tvFilterName = viewItem.findViewById(R.id.tv_filterName);
            tvFilterName.setText(stringFilterBeanWithSelectedIndexEntry.getValue().name);
            binding.llLeft.addView(viewItem);
            binding.llLeft.invalidate();
        }
    }

    /**
     * Builds the query from every selected bean with a non-empty id, so a row's empty-id
     * placeholder adds nothing, and types outside the six listed are ignored. For example, sort id
     * hot and country id 3 give ?sort=hot&country=3 when first is true and &sort=hot&country=3
     * otherwise, with the pair order following map iteration.
     */
    private String param(boolean first) {
        String param = "";
        for (FilterBean filterBean : selectedFilters.values()) {
            if (filterBean.id.equals("")) continue;
            Log.d(logTag, "param: params  " + filterBean.type);
            if (filterBean.type.equals("sort")) {
                param += getFirst(param, first) + "sort=" + filterBean.id;
            } else if (filterBean.type.equals("release_date")) {
                param += getFirst(param, first) + "release_date=" + filterBean.id;
            } else if (filterBean.type.equals("category")) {
                param += getFirst(param, first) + "category=" + filterBean.id;
            } else if (filterBean.type.equals("country")) {
                param += getFirst(param, first) + "country=" + filterBean.id;
            } else if (filterBean.type.equals("video_type")) {
                param += getFirst(param, first) + "video_type=" + filterBean.id;
            } else if (filterBean.type.equals("free")) {
                param += getFirst(param, first) + "free=" + filterBean.id;
            }
        }
        Log.d(logTag, "param: param  " + param);
        return param;
    }

    /**
     * Returns ? only for the first pair of a standalone query; loadFilteredVideos passes false
     * because its URL already has ?limit.
     */
    private String getFirst(String param, boolean first) {
        if (first && "".equals(param)) {
            return "?";
        } else {
            return "&";
        }
    }

    /**
     * Clears both the raw results and the grid entities before fetching, so paging starts over and
     * no old rows remain. setNoMoreData(false) re-enables load-more after an earlier search
     * reached its end.
     */
    private void resetSearch() {
        searchResults.clear();
        itemEntities.clear();
        itemRvAdapter.notifyDataSetChanged();
        binding.tvTitle.setText("");
        binding.filterBar.refreshLayout.setNoMoreData(false);
        binding.filterBar.container.showLoadingState();
        loadFilteredVideos();
    }

    /**
     * 请求页面数据
     */
    private void loadFilterOptions() {
        // Drops the held results at once, since they belong to the previous choices.
        searchResults.clear();
        RetrofitHelper.getInstance().getSecured("/api/v4/search/filter-options" + param(true), new RequestCallback() {
            @Override
            public void onMessage(String message) {
                showPageLoading();
                System.out.println("not fount   " + message);
            }

            @Override
            public void onError(Throwable e) {
                showPageLoading();
                System.out.println("error  " + e);
            }

            @Override
            public void onSuccess(String data) {
                showPageLoading();
                // Rows are parsed and placed in a fixed order, and the number passed is both the
                // bean index and the row slot: 0 sort, 1 free, 2 video_type, 3 category, 4
                // country, 5 release_date. An exception outside parseFilterOptions, such as a
                // value that is not an array, skips the remaining rows and the search.
                try {
                    //sort 排序
                    FilterBeanWithSelectedIndex startRow = parseFilterOptions((JSONArray) JsonUtils.parseJsonValue(data, "sort"), "sort", 0,
                            getResources().getString(R.string.filter_most_play));
                    applyOptionIndex(startRow, 0);

                    //free 收费方式
                    FilterBeanWithSelectedIndex typeRow = parseFilterOptions((JSONArray) JsonUtils.parseJsonValue(data, "free"), "free", 1,
                            getResources().getString(R.string.filter_prefecture));
                    applyOptionIndex(typeRow, 1);

                    //video_type 类型
                    FilterBeanWithSelectedIndex videoTypeRow = parseFilterOptions((JSONArray) JsonUtils.parseJsonValue(data, "video_type"), "video_type", 2,
                            getResources().getString(R.string.filter_all_category));
                    applyOptionIndex(videoTypeRow, 2);

                    //category 电影类型
                    FilterBeanWithSelectedIndex categoryRow = parseFilterOptions((JSONArray) JsonUtils.parseJsonValue(data, "category"), "category", 3,
                            getResources().getString(R.string.filter_types));
                    applyOptionIndex(categoryRow, 3);

                    //country 地区
                    FilterBeanWithSelectedIndex countryRow = parseFilterOptions((JSONArray) JsonUtils.parseJsonValue(data, "country"), "country", 4,
                            getResources().getString(R.string.filter_country));
                    applyOptionIndex(countryRow, 4);

                    // 年份
                    FilterBeanWithSelectedIndex year = parseFilterOptions((JSONArray) JsonUtils.parseJsonValue(data, "release_date"), "release_date", 5,
                            getResources().getString(R.string.filter_years));
                    applyOptionIndex(year, 5);
                    // The chips and the search refresh only after all six rows have updated
                    // selectedFilters.
                    renderSelectedFilters();
                    resetSearch();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The position is the row slot in the options view and matches the index given to
     * parseFilterOptions.
     */
    private void applyOptionIndex(FilterBeanWithSelectedIndex staffRow, int position) {
        optionsView.setOptionRow(staffRow, position);
    }

    //设置分类进来的选中状态
    private FilterBeanWithSelectedIndex parseFilterOptions(JSONArray tvFilterStaffJson, String type, int index, String name) {
        List<FilterBean> staffBeans = new ArrayList<>();
        FilterBeanWithSelectedIndex tvFilterStaffBean = new FilterBeanWithSelectedIndex();
        try {
            // A null or malformed array throws into the catch below, which leaves the row with
            // whatever beans were built so far; for a null array that means an empty row with no
            // placeholder.
            for (int i = 0; i < tvFilterStaffJson.length(); i++) {
                FilterBean bean = new FilterBean();
                bean.index = index;
                JSONObject jsonBean = tvFilterStaffJson.getJSONObject(i);
                // Sort and video_type ids are read as strings and the others as ints turned into
                // strings, so all later id comparisons are between strings.
                if (type.equals("sort") || type.equals("video_type")) {
                    bean.id = jsonBean.getString("id");
                } else {
                    bean.id = jsonBean.getInt("id") + "";
                }
                bean.name = jsonBean.getString("name");

                // The next three checks preselect from the intent extras only while their
                // containsKey test finds no stored choice. They therefore act on the first load
                // and after onLoadData clears the map, not after the user has chosen. The selected
                // index is i + 1 because the placeholder is inserted at position 0 afterwards.
                if (sorts != null && bean.id.equals(sorts) && !selectedFilters.containsKey("sort")) {
                    bean.isSelect = true;
                    selectedFilters.put(type, bean);
                    tvFilterStaffBean.setSelectedIndex(i + 1);
                }
                if (free != 0 && bean.id.equals(free + "") && !selectedFilters.containsKey("free")) {
                    bean.isSelect = true;
                    selectedFilters.put(type, bean);
                    tvFilterStaffBean.setSelectedIndex(i + 1);
                }
                // Matches either a category option equal to the id extra or, while no video_type
                // choice is stored, an option whose id equals the type extra.
                if ((id != 0 && type.equals("category") && bean.id.equals(id + "") && !selectedFilters.containsKey("category")) || (!selectedFilters.containsKey("video_type") && bean.id.equals(filterType))) {
                    bean.isSelect = true;
                    selectedFilters.put(type, bean);
                    tvFilterStaffBean.setSelectedIndex(i + 1);
                }

                // Re-selects the option whose id equals the stored choice and swaps in this fresh
                // bean, so the map holds beans from the latest reply.
                if (selectedFilters.containsKey(type) && selectedFilters.get(type).id.equals(bean.id)) {
                    Log.d(logTag, "filterJsonBean: type  " + type + "   id   " + bean.id);
                    bean.isSelect = true;
                    selectedFilters.put(type, bean);
                    tvFilterStaffBean.setSelectedIndex(i + 1);
                }

                bean.type = type;
                staffBeans.add(bean);
            }
            // A placeholder with an empty id heads each non-empty row. It becomes the choice when
            // the stored choice already has an empty id or the row has no choice yet: a first load
            // with no extras, for example, leaves every row on index 0.
            if (staffBeans.size() != 0) {
                FilterBean bean = new FilterBean();
                bean.index = index;
                bean.id = "";
                bean.name = name;
                bean.type = type;
                if (selectedFilters.containsKey(type) && "".equals(selectedFilters.get(type).id)) {
                    bean.isSelect = true;
                    selectedFilters.put(type, bean);
                    tvFilterStaffBean.setSelectedIndex(0);
                } else if (!selectedFilters.containsKey(type)) {
                    bean.isSelect = true;
                    selectedFilters.put(type, bean);
                    tvFilterStaffBean.setSelectedIndex(0);
                }
                staffBeans.add(0, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "filterJsonBean: e  " + e.getMessage());

        }
        tvFilterStaffBean.setFilterBeans(staffBeans);

        return tvFilterStaffBean;
    }

    /**
     * 显示结果列表
     */
    private void showResultsPanel() {
        // Switches from the options to the results; showOptionsPanel reverses each of these steps.
        binding.llRight.setVisibility(View.VISIBLE);
        optionsView.scrollTo(0, optionsView.getHeight());
        optionsView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadData() {
        // Clearing selectedFilters lets the intent extras preselect again in parseFilterOptions.
        selectedFilters.clear();
        itemEntities.clear();
        itemRvAdapter.notifyDataSetChanged();
        filterBeanLists.clear();
        loadFilterOptions();
    }

    private void loadRecommendations() {
        // A header entity with the no-data warning goes in first, and the recommendations follow
        // below it.
        itemEntities.add(new VideoItemEntity(true, getString(R.string.warning_nodata)));
        // Reuses the cached list when it is non-empty; otherwise it fetches the list and stores
        // it.
        if (null != recommendList && recommendList.size() > 0) {
            addVideoEntities(recommendList);
            return;
        }
        RetrofitHelper.getInstance().getSecured("/api/v4/recommend/personalized", new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Log.d(logTag, "onSuccess: recommendList  " + data);
                    JSONArray jsonArray = (JSONArray) JsonUtils.parseJsonValue(data, "data");
                    recommendList = JsonUtils.parseJsonList(jsonArray.toString(), VideoBean.class);
                    addVideoEntities(recommendList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(String message) {
                Log.d(logTag, "reqRecommond onNotFound: data  " + message);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "reqRecommond    onError: e  " + e.getMessage());
            }
        });
    }

    private List<VideoBean> searchResults = new ArrayList<>();

    private void loadFilteredVideos() {
        // Navigator.nextPage is given the results held so far and the page size 24. The same size
        // appears in the URL and in checkLoadMoreEnd, so all three must change together.
        int page = Navigator.nextPage(searchResults, 24);
        String url = "/api/v4/search/filter" + "?limit=" + 24 + "&page=" + page + param(false);
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                binding.filterBar.container.showLoaded();
                JSONArray jsonArray = (JSONArray) JsonUtils.parseJsonValue(data, "data");
                try {
                    // The total count goes into the title, with the number wrapped in a colored
                    // font tag for Html.fromHtml. A missing meta object leaves the title
                    // unchanged.
                    JSONObject obj = (JSONObject) JsonUtils.parseJsonValue(data, "meta");
                    String format = String.format(getString(R.string.total_film), "<font color=\'#FF5D3E\'>" + obj.getInt("total") + "</font>");
                    binding.tvTitle.setText(Html.fromHtml(format));
                } catch (Exception ignored) {
                }
                // A reply with no data array ends here without touching load-more state.
                if (jsonArray == null) return;
                List<VideoBean> beans = JsonUtils.parseJsonList(jsonArray.toString(), VideoBean.class);
                // An empty first page means there are no matches, so load-more is closed and
                // recommendations are shown instead. An empty later page falls through to
                // checkLoadMoreEnd.
                if (beans.size() > 0) {
                    searchResults.addAll(beans);
                    Log.d(logTag, "onSuccess: items  " + searchResults.size());
                    addVideoEntities(beans);
                } else if (page == 1) {
                    binding.filterBar.refreshLayout.setNoMoreData(true);
                    loadRecommendations();
                    return;
                }
                checkLoadMoreEnd(binding.filterBar.refreshLayout, data, 24, beans);
            }

            @Override
            public void onMessage(String message) {
                Log.d(logTag, "onNotFound: data  " + message);
                dismissLoading();
                binding.filterBar.container.showLoaded();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: e   " + e.getMessage());
                dismissLoading();
                binding.filterBar.container.showLoaded();
            }

        });
    }

    /**
     * 添加数据
     */
    private void addVideoEntities(List<VideoBean> beans) {
        // Appends without clearing, so a caller starting a new search must clear itemEntities
        // first, as resetSearch does.
        for (VideoBean videoBean : beans) {
            itemEntities.add(new VideoItemEntity(videoBean));
        }
        itemRvAdapter.notifyDataSetChanged();
    }

    /**
     * 显示分类列表
     */
    private void showOptionsPanel() {
        binding.llRight.setVisibility(View.GONE);
        optionsView.scrollTo(0, 0);
        optionsView.setVisibility(View.VISIBLE);
    }
}
