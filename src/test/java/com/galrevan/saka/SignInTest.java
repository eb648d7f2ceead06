/*
 * Checks the launcher and phone sign-in flow. MainActivity stays open signed out and jumps to the
 * feed signed in. VerifyActivity rejects an empty number and passes the full number to
 * OTPActivity. OTPActivity signs in only with the code read back through TestSupport.loggedCode.
 * It then opens profile setup, or the feed once Users/<phone>/Username exists.
 */
package com.galrevan.saka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The full form expected from the local entry "712345678".
     */
    private static final String PHONE = "+254712345678";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void launcherShowsWelcomeSignedOutAndFeedSignedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.phoneSignInButton).performClick();
        FeedTest.opened(VerifyActivity.class);
        main.findViewById(R.id.browseButton).performClick();
        FeedTest.opened(FeedActivity.class);
        // Signed out, each button opens its screen while the launcher stays open.
        assertFalse(main.isFinishing());

        TestSupport.signIn(PHONE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedTest.opened(FeedActivity.class);
        // Signed in, the launcher goes straight to the feed and finishes itself.
        assertTrue(main.isFinishing());
    }

    /** Opens OTPActivity as VerifyActivity does and lets the code be "sent". */
    private static OTPActivity openOtp(Intent fromVerify) {
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, fromVerify).setup().get();
        TestSupport.idle();
        return otp;
    }

    private static void typeCode(OTPActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.otpInput)).setText(code);
        otp.findViewById(R.id.otpVerifyButton).performClick();
        TestSupport.idle();
    }

    @Test
    public void phoneSignInChecksNumberAndCodeThenOpensProfileSetupOrFeed() {
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        EditText number = verify.findViewById(R.id.verifyphoneNumberInput);
        verify.findViewById(R.id.verifyButton).performClick();
        assertNotNull(number.getError());
        // Nine digits without the leading zero; the passed extra must come back as PHONE.
        number.setText("712345678");
        verify.findViewById(R.id.verifyButton).performClick();
        Intent toOtp = FeedTest.opened(OTPActivity.class);
        assertEquals(PHONE, toOtp.getStringExtra("phonenumber"));

        OTPActivity otp = openOtp(toOtp);
        assertTrue(((TextView) otp.findViewById(R.id.otpSentTo)).getText().toString().contains(PHONE));
        typeCode(otp, "");
        assertNotNull(((EditText) otp.findViewById(R.id.otpInput)).getError());
        // Five digits never match the six-digit code.
        typeCode(otp, "12345");
        assertEquals("The verification code is wrong.", TestSupport.lastToast());
        // A wrong code neither signs in nor starts another screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(otp).getNextStartedActivity());

        // Right code, new user: profile setup next.
        typeCode(otp, TestSupport.loggedCode(PHONE));
        assertEquals(PHONE, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        FeedTest.opened(EditProfileActivity.class);

        // Right code, user with a username: the feed, with the sign-in screens cleared.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().child("Users").child(PHONE).child("Username").setValue("Amina");
        // Reopening from the same intent asks for a fresh code; loggedCode keeps the last matching
        // log line, so it returns that newer code.
        otp = openOtp(toOtp);
        typeCode(otp, TestSupport.loggedCode(PHONE));
        Intent feed = FeedTest.opened(FeedActivity.class);
        // The flags must be exactly these two, so the sign-in screens leave the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, feed.getFlags());
    }
}
