/*
 * Writes messages to the Android log under one fixed tag and drops those below a minimum level
 * fixed at construction. The constructor probes the handler from the highest priority downward to
 * find that level. log then filters, formats and appends any stack trace before passing the text
 * to the handler. The static error, warn and debug helpers use a lazily created shared instance
 * backed by android.util.Log.
 */
package app.auth.log;

import android.util.Log;

/**
 * Logging helper that writes to the Android log.
 */
public final class AppLogger {

    /** Abstract handler for android.util.Log */
    public interface LogHandler {
        boolean isLoggable(String tag, int level);

        void println(int priority, String tag, String msg);

        String getStackTraceString(Throwable tr);
    }

    public static final class AndroidLogHandler implements LogHandler {
        public static final AndroidLogHandler INSTANCE = new AndroidLogHandler();

        @Override
        public boolean isLoggable(String tag, int level) {
            return Log.isLoggable(tag, level);
        }

        @Override
        public void println(int priority, String tag, String msg) {
            Log.println(priority, tag, msg);
        }

        @Override
        public String getStackTraceString(Throwable tr) {
            return Log.getStackTraceString(tr);
        }
    }

    private static final String TAG = "AppAuth";
    public final LogHandler handler;
    public final int minLevel;
    /**
     * Public and not final, so assigning it replaces the logger that the static helpers use.
     */
    public static AppLogger instance;

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger(AndroidLogHandler.INSTANCE);
        }
        return instance;
    }

    public AppLogger(LogHandler handler) {
        this.handler = handler;
        int level = Log.ASSERT;
        // Walks down from ASSERT while the tag stays loggable. If INFO and above are loggable but
        // DEBUG is not, level stops at DEBUG and minLevel becomes INFO. If even VERBOSE passes,
        // level ends below VERBOSE and minLevel is VERBOSE. If ASSERT itself fails, nothing is
        // logged.
        while (level >= Log.VERBOSE && handler.isLoggable(TAG, level)) {
            level--;
        }
        minLevel = level + 1;
    }

    public void log(int level, Throwable t, String message, Object... args) {
        if (minLevel > level) {
            return;
        }

        String completeMessage;
        if (args != null && args.length >= 1) {

            completeMessage = String.format(message, args);
        } else {
            completeMessage = message;
        }

        if (t != null) {
            completeMessage += '\n' + handler.getStackTraceString(t);
        }
        handler.println(level, TAG, completeMessage);
    }

    // logging using the default logger instance

    public static void error(String message, Object... args) {
        getInstance().log(Log.ERROR, null, message, args);
    }

    public static void warn(String message, Object... args) {
        getInstance().log(Log.WARN, null, message, args);
    }

    public static void debug(String message, Object... args) {
        getInstance().log(Log.DEBUG, null, message, args);
    }
}
