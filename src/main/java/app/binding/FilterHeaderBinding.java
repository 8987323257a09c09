/*
 * Wraps the header_filter layout, whose root is itself a FilterOptionsView. bind needs no child
 * lookup and stores the root twice, as rootView and as the public filterOptions; inflate creates
 * the view and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.FilterOptionsView;

public final class FilterHeaderBinding implements ViewBinding {
    @NonNull
    private final FilterOptionsView rootView;
    /**
     * Same instance as rootView, since bind passes the one root view for both arguments.
     */
    @NonNull
    public final FilterOptionsView filterOptions;

    private FilterHeaderBinding(@NonNull FilterOptionsView filterOptionsView, @NonNull FilterOptionsView filterOptionsView2) {
        this.rootView = filterOptionsView;
        this.filterOptions = filterOptionsView2;
    }

    @NonNull
    public static FilterHeaderBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message "rootView"; a view of another
        // type fails the cast with ClassCastException.
        if (view != null) {
            FilterOptionsView filterOptionsView = (FilterOptionsView) view;
            return new FilterHeaderBinding(filterOptionsView, filterOptionsView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static FilterHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached with the parent's layout params, and added to viewGroup below only
        // when z is true.
        View inflate = layoutInflater.inflate(R.layout.header_filter, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FilterHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FilterOptionsView getRoot() {
        return this.rootView;
    }
}
