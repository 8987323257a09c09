package cn.vellavio.film.tv.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.vellavio.film.tv.bean.FilterBean;
import cn.vellavio.film.tv.widget.FilterOptionsView;

/** What the browse screens' tests read from lists, and the remote's OK on one of their items. */
public final class BrowseViews {

    private BrowseViews() {
    }

    public static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    public static View item(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("item " + position + " is not laid out");
        }
        return holder.itemView;
    }

    /** Chooses the option with the given id in the given option row (0 = the first row). */
    public static void choose(FilterOptionsView options, int row, String id) {
        RecyclerView list = (RecyclerView) options.getChildAt(row + 1);
        List<?> beans = data(list);
        for (int i = 0; i < beans.size(); i++) {
            if (((FilterBean) beans.get(i)).id.equals(id)) {
                item(list, i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + id + " in row " + row);
    }
}
