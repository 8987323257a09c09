/*
 * Installs APKs through PackageInstaller and runs external commands, collecting their output as
 * text. runCommand starts a process with ProcessBuilder, merges stderr into stdout and reads it in
 * 1024-byte chunks. shellExec uses Runtime.exec and reads standard output through a character
 * reader. Both close the stream and destroy the process in finally blocks, so each call owns its
 * process from start to end.
 */
package cn.vellavio.film.tv.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.util.LogUtils;
import util.PackageInstaller;

public class ShellUtil {


    private static final String START_SERVICE_COMMAND = "adb shell am startservice -a";
    private static final String UNINSTALL_COMMAND_PREFIX = "adb shell uninstall ";


    public static boolean installApp(Context context, String path, String packageName) {

        // Returns the installer result, which is also logged.
        boolean installed = PackageInstaller.install(context, path);
        if (installed) {
            Log.e(LogUtils.TAG, "installApp: ok!!!!!");
        } else {
            Log.e(LogUtils.TAG, "installApp: no!!!");
        }
        return installed;
    }

    /**
     * Because the method is synchronized, calls from different threads run one at a time.
     * Exceptions are logged and swallowed, so a failure returns whatever output was read so far,
     * which may be empty.
     */
    public static synchronized String runCommand(String commandStr, String workDirectory) throws IOException {
        StringBuffer sr = new StringBuffer();
        Process process = null;
        InputStream in = null;
        try {
            // commandStr is split on whitespace into the program and its arguments, as
            // Runtime.exec does; no shell interprets it.
            ProcessBuilder builder = new ProcessBuilder(commandStr.trim().split("\\s+"));
            //设置工作路径
            builder.directory(new File("system/bin/"));
            //合并流
            builder.redirectErrorStream(true);
            // With redirectErrorStream on, only one stream has to be drained, so the child cannot
            // block on a full error pipe.
            process = builder.start();
            in = process.getInputStream();
            byte[] re = new byte[1024];
            int len;
            while ((len = in.read(re)) != -1) {
                // Each chunk is decoded with the platform default charset.
                sr.append(new String(re, 0, len));
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LogUtils.TAG, "run: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                // destroy also runs after normal completion, when the output has already been read
                // up to end of stream.
                process.destroy();
            }
        }
        Log.e(LogUtils.TAG, "run: " + sr.toString());
        return sr.toString();
    }

    /**
     * It returns null on IOException and otherwise everything written to standard output. Standard
     * error is not read.
     */
    public static StringBuffer shellExec(String command) {

        Process process = null;
        BufferedReader reader = null;

        Runtime runtime = Runtime.getRuntime();
        try {
            process = runtime.exec(command);


            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int read;
            // 输出写在了StringBuffer中
            StringBuffer output = new StringBuffer();
            char[] buffer = new char[1024];
            while ((read = reader.read(buffer)) != -1) {
                output.append(buffer, 0, read);
            }
            reader.close();

            Log.e("shell", "shellExec: " + output);
            Log.e("shell", "执行命令: " + command + "执行成功");
            return output;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(LogUtils.TAG, "shellExec: e  " + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }


}
