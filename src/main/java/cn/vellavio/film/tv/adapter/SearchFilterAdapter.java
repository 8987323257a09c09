/*
 * Shows search filter rows of two kinds: type 0 is a larger, unfocusable label row and type 1 a
 * smaller focusable option. A click clears every selection, marks the clicked entity, refreshes
 * the whole list and reports to the listener. Focus paints an orange gradient and white text and
 * is reported as well. The entity in focus is remembered so a rebind leaves its row untouched,
 * which keeps the focused styling through the click's notifyDataSetChanged. At rest, selected
 * entities use a fixed colour value and the others white.
 */
package cn.vellavio.film.tv.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.SearchFilterItemEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

/**
 * 筛选适配器
 */
public class SearchFilterAdapter extends BaseMultiItemQuickAdapter<SearchFilterItemEntity, BaseViewHolder> {
    /**
     * Callbacks for the host: onClick comes after the selection has already moved to the clicked
     * entity, and onFocusChange comes on every focus gain and loss.
     */
    public interface Listener {
        void onClick(View v, SearchFilterItemEntity searchFilterItemEntity);

        void onFocusChange(View v, boolean hasFocus, SearchFilterItemEntity entity);
    }

    private Listener listener;


    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * Colour for a row at rest: both texts take the fixed colour value when the entity is selected
     * and white otherwise; a focused row is instead forced to white by its focus listener.
     */
    private void textColor(TextView text1, TextView text2, SearchFilterItemEntity entity) {
        if (entity.isSelect) {
            text1.setTextColor(-41666);
            text2.setTextColor(-41666);
        } else {
            text1.setTextColor(Color.WHITE);
            text2.setTextColor(Color.WHITE);
        }
    }


    /**
     * Entity whose row currently has focus, or null; set and cleared by the focus listener and
     * read by convert.
     */
    private SearchFilterItemEntity hasFocusEntity;

    public SearchFilterAdapter() {
        super();
        addItemType(0, R.layout.item_search_filter);
        addItemType(1, R.layout.item_search_filter);
    }

    /**
     * Returns the first selected entity in list order, or null when none is selected.
     */
    public SearchFilterItemEntity getSelectEntity() {
        for (SearchFilterItemEntity item : getData()) {
            if (item.isSelect) {
                return item;
            }
        }
        return null;
    }

    /**
     * Clears the flag on every entity without redrawing, so callers must refresh the list
     * themselves, as the click handler does.
     */
    public void initSelect() {
        for (SearchFilterItemEntity item : getData()) {
            item.setSelect(false);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchFilterItemEntity entity) {
        int type = entity.getItemType();


        // Skips binding any entity whose content equals the focused entity's content, with two
        // nulls counting as equal. The focused row therefore keeps its white text and background
        // during a refresh. Other rows that share that content are skipped as well.
        if (hasFocusEntity != null) {
            if ((entity.content == null && hasFocusEntity.content == null)
                    || (entity.content != null && entity.content.equals(hasFocusEntity.content))) {
                return;
            }
        }
        LinearLayout itemTopLayout = helper.findView(R.id.itemTopLayout);
        TextView text1 = helper.findView(R.id.text1);
        TextView text2 = helper.findView(R.id.text2);
        // Listeners are set again on each bind and capture this entity and these views, so they
        // act on whatever item the row currently shows.
        itemTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSelect();
                entity.setSelect(true);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick(view, entity);
                }
            }
        });
        itemTopLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                int position = getData().indexOf(entity);
                Log.d("onFocusChange", " : " + position + "   " + hasFocus);
                Drawable drawable = hasFocus ? getContext().getResources().getDrawable(R.drawable.bg_gradient_orange_corner4) : null;
                view.setBackground(drawable);
                if (hasFocus) {
                    hasFocusEntity = entity;
                    text1.setTextColor(Color.WHITE);
                    text2.setTextColor(Color.WHITE);
                } else {
                    hasFocusEntity = null;
                    textColor(text1, text2, entity);
                }
                listener.onFocusChange(view, hasFocus, entity);
            }
        });
        int padding16 = ScreenUtils.dpToPx(16);
        int padding12 = ScreenUtils.dpToPx(12);
        int padding7 = ScreenUtils.dpToPx(7);
        // Type 0 rows cannot take focus, so D-pad navigation passes over them.
        if (type == 0) {
            itemTopLayout.setFocusable(false);
            itemTopLayout.setFocusableInTouchMode(false);
            itemTopLayout.setPadding(padding16, padding16, padding16, padding12);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            itemTopLayout.setFocusable(true);
            itemTopLayout.setFocusableInTouchMode(true);
            itemTopLayout.setPadding(padding16, padding7, padding16, padding7);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }
        text1.setText(entity.prefix);
        text2.setText(entity.content);
        textColor(text1, text2, entity);

    }

    @Override
    public boolean isFixedViewType(int type) {
        // Type 0 is reported to the base adapter as a fixed type, in the same way as its own
        // header and footer rows.
        return type == 0;
    }
}
