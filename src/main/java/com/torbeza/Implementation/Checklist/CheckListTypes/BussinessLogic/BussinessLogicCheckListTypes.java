/*
 * Wraps a vehicle code in a JSON object, hands it to the repository and turns the repository's
 * single (list, error) callback into one of three listener calls: a non-empty list, an empty
 * result or a failure message. The class passes itself as the repository's callback, so every
 * answer returns through onApiGetCheckListAsociatedVehicleResponse. A failure keeps the
 * repository's message when there is one; otherwise, and when the request can't be built, the
 * generic error string resource is sent.
 */
package com.torbeza.Implementation.Checklist.CheckListTypes.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces.IListenerResponseBussinessLogicCheckListTypes;
import com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces.IListenerResponseRepositoryCheckListTypes;
import com.torbeza.Implementation.Checklist.CheckListTypes.Repository.RepositoryCheckListTypes;
import com.torbeza.Models.CheckListType;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicCheckListTypes implements IListenerResponseRepositoryCheckListTypes {

    private IListenerResponseBussinessLogicCheckListTypes iListenerResponseBussinessLogicCheckListTypes;
    private RepositoryCheckListTypes repositoryCheckListTypes;

    public BussinessLogicCheckListTypes(IListenerResponseBussinessLogicCheckListTypes iListenerResponseBussinessLogicCheckListTypes) {
        this.iListenerResponseBussinessLogicCheckListTypes = iListenerResponseBussinessLogicCheckListTypes;
        repositoryCheckListTypes = new RepositoryCheckListTypes();
    }

    public void getCheckListAsociatedVehicle(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code);
            repositoryCheckListTypes.callServiceGetCheckListAsociatedVehicle(jsonObject, this);
        } catch (Exception exception) {
            Map<String, String> extras = new HashMap<String, String>();
            extras.put("jsonObject", jsonObject.toString());
            // The empty anonymous Object exists only so its enclosing method's name can be read
            // for the log entry.
            Utils.UtilsLogService(extras, exception, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            // A failure while building the request still reaches the listener, so the caller is
            // never left without an answer.
            iListenerResponseBussinessLogicCheckListTypes.onApiGetCheckListAsociatedVehicleResponseFailure(
                    App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    @Override
    public void onApiGetCheckListAsociatedVehicleResponse(List<CheckListType> checkListTypes, Error error) {
        if (error == null) {
            // With the shown repository, a null error always comes with a non-null list, because a
            // null content is replaced by an empty list before the callback.
            if (checkListTypes.size() > 0) {
                iListenerResponseBussinessLogicCheckListTypes.onApiGetCheckListAsociatedVehicleResponseSuccess(checkListTypes);
            }
            else{
                iListenerResponseBussinessLogicCheckListTypes.onApiGetCheckListAsociatedVehicleResponseSuccessNull();
            }

        } else {
            // A Volley error without a message gives an Error whose message is null, and that case
            // also falls back to the generic text.
            iListenerResponseBussinessLogicCheckListTypes.onApiGetCheckListAsociatedVehicleResponseFailure(error.getMessage() != null ? error.getMessage() : App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

}
