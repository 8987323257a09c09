package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text for speech synthesis into segments of at most maxSegmentLength characters, each
 * ending after a sentence mark where one falls inside the limit.
 */
public final class TextSplitter {

    public static final int maxSegmentLength = 200;

    private static final String SENTENCE_MARKS = ".!?;\n。！？；؟؛";

    private TextSplitter() {
    }

    /**
     * Example with a limit of 10: "Bir. Ikki uch tort." gives "Bir.", "Ikki uch" and "tort.".
     * Segments are trimmed and empty ones dropped.
     */
    public static List<String> splitText(String text) {
        List<String> segments = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int end = Math.min(start + maxSegmentLength, text.length());
            if (end < text.length()) {
                for (int i = end - 1; i > start; i--) {
                    if (SENTENCE_MARKS.indexOf(text.charAt(i)) >= 0) {
                        end = i + 1;
                        break;
                    }
                }
            }
            String segment = text.substring(start, end).trim();
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
            start = end;
        }
        return segments;
    }
}
