/*
 * Binds a grid item layout for an app entry. inflate creates the view detached, attaches it by
 * hand when asked, and passes it to bind. bind looks up the logo image and two text views by ID
 * and reuses the root as appContainer. The first missing view stops the lookups and raises a
 * NullPointerException naming that ID, so a layout that drops or renames one of these views fails
 * when it is bound rather than when a field is first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppGridItemBinding implements ViewBinding {
  @NonNull
  private final TVLinearLayout root;

  @NonNull
  public final CustomRoundAngleImageView appLogo;

  @NonNull
  public final TVLinearLayout appContainer;

  @NonNull
  public final TVTextView appNameText;

  @NonNull
  public final TVTextView transText;

  private AppGridItemBinding(@NonNull TVLinearLayout root, @NonNull CustomRoundAngleImageView appLogo,
      @NonNull TVLinearLayout appContainer, @NonNull TVTextView appNameText,
      @NonNull TVTextView transText) {
    this.root = root;
    this.appLogo = appLogo;
    this.appContainer = appContainer;
    this.appNameText = appNameText;
    this.transText = transText;
  }

  @Override
  @NonNull
  public TVLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets the detached item view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid_apps, parent, false);
    // parent must be non-null here; with a null parent and attachToParent true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppGridItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Any break skips the constructor and falls through to the error path below, where id still
    // holds the ID of the lookup that failed.
    missingId: {
      id = R.id.iv_app_logo;
      CustomRoundAngleImageView appLogo = (CustomRoundAngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // appContainer is the root itself, so appContainer and getRoot() return the same view and no
      // lookup or null check is needed.
      TVLinearLayout appContainer = (TVLinearLayout) rootView;

      id = R.id.tv_app_name;
      TVTextView appNameText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.tv_trans;
      TVTextView transText = (TVTextView) ViewBindings.findChildViewById(rootView, id);
      if (transText == null) {
        break missingId;
      }

      // The root is cast to TVLinearLayout only after every lookup has succeeded.
      return new AppGridItemBinding((TVLinearLayout) rootView, appLogo, appContainer, appNameText,
          transText);
    }
    // getResourceName turns the numeric ID into its resource name; for example, a missing tv_trans
    // gives a message ending in id/tv_trans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
