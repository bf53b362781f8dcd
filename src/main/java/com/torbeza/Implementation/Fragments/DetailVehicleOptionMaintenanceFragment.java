/*
 * Offers two maintenance actions for one vehicle: creating a maintenance issue and listing recent
 * issues. Both cards first check for a network connection and show a colorError alert when there
 * is none. Creating an issue goes through the listener set by instantiateInterfaceImplementations.
 * That listener answers through one of three public callbacks: start
 * CreateIssueMaintenanceActivity, show the denial message, or show the API error. The vehicle is
 * read from the arguments in onCreate and passed on as the "vehicle" extra.
 */
package com.torbeza.Implementation.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbeza.Base.Interface.IListenerRequestControlsPermissionsFragment;
import com.torbeza.Implementation.Maintenance.CreateMaintenanceIssue.CreateIssueMaintenanceActivity;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.IssueMaintenanceRecentActivity;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

public class DetailVehicleOptionMaintenanceFragment extends Fragment {
    /**
     * Must be set through instantiateInterfaceImplementations before the create card is tapped
     * while online, because it is used without a null check.
     */
    private IListenerRequestControlsPermissionsFragment iListenerRequestControlsPermissionsFragment;
    private Vehicle vehicle;
    private CardView  contentCreateNewMaintenanceOption, contentShowNewMaintenanceRecentOption;

    /**
     * Stores the vehicle under the key "vehicle", which getInformationFragment reads back.
     */
    public static DetailVehicleOptionMaintenanceFragment newInstance(Vehicle vehicle) {
        DetailVehicleOptionMaintenanceFragment detailVehicleOptionFragment = new DetailVehicleOptionMaintenanceFragment();
        Bundle args = new Bundle();
        args.putSerializable("vehicle", vehicle);
        detailVehicleOptionFragment.setArguments(args);
        return detailVehicleOptionFragment;
    }

    public void instantiateInterfaceImplementations(IListenerRequestControlsPermissionsFragment
                                                            iListenerRequestControlsPermissionsFragment){
        this.iListenerRequestControlsPermissionsFragment =
                iListenerRequestControlsPermissionsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_vehicle_option_maintenance, container, false);
        contentCreateNewMaintenanceOption = (CardView) view.findViewById(R.id.content_create_issue_maintenance_option);
        contentShowNewMaintenanceRecentOption = (CardView) view.findViewById(R.id.content_show_issue_maintenance_recent_option);
        addListeners();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Although onCreate is declared after onCreateView, it runs first in the lifecycle, so the
        // vehicle is set before any click can use it.
        getInformationFragment();
    }

    private void getInformationFragment() {
        vehicle = (Vehicle) getArguments().getSerializable("vehicle");
    }

    private void addListeners(){
        contentShowNewMaintenanceRecentOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the list screen is not opened and only the network alert
                // appears.
                if(Utils.checkInternetConection(getActivity())){
                    startActivity(new Intent(getActivity(), IssueMaintenanceRecentActivity.class)
                            .putExtra("vehicle", vehicle));
                }else{
                    Utils.showAlertFragment(getString(R.string.message_error_connection_network), R.color.colorError);
                }
            }
        });
        contentCreateNewMaintenanceOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request is sent only when the device is online. An offline tap
                // ends with the network alert, and no callback follows.
                if(Utils.checkInternetConection(getActivity())) {
                    iListenerRequestControlsPermissionsFragment.requestPermissionCreateIssueMaintenance();
                }else{
                    Utils.showAlertFragment(getString(R.string.message_error_connection_network), R.color.colorError);
                }
            }
        });
    }

    /**
     * Failure callback for the permission request. It uses colorRed, while the network alert uses
     * colorError.
     */
    public void onApiGetMaintenancePermissionResponseErrorView(String message){
        Utils.showAlertFragment(message, R.color.colorRed);
    }

    /**
     * Permission granted: opens the issue form with the same vehicle as the "vehicle" extra.
     */
    public void onUserHasPermissionToCreateIssueMaintenanceView() {
        startActivity(new Intent(getActivity(), CreateIssueMaintenanceActivity.class).putExtra("vehicle", vehicle));
    }

    /**
     * Permission denied: the caller's message is shown in colorOrange.
     */
    public void onUserDontHasPermissionToCreateIssueMaintenanceView(String message) {
        Utils.showAlertFragment(message, R.color.colorOrange);
    }

}
