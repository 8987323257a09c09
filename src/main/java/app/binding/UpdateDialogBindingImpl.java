/*
 * Concrete binding for the update dialog. The constructor maps the layout's nine views into an
 * array by index, passes slots 1 to 8 to the UpdateDialogBinding constructor and keeps slot 0 as
 * the root layout. No variables or observable fields are bound, so executeBindings only clears the
 * dirty flag. invalidateAll sets that flag to 0x1 and requests a rebind, and hasPendingBindings
 * reports the binding as pending until the flag is cleared. mDirtyFlags is touched only while
 * synchronized on this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UpdateDialogBindingImpl extends UpdateDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Each ID gets the slot it fills in the bindings array; slot 0 is left for the root.
    viewIds.put(R.id.tv_version, 1);
    viewIds.put(R.id.tv_description, 2);
    viewIds.put(R.id.buttonLyt, 3);
    viewIds.put(R.id.tv_yes, 4);
    viewIds.put(R.id.tv_no, 5);
    viewIds.put(R.id.fl_downloading, 6);
    viewIds.put(R.id.loading, 7);
    viewIds.put(R.id.dwnPr, 8);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public UpdateDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: the root plus the eight IDs above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
  }

  private UpdateDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Casts follow the base constructor's parameter order, not slot order; for example, slot 3
    // (buttonLyt) becomes buttonLayout, the first parameter, and slot 1 (tv_version) becomes
    // versionText.
    super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[2]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[5]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[1]
            , (cn.vellavio.film.tv.widget.TVTextView) bindings[4]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag once it has been mapped; setRootTag then stores this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The all-ones starting value also counts as pending, until the first executeBindings clears
      // it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x1 replaces any earlier value; since nothing reads individual bits, any
      // non-zero value would mean pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false ;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set, although nothing is stored.
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so clearing the flags under the lock is all a rebind does.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
