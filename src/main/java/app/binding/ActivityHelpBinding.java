/*
 * Holds typed references to the views of the activity_help layout, whose root is a LinearLayout.
 * Both inflate overloads lead into bind. bind looks up each required child by id in a fixed order,
 * then either builds the binding or throws a NullPointerException that names the first id it could
 * not find. The include_key child is not stored as a plain view: it is passed to
 * IncludeKeyRemarkBinding.bind, and the result is kept as a nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.widget.EmptyLayout;
import cn.vellavio.film.tv.widget.TVTextView;

import cn.vellavio.film.tv.R;

public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView content;

    @NonNull
    public final EmptyLayout emptyLayout;

    /**
     * Built in bind from the view found under include_key, by handing that view to
     * IncludeKeyRemarkBinding.bind.
     */
    @NonNull
    public final IncludeKeyRemarkBinding includeKey;

    @NonNull
    public final BaseTVRecyclerView rvQues;

    @NonNull
    public final TVTextView tvContent;

    private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull ScrollView content,
                                @NonNull EmptyLayout emptyLayout,
                                @NonNull IncludeKeyRemarkBinding includeKey,
                                @NonNull BaseTVRecyclerView rvQues,
                                @NonNull TVTextView tvContent) {
        this.rootView = rootView;
        this.content = content;
        this.emptyLayout = emptyLayout;
        this.includeKey = includeKey;
        this.rvQues = rvQues;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Each lookup sets id before it searches, so when a break leaves the block, id still
            // names the view that was absent. For example, if content and emptyLayout are found
            // but include_key is not, the exception below names include_key.
            id = R.id.content;
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The view kept as emptyLayout is found under the id emptyLayout_content, not under an
            // id matching the field name.
            id = cn.vellavio.film.tv.R.id.emptyLayout_content;
            EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = cn.vellavio.film.tv.R.id.include_key;
            View includeKey = ViewBindings.findChildViewById(rootView, id);
            if (includeKey == null) {
                break missingId;
            }
            // This line is reached only after the null check, so IncludeKeyRemarkBinding.bind
            // receives a non-null view.
            IncludeKeyRemarkBinding binding_includeKey = IncludeKeyRemarkBinding.bind(includeKey);

            id = cn.vellavio.film.tv.R.id.rv_ques;
            BaseTVRecyclerView rvQues = ViewBindings.findChildViewById(rootView, id);
            if (rvQues == null) {
                break missingId;
            }

            id = cn.vellavio.film.tv.R.id.tv_content;
            TVTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; any other root type
            // throws ClassCastException here, even when every child was found.
            return new ActivityHelpBinding((LinearLayout) rootView, content, emptyLayout,
                    binding_includeKey, rvQues, tvContent);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_ attributes get no parent
        // to build params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater create layout params from
        // the parent without adding the view. The addView below attaches the view afterwards, but
        // only when asked.
        View root = inflater.inflate(cn.vellavio.film.tv.R.layout.activity_help, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
