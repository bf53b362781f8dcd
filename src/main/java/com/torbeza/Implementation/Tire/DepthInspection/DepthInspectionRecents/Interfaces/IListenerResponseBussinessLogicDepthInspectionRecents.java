/*
 * Callbacks the presenter receives from the business-logic layer about a recent depth-inspection
 * lookup: a no-network notice plus the four repository outcomes (empty result, parsed list,
 * generic failure, server-described error).
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces;

import com.torbeza.Models.Tire.DepthInspection.DepthInspectionRecent;

import java.util.List;

public interface IListenerResponseBussinessLogicDepthInspectionRecents {
    void onDeviceDontHaveNetworkConecction(String message);

    void onApiGetRecentDepthInspectionsResponseNull(String message);

    void onApiGetRecentDepthInspectionsResponseSuccess(List<DepthInspectionRecent> listDepthInspectionRecent);

    void onApiGetRecentDepthInspectionsResponseFailure(String message);

    void onApiGetRecentDepthInspectionsResponseError(String errorDescription);
}
