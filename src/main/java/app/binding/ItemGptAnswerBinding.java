package app.binding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.FadeInTextView;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * rootLayout is the root RelativeLayout itself, so root and rootLayout are always the same
 * instance.
 */
public final class ItemGptAnswerBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The Root.
     */
    @NonNull
    private final android.widget.RelativeLayout root;

    /**
     * The Iv gpt subscribe.
     */
    @NonNull
    public final android.widget.ImageView ivGptSubscribe;

    /**
     * The Iv gpt unlike.
     */
    @NonNull
    public final android.widget.ImageView ivGptUnlike;

    /**
     * The Root layout.
     */
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    /**
     * The Tv question.
     */
    @NonNull
    public final FadeInTextView tvQuestion;

    private ItemGptAnswerBinding(
            @NonNull android.widget.RelativeLayout rootView,
            @NonNull android.widget.ImageView ivGptSubscribe,
            @NonNull android.widget.ImageView ivGptUnlike,
            @NonNull android.widget.RelativeLayout rootLayout,
            @NonNull FadeInTextView tvQuestion
    ) {
        this.root = rootView;
        this.ivGptSubscribe = ivGptSubscribe;
        this.ivGptUnlike = ivGptUnlike;
        this.rootLayout = rootLayout;
        this.tvQuestion = tvQuestion;
    }

    @NonNull
    @Override
    public android.widget.RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflate item gpt answer binding.
     *
     * @param inflater the inflater
     * @return the item gpt answer binding
     */
    @NonNull
    public static ItemGptAnswerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item gpt answer binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the item gpt answer binding
     */
    @NonNull
    public static ItemGptAnswerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand. A null parent is accepted only when
        // attachToParent is false.
        android.view.View root = inflater.inflate(R.layout.item_gpt_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item gpt answer binding.
     *
     * @param rootView the root view
     * @return the item gpt answer binding
     */
    @NonNull
    public static ItemGptAnswerBinding bind(@NonNull android.view.View rootView) {
        int id;
        // Each null lookup breaks out with id set. Success returns inside the block, so the code
        // after it runs only when a view is missing.
        missingId:
        {
            // Checked in declaration order. The first missing view in this sequence is the one
            // reported.
            android.widget.ImageView ivGptSubscribe = ViewBindings.findChildViewById(rootView, R.id.iv_gpt_subscribe);
            if (ivGptSubscribe == null) {
                id = R.id.iv_gpt_subscribe;
                break missingId;
            }
            android.widget.ImageView ivGptUnlike = ViewBindings.findChildViewById(rootView, R.id.iv_gpt_unlike);
            if (ivGptUnlike == null) {
                id = R.id.iv_gpt_unlike;
                break missingId;
            }
            // Taken directly from the root with no lookup, so it has no missing-id check. The cast
            // throws ClassCastException if the root is not a RelativeLayout.
            android.widget.RelativeLayout rootLayout = (android.widget.RelativeLayout) rootView;

            // The root cast above runs before this lookup, so a wrong root type fails even when
            // tv_question is also missing.
            FadeInTextView tvQuestion = ViewBindings.findChildViewById(rootView, R.id.tv_question);
            if (tvQuestion == null) {
                id = R.id.tv_question;
                break missingId;
            }
            return new ItemGptAnswerBinding((android.widget.RelativeLayout) rootView, ivGptSubscribe, ivGptUnlike, rootLayout, tvQuestion);
        }
        // Converts the numeric id into its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
