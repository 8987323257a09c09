/*
 * onInitData builds one page per CategoryType that createPage supports, keeping tabs, fragments
 * and titles in the same order so one index means the same tab in all three. Focusing a tab
 * selects it, writes its name to AppConfig.sortOrder and moves the pager there, so focus decides
 * the page shown. At start the best page is shown and its tab focused once laid out. Pages hide or
 * show the top bar and tab row through onAction, and on the TV-box channel a new intent runs the
 * home listener.
 */
package cn.vellavio.film.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemTabGirdBinding;
import app.binding.MainLayoutBinding;
import callback.HomeCallback;
import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.vellavio.film.tv.adapter.CommonFragmentStateAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.extentions.CategoryType;
import cn.vellavio.film.tv.ui.home.AppsFragment;
import common.AppConfig;
import home.HomeFragment;
import home.HomeFragment2;
import home.HomeFragment3;
import home.VipHomeFragment;

/**
 * The home screen: the tab row under the top bar, and one page per tab in CategoryType order
 * (me, best, vip, tv, movie, variety, free, and the apps page on the TV-box channel).
 */
public class MainActivity extends BaseActivity<MainLayoutBinding> implements HomeCallback {

    /**
     * Tab types in page order; a position in the tab row or the pager indexes this list.
     */
    private final List<CategoryType> tabs = new ArrayList<>();

    private Runnable homeListener;

    /**
     * The tab marked selected, kept so it can be unmarked when another tab takes focus.
     */
    private View selectedTab;

    @Override
    public MainLayoutBinding createBinding() {
        return MainLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        if (AppConfig.isTvboxChannel()) {
            finishIfLauncherDuplicate();
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Titles are picked by enum ordinal, so the array needs one entry per CategoryType in
        // declaration order, even for types without a page.
        String[] names = getResources().getStringArray(R.array.home_tabs);
        for (CategoryType type : CategoryType.values()) {
            Fragment fragment = createPage(type);
            // Types without a page, such as app off the TV-box channel, get no tab at all.
            if (fragment != null) {
                tabs.add(type);
                fragments.add(fragment);
                titles.add(names[type.ordinal()]);
            }
        }
        // The limit equals the page count, so every page stays alive and switching tabs does not
        // rebuild them.
        binding.vpContent.setOffscreenPageLimit(fragments.size());
        binding.vpContent.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
        binding.rvTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvTab.setAdapter(new TVBaseQuickAdapter<String, ItemTabGirdBinding>(titles) {
            @Override
            public void bindViewHolder(ItemTabGirdBinding b, String item, int pos, VBBaseViewHolder<ItemTabGirdBinding> holder) {
                b.tabText.setText(item);
                // Focus, not a click, selects a tab; pos is captured from this bind.
                b.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        selectTab(v, pos);
                    }
                });
            }

            @Override
            public ItemTabGirdBinding getBindingView(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemTabGirdBinding.inflate(layoutInflater);
            }
        });
        binding.topBar.setTabView(binding.rvTab);
        // sortOrder is set here as well, since no tab holds focus yet to set it.
        int start = tabs.indexOf(CategoryType.best);
        AppConfig.sortOrder = CategoryType.best.name();
        binding.vpContent.setCurrentItem(start, false);
        // The scroll waits for the first layout, and the focus request waits one more post,
        // because findViewByPosition returns null until the item is laid out; the focus then runs
        // selectTab.
        binding.rvTab.post(() -> {
            binding.rvTab.scrollToPosition(start);
            binding.rvTab.post(() -> {
                View tab = binding.rvTab.getLayoutManager().findViewByPosition(start);
                if (tab != null) {
                    tab.requestFocus();
                }
            });
        });
    }

    private Fragment createPage(CategoryType type) {
        switch (type) {
            case me:
                return HomeFragment.newInstance();
            case best:
            case tv:
            case movie:
            case variety:
                return HomeFragment2.newInstance(type.name());
            case vip:
                return VipHomeFragment.newInstance();
            case free:
                return HomeFragment3.newInstance(type.name());
            case app:
                return AppConfig.isTvboxChannel() ? AppsFragment.getInstance() : null;
            default:
                return null;
        }
    }

    /**
     * Keeps exactly one tab marked selected and stores it as the row's rememberedFocusView.
     */
    private void selectTab(View tab, int position) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = tab;
        tab.setSelected(true);
        binding.rvTab.rememberedFocusView = tab;
        AppConfig.sortOrder = tabs.get(position).name();
        // Refocusing the tab of the current page leaves the pager alone.
        if (binding.vpContent.getCurrentItem() != position) {
            binding.vpContent.setCurrentItem(position);
        }
    }

    /** The view that takes focus when the user leaves a page upward: the tab row. */
    public View getContentView() {
        return binding.rvTab;
    }

    public ViewGroup getTabView() {
        return binding.rvTab;
    }

    @Override
    public void onAction(String action, boolean flag) {
        // Any action other than hideTitle shows both views; flag is not used.
        int visibility = "hideTitle".equals(action) ? View.GONE : View.VISIBLE;
        binding.topBar.setVisibility(visibility);
        binding.rvTab.setVisibility(visibility);
    }

    /** Runs again when the launcher brings the home screen back (TV-box channel). */
    public void setHomeListener(Runnable listener) {
        this.homeListener = listener;
    }

    /** An app started from the apps page keeps the home task from being pulled back to front. */
    public void setAppLaunched(boolean launched) {
        setSkipFinish(launched);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs only on the TV-box channel and only when a listener is set.
        if (homeListener != null && AppConfig.isTvboxChannel()) {
            homeListener.run();
        }
    }
}
