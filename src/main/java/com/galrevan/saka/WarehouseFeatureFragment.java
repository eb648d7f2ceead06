/*
 * Fills in the shared features step for warehouses: the warehouseFragmentContainer id, the
 * warehouse_features label array, and WarehouseLocationFragment as the step that follows.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Features step of the warehouse listing.
 */
public class WarehouseFeatureFragment extends FeatureStepFragment {

    @Override
    int containerId() {
        return R.id.warehouseFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new WarehouseLocationFragment();
    }

    @Override
    int featureLabels() {
        return R.array.warehouse_features;
    }
}
