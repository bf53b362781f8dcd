/*
 * Callbacks for the three outcomes of the API call that fetches checklist creation permissions:
 * success with a JSON body, failure, or an error message.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationOptions.Interfaces;

import org.json.JSONObject;

public interface IListenerResponseRepositoryChecklistEvaluationOptions {


    void onApiGetChecklistPermissionCreateResponseSuccess(JSONObject object);
    void onApiGetChecklistPermissionCreateResponseFailure(String message);
    void onApiGetChecklistPermissionCreateResponseError(String message);


}
