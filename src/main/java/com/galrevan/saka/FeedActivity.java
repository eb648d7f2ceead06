package com.galrevan.saka;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen: a bottom navigation whose four tabs (Home, Search, Add, Profile) each show their
 * fragment in one container.
 */
public class FeedActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment selectedFragment;
                switch (item.getItemId()) {
                    case R.id.navSearch:
                        selectedFragment = new SearchFragment();
                        break;
                    case R.id.navAdd:
                        selectedFragment = new AddFragment();
                        break;
                    case R.id.navProfile:
                        selectedFragment = new ProfileFragment();
                        break;
                    default:
                        selectedFragment = new HomeFragment();
                        break;
                }
                // A new fragment each time, so the Profile tab reads the sign-in state afresh.
                getSupportFragmentManager().beginTransaction().replace(R.id.feedFragmentContainer, selectedFragment).commit();
                // True marks the tapped tab as selected.
                return true;
            }
        });

        // Home is the first tab and the one selected at start. After a configuration change the
        // fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.feedFragmentContainer, new HomeFragment()).commit();
        }
    }
}
