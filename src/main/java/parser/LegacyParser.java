/*
 * Deprecated subclass of fastjson's DefaultJSONParser that adds no behavior of its own, so all
 * parsing and feature handling happen in the superclass.
 */
package parser;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;

/**
 * Only forwards to DefaultJSONParser. The one-argument form uses ParserConfig.getGlobalInstance().
 */
@Deprecated
public class LegacyParser extends DefaultJSONParser {
    public LegacyParser(String input) {
        this(input, ParserConfig.getGlobalInstance());
    }

    public LegacyParser(String input, ParserConfig options) {
        super(input, options);
    }

    /**
     * parseFlags goes straight to the superclass as its feature bit mask.
     */
    public LegacyParser(String input, ParserConfig options, int parseFlags) {
        super(input, options, parseFlags);
    }

    public LegacyParser(char[] input, int inputLength, ParserConfig options, int parseFlags) {
        super(input, inputLength, options, parseFlags);
    }
}
