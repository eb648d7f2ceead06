/*
 * Hosts the land post flow. It shows activity_new_land_post and adds a LandDetailsFragment only on
 * a fresh start, since after recreation the fragment manager restores the existing one.
 */
package com.galrevan.saka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewLandPostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_land_post);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.landFragmentContainer, new LandDetailsFragment())
                    .commit();
        }
    }
}
