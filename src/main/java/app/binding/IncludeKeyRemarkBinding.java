/*
 * Binds the include_key_remark layout, a TVLinearLayout row with a key icon and two text views.
 * bind finds the icon and both text views by id, and it takes the layout field straight from the
 * root, so root and layout are the same object. If a child is missing, bind throws
 * NullPointerException with that child's resource name instead of returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;

public final class IncludeKeyRemarkBinding implements ViewBinding {
    @NonNull
    private final TVLinearLayout root;

    @NonNull
    public final ImageView keyIcon;

    /**
     * Refers to the same view as root; this field is public, while root is reachable only through
     * getRoot.
     */
    @NonNull
    public final TVLinearLayout layout;

    @NonNull
    public final TVTextView keyEdit;

    @NonNull
    public final TVTextView keyName;

    private IncludeKeyRemarkBinding(@NonNull TVLinearLayout rootView, @NonNull ImageView keyIcon,
            @NonNull TVLinearLayout layout, @NonNull TVTextView keyEdit,
            @NonNull TVTextView keyName) {
        this.root = rootView;
        this.keyIcon = keyIcon;
        this.layout = layout;
        this.keyEdit = keyEdit;
        this.keyName = keyName;
    }

    @Override
    @NonNull
    public TVLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IncludeKeyRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeKeyRemarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_key_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeKeyRemarkBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // iv_key is checked first, so if both it and tv_keyname are missing, the message names
        // iv_key.
        missingId: {
            id = R.id.iv_key;
            ImageView keyIcon = ViewBindings.findChildViewById(rootView, id);
            if (keyIcon == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only
            // below the root, and a lookup of the root's own id would return null. A root that is
            // not a TVLinearLayout throws ClassCastException here, before the remaining lookups
            // run.
            TVLinearLayout layout = (TVLinearLayout) rootView;

            id = R.id.tv_keyedit;
            TVTextView keyEdit = ViewBindings.findChildViewById(rootView, id);
            if (keyEdit == null) {
                break missingId;
            }

            id = R.id.tv_keyname;
            TVTextView keyName = ViewBindings.findChildViewById(rootView, id);
            if (keyName == null) {
                break missingId;
            }

            return new IncludeKeyRemarkBinding((TVLinearLayout) rootView, keyIcon, layout, keyEdit,
                    keyName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
