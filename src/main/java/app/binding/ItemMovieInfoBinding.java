/*
 * Data binding for a movie info item layout that has no variables: it maps the layout's views into
 * the superclass fields and, on each rebind, rotates ivRotate by 180 degrees when
 * AppConfig.isOtherLanguage() is true and by 0 otherwise. The constructor clears binding tags,
 * registers itself on the root and calls invalidateAll, which sets the dirty bit and schedules
 * executeBindings through the data binding framework.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMovieInfoBinding extends ItemGirdVipPurchaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Views found by ID fill slots 2 to 6 of the array that mapBindings builds; slots 0 and 1
        // are not listed because they are filled from the binding tags of the root and ivRotate.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_price, 2);
        viewIdMap.put(R.id.ll_title, 3);
        viewIdMap.put(R.id.tv_recommend, 4);
        viewIdMap.put(R.id.tv_title, 5);
        viewIdMap.put(R.id.tv_desc, 6);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to bit 0x1.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ImageView ivRotate;

    /**
     * Instantiates a new Item movie info binding.
     *
     * @param bindingComponent the binding component
     * @param view             the view
     */
    public ItemMovieInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 7 is the size of the bindings array, covering slots 0 through 6 as read by the private
        // constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewIdMap));
    }

    private ItemMovieInfoBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout) bindings[3], (TVRelativeLayout) bindings[0], (TVTextView) bindings[6], (TVTextView) bindings[2], (TextView) bindings[4], (TVTextView) bindings[5]);
        this.ivRotate = (ImageView) bindings[1];
        this.ivRotate.setTag(null);
        this.relativeLayout.setTag(null);

        this.setRootTag(view);
        // Marks bit 0x1 dirty and requests a rebind, so the rotation is applied on the first
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidate all.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so an invalidateAll that arrives during
        // the view update sets the bit again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long flag = dirtyFlags & 0x1L;
        if ((flag != 0) && (flag != 0)) {
            dirtyFlags |= (common.AppConfig.isOtherLanguage()) ? 0x4L : 0x2L;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // setRotation exists only from API 11, so builds targeting older SDKs skip it.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                ivRotate.setRotation(common.AppConfig.isOtherLanguage() ? 180 : 0);
            }
        }
    }

}
