/*
 * Fills in the shared map step for offices with the officeFragmentContainer id and
 * OfficePhotosFragment as the next step.
 */
package com.galrevan.saka;

import androidx.fragment.app.Fragment;

/**
 * Map step of the office listing.
 */
public class OfficeMapFragment extends MapStepFragment {

    @Override
    int containerId() {
        return R.id.officeFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new OfficePhotosFragment();
    }
}
