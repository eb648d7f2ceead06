/*
 * Opens Terms and PrivacyPolicy and checks each shows its expected words. textOf finds the text
 * view by searching the window for views whose text contains "app".
 */
package com.galrevan.saka;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    private static String textOf(Activity activity) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, "app", View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match; if no view holds "app" this throws instead of returning empty
        // text.
        return ((TextView) views.get(0)).getText().toString();
    }

    @Test
    public void termsAndPrivacyPolicyShowTheirText() {
        String terms = textOf(Robolectric.buildActivity(Terms.class).setup().get());
        String privacy = textOf(Robolectric.buildActivity(PrivacyPolicy.class).setup().get());
        assertTrue(terms, terms.contains("ads"));
        assertTrue(privacy, privacy.contains("phone number"));
    }
}
