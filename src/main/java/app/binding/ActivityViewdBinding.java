/*
 * Binds the activity_viewd layout, a LinearLayout root holding a top row, a title, a refresh
 * layout, a load-more list and an included key-remark block. Both inflate overloads funnel into
 * bind, which resolves five children by id in a fixed order and throws a NullPointerException
 * naming the first one missing. The included block is kept as its own IncludeKeyRemarkBinding, so
 * this holder nests that binding rather than the raw included view.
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

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class ActivityViewdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IncludeKeyRemarkBinding includeKey;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TVSmartRefreshLayout refresh;

  @NonNull
  public final TVLoadMoreRV rvContent;

  @NonNull
  public final TVTextView tvTitle;

  private ActivityViewdBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeKeyRemarkBinding includeKey, @NonNull LinearLayout llTop,
      @NonNull TVSmartRefreshLayout refresh, @NonNull TVLoadMoreRV rvContent,
      @NonNull TVTextView tvTitle) {
    this.root = rootView;
    this.includeKey = includeKey;
    this.llTop = llTop;
    this.refresh = refresh;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityViewdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and the root is attached by
    // addView just after. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_viewd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewdBinding bind(@NonNull View rootView) {
    // On a failed lookup, id names the missing view.
    int id;
    // Every lookup sets id first, so after a break id names the missing view and the message below
    // reports it.
    missingId: {
      id = R.id.include_key;
      // The include is found as a plain View because only its nested binding is kept. It goes to
      // IncludeKeyRemarkBinding.bind before the other four lookups, so that call runs even when a
      // later view turns out to be missing.
      View includeKey = ViewBindings.findChildViewById(rootView, id);
      if (includeKey == null) {
        break missingId;
      }
      IncludeKeyRemarkBinding binding_includeKey = IncludeKeyRemarkBinding.bind(includeKey);

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.refresh;
      TVSmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_content;
      TVLoadMoreRV rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException instead
      // of the missing-view message.
      return new ActivityViewdBinding((LinearLayout) rootView, binding_includeKey, llTop, refresh,
          rvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
