/*
 * Wraps the home channel header layout in a view binding that exposes one centre include and four
 * corner includes, each as its own binding object. bind looks up the five include roots in a fixed
 * order and binds each one as soon as it is found. inflate and inflateWithParent inflate the
 * layout and route through bind, so every instance is built there. The first missing include stops
 * the lookup and raises an exception naming its resource ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVLinearLayout;

/**
 * A view binding class for the layout {@code layout/header_home_channel.xml}.
 */
public final class HeaderHomeChannelBinding implements ViewBinding {

    @NonNull
    public final CenterIncludeBinding includeCenter;

    @NonNull
    public final CornerIncludeBinding includeLeftBottom;

    @NonNull
    public final CornerIncludeBinding includeLeftTop;

    @NonNull
    public final CornerIncludeBinding includeRightBottom;

    @NonNull
    public final CornerIncludeBinding includeRightTop;

    @NonNull
    public final TVLinearLayout rootView;

    /**
     * bind passes the same cast view for both rootView and root. The private root field returned
     * by getRoot and the public rootView field therefore refer to one view.
     */
    private HeaderHomeChannelBinding(@NonNull TVLinearLayout rootView,
            @NonNull CenterIncludeBinding includeCenter,
            @NonNull CornerIncludeBinding includeLeftBottom,
            @NonNull CornerIncludeBinding includeLeftTop,
            @NonNull CornerIncludeBinding includeRightBottom,
            @NonNull CornerIncludeBinding includeRightTop, @NonNull TVLinearLayout root) {
        this.root = rootView;
        this.includeCenter = includeCenter;
        this.includeLeftBottom = includeLeftBottom;
        this.includeLeftTop = includeLeftTop;
        this.includeRightBottom = includeRightBottom;
        this.includeRightTop = includeRightTop;
        this.rootView = root;
    }

    @Override
    @NonNull
    public TVLinearLayout getRoot() {
        return root;
    }

    @NonNull
    private final TVLinearLayout root;

    /**
     * Requires a TVLinearLayout root whose descendants carry all five IDs. The root is cast only
     * after every lookup succeeds, so a root of another type raises ClassCastException instead of
     * the missing-ID exception.
     */
    @NonNull
    public static HeaderHomeChannelBinding bind(@NonNull View view) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id holding the first
        // ID that was not found. For example, id is include_left_top when the centre and
        // left-bottom views exist but the left-top view does not.
        missingId: {
            id = R.id.include_center;
            // findChildViewById searches only the descendants of view, so an ID carried by the
            // root itself would not match.
            View includeCenter = ViewBindings.findChildViewById(view, id);
            if (includeCenter == null) {
                break missingId;
            }
            // Each include is bound as soon as it is found, before the next lookup runs, so the
            // include bindings are created in the same order as the lookups.
            CenterIncludeBinding binding_includeCenter = CenterIncludeBinding.bind(includeCenter);

            id = R.id.include_left_bottom;
            View includeLeftBottom = ViewBindings.findChildViewById(view, id);
            if (includeLeftBottom == null) {
                break missingId;
            }
            CornerIncludeBinding binding_includeLeftBottom = CornerIncludeBinding.bind(includeLeftBottom);

            id = R.id.include_left_top;
            View includeLeftTop = ViewBindings.findChildViewById(view, id);
            if (includeLeftTop == null) {
                break missingId;
            }
            CornerIncludeBinding binding_includeLeftTop = CornerIncludeBinding.bind(includeLeftTop);

            id = R.id.include_right_bottom;
            View includeRightBottom = ViewBindings.findChildViewById(view, id);
            if (includeRightBottom == null) {
                break missingId;
            }
            CornerIncludeBinding binding_includeRightBottom = CornerIncludeBinding.bind(includeRightBottom);

            id = R.id.include_right_top;
            View includeRightTop = ViewBindings.findChildViewById(view, id);
            if (includeRightTop == null) {
                break missingId;
            }
            CornerIncludeBinding binding_includeRightTop = CornerIncludeBinding.bind(includeRightTop);

            TVLinearLayout rootView = (TVLinearLayout) view;

            return new HeaderHomeChannelBinding((TVLinearLayout) view, binding_includeCenter,
                    binding_includeLeftBottom, binding_includeLeftTop, binding_includeRightBottom,
                    binding_includeRightTop, rootView);
        }
        // Reached only through a break. getResourceName turns the stored int ID into its full
        // resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HeaderHomeChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static HeaderHomeChannelBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that the returned view is the layout's own root and
        // not the parent, then attaches it by hand if asked. If parent is null and attachToParent
        // is true, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.header_home_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
