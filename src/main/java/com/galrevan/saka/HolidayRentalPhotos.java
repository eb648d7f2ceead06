/*
 * Collects a cover photo and up to six further photos for a holiday rental ad whose other details
 * arrive as fragment arguments, then uploads them to Firebase Storage and writes the ad to the
 * Realtime Database. The picker buttons ask for storage-read permission where needed and open the
 * system image chooser. onActivityResult stores the chosen URIs in coverImageUri and photoItem and
 * refreshes the grid. Posting is a chain of callbacks: the cover upload finishes first, then every
 * extra photo uploads at once, saveURL counts the returned URLs in imageMap, and the last URL
 * triggers savingUserPostDetails. The spinner dialog stays up for the whole chain and is dismissed
 * on success or on any reported failure.
 */
package com.galrevan.saka;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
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

import static android.app.Activity.RESULT_OK;

/**
 * Implements the adapter's item listener, so a tap on a photo in the grid arrives at onItemClick
 * with that photo's position.
 */
public class HolidayRentalPhotos extends Fragment implements PhotoRecyclerViewAdapter.MyViewHolder.OnItemListener {

    /**
     * Each code serves as both the permission request code and the chooser result code, so the
     * three values must stay distinct.
     */
    private static final int PICK_IMAGES_CODE = 0;
    private static final int PICK_IMAGE_CODE = 1;
    private static final int PICK_COVER_IMAGE_CODE = 2;
    /**
     * The inflated root, kept so onItemClick can anchor its Snackbar on it.
     */
    View v;
    RecyclerView photoRecyclerView;
    Button addPhotoButton, postButton;
    ImageView addCover, coverPhoto;
    ImageView addPhotos;
    AlertDialog posting;
    /**
     * Null until a cover is picked; onCreateView uses it to decide whether the add-cover button or
     * the cover image is shown.
     */
    private Uri coverImageUri;
    /**
     * The extra photos in display and upload order; the photo at index i is stored in Storage as
     * postImage<i>.
     */
    ArrayList<PhotoItem> photoItem = new ArrayList<>();
    StorageReference storageReference;
    private DatabaseReference postRef, userRef;
    /**
     * Read once, when the fragment object is built; requireNonNull throws NullPointerException if
     * no user is signed in at that moment. The number also keys the user's node under Users.
     */
    String phoneNumber = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getPhoneNumber();
    String coverImageUrl;
    /**
     * Ad details copied from the arguments; any key missing from the bundle leaves its field null.
     */
    String propertyPurpose, propertyType, houseType, propertyTitle, propertyPrice, duration, floorNumber, bedroomNumber, bathroomNumber,
            compoundSize, description, postID, county, constituency, ward, locationLatitude, locationLongitude;
    ArrayList<String> features = new ArrayList<>();
    /**
     * How many extra-photo URLs have come back in the current posting attempt; saveURL compares it
     * with photoItem.size().
     */
    int counter = 0;
    // The additional photos' URLs, gathered as their uploads finish and saved with the post.
    HashMap<String, Object> imageMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.holiday_rental_photos, container, false);
        photoRecyclerView = v.findViewById(R.id.holidayRentalPhotoRecycler);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        addPhotoButton = v.findViewById(R.id.addHolidayRentalPhotoButton);
        postButton = v.findViewById(R.id.postHolidayRentalButton);
        addCover = v.findViewById(R.id.addHolidayRentalCoverPhotoButton);
        coverPhoto = v.findViewById(R.id.holidayRentalCoverPhoto);
        addPhotos = v.findViewById(R.id.addHolidayRentalPhotosButton);
        // Not cancelable, so the user cannot dismiss the spinner while uploads are running.
        posting = new SpotsDialog.Builder()
                .setContext(getContext())
                .setMessage("Posting ad")
                .setCancelable(false)
                .build();
        storageReference = FirebaseStorage.getInstance().getReference();
        // A fresh random ID each time the view is created; the same ID names the Storage folder,
        // the Posts entry and the user's MyPosts entry, so all three line up.
        postID = UUID.randomUUID().toString();
        postRef = FirebaseDatabase.getInstance().getReference().child("Posts").child(postID);
        userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber).child("MyPosts").child(postID);

        Bundle bundle = getArguments();

        if (bundle != null) {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyType = bundle.getString("propertyType");
            houseType = bundle.getString("houseType");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            floorNumber = bundle.getString("floorNumber");
            bedroomNumber = bundle.getString("bedroomNumber");
            bathroomNumber = bundle.getString("bathroomNumber");
            compoundSize = bundle.getString("compoundSize");
            description = bundle.getString("description");
            features = bundle.getStringArrayList("features");
            county = bundle.getString("county");
            constituency = bundle.getString("constituency");
            ward = bundle.getString("ward");
            locationLatitude = bundle.getString("locationLatitude");
            locationLongitude = bundle.getString("locationLongitude");
        }


        // The fields outlive the view, so when the view is rebuilt the chosen cover is shown again
        // instead of the add prompt.
        if (coverImageUri == null) {
            addCover.setVisibility(View.VISIBLE);
            coverPhoto.setVisibility(View.GONE);
        } else {
            addCover.setVisibility(View.GONE);
            coverPhoto.setImageURI(coverImageUri);
            coverPhoto.setVisibility(View.VISIBLE);
        }

        // The grid is shown only when there is at least one photo; with none, the large add-photos
        // prompt takes its place and the small add button hides.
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
            public void onClick(View v) {
                // The permission request reuses PICK_IMAGES_CODE, so onRequestPermissionsResult
                // can open the same chooser once access is granted.
                if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED)
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGES_CODE);
                else
                    pickImages();
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the count at six: with five photos a sixth can still be picked, with six
                // only the toast appears.
                if (photoItem.size() < 6)
                    pickSingleImage();
                else
                    Toast.makeText(getContext(), "Maximum number of photos reached.", Toast.LENGTH_SHORT).show();
            }
        });

        addCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED)
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_COVER_IMAGE_CODE);
                else
                    pickCoverImage();
            }
        });

        coverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Replacing the cover needs a confirming tap on "Yes"; the chooser result then
                // arrives under PICK_COVER_IMAGE_CODE.
                Snackbar.make(v, "Change cover photo?", Snackbar.LENGTH_LONG)
                        .setAction("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickCoverImage();
                            }
                        })
                        .show();
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a cover first (a null drawable means none was set), then at
                // least two extra photos; for example with one photo the "add one additional
                // photo" toast shows and nothing uploads.
                if (coverPhoto.getDrawable() == null)
                    Toast.makeText(getContext(), "Please add a cover photo", Toast.LENGTH_SHORT).show();
                else if (photoItem.size() == 0)
                    Toast.makeText(getContext(), "Please add two additional photos", Toast.LENGTH_SHORT).show();
                else if (photoItem.size() == 1)
                    Toast.makeText(getContext(), "Please add one additional photo", Toast.LENGTH_SHORT).show();
                else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Post ad")
                            .setMessage("Do you want to post this ad?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Starts the upload chain; this confirmation dialog closes at
                                    // once while the posting spinner stays up.
                                    uploadingUserCoverImage();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

        return v;
    }

    /**
     * Uploads the cover and, once its download URL is known, starts the extra-photo uploads.
     */
    private void uploadingUserCoverImage() {
        posting.show();

        final StorageReference coverImageRef = storageReference.child("Post images")
                .child(postID)
                .child("postCoverImage");

        // Reads the pixels back from the displayed drawable, so what uploads is exactly what the
        // user sees.
        Bitmap bitmap = ((BitmapDrawable) coverPhoto.getDrawable()).getBitmap();
        Bitmap scaledBitmap = bitmap;

        // Only images wider or taller than 3000 pixels shrink, to 30% of each side with the
        // fraction cut off: 4000x3000 becomes 1200x900, while 3000x3000 stays as is because the
        // test is strictly greater.
        if (bitmap.getWidth() > 3000 || bitmap.getHeight() > 3000) {
            int widthScaledDown = (int) (bitmap.getWidth() * 0.3);
            int heightScaledDown = (int) (bitmap.getHeight() * 0.3);
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, widthScaledDown, heightScaledDown, true);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Every image, scaled or not, is saved as JPEG at quality 50.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byteData = stream.toByteArray();

        UploadTask uploadTask = coverImageRef.putBytes(byteData);
        // Rethrowing the upload error makes the listener below see a failed task; on success the
        // download URL is fetched as the next step.
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful())
                    throw Objects.requireNonNull(task.getException());

                return coverImageRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    // Must be set before the extra uploads begin, because savingUserPostDetails
                    // reads it when the last photo URL arrives.
                    coverImageUrl = downloadUri.toString();
                    uploadingAdditionalPhotos();
                } else {
                    posting.dismiss();
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads each stored URI through the content resolver, scales and compresses it like the cover,
     * and uploads it under the same post folder.
     */
    private void uploadingAdditionalPhotos() {
        // Each iteration only starts an asynchronous upload. The loop does not wait for any of
        // them to finish. A new try after a failure names the URLs afresh.
        counter = 0;
        imageMap.clear();
        for (int i = 0; i < photoItem.size(); i ++) {
            final Uri uri = photoItem.get(i).getUri();

            Bitmap bitmap = null;
            try {
                // The whole image is decoded into memory before the size check decides whether to
                // scale it.
                bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), uri);
                Bitmap scaledBitmap = bitmap;

                if (bitmap.getWidth() > 3000 || bitmap.getHeight() > 3000) {
                    int widthScaledDown = (int) (bitmap.getWidth() * 0.3);
                    int heightScaledDown = (int) (bitmap.getHeight() * 0.3);
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, widthScaledDown, heightScaledDown, true);
                }

                bitmap = scaledBitmap;
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable photo ends this try: nothing is saved and the form stays.
                posting.dismiss();
                Toast.makeText(getContext(), "Unable to read a photo", Toast.LENGTH_SHORT).show();
                return;
            }

            byte[] byteData = null;

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // bitmap is non-null here because the catch block returns.
            Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 50, stream);
            byteData = stream.toByteArray();

            final StorageReference additionalPhotoRef = storageReference.child("Post images")
                    .child(postID)
                    .child("postImage" + i);

            final UploadTask uploadTask = additionalPhotoRef.putBytes(byteData);
            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful())
                        throw Objects.requireNonNull(task.getException());
                    return additionalPhotoRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    // Listeners added without an executor run on the main thread, so calls to
                    // saveURL never overlap and counter stays consistent.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        String downloadUrl = downloadUri.toString();
                        saveURL(downloadUrl);
                    } else {
                        // A failed photo never reaches saveURL, so counter cannot reach the list
                        // size and the post record is not written in this attempt; the other
                        // uploads still carry on.
                        posting.dismiss();
                        Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Keeps one download URL as ImageURL<counter>. Once every photo's URL is in, the post record
     * is saved with them under AdditionalPhotosURL, in both the post and the user copy.
     */
    private void saveURL(String url) {
        // The key number follows the order in which uploads finish, not list order: if postImage2
        // finishes first it is saved as ImageURL0.
        imageMap.put("ImageURL" + counter, url);

        counter ++;
        // With three photos, the third URL to arrive makes counter 3 and triggers the save.
        if (counter == photoItem.size())
            savingUserPostDetails();
    }

    /**
     * Writes the finished ad, first under Posts and then under the user's MyPosts, then returns to
     * the feed.
     */
    private void savingUserPostDetails() {
        // The price is stored as display text, for example "15000" becomes "KES 15000".
        String displayPropertyPrice = "KES " + propertyPrice;

        HashMap<String, Object> post = new HashMap<>();
        post.put("Contact", phoneNumber);
        post.put("PostID", postID);
        // The server replaces this placeholder with its own time on write; the home feed sorts ads
        // by this key.
        post.put("Timestamp", ServerValue.TIMESTAMP);
        post.put("PropertyPurpose", propertyPurpose);
        post.put("PropertyType", propertyType);
        post.put("RentalType", houseType);
        post.put("PropertyTitle", propertyTitle);
        post.put("Price", displayPropertyPrice);
        post.put("Duration", duration);
        // Every new ad starts as "Available".
        post.put("Status", "Available");
        post.put("NumberOfFloors", floorNumber);
        post.put("NumberOfBedrooms", bedroomNumber);
        post.put("NumberOfBathrooms", bathroomNumber);
        post.put("CompoundSize", compoundSize);
        post.put("Description", description);
        post.put("Amenities", features);
        post.put("County", county);
        post.put("Constituency", constituency);
        post.put("Ward", ward);
        post.put("LocationLatitude", locationLatitude);
        post.put("LocationLongitude", locationLongitude);
        post.put("CoverImageURL", coverImageUrl);
        post.put("AdditionalPhotosURL", imageMap);

        // updateChildren merges these keys into Posts/<postID>, leaving any other children of that
        // node in place.
        postRef.updateChildren(post).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful())
                {
                    // The user's copy is written only after the main post succeeds, and navigation
                    // does not wait for its result.
                    userRef.updateChildren(post);
                    posting.dismiss();

                    Toast.makeText(getContext(), "Post has been saved", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(getContext(), FeedActivity.class);
                    // Clearing the task means Back from the feed cannot return to this
                    // half-finished form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    posting.dismiss();

                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens the chooser for a single image of any image type; the result comes back under
     * PICK_COVER_IMAGE_CODE.
     */
    private void pickCoverImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select cover image"), PICK_COVER_IMAGE_CODE);
    }

    /**
     * Allows several images at once; a multi-selection comes back as ClipData.
     */
    private void pickImages() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select images"), PICK_IMAGES_CODE);
    }

    /**
     * Used by the small add button to append one image at a time under PICK_IMAGE_CODE.
     */
    private void pickSingleImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE_CODE);
    }

    /**
     * Rebuilds the adapter after a removal; if that left the list empty, the view falls back to
     * the large add-photos prompt.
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

        // Reopens the matching chooser only when the first result is a grant; a denial does
        // nothing further.
        if (requestCode == PICK_IMAGES_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImages();
            }
        } else if (requestCode == PICK_COVER_IMAGE_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickCoverImage();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGES_CODE) {
            if (resultCode == RESULT_OK) {
                // Several chosen images arrive as ClipData; a single choice comes through getData
                // instead.
                if (Objects.requireNonNull(data).getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    int count = Objects.requireNonNull(clipData).getItemCount();

                    // A selection of more than six is refused as a whole and nothing is added.
                    if (count > 6)
                        Toast.makeText(getContext(), "Please select a maximum of 6 photos", Toast.LENGTH_SHORT).show();
                    else {
                        for (int i = 0; i < count; i ++) {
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
            }
        } else if (requestCode == PICK_IMAGE_CODE) {
            // Appends one image from the small add button and rebinds the grid.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();

                    photoItem.add(new PhotoItem(uri));
                    photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
                }
            }
        } else if (requestCode == PICK_COVER_IMAGE_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A new pick replaces the previous cover URI and the displayed image together.
                    coverImageUri = data.getData();

                    coverPhoto.setImageURI(coverImageUri);
                    addCover.setVisibility(View.GONE);
                    coverPhoto.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onItemClick(final int position) {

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
