/*
 * Wraps a layout holding one BaseTVRecyclerView under a LinearLayout root. bind checks for the
 * recycler and throws with its ID if it is missing. The inflate methods create the view and
 * delegate to bind.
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

import cn.gc.tvlibrary.rv.BaseTVRecyclerView;
import cn.vellavio.film.tv.R;

/**
 * A view binding class for the layout {@code layout/rv_vertical.xml}.
 */
public final class RvVerticalBinding implements ViewBinding {

    @NonNull
    public final BaseTVRecyclerView scrollRecycler;

    private RvVerticalBinding(@NonNull LinearLayout rootView,
            @NonNull BaseTVRecyclerView scrollRecycler) {
        this.root = rootView;
        this.scrollRecycler = scrollRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    private final LinearLayout root;

    @NonNull
    public static RvVerticalBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.rv_scroll;
            // The lookup searches only the root's descendants, so the recycler must sit below the
            // root.
            BaseTVRecyclerView scrollRecycler = ViewBindings.findChildViewById(view, id);
            if (scrollRecycler == null) {
                break missingId;
            }

            // The root is cast only after the lookup succeeds, so a wrong root type surfaces as
            // ClassCastException here.
            return new RvVerticalBinding((LinearLayout) view, scrollRecycler);
        }
        // Reached only through a break, and id can only be rv_scroll.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RvVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static RvVerticalBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the layout root is returned, then adds it to the parent when
        // asked. A null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.rv_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
