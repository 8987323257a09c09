/*
 * Wraps the header_speech_no_content layout, whose root is itself a single TVTextView, so rootView
 * and textView are the same object and no children are looked up. inflate produces the view, and
 * bind only rejects null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.widget.TVTextView;

public final class HeaderSpeechNoContentBinding implements ViewBinding {
    @NonNull
    private final TVTextView rootView;

    @NonNull
    public final TVTextView textView;

    private HeaderSpeechNoContentBinding(@NonNull TVTextView rootView,
                                         @NonNull TVTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TVTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderSpeechNoContentBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently and produce a binding with null fields, so a null
        // root is rejected here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup is done, because the root is the text view. A root of any other type throws
        // ClassCastException here.
        TVTextView textView = (TVTextView) rootView;

        return new HeaderSpeechNoContentBinding((TVTextView) rootView, textView);
    }

    @NonNull
    public static HeaderSpeechNoContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderSpeechNoContentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true, parent is added to directly and
        // must not be null.
        View root = inflater.inflate(R.layout.header_speech_no_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
