package app.binding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.EmptyLayout;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The root and emptyLayout are the same EmptyLayout instance. Only backgroundImg and contentFrame
 * are looked up as children.
 */
public final class BaseLayoutBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The Root.
     */
    @NonNull
    private final EmptyLayout root;

    /**
     * The Background img.
     */
    @NonNull
    public final android.widget.ImageView backgroundImg;

    /**
     * The Content frame.
     */
    @NonNull
    public final android.widget.LinearLayout contentFrame;

    /**
     * The Empty layout.
     */
    @NonNull
    public final EmptyLayout emptyLayout;

    private BaseLayoutBinding(
            @NonNull EmptyLayout rootView,
            @NonNull android.widget.ImageView backgroundImg,
            @NonNull android.widget.LinearLayout contentFrame,
            @NonNull EmptyLayout emptyLayout
    ) {
        this.root = rootView;
        this.backgroundImg = backgroundImg;
        this.contentFrame = contentFrame;
        this.emptyLayout = emptyLayout;
    }

    @NonNull
    @Override
    public EmptyLayout getRoot() {
        return root;
    }

    /**
     * Inflate base layout binding.
     *
     * @param inflater the inflater
     * @return the base layout binding
     */
    @NonNull
    public static BaseLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate base layout binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the base layout binding
     */
    @NonNull
    public static BaseLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand. A null parent is accepted only when
        // attachToParent is false.
        android.view.View root = inflater.inflate(R.layout.base_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind base layout binding.
     *
     * @param rootView the root view
     * @return the base layout binding
     */
    @NonNull
    public static BaseLayoutBinding bind(@NonNull android.view.View rootView) {
        int id;
        // Each null lookup breaks out with id set. Reaching the code after this block always means
        // a required child is missing.
        missingId:
        {
            // Both children are required. If both are missing, background_img is the one reported,
            // because it is checked first.
            android.widget.ImageView backgroundImg = ViewBindings.findChildViewById(rootView, R.id.background_img);
            if (backgroundImg == null) {
                id = R.id.background_img;
                break missingId;
            }
            android.widget.LinearLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.content_frame);
            if (contentFrame == null) {
                id = R.id.content_frame;
                break missingId;
            }

            // rootView is passed twice because emptyLayout is the root itself. Both casts throw
            // ClassCastException if the root is not an EmptyLayout.
            return new BaseLayoutBinding((EmptyLayout) rootView, backgroundImg, contentFrame, (EmptyLayout) rootView);
        }
        // Names the missing id so the NullPointerException identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
