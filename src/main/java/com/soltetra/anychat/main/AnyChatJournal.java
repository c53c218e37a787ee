/*
 * Writes SDK log lines, gated by a global enable flag, to the Android log and/or a file opened in
 * append mode. All state is static, and every method that touches it is synchronized on the class,
 * so lines from different threads do not interleave. The file is opened by the first write that
 * needs it, stays open, and is closed only by release; a later release then enable(true) reopens
 * it on the next write.
 */
package com.soltetra.anychat.main;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The SDK's log: while enabled, each line goes to the console and/or the file LogConfig names,
 * headed by the time and the calling method.
 */
public class AnyChatJournal {
    private static final String TAG = "AnyChatJournal";
    private static boolean sEnabled;
    private static LogConfig sConfig = new LogConfig();
    private static Writer sFile;

    public static class LogConfig {
        /**
         * This field is static, unlike the two flags, so every LogConfig shares the file name and
         * initConfig does not replace it.
         */
        public static String logFileName;
        public boolean isLog2Console;
        public boolean isLog2File;
    }

    public static synchronized void enable(boolean enabled) {
        sEnabled = enabled;
    }

    public static synchronized void initConfig(LogConfig config) {
        sConfig = config;
    }

    public static void info(String msg) {
        write("I", msg);
    }

    public static void debug(String msg) {
        write("D", msg);
    }

    public static void error(String msg) {
        write("E", msg);
    }

    /** Stops logging and closes the file. */
    public static synchronized void release() {
        sEnabled = false;
        if (sFile != null) {
            try {
                sFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sFile = null;
        }
    }

    private static synchronized void write(String level, String msg) {
        if (!sEnabled) {
            return;
        }
        // Frame 0 is write and frame 1 is info, debug or error, so index 2 is their caller;
        // reaching write by any other path would name the wrong method.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String line = caller.getClassName() + "." + caller.getMethodName() + ": " + msg;
        if (sConfig.isLog2Console) {
            Log.println("E".equals(level) ? Log.ERROR : "D".equals(level) ? Log.DEBUG : Log.INFO, TAG, line);
        }
        if (sConfig.isLog2File && LogConfig.logFileName != null) {
            try {
                // A failed open leaves sFile null, so the next line tries the open again.
                if (sFile == null) {
                    sFile = new FileWriter(LogConfig.logFileName, true);
                }
                sFile.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())
                        + " " + level + " " + line + "\n");
                sFile.flush();
            } catch (IOException e) {
                Log.e(TAG, "log file " + LogConfig.logFileName + ": " + e);
            }
        }
    }
}
