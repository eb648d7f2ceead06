/*
 * Drives the office, shop, vehicle and warehouse posting flows as the user signed in by setUp,
 * using FlowWalk to fill each step in order: details, description, features, location, map marker,
 * then photos and Post. Each full flow ends with posted, which reads the single post back from
 * Posts and the user's MyPosts and checks storage, then assertFields checks the flow's own values.
 * Other tests stop at the details step to check its messages and the Bundle it passes on, recreate
 * the shop screen mid-flow to check that ticked features survive, or open each photos step
 * directly and make its uploads fail before posting.
 */
package com.galrevan.saka;

import static com.galrevan.saka.FlowWalk.addPhotosAndPost;
import static com.galrevan.saka.FlowWalk.assertFields;
import static com.galrevan.saka.FlowWalk.choose;
import static com.galrevan.saka.FlowWalk.click;
import static com.galrevan.saka.FlowWalk.describe;
import static com.galrevan.saka.FlowWalk.deviceAt;
import static com.galrevan.saka.FlowWalk.error;
import static com.galrevan.saka.FlowWalk.failThreeTimesThenPost;
import static com.galrevan.saka.FlowWalk.fillLocation;
import static com.galrevan.saka.FlowWalk.openPhotosStep;
import static com.galrevan.saka.FlowWalk.placeMarker;
import static com.galrevan.saka.FlowWalk.posted;
import static com.galrevan.saka.FlowWalk.tickFeatures;
import static com.galrevan.saka.FlowWalk.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * Posting an office, a shop, a vehicle and a warehouse through their screens, at prices beyond the
 * int range (2,147,483,647), the details checks these rest on, and their photos steps meeting failures.
 */
@RunWith(RobolectricTestRunner.class)
// The photo steps show the chosen cover with setImageURI, which decodes it only in native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PickedPhotoShadow.class)
public class OfficeShopVehicleWarehouseTest {

