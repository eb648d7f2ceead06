/*
 * Tests the profile area: editing the username, setting a profile picture through crop and upload,
 * and the profile menu signed out and signed in. stored() reads a value back from Users/PHONE in
 * the database, and profileTab() opens a new feed on its Profile tab, idling until the tab's work
 * has run. Other screens are checked through FeedTest.opened, which gives back the started intent;
 * a test builds the next activity from that intent by hand when it needs it.
 */
package com.galrevan.saka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

import de.hdodenhof.circleimageview.CircleImageView;

// A phone-sized screen, tall enough for all five menu rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ProfileTest {

    /**
     * Both the signed-in user's number and the key under Users where stored() reads and writes.
     */
    private static final String PHONE = "+254711111111";

    @Before
    public void setUp() {
        // Tests sign in for themselves, because the menu test has to begin signed out.
        TestSupport.reset();
    }

    /** The value stored under Users/<PHONE>/key, read through the database API. */
    private static Object stored(String key) {
        // A one-element array lets the anonymous listener hand its result back, since a local
        // variable it captures must stay effectively final.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("Users").child(PHONE).child(key)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        // Idling delivers the single-value callback before the read; if the callback is cancelled
        // or no value exists, null is returned.
        TestSupport.idle();
        return value[0];
    }

    /** A fresh feed on its Profile tab. */
    private static ProfileFragment profileTab() {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        ProfileFragment profile = (ProfileFragment) FeedTest.tab(feed, R.id.navProfile);
        // Idling lets the tab finish loading its data before callers inspect its views.
        TestSupport.idle();
        return profile;
    }

    private static RecyclerView menu(ProfileFragment profile) {
        return profile.requireView().findViewById(R.id.profileRecycler);
    }

    @Test
    public void editedUsernameIsStoredAndShownOnProfile() {
        TestSupport.signIn(PHONE);
        // The old name is written before the edit screen is built, and idling after setup lets the
        // screen load it into the input.
        FirebaseDatabase.getInstance().getReference().child("Users").child(PHONE).child("Username").setValue("Old name");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TestSupport.idle();
        EditText name = edit.findViewById(R.id.usernameInput);
        assertEquals("Old name", name.getText().toString());

        // An empty name is refused with a field error, and the stored value stays "Old name".
        name.setText("");
        edit.findViewById(R.id.saveUsernameButton).performClick();
        assertEquals("Please enter a username", name.getError().toString());
        assertEquals("Old name", stored("Username"));

        name.setText("Amina");
        edit.findViewById(R.id.saveUsernameButton).performClick();
        // A successful save moves on to the profile picture screen and writes the new name, which
        // the profile tab then shows.
        FeedTest.opened(SetProfilePictureActivity.class);
        assertEquals("Amina", stored("Username"));
        assertEquals("Amina", ((TextView) profileTab().requireView().findViewById(R.id.nameDisplay)).getText().toString());
    }

    // NATIVE graphics: the picture screen decodes the cropped picture (ImageView.setImageURI).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePictureIsCroppedUploadedAndShownOrSkipped() {
        TestSupport.signIn(PHONE);
        SetProfilePictureActivity set = Robolectric.buildActivity(SetProfilePictureActivity.class).setup().get();
        // Tapping upload before any picture is picked only shows a hint toast.
        set.findViewById(R.id.addProfilePicture).performClick();
        assertEquals("Tap on profile icon to select an image", TestSupport.lastToast());
        set.findViewById(R.id.skipProfilePicture).performClick();
        FeedTest.opened(FeedActivity.class);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        set.findViewById(R.id.newProfilePicture).performClick();
        // A 300 by 200 picture is chosen, and the crop request the screen then starts is captured
        // from its started activities.
        TestSupport.choosePictures(set, TestSupport.picture("wide", 300, 200));
        Intent crop = shadowOf(set).getNextStartedActivityForResult().intent;
        // Robolectric does not run started activities, so the cropper is built from the captured
        // intent and its result is handed back by hand.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(set).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // A failed upload (a folder stands in the file's place) ends with a message, the dialog gone.
        File stored = TestSupport.stored("Users/" + PHONE + "/Profile picture");
        // Deleting the file and making a folder at the same path makes the upload fail.
        stored.delete();
        assertTrue(stored.mkdirs());
        set.findViewById(R.id.addProfilePicture).performClick();
        // The progress dialog is captured before idling, so it can be checked as closed once the
        // failure has been handled.
        AlertDialog uploading = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.idle();
        assertFalse(uploading.isShowing());
        assertEquals("Unable to upload profile picture", TestSupport.lastToast());
        // A failed upload leaves no ProfileImage URL stored.
        assertNull(stored("ProfileImage URL"));
        // The folder is removed so that the retry below can write the file.
        assertTrue(stored.delete());

        set.findViewById(R.id.addProfilePicture).performClick();
        // Polls until the URL appears, because the upload and the database write finish
        // asynchronously.
        TestSupport.idleUntil(() -> stored("ProfileImage URL") != null);
        assertEquals("Profile picture has been uploaded", TestSupport.lastToast());

        // The profile shows the uploaded square (200 x 200), not the 96 x 96 placeholder.
        CircleImageView picture = profileTab().requireView().findViewById(R.id.profilePic);
        // Waits until the image view holds a bitmap 200 wide, the shorter side of the 300 by 200
        // picture, and then checks that the height matches.
        TestSupport.idleUntil(() -> {
            Drawable d = picture.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 200;
        });
        assertEquals(200, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void profileMenuFollowsSignInState() {
        RecyclerView menu = menu(profileTab());
        // Signed out, the menu has only three rows, and Sign in replaces the account rows.
        assertEquals(Arrays.asList("About", "Rate app", "Sign in"), FeedTest.rowTexts(menu));
        FeedTest.clickRow(menu, "Rate app");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate app opens the store listing keyed by the app's package name.
        assertEquals("market://details?id=com.galrevan.saka", store.getDataString());
        FeedTest.clickRow(menu, "Sign in");
        // Sign in and Sign out both open the main screen as a new task with the old one cleared,
        // so back does not return to the profile.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, FeedTest.opened(MainActivity.class).getFlags());

        TestSupport.signIn(PHONE);
        // The tab is rebuilt after signing in, because the menu rows follow the sign-in state at
        // the time the tab is created.
        menu = menu(profileTab());
        assertEquals(Arrays.asList("Edit profile", "My ads", "About", "Rate app", "Sign out"), FeedTest.rowTexts(menu));
        FeedTest.clickRow(menu, "Edit profile");
        FeedTest.opened(EditProfileActivity.class);
        FeedTest.clickRow(menu, "Sign out");
        // Signing out clears the current user before the main screen is opened.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, FeedTest.opened(MainActivity.class).getFlags());
    }

    @Test
    public void aboutShowsVersionAndOpensTermsAndPrivacyPolicy() {
        FeedTest.clickRow(menu(profileTab()), "About");
        // The About screen is built from the intent that the menu row started, as with the
        // cropper.
        About about = Robolectric.buildActivity(About.class, FeedTest.opened(About.class)).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.versionText)).getText().toString().contains("1.0.4"));
        about.findViewById(R.id.termsButton).performClick();
        FeedTest.opened(Terms.class);
        about.findViewById(R.id.privacyPolicyButton).performClick();
        FeedTest.opened(PrivacyPolicy.class);
    }
}
