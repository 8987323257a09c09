package app.binding;

import cn.vellavio.film.tv.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The layout's root view is itself the title, so root and title always hold the same TVTextView.
 */
public final class ItemTitleBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The Root.
     */
    @NonNull
    private final cn.vellavio.film.tv.widget.TVTextView root;

    /**
     * The Title.
     */
    @NonNull
    public final cn.vellavio.film.tv.widget.TVTextView title;

    private ItemTitleBinding(@NonNull cn.vellavio.film.tv.widget.TVTextView rootView, @NonNull cn.vellavio.film.tv.widget.TVTextView title) {
        this.root = rootView;
        this.title = title;
    }

    @NonNull
    @Override
    public cn.vellavio.film.tv.widget.TVTextView getRoot() {
        return root;
    }

    /**
     * Inflate item title binding.
     *
     * @param inflater the inflater
     * @return the item title binding
     */
    @NonNull
    public static ItemTitleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item title binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the item title binding
     */
    @NonNull
    public static ItemTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Never attached during inflation; it is added manually below. A null parent with
        // attachToParent true throws at addView.
        android.view.View root = inflater.inflate(R.layout.item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item title binding.
     *
     * @param rootView the root view
     * @return the item title binding
     */
    @NonNull
    public static ItemTitleBinding bind(@NonNull android.view.View rootView) {
        // Casting null would succeed silently and leave both fields null, so null is rejected here
        // first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root is not a TVTextView.
        cn.vellavio.film.tv.widget.TVTextView title = (cn.vellavio.film.tv.widget.TVTextView) rootView;
        return new ItemTitleBinding((cn.vellavio.film.tv.widget.TVTextView) rootView, title);
    }
}
