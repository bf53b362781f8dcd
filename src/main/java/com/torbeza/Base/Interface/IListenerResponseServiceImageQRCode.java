/*
 * View callbacks for QR code image requests and for an empty report number field.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServiceImageQRCode {
    void onApiGetImageQRCodeResponseSuccessView(String messageSuccess);
    void onApiGetImageQRCodeResponseErrorView(String message);
    void onFieldNumberReportEmtpyView(String messageFieldNumberReportEmpty);
}
