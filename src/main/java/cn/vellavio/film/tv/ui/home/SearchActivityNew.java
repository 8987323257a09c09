/*
 * Runs a remote-driven search screen where an on-screen keyboard builds a query as a list of
 * per-press entries, and each change searches again. Key presses reach submitKeyword through
 * handleInputMethodClick, and deleteKeyword removes entries; both then call searchWith, which
 * resets paging and picks recommendations, a prefix search or a keyword search. searchByPrefix
 * rebuilds the left filter list on page 1 and hands videos to handleSearchResults, which replaces
 * the right-hand grid on page 1 and appends after that. Clicking a filter entry searches again or
 * shows one of the lists fetched once by loadHomeData, and load-more repeats the selected search
 * with the next page. Every focus change in the window slides the top layout to one of three
 * horizontal offsets.
 */
package cn.vellavio.film.tv.ui.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.gc.tvlibrary.rv.TVGridLayoutManager;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.SearchFilterAdapter;
import cn.vellavio.film.tv.adapter.SearchResultAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.bean.ActorBean;
import cn.vellavio.film.tv.bean.VideoBean;
import cn.vellavio.film.tv.model.SearchFilterItemEntity;
import cn.vellavio.film.tv.model.SearchResultItemEntity;
import cn.vellavio.film.tv.ui.actor.ActorDetailActivity;
import cn.vellavio.film.tv.widget.InputMethodTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.binding.ActivitySearchNewBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;
import app.util.ScreenUtils;

import androidx.appcompat.view.ContextThemeWrapper;

import focus.FocusHighlight.FocusHandler;

import common.AppConfig;
import common.KeyItem;
import common.Navigator;

import callback.FocusChangeListener;

public class SearchActivityNew extends BaseActivity<ActivitySearchNewBinding> {

    /**
     * One entry per accepted key press. The query is the entries concatenated in order, so a
     * deletion removes the last press even when that press added a space or several characters.
     */
    private List<String> keywords = new ArrayList<String>();
    /**
     * True once a keyword has been entered and the search box shows the query; false while it
     * shows the placeholder. deleteKeyword does nothing while this is false.
     */
    private boolean searching = false;
    /**
     * Fixed category entries built by loadHomeData: a header, the recommendation entry and the
     * movie, TV and variety entries. searchByPrefix appends them after its own entries on page 1,
     * and showRecommendResults(true) restores them on their own.
     */
    private List<SearchFilterItemEntity> filterItems = new ArrayList<SearchFilterItemEntity>();

    private SearchResultAdapter resultAdapter;
    private SearchFilterAdapter filterAdapter;

    /**
     * Filled by the responses started in loadHomeData and read when a category entry is shown;
     * recommendList is also the fallback when a search returns no videos. Each list stays empty
     * until its response succeeds.
     */
    private List<VideoBean> recommendList = new ArrayList<>();
    private List<VideoBean> tvList = new ArrayList<>();
    private List<VideoBean> movieList = new ArrayList<>();
    private List<VideoBean> varietyList = new ArrayList<>();

    /**
     * Page of the current search. searchWith resets it to 1, and loadMoreResults increments it
     * before requesting the next page.
     */
    private int page = 1;
    private String pendingQuery = "";
    /**
     * Last filter entry clicked. It is passed to searchWith, so a prefix entry repeats the prefix
     * search and a title entry runs a keyword search.
     */
    private SearchFilterItemEntity selectedFilter;

    /**
     * Shared by every focus listener on this screen. onInitData creates it before any listener is
     * attached.
     */
    private FocusHandler focusHandler;

    private boolean resumed;
    private View firstTagView;
    private View letterTagView;
    private View digitTagView;

    /**
     * Time of the last accepted enter press in onInputKey. Presses within 100 ms of it are
     * consumed without deleting anything.
     */
    public long lastKeyTime = 0L;

    /**
     * Only key types 0 and 2 submit text, and any other type is ignored here. Type 0 is passed
     * through trimInputPrefix by submitKeyword, while type 2 is appended unchanged.
     */
    private void handleInputMethodClick(KeyItem keyItem) {
        Log.d(logTag, "clickInputMedhod: inputMedhod   " + keyItem.getType() + "     content    " + keyItem.getValue());
        int type = keyItem.getType();
        if (type != 0) {
            if (type == 2) {
                submitKeyword(keyItem.getValue(), keyItem.getType());
            }
        } else {
            submitKeyword(keyItem.getValue(), keyItem.getType());
        }
    }

