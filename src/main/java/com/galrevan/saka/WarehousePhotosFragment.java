/*
 * Gathers a cover photo and extra photos for a warehouse listing, uploads them to Firebase Storage
 * and writes the listing to the Realtime Database. The listing's text fields come in through the
 * fragment arguments. Images come back from the system chooser in onActivityResult and are kept as
 * the cover URI and ImageView and as the photoItem list, which is shown in a two-column grid.
 * Posting runs as a chain of callbacks: the cover upload starts the extra-photo uploads once its
 * download URL is known, each extra URL passes through saveURL, and the last one to arrive
 * triggers the database write. One random postID names the storage folder and both database paths,
 * so everything from one try lands under the same ID.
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
 * The grid adapter reports taps on a photo through onItemClick, which offers to delete that photo.
 */
public class WarehousePhotosFragment extends Fragment implements PhotoRecyclerViewAdapter.MyViewHolder.OnItemListener {
    RecyclerView photoRecyclerView;
    /**
     * The picked extra photos, in pick order. The add button refuses once six are held, and a
     * multi-pick of more than six is rejected whole.
     */
    ArrayList<PhotoItem> photoItem = new ArrayList<>();
    /**
     * PICK_IMAGES_CODE and PICK_COVER_IMAGE_CODE serve as both the permission request code and the
     * activity result code, so a granted permission can reopen the matching picker.
     */
    private final static int PICK_IMAGES_CODE = 0;
    private static final int PICK_IMAGE_CODE = 1;
    private static final int PICK_COVER_IMAGE_CODE = 2;
    Button addPhotoButton, postButton;
    ImageView addPhotos, addCover, coverPhoto;

    private DatabaseReference userRef, postRef;
    AlertDialog posting;
    StorageReference storageReference;
    /**
     * Set in onCreateView, so every new view gets a fresh ID and fresh database paths.
     */
    String postID;
    /**
     * Counts the extra-photo download URLs received in the current try; saveURL compares it with
     * photoItem.size().
     */
    int counter;
    // The additional photos' URLs, gathered as their uploads finish and saved with the post.
    HashMap<String, Object> map = new HashMap<>();
    ArrayList<String> features = new ArrayList<>();
    String propertyPurpose, propertyTitle, propertyPrice, duration, warehouseSize, description, county, constituency, ward,
            locationLatitude, locationLongitude, coverImageUrl;
    /**
     * Read when the fragment is built, so requireNonNull throws if no user is signed in at that
     * point. The number becomes the post's Contact and the key of the user's MyPosts branch.
     */
    String phoneNumber = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getPhoneNumber();
    View rootView;
    private Uri coverImageUri;

    public WarehousePhotosFragment() {
        counter = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.warehouse_photos_fragment, container, false);
        photoRecyclerView = rootView.findViewById(R.id.warehousePhotoRecycler);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        addPhotoButton = rootView.findViewById(R.id.addWarehousePhotoButton);
        postButton = rootView.findViewById(R.id.postWarehouseButton);
        addCover = rootView.findViewById(R.id.addWarehouseCoverPhotoButton);
        coverPhoto = rootView.findViewById(R.id.warehouseCoverPhoto);
        addPhotos = rootView.findViewById(R.id.addWarehousePhotosButton);

        // Not cancelable, so the user cannot close it while the upload chain runs. Every success
        // or failure path in the chain dismisses it.
        posting = new SpotsDialog.Builder().setContext(getContext()).setMessage("Posting ad")
                .setCancelable(false).build();
        storageReference = FirebaseStorage.getInstance().getReference();
        postID = UUID.randomUUID().toString();

        // Public copy of the listing at Posts/<postID>.
        postRef = FirebaseDatabase.getInstance().getReference().child("Posts")
                .child(postID);
        // The user's own copy at Users/<phone>/MyPosts/<postID>; it is written only after the
        // public copy succeeds.
        userRef = FirebaseDatabase.getInstance().getReference().child("Users")
                .child(phoneNumber).child("MyPosts").child(postID);

