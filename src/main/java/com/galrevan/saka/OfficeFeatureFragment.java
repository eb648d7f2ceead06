/*
 * Fills in the shared features step for offices: the officeFragmentContainer id, the
 * office_features label array, and OfficeLocationFragment as the following step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Features step of the office listing.
 */
public class OfficeFeatureFragment extends FeatureStepFragment {

    @Override
    int containerId() {
        return R.id.officeFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new OfficeLocationFragment();
    }

    @Override
    int featureLabels() {
        return R.array.office_features;
    }
}
