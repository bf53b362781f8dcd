/*
 * Delivers the server date-time String, or a failure message, to a view.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServiceDateTimeServer {
    void onApiGetCurrentTimeServerResponseSuccessView(String serverDateTime);
    void onApiGetCurrentTimeServerResponseFailureView(String messageFailureApiRequestToTimeServer);
}
