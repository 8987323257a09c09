/*
 * Binds the activity_video_summary layout: a NestedScrollView holding an included rating layout,
 * 4K and VIP badge images, a horizontal list of related actors, and category, content and name
 * texts. bind walks these ids in a fixed order, building the included layout's own binding through
 * RatingBinding.bind. The object is built only when every view is found, and the first missing id
 * ends the chain with a NullPointerException that names it. inflate creates the view and passes it
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gc.tvlibrary.rv.TVHorizontalRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class VideoSummaryBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    /**
     * A binding for the included include_rating view, not a view itself; it is built by
     * RatingBinding.bind, so that binding's own child lookups run inside this bind.
     */
    @NonNull
    public final RatingBinding ratingLayout;
    @NonNull
    public final ImageView fourKBadge;
    @NonNull
    public final ImageView vipBadge;
    /**
     * Same instance as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TVHorizontalRecyclerView relatedActors;
    @NonNull
    public final TVTextView category;
    @NonNull
    public final TVTextView content;
    @NonNull
    public final TVTextView name;

    private VideoSummaryBinding(@NonNull NestedScrollView nestedScrollView, @NonNull RatingBinding ratingBinding, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull NestedScrollView nestedScrollView2, @NonNull TVHorizontalRecyclerView tVHorizontalRecyclerView, @NonNull TVTextView tVTextView, @NonNull TVTextView tVTextView2, @NonNull TVTextView tVTextView3) {
        this.rootView = nestedScrollView;
        this.ratingLayout = ratingBinding;
        this.fourKBadge = imageView;
        this.vipBadge = imageView2;
        this.scrollView = nestedScrollView2;
        this.relatedActors = tVHorizontalRecyclerView;
        this.category = tVTextView;
        this.content = tVTextView2;
        this.name = tVTextView3;
    }

    @NonNull
    public static VideoSummaryBinding bind(@NonNull View view) {
        int i = R.id.include_rating;
        // The include is first looked up as a plain View, and RatingBinding.bind is called only
        // when it is present; any exception from that call propagates unchanged out of this
        // method.
        View ratingView = ViewBindings.findChildViewById(view, R.id.include_rating);
        if (ratingView != null) {
            RatingBinding ratingBinding = RatingBinding.bind(ratingView);
            i = R.id.iv_4k;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_4k);
            if (imageView != null) {
                i = R.id.iv_vip;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_vip);
                if (imageView2 != null) {
                    // The root cast sits between the badge lookups and the list lookup, so a wrong
                    // root type throws ClassCastException only after iv_4k and iv_vip were both
                    // found.
                    NestedScrollView nestedScrollView = (NestedScrollView) view;
                    // If iv_vip was found but rv_related_actor is missing, i now holds
                    // R.id.rv_related_actor and the message names it.
                    i = R.id.rv_related_actor;
                    TVHorizontalRecyclerView tVHorizontalRecyclerView = (TVHorizontalRecyclerView) ViewBindings.findChildViewById(view, R.id.rv_related_actor);
                    if (tVHorizontalRecyclerView != null) {
                        i = R.id.tv_category;
                        TVTextView tVTextView = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_category);
                        if (tVTextView != null) {
                            i = R.id.tv_content;
                            TVTextView tVTextView2 = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_content);
                            if (tVTextView2 != null) {
                                i = R.id.tv_name;
                                TVTextView tVTextView3 = (TVTextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                                if (tVTextView3 != null) {
                                    return new VideoSummaryBinding(nestedScrollView, ratingBinding, imageView, imageView2, nestedScrollView, tVHorizontalRecyclerView, tVTextView, tVTextView2, tVTextView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static VideoSummaryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the view gets viewGroup's layout params but is attached only
        // by the z check below.
        View inflate = layoutInflater.inflate(R.layout.activity_video_summary, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static VideoSummaryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the scroll view root comes back detached and without parent
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
