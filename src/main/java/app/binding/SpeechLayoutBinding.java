/*
 * Holds typed references to the speech overlay views: a FrameLayout root plus fourteen child views
 * found by ID. inflate creates the layout and passes its root to bind. bind looks up each ID in a
 * fixed order and either builds the binding with all of them or throws, naming the first ID that
 * is missing. The fields are final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class contains references to views with IDs in the
 * layout file "R.layout.include_speech".
 */
public final class SpeechLayoutBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns; bind casts the inflated root to FrameLayout, so
   * the layout's top view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameAiResult;

  @NonNull
  public final ImageView icRelativeBottom;

  @NonNull
  public final ImageView icRelativeCenter;

  @NonNull
  public final ImageView icRelativeRight;

  @NonNull
  public final ImageView icRelativeTop;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final ImageView ivRecognition;

  @NonNull
  public final LinearLayout llTrySay;

  @NonNull
  public final RelativeLayout rlSpeech;

  @NonNull
  public final ImageView tvAiDetail;

  @NonNull
  public final TVTextView tvAiResult;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFilmName;

  /**
   * Parameter order must match the argument order in bind; several parameters share the ImageView
   * type, so a swap there would compile and wire the wrong views.
   */
  private SpeechLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameAiResult, @NonNull ImageView icRelativeBottom,
      @NonNull ImageView icRelativeCenter, @NonNull ImageView icRelativeRight,
      @NonNull ImageView icRelativeTop, @NonNull ImageView ivCircle, @NonNull ImageView ivMicrophone,
      @NonNull ImageView ivRecognition, @NonNull LinearLayout llTrySay,
      @NonNull RelativeLayout rlSpeech, @NonNull ImageView tvAiDetail,
      @NonNull TVTextView tvAiResult, @NonNull TextView tvContent, @NonNull TextView tvFilmName) {
    this.rootView = rootView;
    this.frameAiResult = frameAiResult;
    this.icRelativeBottom = icRelativeBottom;
    this.icRelativeCenter = icRelativeCenter;
    this.icRelativeRight = icRelativeRight;
    this.icRelativeTop = icRelativeTop;
    this.ivCircle = ivCircle;
    this.ivMicrophone = ivMicrophone;
    this.ivRecognition = ivRecognition;
    this.llTrySay = llTrySay;
    this.rlSpeech = rlSpeech;
    this.tvAiDetail = tvAiDetail;
    this.tvAiResult = tvAiResult;
    this.tvContent = tvContent;
    this.tvFilmName = tvFilmName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeechLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root as the returned view, so bind receives it.
    // It is then attached by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block to the error code below; reaching the return
    // means all fourteen views exist.
    missingId: {
      // Lookups run in this order, so if several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.frame_ai_result;
      FrameLayout frameAiResult = ViewBindings.findChildViewById(rootView, id);
      if (frameAiResult == null) {
        break missingId;
      }

      id = R.id.ic_relative_bottom;
      ImageView icRelativeBottom = ViewBindings.findChildViewById(rootView, id);
      if (icRelativeBottom == null) {
        break missingId;
      }

      id = R.id.ic_relative_center;
      ImageView icRelativeCenter = ViewBindings.findChildViewById(rootView, id);
      if (icRelativeCenter == null) {
        break missingId;
      }

      id = R.id.ic_relative_right;
      ImageView icRelativeRight = ViewBindings.findChildViewById(rootView, id);
      if (icRelativeRight == null) {
        break missingId;
      }

      id = R.id.ic_relative_top;
      ImageView icRelativeTop = ViewBindings.findChildViewById(rootView, id);
      if (icRelativeTop == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.iv_recognition;
      ImageView ivRecognition = ViewBindings.findChildViewById(rootView, id);
      if (ivRecognition == null) {
        break missingId;
      }

      id = R.id.ll_try_say;
      LinearLayout llTrySay = ViewBindings.findChildViewById(rootView, id);
      if (llTrySay == null) {
        break missingId;
      }

      id = R.id.rl_speech;
      RelativeLayout rlSpeech = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeech == null) {
        break missingId;
      }

      id = R.id.tv_ai_detail;
      ImageView tvAiDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDetail == null) {
        break missingId;
      }

      id = R.id.tv_ai_result;
      // findChildViewById is generic, so the result is cast to the declared type. A view with this
      // ID but of another class throws ClassCastException instead of breaking out.
      TVTextView tvAiResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAiResult == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_filmName;
      TextView tvFilmName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmName == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded.
      return new SpeechLayoutBinding((FrameLayout) rootView, frameAiResult, icRelativeBottom,
          icRelativeCenter, icRelativeRight, icRelativeTop, ivCircle, ivMicrophone, ivRecognition,
          llTrySay, rlSpeech, tvAiDetail, tvAiResult, tvContent, tvFilmName);
    }
    // getResourceName gives the full resource name for the ID, in package:type/entry form, so the
    // message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
