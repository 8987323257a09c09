/*
 * Binds the "me" fragment screen and, whenever bindings run, points the left and right focus
 * neighbours of two tab views at other items according to AppConfig.isOtherLanguage(). The public
 * constructor collects the layout's views into a 26-slot array. The private constructor passes
 * them to the superclass and calls invalidateAll. The data binding framework later calls
 * executeBindings, which takes and clears the dirty bits under the instance lock. No observable
 * fields or variables are stored, so the focus wiring is the only binding work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVNavigateTabLinearLayout;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import common.AppConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class MineFragmentBindingImpl extends FragmentContentMeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array; slots 0 to 2 are not listed here, so
     * those views are located through their binding tags instead of IDs.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll runs
     * in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl_logined, 3);
        sViewsWithIds.put(R.id.iv_user_avatar, 4);
        sViewsWithIds.put(R.id.iv_vip, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.ll_unlogin, 7);
        sViewsWithIds.put(R.id.iv_avatar, 8);
        sViewsWithIds.put(R.id.tv_login_me, 9);
        sViewsWithIds.put(R.id.ll_setting, 10);
        sViewsWithIds.put(R.id.ll_apps, 11);
        sViewsWithIds.put(R.id.iv_apps, 12);
        sViewsWithIds.put(R.id.ll_help, 13);
        sViewsWithIds.put(R.id.iv_help, 14);
        sViewsWithIds.put(R.id.ll_service, 15);
        sViewsWithIds.put(R.id.iv_service, 16);
        sViewsWithIds.put(R.id.ll_catch, 17);
        sViewsWithIds.put(R.id.iv_catch, 18);
        sViewsWithIds.put(R.id.tv_catch, 19);
        sViewsWithIds.put(R.id.ll_about, 20);
        sViewsWithIds.put(R.id.vector_about, 21);
        sViewsWithIds.put(R.id.update_tag, 22);
        sViewsWithIds.put(R.id.rv_viewed, 23);
        sViewsWithIds.put(R.id.rv_favorite, 24);
        sViewsWithIds.put(R.id.rv_recommend_film, 25);
    }

    public MineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 26 is the array size, covering slot 0 through the highest listed slot, 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 drives the focus wiring in executeBindings, so resetting the flags to
            // exactly 1 requests that work.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long __flags;
        synchronized (this) {
            // Copying and clearing under the lock means a concurrent invalidateAll either lands
            // before the copy or leaves a fresh bit for the next pass.
            __flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((__flags & 0x1L) != 0) {
            if (AppConfig.isOtherLanguage()) {
                __flags |= 0x4L;
                __flags |= 0x10L;
                __flags |= 0x40L;
                __flags |= 0x100L;
            }
            else {
                __flags |= 0x2L;
                __flags |= 0x8L;
                __flags |= 0x20L;
                __flags |= 0x80L;
            }
        }
        // batch finished
        if ((__flags & 0x1L) != 0) {
            // left and right focus targets swap depending on AppConfig.isOtherLanguage()
            this.tabAnime.setNextFocusLeftId((AppConfig.isOtherLanguage() ? R.id.ll_login_me : R.id.ll_apps));
            this.tabAnime.setNextFocusRightId((AppConfig.isOtherLanguage() ? R.id.ll_apps : R.id.ll_login_me));
            this.tabSport.setNextFocusLeftId((AppConfig.isOtherLanguage() ? R.id.ll_manage : R.id.ll_apps));
            this.tabSport.setNextFocusRightId((!AppConfig.isOtherLanguage() ? R.id.ll_manage : R.id.ll_apps));
        }
    }

    private MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow sViewsWithIds; for example, slot 4 is iv_user_avatar cast to
        // CircleImageView. Slot 0 is a NestedScrollView and slots 1 and 2 are
        // TVNavigateTabLinearLayout views.
        super(bindingComponent, root, 0, (TVImageView) bindings[12], (TVImageView) bindings[8],
                (TVImageView) bindings[18], (ImageView) bindings[14], (ImageView) bindings[16],
                (CircleImageView) bindings[4], (ImageView) bindings[5], (TVNavigateTabLinearLayout) bindings[20],
                (TVNavigateTabLinearLayout) bindings[11], (TVNavigateTabLinearLayout) bindings[17],
                (TVNavigateTabLinearLayout) bindings[13], (TVNavigateTabLinearLayout) bindings[2],
                (TVNavigateTabLinearLayout) bindings[1], (TVNavigateTabLinearLayout) bindings[15],
                (TVLinearLayout) bindings[10], (TVLinearLayout) bindings[7], (NestedScrollView) bindings[0],
                (TVRelativeLayout) bindings[3], (BaseTVRecyclerView) bindings[24], (BaseTVRecyclerView) bindings[25],
                (BaseTVRecyclerView) bindings[23], (TVTextView) bindings[19], (TVTextView) bindings[9],
                (TVTextView) bindings[6], (TVTextView) bindings[22], (TVImageView) bindings[21]);
        // Clearing these tags once the views have been found leaves each view's tag free for other
        // code.
        this.tabAnime.setTag(null);
        this.tabSport.setTag(null);
        this.scrollContent.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings so the focus targets are set without any caller
        // invalidating.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
