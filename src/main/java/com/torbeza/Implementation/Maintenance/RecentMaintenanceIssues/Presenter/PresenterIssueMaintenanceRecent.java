/*
 * Connects the view to the business logic. View requests go down through the two get methods, and
 * each outcome coming back is forwarded to the view unchanged. The presenter builds its own
 * business logic object in the constructor and registers itself as that object's listener, so the
 * chain from view to presenter to business logic is fixed when the presenter is created. It keeps
 * no state beyond these two references and adds no checks of its own.
 */
package com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Presenter;

import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.BussinessLogic.BussinessLogicIssueMaintenanceRecent;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface.ILIstenerResponseBussinessLogicIssueMaintenanceRecent;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface.IPresenterIssueMaintenanceRecent;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface.IViewIssueMaintenanceRecent;
import com.torbeza.Models.Maintenance.IssueMaintenanceRecent;

import java.util.List;

public class PresenterIssueMaintenanceRecent implements IPresenterIssueMaintenanceRecent,
            ILIstenerResponseBussinessLogicIssueMaintenanceRecent{

    /**
     * Target of every callback below; it is set once in the constructor.
     */
    private IViewIssueMaintenanceRecent iViewIssueMaintenanceRecent;
    /**
     * Owned by this presenter and created with it, so each presenter has its own business logic
     * and repository.
     */
    private BussinessLogicIssueMaintenanceRecent bussinessLogicIssueMaintenanceRecent;

    public PresenterIssueMaintenanceRecent(IViewIssueMaintenanceRecent iViewIssueMaintenanceRecent){
        this.iViewIssueMaintenanceRecent = iViewIssueMaintenanceRecent;
        // Handing out this before construction ends works because the business logic constructor
        // only stores the reference and builds its repository, calling none of its methods.
        bussinessLogicIssueMaintenanceRecent = new BussinessLogicIssueMaintenanceRecent(this);
    }

    @Override
    public void getIssueMaintenanceRecents(String vehicleCode) {
        // Returns nothing; the outcome arrives through one of the callbacks below, or through the
        // offline callback if there is no connection.
        bussinessLogicIssueMaintenanceRecent.getIssueMaintenanceRecents(vehicleCode);
    }

    @Override
    public void getIssueMaintenanceRecentsByNumberAndVehicleCode(String number, String vehicleCode) {
        // Arguments pass through unchecked; the business logic puts them into the request body.
        bussinessLogicIssueMaintenanceRecent.getIssueMaintenanceRecentsByNumberAndVehicleCode(number, vehicleCode);
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        // The message is the localized network error text chosen by the business logic.
        iViewIssueMaintenanceRecent.onDeviceDontHaveNetworkConecction(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseSuccess(List<IssueMaintenanceRecent> listAuthenticationRecords) {
        // The list goes to the view as received, with no copying or filtering.
        iViewIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsResponseSuccess(listAuthenticationRecords);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseSuccessNull(String message) {
        // By this point the message is already the fixed text for a vehicle with no recent issues.
        iViewIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsResponseSuccessNull(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseError(String message) {
        iViewIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsResponseError(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseFailure(String message) {
        // This also covers an exception while building the general request, which arrives with the
        // generic error text.
        iViewIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsResponseFailure(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(String message) {
        // The by-number query reports empty, error and failure through its own methods, so the
        // view can tell the two queries apart.
        iViewIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(String message) {
        iViewIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(String message) {
        iViewIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(message);
    }


}
