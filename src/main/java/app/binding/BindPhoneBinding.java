/*
 * Holds typed references to the views of the activity_bind_phone layout, whose root is a
 * LinearLayout. The children are two UyTextView texts, two plain line views, a FlexboxLayout, a
 * TVTextView number, and a FrameLayout that holds a TVTextView resend button. inflate builds the
 * layout and hands it to bind. bind looks up each child by id and builds the binding only when all
 * eight are present. Callers either inflate a fresh view or call bind on a view that already holds
 * this layout, then reach views through the public fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;
import cn.vellavio.film.tv.widget.UyTextView;

import com.google.android.flexbox.FlexboxLayout;

public final class BindPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final UyTextView errorText;
    @NonNull
    public final View flashLine;
    @NonNull
    public final FlexboxLayout flexBox;
    @NonNull
    public final UyTextView hintText;
    @NonNull
    public final TVTextView numberText;
    @NonNull
    public final FrameLayout resendBox;
    @NonNull
    public final TVTextView resendButton;
    @NonNull
    public final View textLine;

    private BindPhoneBinding(@NonNull LinearLayout linearLayout, @NonNull UyTextView uyTextView, @NonNull View view, @NonNull FlexboxLayout flexboxLayout, @NonNull UyTextView uyTextView2, @NonNull TVTextView tVTextView, @NonNull FrameLayout frameLayout, @NonNull TVTextView tVTextView2, @NonNull View view2) {
        this.rootView = linearLayout;
        this.errorText = uyTextView;
        this.flashLine = view;
        this.flexBox = flexboxLayout;
        this.hintText = uyTextView2;
        this.numberText = tVTextView;
        this.resendBox = frameLayout;
        this.resendButton = tVTextView2;
        this.textLine = view2;
    }

    @NonNull
    public static BindPhoneBinding bind(@NonNull View view) {
        // i tracks the id being searched, and each step overwrites it before its lookup, so when a
        // lookup returns null the throw below names exactly that id. For example, if error_text
        // and flash_line are found but flex_box is not, i holds R.id.flex_box and the message
        // names that resource.
        int i = R.id.error_text;
        UyTextView uyTextView = (UyTextView) ViewBindings.findChildViewById(view, R.id.error_text);
        if (uyTextView != null) {
            i = R.id.flash_line;
            View flashLineView = ViewBindings.findChildViewById(view, R.id.flash_line);
            if (flashLineView != null) {
                i = R.id.flex_box;
                FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.flex_box);
                if (flexboxLayout != null) {
                    i = R.id.hint_text;
                    UyTextView uyTextView2 = (UyTextView) ViewBindings.findChildViewById(view, R.id.hint_text);
                    if (uyTextView2 != null) {
                        i = R.id.number_text;
                        TVTextView tVTextView = (TVTextView) ViewBindings.findChildViewById(view, R.id.number_text);
                        if (tVTextView != null) {
                            i = R.id.resend_box;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.resend_box);
                            if (frameLayout != null) {
                                i = R.id.resend_button;
                                TVTextView tVTextView2 = (TVTextView) ViewBindings.findChildViewById(view, R.id.resend_button);
                                if (tVTextView2 != null) {
                                    i = R.id.text_line;
                                    View textLineView = ViewBindings.findChildViewById(view, R.id.text_line);
                                    if (textLineView != null) {
                                        // The root cast runs only after all eight children were
                                        // found, so a root that is not a LinearLayout fails here
                                        // with ClassCastException rather than with the
                                        // missing-view message.
                                        return new BindPhoneBinding((LinearLayout) view, uyTextView, flashLineView, flexboxLayout, uyTextView2, tVTextView, frameLayout, tVTextView2, textLineView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first missing child; getResourceName turns the int id in i into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BindPhoneBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the root gets layout params suited to viewGroup but is not
        // added to it; adding happens below only when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_bind_phone, viewGroup, false);
        if (z) {
            // With z true and a null viewGroup, this call throws NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static BindPhoneBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and false, so the root is inflated without parent layout params and
        // stays detached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
