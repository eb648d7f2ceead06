/*
 * Final step of posting a vehicle ad: it collects a cover photo and at least two extra photos,
 * uploads them to Firebase Storage, and saves the ad to the Realtime Database. onCreateView reads
 * the ad's text fields from the fragment arguments and wires every button. Picking photos goes
 * through permission requests and onActivityResult, which fill coverImageUri and photoItem.
 * Posting is a chain of callbacks: uploadingUserCoverImage, then uploadingAdditionalPhotos, whose
 * completions each call saveURL. When counter reaches the photo count, savingUserPostDetails
 * writes the post under Posts and under the user's MyPosts, both keyed by postID.
 */
package com.galrevan.saka;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public class VehiclePhotosFragment extends Fragment implements PhotoRecyclerViewAdapter.MyViewHolder.OnItemListener {

    View v;
    RecyclerView photoRecyclerView;
    /**
     * The extra photos picked so far, in display order. The list index also names each upload's
     * Storage path, and the list size is the count saveURL waits for.
     */
    ArrayList<PhotoItem> photoItem = new ArrayList<>();
    ImageView addPhotos, coverPhoto, addCover;
    Button addPhotoButton, postButton;
    /**
     * These codes serve both as permission request codes and as activity request codes, so
     * onRequestPermissionsResult and onActivityResult can tell which picker to open or which
     * result arrived.
     */
    private static final int PICK_IMAGES_CODE = 0;
    private static final int PICK_IMAGE_CODE = 1;
    private static final int PICK_COVER_IMAGE_CODE = 2;
    private Uri coverImageUri;
    String postID, propertyPurpose, propertyType, county, ward, vehicleCondition, mileage, brand, model, year, engineSize, transmission;
    String constituency, propertyTitle, description, duration, propertyPrice;
    ArrayList<String> features = new ArrayList<>();
    String locationLatitude, locationLongitude, coverImageUrl;
    AlertDialog posting;

    StorageReference storageReference;
    private DatabaseReference postRef, userRef;

    /**
     * This is read when the fragment object is built, so a signed-in user is needed then;
     * Objects.requireNonNull throws NullPointerException if there is none. The number keys the
     * user's MyPosts node and is saved as the ad's Contact.
     */
    String phoneNumber = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getPhoneNumber();

    /**
     * Counts finished extra-photo uploads. saveURL uses it both as the next ImageURL key suffix
     * and as the completion test.
     */
    int counter = 0;
    // The additional photos' URLs, gathered as their uploads finish and saved with the post.
    HashMap<String, Object> hashMap = new HashMap<>();

    public VehiclePhotosFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.vehicle_photos_fragment, container, false);
        photoRecyclerView = v.findViewById(R.id.vehiclePhotoRecycler);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        addPhotoButton = v.findViewById(R.id.addVehiclePhotoButton);
        postButton = v.findViewById(R.id.postVehicleButton);
        addCover = v.findViewById(R.id.addVehicleCoverPhotoButton);
        coverPhoto = v.findViewById(R.id.vehicleCoverPhoto);
        addPhotos = v.findViewById(R.id.addVehiclePhotosButton);
        // It is not cancelable, so it stays up until the post is saved or a step fails.
        posting = new SpotsDialog.Builder().setContext(getContext()).setMessage("Posting ad").setCancelable(false).build();
        storageReference = FirebaseStorage.getInstance().getReference();
        // A fresh random ID is made each time the view is created. It names the Storage folder for
        // this ad's images and both database nodes, so the post and the user's copy share one key.
        postID = UUID.randomUUID().toString();
        postRef = FirebaseDatabase.getInstance().getReference().child("Posts").child(postID);
        userRef = FirebaseDatabase.getInstance().getReference()
                .child("Users").child(phoneNumber).child("MyPosts").child(postID);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyType = bundle.getString("propertyType");
            vehicleCondition = bundle.getString("vehicleCondition");
            mileage = bundle.getString("mileage");
            brand = bundle.getString("brand");
            model = bundle.getString("model");
            year = bundle.getString("year");
            engineSize = bundle.getString("engineSize");
            transmission = bundle.getString("transmission");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            description = bundle.getString("description");
            features = bundle.getStringArrayList("features");
            county = bundle.getString("county");
            constituency = bundle.getString("constituency");
            ward = bundle.getString("ward");
            locationLatitude = bundle.getString("locationLatitude");
            locationLongitude = bundle.getString("locationLongitude");
        }

        // coverImageUri and photoItem are fields of the fragment, not of the view. If the view is
        // rebuilt for the same fragment, these branches show what was already picked instead of
        // the empty state.
        if (coverImageUri == null) {
            addCover.setVisibility(View.VISIBLE);
            coverPhoto.setVisibility(View.GONE);
        } else {
            addCover.setVisibility(View.GONE);
            coverPhoto.setImageURI(coverImageUri);
            coverPhoto.setVisibility(View.VISIBLE);
        }

        if (photoItem.size() == 0) {
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        } else {
            photoRecyclerView.setVisibility(View.VISIBLE);
            photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
            addPhotos.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.VISIBLE);
        }

        addPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If read permission is missing, it is requested with PICK_IMAGES_CODE and the
                // picker opens later from onRequestPermissionsResult; if it is already granted,
                // the picker opens at once.
                if (PermissionChecker.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGES_CODE);
                } else {
                    pickImages();
                }
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is 6 photos: with 5 in the list, one more can be picked; with 6, only
                // the toast is shown.
                if (photoItem.size() < 6) {
                    pickSingleImage();
                } else {
                    Toast.makeText(getContext(), "Maximum number of photos reached.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionChecker.checkSelfPermission(
                        Objects.requireNonNull(getContext()), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            PICK_COVER_IMAGE_CODE);
                } else {
                    pickCoverImage();
                }
            }
        });

        coverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Snackbar.make(view, "Change cover photo?", Snackbar.LENGTH_LONG)
                        .setAction("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickCoverImage();
                            }
                        }).show();
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cover check reads the ImageView's drawable, not coverImageUri, because
                // uploadingUserCoverImage takes its bitmap from that drawable.
                if (coverPhoto.getDrawable() == null) {
                    Toast.makeText(getContext(), "Please add a cover photo", Toast.LENGTH_SHORT).show();
                    return;
                }

                // At least two extra photos are required: 0 and 1 each stop here with their own
                // message, and 2 or more go on to the confirm dialog.
                if (photoItem.size() == 0) {
                    Toast.makeText(getContext(), "Please add two additional photos", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (photoItem.size() == 1) {
                    Toast.makeText(getContext(), "Please add one additional photo", Toast.LENGTH_SHORT).show();
                    return;
                }

                new AlertDialog.Builder(getContext())
                        .setTitle("Post ad")
                        .setMessage("Do you want to post this ad?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Starts the upload chain; everything after this runs in Firebase
                                // completion callbacks.
                                uploadingUserCoverImage();
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            }
        });

        return v;
    }

    /**
     * Uploads the cover photo to "Post images/<postID>/postCoverImage" and gets its download URL.
     * Only if that succeeds does it store the URL in coverImageUrl and start the extra-photo
     * uploads. On failure it hides the posting dialog and shows a message, so nothing is written
     * to the database.
     */
    private void uploadingUserCoverImage() {

        posting.show();

        final StorageReference coverImageRef = storageReference.child("Post images").child(postID).child("postCoverImage");

        // The cast assumes the ImageView holds a BitmapDrawable.
        Bitmap image = ((BitmapDrawable) coverPhoto.getDrawable()).getBitmap();

        // Only images wider or taller than 3000 px are scaled, to 30% on each side. For example,
        // 4000×3000 becomes 1200×900, while exactly 3000×3000 is left unscaled. Every image is
        // then compressed as JPEG at quality 50.
        if (image.getWidth() > 3000 || image.getHeight() > 3000) {
            double scale = 0.3;
            int width = (int) (image.getWidth() * scale);
            int height = (int) (image.getHeight() * scale);
            image = Bitmap.createScaledBitmap(image, width, height, true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] fileInBytes = baos.toByteArray();
        coverImageRef.putBytes(fileInBytes).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                // Rethrowing the upload's exception makes the chained task fail, so the complete
                // listener below handles a failed upload and a failed URL lookup in the same else
                // branch.
                if (!task.isSuccessful()) {
                    throw Objects.requireNonNull(task.getException());
                }
                return coverImageRef.getDownloadUrl();
            }
        })
                .addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (task.isSuccessful()) {
                            Uri uri = task.getResult();
                            coverImageUrl = uri.toString();
                            uploadingAdditionalPhotos();
                        } else {
                            posting.dismiss();
                            Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void uploadingAdditionalPhotos() {
        // Each iteration only starts an asynchronous upload. Completions can arrive in any order.
        // A new try after a failure names the URLs afresh.
        counter = 0;
        hashMap.clear();
        for (int i = 0; i < photoItem.size(); i++) {
            Uri uri = photoItem.get(i).getUri();
            Bitmap image = null;
            try {
                // The extra photos are decoded from their content URIs, unlike the cover, which
                // comes from the ImageView. They get the same 3000 px check and 30% scaling as the
                // cover.
                image = MediaStore.Images.Media.getBitmap(Objects.requireNonNull(getActivity()).getContentResolver(), uri);
                if (image.getWidth() > 3000 || image.getHeight() > 3000) {
                    double scale = 0.3;
                    int width = (int) (image.getWidth() * scale);
                    int height = (int) (image.getHeight() * scale);
                    image = Bitmap.createScaledBitmap(image, width, height, true);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable photo ends this try: nothing is saved and the form stays.
                posting.dismiss();
                Toast.makeText(getContext(), "Unable to read a photo", Toast.LENGTH_SHORT).show();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Objects.requireNonNull(image).compress(Bitmap.CompressFormat.JPEG, 50, baos);
            final byte[] fileInBytes = baos.toByteArray();
            // Each photo goes to "postImage" plus its list index, so with three photos the paths
            // are postImage0, postImage1 and postImage2 under this post's folder.
            final StorageReference additionalPhotoRef = storageReference.child("Post images").child(postID).child("postImage" + i);
            additionalPhotoRef.putBytes(fileInBytes).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw Objects.requireNonNull(task.getException());
                    }
                    return additionalPhotoRef.getDownloadUrl();
                }
            })
                    .addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isSuccessful()) {
                                String url = task.getResult().toString();
                                // Only successful uploads reach saveURL. If any upload fails,
                                // counter never reaches photoItem.size(), so savingUserPostDetails
                                // is not called for that try.
                                saveURL(url);
                            } else {
                                posting.dismiss();
                                Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Keeps one URL for AdditionalPhotosURL. counter gives each call its own key: ImageURL0,
     * ImageURL1 and so on. Once every photo's URL is in, the post details are saved with them, in
     * both the post and the user's copy.
     */
    private void saveURL(String url) {
        hashMap.put("ImageURL" + counter, url);
        counter++;
        // With 3 photos, the third successful completion raises counter from 2 to 3, which equals
        // the size and triggers the save. Keys follow completion order, not list order.
        if (counter == photoItem.size()) {
            savingUserPostDetails();
        }
    }

    /**
     * Builds the full ad map and writes it to Posts/<postID>. Only after that write succeeds is
     * the same map written to the user's MyPosts/<postID>, without waiting for that second write.
     * Then the app returns to the feed.
     */
    private void savingUserPostDetails() {

        // For example, a propertyPrice of "1500000" is stored as "KES 1500000".
        String price = "KES " + propertyPrice;

        // Ads marked "For sale" always store Duration as "N/A", replacing whatever came in the
        // arguments.
        if (propertyPurpose.equals("For sale")) {
            duration = "N/A";
        }

        final HashMap<String, Object> postMap = new HashMap<>();
        postMap.put("Contact", phoneNumber);
        postMap.put("PostID", postID);
        // ServerValue.TIMESTAMP is a placeholder that the database server replaces with its own
        // time when the write is applied.
        postMap.put("Timestamp", ServerValue.TIMESTAMP);
        postMap.put("PropertyPurpose", propertyPurpose);
        postMap.put("PropertyType", propertyType);
        postMap.put("Condition", vehicleCondition);
        postMap.put("Mileage", mileage);
        postMap.put("Brand", brand);
        postMap.put("Model", model);
        postMap.put("Year", year);
        postMap.put("EngineSize", engineSize);
        postMap.put("Transmission", transmission);
        postMap.put("PropertyTitle", propertyTitle);
        postMap.put("Price", price);
        postMap.put("Duration", duration);
        postMap.put("Status", "Available");
        postMap.put("Description", description);
        postMap.put("Amenities", features);
        postMap.put("County", county);
        postMap.put("Constituency", constituency);
        postMap.put("Ward", ward);
        postMap.put("LocationLatitude", locationLatitude);
        postMap.put("LocationLongitude", locationLongitude);
        postMap.put("CoverImageURL", coverImageUrl);
        // Stored as a nested map of ImageURL0, ImageURL1 and so on, mapped to download URLs.
        postMap.put("AdditionalPhotosURL", hashMap);

        postRef.updateChildren(postMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    userRef.updateChildren(postMap);
                    posting.dismiss();
                    Toast.makeText(getContext(), "Post has been saved", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), FeedActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the
                    // feed does not return to this finished form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    posting.dismiss();
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void pickCoverImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select cover image"), PICK_COVER_IMAGE_CODE);
    }

    private void pickImages() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select images"), PICK_IMAGES_CODE);
    }

    private void pickSingleImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE_CODE);
    }

    /**
     * Called after a deletion. It rebuilds the adapter over the current list, and when the list is
     * empty it brings back the large add-photos control and hides the small add button.
     */
    private void updateRecycler() {
        photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
        if (photoItem.size() == 0) {
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the two codes sent by the click listeners are handled. A denial or an empty result
        // array does nothing, so the user must tap again.
        if (requestCode == PICK_IMAGES_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImages();
            }
        } else if (requestCode == PICK_COVER_IMAGE_CODE) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                pickCoverImage();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            // A multi-select result carries ClipData, but a picker that returns one image may set
            // only getData(). Both branches append to photoItem and switch the screen to the grid
            // view.
            if (Objects.requireNonNull(data).getClipData() != null) {
                int num = Objects.requireNonNull(data.getClipData()).getItemCount();
                // More than 6 in one selection rejects the whole selection. Nothing is added, so,
                // for example, picking 7 leaves the list unchanged.
                if (num > 6) {
                    Toast.makeText(getContext(), "Please select a maximum of 6 photos", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < num; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        photoItem.add(new PhotoItem(uri));
                    }

                    addPhotos.setVisibility(View.GONE);
                    photoRecyclerView.setVisibility(View.VISIBLE);
                    photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
                    addPhotoButton.setVisibility(View.VISIBLE);

                }
            } else {
                Uri uri = data.getData();
                photoItem.add(new PhotoItem(uri));

                addPhotos.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.VISIBLE);
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
                addPhotoButton.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == PICK_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            // Adds the single image from the add-photo button. The grid is already visible here,
            // so only the adapter is rebuilt.
            if (data != null) {
                Uri uri = data.getData();
                photoItem.add(new PhotoItem(uri));
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
            }
        } else if (requestCode == PICK_COVER_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The URI is kept so a rebuilt view can show the cover again. The post itself
                // uploads whatever bitmap the ImageView now holds.
                coverImageUri = data.getData();
                coverPhoto.setImageURI(coverImageUri);
                addCover.setVisibility(View.GONE);
                coverPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    //receive interface callback
    @Override
    public void onItemClick(final int position) {
        // Deletion is confirmed through the Snackbar action. The position captured at the click is
        // used when "Yes" is tapped, then the grid is rebuilt through updateRecycler.
        Snackbar.make(v, "Delete photo?", Snackbar.LENGTH_LONG)
                .setAction("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoItem.remove(photoItem.get(position));
                        updateRecycler();
                        Snackbar.make(view, "Photo deleted", Snackbar.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
