/*
 * Wraps the grid episode item layout, whose root is exposed as layoutRoot, together with a playing
 * icon, a VIP icon and a name text. bind resolves the three children by ID in a fixed order and
 * stops at the first one missing. The inflate methods create the view tree and hand it to bind, so
 * both routes produce the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;

/**
 * A view binding class for the layout {@code layout/item_gird_plays_parts.xml}.
 */
public final class ItemGirdPlaysPartsBinding implements ViewBinding {

    /**
     * Holds the same view as the private root field, since bind passes the cast root twice.
     */
    @NonNull
    public final TVRelativeLayout layoutRoot;

    @NonNull
    public final ImageView playingIcon;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final TVTextView nameText;

    private ItemGirdPlaysPartsBinding(@NonNull TVRelativeLayout rootView,
            @NonNull TVRelativeLayout layoutRoot, @NonNull ImageView playingIcon,
            @NonNull ImageView vipIcon, @NonNull TVTextView nameText) {
        this.root = rootView;
        this.layoutRoot = layoutRoot;
        this.playingIcon = playingIcon;
        this.vipIcon = vipIcon;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public TVRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    private final TVRelativeLayout root;

    @NonNull
    public static ItemGirdPlaysPartsBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The root is cast before the lookups, so a wrong root type fails with
            // ClassCastException before any child is checked.
            TVRelativeLayout layoutRoot = (TVRelativeLayout) view;

            // The order is iv_playing, iv_vip, then tv_name. Each ID is stored in id before its
            // lookup, so a missing iv_vip is reported even when tv_name is also absent.
            id = R.id.iv_playing;
            ImageView playingIcon = ViewBindings.findChildViewById(view, id);
            if (playingIcon == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView vipIcon = ViewBindings.findChildViewById(view, id);
            if (vipIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TVTextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText == null) {
                break missingId;
            }

            return new ItemGirdPlaysPartsBinding((TVRelativeLayout) view, layoutRoot, playingIcon,
                    vipIcon, nameText);
        }
        // Only a break reaches this point. It turns the stored ID into a resource name for the
        // NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemGirdPlaysPartsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemGirdPlaysPartsBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand when requested, so the return value is
        // always the item root. A null parent with attachToParent true throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.item_gird_plays_parts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
