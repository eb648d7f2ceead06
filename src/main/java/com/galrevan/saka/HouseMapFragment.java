/*
 * Fills in the shared map step for houses with the houseFragmentContainer id and
 * HousePhotosFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Map step of the house listing.
 */
public class HouseMapFragment extends MapStepFragment {

    @Override
    int containerId() {
        return R.id.houseFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new HousePhotosFragment();
    }
}
