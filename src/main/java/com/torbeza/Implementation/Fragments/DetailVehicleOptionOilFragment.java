/*
 * Offers fuel-record actions for one vehicle: creating a record and viewing recent ones. Creating
 * needs two permission checks in sequence through the listener. requestPermissionCreateFuelRecord
 * comes first, and on success requestPermissionCreateOdometerRecord follows.
 * CreateFuelRecordActivity starts only when the second check also succeeds. Both paths end in
 * startActivityRequest, which checks the network and starts the class just stored in intentClass.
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
import com.torbeza.Implementation.Oil.CreateFuelRegistry.CreateFuelRecordActivity;
import com.torbeza.Implementation.Oil.RecentFuelRecords.FuelRecordRecentActivity;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

public class DetailVehicleOptionOilFragment extends Fragment {
    private IListenerRequestControlsPermissionsFragment iListenerRequestControlsPermissionsFragment;
    private Vehicle vehicle;
    private CardView contentOilCreate, contentOilViewRecents;
    /**
     * Shared by the click handlers and the callbacks. Each caller sets it immediately before
     * startActivityRequest, which starts whatever class it holds.
     */
    private Class intentClass;

    public static DetailVehicleOptionOilFragment newInstance(Vehicle vehicle) {
        DetailVehicleOptionOilFragment detailVehicleOptionFragment = new DetailVehicleOptionOilFragment();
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
        View view = inflater.inflate(R.layout.fragment_detail_vehicle_fragment_option_oil, container, false);
        contentOilCreate = (CardView) view.findViewById(R.id.content_oil_create_option);
        contentOilViewRecents = (CardView) view.findViewById(R.id.content_oil_view_recents_option);
        // The vehicle is read here rather than in onCreate, so it is read again each time the view
        // is created. Either way it is set before any listener fires.
        getInformationFragment();
        addListeners();
        return view;
    }

    private void getInformationFragment() {
        vehicle = (Vehicle) getArguments().getSerializable("vehicle");
    }

    private void addListeners(){
        contentOilCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First step of the create flow. No connectivity check happens here; the network
                // is checked only at the end, in startActivityRequest.
                iListenerRequestControlsPermissionsFragment.
                        requestPermissionCreateFuelRecord();
            }
        });
        contentOilViewRecents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be assigned right before startActivityRequest; otherwise that routine would
                // start whatever class the field held before.
                intentClass = FuelRecordRecentActivity.class;
                startActivityRequest();
            }
        });
    }

    /**
     * Network check for both destinations. When offline, nothing starts and the colorError network
     * alert is shown.
     */
    private void startActivityRequest(){
        if(Utils.checkInternetConection(getActivity())) {
            startActivity(new Intent(getActivity(), intentClass).putExtra("vehicle", vehicle));
        }else{
            Utils.showAlertFragment(getString(R.string.message_error_connection_network), R.color.colorError);
        }
    }

    /**
     * Fuel permission granted does not open a screen yet. It triggers the second check, for the
     * odometer permission.
     */
    public void userHasPermissionToCreateFuelRecord() {
        iListenerRequestControlsPermissionsFragment.
                requestPermissionCreateOdometerRecord();
    }

    /**
     * Denial of the first check; the caller's message is shown in colorOrange.
     */
    public void userDontHasPermissionToCreateFuelRecord(String message) {
        Utils.showAlertFragment(message, R.color.colorOrange);
    }

    public void onApiGetPermissionCreateFuelRecordResponseError(String message) {
        Utils.showAlertFragment(message, R.color.colorError);
    }

    /**
     * Final success of the two-step flow. The intent class is switched to the create screen before
     * the shared start routine runs, so the network check comes last.
     */
    public void onUserHasPermissionToCreateOdometerRecord() {
        intentClass = CreateFuelRecordActivity.class;
        startActivityRequest();
    }

    /**
     * Unlike the fuel denial, this alert uses a fixed string resource instead of a passed-in
     * message.
     */
    public void onUserDontHasPermissionToCreateOdometerRecord() {
        Utils.showAlertFragment(getString(R.string.message_user_dont_has_permission_to_create_odometer_record_fuel), R.color.colorOrange);
    }

    /**
     * A failed odometer permission request shows the generic error string with colorError.
     */
    public void onApiGetCreateOdometerPermissionResponseFailure() {
        Utils.showAlertFragment(getString(R.string.message_error_generic), R.color.colorError);
    }

}
