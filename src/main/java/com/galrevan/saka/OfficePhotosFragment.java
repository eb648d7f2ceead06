/*
 * Collects a cover photo and two to six further photos for an office ad, then uploads them and
 * saves the ad. The text fields come from the fragment arguments read in onCreateView. Picker
 * results return through onActivityResult into coverImageUri and the photoItem list, and the grid
 * adapter reports taps back through onItemClick for deletion. Posting runs as a chain: the cover
 * upload, then one upload per extra photo, then saveURL counting the URLs that arrive, and finally
 * savingUserPostDetails, which writes the ad under Posts and under the user's MyPosts. The posting
 * dialog stays up for the whole chain and is dismissed at the end or on a failure.
 */
package com.galrevan.saka;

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
import java.util.UUID;

/**
 * Serves as the adapter's item listener, so a tapped grid cell comes back here as a position.
 */
public class OfficePhotosFragment extends Fragment implements PhotoRecyclerViewAdapter.MyViewHolder.OnItemListener {

    View rootView;
    RecyclerView photoRecyclerView;
    ImageView addCover, coverPhoto, addPhotos;
    Button addPhotoButton, postButton;
    /**
     * Set only by the cover picker result; because the field outlives the view, onCreateView can
     * show the chosen cover again when the view is rebuilt.
     */
    private Uri coverImageUri;

    /**
     * Progress dialog that covers the whole upload and save chain; each end of the chain, success
     * or failure, dismisses it.
     */
    AlertDialog posting;

    /**
     * Each code serves both as a permission request code and as a picker request code, so
     * onRequestPermissionsResult can reopen the very picker the user was trying to use.
     */
    private static final int PICK_IMAGES_CODE = 0;
    private static final int PICK_IMAGE_CODE = 1;
    private static final int PICK_COVER_IMAGE_CODE = 2;

    /**
     * Extra photos in display order; the adapter holds this same list, and its size drives the cap
     * of six, the posting minimum of two and the completion count in saveURL.
     */
    ArrayList<PhotoItem> photoItem = new ArrayList<>();

    String propertyPurpose, propertyTitle, propertyPrice;
    String duration, officeSize, description;
    String phoneNumber, county, constituency, ward;
    String locationLatitude, locationLongitude;
    /**
     * Random id made in onCreateView; it names the storage folder and both database nodes, so
     * every upload and write for one ad share it.
     */
    String postID;
    ArrayList<String> features = new ArrayList<>();

    StorageReference storageReference;
    private DatabaseReference postRef, userRef;
    String coverImageUrl;
    /**
     * Number of extra-photo URLs received so far in the current posting attempt.
     */
    int counter;
    // The additional photos' URLs, gathered as their uploads finish and saved with the post.
    HashMap<String, Object> urlMap = new HashMap<>();

