/*
 * Declares the data-binding class for the video-detail header layout. It holds final references to
 * the card, the images and rounded images, two tab rows, an info layout, five text views and a
 * RatingBinding. No instance is built here: every inflate and bind overload goes to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource ID and casts
 * the result to this type. The non-deprecated overloads pass DataBindingUtil.getDefaultComponent()
 * to the deprecated ones, which take a binding component explicitly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CustomRoundAngleImageView;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVNavigateTabLinearLayout;
import cn.vellavio.film.tv.widget.TVTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract, so the object the data-binding framework returns for this layout must be a subclass;
 * the casts in the factory methods depend on that.
 */
public abstract class IncludeHeaderVideoDetailBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TVLinearLayout infoLayout;

    @NonNull
    public final TVNavigateTabLinearLayout tabLayoutFirst;

    @NonNull
    public final TVNavigateTabLinearLayout tabLayoutSecond;

    @NonNull
    public final ImageView posterImage;

    @NonNull
    public final ImageView thumbImage;

    /**
     * Unlike the other fields, this holds a RatingBinding rather than a View.
     */
    @NonNull
    public final RatingBinding includeBinding;

    @NonNull
    public final CustomRoundAngleImageView roundImage;

    @NonNull
    public final CustomRoundAngleImageView roundPoster;

    @NonNull
    public final TVTextView descriptionText;

    @NonNull
    public final TVTextView ratingText;

    @NonNull
    public final TVTextView subtitleText;

    @NonNull
    public final TVTextView titleText;

    @NonNull
    public final TVTextView yearText;

    /**
     * The parameters come in a different order from the field declarations, so callers must follow
     * this signature, not the field list; _localFieldCount goes straight to ViewDataBinding, which
     * uses it as the number of observable fields it tracks.
     */
    public IncludeHeaderVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView,
            RatingBinding includeBinding,
            ImageView posterImage,
            CustomRoundAngleImageView roundImage,
            ImageView coverImage,
            ImageView thumbImage,
            CustomRoundAngleImageView roundPoster,
            ImageView avatarImage,
            TVNavigateTabLinearLayout tabLayoutFirst,
            TVNavigateTabLinearLayout tabLayoutSecond,
            TVLinearLayout infoLayout,
            TVTextView titleText,
            TVTextView subtitleText,
            TVTextView ratingText,
            TVTextView yearText,
            TVTextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.cardView = cardView;
        this.includeBinding = includeBinding;
        this.posterImage = posterImage;
        this.roundImage = roundImage;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.roundPoster = roundPoster;
        this.avatarImage = avatarImage;
        this.tabLayoutFirst = tabLayoutFirst;
        this.tabLayoutSecond = tabLayoutSecond;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.ratingText = ratingText;
        this.yearText = yearText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static IncludeHeaderVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component as configured through DataBindingUtil, so callers need not
        // pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeHeaderVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.include_header_video_detail and returns its binding;
        // the cast throws ClassCastException if that layout maps to another binding type.
        return (IncludeHeaderVideoDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_header_video_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeHeaderVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeHeaderVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Works like the three-argument path with no parent and no attaching, so the root gets no
        // layout params from a parent.
        return (IncludeHeaderVideoDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_header_video_detail, null, false, bindingComponent);
    }

    public static IncludeHeaderVideoDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeHeaderVideoDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from this layout, because the layout ID passed here decides which
        // binding the framework produces.
        return (IncludeHeaderVideoDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.include_header_video_detail);
    }
}
