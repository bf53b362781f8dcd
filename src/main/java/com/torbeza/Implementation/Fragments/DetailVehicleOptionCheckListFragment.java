/*
 * Offers two checklist actions for one vehicle: creating a checklist evaluation and viewing recent
 * evaluation reports. Creating goes through a permission round trip. The card click asks the
 * listener set by instantiateInterfaceImplementations to check permission, and the result comes
 * back through one of three public callbacks that either start CheckListTypesActivity or show an
 * alert. Viewing reports only needs a network check before its activity starts. The vehicle is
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
import com.torbeza.Implementation.Checklist.CheckListEvaluationOptions.Interfaces.IPresenterChecklistEvaluationOptions;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.CheckListEvaluationReportRecentsActivity;
import com.torbeza.Implementation.Checklist.CheckListTypes.CheckListTypesActivity;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

public class DetailVehicleOptionCheckListFragment extends Fragment {
    /**
     * Set only by instantiateInterfaceImplementations. The create-checklist click uses it without
     * a null check, so that method must be called before the card is tapped.
     */
    private IListenerRequestControlsPermissionsFragment iListenerRequestControlsPermissionsFragment;
    private IPresenterChecklistEvaluationOptions iPresenterChecklistEvaluationOptions;
    private Vehicle vehicle;
    private CardView contentCreateCheckListOption, contentReportRecentsOption;

    public static DetailVehicleOptionCheckListFragment newInstance(Vehicle vehicle) {
        DetailVehicleOptionCheckListFragment detailVehicleOptionFragment = new DetailVehicleOptionCheckListFragment();
        Bundle args = new Bundle();
        args.putSerializable("vehicle", vehicle);
        detailVehicleOptionFragment.setArguments(args);
        return detailVehicleOptionFragment;
    }

    /**
     * Stores the owner that performs permission requests. It is not kept in the arguments, so a
     * newly constructed instance has it null until this is called again.
     */
    public void instantiateInterfaceImplementations(IListenerRequestControlsPermissionsFragment
                                                            iListenerRequestControlsPermissionsFragment){
        this.iListenerRequestControlsPermissionsFragment =
                iListenerRequestControlsPermissionsFragment;
    }

    /**
     * Reads the vehicle that newInstance stored. It needs arguments to be set, because otherwise
     * getArguments() returns null.
     */
    private void getInformationFragment() {
        vehicle = (Vehicle) getArguments().getSerializable("vehicle");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInformationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_vehicle_option_checklist, container, false);
        contentCreateCheckListOption = (CardView) view.findViewById(R.id.content_checklist_evaluation_options);
        contentReportRecentsOption = (CardView) view.findViewById(R.id.content_checklist_evaluation_report_recents);
        // Listeners are attached only after both cards are found, because addListeners uses both
        // fields.
        addListeners();
        return view;
    }

    private void addListeners() {
        contentCreateCheckListOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No connectivity check is made before this request. The answer arrives later
                // through one of the three public callbacks below.
                iListenerRequestControlsPermissionsFragment.
                        requestPermissionCreateChecklist();
            }
        });
        contentReportRecentsOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reports screen needs the network. Without a connection, a colorError alert
                // is shown and no activity starts.
                if(Utils.checkInternetConection(getActivity())) {
                    startActivity(new Intent(getActivity(), CheckListEvaluationReportRecentsActivity.class)
                            .putExtra("vehicle", vehicle));
                }else{
                    Utils.showAlertFragment(getString(R.string.message_error_connection_network), R.color.colorError);
                }
            }
        });
    }

    /**
     * Success callback of the permission request. allowAddImage is forwarded unchanged as an
     * extra, so CheckListTypesActivity receives it together with the vehicle.
     */
    public void userHasPermissionToCreateChecklistEvaluation(boolean allowAddImage) {
        startActivity(new Intent(getActivity(), CheckListTypesActivity.class).putExtra("vehicle", vehicle)
                .putExtra("allowAddImage", allowAddImage));
    }

    /**
     * Denial callback. The caller's message is shown in colorOrange, which keeps a refusal apart
     * from the colorError alerts used for failures.
     */
    public void userDontHasPermissionToCreateChecklistEvaluation(String message) {
        Utils.showAlertFragment(message, R.color.colorOrange);
    }

    /**
     * Called when the permission request itself fails; the given message is shown with colorError.
     */
    public void onApiGetPermissionChecklistEvaluationResponseError(String message){
        Utils.showAlertFragment(message, R.color.colorError);
    }
}
