/*
 * Binds the item_channel_detail_type2_list layout, a RelativeLayout row holding a
 * playing-indicator image, a name text and a start-time text. bind checks the three children in
 * order and throws on the first one missing, naming its id. inflate produces the view and passes
 * it through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVTextView;

public final class ChannelDetailType2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TVImageView playingImage;
    /**
     * Same object as rootView: bind passes the root RelativeLayout for both, so the root is
     * reachable through this public field as well as through getRoot.
     */
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final TVTextView name;
    @NonNull
    public final TVTextView startTime;

    private ChannelDetailType2Binding(@NonNull RelativeLayout relativeLayout, @NonNull TVImageView tVImageView, @NonNull RelativeLayout relativeLayout2, @NonNull TVTextView tVTextView, @NonNull TVTextView tVTextView2) {
        this.rootView = relativeLayout;
        this.playingImage = tVImageView;
        this.layout = relativeLayout2;
        this.name = tVTextView;
        this.startTime = tVTextView2;
    }

    @NonNull
    public static ChannelDetailType2Binding bind(@NonNull View view) {
        // i is overwritten before each lookup so the exception names the id that came back null,
        // for example R.id.tv_name when iv_playing was found but the name text was not.
        int i = R.id.iv_playing;
        TVImageView tVImageView = (TVImageView) ViewBindings.findChildViewById(view, R.id.iv_playing);
        if (tVImageView != null) {
            // The root cast sits after the first lookup, so a root that is not a RelativeLayout
            // throws ClassCastException only when iv_playing exists; otherwise the missing-view
            // exception comes first.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = R.id.tv_name;
            TVTextView tVTextView = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_name);
            if (tVTextView != null) {
                i = R.id.tv_start_time;
                TVTextView tVTextView2 = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_start_time);
                if (tVTextView2 != null) {
                    return new ChannelDetailType2Binding(relativeLayout, tVImageView, relativeLayout, tVTextView, tVTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ChannelDetailType2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so the parent's layout params apply while attachment is
        // left to the z check below; z true with a null viewGroup throws on addView.
        View inflate = layoutInflater.inflate(R.layout.item_channel_detail_type2_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ChannelDetailType2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
