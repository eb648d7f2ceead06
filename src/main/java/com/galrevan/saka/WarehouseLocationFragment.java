/*
 * Fills in the shared location step for warehouses with the warehouseFragmentContainer id and
 * WarehouseMapFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Location step of the warehouse listing.
 */
public class WarehouseLocationFragment extends LocationStepFragment {

    @Override
    int containerId() {
        return R.id.warehouseFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new WarehouseMapFragment();
    }
}
