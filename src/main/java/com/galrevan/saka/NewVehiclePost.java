/*
 * Hosts the vehicle post flow. It inflates its layout and places a VehicleDetailsFragment in
 * vehicleFragmentContainer only on a fresh start, not after the activity is recreated.
 */
package com.galrevan.saka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewVehiclePost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vehicle_post);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.vehicleFragmentContainer, new VehicleDetailsFragment())
                    .commit();
        }
    }
}
