/*
 * Binds the activity_video_detail_v2 layout: a NestedScrollView root holding a
 * VideoDetailPlayerView, a FrameLayout and a BaseTVRecyclerView. inflate builds the tree and hands
 * it to bind, which finds the three children by id in order and constructs the binding only when
 * all are present. A missing child produces a NullPointerException naming its id; a child of the
 * wrong type fails at its typed lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.player.VideoDetailPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding class for layout/activity_video_detail_v2.xml
 */
public final class VideoDetailBinding2 implements ViewBinding {
    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final VideoDetailPlayerView playerView;

    /**
     * Found by the id rv_content but typed as FrameLayout; the view with that id must be a
     * FrameLayout or subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final BaseTVRecyclerView videoDetailList;

    /**
     * Private; bind calls it only after all three lookups succeed.
     */
    private VideoDetailBinding2(@NonNull NestedScrollView root, @NonNull VideoDetailPlayerView playerView,
            @NonNull FrameLayout contentLayout,
            @NonNull BaseTVRecyclerView videoDetailList) {
        this.root = root;
        this.playerView = playerView;
        this.contentLayout = contentLayout;
        this.videoDetailList = videoDetailList;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static VideoDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDetailBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; a non-null parent is used only to create layout params.
        View root = inflater.inflate(R.layout.activity_video_detail_v2, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoDetailBinding2 bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // Breaking out of this labeled block skips construction and reaches the throw with id
        // holding the failed lookup.
        missingId: {
            id = R.id.playerView;
            VideoDetailPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // The generic lookup casts to the declared type at this assignment, so a view with
            // this id that is not a FrameLayout throws ClassCastException here rather than
            // breaking out.
            id = R.id.rv_content;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.rv_video_detail;
            BaseTVRecyclerView videoDetailList = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailList == null) {
                break missingId;
            }

            // The root is cast after all lookups; a root that is not a NestedScrollView throws
            // ClassCastException.
            return new VideoDetailBinding2((NestedScrollView) rootView, playerView, contentLayout,
                    videoDetailList);
        }
        // Order decides the message: if both playerView and rv_video_detail are missing,
        // playerView is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
