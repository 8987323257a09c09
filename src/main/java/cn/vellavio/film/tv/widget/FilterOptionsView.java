/*
 * Builds a vertical stack of horizontal filter option rows below an inflated header, one
 * TVFilterOptionsRV per row. setOptionRow creates a row the first time its child index is seen and
 * later swaps that row's data and selection in place. Clicking an option notifies the
 * OptionsItemClickListener with the option's type, then records that position as the row's
 * selected index. Title views in the header's llFilter are added by addOptionView and removed by
 * focusLastRow, which also refocuses and re-selects rows.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.gc.tvlibrary.rv.TVLinearLayoutManager;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.bean.FilterBean;
import cn.vellavio.film.tv.model.FilterBeanWithSelectedIndex;
import cn.vellavio.film.tv.widget.rv.TVFilterOptionsRV;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.binding.ItemTypeFilteTextBinding;
import app.binding.OptionsViewBinding;

import common.Navigator;

public class FilterOptionsView extends LinearLayout {
    private static String TAG = "FilterOptionsView";
    private final Context context;
    /**
     * Child index of the first option row: 1 when the header is the only child after initBinding.
     * Example: setOptionRow(x, 0) places its row at child 1.
     */
    private int optionOffset = 0;
    private OptionsViewBinding binding;
    /**
     * Keyed by child index, which is the caller's row index plus optionOffset.
     */
    private Map<Integer, List<FilterBean>> optionsByIndex = new HashMap<>();
    /**
     * Set once a title equal to the "all" string is added; a later "all" title is not made
     * visible.
     */
    private boolean hasAllOption;
    private OptionsItemClickListener itemClickListener;
    private Map<String, FilterBean> selectedOptions = new HashMap<>();
    private Map<Integer, View> rowViews = new HashMap<>();

    public FilterOptionsView(Context context) {
        this(context, null);
    }

    public FilterOptionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterOptionsView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        initBinding();
    }

    public static OptionsItemClickListener getItemClickListener(FilterOptionsView optionsView) {
        return optionsView.itemClickListener;
    }

    /**
     * Adds a title only while llFilter has fewer children than there are option rows, so titles
     * never outnumber rows.
     */
    private void addOptionView(String title) {

        if (binding.llFilter.getChildCount() < optionsByIndex.size()) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_filter, null);
            TextView tvFilterName = rootView.findViewById(R.id.tv_filterName);
            tvFilterName.setText(title);
            if (!getResources().getString(R.string.all).equals(title) || !hasAllOption) {
                rootView.setVisibility(VISIBLE);
            }
            if (!hasAllOption && getResources().getString(R.string.all).equals(title)) {
                hasAllOption = true;
            }
            binding.llFilter.addView(rootView);
        }
    }

    /**
     * Rows are inserted at child position rowIndex, so an index may not exceed the current child
     * count. The adapter is marked as the first row when rowIndex is 1, which with an offset of 1
     * is caller row 0.
     */
    private void addOptionRow(final int rowIndex, final FilterBeanWithSelectedIndex filterBeanWithSelectedIndex) {
        TVFilterOptionsRV rv = new TVFilterOptionsRV(getContext());
        rv.setRemember_focus(true);
        RecyclerView.LayoutParams lpRv =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rv.setLayoutParams(lpRv);
        rv.setLayoutManager(new TVLinearLayoutManager(rv, LinearLayout.HORIZONTAL));
        OptionsAdapter optionsAdapter = new OptionsAdapter(filterBeanWithSelectedIndex, (rowIndex - 1 == 0));
        optionsAdapter.setHasStableIds(true);
        rv.setAdapter(optionsAdapter);
        rv.setSelectedPosition(filterBeanWithSelectedIndex.getSelectedIndex(), false, true);
        addView(rv, rowIndex);
        rv.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_6));
    }

    /**
     * Removing any visible title clears hasAllOption, whatever its text.
     */
    private void removeOptionView(int rowIndex) {
        if (binding.llFilter.getChildAt(rowIndex) != null) {
            try {
                if (binding.llFilter.getChildAt(rowIndex).getVisibility() == VISIBLE && hasAllOption) {
                    hasAllOption = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.llFilter.removeViewAt(rowIndex);
        }
    }

    private void initBinding() {
        // Inflated without attaching and then added, so the header is child 0 and a fresh view has
        // one child.
        binding = OptionsViewBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());
        if (getChildCount() == 1) {
            optionOffset = 1;
        }
    }

    public void release() {
    }

    /**
     * Re-applies each row's stored selected index and rebinds it; the previous row passes (true,
     * false) and the current row (false, true) as setSelectedPosition's flags. Null rows are
     * skipped, and any exception, such as a child that is not a TVFilterOptionsRV, is printed.
     */
    private void refreshRows(View lastRow, View currentRow) {
        if (lastRow != null) {
            try {
                TVFilterOptionsRV rv = (TVFilterOptionsRV) lastRow;
                OptionsAdapter adapter = (OptionsAdapter) rv.getAdapter();
                int selectedIndex = OptionsAdapter.getIndex(adapter).getSelectedIndex();
                rv.setSelectedPosition(selectedIndex, true, false);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentRow != null) {
            try {
                TVFilterOptionsRV rv = (TVFilterOptionsRV) currentRow;
                OptionsAdapter adapter = (OptionsAdapter) rv.getAdapter();
                int selectedIndex = OptionsAdapter.getIndex(adapter).getSelectedIndex();
                rv.setSelectedPosition(selectedIndex, false, true);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            event.getKeyCode();
            event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * On a repeat call the child at that position must be the row added earlier. Its selection is
     * set before the new list reaches the adapter.
     */
    public void setOptionRow(FilterBeanWithSelectedIndex index, int rowIndex) {
        rowIndex = rowIndex + optionOffset;
        if (!optionsByIndex.containsKey(rowIndex)) {
            addOptionRow(rowIndex, index);
            optionsByIndex.put(rowIndex, index.getFilterBeans());
        } else {
            optionsByIndex.put(rowIndex, index.getFilterBeans());
            TVFilterOptionsRV rv = (TVFilterOptionsRV) getChildAt(rowIndex);
            rv.setSelectedPosition(index.getSelectedIndex(), false, true);
            OptionsAdapter adapter = (OptionsAdapter) rv.getAdapter();
            adapter.setNewInstance(index.getFilterBeans());
        }
    }

    /**
     * Takes the entry keyed by size minus one. Example: with three entries, key 2 is removed,
     * focused and shown, the llFilter title at 2 goes, and the child at 2 + optionOffset + 1 is
     * refreshed as the current row. An empty map gives key -1, so nothing happens.
     */
    public void focusLastRow() {
        View lastRow = null;
        int size = rowViews.size() - 1;
        if (rowViews.containsKey(size)) {
            lastRow = rowViews.get(size);
            rowViews.remove(size);
        }
        if (lastRow != null) {
            lastRow.requestFocus();
            lastRow.setVisibility(VISIBLE);
            removeOptionView(size);
            refreshRows(lastRow, getChildAt(rowViews.size() + optionOffset + 1));
        }
    }

    public void setOptionsItemClickListener(OptionsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedOption(Map<String, FilterBean> currentSelections) {
        selectedOptions = currentSelections;
    }

    public interface OptionsItemClickListener {
        void onItemClick(String type, FilterBean bean);
    }

    /**
     * As an inner class it reaches the enclosing view's click listener. It keeps the
     * FilterBeanWithSelectedIndex it was built from, whose selected index refreshRows reads back.
     */
    public class OptionsAdapter extends TVBaseQuickAdapter<FilterBean, ItemTypeFilteTextBinding> {

        private final FilterBeanWithSelectedIndex filterIndex;
        private boolean firstRow;

        public OptionsAdapter(final FilterBeanWithSelectedIndex filterBeanWithSelectedIndex, boolean firstRow) {
            super(filterBeanWithSelectedIndex.getFilterBeans());
            this.firstRow = firstRow;
            filterIndex = filterBeanWithSelectedIndex;
        }

        public static FilterBeanWithSelectedIndex getIndex(OptionsAdapter optionsAdapter) {
            return optionsAdapter.filterIndex;
        }

        private static void onFocusChange(View v, boolean hasFocus) {
        }

        /**
         * The index changes only when a listener is set, and only after the listener returns.
         * Highlighting comes from each bean's isSelect, not from this index.
         */
        private void onOptionClick(FilterBean option, int index, View v) {
            if (FilterOptionsView.getItemClickListener(FilterOptionsView.this) != null) {
                FilterOptionsView.getItemClickListener(FilterOptionsView.this).onItemClick(option.type, option);
                filterIndex.setSelectedIndex(index);
            }
        }

        @Override
        public void bindViewHolder(ItemTypeFilteTextBinding b, FilterBean item, int p, VBBaseViewHolder<ItemTypeFilteTextBinding> h) {
            TVFilterOptionsRV recyclerView = (TVFilterOptionsRV) getRecyclerView();
            b.textView.setTypeface(Navigator.getTypeface());
            if (item != null) {
                b.getRoot().setSelected(item.isSelect);
                b.textView.setText(item.name);
                b.textView.setOnFocusChangeListener(FilterOptionsView.OptionsAdapter::onFocusChange);
                b.getRoot().setOnClickListener(v -> onOptionClick(item, p, v));
            }
        }

        @Override
        public ItemTypeFilteTextBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
            return ItemTypeFilteTextBinding.inflate(inflater, parent, false);
        }

        public void setFirstRow(boolean firstRow) {
            this.firstRow = firstRow;
        }
    }
}
