/*
 * Data binding for a top bar layout with no variables, whose views are handed to the
 * IncludeCommonHeaderBinding fields. On each rebind, executeBindings reads AppConfig flags:
 * isOtherLanguage swaps the left and right D-pad focus targets of three views, and isTvboxChannel
 * shows or hides two others. The constructor clears binding tags, registers itself on the root and
 * calls invalidateAll, which sets bit 0x1 and schedules the first executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVCircleImageView;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type Top bar binding.
 */
public class TopBarBinding extends IncludeCommonHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Views found by ID fill slots 5 to 19 of the bindings array; slots 0 to 4 are absent
        // because they are filled from binding tags on the root and the four views whose tags the
        // constructor clears.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_logo, 5);
        viewIdMap.put(R.id.rl_logined, 6);
        viewIdMap.put(R.id.iv_vip, 7);
        viewIdMap.put(R.id.tv_userName, 8);
        viewIdMap.put(R.id.tv_search, 9);
        viewIdMap.put(R.id.tv_language, 10);
        viewIdMap.put(R.id.tv_tips_connect, 11);
        viewIdMap.put(R.id.tv_power, 12);
        viewIdMap.put(R.id.rl_battery, 13);
        viewIdMap.put(R.id.view_battery, 14);
        viewIdMap.put(R.id.view_remote_state, 15);
        viewIdMap.put(R.id.iv_remote, 16);
        viewIdMap.put(R.id.iv_wifi, 17);
        viewIdMap.put(R.id.ll_time, 18);
        viewIdMap.put(R.id.tp_time, 19);
    }

    /**
     * All bits are set at construction, so hasPendingBindings reports work before invalidateAll
     * narrows the value to 0x1.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final LinearLayout llRoot;

    /**
     * Instantiates a new Top bar binding.
     *
     * @param bindingComponent the binding component
     * @param view             the view
     */
    public TopBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 20 is the bindings array size, covering slots 0 through 19.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, includes, viewIdMap));
    }

    private TopBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the count of observed fields; there are none, which matches onFieldChange
        // always returning false.
        super(bindingComponent, view, 0,
                (TVImageView) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[16],
                (TVCircleImageView) bindings[1],
                (TVImageView) bindings[7],
                (TVImageView) bindings[17],
                (LinearLayout) bindings[18],
                (RelativeLayout) bindings[13],
                (RelativeLayout) bindings[6],
                (TextClock) bindings[19],
                (TVTextView) bindings[10],
                (TVTextView) bindings[12],
                (TVTextView) bindings[9],
                (TVTextView) bindings[3],
                (ImageView) bindings[11],
                (TVTextView) bindings[2],
                (TVTextView) bindings[8],
                (View) bindings[14],
                (View) bindings[15]);
        this.imageFirst.setTag(null);
        this.circleImage.setTag(null);
        // Slot 0, the layout root, is not passed to the superclass, so this class keeps it.
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvTitleFourth.setTag(null);
        this.tvSubtitleFirst.setTag(null);

        // Stores this binding on the root view so the framework can later return it for that view.
        this.setRootTag(view);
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
        // Snapshot and clear under the lock, so an invalidateAll during the updates below re-marks
        // bit 0x1 and forces another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long flag = dirtyFlags & 0x1L;
        if ((flag != 0) && (flag != 0)) {
            // The bits set here and in the next block record which side of each condition applied;
            // the view updates below test only bit 0x1.
            dirtyFlags |= (common.AppConfig.isTvboxChannel()) ? 0x100L : 0x80L;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            if (common.AppConfig.isOtherLanguage()) {
                dirtyFlags = dirtyFlags | 0x4L | 0x10L | 0x40L | 0x400L | 0x1000L | 0x4000L;
            } else {
                dirtyFlags = dirtyFlags | 0x2L | 0x8L | 0x20L | 0x200L | 0x800L | 0x2000L;
            }
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Focus order mirrors with isOtherLanguage: when true, LEFT from imageFirst goes to
            // tv_language and RIGHT to iv_vellavio_ai; when false the two targets are swapped.
            // circleImage and tvSubtitleFirst follow the same pattern with their own targets.
            imageFirst.setNextFocusLeftId(common.AppConfig.isOtherLanguage() ? R.id.tv_language : R.id.iv_vellavio_ai);
            imageFirst.setNextFocusRightId(common.AppConfig.isOtherLanguage() ? R.id.iv_vellavio_ai : R.id.tv_language);
            // GONE rather than INVISIBLE, so when isTvboxChannel is false imageFirst and
            // tvTitleFourth take no room in the bar.
            imageFirst.setVisibility(common.AppConfig.isTvboxChannel() ? View.VISIBLE : View.GONE);
            circleImage.setNextFocusLeftId(common.AppConfig.isOtherLanguage() ? R.id.iv_user_avatar : R.id.tv_search);
            circleImage.setNextFocusRightId(common.AppConfig.isOtherLanguage() ? R.id.tv_search : R.id.iv_user_avatar);
            tvTitleFourth.setVisibility(common.AppConfig.isTvboxChannel() ? View.VISIBLE : View.GONE);
            tvSubtitleFirst.setNextFocusLeftId(common.AppConfig.isOtherLanguage() ? R.id.tv_unLogin : R.id.tv_search);
            tvSubtitleFirst.setNextFocusRightId(common.AppConfig.isOtherLanguage() ? R.id.tv_search : R.id.tv_unLogin);
        }
    }

}
