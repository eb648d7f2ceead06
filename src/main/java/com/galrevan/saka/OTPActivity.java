package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.TimeUnit;

/**
 * Sends a code by SMS to the number from VerifyActivity and signs in with the code the user types.
 * A user who already has a username goes to FeedActivity, a new one to EditProfileActivity.
 */
public class OTPActivity extends AppCompatActivity {

    TextView otpSentTo;
    EditText otpInput;
    Button otpVerifyButton;
    String phoneNumber;
    /**
     * Set by onCodeSent. The credential pairs it with the typed code.
     */
    String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        otpSentTo = findViewById(R.id.otpSentTo);
        otpInput = findViewById(R.id.otpInput);
        otpVerifyButton = findViewById(R.id.otpVerifyButton);

        // VerifyActivity passes the full number with "+" and the country code.
        phoneNumber = getIntent().getStringExtra("phonenumber");
        otpSentTo.setText("A code was sent to " + phoneNumber);
        sendVerificationCode(phoneNumber);

        otpVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = otpInput.getText().toString().trim();
                if (code.isEmpty()) {
                    otpInput.setError("Enter the code");
                    otpInput.requestFocus();
                    return;
                }
                signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code));
            }
        });
    }

    private void sendVerificationCode(String number) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 60, TimeUnit.SECONDS, this, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                // The code was read without the user typing it, so sign in with it at once.
                signInWithCredential(credential);
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Toast.makeText(OTPActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCodeSent(@NonNull String id, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                verificationId = id;
            }
        });
    }

    private void signInWithCredential(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    openNextScreen();
                } else {
                    // A wrong code leaves the user here to try again.
                    Toast.makeText(OTPActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The user record is keyed by phone number, as in ProfileFragment. A stored "Username" means
     * the profile was set up on an earlier sign-in.
     */
    private void openNextScreen() {
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber);
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("Username").exists()) {
                    Intent intent = new Intent(OTPActivity.this, FeedActivity.class);
                    // Clears the sign-in screens so Back cannot return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(OTPActivity.this, EditProfileActivity.class));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(OTPActivity.this, "Failed: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
