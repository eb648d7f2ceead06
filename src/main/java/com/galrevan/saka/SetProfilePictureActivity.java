/*
 * Lets a user pick an image, crop it to a square, upload it to Firebase Storage and store its
 * download URL in the user's database record, or skip this step. A successful upload or a skip
 * ends by opening FeedActivity as a fresh task. Tapping the picture goes through a
 * storage-permission check to a content picker, and the picker's result starts the cropper. The
 * cropper's result sets resultUri and previews it, and the add button uploads only once resultUri
 * is set. PICK_PROFILE_PICTURE_CODE serves as the request code for both the permission request and
 * the picker.
 */
package com.galrevan.saka;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

public class SetProfilePictureActivity extends AppCompatActivity {

    CircleImageView profPic;
    Button addProfPic;
    TextView skipProfPic;
    StorageReference storageReference;
    /**
     * Set only after a successful crop and null until then; addProfilePicture treats null as no
     * image chosen.
     */
    Uri resultUri;
    String profileImageURL;
    /**
     * Read when the activity object is constructed, so the activity expects a signed-in user with
     * a phone number. The value keys both the storage path and the database record.
     */
    String phoneNumber = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
    private static final int PICK_PROFILE_PICTURE_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_profile_picture);

        profPic = findViewById(R.id.newProfilePicture);
        addProfPic = findViewById(R.id.addProfilePicture);
        skipProfPic = findViewById(R.id.skipProfilePicture);
        storageReference = FirebaseStorage.getInstance().getReference();

        profPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Below Android 6.0, permissions are granted at install time and cannot be
                    // requested at runtime, so the picker is opened directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_PROFILE_PICTURE_CODE);
                    }
                    else {
                        pickProfilePicture();
                    }
                }
                else {
                    pickProfilePicture();
                }
            }
        });

        addProfPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProfilePicture();
            }
        });

        skipProfPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK removes this activity and any earlier screens from the
                // back stack.
                Intent intent = new Intent(SetProfilePictureActivity.this, FeedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    private void addProfilePicture(){
        if (resultUri != null) {
            // The dialog is not cancelable, so the user cannot dismiss it while the upload runs;
            // it is dismissed in both outcomes of onComplete.
            AlertDialog progressDialog = new SpotsDialog.Builder()
                    .setContext(SetProfilePictureActivity.this)
                    .setMessage("Uploading profile picture")
                    .setCancelable(false)
                    .build();
            progressDialog.show();
            // Every upload for a phone number goes to this one fixed path, so a new picture
            // replaces the previous file.
            final StorageReference imageRef = storageReference.child("Users").child(phoneNumber).child("Profile picture");
            // Rethrowing the upload's exception fails the chained task. A failed upload therefore
            // reaches the else branch of onComplete instead of requesting a download URL.
            imageRef.putFile(resultUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    return imageRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri uri = task.getResult();
                        assert uri != null;
                        profileImageURL = uri.toString();
                        final DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber);
                        // The value read here is not used; the write to ProfileImage URL happens
                        // as soon as the read returns. The dialog is dismissed and the feed opened
                        // right after the read is registered, without waiting for the read or the
                        // write.
                        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                userRef.child("ProfileImage URL").setValue(profileImageURL);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                Toast.makeText(SetProfilePictureActivity.this, "Failed: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        progressDialog.dismiss();
                        Toast.makeText(SetProfilePictureActivity.this, "Profile picture has been uploaded", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SetProfilePictureActivity.this, FeedActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(SetProfilePictureActivity.this, "Unable to upload profile picture", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else {
            Toast.makeText(this, "Tap on profile icon to select an image", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickProfilePicture(){
        Intent intent = new Intent();
        intent.setType("image/*");
        // EXTRA_ALLOW_MULTIPLE set to false asks the picker for a single image.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select profile picture"), PICK_PROFILE_PICTURE_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant reopens the picker; a denial leaves the user on this screen with nothing
        // selected.
        if (requestCode == PICK_PROFILE_PICTURE_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickProfilePicture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_PROFILE_PICTURE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // An aspect ratio of 1:1 makes the cropped result square.
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start(SetProfilePictureActivity.this);
        }

        // The cropper reports back under its own request code, separate from the picker's. A
        // cancelled crop leaves resultUri unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();
                profPic.setImageURI(resultUri);
            }
        }
    }
}
