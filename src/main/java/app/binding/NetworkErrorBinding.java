/*
 * Binds the network_error layout: a LinearLayout with an error icon, a message text, and three
 * TVTextView entries for retry, service and setting. bind checks each child id in a fixed order
 * and builds the binding only once all five exist. The first one missing stops the chain and is
 * named in the thrown exception. inflate makes the view and runs it through bind, optionally
 * adding it to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class NetworkErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView errorIcon;
    @NonNull
    public final TVTextView message;
    @NonNull
    public final TVTextView retryText;
    @NonNull
    public final TVTextView serviceText;
    @NonNull
    public final TVTextView settingText;

    private NetworkErrorBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TVTextView tVTextView, @NonNull TVTextView tVTextView2, @NonNull TVTextView tVTextView3, @NonNull TVTextView tVTextView4) {
        this.rootView = linearLayout;
        this.errorIcon = imageView;
        this.message = tVTextView;
        this.retryText = tVTextView2;
        this.serviceText = tVTextView3;
        this.settingText = tVTextView4;
    }

    @NonNull
    public static NetworkErrorBinding bind(@NonNull View view) {
        // Lookup order is iv_err, tv_msg, tv_retry, tv_service, tv_setting, and i follows it; if
        // the first three are found but tv_service is not, the message names tv_service.
        int i = R.id.iv_err;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_err);
        if (imageView != null) {
            i = R.id.tv_msg;
            TVTextView tVTextView = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_msg);
            if (tVTextView != null) {
                i = R.id.tv_retry;
                TVTextView tVTextView2 = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_retry);
                if (tVTextView2 != null) {
                    i = R.id.tv_service;
                    TVTextView tVTextView3 = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_service);
                    if (tVTextView3 != null) {
                        i = R.id.tv_setting;
                        TVTextView tVTextView4 = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_setting);
                        if (tVTextView4 != null) {
                            // The root cast comes last, after every child lookup has succeeded.
                            return new NetworkErrorBinding((LinearLayout) view, imageView, tVTextView, tVTextView2, tVTextView3, tVTextView4);
                        }
                    }
                }
            }
        }
        // Throws rather than returning null, so callers get either a fully populated binding or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static NetworkErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached with viewGroup's layout params; z true with a null viewGroup throws on
        // addView.
        View inflate = layoutInflater.inflate(R.layout.network_error, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static NetworkErrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
