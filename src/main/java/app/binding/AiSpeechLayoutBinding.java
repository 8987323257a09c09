/*
 * Binds the ai_speech_layout view tree, whose root is a RelativeLayout holding two images, two
 * LinearLayout groups and a prompt text. bind resolves the five children in a fixed order (iv_ai,
 * iv_speech, ll_prompt, ll_speeching, tv_prompt) and stops at the first absent one, throwing with
 * its resource name. Both inflate overloads end in bind, so an inflated layout that lacks any of
 * these ids fails as soon as it is bound, not later when a field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class AiSpeechLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAi;

    @NonNull
    public final ImageView ivSpeech;

    @NonNull
    public final LinearLayout llPrompt;

    @NonNull
    public final LinearLayout llSpeeching;

    @NonNull
    public final TVTextView tvPrompt;

    private AiSpeechLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAi,
                                  @NonNull ImageView ivSpeech, @NonNull LinearLayout llPrompt,
                                  @NonNull LinearLayout llSpeeching,
                                  @NonNull TVTextView tvPrompt) {
        this.rootView = rootView;
        this.ivAi = ivAi;
        this.ivSpeech = ivSpeech;
        this.llPrompt = llPrompt;
        this.llSpeeching = llSpeeching;
        this.tvPrompt = tvPrompt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout type itself, so callers need no cast to use layout-specific
        // methods.
        return rootView;
    }

    @NonNull
    public static AiSpeechLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // id is updated before each lookup. With iv_ai and iv_speech present but ll_prompt
            // absent, the block exits with id equal to R.id.ll_prompt, and that name appears in
            // the exception.
            id = R.id.iv_ai;
            ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
            if (ivAi == null) {
                break missingId;
            }

            id = R.id.iv_speech;
            ImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeech == null) {
                break missingId;
            }

            id = R.id.ll_prompt;
            LinearLayout llPrompt = ViewBindings.findChildViewById(rootView, id);
            if (llPrompt == null) {
                break missingId;
            }

            id = R.id.ll_speeching;
            LinearLayout llSpeeching = ViewBindings.findChildViewById(rootView, id);
            if (llSpeeching == null) {
                break missingId;
            }

            // This id is taken from the cn.gc.tvlibrary R class rather than the app's own R, so
            // the child must carry the id value that class defines for the lookup to succeed.
            id = cn.gc.tvlibrary.R.id.tv_prompt;
            TVTextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root must be a RelativeLayout, or
            // this cast throws ClassCastException.
            return new AiSpeechLayoutBinding((RelativeLayout) rootView, ivAi, ivSpeech, llPrompt,
                    llSpeeching, tvPrompt);
        }
        // Reached only through a break, with id holding the first missing view's id; its resource
        // name becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AiSpeechLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiSpeechLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching. Attaching happens below only when requested, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.ai_speech_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
