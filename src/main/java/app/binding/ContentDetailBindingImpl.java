/*
 * Concrete data binding for the video detail header. The constructor maps the layout's views into
 * a 17-slot array, passes them to the IncludeHeaderVideoDetailBinding constructor and marks the
 * binding dirty. executeBindings sets the left and right focus neighbours of the two tab layouts
 * from AppConfig.isOtherLanguage(), swapping the targets when that flag is set. mDirtyFlags is
 * read and written only while synchronized on this: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import common.AppConfig;

public class ContentDetailBindingImpl extends IncludeHeaderVideoDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Each ID maps to its slot in the bindings array. Slots 0 to 2 are not in this map; they hold
    // the root and the two tab layouts, whose tags the constructor clears.
    viewIds.put(R.id.include_rating, 3);
    viewIds.put(R.id.tv_title, 4);
    viewIds.put(R.id.iv_vip, 5);
    viewIds.put(R.id.iv_4k, 6);
    viewIds.put(R.id.tv_category, 7);
    viewIds.put(R.id.tv_summary, 8);
    viewIds.put(R.id.ll_summary_detail, 9);
    viewIds.put(R.id.iv_part, 10);
    viewIds.put(R.id.tv_part, 11);
    viewIds.put(R.id.iv_purchase_vip, 12);
    viewIds.put(R.id.iv_like, 13);
    viewIds.put(R.id.tv_favorite, 14);
    viewIds.put(R.id.cardView, 15);
    viewIds.put(R.id.iv_cover, 16);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public ContentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 is the array size, one past 16, the highest slot used in viewIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewIds));
  }

  private ContentDetailBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Views are passed in the base constructor's parameter order, so each cast must match the slot
    // that viewIds gives its ID. Slot 3 (include_rating) is wrapped with RatingBinding.bind only
    // when it is present; otherwise null is passed.
    super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[15]
            , bindings[3] != null ? RatingBinding.bind((View) bindings[3]) : null
            , (android.widget.ImageView) bindings[6]
            , (cn.vellavio.film.tv.widget.CustomRoundAngleImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (cn.vellavio.film.tv.widget.CustomRoundAngleImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (cn.vellavio.film.tv.widget.TVNavigateTabLinearLayout) bindings[2]
            , (cn.vellavio.film.tv.widget.TVNavigateTabLinearLayout) bindings[1]
            , (cn.vellavio.film.tv.widget.TVLinearLayout) bindings[9]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[7]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[14]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[11]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[8]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[4]
    );
    // Clears the tags on the tab layouts and the root once they have been mapped; setRootTag then
    // stores this binding on root.
    this.tabLayoutFirst.setTag(null);
    this.tabLayoutSecond.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets bit 0x1, which executeBindings tests, so the first rebind applies the focus neighbours.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any non-zero value counts as pending, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs the value, leaving 0x1 as the only bit set.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are bound, so a field change never asks for a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set, although nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking a snapshot and clearing it under the lock means an invalidateAll that arrives
      // during this pass stays set for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Marks the language-dependent expressions; these bits are not read afterwards.
    if ((dirtyFlags & 0x1L) != 0) {
    if (AppConfig.isOtherLanguage()) {
      dirtyFlags |= 0x4L;
      dirtyFlags |= 0x10L;
      dirtyFlags |= 0x40L;
      dirtyFlags |= 0x100L;
    } else {
      dirtyFlags |= 0x2L;
      dirtyFlags |= 0x8L;
      dirtyFlags |= 0x20L;
      dirtyFlags |= 0x80L;
    }
    }
    // Focus neighbours of the tabs depend on the language setting.
    if ((dirtyFlags & 0x1L) != 0) {
      // Example: with isOtherLanguage() true, the first tab moves left to iv_purchase_vip and
      // right to ll_like; with it false, the two targets swap. The second tab swaps ll_part and
      // iv_purchase_vip in the same way.
      this.tabLayoutFirst.setNextFocusLeftId(AppConfig.isOtherLanguage() ? R.id.iv_purchase_vip : R.id.ll_like);
      this.tabLayoutFirst.setNextFocusRightId(!AppConfig.isOtherLanguage() ? R.id.iv_purchase_vip : R.id.ll_like);
      this.tabLayoutSecond.setNextFocusLeftId(AppConfig.isOtherLanguage() ? R.id.ll_part : R.id.iv_purchase_vip);
      this.tabLayoutSecond.setNextFocusRightId(!AppConfig.isOtherLanguage() ? R.id.ll_part : R.id.iv_purchase_vip);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
