// Stand-in for the maker's logging library (com.torbeza.mobile.log), which no package registry serves.
// Only the members the app calls are here.
package com.torbeza.mobile.log;

import android.content.Context;

/**
 * LogService de este reemplazo no guarda nada en una base local, así que no hay historial que
 * sincronizar.
 */
public class LogSync {

    private final Context context;

    public LogSync(Context context) {
        this.context = context;
    }

    public void validateLogSyncDB() {
    }
}
