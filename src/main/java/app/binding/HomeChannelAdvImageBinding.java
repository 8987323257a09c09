/*
 * Binds the item_home_channel_adv_image layout, which consists of one CustomRoundAngleImageView
 * and nothing else, so the binding exposes only getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;

public final class HomeChannelAdvImageBinding implements ViewBinding {

  @NonNull
  private final CustomRoundAngleImageView root;

  private HomeChannelAdvImageBinding(@NonNull final CustomRoundAngleImageView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public CustomRoundAngleImageView getRoot() {
    return root;
  }

  @NonNull
  public static HomeChannelAdvImageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChannelAdvImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it. The
    // one-argument inflate passes null and false, so it returns a detached view.
    final View root = inflater.inflate(R.layout.item_home_channel_adv_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChannelAdvImageBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root's type is checked, by this cast; no child ids are searched.
    return new HomeChannelAdvImageBinding((CustomRoundAngleImageView) rootView);
  }
}
