package com.galrevan.saka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Walking a posting flow as a person would (typing, tapping, choosing spinner entries by their
 * text, ticking features, placing the map marker, adding photos and posting), and reading back
 * what the post wrote. Shared by the posting-flow tests.
 */
final class FlowWalk {

    private FlowWalk() {
    }

    /** Types into text fields, given as id, text, id, text... */
    static void type(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Taps views (buttons, radio buttons, check boxes) in turn, letting each tap's work run. */
    static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            TestSupport.idle();
        }
    }

    /** The error a text field shows, null if none. */
    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Selects the spinner entry with this text; fails if the spinner has none. */
    static void choose(Activity activity, int spinnerId, String label) {
        Spinner spinner = activity.findViewById(spinnerId);
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(String.valueOf(adapter.getItem(i)))) {
                spinner.setSelection(i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** The description step (house_description_fragment): types the text and taps Next. */
    static void describe(Activity activity, String text) {
        describe(activity, R.id.houseDescriptionInput, R.id.houseDescriptionNextButton, text);
    }

    /** A description step with its own ids: types the text and taps Next. */
    static void describe(Activity activity, int inputId, int nextId, String text) {
        type(activity, inputId, text);
        click(activity, nextId);
    }

    /** The feature checklist (feature_step_fragment): ticks these labels, in order, and taps Next. */
    static void tickFeatures(Activity activity, String... labels) {
        tickFeatures(activity, R.id.featureNextButton, labels);
    }

    /** A features step: ticks the check boxes with these labels, in order, and taps this Next. */
    static void tickFeatures(Activity activity, int nextId, String... labels) {
        for (String label : labels) {
            assertTrue("no feature " + label, tick(activity.findViewById(android.R.id.content), label));
        }
        click(activity, nextId);
    }

    /** Ticks the first check box below this group with this label; false if there is none. */
    static boolean tick(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox && label.equals(((CheckBox) child).getText().toString())) {
                child.performClick();
                return true;
            }
            if (child instanceof ViewGroup && tick((ViewGroup) child, label)) {
                return true;
            }
        }
        return false;
    }

    /** The location step (location_fragment): county, then constituency, then ward, and Next. */
    static void fillLocation(Activity activity, String county, String constituency, String ward) {
        fillLocation(activity, R.id.countySpinner, R.id.constituencySpinner, R.id.wardInput, R.id.locationNextButton,
                county, constituency, ward);
    }

    /** A location step with its own ids: county, then constituency, then ward, and Next. */
    static void fillLocation(Activity activity, int countyId, int constituencyId, int wardId, int nextId,
                             String county, String constituency, String ward) {
        choose(activity, countyId, county);
        choose(activity, constituencyId, constituency);
        type(activity, wardId, ward);
        click(activity, nextId);
    }

    /**
     * Grants the location permissions and gives the device a last known GPS fix, so the map step
     * that opens later places its marker there. Call it before the map step opens.
     */
    static void deviceAt(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Long-presses the map shown by the current step (the stand-in places the marker at the camera's
     * target) and taps Save location.
     */
    static void placeMarker(FragmentActivity activity) {
        for (Fragment step : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : step.getChildFragmentManager().getFragments()) {
                if (child instanceof SupportMapFragment) {
                    child.requireView().performLongClick();
                    TestSupport.idle();
                    click(activity, R.id.saveLocation);
                    return;
                }
            }
        }
        throw new AssertionError("no map shown");
    }

    /** The photos step: adds a cover and two more photos through the chooser, then posts. */
    static void addPhotosAndPost(final Activity activity, int addCoverId, int addPhotosId, int postId) {
        addPhotos(activity, addCoverId, addPhotosId);
        post(activity, postId);
    }

    /** Allows reading pictures, and adds a cover and two more photos ("two" last) through the chooser. */
    static void addPhotos(Activity activity, int addCoverId, int addPhotosId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, addCoverId);
        TestSupport.choosePictures(activity, TestSupport.picture("cover", 64, 48));
        click(activity, addPhotosId);
        TestSupport.choosePictures(activity, TestSupport.picture("one", 40, 30), TestSupport.picture("two", 30, 40));
    }

    /** Taps Post and Yes; returns the posting dialog, whose showing means the post began. */
    static AlertDialog tapPost(Activity activity, int postId) {
        click(activity, postId);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Taps Post and Yes, waits until FeedActivity is started, and checks the toast said so, and
     * that the post, when first seen in Posts, already held both photos.
     */
    static void post(final Activity activity, int postId) {
        final Map<?, ?>[] firstSeen = new Map<?, ?>[1];
        ValueEventListener watcher = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (firstSeen[0] == null && snapshot.getValue() != null) {
                    firstSeen[0] = (Map<?, ?>) ((Map<?, ?>) snapshot.getValue()).values().iterator().next();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        DatabaseReference posts = FirebaseDatabase.getInstance().getReference().child("Posts");
        posts.addValueEventListener(watcher);
        tapPost(activity, postId);
        final boolean[] started = new boolean[1];
        TestSupport.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Once seen it stays seen: looking consumes the started intents.
                started[0] = started[0] || startedFeed(activity);
                return started[0];
            }
        });
        assertEquals("Post has been saved", TestSupport.lastToast());
        TestSupport.idle();
        posts.removeEventListener(watcher);
        assertEquals(2, ((Map<?, ?>) firstSeen[0].get("AdditionalPhotosURL")).size());
    }

    /**
     * Opens a photos step straight in its flow's activity, with the keys that its post reads from
     * the steps before it.
     */
    static void openPhotosStep(FragmentActivity activity, int containerId, Fragment step) {
        Bundle keys = new Bundle();
        keys.putString("apartmentType", "Bedsitter");
        keys.putString("apartmentPurpose", "Rent");
        keys.putString("bathroom", "Shared");
        keys.putString("propertyPurpose", "Rent");
        keys.putStringArrayList("features", new ArrayList<>(Collections.singletonList("Parking")));
        step.setArguments(keys);
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, step).commitNow();
    }

    /**
     * A photos step whose cover upload fails, then an extra photo's upload, then whose last photo
     * can no longer be read: each try ends with one message, the dialog gone and nothing saved. The
     * try after that posts. An upload fails where a folder stands in its file's place.
     */
    static void failThreeTimesThenPost(FragmentActivity activity, String postID, int addCoverId, int addPhotosId, int postId) {
        addPhotos(activity, addCoverId, addPhotosId);
        File cover = TestSupport.stored("Post images/" + postID + "/postCoverImage");
        File photo = TestSupport.stored("Post images/" + postID + "/postImage1");
        File two = new File(TestSupport.picture("two", 30, 40).getPath());

        assertTrue(cover.mkdirs());
        failedTry(activity, postId, "Unable to save post");
        assertTrue(cover.delete() && photo.mkdirs());
        failedTry(activity, postId, "Unable to save post");
        assertTrue(photo.delete() && two.delete());
        failedTry(activity, postId, "Unable to read a photo");

        TestSupport.picture("two", 30, 40);
        post(activity, postId);
    }

    private static void failedTry(Activity activity, int postId, String message) {
        int toasts = ShadowToast.shownToastCount();
        AlertDialog posting = tapPost(activity, postId);
        TestSupport.idle();
        assertFalse(posting.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(message, TestSupport.lastToast());
        assertNull(read("Posts"));
    }

    /** Whether FeedActivity is among the activities started since the last look (this consumes them). */
    static boolean startedFeed(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(FeedActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The value at a database path, read as the app reads it (a Map for a record, null if none). */
    @SuppressWarnings("unchecked")
    static <T> T read(String path) {
        final Object[] value = new Object[1];
        final boolean[] done = new boolean[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw error.toException();
            }
        });
        TestSupport.idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return done[0];
            }
        });
        return (T) value[0];
    }

    /**
     * The one post written: checks that Posts/<id> and Users/<phone>/MyPosts/<id> hold the same
     * record (Timestamps aside) with its id and contact, that the cover and the two photos are in
     * storage, and that CoverImageURL is the cover's download URL. Returns the record without its
     * Timestamp.
     */
    static Map<String, Object> posted(String phone) {
        Map<String, Object> posts = read("Posts");
        assertNotNull("no post written", posts);
        assertEquals(1, posts.size());
        String id = posts.keySet().iterator().next();
        @SuppressWarnings("unchecked")
        Map<String, Object> post = (Map<String, Object>) posts.get(id);
        Map<String, Object> mine = read("Users/" + phone + "/MyPosts/" + id);
        assertNotNull("no user copy", mine);
        assertNotNull(post.remove("Timestamp"));
        assertNotNull(mine.remove("Timestamp"));
        assertEquals(post, mine);
        assertFields(post, "PostID", id, "Contact", phone, "Status", "Available");

        File folder = TestSupport.stored("Post images/" + id);
        File cover = new File(folder, "postCoverImage");
        assertTrue(cover.isFile());
        assertTrue(new File(folder, "postImage0").isFile());
        assertTrue(new File(folder, "postImage1").isFile());
        assertEquals(Uri.fromFile(cover).toString(), post.get("CoverImageURL"));
        assertEquals(2, ((Map<?, ?>) post.get("AdditionalPhotosURL")).size());
        return post;
    }

    /** Checks key/value pairs of a record: each value is that string, or a list that reads so ("{0=a, 1=b}"). */
    static void assertFields(Map<String, Object> record, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = record.get(keysAndValues[i]);
            assertEquals(keysAndValues[i], keysAndValues[i + 1], value instanceof Map ? value.toString() : value);
        }
    }
}
