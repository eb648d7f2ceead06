/*
 * Checks that the post detail screen, given a record key in its Intent, shows that record's
 * fields, a details block, its cover and extra photos, and that its call button starts a dial
 * Intent for the record's contact. Two records are stored first, so the key rather than the order
 * of records decides what is shown. Photo URLs are added to the chosen record before the activity
 * starts, and the test waits for the images to fill in before tapping call.
 */
package com.galrevan.saka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClickPostTest {

    @Before
    public void setUp() {
        // Runs before each test, so whatever TestSupport.reset clears cannot carry over from an
        // earlier test.
        TestSupport.reset();
    }

    /**
     * The cast fails if the id is not a TextView, so each id asserted below is also checked to be
     * one.
     */
    private static String text(ClickPost activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordWithItsPhotosAndDialsTheContact() {
        // A second, older record, so a screen that ignored the postKey extra would show the wrong
        // title, contact or county.
        BrowseTest.post("older-post", 100L, "+254733333333", "Office", "Nairobi", "Westlands", "Another post");
        // The details are given as Condition, Mileage, Brand, Model, Year, EngineSize,
        // Transmission, but the details view lists Brand as Make and in another order, so its
        // assertion checks the view's own order and labels.
        BrowseTest.post("vehicle-post", 200L, "+254744444444", "SUV", "Mombasa", "Kisauni", "Clean SUV",
                "Condition", "Used", "Mileage", "42000", "Brand", "Toyota", "Model", "Prado", "Year", "2015",
                "EngineSize", "2800", "Transmission", "Automatic");
        // The photos steps add each extra photo's URL as it finishes uploading.
        Map<String, Object> photos = new HashMap<>();
        photos.put("ImageURL0", TestSupport.picture("first", 8, 8).toString());
        photos.put("ImageURL1", TestSupport.picture("second", 8, 8).toString());
        // updateChildren merges the two keys into the existing record instead of replacing it, so
        // the fields written above stay.
        FirebaseDatabase.getInstance().getReference().child("Posts").child("vehicle-post").child("AdditionalPhotosURL").updateChildren(photos);

        Intent intent = new Intent().putExtra("postKey", "vehicle-post");
        final ClickPost activity = Robolectric.buildActivity(ClickPost.class, intent).setup().get();
        // Lets the database reads started during setup deliver before the text views are checked.
        TestSupport.idle();

        assertEquals("Clean SUV", text(activity, R.id.clickPostTitle));
        assertEquals("KES 1000", text(activity, R.id.clickPostPrice));
        assertEquals("Rent", text(activity, R.id.clickPostPurpose));
        assertEquals("SUV", text(activity, R.id.clickPostType));
        assertEquals("Available", text(activity, R.id.clickPostStatus));
        assertEquals("Per month", text(activity, R.id.clickPostDuration));
        assertEquals("About Clean SUV", text(activity, R.id.clickPostDescription));
        assertEquals("Parking\nWater", text(activity, R.id.clickPostAmenities));
        assertEquals("Some ward", text(activity, R.id.clickPostWard));
        assertEquals("Kisauni", text(activity, R.id.clickPostConstituency));
        assertEquals("Mombasa", text(activity, R.id.clickPostCounty));
        assertEquals("+254744444444", text(activity, R.id.clickPostContact));
        // Only the keys this record holds, in the fixed order.
        assertEquals("Make: Toyota\nModel: Prado\nYear: 2015\nMileage: 42000\nEngine size: 2800\n"
                + "Transmission: Automatic\nCondition: Used", text(activity, R.id.clickPostDetails));

        final ImageView cover = activity.findViewById(R.id.clickPostCoverImage);
        final LinearLayout photoRow = activity.findViewById(R.id.clickPostPhotos);
        assertEquals(2, photoRow.getChildCount());
        // The child count is right at once, but the drawables may only appear after more work
        // runs, so this idles until the cover and both row images hold one.
        TestSupport.idleUntil(() -> cover.getDrawable() != null
                && ((ImageView) photoRow.getChildAt(0)).getDrawable() != null
                && ((ImageView) photoRow.getChildAt(1)).getDrawable() != null);

        activity.findViewById(R.id.clickPostCallButton).performClick();
        // Pops the intent the call button started; ACTION_DIAL opens the dialer with the number
        // rather than placing a call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+254744444444", dial.getData().toString());
    }
}