    /**
     * Used both to sign in and by posted, which looks for the user's copy under
     * Users/PHONE/MyPosts and expects it as the record's Contact.
     */
    private static final String PHONE = "+254711000006";

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn(PHONE);
    }

    @Test
    public void postsAnOffice() {
        FragmentActivity a = Robolectric.buildActivity(NewOfficePost.class).setup().get();
        click(a, R.id.shopRentRadioButton);
        // The office details step uses the shop* view ids. 2500000000 is 352,516,353 above
        // 2,147,483,647, and the record holds it with grouping commas and a KES prefix.
        type(a, R.id.shopTitleInput, "Office in Westlands", R.id.shopPriceInput, "2500000000", R.id.shopSizeInput, "120");
        click(a, R.id.shopDetailsNextButton);
        describe(a, "Open plan office");
        tickFeatures(a, "Lift", "Parking");
        fillLocation(a, R.id.officeCountySpinner, R.id.officeConstituencySpinner, R.id.officeWardInput,
                R.id.officeLocationNextButton, "Nairobi", "Westlands", "Parklands");
        // No device fix was given before this flow, and the latitude read back is 0.0.
        placeMarker(a);
        addPhotosAndPost(a, R.id.addOfficeCoverPhotoButton, R.id.addOfficePhotosButton, R.id.postOfficeButton);

        // No duration was chosen after Rent, yet the record reads Per month; Amenities lists the
        // ticks in the order they were made.
        assertFields(posted(PHONE), "PropertyType", "Office", "Price", "KES 2,500,000,000", "Duration", "Per month",
                "OfficeSize", "120 square metres", "Description", "Open plan office", "Amenities", "{0=Lift, 1=Parking}",
                "Constituency", "Westlands", "Ward", "Parklands", "LocationLatitude", "0.0");
    }

    @Test
    public void postsAShop() {
        // Must come before the map step opens so the marker lands on this fix, which the record's
        // latitude and longitude then repeat.
        deviceAt(-4.0435, 39.6682);
        FragmentActivity a = Robolectric.buildActivity(NewShopPost.class).setup().get();
        click(a, R.id.shopSaleRadioButton);
        type(a, R.id.shopTitleInput, "Stall at the market", R.id.shopPriceInput, "2500000000", R.id.shopSizeInput, "9");
        // Choosing Square feet makes the size read "9 square feet"; the office without a choice
        // reads "square metres".
        choose(a, R.id.shopFloorAreaSpinner, "Square feet");
        click(a, R.id.shopDetailsNextButton);
        describe(a, R.id.shopDescriptionInput, R.id.shopDescriptionNextButton, "Corner stall");
        tickFeatures(a, R.id.shopFeatureNextButton, "Water");
        fillLocation(a, "Mombasa", "Nyali", "Frere Town");
        placeMarker(a);
        addPhotosAndPost(a, R.id.addShopCoverPhotoButton, R.id.addShopPhotosButton, R.id.postShopButton);

        // Sale gives Duration N/A rather than a period.
        assertFields(posted(PHONE), "PropertyType", "Shop/Stall", "PropertyPurpose", "For sale", "Price", "KES 2,500,000,000", "Duration", "N/A",
                "ShopSize", "9 square feet", "Amenities", "{0=Water}", "County", "Mombasa",
                "LocationLatitude", "-4.0435", "LocationLongitude", "39.6682");
    }

    @Test
    public void postsAVehicle() {
        // The latitude -0.0917 from this fix is the one asserted below.
        deviceAt(-0.0917, 34.768);
        FragmentActivity a = Robolectric.buildActivity(NewVehiclePost.class).setup().get();
        click(a, R.id.vehicleRentRadioButton);
        choose(a, R.id.vehicleTypeSpinner, "Van");
        click(a, R.id.vehicleUsedRadioButton);
        // Fills the text fields only; the Brand Toyota set there is asserted in the record.
        fillVehicleUpToTransmission(a);
        choose(a, R.id.transmissionSpinner, "Manual");
        type(a, R.id.vehicleTitleInput, "Van for hire", R.id.vehiclePriceInput, "2500000000");
        choose(a, R.id.vehicleDurationSpinner, "Per day");
        click(a, R.id.vehicleDetailsNextButton);
        describe(a, R.id.vehicleDescriptionInput, R.id.vehicleDescriptionNextButton, "Clean van");
        tickFeatures(a, "Airbags");
        fillLocation(a, "Kisumu", "Kisumu Central", "Milimani");
        placeMarker(a);
        addPhotosAndPost(a, R.id.addVehicleCoverPhotoButton, R.id.addVehiclePhotosButton, R.id.postVehicleButton);

        assertFields(posted(PHONE), "PropertyType", "Van", "Condition", "Used", "Brand", "Toyota", "Transmission", "Manual",
                "Price", "KES 2,500,000,000", "Duration", "Per day", "Description", "Clean van", "Amenities", "{0=Airbags}",
                "Ward", "Milimani", "LocationLatitude", "-0.0917");
    }

    @Test
    public void postsAWarehouse() {
        FragmentActivity a = Robolectric.buildActivity(NewWarehousePost.class).setup().get();
        click(a, R.id.warehouseRentRadioButton);
        type(a, R.id.warehouseTitleInput, "Godown near the port", R.id.warehousePriceInput, "2500000000",
                R.id.warehouseSizeInput, "2000");
        click(a, R.id.warehouseDetailsNextButton);
        describe(a, R.id.warehouseDescriptionInput, R.id.warehouseDescriptionNextButton, "High roof godown");
        // Default feature ids, but the warehouse's own description ids above.
        tickFeatures(a, "Loading bay");
        fillLocation(a, "Nairobi", "Embakasi East", "Utawala");
        placeMarker(a);
        addPhotosAndPost(a, R.id.addWarehouseCoverPhotoButton, R.id.addWarehousePhotosButton, R.id.postWarehouseButton);

        // The size key is warehouseSize as it stands, and with no device fix the longitude reads
        // 0.0.
        assertFields(posted(PHONE), "PropertyType", "Warehouse", "Price", "KES 2,500,000,000", "warehouseSize", "2000 square metres",
                "Amenities", "{0=Loading bay}", "Constituency", "Embakasi East", "LocationLongitude", "0.0");
    }

    @Test
    public void officeDetailsFlagEachMissingFieldInTurnThenPassSaleAndSquareFeet() {
        FragmentActivity a = Robolectric.buildActivity(NewOfficePost.class).setup().get();
        click(a, R.id.shopSaleRadioButton);
        // Choosing Sale hides the duration spinner entirely, so it takes no space.
        assertEquals(View.GONE, a.findViewById(R.id.shopDurationSpinner).getVisibility());
        // Each tap of Next flags only the first empty field, so title, price and floor area are
        // flagged one at a time as each is filled.
        assertEquals("Please enter a title", nextError(a, R.id.shopTitleInput));
        type(a, R.id.shopTitleInput, "Office suite");
        assertEquals("Please enter price", nextError(a, R.id.shopPriceInput));
        type(a, R.id.shopPriceInput, "1500000");
        assertEquals("Please enter the floor area", nextError(a, R.id.shopSizeInput));
        type(a, R.id.shopSizeInput, "450");
        choose(a, R.id.shopFloorAreaSpinner, "Square feet");
        click(a, R.id.shopDetailsNextButton);

        Fragment step = a.getSupportFragmentManager().findFragmentById(R.id.officeFragmentContainer);
        assertTrue(step instanceof OfficeDescriptionFragment);
        Bundle keys = step.getArguments();
        assertEquals("For sale", keys.getString("propertyPurpose"));
        // The price passed to the next step has grouping commas but no KES prefix.
        assertEquals("1,500,000", keys.getString("propertyPrice"));
        assertEquals("450 square feet", keys.getString("officeSize"));
    }

    @Test
    public void vehicleDetailsRejectTheTypeAndTransmissionPlaceholders() {
        FragmentActivity a = Robolectric.buildActivity(NewVehiclePost.class).setup().get();
        // One click call taps Sale and then New.
        click(a, R.id.vehicleSaleRadioButton, R.id.vehicleNewRadioButton);
        fillVehicleUpToTransmission(a);
        type(a, R.id.vehicleTitleInput, "Pickup for sale", R.id.vehiclePriceInput, "900000");
        click(a, R.id.vehicleDetailsNextButton);
        // The type check comes before the transmission check; both report through a toast rather
        // than a field error.
        assertEquals("Please select vehicle type", TestSupport.lastToast());

        choose(a, R.id.vehicleTypeSpinner, "Pickup");
        click(a, R.id.vehicleDetailsNextButton);
        assertEquals("Please select transmission system", TestSupport.lastToast());
        // After both messages the flow has not moved past the details step.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.vehicleFragmentContainer) instanceof VehicleDetailsFragment);
    }

    @Test
    public void shopFeaturesKeepTheirTicksWhenTheScreenIsRecreated() {
        ActivityController<NewShopPost> controller = Robolectric.buildActivity(NewShopPost.class).setup();
        FragmentActivity a = controller.get();
        click(a, R.id.shopRentRadioButton);
        type(a, R.id.shopTitleInput, "Kiosk", R.id.shopPriceInput, "9000", R.id.shopSizeInput, "4");
        click(a, R.id.shopDetailsNextButton);
        describe(a, R.id.shopDescriptionInput, R.id.shopDescriptionNextButton, "Kiosk by the road");
        // Ticks Water without tapping Next, so Next is tapped only after the screen is recreated.
        assertTrue(FlowWalk.tick(a.findViewById(android.R.id.content), "Water"));

        // As on turning the device: the screen is made again from its saved state.
        a = controller.recreate().get();
        // Lets the recreated screen restore its fragments and check boxes before Next is tapped.
        TestSupport.idle();
        click(a, R.id.shopFeatureNextButton);
        Fragment step = a.getSupportFragmentManager().findFragmentById(R.id.shopFragmentContainer);
        assertTrue(step instanceof ShopLocationFragment);
        // The features argument of the next step holds exactly the one tick made before
        // recreation.
        assertEquals(Collections.singletonList("Water"), step.getArguments().getStringArrayList("features"));
    }

    @Test
    public void officePhotosStepStopsOnEachFailureThenPosts() {
        FragmentActivity a = Robolectric.buildActivity(NewOfficePost.class).setup().get();
        OfficePhotosFragment step = new OfficePhotosFragment();
        // The photos step is opened straight away with the keys its post reads, skipping the
        // earlier steps.
        openPhotosStep(a, R.id.officeFragmentContainer, step);
        // postID is read after the step is committed, and failThreeTimesThenPost builds the
        // blocked storage paths from it.
        failThreeTimesThenPost(a, step.postID, R.id.addOfficeCoverPhotoButton, R.id.addOfficePhotosButton, R.id.postOfficeButton);
        // After three failed tries, exactly one post is in Posts, with its files in storage.
        posted(PHONE);
    }

    @Test
    public void shopPhotosStepStopsOnEachFailureThenPosts() {
        FragmentActivity a = Robolectric.buildActivity(NewShopPost.class).setup().get();
        ShopPhotosFragment step = new ShopPhotosFragment();
        openPhotosStep(a, R.id.shopFragmentContainer, step);
        failThreeTimesThenPost(a, step.postID, R.id.addShopCoverPhotoButton, R.id.addShopPhotosButton, R.id.postShopButton);
        posted(PHONE);
    }

    @Test
    public void vehiclePhotosStepStopsOnEachFailureThenPosts() {
        FragmentActivity a = Robolectric.buildActivity(NewVehiclePost.class).setup().get();
        VehiclePhotosFragment step = new VehiclePhotosFragment();
        openPhotosStep(a, R.id.vehicleFragmentContainer, step);
        failThreeTimesThenPost(a, step.postID, R.id.addVehicleCoverPhotoButton, R.id.addVehiclePhotosButton, R.id.postVehicleButton);
        posted(PHONE);
    }

    @Test
    public void warehousePhotosStepStopsOnEachFailureThenPosts() {
        FragmentActivity a = Robolectric.buildActivity(NewWarehousePost.class).setup().get();
        WarehousePhotosFragment step = new WarehousePhotosFragment();
        openPhotosStep(a, R.id.warehouseFragmentContainer, step);
        failThreeTimesThenPost(a, step.postID, R.id.addWarehouseCoverPhotoButton, R.id.addWarehousePhotosButton,
                R.id.postWarehouseButton);
        posted(PHONE);
    }

    private static void fillVehicleUpToTransmission(Activity a) {
        type(a, R.id.vehicleMileageInput, "85000", R.id.vehicleBrandInput, "Toyota", R.id.vehicleModelInput, "Hiace",
                R.id.buildYearInput, "2015", R.id.engineSizeInput, "2500");
    }

    /** Taps the details step's Next and returns the error now shown on the given field. */
    private static String nextError(Activity a, int fieldId) {
        // Uses the shop details Next id, which the office details step shares.
        click(a, R.id.shopDetailsNextButton);
        return error(a, fieldId);
    }
}
