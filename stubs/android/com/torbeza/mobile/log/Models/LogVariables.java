// Stand-in for the maker's logging library (com.torbeza.mobile.log), which no package registry serves.
// Only the members the app calls are here.
package com.torbeza.mobile.log.Models;

/**
 * Par nombre/valor que acompaña a una entrada de log.
 */
public class LogVariables {

    private final String key;
    private final String value;

    public LogVariables(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
