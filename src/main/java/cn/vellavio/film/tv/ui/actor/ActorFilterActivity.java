/*
 * Shows a filterable, paged grid of actors with a panel of three option rows (sort, gender,
 * nationality) above it. The selected option per row lives in selectedFilters, keyed by row type.
 * Both the options request and the actor requests build their query from that map. Each option
 * click stores the choice, refetches the options, rebuilds every row with the choice re-marked,
 * redraws the tags and reloads the actors from the first page. When the first page comes back
 * empty, a header and a list of hot actors are shown instead. D-pad keys on the grid's first two
 * rows switch between the options panel and the result layout.
 */
package cn.vellavio.film.tv.ui.actor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.ActorRectangleAdapterWithHeader;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.FilterBean;
import cn.vellavio.film.tv.model.ActorItemEntity;
import cn.vellavio.film.tv.model.FilterBeanWithSelectedIndex;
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

public class ActorFilterActivity extends BaseActivity<ActivityFilterBinding> {
    private FilterOptionsView filterOptionsView;
    private List<List<FilterBean>> optionGroups = new ArrayList<>();
    /**
     * Actors returned by the paged filter requests; its contents drive the page number for the
     * next request, so it is cleared whenever the filters change.
     */
    private List<ActorBean> actors = new ArrayList<>();
    /**
     * Rows backing the adapter: one entity per actor, possibly preceded by a header entity added
     * when no actor matches.
     */
    private List<ActorItemEntity> actorItems = new ArrayList<>();
    /**
     * Cached result of the recommendation request, reused for later empty results instead of
     * asking again.
     */
    private List<ActorBean> recommonActors = new ArrayList<>();
    private ActorRectangleAdapterWithHeader actorAdapter;

    /**
     * One chosen option per row type ("sort", "gender", "nationality"); an id of "" means the
     * row's catch-all entry.
     */
    private HashMap<String, FilterBean> selectedFilters = new HashMap<>();

    private void setFilterRow(FilterBeanWithSelectedIndex filterBeanWithHeader, int index) {
        filterOptionsView.setOptionRow(filterBeanWithHeader, index);
    }

    /**
     * Builds one option row from a JSON array and prepends a catch-all entry with id "" labelled
     * by all. It also syncs selectedFilters: the saved bean for type is replaced by the fresh bean
     * with the same id, and the selected index is set. Because the catch-all sits at 0, a match at
     * array position i is selected as i + 1. For example, saved id "b" in [{id "a"}, {id "b"}]
     * gives index 2. An empty array yields an empty row with no catch-all. A parse error returns
     * the entries read so far.
     */
    private FilterBeanWithSelectedIndex buildFilterBean(JSONArray jsonArray, String type, int index, String all) {
        FilterBeanWithSelectedIndex filterBeanWithHeader = new FilterBeanWithSelectedIndex();
        List<FilterBean> filterBeans = new ArrayList<>();


        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                FilterBean bean = new FilterBean();
                bean.index = index;
                JSONObject valueMap = jsonArray.getJSONObject(i);
                // Sort ids are read as strings; the other rows hold integer ids stored as their
                // decimal text so they compare with saved ids.
                if (type.equals("sort")) {
                    bean.id = valueMap.getString("id");
                } else {
                    bean.id = String.valueOf(valueMap.getInt("id"));
                }

                bean.name = valueMap.getString("name");
                if (selectedFilters.containsKey(type)) {
                    FilterBean saved = selectedFilters.get(type);
                    if (saved.id.equals(bean.id)) {
                        Log.d(logTag, "filterJsonBean: type  " + type + "   id   " + bean.id);

                        bean.isSelect = true;
                        selectedFilters.put(type, bean);
                        filterBeanWithHeader.setSelectedIndex(i + 1);
                    }
                }
                bean.type = type;
                filterBeans.add(bean);
            }
            if (filterBeans.size() != 0) {
                FilterBean all1 = new FilterBean();
                all1.id = "";
                all1.index = index;
                all1.name = all;
                all1.type = type;
                if (selectedFilters.containsKey(type)) {

                    FilterBean saved = selectedFilters.get(type);
                    if ("".equals(saved.id)) {
                        all1.isSelect = true;
                        selectedFilters.put(type, all1);
                        filterBeanWithHeader.setSelectedIndex(0);
                    }
                } else {
                    all1.isSelect = true;
                    selectedFilters.put(type, all1);
                    filterBeanWithHeader.setSelectedIndex(0);
                }


                filterBeans.add(0, all1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "filterJsonBean: e  " + e.getMessage());
        }

