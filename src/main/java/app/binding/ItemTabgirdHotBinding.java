/*
 * Binds the item_tabgird_hot layout: a LinearLayout root holding a TVTextView and a divider view.
 * bind treats the root itself as container, then looks up tv_item_tabgird and view in that order
 * and throws naming the first one absent. inflate builds the tree and passes it to bind.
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

public final class ItemTabgirdHotBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind casts the root rather than searching for a child.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TVTextView tvItemTabgird;

    /**
     * Looked up by R.id.view, so a layout change must keep that id on the divider child for bind
     * to succeed.
     */
    @NonNull
    public final View divider;

    private ItemTabgirdHotBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
                                  @NonNull TVTextView tvItemTabgird, @NonNull View divider) {
        this.rootView = rootView;
        this.container = container;
        this.tvItemTabgird = tvItemTabgird;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabgirdHotBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // This step performs no lookup and cannot break out. A non-LinearLayout root throws
            // ClassCastException here before either id is checked.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.tv_item_tabgird;
            TVTextView tvItemTabgird = ViewBindings.findChildViewById(rootView, id);
            if (tvItemTabgird == null) {
                break missingId;
            }

            // Declared as View, so a child of any class with this id is accepted; only its
            // presence is checked.
            id = R.id.view;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Reached only when both children were found; rootView and container are the same
            // view.
            return new ItemTabgirdHotBinding((LinearLayout) rootView, container, tvItemTabgird,
                    divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemTabgirdHotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabgirdHotBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added below only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_tabgird_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
