/*
 * Fills in the shared location step for holiday rentals with the houseRentalFragmentContainer id
 * and HolidayRentalMapFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Location step of the holiday rental listing.
 */
public class HolidayRentalLocationFragment extends LocationStepFragment {

    @Override
    int containerId() {
        return R.id.houseRentalFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new HolidayRentalMapFragment();
    }
}
