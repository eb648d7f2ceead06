/*
 * Fills in the shared features step for holiday rentals: the houseRentalFragmentContainer id, the
 * holiday_rental_features label array, and HolidayRentalLocationFragment as the step that follows.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Features step of the holiday rental listing.
 */
public class HolidayRentalFeatureFragment extends FeatureStepFragment {

    @Override
    int containerId() {
        return R.id.houseRentalFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new HolidayRentalLocationFragment();
    }

    @Override
    int featureLabels() {
        return R.array.holiday_rental_features;
    }
}
