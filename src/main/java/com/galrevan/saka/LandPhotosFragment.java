package com.galrevan.saka;

import java.util.HashMap;
import java.util.Objects;

/**
 * Photos step of the land listing: the house photos step, writing PropertyType "Land" and the
 * land's size. The house's own keys are absent from the land's arguments, so they are not written.
 */
public class LandPhotosFragment extends HousePhotosFragment {

    @Override
    void puttingKindDetails(HashMap userMap) {
        userMap.put("PropertyType", "Land");
        userMap.put("LandSize", Objects.requireNonNull(getArguments()).getString("landSize"));
    }
}
