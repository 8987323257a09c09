/*
 * Wraps the voice search screen layout, exposing a TVSmartRefreshLayout and a TVLoadMoreRV under a
 * LinearLayout root. bind looks up the refresh layout and then the list by ID, and throws on the
 * first one missing. Both inflate methods build the view tree and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gc.tvlibrary.rv.TVLoadMoreRV;
import cn.gc.tvlibrary.widget.TVSmartRefreshLayout;
import cn.vellavio.film.tv.R;

/**
 * A view binding class for the layout {@code layout/activity_voice_input_search.xml}.
 */
public final class VoiceInputSearchBinding implements ViewBinding {

    @NonNull
    public final TVSmartRefreshLayout refreshLayout;

    @NonNull
    public final TVLoadMoreRV contentRecycler;

    private VoiceInputSearchBinding(@NonNull LinearLayout rootView,
            @NonNull TVSmartRefreshLayout refreshLayout,
            @NonNull TVLoadMoreRV contentRecycler) {
        this.root = rootView;
        this.refreshLayout = refreshLayout;
        this.contentRecycler = contentRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    private final LinearLayout root;

    @NonNull
    public static VoiceInputSearchBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.refresh;
            // id is set before each lookup, so a break leaves it at refresh when the refresh
            // layout is missing, even if rv_content is missing too.
            TVSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_content;
            // Found by searching the root's descendants, so the list may sit inside the refresh
            // layout or anywhere else below the root.
            TVLoadMoreRV contentRecycler = ViewBindings.findChildViewById(view, id);
            if (contentRecycler == null) {
                break missingId;
            }

            // The root is cast last, so a wrong root type raises ClassCastException only after
            // both children were found.
            return new VoiceInputSearchBinding((LinearLayout) view, refreshLayout, contentRecycler);
        }
        // Reached only through a break. getResourceName turns the stored ID into its name for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VoiceInputSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static VoiceInputSearchBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the screen's own root is returned, then adds it to
        // the parent if requested. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_voice_input_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
