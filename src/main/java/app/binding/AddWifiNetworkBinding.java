/*
 * Holds direct references to the views of the activity_add_wifi_network layout: a password field,
 * a background image and two text views under a TVRelativeLayout root. Callers get an instance
 * from inflate, which builds the view tree and passes it to bind, or call bind themselves on a
 * tree inflated elsewhere. bind looks up each child by id in a fixed order and constructs the
 * object only after all four are found, so every public field is non-null for as long as the
 * binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVEditText;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for layout/activity_add_wifi_network.xml
 */
public final class AddWifiNetworkBinding implements ViewBinding {
    @NonNull
    private final TVRelativeLayout root;

    @NonNull
    public final TVEditText passwordInput;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TVTextView titleText;

    @NonNull
    public final TVTextView wifiNameText;

    /**
     * Private so that instances come only from bind, which has already found every view it passes
     * in.
     */
    private AddWifiNetworkBinding(@NonNull TVRelativeLayout root, @NonNull TVEditText passwordInput,
            @NonNull ImageView backgroundImage, @NonNull TVTextView titleText,
            @NonNull TVTextView wifiNameText) {
        this.root = root;
        this.passwordInput = passwordInput;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.wifiNameText = wifiNameText;
    }

    @Override
    @NonNull
    public TVRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddWifiNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddWifiNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; a non-null parent is still used to build the
        // root's layout params, and attaching, when asked for, happens on the next line.
        View root = inflater.inflate(R.layout.activity_add_wifi_network, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddWifiNetworkBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // Any break out of this labeled block skips the return and falls through to the exception
        // below, with id still holding the lookup that failed.
        missingId: {
            id = R.id.et_password;
            TVEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TVTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            TVTextView wifiNameText = ViewBindings.findChildViewById(rootView, id);
            if (wifiNameText == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeded, so a root that is not a
            // TVRelativeLayout throws ClassCastException rather than the missing-view error.
            return new AddWifiNetworkBinding((TVRelativeLayout) rootView, passwordInput,
                    backgroundImage, titleText, wifiNameText);
        }
        // Only the first missing view in lookup order is reported: if both et_password and
        // tv_title are absent, the message names et_password.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
