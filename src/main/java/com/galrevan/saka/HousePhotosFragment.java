/*
 * Collects a cover photo and a set of additional photos for a property ad, then uploads them and
 * saves the ad. The ad's details arrive in the fragment's arguments and are read in onCreateView,
 * which also draws a fresh post ID and builds the Storage and Database references under it. Picks
 * return through onActivityResult into coverImageUri and the photoItem list. The post button then
 * runs a fixed chain: the cover upload, then every additional photo upload, with saveURL counting
 * URLs in until savingUserPostDetails writes the post and its copy under the user. A progress
 * dialog stays up from the first upload until the post is saved or a step fails.
 */
package com.galrevan.saka;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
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

public class HousePhotosFragment extends Fragment implements PhotoRecyclerViewAdapter.MyViewHolder.OnItemListener {

    /**
     * Each code names one picker and is matched in onActivityResult. PICK_IMAGES_CODE and
     * PICK_COVER_IMAGE_CODE also serve as permission request codes, so onRequestPermissionsResult
     * can reopen the same picker once access is granted.
     */
    private static final int PICK_IMAGES_CODE = 0;
    private static final int PICK_IMAGE_CODE = 1;
    private static final int PICK_COVER_IMAGE_CODE = 2;

    View v;
    ImageView addPhotos, coverPhoto, addCover;
    Button addPhotoButton, postButton;
    RecyclerView photoRecyclerView;
    /**
     * Photos chosen so far, in pick order. At upload time an entry's index becomes its storage
     * name postImage<i>, and the post button needs at least two entries.
     */
    ArrayList<PhotoItem> photoItem = new ArrayList<>();

    /**
     * Kept in a field so that onCreateView, when the view is inflated again, shows the chosen
     * cover instead of the add button.
     */
    private Uri coverImageUri;

    AlertDialog posting;

    StorageReference storageReference;

    /**
     * Filled from the arguments in onCreateView and written into the post as they are, except that
     * the price gets a prefix and duration may be overwritten.
     */
    String propertyPurpose, propertyType, propertyTitle, propertyPrice, duration, floorNumber, bedroomNumber,
            bathroomNumber, compoundSize, description, county, constituency, ward, locationLongitude, locationLatitude;
    ArrayList<String> features = new ArrayList<>();
    /**
     * postID names both the storage folder and the two database nodes. phoneNumber keys the user's
     * node and is saved as the contact.
     */
    String coverImageUrl, phoneNumber, postID;
    int counter;
    // The additional photos' URLs, gathered as their uploads finish and saved with the post.
    HashMap hashMap = new HashMap();

    private DatabaseReference postRef;
    private DatabaseReference userRef;

    /**
     * Reads the signed-in user's phone number when the fragment is built, so it must only be
     * created after sign-in; with no current user, requireNonNull throws a NullPointerException.
     */
    public HousePhotosFragment() {
        phoneNumber = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getPhoneNumber();
        counter = 0;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.house_photos_fragment, container, false);

        photoRecyclerView = v.findViewById(R.id.housePhotoRecycler);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        addPhotoButton = v.findViewById(R.id.addHousePhotoButton);
        postButton = v.findViewById(R.id.postHouseButton);
        addCover = v.findViewById(R.id.addHouseCoverPhotoButton);
        coverPhoto = v.findViewById(R.id.houseCoverPhoto);
        addPhotos = v.findViewById(R.id.addHousePhotosButton);

        // Not cancelable, so the user cannot dismiss it while uploads run; the success path and
        // each failure path dismiss it.
        posting = new SpotsDialog.Builder().setContext(getContext()).setMessage("Posting ad").setCancelable(false).build();

        storageReference = FirebaseStorage.getInstance().getReference();

        // A new ID is drawn on each view creation, so a rebuilt view posts under a different key
        // from any earlier one.
        postID = UUID.randomUUID().toString();
        postRef = FirebaseDatabase.getInstance().getReference().child("Posts").child(postID);

