/*
 * Binds the item_search_filter layout, a LinearLayout holding a TVTextView under text1 and a plain
 * TextView under text2. bind casts the root first, then resolves both texts and throws with the
 * name of the first missing id. inflate creates the view and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class SearchFilterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same object as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TVTextView primaryText;
    @NonNull
    public final TextView secondaryText;

    private SearchFilterItemBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TVTextView tVTextView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.primaryText = tVTextView;
        this.secondaryText = textView;
    }

    @NonNull
    public static SearchFilterItemBinding bind(@NonNull View view) {
        // The root cast comes before any lookup, so a root of the wrong type fails with
        // ClassCastException even when both children exist.
        LinearLayout linearLayout = (LinearLayout) view;
        int i = R.id.text1;
        TVTextView tVTextView = (TVTextView) ViewBindings.findChildViewById(view, R.id.text1);
        if (tVTextView != null) {
            // This id comes from cn.vellavio.film.tv.R, not the app's R. i is still updated so a missing
            // second text view is named correctly.
            i = cn.vellavio.film.tv.R.id.text2;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, cn.vellavio.film.tv.R.id.text2);
            if (textView != null) {
                return new SearchFilterItemBinding(linearLayout, linearLayout, tVTextView, textView);
            }
        }
        // If text1 is missing, i still equals R.id.text1 and that name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SearchFilterItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached; added to viewGroup only when z is true.
        View inflate = layoutInflater.inflate(R.layout.item_search_filter, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SearchFilterItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
