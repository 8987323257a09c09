/*
 * Wraps the progress dialog layout, exposing a message text view and a progress bar under a
 * LinearLayout root. bind finds the message first and the progress bar second, and throws a
 * NullPointerException naming whichever ID it could not find. inflate and inflateWithParent create
 * the view tree from the layout and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.widget.TVTextView;

import cn.vellavio.film.tv.R;

/**
 * A view binding class for the layout {@code layout/progress_dialog.xml}.
 */
public final class ProgressDialogBinding implements ViewBinding {

    @NonNull
    public final TVTextView message;

    @NonNull
    public final ProgressBar progress;

    private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull TVTextView message,
            @NonNull ProgressBar progress) {
        this.root = rootView;
        this.message = message;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    private final LinearLayout root;

    /**
     * The message ID comes from cn.vellavio.film.tv.R, while the progress ID and the layout come from
     * cn.vellavio.film.tv.R. Each lookup finds its view only if that ID value matches the one in the
     * inflated layout.
     */
    @NonNull
    public static ProgressDialogBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.message;
            // findChildViewById searches only the descendants of view and returns null when
            // nothing matches, which triggers the break.
            TVTextView message = ViewBindings.findChildViewById(view, id);
            if (message == null) {
                break missingId;
            }

            // id is overwritten only after the message lookup succeeds, so it names progress only
            // when progress itself is missing.
            id = cn.vellavio.film.tv.R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(view, id);
            if (progress == null) {
                break missingId;
            }

            // The root is cast after both lookups, so a root that is not a LinearLayout raises
            // ClassCastException instead of the missing-ID exception.
            return new ProgressDialogBinding((LinearLayout) view, message, progress);
        }
        // Reached only through a break, so id always holds the ID of the lookup that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProgressDialogBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that the dialog's root is returned, then adds it to
        // the parent on request. If parent is null and attachToParent is true, addView throws
        // NullPointerException.
        View root = inflater.inflate(cn.vellavio.film.tv.R.layout.progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