    /**
     * Reads the signed-in user's phone number when the fragment is built; it becomes the key under
     * Users and the ad's Contact value.
     */
    public OfficePhotosFragment() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        //noinspection ConstantConditions
        phoneNumber = currentUser.getPhoneNumber();
        counter = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.office_photos_fragment, container, false);
        photoRecyclerView = rootView.findViewById(R.id.officePhotoRecycler);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        addPhotoButton = rootView.findViewById(R.id.addOfficePhotoButton);
        postButton = rootView.findViewById(R.id.postOfficeButton);
        addCover = rootView.findViewById(R.id.addOfficeCoverPhotoButton);
        coverPhoto = rootView.findViewById(R.id.officeCoverPhoto);
        addPhotos = rootView.findViewById(R.id.addOfficePhotosButton);
        // Built here because it needs a context; setCancelable(false) keeps the user from closing
        // it while uploads run.
        posting = new SpotsDialog.Builder()
                .setContext(getContext())
                .setMessage("Posting ad")
                .setCancelable(false)
                .build();
        storageReference = FirebaseStorage.getInstance().getReference();
        // A new id each time the view is created, so a rebuilt view writes to a fresh storage
        // folder and fresh database nodes.
        postID = UUID.randomUUID().toString();
        postRef = FirebaseDatabase.getInstance().getReference().child("Posts").child(postID);
        // The user's copy lives under MyPosts with the same postID as the main post node.
        userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber).child("MyPosts").child(postID);

        // get data passed from previous fragment/Activity
        Bundle bundle = getArguments(); //get the bundle
        // Without arguments the text fields stay null and features keeps its empty list;
        // savingUserPostDetails writes them as they are.
        if(bundle!=null) {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            officeSize = bundle.getString("officeSize");
            description = bundle.getString("description");
            features = bundle.getStringArrayList("features");

            county = bundle.getString("county");
            constituency = bundle.getString("constituency");
            ward = bundle.getString("ward");

            locationLatitude = bundle.getString("locationLatitude");
            locationLongitude = bundle.getString("locationLongitude");
        }

        // Restores the screen from fields that survive a view rebuild: the cover picked earlier
        // and the photo list.
        if (coverImageUri == null) {
            addCover.setVisibility(View.VISIBLE);
            coverPhoto.setVisibility(View.GONE);
        }
        else {
            addCover.setVisibility(View.GONE);
            coverPhoto.setImageURI(coverImageUri);
            coverPhoto.setVisibility(View.VISIBLE);
        }
        // With no photos only the large add target shows; once there are some, the grid and the
        // smaller add button take its place.
        if (photoItem.size() == 0) {
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        }
        else {
            photoRecyclerView.setVisibility(View.VISIBLE);
            photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
            addPhotos.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.VISIBLE);
        }

        addPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-select needs storage read permission first; when it is missing, the grant
                // arrives with PICK_IMAGES_CODE and reopens this picker.
                if (PermissionChecker.checkSelfPermission(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                    requestPermissions(new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGES_CODE);
                }
                else {
                    pickImages();
                }
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single-image button enforces the cap of six: with six photos listed it only
                // shows a toast.
                if (photoItem.size() < 6) {
                    pickSingleImage();
                }
                else {
                    Toast.makeText(getContext(), "Maximum number of photos reached.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same permission gate as the multi picker, but the grant reopens the cover picker
                // through PICK_COVER_IMAGE_CODE.
                if (PermissionChecker.checkSelfPermission(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_COVER_IMAGE_CODE);
                }
                else {
                    pickCoverImage();
                }
            }
        });
        coverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a cover that is already shown asks before replacing it; the new pick
                // returns through the cover request code.
                Snackbar.make(view, "Change cover photo?", Snackbar.LENGTH_LONG).setAction("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickCoverImage();
                    }
                }).show();
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, cover first and then at least two extra photos; with one
                // photo, for example, the user is told to add one more.
                if (coverPhoto.getDrawable() == null) {
                    Toast.makeText(getContext(), "Please add a cover photo", Toast.LENGTH_SHORT).show();
                }
                else if (photoItem.size() == 0) {
                    Toast.makeText(getContext(), "Please add two additional photos", Toast.LENGTH_SHORT).show();
                }
                else if (photoItem.size() == 1) {
                    Toast.makeText(getContext(), "Please add one additional photo", Toast.LENGTH_SHORT).show();
                }
                else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Post ad")
                            .setMessage("Do you want to post this ad?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Starts the upload chain; this dialog closes at once while
                                    // the progress dialog takes over.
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
        return rootView;
    }

    /**
     * Uploads the cover and starts the additional photos only after the cover's download URL is
     * known. That guarantees coverImageUrl is set before savingUserPostDetails reads it. If the
     * cover upload fails, nothing further runs: posting is dismissed and the user is told.
     */
    private void uploadingUserCoverImage() {
        posting.show();
        // Fixed object name inside the ad's folder, so a second attempt overwrites the same cover.
        final StorageReference coverImageRef = storageReference.child("Post images").child(postID).child("postCoverImage");
        //noinspection deprecation
        Bitmap coverImageBitmap = ((BitmapDrawable) coverPhoto.getDrawable()).getBitmap();
        // The bitmap is taken from what coverPhoto displays, not reloaded from coverImageUri.
        // Sizes are doubles so the 30% scale keeps fractions until the cast: 4000x3000 becomes
        // 1200x900, while 3000x3000 stays as is because the test is strictly greater.
        double destinationHeight = coverImageBitmap.getHeight();
        double destinationWidth = coverImageBitmap.getWidth();
        // scale very large images down to 30% before compressing
        if (destinationWidth > 3000 || destinationHeight > 3000) {
            destinationWidth = destinationWidth * .30;
            destinationHeight = destinationHeight * .30;
            coverImageBitmap = Bitmap.createScaledBitmap(coverImageBitmap, (int) destinationWidth , (int) destinationHeight, true);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Every cover is saved as JPEG at quality 50, whatever its size after scaling.
        coverImageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        byte[] finalUserCoverImage = outputStream.toByteArray();
        UploadTask uploadImage = coverImageRef.putBytes(finalUserCoverImage);
        // Rethrowing the upload's error makes a failed upload skip getDownloadUrl and reach the
        // listener below as a failed task.
        uploadImage.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if(!task.isSuccessful()){
                    //noinspection ConstantConditions
                    throw task.getException();
                }
                return coverImageRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if(task.isSuccessful()){
                    Uri finalUrl = task.getResult();
                    //noinspection ConstantConditions
                    coverImageUrl = finalUrl.toString();
                    uploadingAdditionalPhotos();
                } else {
                    posting.dismiss();
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads, scales and compresses each photo on the calling thread, then starts its upload; the
     * uploads run side by side and finish in any order, each success reporting to saveURL.
     */
    private void uploadingAdditionalPhotos() {
        int totalNumberOfPhotos = photoItem.size();
        // A new try after a failure names the URLs afresh.
        counter = 0;
        urlMap.clear();
        for (int i = 0; i < totalNumberOfPhotos; i++) {
            Uri imageUri = photoItem.get(i).getUri();
            Bitmap imageBitmap = null;
            try {
                // Decodes the full-size image from its content URI before any scaling.
                imageBitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), imageUri);
                double destinationHeight = imageBitmap.getHeight();
                double destinationWidth = imageBitmap.getWidth();
                // scale very large images down to 30% before compressing
                if (destinationWidth > 3000 || destinationHeight > 3000) {
                    destinationWidth = destinationWidth * .30;
                    destinationHeight = destinationHeight * .30;
                    imageBitmap = Bitmap.createScaledBitmap(imageBitmap, (int) destinationWidth , (int) destinationHeight, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable photo ends this try: nothing is saved and the form stays.
                posting.dismiss();
                Toast.makeText(getContext(), "Unable to read a photo", Toast.LENGTH_SHORT).show();
                return;
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            //noinspection ConstantConditions
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            byte[] imageData = outputStream.toByteArray();

            // Storage names follow the list index, postImage0, postImage1 and so on, so a second
            // attempt overwrites the same objects.
            final StorageReference additionalPhotoRef = storageReference.child("Post images").child(postID).child("postImage" + i);
            UploadTask uploadImage = additionalPhotoRef.putBytes(imageData);
            uploadImage.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if(!task.isSuccessful()){
                        //noinspection ConstantConditions
                        throw task.getException();
                    }
                    return additionalPhotoRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if(task.isSuccessful()){
                        Uri finalUrl = task.getResult();
                        //noinspection ConstantConditions
                        String photoUrl = finalUrl.toString();
                        // The key this URL gets in urlMap comes from the arrival count in saveURL,
                        // not from i, so ImageURL0 is the first upload to finish, which need not
                        // be postImage0.
                        saveURL(photoUrl);

                    } else {
                        // After one upload fails, the count in saveURL can reach at most one less
                        // than the list size, so this attempt never saves the ad.
                        posting.dismiss();
                        Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Keeps a single ImageURL<counter> entry. Once every photo's URL is in, the post details are
     * saved with them, in both the post and the user's copy.
     */
    private void saveURL(String URL) {
        urlMap.put("ImageURL" + counter, URL);
        counter++;
        // Equality with the list size is the only trigger for saving; with three photos, for
        // example, the third URL to arrive sets counter to 3 and the save starts.
        if (counter == photoItem.size()) {
            savingUserPostDetails();
        }
    }

    /**
     * Builds one map of the ad's fields; updateChildren sets just these keys under the node and
     * leaves any others there untouched.
     */
    private void savingUserPostDetails() {
        // Price is stored as text with a currency prefix, so an entry of 25000 is saved as "KES
        // 25000".
        String amount = "KES " + propertyPrice;
        HashMap<String, Object> postsMap = new HashMap<>();
        postsMap.put("Contact", phoneNumber);
        postsMap.put("PostID", postID);
        // ServerValue.TIMESTAMP is replaced by the database server's own time when the write
        // lands.
        postsMap.put("Timestamp", ServerValue.TIMESTAMP);
        postsMap.put("PropertyPurpose", propertyPurpose);
        postsMap.put("PropertyType", "Office");
        postsMap.put("PropertyTitle", propertyTitle);
        postsMap.put("Price", amount);
        postsMap.put("Duration", duration);
        postsMap.put("Status", "Available");
        postsMap.put("OfficeSize", officeSize);
        postsMap.put("Description", description);
        postsMap.put("Amenities", features);
        postsMap.put("County", county);
        postsMap.put("Constituency", constituency);
        postsMap.put("Ward", ward);

        postsMap.put("LocationLatitude", locationLatitude);
        postsMap.put("LocationLongitude", locationLongitude);

        postsMap.put("CoverImageURL", coverImageUrl);
        // Nested map, stored as child keys ImageURL0, ImageURL1 and so on under
        // AdditionalPhotosURL.
        postsMap.put("AdditionalPhotosURL", urlMap);

        // The user's copy is written only after the main post write succeeds, and its own outcome
        // is not waited for before leaving the screen.
        postRef.updateChildren(postsMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    userRef.updateChildren(postsMap);
                    posting.dismiss();
                    Toast.makeText(getContext(), "Post has been saved", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), FeedActivity.class);
                    // NEW_TASK with CLEAR_TASK makes FeedActivity the only activity left, so Back
                    // does not return to this form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else {
                    posting.dismiss();
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The three pickers differ only in multi-select and request code, and that code picks the
     * branch of onActivityResult that handles the result.
     */
    private void pickCoverImage() {
        Intent pickCoverImageIntent = new Intent();
        pickCoverImageIntent.setType("image/*");
        pickCoverImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        pickCoverImageIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(pickCoverImageIntent, "Select cover image"), PICK_COVER_IMAGE_CODE);
    }

    private void pickImages() {
        Intent pickImageIntent = new Intent();
        pickImageIntent.setType("image/*");
        // With multi-select the result may hold several items in ClipData or a single one in
        // getData; onActivityResult handles both.
        pickImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        pickImageIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(pickImageIntent, "Select images"), PICK_IMAGES_CODE);
    }

    private void pickSingleImage() {
        Intent pickImageIntent = new Intent();
        pickImageIntent.setType("image/*");
        pickImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        pickImageIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(pickImageIntent, "Select image"), PICK_IMAGE_CODE);
    }

    /**
     * Rebuilds the adapter after a deletion; when the last photo is gone it switches back to the
     * large add target, otherwise visibility stays as it was.
     */
    private void updateRecycler() {
        photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
        if (photoItem.size() == 0) {
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the two storage-gated pickers are handled; a denial or an empty result does
        // nothing, so the user stays on the form.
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

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A multiple pick arrives in ClipData, while a single pick may come back only through
        // getData.
        if (requestCode == PICK_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            if (data.getClipData() != null) {
                int numberOfImagesSelected = data.getClipData().getItemCount();
                // A selection of more than six is rejected as a whole and nothing is added; the
                // count covers this selection alone.
                if (numberOfImagesSelected > 6) {
                    Toast.makeText(getContext(), "Please select a maximum of 6 photos", Toast.LENGTH_SHORT).show();
                }
                else {
                    for (int i = 0; i < numberOfImagesSelected; i++) {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        photoItem.add(new PhotoItem(imageUri));
                    }
                    addPhotos.setVisibility(View.GONE);
                    photoRecyclerView.setVisibility(View.VISIBLE);
                    photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
                    addPhotoButton.setVisibility(View.VISIBLE);
                }
            }
            else {
                Uri imageUri = data.getData();
                photoItem.add(new PhotoItem(imageUri));
                addPhotos.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.VISIBLE);
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
                addPhotoButton.setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode == PICK_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            // Adds one photo; the grid is already visible because this button only shows alongside
            // it.
            if (data != null) {
                Uri imageUri = data.getData();
                photoItem.add(new PhotoItem(imageUri));
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));

            }
        }
        else if (requestCode == PICK_COVER_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Stored so onCreateView can restore the cover; the upload itself reads the bitmap
                // from coverPhoto.
                coverImageUri = data.getData();
                coverPhoto.setImageURI(coverImageUri);
                addCover.setVisibility(View.GONE);
                coverPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Deletion waits for the snackbar's Yes; the position captured at tap time is the one used
        // then.
        Snackbar.make(rootView, "Delete photo?", Snackbar.LENGTH_LONG).setAction("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoItem.remove(photoItem.get(position));
                updateRecycler();
                Snackbar.make(view, "Photo deleted", Snackbar.LENGTH_SHORT).show();
            }
        }).show();
    }
}
