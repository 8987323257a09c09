// Stand-in for the RichText library (com.zzhoujay.richtext, not served on Maven Central): the options of one
// rendering. Only the members the app calls.
package com.zzhoujay.richtext;

import android.widget.TextView;

/** The options of one rendering. */
public final class RichTextConfig {

    private RichTextConfig() {
    }

    /** Collects the options, then renders with into(). The image options have no images to act on. */
    public static final class RichTextConfigBuild {
        private final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** The tag a later RichText.clear(tag) refers to, usually the activity. */
        public RichTextConfigBuild bind(Object tag) {
            return this;
        }

        /** Whether images are scaled to the TextView's width. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            return this;
        }

        /** Image size; Integer.MAX_VALUE is match parent, Integer.MIN_VALUE wrap content. */
        public RichTextConfigBuild size(int width, int height) {
            return this;
        }

        public void into(TextView textView) {
            RichText.render(source, textView);
        }
    }
}
