/*
 * Holds the inflated clear-data dialog layout and its four text views: two choice labels, a no
 * button and a title. inflate builds the dialog_clear_app_data layout and passes the root to bind.
 * bind resolves each child by id and throws NullPointerException naming the first missing one, so
 * every instance returned to a caller has all its fields set.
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

public final class DialogClearAppDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TVTextView clearAllData;

    @NonNull
    public final TVTextView clearCache;

    @NonNull
    public final TVTextView noButton;

    @NonNull
    public final TVTextView title;

    private DialogClearAppDataBinding(@NonNull LinearLayout rootView,
            @NonNull TVTextView clearAllData, @NonNull TVTextView clearCache,
            @NonNull TVTextView noButton, @NonNull TVTextView title) {
        this.root = rootView;
        this.clearAllData = clearAllData;
        this.clearCache = clearCache;
        this.noButton = noButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogClearAppDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClearAppDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so root is the layout's own LinearLayout; when
        // attaching is requested, it happens on the next lines.
        View root = inflater.inflate(R.layout.dialog_clear_app_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClearAppDataBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // Lookups run in field order, and a null result breaks here with id left at the failing
        // lookup. A missing tv_clear_catch, for example, gives a message ending in
        // id/tv_clear_catch, even though the field is called clearCache.
        missingId: {
            id = R.id.tv_clear_all_data;
            TVTextView clearAllData = ViewBindings.findChildViewById(rootView, id);
            if (clearAllData == null) {
                break missingId;
            }

            id = R.id.tv_clear_catch;
            TVTextView clearCache = ViewBindings.findChildViewById(rootView, id);
            if (clearCache == null) {
                break missingId;
            }

            id = R.id.tv_no;
            TVTextView noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TVTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogClearAppDataBinding((LinearLayout) rootView, clearAllData, clearCache,
                    noButton, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
