/*
 * Binds the load_more layout, a LinearLayout root holding one ProgressBar found by the id loading;
 * inflate builds the tree and bind confirms that bar exists before constructing the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.vellavio.film.tv.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for layout/load_more.xml
 */
public final class LoadMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ProgressBar loadingProgress;

    /**
     * Private; reached only through bind once the progress bar has been found.
     */
    private LoadMoreBinding(@NonNull LinearLayout root, @NonNull ProgressBar loadingProgress) {
        this.root = root;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; a non-null parent only provides layout params for the root.
        View root = inflater.inflate(R.layout.load_more, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadMoreBinding bind(@NonNull View rootView) {
        // The id is stored first, so a missing view can be named in the exception.
        int id;
        // A break jumps to the throw below; with a single lookup the only id this binding can
        // report is loading.
        missingId: {
            id = R.id.loading;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            // The root is cast after the lookup, so a non-LinearLayout root throws
            // ClassCastException instead of the missing-view error.
            return new LoadMoreBinding((LinearLayout) rootView, loadingProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