        // Without arguments the listing fields keep their defaults (null strings and an empty
        // features list).
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            warehouseSize = bundle.getString("warehouseSize");
            description = bundle.getString("description");
            features = bundle.getStringArrayList("features");
            county = bundle.getString("county");
            constituency = bundle.getString("constituency");
            ward = bundle.getString("ward");
            locationLatitude = bundle.getString("locationLatitude");
            locationLongitude = bundle.getString("locationLongitude");
        }

        // The fragment's fields can outlive its view, so a rebuilt view shows the cover already
        // chosen instead of the add-cover button.
        if(coverImageUri == null) {
            addCover.setVisibility(View.VISIBLE);
            coverPhoto.setVisibility(View.GONE);
        }
        else {
            addCover.setVisibility(View.GONE);
            coverPhoto.setImageURI(coverImageUri);
            coverPhoto.setVisibility(View.VISIBLE);
        }
        // The multi-pick button shows only while the list is empty; once photos exist, single adds
        // go through addPhotoButton.
        if (photoItem.size() == 0) {
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        }
        else {
            photoRecyclerView.setVisibility(View.VISIBLE);
            photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem,WarehousePhotosFragment.this));
            addPhotos.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.VISIBLE);
        }

        // Uses "addPhotos" button to open the gallery if permission is granted for reading files
        addPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses PICK_IMAGES_CODE so that onRequestPermissionsResult opens the
                // multi-image picker if the user grants it.
                if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGES_CODE);
                }
                else {
                    pickImages();
                }
            }
        });

        // Add additional photos to post
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before picking, so five held photos still allow one more, which
                // makes six.
                if (photoItem.size() < 6) {
                    pickSingleImage();
                }
                else {
                    Toast.makeText(getContext(), "Maximum number of photos reached.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Add cover image to post
        addCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_COVER_IMAGE_CODE);
                }
                else {
                    pickCoverImage();
                }
            }
        });

        // Change cover photo
        coverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "Change cover photo?", Snackbar.LENGTH_LONG)
                        .setAction("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickCoverImage();
                            }
                        }).show();
            }
        });

        // If there is no cover image, prompts user to attach cover image
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null drawable means no cover has been set, because only a cover pick puts an
                // image into this view.
                if(coverPhoto.getDrawable() == null) {
                    Toast.makeText(getContext(), "Please add a cover photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A post needs at least two extra photos: the checks stop sizes 0 and 1, and any
                // larger size goes through.
                if(photoItem.size() == 0) {
                    Toast.makeText(getContext(), "Please add two additional photos", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(photoItem.size() == 1) {
                    Toast.makeText(getContext(), "Please add one additional photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(getContext()).setTitle("Post ad")
                        .setMessage("Do you want to post this ad?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the upload chain. The confirm dialog closes at once while the
                        // uploads go on behind the progress dialog.
                        uploadingUserCoverImage();
                        dialog.dismiss();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }

        });

        return rootView;
    }

    /**
     * First step of posting: it compresses the cover shown on screen, uploads it and asks for its
     * download URL, then moves on to the extra photos.
     */
    private void uploadingUserCoverImage() {
        posting.show();

        final StorageReference coverImageRef = storageReference.child("Post images").child(postID)
                .child("postCoverImage");

        // The cover is taken from the ImageView, not from coverImageUri. The cast throws
        // ClassCastException if the drawable is not a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) coverPhoto.getDrawable()).getBitmap();
        Bitmap resizedBitmap = bitmap;
        double imageHeight = bitmap.getHeight();
        double imageWidth = bitmap.getWidth();
        // Only a side strictly over 3000 pixels triggers scaling, and both sides then shrink to 30
        // percent. For example, 4000x3000 becomes 1200x900 and 3001x100 becomes 900x30, while
        // 3000x3000 is left as it is.
        if (imageWidth > 3000 || imageHeight > 3000) {
            int newImageWidth = (int) (imageWidth * 0.3);
            int newImageHeight = (int) (imageHeight * 0.3);
            resizedBitmap = Bitmap.createScaledBitmap(bitmap, newImageWidth, newImageHeight, true);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 50; the bytes are held in memory and sent with putBytes.
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byteArray = stream.toByteArray();

        UploadTask photoUploadTask = coverImageRef.putBytes(byteArray);

        // Rethrowing turns a failed upload into a failed URL task, so the one completion listener
        // handles both failures.
        photoUploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw Objects.requireNonNull(task.getException());
                }
                return coverImageRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    Uri coverDownloadUri = task.getResult();
                    coverImageUrl = coverDownloadUri.toString();
                    // The extra photos upload only after coverImageUrl is set, so it is filled in
                    // before savingUserPostDetails reads it.
                    uploadingAdditionalPhotos();
                } else {
                    posting.dismiss();
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Decodes, shrinks and uploads each extra photo. Every upload starts without waiting for the
     * one before, so their URLs can finish in any order.
     */
    private void uploadingAdditionalPhotos() {
        int photoCount = photoItem.size();
        // A new try after a failure names the URLs afresh.
        counter = 0;
        map.clear();
        // All decoding happens on the calling thread inside this loop; only the uploads and the
        // URL lookups are asynchronous.
        for (int j = 0; j < photoCount; j++) {
            Uri singleImageUri = photoItem.get(j).getUri();

            Bitmap bitmap = null;
            try {
                // Reads the full-size image through the content resolver. The scaling rule that
                // follows is the same as for the cover.
                bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), singleImageUri);
                double imageHeight = bitmap.getHeight();
                double imageWidth = bitmap.getWidth();
                if (imageWidth > 3000 || imageHeight > 3000) {
                    int newImageWidth = (int) (imageWidth * 0.3);
                    int newImageHeight = (int) (imageHeight * 0.3);
                    bitmap = Bitmap.createScaledBitmap(bitmap, newImageWidth, newImageHeight, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable photo ends this try: nothing is saved and the form stays.
                posting.dismiss();
                Toast.makeText(getContext(), "Unable to read a photo", Toast.LENGTH_SHORT).show();
                return;
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 50, stream);
            byte[] byteArray = stream.toByteArray();

            // Storage names follow the list index, so six photos become postImage0 to postImage5
            // in the post's folder.
            final StorageReference postImageRef = storageReference.child("Post images").child(postID)
                    .child("postImage" + j);

            final UploadTask photoUploadTask = postImageRef.putBytes(byteArray);

            photoUploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw Objects.requireNonNull(task.getException());
                    }
                    return postImageRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    // Each success hands its URL to saveURL, which counts arrivals and saves once
                    // all are in.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        String imgUrl = downloadUri.toString();
                        saveURL(imgUrl);
                    } else {
                        // After one failure, counter cannot reach the list size in this try, so
                        // the listing is never written even when the other uploads succeed.
                        posting.dismiss();
                        Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void saveURL(String imgUrl) {
        // The key uses counter, not the list index, so ImageURL numbers follow the order in which
        // download URLs arrive and need not match postImageN. counter starts at 0 for each try.
        map.put("ImageURL" + counter, imgUrl);
        counter++;
        // Once every photo's URL is in, the post goes under both the public post and the user's
        // own copy, with the URLs.
        if (counter == photoItem.size()) {
            savingUserPostDetails();
        }
    }

    /**
     * Builds the listing record from the argument fields, the cover URL and the collected extra
     * URLs. It writes the record to the public path first and then to the user's path.
     */
    private void savingUserPostDetails() {
        // A stored price of 25000 becomes "KES 25000".
        String formattedPrice = "KES " + propertyPrice;
        // For a sale, any duration from the arguments is replaced by N/A, and the field itself is
        // overwritten. The call throws if propertyPurpose is null.
        if(propertyPurpose.equals("For sale"))
            duration = "N/A";

        HashMap postMap = new HashMap();
        postMap.put("Contact", phoneNumber);
        postMap.put("PostID", postID);
        // A placeholder that the database server replaces with its own time when it applies the
        // write.
        postMap.put("Timestamp", ServerValue.TIMESTAMP);
        postMap.put("PropertyPurpose", propertyPurpose);
        postMap.put("PropertyType", "Warehouse");
        postMap.put("PropertyTitle", propertyTitle);
        postMap.put("Price", formattedPrice);
        postMap.put("Duration", duration);
        postMap.put("Status", "Available");
        postMap.put("warehouseSize", warehouseSize);
        postMap.put("Description", description);
        // The features list is stored as a child list under Amenities.
        postMap.put("Amenities", features);
        postMap.put("County", county);
        postMap.put("Constituency", constituency);
        postMap.put("Ward", ward);
        postMap.put("LocationLatitude", locationLatitude);
        postMap.put("LocationLongitude", locationLongitude);
        postMap.put("CoverImageURL", coverImageUrl);
        // Stored as a nested child with the keys ImageURL0, ImageURL1 and so on.
        postMap.put("AdditionalPhotosURL", map);

        // updateChildren sets only the keys in postMap and leaves any other children at this path
        // as they are.
        postRef.updateChildren(postMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()) {
                    // The user's copy is fired off without a listener, so the success message and
                    // the navigation do not wait for it.
                    userRef.updateChildren(postMap);
                    posting.dismiss();
                    Toast.makeText(getContext(), "Post has been saved", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), FeedActivity.class);
                    // Clearing the task means Back from the feed cannot return to this form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    posting.dismiss();
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens a chooser for one image; the result arrives in onActivityResult under
     * PICK_COVER_IMAGE_CODE.
     */
    private void pickCoverImage() {
        Intent coverIntent = new Intent();
        coverIntent.setType("image/*");
        coverIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        coverIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(coverIntent,"Select cover image"),
                PICK_COVER_IMAGE_CODE);
    }

    /**
     * Allows several images at once; the result may come back as ClipData or as a single data URI.
     */
    private void pickImages() {
        Intent gallery = new Intent();
        gallery.setType("image/*");
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        gallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(gallery,"Select images"), PICK_IMAGES_CODE);
    }

    /**
     * Result handled under PICK_IMAGE_CODE, which appends one photo to the list.
     */
    private void pickSingleImage() {
        Intent singleImageIntent = new Intent();
        singleImageIntent.setType("image/*");
        singleImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        singleImageIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(singleImageIntent,"Select image"),
                PICK_IMAGE_CODE);
    }

    /**
     * Rebuilds the adapter from the current list. It switches back to the multi-pick button only
     * when the list has become empty.
     */
    private void updateRecycler() {
        photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, WarehousePhotosFragment.this));

        if(photoItem.size() == 0) {
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PICK_IMAGES_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImages();
            }
        }
        else if (requestCode == PICK_COVER_IMAGE_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickCoverImage();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When multiple images are selected
        if (requestCode == PICK_IMAGES_CODE && resultCode == RESULT_OK) {
            // Several chosen images come back as ClipData; one chosen image comes back as the
            // intent's data URI instead.
            if (Objects.requireNonNull(data).getClipData() != null) {
                int photoCount = Objects.requireNonNull(data.getClipData()).getItemCount();
                // A batch of more than six is refused whole, and nothing from it is added.
                if(photoCount > 6) {
                    Toast.makeText(getContext(), "Please select a maximum of 6 photos",
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    for (int i = 0; i < photoCount; i++) {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        // Appends to the list rather than replacing it.
                        photoItem.add(new PhotoItem(imageUri));
                    }
                    addPhotos.setVisibility(View.GONE);
                    photoRecyclerView.setVisibility(View.VISIBLE);
                    photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem,
                            WarehousePhotosFragment.this));
                    addPhotoButton.setVisibility(View.VISIBLE);
                }
            }
            else {
                Uri imageUri = data.getData();
                photoItem.add(new PhotoItem(imageUri));
                addPhotos.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.VISIBLE);
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem,
                        WarehousePhotosFragment.this));
                addPhotoButton.setVisibility(View.VISIBLE);
            }
        }
        // When only one image is selected
        else if (requestCode == PICK_IMAGE_CODE && resultCode == RESULT_OK) {
            // Single add: it appends and rebuilds the adapter. The views are already visible
            // because this button shows only when photos exist.
            if (data != null) {
                Uri imageUri = data.getData();
                photoItem.add(new PhotoItem(imageUri));
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem,
                        WarehousePhotosFragment.this));
            }
        }
        // When cover image is selected
        else if (requestCode == PICK_COVER_IMAGE_CODE && resultCode == RESULT_OK) {
            if(data != null) {
                // Kept in a field so that onCreateView can show this cover again if the view is
                // rebuilt.
                coverImageUri = data.getData();
                coverPhoto.setImageURI(coverImageUri);
                addCover.setVisibility(View.GONE);
                coverPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    // Deleting photos on click
    @Override
    public void onItemClick(int position) {
        // The position is captured when the snackbar appears; the photo is removed only if Yes is
        // tapped before the snackbar times out.
        Snackbar.make(rootView, "Delete photo?", Snackbar.LENGTH_LONG)
                .setAction("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoItem.remove(photoItem.get(position));
                        updateRecycler();
                        Snackbar.make(v, "Photo deleted", Snackbar.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