    /**
     * When earlier entries exist and the input is one of the eight listed two-character strings,
     * the first character is dropped and input.substring(1) is returned. With no entries yet, the
     * input comes back whole, so such a key keeps both characters at the start of the query.
     */
    private String trimInputPrefix(String input) {
        if (this.keywords.size() > 0 && (input.equals("ئا") || input.equals("ئە") || input.equals("ئو") || input.equals("ئۇ") || input.equals("ئۆ") || input.equals("ئۈ") || input.equals("ئې") || input.equals("ئى"))) {
            String str = this.keywords.get(this.keywords.size() - 1);
            // A last entry that is a space or a single digit counts as a word start, so the input
            // is kept whole after it.
            if (!" ".equals(str) && !"0".equals(str) && !"1".equals(str) && !"2".equals(str) && !"3".equals(str) && !"4".equals(str) && !"5".equals(str) && !"6".equals(str) && !"7".equals(str) && !"8".equals(str) && !"9".equals(str)) {
                return input.substring(1);
            }
        }
        return input;
    }

    /**
     * Builds all three key sets and fills all three boxes, but shows only one alphabet box: the
     * letter box in other-language mode, otherwise the other alphabet box. The number box is
     * hidden in both cases.
     */
    private void updateInputViews() {
        List<KeyItem> uyqurInputMethods = KeyItem.createUyghurKeys(this);
        List<KeyItem> enInputMethods = KeyItem.createLetterKeys(this);
        List<KeyItem> numberInputMethods = KeyItem.createNumberKeysWithSwitch(this);
        if (AppConfig.isOtherLanguage()) {
            ((ActivitySearchNewBinding) this.binding).flexBoxUy.setVisibility(View.GONE);
            ((ActivitySearchNewBinding) this.binding).flexBoxEn.setVisibility(View.VISIBLE);
            ((ActivitySearchNewBinding) this.binding).languageChange.setText("ئائەب");
        } else {
            ((ActivitySearchNewBinding) this.binding).flexBoxUy.setVisibility(View.VISIBLE);
            ((ActivitySearchNewBinding) this.binding).flexBoxEn.setVisibility(View.GONE);
        }
        ((ActivitySearchNewBinding) this.binding).flexBoxNumber.setVisibility(View.GONE);

        // Buttons are only ever added, never removed, and onInitData calls this method once.
        addInputButtons(uyqurInputMethods, ((ActivitySearchNewBinding) this.binding).flexBoxUy);
        addInputButtons(enInputMethods, ((ActivitySearchNewBinding) this.binding).flexBoxEn);
        addInputButtons(numberInputMethods, ((ActivitySearchNewBinding) this.binding).flexBoxNumber);
    }

    private void loadSearchTabs() {
        Collections.addAll(new ArrayList(), getResources().getStringArray(R.array.search_tab));
    }

    /**
     * Swaps which of the two alphabet boxes is visible, based on whether the first box is
     * currently gone. It also sets the label button to the fixed text for the new state.
     */
    private void toggleInputMode(View view) {
        if (((ActivitySearchNewBinding) this.binding).flexBoxUy.getVisibility() == View.GONE) {
            ((ActivitySearchNewBinding) this.binding).flexBoxUy.setVisibility(View.VISIBLE);
            ((ActivitySearchNewBinding) this.binding).flexBoxEn.setVisibility(View.GONE);
            ((ActivitySearchNewBinding) this.binding).languageChange.setText("输入中文拼音");
            return;
        }
        ((ActivitySearchNewBinding) this.binding).flexBoxUy.setVisibility(View.GONE);
        ((ActivitySearchNewBinding) this.binding).flexBoxEn.setVisibility(View.VISIBLE);
        ((ActivitySearchNewBinding) this.binding).languageChange.setText("ئائەب");
    }

    /**
     * Type 2 entries open the video by its id, and type 1 entries start the actor screen with an
     * "id" extra; type 0 headers do nothing. Any exception, such as a bad position or data of
     * another class, is printed and the click is dropped.
     */
    private void onResultItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        try {
            SearchResultItemEntity itemEntity = (SearchResultItemEntity) baseQuickAdapter.getData().get(i);
            if (itemEntity.getItemType() == 2) {
                Navigator.openVideo(((VideoBean) itemEntity.data).id);
            } else if (itemEntity.getItemType() == 1) {
                ActorBean bean = (ActorBean) itemEntity.data;
                Intent intent = new Intent(this, ActorDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Clears the whole query, because passing true to deleteKeyword skips its one-entry branch.
     */
    private void onClearClick(View view) {
        deleteKeyword(true);
    }

    private void onInputFocusChange(View view, boolean z) {
        this.focusHandler.onFocusChange(view, z);
    }

    private void onSearchFocusChange(View view, boolean z) {
        this.focusHandler.onFocusChange(view, z);
    }

    /**
     * In other-language mode the top layout scrolls to the positive animated x, otherwise to the
     * mirrored negative x. scrollToTab therefore starts each animation from the absolute value of
     * scrollX.
     */
    private void onScrollLeftUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        if (AppConfig.isOtherLanguage()) {
            ((ActivitySearchNewBinding) this.binding).topLayout.scrollTo(intValue, 0);
        } else {
            ((ActivitySearchNewBinding) this.binding).topLayout.scrollTo(-intValue, 0);
        }
    }

    /**
     * Same mapping as onScrollLeftUpdate; this one is driven by the animation toward 198 dp.
     */
    private void onScrollMiddleUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        if (AppConfig.isOtherLanguage()) {
            ((ActivitySearchNewBinding) this.binding).topLayout.scrollTo(intValue, 0);
        } else {
            ((ActivitySearchNewBinding) this.binding).topLayout.scrollTo(-intValue, 0);
        }
    }

    /**
     * Same mapping as onScrollLeftUpdate; this one is driven by the animation toward 318 dp.
     */
    private void onScrollRightUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        if (AppConfig.isOtherLanguage()) {
            ((ActivitySearchNewBinding) this.binding).topLayout.scrollTo(intValue, 0);
        } else {
            ((ActivitySearchNewBinding) this.binding).topLayout.scrollTo(-intValue, 0);
        }
    }

