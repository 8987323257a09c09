/*
 * Binds a list item whose whole layout is a single TVTextView, so the root and the text field are
 * the same object. inflate creates it from R.layout.item_channel_detail_type1_list, and bind wraps
 * the given view without any child lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;

public final class ChannelDetailTypeBinding implements ViewBinding {
  @NonNull
  private final TVTextView rootView;

  @NonNull
  public final TVTextView text;

  private ChannelDetailTypeBinding(@NonNull TVTextView rootView, @NonNull TVTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TVTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelDetailTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelDetailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_detail_type1_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelDetailTypeBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no child lookup runs that would otherwise fail on null;
    // the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view; a root of any other type throws ClassCastException here.
    TVTextView text = (TVTextView) rootView;

    return new ChannelDetailTypeBinding((TVTextView) rootView, text);
  }
}
