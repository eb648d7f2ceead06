package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

/**
 * Sets the signed-in user's username, then moves on to SetProfilePictureActivity. Opened for new
 * users after sign-in and from the profile menu's "Edit profile".
 */
public class EditProfileActivity extends AppCompatActivity {

    EditText usernameInput;
    Button saveUsernameButton;
    DatabaseReference userRef;
    /**
     * Evaluated at construction, so this screen needs a signed-in user.
     */
    String phoneNumber = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getPhoneNumber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        usernameInput = findViewById(R.id.usernameInput);
        saveUsernameButton = findViewById(R.id.saveUsernameButton);

        // Same Users/<phone> record that ProfileFragment reads the name from.
        userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber);
        // Fills the field with the current name, if there is one, so it can be edited.
        userRef.child("Username").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    usernameInput.setText(dataSnapshot.getValue(String.class));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(EditProfileActivity.this, "Failed: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        saveUsernameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameInput.getText().toString().trim();
                if (username.isEmpty()) {
                    usernameInput.setError("Please enter a username");
                    usernameInput.requestFocus();
                    return;
                }
                userRef.child("Username").setValue(username);
                // The picture step ends in FeedActivity, whether a picture is added or skipped.
                startActivity(new Intent(EditProfileActivity.this, SetProfilePictureActivity.class));
            }
        });
    }
}
