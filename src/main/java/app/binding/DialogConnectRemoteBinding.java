/*
 * Gives typed access to the dialog_connect_remotecontroller layout: a CircleWaveView, a
 * FrameLayout container, an ImageView and a status text view, all under a FrameLayout root. Code
 * calls inflate or bind. bind checks that each of the four children exists before the private
 * constructor runs, so the fields can be read without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.CircleWaveView;
import cn.vellavio.film.tv.widget.TVTextView;

public final class DialogConnectRemoteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final CircleWaveView waveView;

    /**
     * A child container that is a separate view from the root, even though both are FrameLayouts;
     * it is found by the fl_linking id, not by casting the root.
     */
    @NonNull
    public final FrameLayout linkingLayout;

    @NonNull
    public final ImageView linkTips;

    @NonNull
    public final TVTextView remoteState;

    private DialogConnectRemoteBinding(@NonNull FrameLayout rootView,
            @NonNull CircleWaveView waveView, @NonNull FrameLayout linkingLayout,
            @NonNull ImageView linkTips, @NonNull TVTextView remoteState) {
        this.root = rootView;
        this.waveView = waveView;
        this.linkingLayout = linkingLayout;
        this.linkTips = linkTips;
        this.remoteState = remoteState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogConnectRemoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConnectRemoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the FrameLayout root that bind
        // casts, not the parent.
        View root = inflater.inflate(R.layout.dialog_connect_remotecontroller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConnectRemoteBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // The first null lookup exits this block with id still naming that view, and the code
        // after the block builds the error message from it. If circle_wave and fl_linking exist
        // but iv_link_tips does not, id equals R.id.iv_link_tips at the break, and tv_remote_state
        // is never looked up.
        missingId: {
            id = R.id.circle_wave;
            CircleWaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            id = R.id.fl_linking;
            FrameLayout linkingLayout = ViewBindings.findChildViewById(rootView, id);
            if (linkingLayout == null) {
                break missingId;
            }

            id = R.id.iv_link_tips;
            ImageView linkTips = ViewBindings.findChildViewById(rootView, id);
            if (linkTips == null) {
                break missingId;
            }

            id = R.id.tv_remote_state;
            TVTextView remoteState = ViewBindings.findChildViewById(rootView, id);
            if (remoteState == null) {
                break missingId;
            }

            return new DialogConnectRemoteBinding((FrameLayout) rootView, waveView, linkingLayout,
                    linkTips, remoteState);
        }
        // Only reached through a break, since the success path returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
