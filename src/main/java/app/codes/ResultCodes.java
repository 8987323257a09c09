/*
 * Holds named integer result codes as public static final constants; the class carries no instance
 * state, only these values.
 */
package app.codes;

public class ResultCodes {
    public static final int ERROR_DISCONNECTED = -10005;

    public static final int CODE_ALPHA = 0x2008_0005;
    public static final int CODE_BRAVO = 0x2003_0004;
    public static final int CODE_CHARLIE = 0x3001_000A;
    public static final int CODE_DELTA = 0x3001_0006;
    public static final int CODE_ECHO = 0x2004_0001;
    public static final int CODE_FOXTROT = 0x457;
}
