/*
 * Shows one vehicle's details. newInstance stores the Vehicle as a serializable argument, onCreate
 * reads it back into the field, and onCreateView binds the text and image views and then fills
 * them from that field. The image is loaded with Glide as a circle crop, from the vehicle's own
 * image URL when it has one or from a fixed fallback image otherwise.
 */
package com.torbeza.Implementation.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torbeza.App.App;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;

public class DetailVehicleFragment extends Fragment {

    private Vehicle vehicle;
    private TextView textViewCodeVehicle, textViewBrandVehicle, textViewTypeVehicle, textViewOdometer, textViewDateOdometer;
    private ImageView imageViewVehicle;

    /**
     * The vehicle travels in the arguments Bundle under the key "vehicle", so
     * getInformationFragment must read it back with that same key.
     */
    public static DetailVehicleFragment newInstance(Vehicle vehicle) {
        DetailVehicleFragment detailVehicleFragment = new DetailVehicleFragment();
        Bundle args = new Bundle();
        args.putSerializable("vehicle", vehicle);
        detailVehicleFragment.setArguments(args);
        return detailVehicleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the vehicle field is set by the time
        // fillDetailVehicle reads it.
        getInformationFragment();
    }

    private void getInformationFragment() {
        // Needs arguments to be set, as newInstance does; otherwise getArguments() returns null.
        // The cast assumes the stored value is a Vehicle.
        vehicle = (Vehicle) getArguments().getSerializable("vehicle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_vehicle, container, false);
        textViewCodeVehicle = (TextView) view.findViewById(R.id.text_view_code_vehicle);
        textViewBrandVehicle = (TextView) view.findViewById(R.id.text_view_brand_vehicle);
        textViewTypeVehicle = (TextView) view.findViewById(R.id.text_view_type);
        textViewOdometer = (TextView) view.findViewById(R.id.text_view_odometer);
        textViewDateOdometer = (TextView) view.findViewById(R.id.text_view_date_odometer);
        imageViewVehicle = (ImageView) view.findViewById(R.id.image_vehicle_details);
        // Called only after every view lookup, because fillDetailVehicle writes to all of these
        // fields.
        fillDetailVehicle();
        return view;
    }

    private void fillDetailVehicle(){
        // With a null vehicle the views keep the layout's defaults and no image request is made.
        if(vehicle != null){
            textViewCodeVehicle.setText(vehicle.getCode());
            textViewBrandVehicle.setText(vehicle.getBrand());
            textViewTypeVehicle.setText(vehicle.getType());
            // Joins value and unit with a space; an odometer of 15000 with unit "km" becomes
            // "15000 km".
            textViewOdometer.setText(vehicle.getOdometer() + " " + vehicle.getOdometerUnit());
            textViewDateOdometer.setText(vehicle.getOdometerDate());
            // Only null selects the fallback image; an empty URL string still takes this first
            // branch.
            if(vehicle.getImageUrl() != null) {
                // The request is built on the context returned by App.getInstance().getContext()
                // rather than on this fragment.
                Glide.with(App.getInstance().getContext()).load(vehicle.getImageUrl()).apply(RequestOptions.circleCropTransform()).into(imageViewVehicle);
            }else{
                Glide.with(App.getInstance().getContext()).load("http://images.example/content/image-not-found.png").apply(RequestOptions.circleCropTransform()).into(imageViewVehicle);
            }
        }
    }
}
