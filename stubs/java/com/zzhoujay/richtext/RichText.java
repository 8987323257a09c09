// Stand-in for the RichText library (com.zzhoujay.richtext, not served on Maven Central): renders HTML into a
// TextView through android.text.Html. Only the members the app calls; images in the HTML are not fetched.
package com.zzhoujay.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

/** Renders an HTML text into a TextView. */
public final class RichText {

    private RichText() {
    }

    /** Sets where downloaded images are cached; no image is downloaded here, so nothing is kept. */
    public static void initCacheDir(Context context) {
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Drops what was rendered for the tag given to bind; the rendering here finishes inside into(). */
    public static void clear(Object tag) {
    }

    static void render(String source, TextView textView) {
        String html = source == null ? "" : source;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }
}
