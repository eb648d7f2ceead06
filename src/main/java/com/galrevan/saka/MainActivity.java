package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * The launcher. A signed-in user goes straight to FeedActivity; anyone else sees a welcome with a
 * choice between phone sign-in and browsing without an account.
 */
public class MainActivity extends AppCompatActivity {

    Button phoneSignInButton;
    TextView browseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sign-in state is kept by FirebaseAuth, so a returning user skips the welcome.
        // finish() keeps this screen out of the back stack.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startActivity(new Intent(MainActivity.this, FeedActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        phoneSignInButton = findViewById(R.id.phoneSignInButton);
        browseButton = findViewById(R.id.browseButton);

        phoneSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, VerifyActivity.class));
            }
        });

        // Browsing needs no account. The Profile tab then offers "Sign in", which comes back here.
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FeedActivity.class));
            }
        });
    }
}