    private void onInputItemClick(KeyItem keyItem, View view) {
        if (view instanceof TextView) {
            handleInputMethodClick(keyItem);
        }
    }

    private void onTagFocusChange(View view, boolean z) {
        this.focusHandler.onFocusChange(view, z);
    }

    /**
     * Wires the two editing buttons. Clicking deleteContent clears the whole query, enter on
     * clearContent removes one entry through onInputKey, and both report focus to the shared
     * handler.
     */
    private void bindListeners() {
        SearchActivityNew widget = this;
        ((ActivitySearchNewBinding) this.binding).deleteContent.setOnClickListener((View.OnClickListener) view -> widget.onClearClick(view));
        ((ActivitySearchNewBinding) this.binding).deleteContent.setOnFocusChangeListener((FocusChangeListener) (view, z) -> widget.onInputFocusChange(view, z));
        ((ActivitySearchNewBinding) this.binding).clearContent.setOnFocusChangeListener((FocusChangeListener) (view, z) -> widget.onSearchFocusChange(view, z));
        ((ActivitySearchNewBinding) this.binding).clearContent.setOnKeyListener(this::onInputKey);
    }

    /**
     * The three category views and showRecommendResults build the same shape: one type-0 header,
     * then each cached video as a type-2 entry. They replace the grid and mark no more data so
     * load-more stops. If the ranking response has not succeeded, only the header appears.
     */
    private void showMovieResults() {
        List<SearchResultItemEntity> itemEntities = new ArrayList<SearchResultItemEntity>();
        itemEntities.add(new SearchResultItemEntity(0, getResources().getString(R.string.movie_list), "", null));
        for (VideoBean next : this.movieList) {
            itemEntities.add(new SearchResultItemEntity(2, "", "", next));
        }
        this.resultAdapter.setNewInstance(itemEntities);
        ((ActivitySearchNewBinding) this.binding).refreshLayout.finishLoadMoreWithNoMoreData();
        ((ActivitySearchNewBinding) this.binding).refreshLayout.setNoMoreData(true);
    }

    private void showTvResults() {
        List<SearchResultItemEntity> itemEntities = new ArrayList<SearchResultItemEntity>();
        itemEntities.add(new SearchResultItemEntity(0, getResources().getString(R.string.tv_list), "", null));
        for (VideoBean next : this.tvList) {
            itemEntities.add(new SearchResultItemEntity(2, "", "", next));
        }
        this.resultAdapter.setNewInstance(itemEntities);
        ((ActivitySearchNewBinding) this.binding).refreshLayout.finishLoadMoreWithNoMoreData();
        ((ActivitySearchNewBinding) this.binding).refreshLayout.setNoMoreData(true);
    }

    private void showVarietyResults() {
        List<SearchResultItemEntity> itemEntities = new ArrayList<SearchResultItemEntity>();
        itemEntities.add(new SearchResultItemEntity(0, getResources().getString(R.string.program_list), "", null));
        for (VideoBean next : this.varietyList) {
            itemEntities.add(new SearchResultItemEntity(2, "", "", next));
        }
        this.resultAdapter.setNewInstance(itemEntities);
        ((ActivitySearchNewBinding) this.binding).refreshLayout.finishLoadMoreWithNoMoreData();
        ((ActivitySearchNewBinding) this.binding).refreshLayout.setNoMoreData(true);
    }

    /**
     * With z true, this also marks the recommendation filter entry selected and puts the fixed
     * filter list back, replacing prefix entries left by searchByPrefix. Filter clicks pass false
     * because that list is already showing.
     */
    private void showRecommendResults(boolean z) {
        List<SearchResultItemEntity> itemEntities = new ArrayList<SearchResultItemEntity>();
        itemEntities.add(new SearchResultItemEntity(0, getResources().getString(R.string.recommend_for_you), "", null));
        for (VideoBean next : this.recommendList) {
            itemEntities.add(new SearchResultItemEntity(2, "", "", next));
        }
        this.resultAdapter.setNewInstance(itemEntities);
        ((ActivitySearchNewBinding) this.binding).refreshLayout.finishLoadMoreWithNoMoreData();
        ((ActivitySearchNewBinding) this.binding).refreshLayout.setNoMoreData(true);
        if (z) {
            for (SearchFilterItemEntity next2 : this.filterItems) {
                Log.d(logTag, "SearchFilterItemEntity: " + next2.isSelect + "  " + next2.content);
                if (next2.status == SearchFilterItemEntity.Status.RECOMMECED) {
                    next2.setSelect(true);
                }
            }
            this.filterAdapter.setNewInstance(this.filterItems);
        }
    }

