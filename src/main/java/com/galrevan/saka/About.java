/*
 * Inflates the about layout, binds its three views by id, writes the version line, and wires each
 * button to start its own activity. All of it runs once in onCreate, and the views can only be
 * found after the layout is set.
 */
package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's version and opens the terms of use and the privacy policy.
 */
public class About extends AppCompatActivity {

    TextView versionText;
    Button termsButton, privacyPolicyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the findViewById calls below, since they search the layout set
        // here.
        setContentView(R.layout.activity_about);

        versionText = findViewById(R.id.versionText);
        termsButton = findViewById(R.id.termsButton);
        privacyPolicyButton = findViewById(R.id.privacyPolicyButton);

        // VERSION_NAME matches the manifest's android:versionName.
        versionText.setText("Version " + BuildConfig.VERSION_NAME);

        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // About.this names the activity as the Context, because inside the anonymous
                // listener this is the listener.
                startActivity(new Intent(About.this, Terms.class));
            }
        });

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(About.this, PrivacyPolicy.class));
            }
        });
    }
}
