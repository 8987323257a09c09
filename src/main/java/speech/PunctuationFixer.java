package speech;

/**
 * Tidies recognized text for use as a query: runs of spaces become one space, spaces before a
 * punctuation mark are dropped, and the ends are trimmed. Example: "ئالتۇن  ، قاچا ؟" becomes
 * "ئالتۇن، قاچا؟".
 */
public class PunctuationFixer {

    public String fix(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ")
                .replaceAll(" ([,.!?;:،؛؟。，！？])", "$1")
                .trim();
    }
}
