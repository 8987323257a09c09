/*
 * Binds include_puzzle_image: a RelativeLayout root holding four Round4AngleImageView children
 * found by the ids iv_bg1 to iv_bg4. Layouts from either inflate overload go straight to bind,
 * which looks the four ids up in order and stops at the first one missing. A returned binding
 * therefore has all four image fields non-null. A missing one ends in a NullPointerException whose
 * message names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.Round4AngleImageView;

public final class PuzzleImageBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  /**
   * Found by R.id.iv_bg1; bg2Image to bg4Image follow the same numbering with iv_bg2 to iv_bg4.
   */
  @NonNull
  public final Round4AngleImageView bg1Image;

  @NonNull
  public final Round4AngleImageView bg2Image;

  @NonNull
  public final Round4AngleImageView bg3Image;

  @NonNull
  public final Round4AngleImageView bg4Image;

  private PuzzleImageBinding(@NonNull final RelativeLayout root,
      @NonNull final Round4AngleImageView bg1Image, @NonNull final Round4AngleImageView bg2Image,
      @NonNull final Round4AngleImageView bg3Image, @NonNull final Round4AngleImageView bg4Image) {
    this.root = root;
    this.bg1Image = bg1Image;
    this.bg2Image = bg2Image;
    this.bg3Image = bg3Image;
    this.bg4Image = bg4Image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PuzzleImageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.include_puzzle_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleImageBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id. For example,
    // with iv_bg1 and iv_bg2 present but iv_bg3 absent, the iv_bg4 lookup never runs and the
    // message names iv_bg3.
    missingId: {
      id = R.id.iv_bg1;
      Round4AngleImageView bg1Image = (Round4AngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg1Image == null) {
        break missingId;
      }

      id = R.id.iv_bg2;
      Round4AngleImageView bg2Image = (Round4AngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg2Image == null) {
        break missingId;
      }

      id = R.id.iv_bg3;
      Round4AngleImageView bg3Image = (Round4AngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg3Image == null) {
        break missingId;
      }

      id = R.id.iv_bg4;
      Round4AngleImageView bg4Image = (Round4AngleImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg4Image == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new PuzzleImageBinding((RelativeLayout) rootView, bg1Image, bg2Image, bg3Image, bg4Image);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
