// Stand-in for the maker's logging library (com.torbeza.mobile.log), which no package registry serves.
// Only the members the app calls are here.
package com.torbeza.mobile.log;

import android.content.Context;
import android.util.Log;

import com.torbeza.mobile.log.Models.LogInfo;

/**
 * Registra cada LogInfo en el log de Android (logcat), con su nivel y todos sus campos.
 */
public class LogService {

    private static final String TAG = "TorbezaLog";

    public enum ApplicationType {
        fleet_mobile
    }

    public enum LogLevel {
        WARN(Log.WARN),
        ERROR(Log.ERROR);

        private final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    private final Context context;

    public LogService(Context context) {
        this.context = context;
    }

    public void register(LogInfo logInfo) {
        int priority = Log.ERROR;
        for (LogLevel logLevel : LogLevel.values()) {
            if (logLevel.toString().equals(logInfo.getLevel())) {
                priority = logLevel.priority;
            }
        }
        String message = logInfo.toString();
        if (logInfo.getException() != null) {
            message += "\n" + Log.getStackTraceString(logInfo.getException());
        }
        Log.println(priority, TAG, message);
    }
}
