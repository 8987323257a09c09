/*
 * Binds the item_channel_detail_type3_list layout, a LinearLayout holding a date and a time
 * TextView. bind resolves both children by id and throws with the name of the first missing id.
 * inflate builds the view and passes it to bind.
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

public final class ChannelDetailType3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView time;

    private ChannelDetailType3Binding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.date = textView;
        this.time = textView2;
    }

    @NonNull
    public static ChannelDetailType3Binding bind(@NonNull View view) {
        // i holds the id under lookup; if tv_date is found and tv_time is not, i has moved on to
        // R.id.tv_time, which the exception then reports.
        int i = R.id.tv_date;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_date);
        if (textView != null) {
            i = R.id.tv_time;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_time);
            if (textView2 != null) {
                // The root is cast only after both children were found; a root of another type
                // throws ClassCastException here.
                return new ChannelDetailType3Binding((LinearLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ChannelDetailType3Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_channel_detail_type3_list, viewGroup, false);
        // When z is true the view is added to viewGroup, and a null viewGroup then throws
        // NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ChannelDetailType3Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
