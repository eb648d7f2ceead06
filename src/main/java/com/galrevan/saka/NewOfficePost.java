/*
 * Hosts the office post flow. It inflates its layout and places an OfficeDetailsFragment in
 * officeFragmentContainer only when there is no saved state, avoiding a duplicate after
 * recreation.
 */
package com.galrevan.saka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewOfficePost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_office_post);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.officeFragmentContainer, new OfficeDetailsFragment())
                    .commit();
        }
    }
}
