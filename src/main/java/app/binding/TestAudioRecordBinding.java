/*
 * Binds the test_audio_record layout, a LinearLayout with three plain TextView children for
 * content, play and record. bind finds tv_content, tv_play and tv_record in that order and throws
 * a NullPointerException naming the first absent one. Both inflate overloads pass their result
 * through bind.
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

public final class TestAudioRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvPlay;

    @NonNull
    public final TextView tvRecord;

    private TestAudioRecordBinding(@NonNull LinearLayout rootView,
                                   @NonNull TextView tvContent, @NonNull TextView tvPlay,
                                   @NonNull TextView tvRecord) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvPlay = tvPlay;
        this.tvRecord = tvRecord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestAudioRecordBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // tv_content is also used in activity_help. Each bind searches only beneath its own
            // root, so the shared id name does not mix up the two layouts.
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // If tv_content is found but tv_play is not, id stays at R.id.tv_play and the message
            // below names it.
            id = R.id.tv_play;
            TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            id = R.id.tv_record;
            TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. A root other than a LinearLayout
            // throws ClassCastException here.
            return new TestAudioRecordBinding((LinearLayout) rootView, tvContent, tvPlay, tvRecord);
        }
        // Reached only through a break; the resource name of the missing id is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TestAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. The view is added to it below
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.test_audio_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
