/*
 * Outcomes the repository reports for a recent-inspections request. Unlike the business-logic
 * listener it has no no-network callback, so the repository cannot signal missing connectivity
 * through it.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces;

import com.torbeza.Models.Tire.DepthInspection.DepthInspectionRecent;

import java.util.List;

public interface IListenerResponseRepositoryDepthInspectionRecents {
    void onApiGetRecentDepthInspectionsResponseNull(String message);

    void onApiGetRecentDepthInspectionsResponseSuccess(List<DepthInspectionRecent> listDepthInspectionRecent);

    void onApiGetRecentDepthInspectionsResponseFailure(String message);

    void onApiGetRecentDepthInspectionsResponseError(String errorDescription);
}
