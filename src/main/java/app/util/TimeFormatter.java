package app.util;

import java.util.Locale;

/**
 * Time texts for the player and the countdowns.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * Milliseconds as "hh:mm:ss", e.g. 5400000 gives "01:30:00"; negative values count as 0.
     */
    public static String formatDurationMs(int ms) {
        long seconds = Math.max(0, ms) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * Milliseconds as minutes and seconds, "mm:ss", e.g. 4500000 gives "75:00".
     */
    public static String formatMinuteSecond(long ms) {
        long seconds = Math.max(0, ms) / 1000L;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
