/*
 * Fills in the shared map step for warehouses with the warehouseFragmentContainer id and
 * WarehousePhotosFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Map step of the warehouse listing.
 */
public class WarehouseMapFragment extends MapStepFragment {

    @Override
    int containerId() {
        return R.id.warehouseFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new WarehousePhotosFragment();
    }
}
