// Stand-in for the maker's logging library (com.torbeza.mobile.log), which no package registry serves.
// Only the members the app calls are here.
package com.torbeza.mobile.log.Models.Exception;

/**
 * Entrada del historial de logs guardado.
 */
public class LogHistory {

    private int id;

    public int getId() {
        return id;
    }
}
