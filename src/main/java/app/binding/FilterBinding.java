/*
 * Binds the filter screen layout through the data binding library and hands the collected views to
 * the ActivityFilterBinding superclass. A single dirty bit drives executeBindings, whose only work
 * is hiding the title view. No variables or observable fields are bound, so the only pass ever
 * scheduled is the one that invalidateAll requests.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.widget.FilterOptionsView;
import cn.vellavio.film.tv.widget.TVTextView;

import cn.vellavio.film.tv.R;

public class FilterBinding extends ActivityFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        // Maps layout IDs to slots 3 to 6 of the seven-element array that mapBindings fills. Slots
        // 0 to 2 are not listed here, so mapBindings fills them from the layout's binding tags
        // instead of by ID.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.content, 3);
        VIEWS_WITH_IDS.put(cn.vellavio.film.tv.R.id.filterOptions, 4);
        VIEWS_WITH_IDS.put(cn.vellavio.film.tv.R.id.ll_top_content, 5);
        VIEWS_WITH_IDS.put(cn.vellavio.film.tv.R.id.ll_filter_top, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 so that every bit reads as dirty until the constructor's invalidateAll narrows
     * the value to the single bit 0x1.
     */
    private long dirtyFlags = -1;

    public FilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                INCLUDES, VIEWS_WITH_IDS));
    }

    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 may be null, and then the included binding passed up is null as well. The
        // RelativeLayout in slot 0 and the text view in slot 2 come from tagged views.
        super(bindingComponent, root, 0
                , bindings[3] != null ? RefreshRecyclerViewBinding.bind((View) bindings[3]) : null
                , (FilterOptionsView) bindings[4]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[5]
                , (TVTextView) bindings[2]
        );
        this.llContent.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Runs last so that a new binding always has one pending pass, after the tags used for
        // lookup have been cleared.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable ID and ignores it, because this layout stores no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a concurrent invalidateAll sets a bit
            // for the next pass instead of losing it. For example, 0x1 is taken, the field becomes
            // 0, the title is hidden, and hasPendingBindings returns false until the next
            // invalidateAll.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The title is hidden on the initial binding pass.
            this.tvTitle.setVisibility(View.GONE);
        }
    }
}
