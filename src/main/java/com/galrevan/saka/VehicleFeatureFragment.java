/*
 * Fills in the shared features step for vehicles: the vehicleFragmentContainer id, the
 * vehicle_features label array, and VehicleLocationFragment as the step that follows.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Features step of the vehicle listing.
 */
public class VehicleFeatureFragment extends FeatureStepFragment {

    @Override
    int containerId() {
        return R.id.vehicleFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new VehicleLocationFragment();
    }

    @Override
    int featureLabels() {
        return R.array.vehicle_features;
    }
}
