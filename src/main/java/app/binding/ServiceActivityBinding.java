/*
 * Binds activity_service: a LinearLayout root holding a qrcode ImageView (iv_qrcode) and a title
 * TVTextView (tv_title). inflate builds the view tree and passes its root to bind. bind requires
 * both ids below the root and returns the binding only when they resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class ServiceActivityBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TVTextView titleText;

  private ServiceActivityBinding(@NonNull final LinearLayout root, @NonNull final ImageView qrcode,
      @NonNull final TVTextView titleText) {
    this.root = root;
    this.qrcode = qrcode;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ServiceActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceActivityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The one-argument inflate reaches here with a null parent and false, giving a root with no
    // parent. Passing true requires a non-null parent for addView.
    final View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceActivityBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // iv_qrcode is checked before tv_title, so when both are missing the exception names
      // iv_qrcode.
      id = R.id.iv_qrcode;
      ImageView qrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TVTextView titleText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException even
      // though both children were found.
      return new ServiceActivityBinding((LinearLayout) rootView, qrcode, titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
