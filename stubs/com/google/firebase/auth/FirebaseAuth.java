// Stand-in for Firebase Authentication (phone sign-in only): the signed-in user is process-wide.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private static FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Null when signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Signs in, on the main thread, only with the code last sent for the credential's verification id. */
    public Task<AuthResult> signInWithCredential(final PhoneAuthCredential credential) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] sent = PhoneAuthProvider.sent.get(credential.verificationId);
                if (sent == null || !sent[1].equals(credential.smsCode)) {
                    source.setException(new FirebaseException("The verification code is wrong."));
                } else {
                    currentUser = new FirebaseUser(sent[0]);
                    source.setResult(new AuthResult(currentUser));
                }
            }
        });
        return source.getTask();
    }
}
