/*
 * Callbacks the screen implements to show a recent-inspections result. The presenter forwards each
 * business-logic callback here unchanged, so these methods mirror that listener's five methods one
 * for one.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces;

import com.torbeza.Models.Tire.DepthInspection.DepthInspectionRecent;

import java.util.List;

public interface IViewDepthInspectionRecents {
    void onDeviceDontHaveNetworkConecction(String message);

    void onApiGetRecentDepthInspectionsResponseNull(String message);

    void onApiGetRecentDepthInspectionsResponseSuccess(List<DepthInspectionRecent> listDepthInspectionRecent);

    void onApiGetRecentDepthInspectionsResponseFailure(String message);

    void onApiGetRecentDepthInspectionsResponseError(String errorDescription);
}
