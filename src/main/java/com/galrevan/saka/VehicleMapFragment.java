/*
 * Fills in the shared map step for vehicles with the vehicleFragmentContainer id and
 * VehiclePhotosFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Map step of the vehicle listing.
 */
public class VehicleMapFragment extends MapStepFragment {

    @Override
    int containerId() {
        return R.id.vehicleFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new VehiclePhotosFragment();
    }
}
