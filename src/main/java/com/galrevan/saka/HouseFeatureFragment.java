/*
 * Fills in the shared features step for houses: the houseFragmentContainer id, the house_features
 * label array, and HouseLocationFragment as the following step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Features step of the house listing.
 */
public class HouseFeatureFragment extends FeatureStepFragment {

    @Override
    int containerId() {
        return R.id.houseFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new HouseLocationFragment();
    }

    @Override
    int featureLabels() {
        return R.array.house_features;
    }
}
