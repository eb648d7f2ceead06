/*
 * Fills in the shared location step for shops with the shopFragmentContainer id and
 * ShopMapFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Location step of the shop listing.
 */
public class ShopLocationFragment extends LocationStepFragment {

    @Override
    int containerId() {
        return R.id.shopFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new ShopMapFragment();
    }
}
