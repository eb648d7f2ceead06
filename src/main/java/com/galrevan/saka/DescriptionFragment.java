package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Description step of the apartment listing, after BedroomFragment or BedsitterRoomFragment.
 */
public class DescriptionFragment extends DescriptionStepFragment {

    @Override
    int containerId() {
        return R.id.postFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new ApartmentFeatureFragment();
    }
}
