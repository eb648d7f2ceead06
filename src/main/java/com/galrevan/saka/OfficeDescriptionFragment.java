/*
 * Fills in the shared description step for offices with the officeFragmentContainer id and
 * OfficeFeatureFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Description step of the office listing.
 */
public class OfficeDescriptionFragment extends DescriptionStepFragment {

    @Override
    int containerId() {
        return R.id.officeFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new OfficeFeatureFragment();
    }
}
