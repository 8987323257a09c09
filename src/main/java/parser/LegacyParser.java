package parser;

/**
 * Only forwards to BaseParser. The one-argument form uses Options.defaults().
 */
@Deprecated
public class LegacyParser extends BaseParser {
    public LegacyParser(String input) {
        this(input, Options.defaults());
    }

    public LegacyParser(String input, Options options) {
        super(input, options);
    }

    public LegacyParser(String input, Options options, int parseFlags) {
        super(input, options, parseFlags);
    }

    public LegacyParser(char[] input, int inputLength, Options options, int parseFlags) {
        super(input, inputLength, options, parseFlags);
    }
}
