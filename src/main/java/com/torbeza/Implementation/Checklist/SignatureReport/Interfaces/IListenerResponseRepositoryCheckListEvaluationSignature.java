package com.torbeza.Implementation.Checklist.SignatureReport.Interfaces;

/**
 * Results of the repository's service calls, implemented by the business logic. The permission
 * service has only success, which carries the permission flag, and failure. The signature service
 * also separates an error from a failure.
 */
public interface IListenerResponseRepositoryCheckListEvaluationSignature {

    /**
     * This method response if the signature was successfully.
     */
    void onApiSignatureReportActiontResponseSuccess();

    /**
     * This method response if the signature was error to call the service.
     * @param message Error to signature checklist  or checklist report.
     */
    void onApiSignatureReportActiontResponseError(String message);

    /**
     * This method response if the signature was failure with the call of the service.
     * @param message Failure to signature checklist  or checklist report.
     */
    void onApiSignatureReportActiontResponseFailure(String message);

    /**
     * Callback called for the response of the "Checklist Permission" service.
     * @param hasPermission True if the user has permissions, false otherwise.
     */
    void onApiGetSignatureChecklistPermissionResponseSuccess(boolean hasPermission);

    /**
     * Callback called for the response failure of the "Checklist Permission" service.
     * @param message Failure to "Checklist Permission" service.
     */
    void onApiGetSignatureChecklistPermissionResponseFailure(String message);

}
