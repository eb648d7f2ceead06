/*
 * Supplies the three hooks FeatureStepFragment needs: the apartment container, LocationFragment as
 * the next step, and the apartment feature labels.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Features step of the apartment listing.
 */
public class ApartmentFeatureFragment extends FeatureStepFragment {

    @Override
    int containerId() {
        return R.id.postFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new LocationFragment();
    }

    @Override
    int featureLabels() {
        return R.array.apartment_features;
    }
}
