/*
 * Wraps the inflated network detail screen and keeps direct references to its four TVEditText
 * inputs, their TVLinearLayout rows, the status row, the blurred detail panel, the background
 * image and five TVTextView labels. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or they call bind on a view tree they already have. bind
 * resolves every required child once, so later code reads the public fields instead of searching
 * the tree. If any child is absent, bind throws before an instance exists, so a constructed
 * binding never holds a null field.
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
import cn.vellavio.film.tv.widget.TVBG_BlurRelativeLayout;
import cn.vellavio.film.tv.widget.TVEditText;
import cn.vellavio.film.tv.widget.TVLinearLayout;
import cn.vellavio.film.tv.widget.TVRelativeLayout;
import cn.vellavio.film.tv.widget.TVTextView;

/**
 * Every field is final and set only in the private constructor, so the view references cannot be
 * swapped after bind returns.
 */
public final class ActivityNetworkDetailBinding implements ViewBinding {
    /**
     * The inflated root itself, exposed only through getRoot; bind casts the view passed to it
     * into this type.
     */
    @NonNull
    private final TVRelativeLayout root;

    @NonNull
    public final TVEditText defaultGateway;

    @NonNull
    public final TVEditText dns;

    @NonNull
    public final TVEditText ipAddress;

    @NonNull
    public final TVEditText subnetMask;

    @NonNull
    public final ImageView background;

    @NonNull
    public final TVLinearLayout defaultGatewayLayout;

    @NonNull
    public final TVLinearLayout dnsLayout;

    @NonNull
    public final TVLinearLayout ipAddressLayout;

    @NonNull
    public final TVLinearLayout stateLayout;

    @NonNull
    public final TVLinearLayout subnetMaskLayout;

    @NonNull
    public final TVBG_BlurRelativeLayout detail;

    @NonNull
    public final TVTextView ignore;

    @NonNull
    public final TVTextView save;

    @NonNull
    public final TVTextView state;

    @NonNull
    public final TVTextView title;

    @NonNull
    public final TVTextView wifiName;

    /**
     * Private, so bind is the only way to get an instance, and every argument has been checked for
     * null before it arrives here.
     */
    private ActivityNetworkDetailBinding(@NonNull TVRelativeLayout rootView,
            @NonNull TVEditText defaultGateway, @NonNull TVEditText dns,
            @NonNull TVEditText ipAddress, @NonNull TVEditText subnetMask,
            @NonNull ImageView background, @NonNull TVLinearLayout defaultGatewayLayout,
            @NonNull TVLinearLayout dnsLayout, @NonNull TVLinearLayout ipAddressLayout,
            @NonNull TVLinearLayout stateLayout, @NonNull TVLinearLayout subnetMaskLayout,
            @NonNull TVBG_BlurRelativeLayout detail, @NonNull TVTextView ignore,
            @NonNull TVTextView save, @NonNull TVTextView state, @NonNull TVTextView title,
            @NonNull TVTextView wifiName) {
        this.root = rootView;
        this.defaultGateway = defaultGateway;
        this.dns = dns;
        this.ipAddress = ipAddress;
        this.subnetMask = subnetMask;
        this.background = background;
        this.defaultGatewayLayout = defaultGatewayLayout;
        this.dnsLayout = dnsLayout;
        this.ipAddressLayout = ipAddressLayout;
        this.stateLayout = stateLayout;
        this.subnetMaskLayout = subnetMaskLayout;
        this.detail = detail;
        this.ignore = ignore;
        this.save = save;
        this.state = state;
        this.title = title;
        this.wifiName = wifiName;
    }

    /**
     * Returns the same root object on every call; this is the view to place on screen to show all
     * the bound children.
     */
    @Override
    @NonNull
    public TVRelativeLayout getRoot() {
        return root;
    }

    /**
     * Shorthand that inflates with no parent and does not attach, so the root gets no layout
     * params from a parent until it is added somewhere.
     */
    @NonNull
    public static ActivityNetworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetworkDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params suited to it, while false stops it
        // from attaching, so the call returns the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_network_detail, parent, false);
        // Attaching happens here, after inflation, so the binding still wraps the layout root
        // instead of the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child in a fixed order and stops at the first one that is absent.
     * findChildViewById searches only the root's children, not the root itself, so the root is
     * never one of the looked-up ids.
     */
    @NonNull
    public static ActivityNetworkDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and landing on
        // the code below with id still set to the failing lookup. For example, if et_ip_address is
        // absent, the first two lookups pass, id becomes R.id.et_ip_address, the third lookup
        // returns null, and the message ends with the name in package:id/et_ip_address form.
        missingId: {
            id = R.id.et_default_gateway;
            TVEditText defaultGateway = ViewBindings.findChildViewById(rootView, id);
            if (defaultGateway == null) {
                break missingId;
            }

            id = R.id.et_dns;
            TVEditText dns = ViewBindings.findChildViewById(rootView, id);
            if (dns == null) {
                break missingId;
            }

            id = R.id.et_ip_address;
            TVEditText ipAddress = ViewBindings.findChildViewById(rootView, id);
            if (ipAddress == null) {
                break missingId;
            }

            id = R.id.et_subnet_mask;
            TVEditText subnetMask = ViewBindings.findChildViewById(rootView, id);
            if (subnetMask == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.ll_default_gateway;
            TVLinearLayout defaultGatewayLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultGatewayLayout == null) {
                break missingId;
            }

            id = R.id.ll_dns;
            TVLinearLayout dnsLayout = ViewBindings.findChildViewById(rootView, id);
            if (dnsLayout == null) {
                break missingId;
            }

            id = R.id.ll_ip_address;
            TVLinearLayout ipAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (ipAddressLayout == null) {
                break missingId;
            }

            id = R.id.ll_state;
            TVLinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.ll_subnet_mask;
            TVLinearLayout subnetMaskLayout = ViewBindings.findChildViewById(rootView, id);
            if (subnetMaskLayout == null) {
                break missingId;
            }

            id = R.id.rl_detail;
            TVBG_BlurRelativeLayout detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.tv_ignore;
            TVTextView ignore = ViewBindings.findChildViewById(rootView, id);
            if (ignore == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TVTextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TVTextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TVTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            TVTextView wifiName = ViewBindings.findChildViewById(rootView, id);
            if (wifiName == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a TVRelativeLayout.
            return new ActivityNetworkDetailBinding((TVRelativeLayout) rootView, defaultGateway,
                    dns, ipAddress, subnetMask, background, defaultGatewayLayout, dnsLayout,
                    ipAddressLayout, stateLayout, subnetMaskLayout, detail, ignore, save, state,
                    title, wifiName);
        }
        // Reached only through a break; getResourceName turns the numeric id into its readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