        filterBeanWithHeader.setFilterBeans(filterBeans);
        return filterBeanWithHeader;
    }

    // 显示右侧布局
    private void showRightLayout() {
        binding.llRight.setVisibility(View.VISIBLE);
        filterOptionsView.scrollTo(0, filterOptionsView.getHeight());
        filterOptionsView.setVisibility(View.GONE);
    }

    private void initRecycler() {
        // Six columns; the key handling in onInitData relies on this width to tell the first and
        // second rows apart.
        binding.filterBar.rvContent.setGridLayoutManager(6);
        actorAdapter = new ActorRectangleAdapterWithHeader(currentActivity);
        binding.filterBar.rvContent.setAdapter(actorAdapter);
        binding.filterBar.rvContent.setRefresh(binding.filterBar.refreshLayout);
        binding.filterBar.rvContent.setOnLoadMoreListener(new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadPage();
            }

            @Override
            public void onScrolledToTop() {
                // 显示筛选菜单
                showOptionsPanel();
            }

            @Override
            public void onNoMoreData() {
                ToastUtils.showShortToastBottom(getString(R.string.loaded_more));
            }
        });

        actorAdapter.setOnItemClickListener(this::onActorItemClick);
    }


    /**
     * Replaces the row's choice and then refetches the options with the new query. Their success
     * callback rebuilds the rows, redraws the tags and reloads the actors.
     */
    private void onOptionSelected(String filter, FilterBean option) {
        if (selectedFilters.containsKey(filter)) {
            selectedFilters.remove(filter);
        }
        selectedFilters.put(filter, option);

        requestFilterOptions();
    }

    /**
     * Opens the detail screen for the clicked entry, passing the actor id as the "id" extra.
     */
    private void onActorItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        List<ActorItemEntity> items = baseQuickAdapter.getData();
        ActorBean actorBean = items.get(i).getActorBean();


        // 进入演员详情页面
        Intent intent = new Intent(this, ActorDetailActivity.class);
        intent.putExtra("id", actorBean.getId());
        startActivity(intent);
    }

    /**
     * Orders selected entries by their row index (0 sort, 1 gender, 2 nationality); the indexes
     * are small, so subtraction cannot overflow.
     */
    private static int compareByIndex(Map.Entry a, Map.Entry b) {
        FilterBean va = (FilterBean) (a.getValue());
        FilterBean vb = (FilterBean) (b.getValue());

        return va.index - vb.index;
    }

    /**
     * Redraws one tag per selected option in row order. It skips only entries whose name equals
     * the R.string.all text, so the gender and nationality catch-alls, labelled with their own
     * strings, still produce tags.
     */
    private void refreshFilterTags() {

        binding.llLeft.removeAllViews();

        List<Map.Entry<String, FilterBean>> entryList = new ArrayList<>(selectedFilters.entrySet());

        // 可以使用Lambda表达式排序
        Collections.sort(entryList, (a, b) -> compareByIndex(a, b));
        for (Map.Entry entry : entryList) {

            if (!getResources().getString(R.string.all).equals(((FilterBean) entry.getValue()).name)) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_filter, null);
                TextView filterName = (TextView) view.findViewById(R.id.tv_filterName);
                filterName.setText(((FilterBean) entry.getValue()).name);
                binding.llLeft.addView(view);
                binding.llLeft.invalidate();
            }

        }
    }


    /**
     * Joins every non-catch-all choice into query pairs in the map's iteration order. With
     * firstArg true the first pair starts with "?" and later ones with "&", as in
     * "?sort=hot&gender=1". With false every pair starts with "&", for appending after existing
     * parameters.
     */
    private String buildQueryParams(boolean firstArg) {
        String param = "";
        for (FilterBean value : selectedFilters.values()) {
            if (value.id.equals("")) {
                continue;
            }
            Log.d(logTag, "param: params  " + value.type);
            if (value.type.equals("sort")) {

                param = param + separator(param, firstArg) + "sort=" + value.id;
            } else if (value.type.equals("gender")) {
                param = param + separator(param, firstArg) + "gender=" + value.id;
            } else if (value.type.equals("nationality")) {
                param = param + separator(param, firstArg) + "nationality=" + value.id;
            }
        }
        Log.d(logTag, "param: param  " + param);
        return param;
    }

    private String separator(String param, boolean firstArg) {
        if (firstArg) {
            return !"".equals(param) ? "&" : "?";
        }
        return "&";
    }


    /**
     * Starts the result list over: it empties both lists so the next page number restarts, clears
     * the title, blocks load-more and shows the loading state before fetching.
     */
    private void reloadActors() {
        actors.clear();
        actorItems.clear();
        actorAdapter.notifyDataSetChanged();
        binding.tvTitle.setText("");
        binding.filterBar.refreshLayout.setEnableLoadMore(false);
        binding.filterBar.container.showLoadingState();
        reloadPage();
    }

    /**
     * Fetches the next 24 actors. The page number comes from Navigator.nextPage using the already
     * loaded actors and the page size, and is captured for the callback.
     */
    private void reloadPage() {
        int pageNum = Navigator.nextPage(actors, 24);
        String url = "/api/v4/video/actor/filter?limit=24&page=" + pageNum + buildQueryParams(false);
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onMessage(String data) {
                Log.d(logTag, "onNotFound: data  " + data);
                dismissLoading();
                binding.filterBar.container.showLoaded();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: e   " + e.getMessage());
                dismissLoading();
                binding.filterBar.container.showLoaded();

            }

            @Override
            public void onSuccess(String data) {
                binding.filterBar.container.showLoaded();
                String trendsDataJson = data;
                JSONArray jsonElementList = (JSONArray) JsonUtils.parseJsonValue(trendsDataJson, "data");
                try {
                    // The title shows meta.total wrapped in a colored font tag; a missing meta
                    // only skips the title.
                    JSONObject meta = (JSONObject) JsonUtils.parseJsonValue(trendsDataJson, "meta");
                    int total = meta.getInt("total");
                    String start = "<font color='#FF5D3E'>";
                    String end = "</font>";
                    String str = String.format(getString(R.string.total_actor), start + total + end);
                    binding.tvTitle.setText(Html.fromHtml(str));
                } catch (Exception e) {
                    Log.d(logTag, "onSuccess: e  " + e.getMessage());
                }

                // Without a data array the callback returns before checkLoadMoreEnd, leaving the
                // load-more state unchanged.
                if (jsonElementList == null) {
                    return;
                }


                List<ActorBean> items = JsonUtils.parseJsonList(jsonElementList.toString(), ActorBean.class);
                // Non-empty pages are appended; an empty first page switches to recommendations,
                // and an empty later page adds nothing.
                if (items.size() > 0) {
                    actors.addAll(items);
                    Log.d(logTag, "onSuccess: items  " + actors.size());


                    showActors(items);
                } else if (pageNum == 1) {
                    requestRecommended();
                }

                // Passes the raw response, page size and this page's items so the load-more state
                // can be updated.
                checkLoadMoreEnd(binding.filterBar.refreshLayout, trendsDataJson, 24, items);

            }
        });
    }

    /**
     * Loads the option lists for the current choices. It clears actors first, so the reloadActors
     * call that follows on success starts again from the first page.
     */
    private void requestFilterOptions() {
        actors.clear();
        String url = "/api/v4/video/actor/filter-options" + buildQueryParams(true);
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onMessage(String data) {
                showPageLoading();
                System.out.println("not fount   " + data);
            }

            @Override
            public void onError(Throwable e) {
                showPageLoading();
                System.out.println("error  " + e);
            }

            @Override
            public void onSuccess(String data) {
                showPageLoading();
                String trendsDataJson = data;
                try {
                    JSONArray sortList = (JSONArray) JsonUtils.parseJsonValue(trendsDataJson, "sort");

                    // Rows are built and placed in fixed order 0, 1, 2; the index passed here is
                    // also the FilterBean.index used to sort the tags.
                    FilterBeanWithSelectedIndex filter1 = buildFilterBean(sortList, "sort", 0, getResources().getString(R.string.all));

                    setFilterRow(filter1, 0);
                    JSONArray genderList = (JSONArray) JsonUtils.parseJsonValue(trendsDataJson, "gender");
                    FilterBeanWithSelectedIndex filter2 = buildFilterBean(genderList, "gender", 1, getResources().getString(R.string.filter_gender));

                    setFilterRow(filter2, 1);

                    JSONArray countryList = (JSONArray) JsonUtils.parseJsonValue(trendsDataJson, "nationality");
                    FilterBeanWithSelectedIndex filter3 = buildFilterBean(countryList, "nationality", 2, getResources().getString(R.string.filter_country));

                    setFilterRow(filter3, 2);

                    refreshFilterTags();
                    reloadActors();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }


    /**
     * Adds the no-actor header entity, then shows the cached recommendations or requests up to 50
     * actors sorted by "hot". The current gender choice is appended whenever one is stored,
     * including the catch-all with an empty id.
     */
    private void requestRecommended() {
        actorItems.add(new ActorItemEntity(true, getString(R.string.warning_no_actor)));
        if (recommonActors != null && recommonActors.size() > 0) {
            showActors(recommonActors);
            return;
        }

        String gender = "";
        if (selectedFilters.containsKey("gender")) {
            gender = "&gender=" + selectedFilters.get("gender").id;
        }

        String url = "/api/v4/video/actor/filter?limit=50&page=1&sort=hot" + gender;
        RetrofitHelper.getInstance().getSecured(url, new RequestCallback() {
            @Override
            public void onMessage(String data) {

                Log.d(logTag, "reqRecommond onNotFound: data  " + data);

            }

            @Override
            public void onError(Throwable e) {

                Log.d(logTag, "reqRecommond    onError: e  " + e.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                String trendsDataJson = data;
                try {
                    Log.d(logTag, "onSuccess: recommendList  " + data);
                    JSONArray recommendList = (JSONArray) JsonUtils.parseJsonValue(trendsDataJson, "data");
                    recommonActors = JsonUtils.parseJsonList(recommendList.toString(), ActorBean.class);
                    showActors(recommonActors);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends the given actors to actorItems after any entries already there, such as the header,
     * then hands the whole list to the adapter.
     */
    private void showActors(List<ActorBean> items) {
        for (ActorBean item : items) {
            actorItems.add(new ActorItemEntity(item));
        }
        actorAdapter.setNewInstance(actorItems);
        actorAdapter.notifyDataSetChanged();

    }

    // 显示筛选菜单
    private void showOptionsPanel() {
        binding.llRight.setVisibility(View.GONE);
        filterOptionsView.scrollTo(0, 0);

        filterOptionsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        initRecycler();
        showPageLoading();
        // The options view must be assigned before anything that uses it, including the success
        // callback of the request below.
        filterOptionsView = binding.filterOptions;

        // The view receives the selection map before the first request, so the rows it draws can
        // reflect saved choices.
        filterOptionsView.setSelectedOption(selectedFilters);
        refreshFilterTags();
        requestFilterOptions();
        filterOptionsView.setOptionsItemClickListener(this::onOptionSelected);
        binding.filterBar.container.setTryAgainInterface(() -> reloadActors());
        binding.filterBar.rvContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(logTag, "onKey: v  " + v + "   event   " + event);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Positions are laid out six per row, so p / 6 is the grid row: 0 is the first
                    // row, and positions 5 and 6 are the last cell of row 0 and the first cell of
                    // row 1.
                    int p = binding.filterBar.rvContent.getChildAdapterPosition();
                    // Moving down from the first row hides the options panel and shows the right
                    // layout; the key is consumed.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && p / 6 == 0) {
                        // 显示右侧的布局
                        showRightLayout();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && p == 5) {
                        // 显示右侧的布局
                        showRightLayout();
                        return true;
                    }

                    // Moving up from the second row brings the options panel back; the key is
                    // consumed.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && p / 6 == 1) {
                        // 显示筛选菜单
                        showOptionsPanel();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && p == 6) {
                        // 显示筛选菜单
                        showOptionsPanel();
                        return true;
                    }
                }
                return false;
            }
        });


    }


    @Override
    public ActivityFilterBinding createBinding() {
        return ActivityFilterBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onLoadData() {
        // Clearing the selections makes the next options response default every row to its
        // catch-all entry.
        selectedFilters.clear();
        actorItems.clear();
        actorAdapter.notifyDataSetChanged();
        optionGroups.clear();
        requestFilterOptions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(logTag, "onKeyDown: event  " + event);

        try {
            View focused = binding.filterBar.rvContent.findFocus();
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                FocusFinder.getInstance().findNextFocus(binding.filterBar.rvContent, focused, View.FOCUS_UP);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event is always handed on to the base class, so this override never consumes a key
        // itself.
        return super.onKeyDown(keyCode, event);
    }
}
