/*
 * Hosts the general post flow. An ApartmentTypeFragment goes into postFragmentContainer only on a
 * fresh start; later steps such as MapFragment replace fragments within that same container.
 */
package com.galrevan.saka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NewPostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.postFragmentContainer, new ApartmentTypeFragment())
                    .commit();
        }
    }
}
