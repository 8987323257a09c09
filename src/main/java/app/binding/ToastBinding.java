package app.binding;

import cn.vellavio.film.tv.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The toast layout is a single TVTextView, so root and toastText are the same view.
 */
public final class ToastBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The Root.
     */
    @NonNull
    private final cn.vellavio.film.tv.widget.TVTextView root;

    /**
     * The Toast text.
     */
    @NonNull
    public final cn.vellavio.film.tv.widget.TVTextView toastText;

    private ToastBinding(@NonNull cn.vellavio.film.tv.widget.TVTextView rootView, @NonNull cn.vellavio.film.tv.widget.TVTextView toastText) {
        this.root = rootView;
        this.toastText = toastText;
    }

    @NonNull
    @Override
    public cn.vellavio.film.tv.widget.TVTextView getRoot() {
        return root;
    }

    /**
     * Inflate toast binding.
     *
     * @param inflater the inflater
     * @return the toast binding
     */
    @NonNull
    public static ToastBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate toast binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the toast binding
     */
    @NonNull
    public static ToastBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand. A null parent is accepted only when
        // attachToParent is false.
        android.view.View root = inflater.inflate(R.layout.toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind toast binding.
     *
     * @param rootView the root view
     * @return the toast binding
     */
    @NonNull
    public static ToastBinding bind(@NonNull android.view.View rootView) {
        // Checked explicitly because a cast of null would not fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root of R.layout.toast is not a TVTextView.
        cn.vellavio.film.tv.widget.TVTextView toastText = (cn.vellavio.film.tv.widget.TVTextView) rootView;
        return new ToastBinding((cn.vellavio.film.tv.widget.TVTextView) rootView, toastText);
    }
}
