/*
 * Declares the view fields for the include_common_header data-binding layout: a header row with
 * images, a circular image, a clock, titles, subtitles, a badge and two dividers. The class is
 * abstract. Its constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores the view references it is handed. Every bind and inflate overload
 * leads into ViewDataBinding.bind or inflateInternal with R.layout.include_common_header. The
 * overloads without a component parameter pass DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVCircleImageView;
import cn.vellavio.film.tv.widget.TVImageView;
import cn.vellavio.film.tv.widget.TVTextView;

public abstract class IncludeCommonHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TVImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final TVCircleImageView circleImage;

    @NonNull
    public final TVImageView imageFourth;

    @NonNull
    public final TVImageView imageFifth;

    @NonNull
    public final LinearLayout llHeader;

    @NonNull
    public final RelativeLayout rlLeft;

    @NonNull
    public final RelativeLayout rlRight;

    @NonNull
    public final TextClock clock;

    @NonNull
    public final TVTextView tvTitleFirst;

    @NonNull
    public final TVTextView tvTitleSecond;

    @NonNull
    public final TVTextView tvTitleThird;

    @NonNull
    public final TVTextView tvTitleFourth;

    @NonNull
    public final ImageView ivBadge;

    @NonNull
    public final TVTextView tvSubtitleFirst;

    @NonNull
    public final TVTextView tvSubtitleSecond;

    @NonNull
    public final View dividerFirst;

    @NonNull
    public final View dividerSecond;

    /**
     * Fields are assigned only from the arguments, with no lookups or null checks, so whoever
     * creates the instance decides which views these are.
     */
    public IncludeCommonHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TVImageView imageFirst, ImageView imageSecond,
                                      ImageView imageThird, TVCircleImageView circleImage,
                                      TVImageView imageFourth, TVImageView imageFifth,
                                      LinearLayout llHeader, RelativeLayout rlLeft,
                                      RelativeLayout rlRight, TextClock clock,
                                      TVTextView tvTitleFirst, TVTextView tvTitleSecond,
                                      TVTextView tvTitleThird, TVTextView tvTitleFourth,
                                      ImageView ivBadge, TVTextView tvSubtitleFirst,
                                      TVTextView tvSubtitleSecond, View dividerFirst,
                                      View dividerSecond) {
        // Java requires this super call first. The three leading arguments go to ViewDataBinding
        // unchanged and are not stored in this class.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.circleImage = circleImage;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.llHeader = llHeader;
        this.rlLeft = rlLeft;
        this.rlRight = rlRight;
        this.clock = clock;
        this.tvTitleFirst = tvTitleFirst;
        this.tvTitleSecond = tvTitleSecond;
        this.tvTitleThird = tvTitleThird;
        this.tvTitleFourth = tvTitleFourth;
        this.ivBadge = ivBadge;
        this.tvSubtitleFirst = tvSubtitleFirst;
        this.tvSubtitleSecond = tvSubtitleSecond;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
    }

    /**
     * Binds by the layout id R.layout.include_common_header through ViewDataBinding with the given
     * component, then casts the result to this type.
     */
    @Deprecated
    public static IncludeCommonHeaderBinding bind(@NonNull View view,
                                                  @Nullable Object component) {
        return (IncludeCommonHeaderBinding) ViewDataBinding.bind(component, view, R.layout.include_common_header);
    }

    /**
     * Same as the overload above, with the component taken from
     * DataBindingUtil.getDefaultComponent().
     */
    public static IncludeCommonHeaderBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal receives root and attachToRoot exactly as given, so attaching is left to
        // the library. The ViewBinding classes here instead inflate unattached and call addView
        // separately.
        return (IncludeCommonHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_common_header,
                root, attachToRoot, component
        );
    }

    @NonNull
    public static IncludeCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the four-argument overload above.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // Inflates with no root and without attaching, whatever component is passed.
        return (IncludeCommonHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_common_header, null, false, component);
    }

    @NonNull
    public static IncludeCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortest form: default component, no root, not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
