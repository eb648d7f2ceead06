package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Map step of the holiday rental listing.
 */
public class HolidayRentalMapFragment extends MapStepFragment {

    @Override
    int containerId() {
        return R.id.houseRentalFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new HolidayRentalPhotos();
    }
}
