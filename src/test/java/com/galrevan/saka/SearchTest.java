/*
 * Checks the search screen end to end on six posts: setUp hosts a real SearchFragment in a plain
 * FragmentActivity, pick drives its spinners, and apply taps Apply. When the fragment starts a
 * FilterActivity, apply builds it from the captured intent. titles then reads the result list once
 * loading has ended. Each test checks that missing choices stop the search with a field error or
 * toast, and that results hold only matching posts in descending order of the number given to
 * post.
 */
package com.galrevan.saka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** SearchFragment's real spinners and Apply button, and the FilterActivity they start. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private FragmentActivity activity;
    /**
     * The fragment's content view; all lookups and clicks go through it.
     */
    private View search;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Posts by id, number and place: p1 100, p2 200, p3 400 and p5 600 are in Westlands, p4
        // 500 is in Dagoretti North, and p0 300 is in Mombasa. Only p0, p1 and p2 are apartments.
        BrowseTest.post("p1", 100L, "+254700000001", "2 Bedroom Apartment", "Nairobi", "Westlands", "Older two-bedroom",
                "NumberOfBedrooms", "2");
        BrowseTest.post("p2", 200L, "+254700000001", "3 Bedroom Apartment", "Nairobi", "Westlands", "Three-bedroom",
                "NumberOfBedrooms", "3");
        BrowseTest.post("p0", 300L, "+254700000002", "2 Bedroom Apartment", "Mombasa", "Kisauni", "Newer two-bedroom",
                "NumberOfBedrooms", "2");
        BrowseTest.post("p3", 400L, "+254700000002", "SUV", "Nairobi", "Westlands", "An SUV", "Brand", "Toyota");
        BrowseTest.post("p4", 500L, "+254700000003", "Saloon", "Nairobi", "Dagoretti North", "A saloon", "Brand", "Mazda");
        BrowseTest.post("p5", 600L, "+254700000003", "Office", "Nairobi", "Westlands", "An office", "OfficeSize", "40 square metres");

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before the findViewById below; idle then lets
        // posted work settle.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment()).commitNow();
        TestSupport.idle();
        search = activity.findViewById(android.R.id.content);
    }

    /** Picks the entry with this text, as a tap in the open spinner would. */
    private void pick(int spinnerId, String entry) {
        Spinner spinner = search.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // An entry not in the list leaves the selection as it was without failing, so a typo
            // shows up only in later asserts.
            if (spinner.getItemAtPosition(i).equals(entry)) spinner.setSelection(i);
        }
        TestSupport.idle();
    }

    /** Taps Apply; returns the FilterActivity it started, or null if it started none. */
    private FilterActivity apply() {
        // Each tap's message is its own, not one left from an earlier tap.
        ShadowToast.reset();
        search.findViewById(R.id.filterButton).performClick();
        TestSupport.idle();
        // Reading the next started intent also consumes it, so a later apply never sees an earlier
        // tap's start; null means the fragment stopped before starting anything.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) return null;
        assertEquals(FilterActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the results screen is built here from the same
        // intent to see what it receives.
        FilterActivity results = Robolectric.buildActivity(FilterActivity.class, started).setup().get();
        TestSupport.idle();
        return results;
    }

    private static List<String> titles(FilterActivity results) {
        // Requiring the loading view to be gone ensures the rows are read after the results
        // arrived.
        assertEquals(View.GONE, results.findViewById(R.id.filterLoading).getVisibility());
        return BrowseTest.titles(results.findViewById(R.id.filterRecyclerView));
    }

    @Test
    public void apartmentSearchNeedsABedroomCountAndListsOnlyThatCountNewestFirst() {
        // The first category decides the panel shown at start.
        assertEquals(View.VISIBLE, search.findViewById(R.id.propertyTypeLayout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.propertyLocationLayout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.filterButton).getVisibility());
        pick(R.id.propertyTypeSpinner, "Apartment");
        EditText bedrooms = search.findViewById(R.id.filterBedroomInput);
        assertEquals(View.VISIBLE, search.findViewById(R.id.bedroomNumberLayout).getVisibility());

        // With the bedroom field empty nothing starts and the error lands on the field.
        assertNull(apply());
        assertEquals("Please enter number of bedrooms", bedrooms.getError().toString());

        bedrooms.setText("2");
        FilterActivity results = apply();
        // Bedrooms "2" keeps p0 and p1 and drops p2. p0 (300) comes before p1 (100).
        assertEquals(Arrays.asList("Newer two-bedroom", "Older two-bedroom"), titles(results));
        assertEquals(View.GONE, results.findViewById(R.id.filterEmptyText).getVisibility());
        assertEquals("p0", BrowseTest.tapTopRow(results, results.findViewById(R.id.filterRecyclerView)));
    }

    @Test
    public void vehicleAndOtherTypesListOnlyTheirPostsOrSayNothingMatches() {
        pick(R.id.filterCategorySpinner, "Property type");
        // The type's own placeholder finds no filter to apply.
        assertNull(apply());
        assertEquals("Unable to apply filter", TestSupport.lastToast());

        pick(R.id.propertyTypeSpinner, "Vehicle");
        assertNull(apply());
        assertEquals("Select vehicle type", TestSupport.lastToast());
        pick(R.id.searchVehicleTypeSpinner, "SUV");
        // Only p3 matches SUV; the Saloon p4 is left out.
        assertEquals(Arrays.asList("An SUV"), titles(apply()));

        pick(R.id.propertyTypeSpinner, "Office");
        assertEquals(Arrays.asList("An office"), titles(apply()));

        pick(R.id.propertyTypeSpinner, "Land");
        // No post is Land, so the list is empty and the empty text shows.
        FilterActivity none = apply();
        assertEquals(0, titles(none).size());
        assertEquals(View.VISIBLE, none.findViewById(R.id.filterEmptyText).getVisibility());
    }

    @Test
    public void locationSearchListsOnlyThePickedConstituency() {
        pick(R.id.filterCategorySpinner, "Location");
        assertEquals(View.VISIBLE, search.findViewById(R.id.propertyLocationLayout).getVisibility());
        // No county: the constituency list holds only its placeholder.
        assertNull(apply());
        assertEquals("Unable to apply filter", TestSupport.lastToast());

        pick(R.id.propertyCountySpinner, "Nairobi");
        // The county's list starts at its own placeholder.
        assertNull(apply());
        assertEquals("Unable to apply filter", TestSupport.lastToast());

        pick(R.id.propertyConstituencySpinner, "Westlands");
        FilterActivity results = apply();
        // Westlands gives p5, p3, p2, p1 by 600, 400, 200, 100. p0 (Mombasa) and p4 (Dagoretti
        // North) are excluded.
        assertEquals(Arrays.asList("An office", "An SUV", "Three-bedroom", "Older two-bedroom"), titles(results));
        assertEquals("p5", BrowseTest.tapTopRow(results, results.findViewById(R.id.filterRecyclerView)));
    }
}
