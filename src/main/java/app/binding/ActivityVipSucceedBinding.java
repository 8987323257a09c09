/*
 * Binds the layout named activity_vip_succedd into a holder with a top bar, a VIP-day text view
 * and an included key-remark block. Both inflate overloads end in bind, which looks up each child
 * in order and throws a NullPointerException naming the first id not found. The included block is
 * stored as a nested IncludeKeyRemarkBinding rather than as a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.TopBarLayout;

public final class ActivityVipSucceedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IncludeKeyRemarkBinding includeKey;

  @NonNull
  public final TopBarLayout topBar;

  @NonNull
  public final TVTextView tvVipday;

  private ActivityVipSucceedBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeKeyRemarkBinding includeKey, @NonNull TopBarLayout topBar,
      @NonNull TVTextView tvVipday) {
    this.root = rootView;
    this.includeKey = includeKey;
    this.topBar = topBar;
    this.tvVipday = tvVipday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVipSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is activity_vip_succedd; the parent only shapes layout params, and
    // addView attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_succedd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipSucceedBinding bind(@NonNull View rootView) {
    // On a failed lookup, id names the missing view.
    int id;
    // Assigning id before each search means a break always leaves the failing id in place for the
    // message after the block.
    missingId: {
      id = R.id.include_key;
      // The included view is handed to IncludeKeyRemarkBinding.bind straight away, before topBar
      // and tvVipday are searched, so the nested binding is built first whatever happens later.
      View includeKey = ViewBindings.findChildViewById(rootView, id);
      if (includeKey == null) {
        break missingId;
      }
      IncludeKeyRemarkBinding binding_includeKey = IncludeKeyRemarkBinding.bind(includeKey);

      id = R.id.topBar;
      TopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_vipday;
      TVTextView tvVipday = ViewBindings.findChildViewById(rootView, id);
      if (tvVipday == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityVipSucceedBinding((LinearLayout) rootView, binding_includeKey, topBar,
          tvVipday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
