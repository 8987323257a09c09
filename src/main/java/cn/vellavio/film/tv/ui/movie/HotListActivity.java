/*
 * Shows a horizontal row of tabs, one per entry of the hot_list string array, above a pager with
 * one HotListFragment per tab, all built for the "type" category from the launching intent.
 * setupHotList must run before setupPager, because the pager's page count is taken from
 * hotListNames. When a tab gains focus, its focus listener calls selectPage, which keeps the pager
 * in step with the tabs. The fields focusedView and currentPage are shared between the focus
 * listener, the key listener and selectPage.
 */
package cn.vellavio.film.tv.ui.movie;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.CommonFragmentStateAdapter;
import cn.vellavio.film.tv.base.BaseActivity;

import app.binding.ActivityHotListBinding;
import app.binding.ItemTabGirdBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotListActivity extends BaseActivity<ActivityHotListBinding> {

    private String categoryType;

    /**
     * Index of the current tab
     */
    private int currentPage = 0;

    private List<String> hotListNames = new ArrayList<>();

    /**
     * Tab view that last gained focus, used to move the selected highlight between tabs.
     */
    private View focusedView;

    @Override
    public void onInitData(Bundle savedInstanceState) {
        categoryType = getIntent().getStringExtra("type");

        setupHotList();

        setupPager();

        showPageLoading();
    }

    @Override
    public ActivityHotListBinding createBinding() {
        return ActivityHotListBinding.inflate(getLayoutInflater());
    }

    @SuppressLint("RestrictedApi")
    private void setupHotList() {
        String[] path = getResources().getStringArray(R.array.hot_list);
        // Tabs and pages share indices, so the string at index i names the fragment created with
        // index i.
        Collections.addAll(hotListNames, path);

        binding.rvTab.setLayoutManager(new LinearLayoutManager(currentActivity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvTab.setSelectedPosition(0);
        binding.rvTab.setAdapter(new TVBaseQuickAdapter<String, ItemTabGirdBinding>(hotListNames) {
            @Override
            public void bindViewHolder(ItemTabGirdBinding b, String item, int pos, VBBaseViewHolder<ItemTabGirdBinding> holder) {
                b.tabText.setText(item);
                // On gaining focus, the previous tab is deselected and this one becomes
                // focusedView. On losing focus, the tab marks itself selected, so it stays
                // highlighted while focus is elsewhere, such as in the page content.
                b.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        if (focusedView != null) {
                            focusedView.setSelected(false);
                        }
                        focusedView = v;
                        selectPage(pos);
                    } else {
                        v.setSelected(true);
                    }
                });
            }

            @Override
            public ItemTabGirdBinding getBindingView(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemTabGirdBinding.inflate(layoutInflater);
            }
        });
        // The key listener only adjusts the highlight and never consumes the key.
        binding.rvTab.setOnKeyListener((view, i, keyEvent) -> onListKey(view, i, keyEvent));
    }

    private void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < hotListNames.size(); i++) {
            fragments.add(HotListFragment.newInstance(i, categoryType));
        }

        // Keeps every page attached so switching tabs does not rebuild fragments; with five tabs,
        // the limit is 5.
        binding.vpContent.setOffscreenPageLimit(fragments.size());

        CommonFragmentStateAdapter pagerAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        binding.vpContent.setAdapter(pagerAdapter);
        // The false argument jumps to the first page without animating.
        binding.vpContent.setCurrentItem(currentPage, false);
    }

    private boolean onListKey(View view, int keyCode, KeyEvent keyEvent) {
        // When up or down is pressed to leave the tab row, the current tab keeps its selected
        // state. Returning false lets normal focus movement still happen.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            if (focusedView != null) {
                focusedView.setSelected(true);
            }
        }
        return false;
    }

    private void selectPage(int page) {
        // Refocusing the tab already shown skips the pager call; otherwise the pager moves to the
        // new page with the default animation.
        if (page != currentPage) {
            currentPage = page;
            binding.vpContent.setCurrentItem(currentPage);
        }
    }
}
