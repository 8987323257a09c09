/*
 * Contract for a JSON tokenizer; it only declares signatures and constants, so every behavior
 * comes from the implementing class. The methods cover cursor moves over the input (next,
 * getCurrent, setPosition, skipWhitespace) and token stepping (nextToken, getToken, skipToken).
 * Readers turn the current token into a value (intValue, decimalValue, bytesValue), and scan
 * methods read strings, symbols, numbers and enums, most taking a char parameter. Settings cover
 * fastjson Feature flags, time zone and locale.
 */
package parser;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.SymbolTable;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

public interface Lexer {
    /**
     * Declared as a char, so it can be compared directly with what next() and getCurrent() return.
     */
    char END_OF_INPUT = 26;

    /**
     * Both are negative and distinct, so neither collides with a zero-or-positive result.
     */
    int NOT_MATCHED = -2;
    int NOT_FOUND = -1;
    /**
     * Consecutive values from 0 to 5.
     */
    int FLAG_NONE = 0;
    int FLAG_FIRST = 1;
    int FLAG_SECOND = 2;
    int FLAG_THIRD = 3;
    int FLAG_FOURTH = 4;
    int FLAG_FIFTH = 5;

    int intValue();
    long longValue();
    float floatValue();
    double scanDouble(char expectNext);
    boolean isEndOfInput();
    Number scanNumber(boolean needsDecode);
    int getToken();
    void nextToken();
    int getLength();
    void setPosition(int pos);
    char next();
    boolean hasMore();
    char getCurrent();
    /**
     * Takes an int mask, while isFeatureEnabled takes a single Feature; setFeatures and setFeature
     * are the matching setters.
     */
    boolean isEnabled(int features);
    String getStringValue();
    void resetBuffer();
    void scanStringArray(Collection<String> arr, char endChar);
    String scanString(char endChar);
    String scanKeyString(SymbolTable symbol, char endChar);
    String scanSymbol(SymbolTable symbol);
    void reset();
    void close();
    void setFeature(Feature feature, boolean enabled);
    boolean isFeatureEnabled(Feature feature);
    String getTokenText();
    void skipToken();
    String getRawText();
    int indexOfChar(char c);
    void skipWhitespace();
    BigDecimal decimalValue();
    TimeZone getTimeZone();
    void setTimeZone(TimeZone timeZone);
    Locale getLocale();
    void setLocale(Locale locale);
    void setFeatures(int features);
    byte[] bytesValue();
    Number numberValue();

    Enum<?> scanEnum(final Class<?> enumClass, final SymbolTable symbol, final char endChar);

    String scanText();

    void clearTokenBuffer();

    String scanFieldString(SymbolTable symbol, char endChar);

    float scanFloat(char expectNext);

    long scanLong(char expectNext);

    boolean matchesChar(char pattern);

    String scanFieldName(SymbolTable symbol);

}
