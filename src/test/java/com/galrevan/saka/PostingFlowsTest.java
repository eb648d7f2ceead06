/*
 * Walks each posting flow end to end on a signed-in user, then reads back the single record stored
 * under that user's phone and checks its fields. Each full-flow test builds one posting activity
 * and drives its steps in order through the FlowWalk helpers: details, description, features,
 * location, map, and photos with post. Apartment and land flows save the map with a device
 * location set beforehand, and the house and holiday rental flows place a marker instead. The last
 * three tests open a photos step directly in its container, skip every earlier step, and post only
 * after three failed attempts.
 */
package com.galrevan.saka;

import static com.galrevan.saka.FlowWalk.addPhotosAndPost;
import static com.galrevan.saka.FlowWalk.assertFields;
import static com.galrevan.saka.FlowWalk.choose;
import static com.galrevan.saka.FlowWalk.click;
import static com.galrevan.saka.FlowWalk.describe;
import static com.galrevan.saka.FlowWalk.deviceAt;
import static com.galrevan.saka.FlowWalk.failThreeTimesThenPost;
import static com.galrevan.saka.FlowWalk.fillLocation;
import static com.galrevan.saka.FlowWalk.openPhotosStep;
import static com.galrevan.saka.FlowWalk.placeMarker;
import static com.galrevan.saka.FlowWalk.posted;
import static com.galrevan.saka.FlowWalk.tickFeatures;
import static com.galrevan.saka.FlowWalk.type;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in user posts an apartment (both paths), a house, a holiday rental and land, at prices
 * beyond the int range (2,147,483,647) where the price is asserted; and the photos steps meet failures.
 */
@RunWith(RobolectricTestRunner.class)
// The photos steps decode the chosen pictures (ImageView.setImageURI): only the native graphics mode does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PickedPhotoShadow.class)
public class PostingFlowsTest {

    /**
     * Used twice: once to sign in, and once to find the posted record, which posted() reads back
     * by this same number.
     */
    private static final String PHONE = "+254712345678";

    @Before
    public void setUp() {
        // Each test starts from a cleared store before signing in, so posted() can only find the
        // record this test wrote.
        TestSupport.reset();
        TestSupport.signIn(PHONE);
    }

