/*
 * Tests the feed's bottom tabs and its Add grid. Tapping a tab swaps the fragment in
 * feedFragmentContainer, which tab returns once idling has let the swap commit. rowTexts reads
 * each row's second child as its title, clickRow taps a row by that title, and opened pops the
 * next started Intent and checks its class. The Add grid starts a posting flow only when a user is
 * signed in; otherwise it shows a toast.
 */
package com.galrevan.saka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void setUp() {
        // Starts each test from what TestSupport.reset leaves, including being signed out for the
        // first half of the Add test.
        TestSupport.reset();
    }

    /** Taps a tab of the feed; returns the fragment its container then shows. */
    static Fragment tab(FeedActivity feed, int tabId) {
        feed.findViewById(tabId).performClick();
        // Without idling, the fragment manager could still report the previous tab's fragment.
        TestSupport.idle();
        return feed.getSupportFragmentManager().findFragmentById(R.id.feedFragmentContainer);
    }

    /** The titles of a list's rows (icon first, title second in each row layout), in order. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // getChildCount counts only the rows laid out in the RecyclerView, so a row scrolled out
        // of view is not listed or clickable here.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return titles;
    }

    static void clickRow(RecyclerView list, String title) {
        // On failure the message lists the titles that were visible.
        assertTrue(title + " in " + rowTexts(list), rowTexts(list).contains(title));
        // The index from rowTexts matches the child index because both walk the children in the
        // same order.
        list.getChildAt(rowTexts(list).indexOf(title)).performClick();
        TestSupport.idle();
    }

    /** Asserts that the next started activity is the expected one and returns its Intent. */
    static Intent opened(Class<? extends Activity> expected) {
        // Reading the next started Intent consumes it, so each call sees the one after the last.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        // Compares class names because the Intent holds only a ComponentName.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tabsShowTheirFragmentsStartingWithHome() {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        TestSupport.idle();
        assertTrue(feed.getSupportFragmentManager().findFragmentById(R.id.feedFragmentContainer) instanceof HomeFragment);
        assertTrue(tab(feed, R.id.navSearch) instanceof SearchFragment);
        assertTrue(tab(feed, R.id.navAdd) instanceof AddFragment);
        assertTrue(tab(feed, R.id.navProfile) instanceof ProfileFragment);
        // Returning to Home checks that a tab already left can be shown again.
        assertTrue(tab(feed, R.id.navHome) instanceof HomeFragment);
    }

    @Test
    public void addTabOpensEachPostingFlowOnlyWhenSignedIn() {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView grid = tab(feed, R.id.navAdd).requireView().findViewById(R.id.addRecycler);
        clickRow(grid, "Apartment");
        assertEquals("No user currently signed in", TestSupport.lastToast());
        // Signed out, the row only shows a toast and starts nothing.
        assertNull(shadowOf(feed).getNextStartedActivity());

        TestSupport.signIn("+254700000006");
        // A new FeedActivity is built after signing in, so the grid is made with the user already
        // signed in.
        feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        grid = tab(feed, R.id.navAdd).requireView().findViewById(R.id.addRecycler);
        String[] titles = {"Apartment", "House", "Holiday rental", "Land", "Office", "Shop", "Vehicle", "Warehouse"};
        // Parallel to titles: index 2, "Holiday rental", must open NewHouseRentalPost, and so on;
        // asSubclass fails if a listed class is not an Activity.
        Class<?>[] flows = {NewPostActivity.class, NewHousePostActivity.class, NewHouseRentalPost.class,
                NewLandPostActivity.class, NewOfficePost.class, NewShopPost.class, NewVehiclePost.class, NewWarehousePost.class};
        for (int i = 0; i < titles.length; i++) {
            clickRow(grid, titles[i]);
            // opened consumes each Intent, so the next row's check is not confused by the previous
            // one.
            opened(flows[i].asSubclass(Activity.class));
        }
    }
}
