/*
 * Binds vs_layout_viewmore: a FrameLayout root holding a MoreView (moreImg) and a plain view with
 * the id viewMore. inflate passes the freshly inflated root to bind, which resolves moreImg and
 * then viewMore below the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.MoreView;

public final class ViewMoreBinding implements ViewBinding {

  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MoreView moreImage;

  /**
   * Kept as a plain View with no cast, so any view class carrying the viewMore id is accepted.
   */
  @NonNull
  public final View viewMore;

  private ViewMoreBinding(@NonNull final FrameLayout root, @NonNull final MoreView moreImage,
      @NonNull final View viewMore) {
    this.root = root;
    this.moreImage = moreImage;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewMoreBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.vs_layout_viewmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If moreImg is missing, the viewMore lookup never runs and the exception names moreImg, even
    // when viewMore is absent too.
    missingId: {
      id = R.id.moreImg;
      MoreView moreImage = (MoreView) ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.viewMore;
      View viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ViewMoreBinding((FrameLayout) rootView, moreImage, viewMore);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
