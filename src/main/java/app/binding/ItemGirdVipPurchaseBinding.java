/*
 * Declares six view fields for the item_gird_vip_purchase data-binding layout: a LinearLayout, a
 * TVRelativeLayout and four text views, one of them a plain TextView. The class is abstract and
 * holds only the fields and a constructor. That constructor stores the given views after passing
 * the component, root and field count to ViewDataBinding. Each static bind and inflate overload
 * routes to ViewDataBinding.bind or inflateInternal with R.layout.item_gird_vip_purchase, and
 * fills in DataBindingUtil.getDefaultComponent() when no component is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;

public abstract class ItemGirdVipPurchaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TVRelativeLayout relativeLayout;

    @NonNull
    public final TVTextView firstTextView;

    @NonNull
    public final TVTextView secondTextView;

    /**
     * Unlike the other three text fields, this one is typed as a plain TextView, so only TextView
     * methods are reachable through it without a cast.
     */
    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TVTextView fourthTextView;

    /**
     * Each view argument is stored as given, with no lookup or null check. The first three
     * arguments belong to ViewDataBinding and are passed on in the next line.
     */
    public ItemGirdVipPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout linearLayout, TVRelativeLayout relativeLayout,
                                      TVTextView firstTextView, TVTextView secondTextView,
                                      TextView thirdTextView, TVTextView fourthTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    @Deprecated
    public static ItemGirdVipPurchaseBinding bind(@NonNull View view,
                                                  @Nullable Object component) {
        // Binding goes through ViewDataBinding using this layout's id, and the returned
        // ViewDataBinding is cast to this type.
        return (ItemGirdVipPurchaseBinding) ViewDataBinding.bind(component, view, R.layout.item_gird_vip_purchase);
    }

    public static ItemGirdVipPurchaseBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGirdVipPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go to inflateInternal unchanged, so the library decides whether
        // the new view is added to root.
        return (ItemGirdVipPurchaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_gird_vip_purchase,
                root, attachToRoot, component
        );
    }

    @NonNull
    public static ItemGirdVipPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the overload above, with DataBindingUtil.getDefaultComponent() supplied as the
        // component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGirdVipPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // Always inflates with a null root and attachToRoot false, so the result is detached.
        return (ItemGirdVipPurchaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_gird_vip_purchase, null, false, component);
    }

    @NonNull
    public static ItemGirdVipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload above with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
