/*
 * Binds vs_layout_delete, a layout made of a single TVImageView with no children, so bind performs
 * no lookups and has no missing-child case.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;

public final class VsLayoutDeleteBinding implements ViewBinding {
    @NonNull
    private final TVImageView root;

    @NonNull
    public final TVImageView image;

    private VsLayoutDeleteBinding(@NonNull TVImageView rootView, @NonNull TVImageView image) {
        this.root = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public TVImageView getRoot() {
        return root;
    }

    @NonNull
    public static VsLayoutDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VsLayoutDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vs_layout_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VsLayoutDeleteBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView; the only other
        // failure is a root that is not a TVImageView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the image itself, so image and root hold the same object.
        TVImageView image = (TVImageView) rootView;

        return new VsLayoutDeleteBinding((TVImageView) rootView, image);
    }
}