        // Mirror location under the user's own posts. It is written only after the main post
        // succeeds.
        userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber).child("MyPosts").child(postID);

        // A key missing from the bundle leaves its field null, and features is replaced by the
        // bundle's list, which is null if that key is absent.
        Bundle dataFromDetailsFrag = getArguments();
        if (dataFromDetailsFrag  != null) {
            propertyPurpose = dataFromDetailsFrag .getString("propertyPurpose");
            propertyType = dataFromDetailsFrag .getString("propertyType");
            propertyTitle = dataFromDetailsFrag .getString("propertyTitle");
            propertyPrice = dataFromDetailsFrag .getString("propertyPrice");
            duration = dataFromDetailsFrag .getString("duration");
            floorNumber = dataFromDetailsFrag .getString("floorNumber");
            bedroomNumber = dataFromDetailsFrag .getString("bedroomNumber");
            bathroomNumber = dataFromDetailsFrag .getString("bathroomNumber");
            compoundSize = dataFromDetailsFrag .getString("compoundSize");
            description = dataFromDetailsFrag .getString("description");
            features = dataFromDetailsFrag .getStringArrayList("features");
            county = dataFromDetailsFrag .getString("county");
            constituency = dataFromDetailsFrag .getString("constituency");
            ward = dataFromDetailsFrag .getString("ward");
            locationLatitude = dataFromDetailsFrag .getString("locationLatitude");
            locationLongitude = dataFromDetailsFrag .getString("locationLongitude");
        }

        // Restores the cover area from state held on the fragment, since the view can be inflated
        // again while the picks remain.
        if (coverImageUri == null) {
            addCover.setVisibility(View.VISIBLE);
            coverPhoto.setVisibility(View.GONE);
        } else {
            addCover.setVisibility(View.GONE);
            coverPhoto.setImageURI(coverImageUri);
            coverPhoto.setVisibility(View.VISIBLE);
        }

        // With no photos the large add area shows; otherwise the grid with a fresh adapter and the
        // small add button show.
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

        addPhotos.setOnClickListener(v -> {
            // Asks for read access first. The permission handler opens the multi-picker once
            // access is granted; if it is denied, nothing happens until the next tap.
            if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGES_CODE);
            } else {
                pickImages();
            }
        });

        addPhotoButton.setOnClickListener(v -> {
            // Single picks stop at six photos: with five held one more is allowed, with six the
            // toast shows.
            if (photoItem.size() < 6) {
                pickSingleImage();
            } else {
                Toast.makeText(getContext(), "Maximum number of photos reached.", Toast.LENGTH_SHORT).show();
            }
        });

        addCover.setOnClickListener(v -> {
            if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult matches PICK_COVER_IMAGE_CODE to reopen the cover picker.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_COVER_IMAGE_CODE);
            } else {
                pickCoverImage();
            }
        });

        // Tapping the cover offers a replacement; a new pick overwrites coverImageUri and the
        // image shown.
        coverPhoto.setOnClickListener(v -> Snackbar.make(v, "Change cover photo?", Snackbar.LENGTH_LONG).setAction("Yes", v1 -> pickCoverImage()).show());

        postButton.setOnClickListener(v -> {
            // Checks run in order, the cover first and then the count. Zero and one additional
            // photos each get their own message, and two or more pass to the confirmation dialog.
            if (coverPhoto.getDrawable() == null){
                Toast.makeText(getContext(), "Please add a cover photo", Toast.LENGTH_SHORT).show();
            } else if (photoItem.size() == 0){
                Toast.makeText(getContext(), "Please add two additional photos", Toast.LENGTH_SHORT).show();
            } else if (photoItem.size() == 1){
                Toast.makeText(getContext(), "Please add one additional photo", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle("Post ad")
                        .setMessage("Do you want to post this ad?")
                        .setPositiveButton("Yes", (dialog, which) -> {
                            // Starts the upload chain that ends in savingUserPostDetails.
                            uploadingUserCoverImage();
                            dialog.dismiss();
                        })
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss());

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        return v;
    }


    private void uploadingUserCoverImage() {
        posting.show();

        //storing the image to firebase storage
        StorageReference coverImageRef = storageReference.child("Post images").child(postID).child("postCoverImage");

        // Uploads the bitmap currently shown rather than rereading coverImageUri, so the cast
        // needs the drawable to be a BitmapDrawable or it throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable)coverPhoto.getDrawable()).getBitmap();

        double imageHeight = bitmap.getHeight();
        double imageWidth = bitmap.getWidth();

        // Only images over 3000 pixels on either side are shrunk, to 30% per side: 4000 by 3000
        // becomes 1200 by 900, while exactly 3000 by 3000 is left as it is.
        if (imageWidth > 3000 || imageHeight > 3000) {
            int scaled_width = (int) (bitmap.getWidth() * 0.3);
            int scaled_height = (int) (bitmap.getHeight() * 0.3);
            bitmap = Bitmap.createScaledBitmap(bitmap, scaled_width, scaled_height, true);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Every image is re-encoded as JPEG at quality 50, whether scaled or not.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] b = stream.toByteArray();

        UploadTask uploadTask = coverImageRef.putBytes(b);
        // Rethrowing a failed upload's exception makes the chained task fail, so the one
        // completion listener handles both a failed upload and a failed URL lookup.
        uploadTask.continueWithTask(task -> {
            if (!task.isSuccessful()) {
                throw Objects.requireNonNull(task.getException());
            }
            return coverImageRef.getDownloadUrl();
        }).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Uri uri = task.getResult();
                // The cover URL is kept in a field and written later with the other post details;
                // the additional uploads start only once it is known.
                coverImageUrl = uri.toString();

                //uploading additional photos
                uploadingAdditionalPhotos();
            } else {
                posting.dismiss();
                Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Decodes each picked photo from its content URI and shrinks it by the same rule as the cover.
     * Each upload is started before the loop moves to the next photo, so the uploads run side by
     * side and can finish in any order.
     */
    private void uploadingAdditionalPhotos() {
        int totalItemSelected = photoItem.size();
        // A new try after a failure names the URLs afresh.
        counter = 0;
        hashMap.clear();

        for (int i = 0; i < totalItemSelected; i++) {
            Uri uri = photoItem.get(i).getUri();

            //compressing images
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), uri);
                double imageHeight = bitmap.getHeight();
                double imageWidth = bitmap.getWidth();

                if (imageWidth > 3000 || imageHeight > 3000) {
                    int scaled_width = (int) (bitmap.getWidth() * 0.3);
                    int scaled_height = (int) (bitmap.getHeight() * 0.3);
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaled_width, scaled_height, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable photo ends this try: nothing is saved and the form stays.
                posting.dismiss();
                Toast.makeText(getContext(), "Unable to read a photo", Toast.LENGTH_SHORT).show();
                return;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] data = baos.toByteArray();

            // The storage name uses the list index, so with three photos the files are postImage0
            // to postImage2 in this post's folder.
            final StorageReference additionalPhotoRef = storageReference.child("Post images").child(postID).child("postImage" + i);
            UploadTask uploadTask = additionalPhotoRef.putBytes(data);
            // Each upload looks up its own download URL and passes it to saveURL, which decides
            // when all of them are in.
            uploadTask.continueWithTask(task -> {
                if (!task.isSuccessful()) {
                    throw Objects.requireNonNull(task.getException());
                }
                return additionalPhotoRef.getDownloadUrl();
            }).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    String imageUrl = downloadUri.toString();
                    saveURL(imageUrl);
                } else {
                    posting.dismiss();
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            });


        }
    }

    /**
     * Keys are ImageURL0, ImageURL1, and so on, in order of completion, so ImageURLk need not
     * match the storage file postImagek. Once every photo's URL is in, the post details are saved
     * with them, in both the main post and the user's copy.
     */
    private void saveURL(String imageUrl) {
        hashMap.put("ImageURL"+counter,imageUrl);

        // counter starts at 0 for each try and counts the URLs in.
        counter++;
        //save post details to the posts table
        if (counter == photoItem.size()) {
            savingUserPostDetails();
        }
    }

    /**
     * A house's own keys are put above; LandPhotosFragment, which reuses this step, adds the
     * land's here.
     */
    void puttingKindDetails(HashMap userMap) {
    }

    private void savingUserPostDetails() {
        // Price is stored as display text: 25000 becomes KES 25000.
        String priceFinal = "KES " + propertyPrice;
        // A sale post stores N/A as its duration whatever was entered; any other purpose keeps the
        // value from the arguments.
        if(propertyPurpose.equals("For sale")){
            duration = "N/A";
        }

        //saving post information
        HashMap userMap = new HashMap();
        userMap.put("Contact", phoneNumber);
        userMap.put("PostID", postID);
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own write
        // time.
        userMap.put("Timestamp", ServerValue.TIMESTAMP);
        userMap.put("PropertyPurpose", propertyPurpose);
        userMap.put("PropertyType", propertyType);
        userMap.put("PropertyTitle", propertyTitle);
        userMap.put("Price", priceFinal);
        userMap.put("Duration", duration);
        userMap.put("Status", "Available");
        userMap.put("NumberOfFloors", floorNumber);
        userMap.put("NumberOfBedrooms", bedroomNumber);
        userMap.put("NumberOfBathrooms", bathroomNumber);
        userMap.put("CompoundSize", compoundSize);
        userMap.put("Description", description);
        userMap.put("Amenities", features);
        userMap.put("County", county);
        userMap.put("Constituency", constituency);
        userMap.put("Ward", ward);
        userMap.put("LocationLatitude", locationLatitude);
        userMap.put("LocationLongitude", locationLongitude);
        userMap.put("CoverImageURL", coverImageUrl);
        // The map of ImageURL keys is stored as a nested child of the post.
        userMap.put("AdditionalPhotosURL", hashMap);
        puttingKindDetails(userMap);

        //main posts
        postRef.updateChildren(userMap).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                //user posts
                userRef.updateChildren(userMap);

                posting.dismiss();
                Toast.makeText(getContext(), "Post has been saved", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getContext(), FeedActivity.class);
                // Clearing the task replaces the whole posting flow with the feed, so Back does
                // not return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                posting.dismiss();
                Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The three pickers differ only in whether multiple selection is allowed, their chooser title
     * and the request code that routes the result back.
     */
    private void pickCoverImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select cover image"), PICK_COVER_IMAGE_CODE);
    }

    private void pickImages() {
        //pick multiple images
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
     * Rebuilds the adapter from the current list. When the list has emptied it returns to the
     * empty layout; a list that still has photos keeps its current visibility.
     */
    private void updateRecycler() {
        photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
        if (photoItem.size() == 0){
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request, which gives an empty result array, does nothing; the user
        // must tap again.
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
        if (requestCode == PICK_IMAGES_CODE && resultCode == Activity.RESULT_OK){
            // A multiple selection arrives as ClipData, while a single pick from the same picker
            // comes through getData, so both branches append to the list.
            if (Objects.requireNonNull(data).getClipData() != null) {
                //picked multiple
                int totalItemsSelected = Objects.requireNonNull(data.getClipData()).getItemCount();

                // More than six in one selection rejects the whole selection and adds none; six or
                // fewer are all appended.
                if (totalItemsSelected > 6) {
                    Toast.makeText(getContext(), "Please select a maximum of 6 photos", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < totalItemsSelected; i++) {
                        Uri fileUri = data.getClipData().getItemAt(i).getUri();
                        photoItem.add(new PhotoItem(fileUri));
                    }
                    addPhotos.setVisibility(View.GONE);
                    photoRecyclerView.setVisibility(View.VISIBLE);
                    photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
                    addPhotoButton.setVisibility(View.VISIBLE);
                }
            } else {
                //picked single
                Uri fileUri = data.getData();
                photoItem.add(new PhotoItem(fileUri));
                addPhotos.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.VISIBLE);
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
                addPhotoButton.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == PICK_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            // Layout visibility is left alone here, because the single-photo button is only shown
            // while the grid already is.
            if (data != null) {
                Uri fileUri = data.getData();
                photoItem.add(new PhotoItem(fileUri));
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(), photoItem, this));
            }

        } else if (requestCode == PICK_COVER_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A new cover replaces any earlier one. Only the URI and the image view change
                // here; the upload reads the image view later.
                coverImageUri = data.getData();
                coverPhoto.setImageURI(coverImageUri);
                addCover.setVisibility(View.GONE);
                coverPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The photo is removed only when Yes is tapped; if the Snackbar is dismissed, the list
        // stays as it is.
        Snackbar.make(v, "Delete photo?", Snackbar.LENGTH_LONG)
                .setAction("Yes", v -> {
                    // Removal shifts later photos down one place, so their postImage indexes at
                    // upload shift with them.
                    photoItem.remove(photoItem.get(position));
                    updateRecycler();

                    Snackbar.make(v, "Photo deleted", Snackbar.LENGTH_SHORT).show();
                })
                .show();
    }
}
