/*
 * Binds the question item layout: a LinearLayout root containing a circular avatar image and an
 * answer text view. inflate creates the tree and passes the root to bind. bind finds iv_avatar,
 * takes the root itself as layoutAnswer, then finds tv_answer. A missing avatar or answer view
 * ends in a NullPointerException naming that ID, and the root and layoutAnswer fields are the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemGptQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout layoutAnswer;

  @NonNull
  public final TVTextView tvAnswer;

  private ItemGptQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull LinearLayout layoutAnswer,
      @NonNull TVTextView tvAnswer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layoutAnswer = layoutAnswer;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGptQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGptQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gpt_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGptQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view at iv_avatar must be a CircleImageView, or assigning the typed lookup result
      // throws ClassCastException.
      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only after the avatar has been found.
      LinearLayout layoutAnswer = (LinearLayout) rootView;

      id = R.id.tv_answer;
      TVTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      return new ItemGptQuestionBinding((LinearLayout) rootView, avatar, layoutAnswer, tvAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
