/*
 * Binds the alivp_error layout: a LinearLayout root with five TVTextView children for a message,
 * retry, service, setting and contact tips. bind looks each one up by id in declaration order and
 * gives up at the first one missing, reporting that id's resource name in a NullPointerException.
 * inflate creates the tree from R.layout.alivp_error and passes it through bind, so a returned
 * binding has all five text fields non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class AliveErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TVTextView tvMsg;

    @NonNull
    public final TVTextView tvRetry;

    @NonNull
    public final TVTextView tvService;

    @NonNull
    public final TVTextView tvSetting;

    @NonNull
    public final TVTextView tvTipsContact;

    private AliveErrorBinding(@NonNull LinearLayout rootView, @NonNull TVTextView tvMsg,
                              @NonNull TVTextView tvRetry, @NonNull TVTextView tvService,
                              @NonNull TVTextView tvSetting,
                              @NonNull TVTextView tvTipsContact) {
        this.rootView = rootView;
        this.tvMsg = tvMsg;
        this.tvRetry = tvRetry;
        this.tvService = tvService;
        this.tvSetting = tvSetting;
        this.tvTipsContact = tvTipsContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AliveErrorBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The order matters only for the error: the first absent id in this sequence is the
            // one reported. For example, if both tv_retry and tv_setting are missing, only
            // tv_retry is named.
            id = R.id.tv_msg;
            TVTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_retry;
            TVTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            id = R.id.tv_service;
            TVTextView tvService = ViewBindings.findChildViewById(rootView, id);
            if (tvService == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TVTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.tv_tips_contact;
            TVTextView tvTipsContact = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsContact == null) {
                break missingId;
            }

            // The constructor runs only after all five lookups returned non-null. The root must be
            // a LinearLayout, or this cast throws ClassCastException.
            return new AliveErrorBinding((LinearLayout) rootView, tvMsg, tvRetry, tvService,
                    tvSetting, tvTipsContact);
        }
        // Reached only through a break, never after the return above. id is always assigned by
        // then, because each break follows its own assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AliveErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent; the caller attaches the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AliveErrorBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with the parent used only for layout params. When attachToParent is
        // true, addView below attaches the view and requires a non-null parent.
        View root = inflater.inflate(R.layout.alivp_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