    /**
     * Walks up from the newly focused view until it meets one of three containers, then animates
     * the top layout over 300 ms from its current offset to 0, 198 dp or 318 dp. If no ancestor
     * matches, nothing moves. Example: focus entering resultVideoLayout while the layout sits at
     * 198 dp animates from 198 dp to 318 dp, applied as negative x outside other-language mode.
     */
    private void scrollToTab(View view) {
        while (view != null) {
            if (((ActivitySearchNewBinding) this.binding).inputMethod == view) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{Math.abs(((ActivitySearchNewBinding) this.binding).topLayout.getScrollX()), 0});
                valueAnimator.setDuration(300);
                SearchActivityNew searchTvActivity = this;
                valueAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) valueAnimator2 -> searchTvActivity.onScrollLeftUpdate(valueAnimator2));
                valueAnimator.start();
                return;
            } else if (((ActivitySearchNewBinding) this.binding).resultTextLayout == view) {
                ValueAnimator valueAnimator3 = ValueAnimator.ofInt(new int[]{Math.abs(((ActivitySearchNewBinding) this.binding).topLayout.getScrollX()), ScreenUtils.dpToPx(198.0f)});
                valueAnimator3.setDuration(300);
                SearchActivityNew searchTvActivity2 = this;
                valueAnimator3.addUpdateListener((ValueAnimator.AnimatorUpdateListener) valueAnimator4 -> searchTvActivity2.onScrollMiddleUpdate(valueAnimator4));
                valueAnimator3.start();
                return;
            } else if (((ActivitySearchNewBinding) this.binding).resultVideoLayout == view) {
                ValueAnimator valueAnimator5 = ValueAnimator.ofInt(new int[]{Math.abs(((ActivitySearchNewBinding) this.binding).topLayout.getScrollX()), ScreenUtils.dpToPx(318.0f)});
                valueAnimator5.setDuration(300);
                SearchActivityNew searchTvActivity3 = this;
                valueAnimator5.addUpdateListener((ValueAnimator.AnimatorUpdateListener) valueAnimator6 -> searchTvActivity3.onScrollRightUpdate(valueAnimator6));
                valueAnimator5.start();
                return;
            } else {
                // Climbs to the parent, and the loop ends once a parent is not a View.
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        }
    }

    /**
     * Creates one themed button per key, sized from the key and spaced with small dimension
     * margins. Each button's clicks go to onInputItemClick and its focus changes go to the shared
     * handler.
     */
    private void addInputButtons(List<KeyItem> list, FlexboxLayout flexboxLayout) {
        for (KeyItem next : list) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.inputmedhot);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(next.getWidth(), next.getHeight());
            layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_1), getResources().getDimensionPixelOffset(R.dimen.dp_5), getResources().getDimensionPixelOffset(R.dimen.dp_1), 0);
            InputMethodTextView inputMethodTextView = new InputMethodTextView(themedContext);
            inputMethodTextView.setLayoutParams(layoutParams);
            inputMethodTextView.setText(next.getLabel());
            flexboxLayout.addView(inputMethodTextView);
            SearchActivityNew searchTvActivity = this;
            inputMethodTextView.setOnClickListener((View.OnClickListener) view -> searchTvActivity.onInputItemClick(next, view));
            inputMethodTextView.setOnFocusChangeListener((FocusChangeListener) (view, z) -> searchTvActivity.onTagFocusChange(view, z));
            // The key with this value takes the initial focus, and the keys matching the next two
            // values are remembered in fields.
            if (next.getValue().equals("غ")) {
                inputMethodTextView.requestFocus();
                this.firstTagView = inputMethodTextView;
            }
            if (next.getValue().equals("O")) {
                this.letterTagView = inputMethodTextView;
            }
            if (next.getValue().equals("5")) {
                this.digitTagView = inputMethodTextView;
            }
        }
    }

    /**
     * Sets up in an order the callbacks rely on. Editing buttons start dimmed and unfocusable
     * until a keyword exists; then come the focus handler, both adapters and lists, and the
     * keyboards. loadHomeData runs last so its responses find the adapters and binding ready.
     */
    @Override
    public void onInitData(Bundle bundle) {
        showPageLoading();
        ((ActivitySearchNewBinding) this.binding).deleteContent.setAlpha(0.1f);
        ((ActivitySearchNewBinding) this.binding).clearContent.setAlpha(0.1f);
        ((ActivitySearchNewBinding) this.binding).deleteContent.setFocusable(false);
        ((ActivitySearchNewBinding) this.binding).clearContent.setFocusable(false);
        this.focusHandler = new FocusHandler(3, false);
        this.filterAdapter = new SearchFilterAdapter();
        this.filterAdapter.setHasStableIds(true);
        this.filterAdapter.setListener(new SearchFilterAdapter.Listener() {
            @Override
            public void onClick(View view, SearchFilterItemEntity searchFilterItemEntity) {
                // Records the clicked entry and dispatches on its status. Prefix and title entries
                // search again, the category entries show their cached lists, and a header does
                // nothing.
                SearchActivityNew.this.selectedFilter = searchFilterItemEntity;
                SearchFilterItemEntity.Status status = searchFilterItemEntity.status;
                if (status == SearchFilterItemEntity.Status.PREFIX || status == SearchFilterItemEntity.Status.ITEM) {
                    SearchActivityNew.this.searchWith(false, SearchActivityNew.this.selectedFilter);
                } else if (status == SearchFilterItemEntity.Status.RECOMMECED) {
                    SearchActivityNew.this.showRecommendResults(false);
                } else if (status == SearchFilterItemEntity.Status.TV) {
                    SearchActivityNew.this.showTvResults();
                } else if (status == SearchFilterItemEntity.Status.MOVIE) {
                    SearchActivityNew.this.showMovieResults();
                } else if (status == SearchFilterItemEntity.Status.VARIETY) {
                    SearchActivityNew.this.showVarietyResults();
                }
            }

            @Override
            public void onFocusChange(View view, boolean z, SearchFilterItemEntity searchFilterItemEntity) {
            }
        });
        ((ActivitySearchNewBinding) this.binding).ivSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Space is submitted as type 2, so it skips trimInputPrefix, and the next listed
                // two-character key after it keeps both characters.
                SearchActivityNew.this.submitKeyword(" ", 2);
            }
        });
        SearchActivityNew searchTvActivity = this;
        ((ActivitySearchNewBinding) this.binding).languageChange.setOnClickListener((View.OnClickListener) view -> searchTvActivity.toggleInputMode(view));
        this.resultAdapter = new SearchResultAdapter(this);
        this.filterAdapter.setHasStableIds(true);
        // Result clicks are resolved by position against the adapter's current data in
        // onResultItemClick.
        this.resultAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> searchTvActivity.onResultItemClick(baseQuickAdapter, view, i));
        ((ActivitySearchNewBinding) this.binding).recyclerView1.setLayoutManager(new TVLinearLayoutManager(((ActivitySearchNewBinding) this.binding).recyclerView1, 1));
        ((ActivitySearchNewBinding) this.binding).recyclerView1.setAdapter(this.filterAdapter);

        ((ActivitySearchNewBinding) this.binding).recyclerView2.setLayoutManager(new TVGridLayoutManager(((ActivitySearchNewBinding) this.binding).recyclerView2, 6));
        ((ActivitySearchNewBinding) this.binding).recyclerView2.setAdapter(this.resultAdapter);
        ((ActivitySearchNewBinding) this.binding).recyclerView2.setRefresh(((ActivitySearchNewBinding) this.binding).refreshLayout);

        ((ActivitySearchNewBinding) this.binding).recyclerView2.setOnLoadMoreListener((TVLoadMoreRV.LoadMoreListener) new TVLoadMoreRV.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fired when the grid asks for more rows; whether another page is fetched is
                // decided in loadMoreResults.
                Log.d(SearchActivityNew.this.logTag, "onLoadMore : addData");
                SearchActivityNew.this.loadMoreResults();
            }

            @Override
            public void onScrolledToTop() {
                Log.d(SearchActivityNew.this.logTag, "onLoadMore : onScrollTop");
            }

            @Override
            public void onNoMoreData() {
                Log.d(SearchActivityNew.this.logTag, "onLoadMore : onNoMoreData");
            }
        });

        // Every focus change in the window, including key buttons and grid items, runs scrollToTab
        // with the view that gained focus.
        getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View view, View view2) {
                SearchActivityNew.this.scrollToTab(view2);
            }
        });
        bindListeners();
        loadSearchTabs();
        updateInputViews();

        loadHomeData();
    }

    /**
     * Only a selected prefix or title entry fetches another page; a category entry or no selection
     * does nothing. page is incremented even then, and searchWith resets it before the next
     * search.
     */
    public void loadMoreResults() {
        this.page++;
        SearchFilterItemEntity selectEntity = this.filterAdapter.getSelectEntity();
        if (selectEntity != null) {
            switch (selectEntity.status) {
                case PREFIX:
                    searchByPrefix(this.page);
                    return;
                case ITEM:
                    searchNetwork(this.page);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Appends the key's text and rebuilds the query from all entries. On the first key it replaces
     * the placeholder and makes the editing buttons usable. It then starts a page-1 prefix search
     * through searchWith(true, null). Example: entries "a" then "b" display "ab" and search that
     * prefix.
     */
    public void submitKeyword(String str, int type) {
        if (this.keywords == null) {
            this.keywords = new ArrayList<>();
        }
        if (type == 0) {
            this.keywords.add(trimInputPrefix(str));
        } else {
            this.keywords.add(str);
        }
        Iterator<String> it = this.keywords.iterator();
        String search = "";
        while (it.hasNext()) {
            search = search + it.next();
        }
        if (!this.searching) {
            this.searching = true;
            ((ActivitySearchNewBinding) this.binding).searchContent.setText("");
            ((ActivitySearchNewBinding) this.binding).searchContent.setAlpha(1.0f);
        }
        ((ActivitySearchNewBinding) this.binding).searchContent.setText(search);
        ((ActivitySearchNewBinding) this.binding).deleteContent.setAlpha(1.0f);
        ((ActivitySearchNewBinding) this.binding).clearContent.setAlpha(1.0f);
        ((ActivitySearchNewBinding) this.binding).deleteContent.setFocusable(true);
        ((ActivitySearchNewBinding) this.binding).clearContent.setFocusable(true);
        searchWith(true, null);
    }

    /**
     * 删除关键字
     */
    public void deleteKeyword(boolean z) {
        // Nothing can be deleted while the placeholder is showing.
        if (!this.searching) {
            return;
        }
        if (this.keywords.size() > 0) {
            this.keywords.remove(this.keywords.size() - 1);
        }
        // The length test reads the text from before this deletion. A query of two or more
        // characters keeps the shorter prefix and searches again, while a one-character query, or
        // z true, resets to the placeholder. Example: "ab" becomes "a" and searches. A lone
        // two-character entry leaves no entries, so the box is blank and searchWith shows
        // recommendations.
        if (((ActivitySearchNewBinding) this.binding).searchContent.getText().toString().length() > 1 && !z) {
            this.searching = true;
            ((ActivitySearchNewBinding) this.binding).searchContent.setAlpha(1.0f);
            Iterator<String> it = this.keywords.iterator();
            String content = "";
            while (it.hasNext()) {
                content = content + it.next();
            }
            ((ActivitySearchNewBinding) this.binding).searchContent.setText(content);
            searchWith(true, null);
            return;
        }
        // Resetting also restores the recommendation grid and the fixed filter list, because
        // searchWith finds no keywords and calls showRecommendResults(true).
        this.keywords.clear();
        this.searching = false;
        ((ActivitySearchNewBinding) this.binding).searchContent.setText(getResources().getString(R.string.please_input_keyword));
        ((ActivitySearchNewBinding) this.binding).searchContent.setAlpha(0.5f);
        ((ActivitySearchNewBinding) this.binding).deleteContent.setAlpha(0.3f);
        ((ActivitySearchNewBinding) this.binding).clearContent.setAlpha(0.3f);
        ((ActivitySearchNewBinding) this.binding).deleteContent.setFocusable(false);
        ((ActivitySearchNewBinding) this.binding).clearContent.setFocusable(false);
        searchWith(true, null);
    }

    @Override
    public ActivitySearchNewBinding createBinding() {
        ActivitySearchNewBinding activitySearchTvactivityBinding = ActivitySearchNewBinding.inflate(getLayoutInflater());
        return activitySearchTvactivityBinding;
    }

    /**
     * 加载热门等数据
     */
    public void loadHomeData() {

        // The four requests run independently, and each stores its list only when it succeeds.
        // Errors and messages are ignored, so the lists keep their previous contents.
        RetrofitHelper.getInstance().getSecured("/api/v4/recommend/personalized", new RequestCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONArray arr = (JSONArray) JsonUtils.parseJsonValue(str, "data");
                    recommendList = JsonUtils.parseJsonList(arr.toString(), VideoBean.class);
                    int size = SearchActivityNew.this.resultAdapter.getData().size();
                    // Fills the grid only when nothing is shown yet, so search results that
                    // arrived first are not overwritten.
                    if (SearchActivityNew.this.resultAdapter.getData() == null || SearchActivityNew.this.resultAdapter.getData().size() == 0) {
                        List<SearchResultItemEntity> items = new ArrayList<SearchResultItemEntity>();
                        items.add(new SearchResultItemEntity(0, getResources().getString(R.string.recommend_for_you), "", null));

                        for (VideoBean videoBean : recommendList) {
                            items.add(new SearchResultItemEntity(2, "", "", videoBean));
                        }
                        resultAdapter.setNewInstance(items);
                        ((ActivitySearchNewBinding) binding).refreshLayout.finishLoadMoreWithNoMoreData();
                        ((ActivitySearchNewBinding) binding).refreshLayout.setNoMoreData(true);
                    }
                    Log.d(logTag, "onSuccess: newsSize  " + recommendList.size());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onMessage(String str) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });

        RetrofitHelper.getInstance().getSecured("/api/v4/mobile/ranking-list/weekly?flag=tv", new RequestCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    // Ranking lists are parsed from the whole response body, unlike
                    // recommendations, which come from its data field. They are shown only when a
                    // category entry is clicked.
                    tvList = JsonUtils.parseJsonList(str, VideoBean.class);
                    Log.d(logTag, "onSuccess: hotTv  " + tvList.size());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onMessage(String str) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });

        RetrofitHelper.getInstance().getSecured("/api/v4/mobile/ranking-list/weekly?flag=movie", new RequestCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    movieList = JsonUtils.parseJsonList(str, VideoBean.class);
                    Log.d(logTag, "onSuccess: hotMovie  " + movieList.size());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onMessage(String str) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });

        RetrofitHelper.getInstance().getSecured("/api/v4/mobile/ranking-list/weekly?flag=variety", new RequestCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    varietyList = JsonUtils.parseJsonList(str, VideoBean.class);
                    Log.d(logTag, "onSuccess: hotVariety  " + varietyList.size());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onMessage(String str) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });

        // Builds the fixed filter list of a header, the recommendation entry and three category
        // entries, which searchByPrefix and showRecommendResults reuse.
        page = 1;
        filterItems.add(new SearchFilterItemEntity(0, getResources().getString(R.string.best_films), "", SearchFilterItemEntity.Status.HEADER));
        filterItems.add(new SearchFilterItemEntity(1, getResources().getString(R.string.recommend_for_you), "", true, SearchFilterItemEntity.Status.RECOMMECED));
        filterItems.add(new SearchFilterItemEntity(1, getResources().getString(R.string.movie_list), "", SearchFilterItemEntity.Status.MOVIE));
        filterItems.add(new SearchFilterItemEntity(1, getResources().getString(R.string.tv_list), "", SearchFilterItemEntity.Status.TV));
        filterItems.add(new SearchFilterItemEntity(1, getResources().getString(R.string.program_list), "", SearchFilterItemEntity.Status.VARIETY));

        filterAdapter.setNewInstance(filterItems);
    }

    /**
     * 根据关键字搜索
     */
    public void searchNetwork(int page) {
        SearchFilterItemEntity searchFilterItemEntity = this.filterAdapter.getSelectEntity();
        if (searchFilterItemEntity == null) {
            return;
        }
        Log.d(logTag, "netSearch: ");

        RetrofitHelper.getInstance().getSecured("/api/v4/search?keyword=" + Uri.encode(searchFilterItemEntity.content) + "&page=" + page + "&limit=24&actor=1", new RequestCallback() {
            @Override
            public void onSuccess(String str) {

                JSONArray arr = (JSONArray) JsonUtils.parseJsonValue(str, "data");
                JSONArray actorsArr = (JSONArray) JsonUtils.parseJsonValue(str, "actors");

                List<VideoBean> videoBeans = arr != null ? JsonUtils.parseJsonList(arr.toString(), VideoBean.class) : null;
                List<ActorBean> actorBeans = actorsArr != null ? JsonUtils.parseJsonList(actorsArr.toString(), ActorBean.class) : null;

                handleSearchResults(page, 24, searchFilterItemEntity.content, videoBeans, actorBeans);
            }

            @Override
            public void onMessage(String str) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });


    }

    /**
     * 根据已输入的前缀搜索
     */
    public void searchByPrefix(int page) {
        String prefix = "";
        for (String keyword : this.keywords) {
            prefix += keyword;
        }
        Log.d(logTag, "netSearchPrefix: " + prefix);
        RetrofitHelper.getInstance().getSecured("/api/v3/search/prefix?&prefix=" + Uri.encode(prefix) + "&page=" + page + "&limit=24", new RequestCallback() {
            @Override
            public void onSuccess(String str) {
                if (page == 1) {
                    List<SearchFilterItemEntity> filterItemEntities = new ArrayList<SearchFilterItemEntity>();
                    filterItemEntities.add(new SearchFilterItemEntity(0, getResources().getString(R.string.recommend_for_you), "", SearchFilterItemEntity.Status.HEADER));

                    JSONObject dataObj = (JSONObject)JsonUtils.parseJsonValue(str, "data");
                    JSONArray dataArr = dataObj.optJSONArray("data");

                    List<VideoBean> videoBeans = dataArr != null ? JsonUtils.parseJsonList(dataArr.toString(), VideoBean.class) : null;
                    filterAdapter.initSelect();
                    if (videoBeans == null || videoBeans.size() == 0) {
                        filterItemEntities.add(new SearchFilterItemEntity(1, getResources().getString(R.string.nodata), "", true, SearchFilterItemEntity.Status.PREFIX));
                    } else {
                        filterItemEntities.add(new SearchFilterItemEntity(1, getResources().getString(R.string.all), "", true, SearchFilterItemEntity.Status.PREFIX));
                        int i = 0;
                        for (VideoBean videoBean : videoBeans) {
                            if (i < 6) {
                                filterItemEntities.add(new SearchFilterItemEntity(1, videoBean.title, "", SearchFilterItemEntity.Status.ITEM));
                            }
                            i++;
                        }
                    }

                    filterItemEntities.addAll(filterItems);

                    filterAdapter.setNewInstance(filterItemEntities);
                }

                // Every page, page 1 included, parses the video list here for the load-more check
                // and for the grid.
                JSONObject dataObj = (JSONObject)JsonUtils.parseJsonValue(str, "data");
                JSONArray dataArr = dataObj.optJSONArray("data");
                List<VideoBean> videoBeans = dataArr != null ? JsonUtils.parseJsonList(dataArr.toString(), VideoBean.class) : null;
                SearchActivityNew.this.checkLoadMoreEnd(((ActivitySearchNewBinding) binding).refreshLayout, str, 24, videoBeans);

                // The query is rebuilt from keywords when the response arrives, so keys pressed
                // after the request are included in the content passed on.
                String content = "";
                for (String keyword : keywords) {
                    content += keyword;
                }
                handleSearchResults(page, 24, content, videoBeans, null);
            }

            @Override
            public void onMessage(String str) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Center and enter are always consumed. On key down, at most one deletion per 100 ms removes
     * the last entry. Any other key returns false so default handling, such as focus movement,
     * continues.
     */
    public boolean onInputKey(View view, int i, KeyEvent keyEvent) {
        switch (i) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Action 0 is KeyEvent.ACTION_DOWN, so the key-up of the same press deletes
                // nothing.
                if (keyEvent.getAction() == 0) {
                    if (System.currentTimeMillis() - lastKeyTime > 100) {
                        lastKeyTime = System.currentTimeMillis();
                        deleteKeyword(false);
                        break;
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!this.resumed) {
            this.resumed = true;
        }
    }

    /**
     * Page 1 starts with an actor section, whose data is the whole actor list, and a related-movie
     * header, each only when non-empty. Every video follows as a type-2 entry. Example: page 1
     * with 2 actors and 5 videos gives 7 entries. A null video list, from a response without
     * its data array, counts as no videos.
     */
    public void handleSearchResults(int n, int n2, String string, List<VideoBean> list, List<ActorBean> list2) {
        boolean bl;
        List<SearchResultItemEntity> itemEntities;
        Log.d((String)this.logTag, (String)("resultDataProcessing:    page: " + n + "     videos: " + list));
        itemEntities = new ArrayList<SearchResultItemEntity>();
        if (list == null) {
            list = new ArrayList<VideoBean>();
        }

        if (n == 1) {
            if (list2 != null && list2.size() > 0) {
                itemEntities.add(new SearchResultItemEntity(1, getResources().getString(R.string.related_actor), string, list2));
            }
            if (list != null && list.size() > 0) {
                itemEntities.add(new SearchResultItemEntity(0, getResources().getString(R.string.related_movie), string, null));
            }
        }
        Iterator<VideoBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            VideoBean videoBean = iterator.next();
            itemEntities.add(new SearchResultItemEntity(2, "", "", videoBean));
        }

        // With no videos, the recommendations follow under their own header as a fallback, and
        // load-more is stopped. Example: a page 2 returning nothing appends that header and the
        // recommendations after the earlier pages.
        if (list.size() == 0){
            bl = true;
        }else {
            bl = false;
        }

        if (bl) {
            itemEntities.add(new SearchResultItemEntity(0, getResources().getString(R.string.recommend_for_you), "", null));
            for (VideoBean videoBean : recommendList) {
                itemEntities.add(new SearchResultItemEntity(2, "", "", videoBean));
            }
            ((ActivitySearchNewBinding) this.binding).refreshLayout.finishLoadMoreWithNoMoreData();
            ((ActivitySearchNewBinding) this.binding).refreshLayout.setNoMoreData(true);
        }
        // Page 1 replaces the grid and later pages append to it; finishLoadMore ends the loading
        // indicator either way.
        if (n == 1) {
            this.resultAdapter.setNewInstance(itemEntities);
        } else {
            this.resultAdapter.addData(itemEntities);
        }
        ((ActivitySearchNewBinding) this.binding).refreshLayout.finishLoadMore();
    }

    /**
     * Starts a search from page 1 with load-more enabled again. No entries shows recommendations
     * and the fixed filter list. bl false with anything but a prefix entry runs the keyword search
     * on the selected entry; otherwise a prefix search runs. Example: clicking a title entry calls
     * searchWith(false, entry) and reaches searchNetwork.
     */
    public void searchWith(boolean bl, SearchFilterItemEntity searchFilterItemEntity) {
        this.page = 1;
        ((ActivitySearchNewBinding) this.binding).refreshLayout.setNoMoreData(false);
        if (this.keywords == null || this.keywords.size() == 0) {
            this.showRecommendResults(true);
            return;
        }
        if (!bl && (searchFilterItemEntity == null || searchFilterItemEntity.status != SearchFilterItemEntity.Status.PREFIX)) {
            searchNetwork(this.page);
            return;
        }
        searchByPrefix(this.page);
    }

}