    /**
     * The apartment flow after its details step; the marker is the device location the caller set.
     * On the map, the keyboard's Next in the search bar (an action without a key event) does nothing.
     */
    private static void finishApartment(FragmentActivity a) {
        // The describe and fillLocation overloads without view ids serve the apartment flow and,
        // further down, the holiday rental and land flows; the house flow passes its own ids.
        describe(a, "Close to the market");
        tickFeatures(a, "Parking", "Lift");
        fillLocation(a, "Nairobi", "Westlands", "Parklands");
        ((EditText) a.findViewById(R.id.locationSearchBar)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // No marker is placed, yet the saved coordinates equal the ones passed to deviceAt before
        // this method was called, so the device location set by the caller is what gets saved.
        click(a, R.id.saveLocation);
        addPhotosAndPost(a, R.id.addCoverPhotoButton, R.id.addPhotosButton, R.id.apartmentPostButton);
    }

    @Test
    public void postsABedroomApartment() {
        FragmentActivity a = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        // Choosing the bedroom type leads, after Next, to the bedroom and bathroom counts; the
        // bedsitter test below gets floor space and bathroom type instead.
        click(a, R.id.bedroomRadioButton, R.id.rentRadioButton);
        type(a, R.id.apartmentNameInput, "Sunny flats", R.id.availableUnitsInput, "3", R.id.apartmentPriceInput, "25000");
        choose(a, R.id.durationSpinner, "Per month");
        click(a, R.id.nextButton);
        type(a, R.id.bedroomNumberInput, "2", R.id.bathroomNumberInput, "1");
        click(a, R.id.petsBedroomNoRadioButton, R.id.bedroomNextButton);
        // Must run before finishApartment reaches the map; the assertion below expects exactly
        // -1.2676 and 36.8108 as LocationLatitude and LocationLongitude.
        deviceAt(-1.2676, 36.8108);
        finishApartment(a);

        // The price is stored formatted, 25000 becoming "KES 25,000", and amenities as an index
        // map in tick order: Parking first gives 0=Parking, Lift gives 1=Lift.
        assertFields(posted(PHONE), "PropertyType", "2 Bedroom Apartment", "PropertyPurpose", "Rent",
                "PropertyTitle", "Sunny flats", "UnitsAvailable", "3", "Price", "KES 25,000", "Duration", "Per month",
                "NumberOfBedrooms", "2", "NumberOfBathrooms", "1", "Pets", "No", "Description", "Close to the market",
                "Amenities", "{0=Parking, 1=Lift}", "County", "Nairobi", "Constituency", "Westlands", "Ward", "Parklands",
                "LocationLatitude", "-1.2676", "LocationLongitude", "36.8108");
    }

    @Test
    public void postsABedsitterForSale() {
        FragmentActivity a = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        click(a, R.id.bedsitterRadioButton, R.id.saleRadioButton);
        // 2500000000 is larger than 2,147,483,647, so this price only survives if it is parsed
        // wider than int; the record must still read "KES 2,500,000,000".
        type(a, R.id.apartmentNameInput, "Studio by the park", R.id.availableUnitsInput, "1",
                R.id.apartmentPriceInput, "2500000000");
        click(a, R.id.nextButton);
        type(a, R.id.floorSpaceInput, "20");
        choose(a, R.id.bedsitterFloorAreaSpinner, "Square metres");
        // The personal bathroom option is stored as "Personal bathroom" and the yes pets option as
        // "Yes".
        click(a, R.id.personalRadioButton, R.id.petsYesRadioButton, R.id.bedsitterNextButton);
        deviceAt(-1.2676, 36.8108);
        finishApartment(a);

        // No duration is chosen for a sale, and the record holds "N/A". The floor space joins the
        // typed number with the chosen unit in lower case: 20 and "Square metres" give "20 square
        // metres".
        assertFields(posted(PHONE), "PropertyType", "Bedsitter/Studio", "PropertyPurpose", "For sale",
                "Price", "KES 2,500,000,000", "Duration", "N/A", "BathroomType", "Personal bathroom",
                "BedsitterFloorSpace", "20 square metres", "Pets", "Yes", "Amenities", "{0=Parking, 1=Lift}",
                "Ward", "Parklands");
    }

    @Test
    public void postsAHouse() {
        FragmentActivity a = Robolectric.buildActivity(NewHousePostActivity.class).setup().get();
        click(a, R.id.houseRentRadioButton);
        choose(a, R.id.houseTypeSpinner, "Bungalow");
        type(a, R.id.houseTitleInput, "Family bungalow", R.id.housePriceInput, "2500000000");
        choose(a, R.id.houseDurationSpinner, "Per month");
        type(a, R.id.houseFloorsInput, "1", R.id.houseBedroomInput, "3", R.id.houseBathroomInput, "2");
        // With Acres chosen, the single compound input is used, and 0.5 is stored as "0.5 acre" in
        // the singular.
        choose(a, R.id.compoundSizeSpinner, "Acres");
        type(a, R.id.compoundSizeInput, "0.5");
        click(a, R.id.houseNextButton);
        describe(a, "Quiet street");
        tickFeatures(a, "Garden", "Borehole");
        fillLocation(a, R.id.houseCountySpinner, R.id.houseConstituencySpinner, R.id.houseWardInput,
                R.id.houseLocationNextButton, "Kajiado", "Kajiado North", "Ngong");
        // The house flow places a marker instead of using a device location, and the assertion
        // below expects 0.0 for both coordinates.
        placeMarker(a);
        addPhotosAndPost(a, R.id.addHouseCoverPhotoButton, R.id.addHousePhotosButton, R.id.postHouseButton);

        assertFields(posted(PHONE), "PropertyType", "Bungalow", "PropertyPurpose", "Rent",
                "PropertyTitle", "Family bungalow", "Price", "KES 2,500,000,000", "Duration", "Per month",
                "NumberOfFloors", "1", "NumberOfBedrooms", "3", "NumberOfBathrooms", "2", "CompoundSize", "0.5 acre",
                "Description", "Quiet street", "Amenities", "{0=Garden, 1=Borehole}", "County", "Kajiado",
                "Constituency", "Kajiado North", "Ward", "Ngong", "LocationLatitude", "0.0", "LocationLongitude", "0.0");
    }

    @Test
    public void postsAHolidayRental() {
        FragmentActivity a = Robolectric.buildActivity(NewHouseRentalPost.class).setup().get();
        click(a, R.id.holidayRentalRentRadioButton);
        choose(a, R.id.holidayRentalTypeSpinner, "Cottage");
        type(a, R.id.holidayRentalTitleInput, "Beach cottage", R.id.holidayRentalPriceInput, "2500000000");
        choose(a, R.id.holidayRentalDurationSpinner, "Per night");
        type(a, R.id.holidayRentalFloorsInput, "1", R.id.holidayRentalBedroomInput, "2", R.id.holidayRentalBathroomInput, "1");
        // Choosing Metres switches the compound size to separate length and width inputs, stored
        // together as "20 X 30 metres".
        choose(a, R.id.rentalCompoundSizeSpinner, "Metres");
        type(a, R.id.rentalLengthInput, "20", R.id.rentalWidthInput, "30");
        click(a, R.id.holidayRentalNextButton);
        describe(a, R.id.holidayRentalDescriptionInput, R.id.holidayRentalDescriptionNextButton, "Steps from the sand");
        tickFeatures(a, "Sea view", "Wi-Fi");
        fillLocation(a, "Kilifi", "Malindi", "Shella");
        placeMarker(a);
        addPhotosAndPost(a, R.id.addHolidayRentalCoverPhotoButton, R.id.addHolidayRentalPhotosButton,
                R.id.postHolidayRentalButton);

        // PropertyType is fixed to "Holiday rental", and the chosen kind, Cottage, is stored
        // separately under RentalType.
        assertFields(posted(PHONE), "PropertyType", "Holiday rental", "RentalType", "Cottage",
                "PropertyTitle", "Beach cottage", "Price", "KES 2,500,000,000", "Duration", "Per night",
                "NumberOfFloors", "1", "NumberOfBedrooms", "2", "NumberOfBathrooms", "1", "CompoundSize", "20 X 30 metres",
                "Description", "Steps from the sand", "Amenities", "{0=Sea view, 1=Wi-Fi}", "County", "Kilifi",
                "Constituency", "Malindi", "Ward", "Shella", "LocationLatitude", "0.0");
    }

    @Test
    public void postsLand() {
        FragmentActivity a = Robolectric.buildActivity(NewLandPostActivity.class).setup().get();
        click(a, R.id.landSaleRadioButton);
        type(a, R.id.landTitleInput, "Plot near the highway", R.id.landPriceInput, "3000000000");
        choose(a, R.id.landSizeSpinner, "Hectares");
        type(a, R.id.sizeInput, "2");
        click(a, R.id.landDetailsNextButton);
        describe(a, R.id.landDescriptionInput, R.id.landDescriptionNextButton, "Flat and fenced");
        // Set before the location and map steps, as in the apartment flow, so the saved
        // coordinates are -4.17 and 39.45.
        deviceAt(-4.17, 39.45);
        fillLocation(a, "Kwale", "Matuga", "Tiwi");
        ((EditText) a.findViewById(R.id.landLocationSearchBar)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        click(a, R.id.saveLandLocation);
        // The land flow's photos step uses the same button ids as the house flow's photos step.
        addPhotosAndPost(a, R.id.addHouseCoverPhotoButton, R.id.addHousePhotosButton, R.id.postHouseButton);

        assertFields(posted(PHONE), "PropertyType", "Land", "LandSize", "2 hectares", "PropertyPurpose", "For sale",
                "PropertyTitle", "Plot near the highway", "Price", "KES 3,000,000,000", "Duration", "N/A",
                "Description", "Flat and fenced", "County", "Kwale", "Constituency", "Matuga", "Ward", "Tiwi",
                "LocationLatitude", "-4.17", "LocationLongitude", "39.45");
    }

    @Test
    public void apartmentPhotosStepStopsOnEachFailureThenPosts() {
        FragmentActivity a = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        // The step is created here so that its postID field can be handed to
        // failThreeTimesThenPost, which needs it to drive the failures.
        AddPhotosFragment step = new AddPhotosFragment();
        openPhotosStep(a, R.id.postFragmentContainer, step);
        failThreeTimesThenPost(a, step.postID, R.id.addCoverPhotoButton, R.id.addPhotosButton, R.id.apartmentPostButton);
        // No details step ran, so the record holds the fragment's own defaults, "Bedsitter/Studio"
        // with "Shared bathroom"; only these two fields are asserted.
        assertFields(posted(PHONE), "PropertyType", "Bedsitter/Studio", "BathroomType", "Shared bathroom");
    }

    @Test
    public void housePhotosStepStopsOnEachFailureThenPosts() {
        FragmentActivity a = Robolectric.buildActivity(NewHousePostActivity.class).setup().get();
        HousePhotosFragment step = new HousePhotosFragment();
        openPhotosStep(a, R.id.houseFragmentContainer, step);
        failThreeTimesThenPost(a, step.postID, R.id.addHouseCoverPhotoButton, R.id.addHousePhotosButton, R.id.postHouseButton);
        // posted is called only to read the record back; no field of the house post is asserted.
        posted(PHONE);
    }

    @Test
    public void holidayRentalPhotosStepStopsOnEachFailureThenPosts() {
        FragmentActivity a = Robolectric.buildActivity(NewHouseRentalPost.class).setup().get();
        HolidayRentalPhotos step = new HolidayRentalPhotos();
        openPhotosStep(a, R.id.houseRentalFragmentContainer, step);
        failThreeTimesThenPost(a, step.postID, R.id.addHolidayRentalCoverPhotoButton, R.id.addHolidayRentalPhotosButton,
                R.id.postHolidayRentalButton);
        // As in the house case, reading the record back is the only check made after the three
        // failures.
        posted(PHONE);
    }
}
