/*
 * Holds typed references to the views of an actor detail header built on a RelativeLayout: an
 * avatar, a cake icon, name texts, category texts for birthday, country, gender and two languages,
 * a description text and a detail layout. Both inflate overloads build the view tree from
 * R.layout.header_actor_detail and pass its root to bind. bind looks up every child by id and
 * creates the binding only when all eleven are found. Otherwise it throws, naming the first id it
 * could not find. The fields are final and set once, so a binding always refers to the views it
 * was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActorDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRoundAngleImageView avatar;

  @NonNull
  public final ImageView cakeIcon;

  @NonNull
  public final TVTextView birthdayText;

  @NonNull
  public final TVTextView countryText;

  @NonNull
  public final TVTextView englishCategoryText;

  @NonNull
  public final TVTextView genderText;

  @NonNull
  public final TVTextView chineseCategoryText;

  @NonNull
  public final TVTextView descriptionText;

  @NonNull
  public final TVLinearLayout detailLayout;

  @NonNull
  public final TVTextView englishNameText;

  @NonNull
  public final TVTextView nameText;

  /**
   * Private, so bind is the only caller, and it passes each view only after checking that the view
   * is non-null.
   */
  private ActorDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRoundAngleImageView avatar, @NonNull ImageView cakeIcon,
      @NonNull TVTextView birthdayText, @NonNull TVTextView countryText,
      @NonNull TVTextView englishCategoryText, @NonNull TVTextView genderText,
      @NonNull TVTextView chineseCategoryText, @NonNull TVTextView descriptionText,
      @NonNull TVLinearLayout detailLayout, @NonNull TVTextView englishNameText,
      @NonNull TVTextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cakeIcon = cakeIcon;
    this.birthdayText = birthdayText;
    this.countryText = countryText;
    this.englishCategoryText = englishCategoryText;
    this.genderText = genderText;
    this.chineseCategoryText = chineseCategoryText;
    this.descriptionText = descriptionText;
    this.detailLayout = detailLayout;
    this.englishNameText = englishNameText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was handed to bind; the binding has no separate
    // container.
    return rootView;
  }

  @NonNull
  public static ActorDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActorDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching happens
    // in the next step through addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.header_actor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorDetailHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the failing id, which skips
    // the return. The code after the block then knows which view was missing. When every lookup
    // succeeds, the return at the end of the block leaves the method.
    missingId: {
      id = R.id.iv_avatar;
      CustomRoundAngleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_cake;
      ImageView cakeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cakeIcon == null) {
        break missingId;
      }

      id = R.id.tv_category_birthday;
      TVTextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.tv_category_country;
      TVTextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.tv_category_en;
      TVTextView englishCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (englishCategoryText == null) {
        break missingId;
      }

      id = R.id.tv_category_gender;
      TVTextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.tv_category_zh;
      TVTextView chineseCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (chineseCategoryText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TVTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TVLinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.tv_english_name;
      TVTextView englishNameText = ViewBindings.findChildViewById(rootView, id);
      if (englishNameText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TVTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other view type throws
      // ClassCastException here, even though all children were found.
      return new ActorDetailHeaderBinding((RelativeLayout) rootView, avatar, cakeIcon, birthdayText,
          countryText, englishCategoryText, genderText, chineseCategoryText, descriptionText,
          detailLayout, englishNameText, nameText);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message, so a missing avatar gives a message naming iv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
