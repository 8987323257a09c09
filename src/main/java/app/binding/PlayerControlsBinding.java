/*
 * Data binding for the player control panel, extending VideoPlayingBinding with the views it
 * exposes. The constructor uses mapBindings to collect views into a 23-slot array, with viewIdMap
 * placing each id at a fixed index, and hands them to the superclass in its argument order. A
 * single dirty bit, set by invalidateAll, drives executeBindings, which hides or shows the title
 * text depending on AppConfig.isTvboxChannel. No binding variables or observable fields are used.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.TvSeekBar;

import common.AppConfig;

public class PlayerControlsBinding extends VideoPlayingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long mDirtyFlags;

    static {
        includes = null;
        // Each id maps to its slot in objArr below. Indices 0 and 1 (the root panel and titleText)
        // have no entry here, so changing an index here requires changing the matching cast in the
        // constructor too.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.include_key, 2);
        viewIdMap.put(R.id.v_tran_top, 3);
        viewIdMap.put(R.id.v_tran_bottom, 4);
        viewIdMap.put(R.id.ll_time, 5);
        viewIdMap.put(R.id.tp_time, 6);
        viewIdMap.put(R.id.tv_playing_name, 7);
        viewIdMap.put(R.id.iv_pause, 8);
        viewIdMap.put(R.id.ll_seekbar, 9);
        viewIdMap.put(R.id.tv_time_being, 10);
        viewIdMap.put(R.id.seek_bar_playing, 11);
        viewIdMap.put(R.id.tv_totalTime, 12);
        viewIdMap.put(R.id.rl_selections, 13);
        viewIdMap.put(R.id.tv_playing_part, 14);
        viewIdMap.put(R.id.tv_Playing_quality, 15);
        viewIdMap.put(R.id.tv_Playing_speed, 16);
        viewIdMap.put(R.id.rv_parts, 17);
        viewIdMap.put(R.id.rv_quality, 18);
        viewIdMap.put(R.id.rv_speed, 19);
        viewIdMap.put(R.id.rv_decode, 20);
        viewIdMap.put(R.id.sk_small_screen, 21);
        viewIdMap.put(R.id.iv_guide, 22);
    }

    public PlayerControlsBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 23 is one more than the highest index, 22 for iv_guide, so every slot fits in the array.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 23, includes, viewIdMap));
    }

    private PlayerControlsBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr[2] is the include_key view; when it is absent, null is passed instead of calling
        // IncludeKeyRemarkBinding.bind.
        super(dataBindingComponent, view, 0, objArr[2] != null ? IncludeKeyRemarkBinding.bind((View) objArr[2]) : null, (ImageView) objArr[22], (TVImageView) objArr[8], (LinearLayout) objArr[9], (LinearLayout) objArr[5], (TVRelativeLayout) objArr[0], (RelativeLayout) objArr[13], (TVHorizontalRecyclerView) objArr[20], (TVHorizontalRecyclerView) objArr[17], (TVHorizontalRecyclerView) objArr[18], (TVHorizontalRecyclerView) objArr[19], (TvSeekBar) objArr[11], (TvSeekBar) objArr[21], (TextClock) objArr[6], (TVTextView) objArr[1], (TVTextView) objArr[7], (TVTextView) objArr[14], (TVTextView) objArr[15], (TVTextView) objArr[16], (TVTextView) objArr[10], (TVTextView) objArr[12], (View) objArr[4], (View) objArr[3]);
        this.mDirtyFlags = -1L;
        // Clears the tags on the two views that have no viewIdMap entry.
        this.controlPanel.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // Sets the dirty bit to 1 and requests a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        // Reads and clears the flags in one locked step, so a concurrent invalidateAll is either
        // handled in this pass or leaves its bit set for the next one.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // records which branch the channel check took
        if ((j & 1L) != 0) {
            j |= AppConfig.isTvboxChannel() ? 4L : 2L;
        }
        if ((j & 1L) != 0) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the title is hidden on the tvbox channel
            // and shown otherwise.
            this.titleText.setVisibility(AppConfig.isTvboxChannel() ? 8 : 0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
