/*
 * Offers tire depth-inspection actions for one vehicle: starting a new inspection and listing
 * recent ones. Both cards require a network connection and show a colorError alert otherwise. A
 * new inspection goes through the permission listener set by instantiateInterfaceImplementations.
 * That listener reports back through one of three public callbacks, which open
 * DepthInspectionActivity or show a message. The vehicle is read from the arguments in onCreate
 * and passed on as the "vehicle" extra.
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
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.DepthInspectionActivity;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.DepthInspectionRecentsActivity;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

public class DetailVehicleOptionTireFragment extends Fragment {

    private Vehicle vehicle;
    /**
     * Assigned only in instantiateInterfaceImplementations. It must be set before the inspection
     * card is tapped while online.
     */
    private IListenerRequestControlsPermissionsFragment iListenerRequestControlsPermissionsFragment;
    private CardView contentCreateDepthInspectionTire, contentRecentsTire;

    public static DetailVehicleOptionTireFragment newInstance(Vehicle vehicle) {
        DetailVehicleOptionTireFragment detailVehicleOptionFragment = new DetailVehicleOptionTireFragment();
        Bundle args = new Bundle();
        args.putSerializable("vehicle", vehicle);
        detailVehicleOptionFragment.setArguments(args);
        return detailVehicleOptionFragment;
    }

    /**
     * Stores the owner that runs the permission request. It is not part of the arguments, so it
     * must be supplied again to a newly constructed instance.
     */
    public void instantiateInterfaceImplementations(IListenerRequestControlsPermissionsFragment
                                                            iListenerRequestControlsPermissionsFragment){
        this.iListenerRequestControlsPermissionsFragment =
                iListenerRequestControlsPermissionsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the vehicle before onCreateView attaches the listeners that put it into intents.
        getInformationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_vehicle_option_tire, container, false);
        contentCreateDepthInspectionTire = (CardView) view.findViewById(R.id.content_create_depth_inspection_tire);
        contentRecentsTire = (CardView) view.findViewById(R.id.content_recents_tire);
        addListeners();
        return view;
    }

    private void getInformationFragment() {
        vehicle = (Vehicle) getArguments().getSerializable("vehicle");
    }

    private void addListeners(){
        contentCreateDepthInspectionTire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the permission request is not sent, so none of the callbacks below
                // are reached from this tap.
                if(Utils.checkInternetConection(getActivity())){
                    iListenerRequestControlsPermissionsFragment.requestPermissionCreateDepthInspectionTire();
                }else{
                    Utils.showAlertFragment(getString(R.string.message_error_connection_network), R.color.colorError);
                }
            }
        });
        contentRecentsTire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recent list needs no permission; only the connection is checked before it
                // opens.
                if(Utils.checkInternetConection(getActivity())){
                    startActivity(new Intent(getActivity(), DepthInspectionRecentsActivity.class)
                            .putExtra("vehicle", vehicle));
                }else{
                    Utils.showAlertFragment(getString(R.string.message_error_connection_network), R.color.colorError);
                }
            }
        });
    }

    /**
     * Denial: the caller's message is shown in colorOrange.
     */
    public void onUserDontHasPermissionToCreateDepthInspectionView(String message) {
        Utils.showAlertFragment(message, R.color.colorOrange);
    }

    /**
     * The permission request failed; its message appears with colorError.
     */
    public void onApiGetTirePermissionResponseErrorView(String message) {
        Utils.showAlertFragment(message, R.color.colorError);
    }

    /**
     * Permission granted: opens the inspection form for the same vehicle.
     */
    public void onUserHasPermissionToCreateDepthInspectionView() {
        startActivity(new Intent(getActivity(), DepthInspectionActivity.class).putExtra("vehicle", vehicle));
    }
}
