/*
 * Wraps the tab grid item layout, exposing an image, a text view and the root LinearLayout as
 * tabLayout. bind finds the two children by ID and throws on the first one missing. The inflate
 * methods create the view and route through bind.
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

/**
 * A view binding class for the layout {@code layout/item_tabgird.xml}.
 */
public final class ItemTabGirdBinding implements ViewBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final TVTextView tabText;

    private ItemTabGirdBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull LinearLayout tabLayout, @NonNull TVTextView tabText) {
        this.root = rootView;
        this.image = image;
        this.tabLayout = tabLayout;
        this.tabText = tabText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    private final LinearLayout root;

    @NonNull
    public static ItemTabGirdBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.iv_item_tab;
            // This lookup runs before the root is cast, so a missing iv_item_tab is reported even
            // when the root is not a LinearLayout.
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // A root of another type raises ClassCastException here, after the image lookup has
            // already succeeded.
            LinearLayout tabLayout = (LinearLayout) view;

            id = R.id.tv_item_tabgird;
            TVTextView tabText = ViewBindings.findChildViewById(view, id);
            if (tabText == null) {
                break missingId;
            }

            // The same view is passed as both the root and tabLayout.
            return new ItemTabGirdBinding((LinearLayout) view, image, tabLayout, tabText);
        }
        // Reached only by a break. The stored ID is either iv_item_tab or tv_item_tabgird,
        // whichever was missing first.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemTabGirdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemTabGirdBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand, so the layout root is returned. A
        // null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_tabgird, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
