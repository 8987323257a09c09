/*
 * Runs a search screen driven by an on-screen keyboard. Three key panels are built from KeyItem
 * lists, and typed characters collect in a text view whose contents are pushed to four result
 * fragments in a ViewPager. The searching flag separates prompt mode, where the text view shows
 * fixed text and both edit buttons are dimmed and unfocusable, from typing mode. appendKeyword
 * enters typing mode, and deleteOrReset removes one character or returns to prompt mode. A side
 * tab list and the ViewPager stay in step through selectedTabIndex, and focus changes on keys and
 * buttons all go through one shared FocusHandler.
 */
package cn.vellavio.film.tv.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.adapter.CommonFragmentStateAdapter;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.widget.InputMethodTextView;

import com.google.android.flexbox.FlexboxLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.search.SearchResultFragment;

import focus.FocusHighlight.FocusHandler;

import app.binding.ActivitySearchBinding;
import app.binding.ItemTabSearchBinding;

import common.KeyItem;

import callback.FocusChangeListener;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    /**
     * False while the prompt text is shown. appendKeyword sets it, and deleteOrReset clears it
     * when the text is reset.
     */
    private boolean searching = false;
    private List<Fragment> fragments = new ArrayList<>();
    private int selectedTabIndex;
    private View focusedView;
    /**
     * Time of the last accepted confirm key on clearContent, used by the 100 ms repeat filter in
     * onInputKey.
     */
    public long lastKeyTime = 0l;
    private CommonFragmentStateAdapter pagerAdapter;
    private String keyword;
    private boolean resumed;
    private FocusHandler focusListener;
    /**
     * These three fields hold the keys focused after a panel switch. addTagViews fills them from
     * keys with matching values.
     */
    private View firstTagView;
    private View secondTagView;
    private View thirdTagView;
    private void onInputFocusChanged(View view, boolean hasFocus) {
        focusListener.onFocusChange(view, hasFocus);
    }

    private void onTabFocusChanged(View view, boolean hasFocus) {
        focusListener.onFocusChange(view, hasFocus);
    }

    private void onSearchClick(View view) {
        deleteOrReset(true);
    }

    private void onTagFocusChanged(View view, boolean hasFocus) {
        focusListener.onFocusChange(view, hasFocus);
    }

    private void bindListeners() {
        // A click on deleteContent resets the whole input, because clear is true. A confirm key on
        // clearContent removes one character through onInputKey.
        binding.deleteContent.setOnClickListener(view -> onSearchClick(view));
        binding.deleteContent.setOnFocusChangeListener((FocusChangeListener) (view, hasFocus) -> onInputFocusChanged(view, hasFocus));
        binding.clearContent.setOnFocusChangeListener((FocusChangeListener) (view, hasFocus) -> onTabFocusChanged(view, hasFocus));
        binding.clearContent.setOnKeyListener((view, keyCode, event) -> onInputKey(view, keyCode, event));
    }

    private void selectTab(int position) {
        // Repeat calls with the current page are ignored. selectedTabIndex is set before
        // setCurrentItem, so onPageSelected sees equal indexes and does not push the selection
        // back to the tab list.
        if (position != selectedTabIndex) {
            selectedTabIndex = position;
            binding.viewPager.setCurrentItem(position);
        }
    }

    private void onTagClick(KeyItem keyItem, View view) {
        if (view instanceof TextView) {
            handleTagAction(keyItem);
        }
    }

    private void addTagViews(List<KeyItem> keyItems, FlexboxLayout flexBox) {
        for (KeyItem item : keyItems) {
            ViewGroup.MarginLayoutParams params =
                    new FlexboxLayout.LayoutParams(item.getWidth(), item.getHeight());
            ContextThemeWrapper context= new ContextThemeWrapper( this,R.style.inputmedhot);
            params.setMargins(
                    getResources().getDimensionPixelOffset(R.dimen.dp_1),
                    getResources().getDimensionPixelOffset(R.dimen.dp_5),
                    getResources().getDimensionPixelOffset(R.dimen.dp_1),
                    0
            );
            InputMethodTextView view = new InputMethodTextView(context);
            view.setLayoutParams(params);
            view.setText(item.getLabel());
            flexBox.addView(view);
            view.setOnClickListener(v -> onTagClick(item,v));
            view.setOnFocusChangeListener((FocusChangeListener) (v,hasFocus) -> onTagFocusChanged(v,hasFocus));
            // This key requests focus as soon as it is added, and handleTagAction focuses it again
            // for type 1. The other two values give the focus targets for types 2 and 3. If no key
            // has one of these values, the matching field stays null.
            if (item.getValue().equals("غ")) {
                view.requestFocus();
                firstTagView=view;

            }
            if (item.getValue().equals("O")) {
                secondTagView=view;

            }
            if (item.getValue().equals("5")) {
                thirdTagView=view;

            }
        }
    }

    // Type 0 types a character, types 1-3 switch between the Uyghur, letter and number keyboards
    private void handleTagAction(KeyItem item) {
        // Types outside 0 to 3 do nothing. Each switch type shows exactly one of the three panels
        // and focuses the key saved for it.
        switch (item.getType()) {
            case 0:
                appendKeyword(item.getValue());
                break;
            case 1:
                binding.flexBoxUy.setVisibility(View.VISIBLE);
                binding.flexBoxEn.setVisibility(View.GONE);
                binding.flexBoxNumber.setVisibility(View.GONE);
                firstTagView.requestFocus();
                break;
            case 2:
                binding.flexBoxUy.setVisibility(View.GONE);
                binding.flexBoxEn.setVisibility(View.VISIBLE);
                binding.flexBoxNumber.setVisibility(View.GONE);
                secondTagView.requestFocus();

                break;
            case 3:
                binding.flexBoxUy.setVisibility(View.GONE);
                binding.flexBoxEn.setVisibility(View.GONE);
                binding.flexBoxNumber.setVisibility(View.VISIBLE);
                thirdTagView.requestFocus();
                break;
        }
    }

    private void setupViewPager() {
        // 创建 Fragment 列表
        fragments.add(SearchResultFragment.newInstance("all",keyword));
        // keyword is still null here because nothing has been typed yet. Later text reaches the
        // fragments through notifyFragments.
        fragments.add(SearchResultFragment.newInstance("movie",keyword));
        fragments.add(SearchResultFragment.newInstance("tv",keyword));
        fragments.add(SearchResultFragment.newInstance("proram",keyword));

        // 设置 ViewPager 适配器
        pagerAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // With a limit of 4 and only four pages, every fragment stays alive while swiping.
        binding.viewPager.setOffscreenPageLimit(4);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A page change made by selectTab matches selectedTabIndex and is skipped. Any
                // other page change moves the tab list's selection to match.
                if (position != selectedTabIndex) {
                    binding.rvTab.setSelectedPosition(position);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadTags() {
        List<KeyItem> uyghurKeys = KeyItem.createUyghurKeys(this);
        List<KeyItem> letterKeys = KeyItem.createLetterKeys(this);
        List<KeyItem> numberKeys = KeyItem.createNumberKeysWithSwitch(this);
        binding.flexBoxUy.setVisibility(View.VISIBLE);
        binding.flexBoxEn.setVisibility(View.GONE);
        binding.flexBoxNumber.setVisibility(View.GONE);
        addTagViews(uyghurKeys, binding.flexBoxUy);
        addTagViews(letterKeys, binding.flexBoxEn);
        addTagViews(numberKeys, binding.flexBoxNumber);
    }

    private void setupTabList() {
        ArrayList<String> tabItems = new ArrayList<>();
        // The order of the tab labels must match the four fragment pages, since a tab's position
        // is used directly as the page index.
        Collections.addAll(tabItems, getResources().getStringArray(R.array.search_tab));
        binding.rvTab.setLayoutManager(new TVLinearLayoutManager(binding.rvTab));
        binding.rvTab.setAdapter(new TVBaseQuickAdapter<String, ItemTabSearchBinding>(tabItems) {
            @Override
            public void bindViewHolder(ItemTabSearchBinding binding, String item, int position, VBBaseViewHolder<ItemTabSearchBinding> baseViewHolder) {
                binding.tabText.setText(item);
                binding.tabLayout.setOnFocusChangeListener((v, hasFocus) -> {
                    handleFocus(position, v, hasFocus);
                });
            }

            @Override
            public ItemTabSearchBinding getBindingView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                return ItemTabSearchBinding.inflate(layoutInflater);
            }

            private void handleFocus(int position, View view, boolean hasFocus) {
                // On gaining focus, the previous tab loses its selected state and the focused
                // tab's page is shown. On losing focus, the tab is marked selected, so the current
                // page's tab stays highlighted after focus leaves the list.
                if (hasFocus) {
                    if (focusedView != null) {
                        focusedView.setSelected(false);
                    }
                    focusedView = view;
                    selectTab(position);
                } else {
                    view.setSelected(true);
                }
            }
        });
        binding.rvTab.setOnKeyListener((v, keyCode, event) -> onTabListKey(v, keyCode, event));
    }

    private boolean onTabListKey(View v, int keyCode, KeyEvent event) {
        // On up or down, the focused tab is marked selected again. Returning false lets the list
        // still handle the movement.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (focusedView != null) {
                    focusedView.setSelected(true);
                }
            }
        }
        return false;
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        showPageLoading();
        binding.deleteContent.setAlpha(0.1f);
        binding.clearContent.setAlpha(0.1f);
        binding.deleteContent.setFocusable(false);
        binding.clearContent.setFocusable(false);
        // The handler is created before loadTags, because its first key requests focus and so
        // calls the handler at once.
        focusListener = new FocusHandler(3, false);
        bindListeners();
        setupTabList();//侧边导航栏绑定事件
        setupViewPager();//Fragment 与 ViewPager 绑定
        loadTags(); // 键盘绑定事件
    }

    public boolean onInputKey(View view, int keyCode, KeyEvent event) {
        // Confirm keys are always consumed, on both down and up. Only a key-down more than 100 ms
        // after the last accepted one deletes a character: presses at t and t+80 ms give one
        // deletion, and a press at t+150 ms gives another. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long curTime = System.currentTimeMillis();
                if (curTime - lastKeyTime > 100) {
                    lastKeyTime = curTime;
                    deleteOrReset(false);
                }
            }
            return true;
        }
        return false;
    }

    public void notifyFragments(String keyword) {
        // Every fragment is cast to SearchResultFragment and asked to search with the same text.
        for (Fragment fragment : fragments) {
            ((SearchResultFragment) fragment).search(keyword,true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. The text is emptied first, so a new
        // non-empty keyword replaces the current input instead of being appended to it. A null or
        // empty keyword leaves the input untouched.
        setIntent(intent);
        String newKeyword = getIntent().getStringExtra("keyword");
        if (newKeyword != null && !newKeyword.isEmpty()) {
            binding.searchContent.setText("");
            appendKeyword(newKeyword);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.resumed) {
            this.resumed = true;
        }
    }

    public void appendKeyword(String item) {
        // Leaving prompt mode empties the text view, so the prompt does not become part of the
        // keyword. Example: with the prompt shown, key "a" gives keyword "a", and a following "b"
        // gives "ab".
        if (!searching) {
            searching = true;
            binding.searchContent.setText("");//输入框设置为空
            binding.searchContent.setAlpha(1f);
        }
        keyword = binding.searchContent.getText().toString();
        keyword += item;
        binding.searchContent.setText(keyword);//输入框设置为输入框内容 + 添加项
        //开启输入框 删除按钮 ；清空按钮
        binding.deleteContent.setAlpha(1f);
        binding.clearContent.setAlpha(1f);
        binding.deleteContent.setFocusable(true);
        binding.clearContent.setFocusable(true);
        // Each append sends the full keyword, not just the new character, to every result
        // fragment.
        notifyFragments(keyword);

    }

    public void deleteOrReset(boolean clear) {
        if (!searching) {
            return;
        }
        String content = binding.searchContent.getText().toString();
        // With clear false and more than one character, the last character is dropped, so "abc"
        // becomes "ab". A single character, or clear true, returns to prompt mode with the buttons
        // at 0.3 alpha rather than the 0.1 set at start.
        if (content.length() > 1 && !clear) {
            searching = true;
            binding.searchContent.setAlpha(1f);
            binding.searchContent.setText(content.substring(0, content.length() - 1));
        } else {
            searching = false;
            binding.searchContent.setText("ھالقىلىق سۆز كىرگۈزۈڭ");
            binding.searchContent.setAlpha(0.5f);
            binding.deleteContent.setAlpha(0.3f);
            binding.clearContent.setAlpha(0.3f);
            binding.deleteContent.setFocusable(false);
            binding.clearContent.setFocusable(false);

        }
        // After a reset the fragments receive an empty string, never the prompt text.
        notifyFragments(searching ? binding.searchContent.getText().toString() : "");

    }

    /**
     * Returns the text as of the last appendKeyword call; deleteOrReset does not update this
     * field.
     */
    public String getKeyword() {
        return keyword;
    }

    @Override
    public ActivitySearchBinding createBinding() {
        return ActivitySearchBinding.inflate(getLayoutInflater());
    }
}
