// Stand-in for the maker's logging library (com.torbeza.mobile.log), which no package registry serves.
// Only the members the app calls are here.
package com.torbeza.mobile.log.Interfaces;

/**
 * Escucha de la sincronización del historial de logs. La app solo la usa como tipo de un campo
 * de BaseActivity y no llama ningún método suyo.
 */
public interface IListenerResponseServiceSyncLogHistory {
}
