/*
 * Hosts the house rental post flow. It shows its layout and adds a HouseRentalDetailsFragment only
 * when savedInstanceState is null, so recreation keeps the restored fragment instead.
 */
package com.galrevan.saka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewHouseRentalPost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_rental_post);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.houseRentalFragmentContainer, new HouseRentalDetailsFragment())
                    .commit();
        }
    }
}
