/*
 * Connects the views of one inflated layout to the view fields that TrailerActivityBinding
 * declares, and keeps focus order and lock-icon rotation in step with AppConfig.isOtherLanguage().
 * The public constructor collects the views into a 34-slot array with mapBindings. The private
 * constructor hands those slots to the superclass and clears their tags. invalidateAll then marks
 * bit 0x1 dirty, so the next executeBindings applies the language-dependent settings. dirtyFlags
 * is shared by these methods and read and written only under synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.player.TrailerPlayerView;

import common.AppConfig;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailPlayerBinding extends TrailerActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view IDs to slots 8 to 33 of the array from mapBindings. Slots 0 to 7 are missing here
   * because mapBindings fills them from view tags, which is why the private constructor resets
   * those tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 8 to 11 are include roots; the private constructor wraps each in its own child
    // binding.
    sViewsWithIds.put(R.id.include_rating, 8);
    sViewsWithIds.put(R.id.include_key_full, 9);
    sViewsWithIds.put(R.id.include_key, 10);
    sViewsWithIds.put(R.id.include_rating_pause, 11);
    sViewsWithIds.put(R.id.iv_guide, 12);
    sViewsWithIds.put(R.id.rl_content, 13);
    sViewsWithIds.put(R.id.iv_bg_cover, 14);
    sViewsWithIds.put(R.id.ll_detail, 15);
    sViewsWithIds.put(R.id.ll_detailInfo, 16);
    sViewsWithIds.put(R.id.iv_cover, 17);
    sViewsWithIds.put(R.id.tv_name, 18);
    sViewsWithIds.put(R.id.tv_category, 19);
    sViewsWithIds.put(R.id.tv_episode, 20);
    sViewsWithIds.put(R.id.tv_playFull, 21);
    sViewsWithIds.put(R.id.iv_last, 22);
    sViewsWithIds.put(R.id.iv_next, 23);
    sViewsWithIds.put(R.id.rl_player, 24);
    sViewsWithIds.put(R.id.cardView, 25);
    sViewsWithIds.put(R.id.playerView, 26);
    sViewsWithIds.put(R.id.rv_trailer, 27);
    sViewsWithIds.put(R.id.loading, 28);
    sViewsWithIds.put(R.id.ll_progress, 29);
    sViewsWithIds.put(R.id.skb_trailer_playing, 30);
    sViewsWithIds.put(R.id.ll_pause, 31);
    sViewsWithIds.put(R.id.tv_name_pause, 32);
    sViewsWithIds.put(R.id.tv_category_pause, 33);
  }

  // views
  @NonNull
  private final LinearLayout headerLayout;

  @NonNull
  private final RelativeLayout contentLayout;

  @NonNull
  private final LinearLayout footerLayout;

  /**
   * Bit 0x1 means the whole layout needs rebinding. Starting at -1 sets every bit until
   * invalidateAll, at the end of construction, narrows it to 0x1.
   */
  private long dirtyFlags = -1L;

  public DetailPlayerBinding(@Nullable DataBindingComponent bindings, @NonNull View root) {
    // 34 is the highest slot, 33, plus one; an ID added beyond 33 needs this count raised with it.
    this(bindings, root, mapBindings(bindings, root, 34, sIncludes, sViewsWithIds));
  }


  private DetailPlayerBinding(DataBindingComponent bindingComponent,
              View root,  Object[] bindings) {
    // 0 is the observable field count, matching onFieldChange, which tracks nothing. Each include
    // slot gets a child binding only when its view was found, so a layout without that include
    // gives a null child binding.
    super(bindingComponent, root, 0, (CardView) bindings[25], // cardView
        bindings[10] != null ? IncludeKeyRemarkBinding.bind((View) bindings[10]) : null, // include_key
        bindings[9] != null ? IncludeKeyRemarkBinding.bind((View) bindings[9]) : null, // include_key_full
        bindings[8] != null ? RatingBinding.bind((View) bindings[8]) : null, // include_rating
        bindings[11] != null ? RatingBinding.bind((View) bindings[11]) : null, // include_rating_pause
        (ImageView) bindings[14], // iv_bg_cover
        (CustomRoundAngleImageView) bindings[17], // iv_cover
        (ImageView) bindings[12], // iv_guide
        (TVImageView) bindings[22], // iv_last
        (TVImageView) bindings[23], // iv_next
        (TVImageView) bindings[6],
        (LinearLayout) bindings[15], // ll_detail
        (LinearLayout) bindings[16], // ll_detailInfo
        (TVLinearLayout) bindings[31], // ll_pause
        (LinearLayout) bindings[29], // ll_progress
        (ProgressBar) bindings[28], // loading
        (TrailerPlayerView) bindings[26], // playerView
        (RelativeLayout) bindings[3],
        (RelativeLayout) bindings[13], // rl_content
        (TVRelativeLayout) bindings[24], // rl_player
        (RecyclerView) bindings[27], // rv_trailer
        (AppCompatSeekBar) bindings[30], // skb_trailer_playing
        (TVTextView) bindings[19], // tv_category
        (TVTextView) bindings[33], // tv_category_pause
        (TVTextView) bindings[5],
        (TVTextView) bindings[20], // tv_episode
        (TVTextView) bindings[18], // tv_name
        (TVTextView) bindings[32], // tv_name_pause
        (TVTextView) bindings[21], // tv_playFull
        (TVTextView) bindings[7],
        (ImageView) bindings[1]
        );
    // Resets the tags on the tag-located views now that fields hold them. headerLayout,
    // contentLayout and footerLayout come from slots 0, 2 and 4 and are kept only by this class.
    this.ivVolume.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.footerLayout = (LinearLayout) bindings[4];
        this.footerLayout.setTag(null);
        this.rlLoading.setTag(null);
        this.tvTotalTime.setTag(null);
        this.tvLive.setTag(null);
        this.ivLock.setTag(null);
    // Marks everything dirty after tagging the root, so the first executeBindings sets focus order
    // and lock rotation.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until executeBindings clears the flags.
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as set and the value is discarded; executeBindings reads no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and zeroed under the lock. An invalidateAll arriving during this pass
    // therefore sets 0x1 again and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Ends true only when bit 0x1 was dirty and isOtherLanguage() returned true.
    boolean lockRotated = false;
          if ((dirtyFlags & 0x1L) != 0) {
            if(AppConfig.isOtherLanguage()) {

                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
            }
            else {

                    dirtyFlags |= 0x2L;
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
        if(AppConfig.isOtherLanguage()) {

                lockRotated = true;
        }
    }
          // Left and right targets swap between the two modes. For example, tvTotalTime goes left
          // to iv_start and right to tv_playFull_pause when isOtherLanguage() is true, and the
          // reverse when false. ivVolume and tvLive swap their own ID pairs the same way.
          if (((dirtyFlags & 0x1L) != 0)) {

                this.ivVolume.setNextFocusLeftId(AppConfig.isOtherLanguage() ? R.id.tv_content_pause : R.id.tv_playFull_pause);
                this.ivVolume.setNextFocusRightId(AppConfig.isOtherLanguage() ? R.id.tv_playFull_pause : R.id.tv_content_pause);
                this.tvTotalTime.setNextFocusLeftId(AppConfig.isOtherLanguage() ? R.id.iv_start : R.id.tv_playFull_pause);
                this.tvTotalTime.setNextFocusRightId(AppConfig.isOtherLanguage() ? R.id.tv_playFull_pause : R.id.iv_start);
                this.tvLive.setNextFocusLeftId(AppConfig.isOtherLanguage() ? R.id.iv_start : R.id.tv_content_pause);
                this.tvLive.setNextFocusRightId(AppConfig.isOtherLanguage() ? R.id.tv_content_pause : R.id.iv_start);
                // View.setRotation exists from API 11, so older builds skip it. The lock icon
                // turns 180 degrees in the other-language mode and back to 0 otherwise.
                if (getBuildSdkInt() >= 11) {
                    this.ivLock.setRotation(lockRotated ? 180f : 0.0f);
                }
          }
  }

}
