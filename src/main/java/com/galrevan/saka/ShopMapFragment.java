/*
 * Fills in the shared map step for shops with the shopFragmentContainer id and ShopPhotosFragment
 * as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Map step of the shop listing.
 */
public class ShopMapFragment extends MapStepFragment {

    @Override
    int containerId() {
        return R.id.shopFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new ShopPhotosFragment();
    }
}
