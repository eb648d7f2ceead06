/*
 * Checks the validation behind the posting flows one rule at a time, each test stopping at the
 * step whose rule it probes. The helpers holidayRentalDetails and holidayRentalAtLocation build on
 * each other, so later tests begin at the location, map or photos step without repeating earlier
 * taps. Rejections are read either as the last toast or as a field's error, and showing() confirms
 * the flow did not move past the failing step.
 */
package com.galrevan.saka;

import static com.galrevan.saka.FlowWalk.choose;
import static com.galrevan.saka.FlowWalk.click;
import static com.galrevan.saka.FlowWalk.describe;
import static com.galrevan.saka.FlowWalk.error;
import static com.galrevan.saka.FlowWalk.fillLocation;
import static com.galrevan.saka.FlowWalk.placeMarker;
import static com.galrevan.saka.FlowWalk.tickFeatures;
import static com.galrevan.saka.FlowWalk.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The rules the posting flows rest on: details checks, location placeholders, the map's marker, the photos needed. */
@RunWith(RobolectricTestRunner.class)
// The photos steps decode the chosen pictures (ImageView.setImageURI): only the native graphics mode does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostingRulesTest {

    @Before
    public void setUp() {
        // The store is cleared before signing in, so the check at the end that no Posts node
        // exists only sees writes made by this test.
        TestSupport.reset();
        TestSupport.signIn("+254700000002");
    }

    /** A holiday rental's details, its size in acres, and Next tapped. */
    private static FragmentActivity holidayRentalDetails(String acres) {
        // Next is tapped whatever acres holds, so callers decide from the toast and the visible
        // step whether the value was accepted.
        FragmentActivity a = Robolectric.buildActivity(NewHouseRentalPost.class).setup().get();
        click(a, R.id.holidayRentalRentRadioButton);
        choose(a, R.id.holidayRentalTypeSpinner, "Villa");
        choose(a, R.id.rentalCompoundSizeSpinner, "Acres");
        type(a, R.id.holidayRentalTitleInput, "Villa", R.id.holidayRentalPriceInput, "2500000000", R.id.holidayRentalFloorsInput, "2",
                R.id.holidayRentalBedroomInput, "4", R.id.holidayRentalBathroomInput, "3", R.id.holidayRentalCompoundInput, acres);
        click(a, R.id.holidayRentalNextButton);
        return a;
    }

    /** A holiday rental walked up to its location step. */
    private static FragmentActivity holidayRentalAtLocation() {
        // One acre passes the size check, so the description and features steps that follow can
        // run.
        FragmentActivity a = holidayRentalDetails("1");
        describe(a, R.id.holidayRentalDescriptionInput, R.id.holidayRentalDescriptionNextButton, "Hilltop");
        tickFeatures(a, "Garden");
        return a;
    }

    private static boolean showing(FragmentActivity a, Class<?> step) {
        // Looks only at the holiday rental container; the apartment test reads its own container
        // directly.
        return step.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.houseRentalFragmentContainer));
    }

    @Test
    public void detailsStepReportsOnlyTheFirstFailingCheck() {
        FragmentActivity a = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        // Checks run in a fixed order: type, then purpose, then title, then units. Each tap fixes
        // one cause, and the next check in line is the one that fails.
        click(a, R.id.nextButton);
        assertEquals("Please select apartment type", TestSupport.lastToast());
        click(a, R.id.bedroomRadioButton, R.id.nextButton);
        assertEquals("Is the property for rent or for sale?", TestSupport.lastToast());
        click(a, R.id.saleRadioButton, R.id.nextButton);
        assertEquals("Please enter a title", error(a, R.id.apartmentNameInput));
        // Only the first failing field gets an error: the title is reported while units, also
        // empty, is left without one.
        assertNull(error(a, R.id.availableUnitsInput));
        // A price is typed along with the title, so the units field is the next check to fail.
        type(a, R.id.apartmentNameInput, "Flats", R.id.apartmentPriceInput, "100");
        click(a, R.id.nextButton);
        assertEquals("How many units are available?", error(a, R.id.availableUnitsInput));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.postFragmentContainer) instanceof ApartmentTypeFragment);
    }

    @Test
    public void sizeInAcresIsNoLoneDecimalPointAndPriceMayPassTheIntRange() {
        // A lone "." in the acres field is refused with a toast, and the details fragment stays
        // shown.
        FragmentActivity a = holidayRentalDetails(".");
        assertEquals("Please enter size of compound", TestSupport.lastToast());
        assertTrue(showing(a, HouseRentalDetailsFragment.class));

        type(a, R.id.holidayRentalCompoundInput, "0.5");
        click(a, R.id.holidayRentalNextButton);
        Fragment step = a.getSupportFragmentManager().findFragmentById(R.id.houseRentalFragmentContainer);
        assertTrue(step instanceof HolidayRentalDescriptionFragment);
        // The next step receives the price already formatted with separators: 2500000000 arrives
        // as "2,500,000,000", past the int maximum of 2,147,483,647.
        assertEquals("2,500,000,000", step.getArguments().getString("propertyPrice"));
        assertEquals("0.5 acre", step.getArguments().getString("compoundSize"));
    }

    @Test
    public void locationStepRejectsItsPlaceholdersThenAnEmptyWard() {
        FragmentActivity a = holidayRentalAtLocation();
        Spinner constituencies = a.findViewById(R.id.constituencySpinner);
        // Before any county is chosen, the constituency spinner holds a single entry.
        assertEquals(1, constituencies.getAdapter().getCount());
        click(a, R.id.locationNextButton);
        assertEquals("Please select a county", TestSupport.lastToast());

        choose(a, R.id.countySpinner, "Mombasa");
        assertEquals("Select constituency", constituencies.getSelectedItem());
        // Choosing Mombasa refills the spinner to 7 entries and resets the selection to the
        // placeholder, so Next still fails until a real constituency is picked.
        assertEquals(7, constituencies.getAdapter().getCount());
        click(a, R.id.locationNextButton);
        assertEquals("Please select a constituency", TestSupport.lastToast());

        choose(a, R.id.constituencySpinner, "Nyali");
        click(a, R.id.locationNextButton);
        // An empty ward is reported as an error on the input, not as a toast.
        assertEquals("Please enter a ward", error(a, R.id.wardInput));
        assertTrue(showing(a, HolidayRentalLocationFragment.class));
    }

    @Test
    public void mapStepSavesNothingWithoutAMarker() {
        FragmentActivity a = holidayRentalAtLocation();
        fillLocation(a, "Lamu", "Lamu East", "Faza");
        // The toast count is taken first, so the test can prove the save tap raised exactly one
        // new toast rather than reading an older one.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.saveLocation);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Long press to select a location", TestSupport.lastToast());
        assertTrue(showing(a, HolidayRentalMapFragment.class));
    }

    @Test
    public void photosStepNeedsACoverAndTwoMorePhotos() {
        FragmentActivity a = holidayRentalAtLocation();
        fillLocation(a, "Lamu", "Lamu East", "Faza");
        placeMarker(a);
        // The storage permission is granted before any add button is tapped, ahead of choosing the
        // pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The messages track what is still missing: no cover asks for the cover, a cover alone
        // asks for two more photos, and one more asks for one.
        click(a, R.id.postHolidayRentalButton);
        assertEquals("Please add a cover photo", TestSupport.lastToast());
        click(a, R.id.addHolidayRentalCoverPhotoButton);
        TestSupport.choosePictures(a, TestSupport.picture("cover", 64, 48));
        click(a, R.id.postHolidayRentalButton);
        assertEquals("Please add two additional photos", TestSupport.lastToast());
        click(a, R.id.addHolidayRentalPhotosButton);
        TestSupport.choosePictures(a, TestSupport.picture("one", 40, 30));
        click(a, R.id.postHolidayRentalButton);
        assertEquals("Please add one additional photo", TestSupport.lastToast());
        // None of the refused attempts wrote anything under Posts.
        assertNull(FlowWalk.read("Posts"));
    }
}
