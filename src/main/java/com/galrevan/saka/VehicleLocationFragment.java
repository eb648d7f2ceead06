/*
 * Fills in the shared location step for vehicles with the vehicleFragmentContainer id and
 * VehicleMapFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Location step of the vehicle listing.
 */
public class VehicleLocationFragment extends LocationStepFragment {

    @Override
    int containerId() {
        return R.id.vehicleFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new VehicleMapFragment();
    }
}
