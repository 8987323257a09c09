package app.util;

import cn.vellavio.film.tv.utils.ShellUtil;

/**
 * Shell actions the speech screens take when the recorder cannot open the microphone (recognizer
 * error 20006).
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    /**
     * Asks the system, on a background thread, to kill the background processes it may kill, so a
     * process that still holds the microphone lets it go.
     */
    public static void killDaemonProcesses() {
        new Thread(() -> ShellUtil.shellExec("am kill-all")).start();
    }
}
