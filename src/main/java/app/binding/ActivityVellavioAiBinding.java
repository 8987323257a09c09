/*
 * Wraps the activity_vellavio_ai layout so its views can be reached as typed fields instead of
 * repeated ID lookups. Either inflate overload inflates the layout and hands the root to bind.
 * bind finds each required child by ID in a fixed order and only then calls the private
 * constructor, so a built object always holds the root and all eleven child views. If any child is
 * absent, bind throws a NullPointerException naming the missing ID and returns no binding. The
 * fields are final and set once; callers read them after inflate or bind returns.
 */
package app.binding;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.AISpeechLayout;
import cn.vellavio.film.tv.widget.AutoPollRecyclerView;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type Activity vellavio ai binding.
 */
public final class ActivityVellavioAiBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The Root.
     */
    @NonNull
    private final android.widget.RelativeLayout root;

    /**
     * The Ai speech layout.
     */
    @NonNull
    public final AISpeechLayout aiSpeechLayout;

    /**
     * The Iv ai.
     */
    @NonNull
    public final android.widget.ImageView ivAi;

    /**
     * The Iv launch title.
     */
    @NonNull
    public final android.widget.ImageView ivLaunchTitle;

    /**
     * The Iv qrcode.
     */
    @NonNull
    public final android.widget.ImageView ivQrcode;

    /**
     * The Iv scanning.
     */
    @NonNull
    public final android.widget.ImageView ivScanning;

    /**
     * The Ll tips scanning.
     */
    @NonNull
    public final android.widget.LinearLayout llTipsScanning;

    /**
     * The Rl content.
     */
    @NonNull
    public final android.widget.RelativeLayout rlContent;

    /**
     * The Rl qr code.
     */
    @NonNull
    public final android.widget.RelativeLayout rlQrCode;

    /**
     * The Rv prompt.
     */
    @NonNull
    public final AutoPollRecyclerView rvPrompt;

    /**
     * The Rv ques answer.
     */
    @NonNull
    public final BaseTVRecyclerView rvQuesAnswer;

    /**
     * The Tv prompt.
     */
    @NonNull
    public final TVTextView tvPrompt;

    private ActivityVellavioAiBinding(
            @NonNull android.widget.RelativeLayout rootView,
            @NonNull AISpeechLayout aiSpeechLayout,
            @NonNull android.widget.ImageView ivAi,
            @NonNull android.widget.ImageView ivLaunchTitle,
            @NonNull android.widget.ImageView ivQrcode,
            @NonNull android.widget.ImageView ivScanning,
            @NonNull android.widget.LinearLayout llTipsScanning,
            @NonNull android.widget.RelativeLayout rlContent,
            @NonNull android.widget.RelativeLayout rlQrCode,
            @NonNull AutoPollRecyclerView rvPrompt,
            @NonNull BaseTVRecyclerView rvQuesAnswer,
            @NonNull TVTextView tvPrompt
    ) {
        // rootView is kept as root, the value getRoot hands back.
        this.root = rootView;
        this.aiSpeechLayout = aiSpeechLayout;
        this.ivAi = ivAi;
        this.ivLaunchTitle = ivLaunchTitle;
        this.ivQrcode = ivQrcode;
        this.ivScanning = ivScanning;
        this.llTipsScanning = llTipsScanning;
        this.rlContent = rlContent;
        this.rlQrCode = rlQrCode;
        this.rvPrompt = rvPrompt;
        this.rvQuesAnswer = rvQuesAnswer;
        this.tvPrompt = tvPrompt;
    }

    @NonNull
    @Override
    public android.widget.RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received and cast, the top of the inflated
        // tree.
        return root;
    }

    /**
     * Inflate activity ai binding.
     *
     * @param inflater the inflater
     * @return the activity ai binding
     */
    @NonNull
    public static ActivityVellavioAiBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate activity ai binding.
     *
     * @param inflater       the inflater
     * @param parent         the parent
     * @param attachToParent the attach to parent
     * @return the activity ai binding
     */
    @NonNull
    public static ActivityVellavioAiBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the passed parent only supplies layout
        // params and inflate returns the layout's own root rather than the parent. Attaching is
        // then done by hand below, which keeps bind working on that root. When attachToParent is
        // true, parent must be non-null, or addView throws.
        android.view.View root = inflater.inflate(R.layout.activity_vellavio_ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind activity ai binding.
     *
     * @param rootView the root view
     * @return the activity ai binding
     */
    @NonNull
    public static ActivityVellavioAiBinding bind(@NonNull android.view.View rootView) {
        // Holds the resource ID of the first view not found; it is read only after a break leaves
        // the labeled block.
        int id;
        // Each lookup below breaks out of this block on null, skipping the return and reaching the
        // throw; only a full pass returns a binding.
        missingId:
        {
            // Lookups run in field order, so when several views are missing the error names the
            // first. For example, if both iv_ai and rv_prompt are absent, the message cites iv_ai.
            AISpeechLayout aiSpeechLayout = ViewBindings.findChildViewById(rootView, R.id.ai_speech_layout);
            if (aiSpeechLayout == null) {
                id = R.id.ai_speech_layout;
                break missingId;
            }
            android.widget.ImageView ivAi = ViewBindings.findChildViewById(rootView, R.id.iv_ai);
            if (ivAi == null) {
                id = R.id.iv_ai;
                break missingId;
            }
            android.widget.ImageView ivLaunchTitle = ViewBindings.findChildViewById(rootView, R.id.iv_launch_title);
            if (ivLaunchTitle == null) {
                id = R.id.iv_launch_title;
                break missingId;
            }
            android.widget.ImageView ivQrcode = ViewBindings.findChildViewById(rootView, R.id.iv_qrcode);
            if (ivQrcode == null) {
                id = R.id.iv_qrcode;
                break missingId;
            }
            android.widget.ImageView ivScanning = ViewBindings.findChildViewById(rootView, R.id.iv_scanning);
            if (ivScanning == null) {
                id = R.id.iv_scanning;
                break missingId;
            }
            android.widget.LinearLayout llTipsScanning = ViewBindings.findChildViewById(rootView, R.id.ll_tips_scanning);
            if (llTipsScanning == null) {
                id = R.id.ll_tips_scanning;
                break missingId;
            }
            android.widget.RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, R.id.rl_content);
            if (rlContent == null) {
                id = R.id.rl_content;
                break missingId;
            }
            android.widget.RelativeLayout rlQrCode = ViewBindings.findChildViewById(rootView, R.id.rl_qrCode);
            if (rlQrCode == null) {
                id = R.id.rl_qrCode;
                break missingId;
            }
            AutoPollRecyclerView rvPrompt = ViewBindings.findChildViewById(rootView, R.id.rv_prompt);
            if (rvPrompt == null) {
                id = R.id.rv_prompt;
                break missingId;
            }
            BaseTVRecyclerView rvQuesAnswer = ViewBindings.findChildViewById(rootView, R.id.rv_ques_answer);
            if (rvQuesAnswer == null) {
                id = R.id.rv_ques_answer;
                break missingId;
            }
            // Unlike the others, this ID comes from the cn.gc.tvlibrary R class, so the layout
            // must give the TextView that library's tv_prompt ID.
            TVTextView tvPrompt = ViewBindings.findChildViewById(rootView, cn.gc.tvlibrary.R.id.tv_prompt);
            if (tvPrompt == null) {
                id = cn.gc.tvlibrary.R.id.tv_prompt;
                break missingId;
            }
            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new ActivityVellavioAiBinding((android.widget.RelativeLayout) rootView, aiSpeechLayout, ivAi, ivLaunchTitle, ivQrcode, ivScanning, llTipsScanning, rlContent, rlQrCode, rvPrompt, rvQuesAnswer, tvPrompt);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows a readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
