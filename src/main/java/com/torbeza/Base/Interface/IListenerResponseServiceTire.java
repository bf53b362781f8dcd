/*
 * Callbacks for fetching a tire scheme. Success delivers a ContentScheme, while the failure and
 * error callbacks each deliver only a message string.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Tire.SchemeTire.ContentScheme;

public interface IListenerResponseServiceTire {

    void onApiGetSchemeTireResponseSuccessView(ContentScheme responseGetScheme);

    void onApiGetShcemeTireResponseFailureView(String message);

    void onApiGetSchemeTireResponseErrorView(String message);

}
