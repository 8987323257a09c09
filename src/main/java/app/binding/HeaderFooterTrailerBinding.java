/*
 * Wraps the header_footer_trailer_rv layout, whose root is a single TextView with no children to
 * look up. inflate creates it and bind casts it and stores it as the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.vellavio.film.tv.R;

public final class HeaderFooterTrailerBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private HeaderFooterTrailerBinding(@NonNull TextView textView) {
        this.rootView = textView;
    }

    @NonNull
    public static HeaderFooterTrailerBinding bind(@NonNull View view) {
        // A null view gives NullPointerException "rootView"; a root that is not a TextView gives
        // ClassCastException.
        if (view != null) {
            return new HeaderFooterTrailerBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static HeaderFooterTrailerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here, so the z flag below alone decides whether the view joins
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.header_footer_trailer_rv, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static HeaderFooterTrailerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
