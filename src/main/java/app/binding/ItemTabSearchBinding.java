/*
 * Wraps the search tab item layout, exposing the root LinearLayout as tabLayout together with a
 * text view and a divider view. bind checks two child IDs in order and throws with the name of the
 * first one missing. Both inflate methods build the view and hand it to bind.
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

/**
 * A view binding class for the layout {@code layout/item_tab_search.xml}.
 */
public final class ItemTabSearchBinding implements ViewBinding {

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final TVTextView tabText;

    @NonNull
    public final View divider;

    private ItemTabSearchBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout tabLayout, @NonNull TVTextView tabText, @NonNull View divider) {
        this.root = rootView;
        this.tabLayout = tabLayout;
        this.tabText = tabText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    private final LinearLayout root;

    @NonNull
    public static ItemTabSearchBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The root is cast before the lookups, so a wrong root type raises ClassCastException
            // ahead of any missing-ID error.
            LinearLayout tabLayout = (LinearLayout) view;

            // Stores each ID before its lookup, so a break leaves id at tv_item_tabgird or view,
            // whichever was not found first.
            id = R.id.tv_item_tabgird;
            TVTextView tabText = ViewBindings.findChildViewById(view, id);
            if (tabText == null) {
                break missingId;
            }

            id = R.id.view;
            // Typed as a plain View, so any view with this ID satisfies the check.
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            // The cast root is passed twice, making tabLayout and the root returned by getRoot the
            // same object.
            return new ItemTabSearchBinding((LinearLayout) view, tabLayout, tabText, divider);
        }
        // Reached only through a break. getResourceName expands the stored ID into its full name
        // for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemTabSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemTabSearchBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the layout root, not the parent, comes back. A null parent
        // with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_tab_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
