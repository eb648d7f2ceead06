/*
 * Hosts the house post flow. It shows activity_new_house_post and places a HouseDetailsFragment in
 * its container only on a fresh start, leaving restored fragments alone after recreation.
 */
package com.galrevan.saka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewHousePostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_post);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.houseFragmentContainer, new HouseDetailsFragment())
                    .commit();
        }
    }
}
