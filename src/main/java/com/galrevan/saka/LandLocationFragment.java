/*
 * Fills in the shared location step for land with the landFragmentContainer id and LandMapFragment
 * as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Location step of the land listing.
 */
public class LandLocationFragment extends LocationStepFragment {

    @Override
    int containerId() {
        return R.id.landFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new LandMapFragment();
    }
}
