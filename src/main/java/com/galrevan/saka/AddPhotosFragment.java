/*
 * Collects a cover photo and at least two extra photos for a property ad, then publishes the ad.
 * The text fields arrive in the fragment arguments. The pickers and permission prompts fill
 * photoItem and coverImageUri through onActivityResult. Posting is a chain of callbacks:
 * uploadingUserCoverImage stores the cover and keeps its URL, uploadingAdditionalPhotos starts one
 * upload per photo, and each finished URL passes through saveURL. When saveURL's counter reaches
 * the photo count, savingUserPostDetails writes the post under Posts and the user's MyPosts using
 * one random post ID.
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
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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

public class AddPhotosFragment extends Fragment implements PhotoRecyclerViewAdapter.MyViewHolder.OnItemListener {

    /**
     * These codes tag both the picker results and the permission requests. In
     * onRequestPermissionsResult, PICK_IMAGES_CODE and PICK_COVER_IMAGE_CODE pick which picker to
     * open once access is granted.
     */
    private static final int PICK_IMAGES_CODE = 0;
    private static final int PICK_IMAGE_CODE = 1;
    private static final int PICK_COVER_IMAGE_CODE = 2;

    RecyclerView photoRecyclerView;
    /**
     * The picked extra photos, in grid order. Its size decides which buttons show, what the post
     * button accepts, and when saveURL stops waiting for URLs.
     */
    ArrayList<PhotoItem> photoItem = new ArrayList<>();
    /**
     * Replaced by the list from the arguments when there are arguments, so it holds whatever list
     * the caller passed in.
     */
    ArrayList<String> features = new ArrayList<>();
    Button addPhotoButton, apartmentPostButton;
    ImageView addCover, coverPhoto, addPhotos;
    AlertDialog posting;
    View v;
    /**
     * Copied from the fragment arguments in onCreateView. They stay null when no arguments were
     * given.
     */
    String apartmentType, apartmentPurpose, apartmentName, unitsAvailable, apartmentPrice, duration,
            description, bedroomNumber, bathroomNumber, bathroom, floorSpace, pets,phoneNumber,
            propertyType;
    String constituency,ward,county,locationLatitude,locationLongitude;
    StorageReference storageReference;
    /**
     * postID names the database node and the storage folder for this post. coverImageUrl is set
     * only after the cover upload succeeds.
     */
    String postID, coverImageUrl;
    private Uri coverImageUri;
    private DatabaseReference userRef;
    private DatabaseReference postRef;
    /**
     * Counts the extra-photo URLs that have arrived. It is reset at the start of each upload
     * attempt.
     */
    int counter;
    // The extra photos' URLs, gathered as their uploads finish and saved with the post.
    HashMap<String,Object> imageMap = new HashMap<>();

    /**
     * requireNonNull throws if no user is signed in. The fragment must therefore be created only
     * after sign-in, and the phone number becomes the key under Users.
     */
    public AddPhotosFragment() {
        phoneNumber = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getPhoneNumber();
        counter = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
        v = inflater.inflate(R.layout.add_photos_fragment,container,false);

        photoRecyclerView = v.findViewById(R.id.photoRecycler);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        addPhotoButton = v.findViewById(R.id.addPhotoButton);
        apartmentPostButton = v.findViewById(R.id.apartmentPostButton);
        addCover = v.findViewById(R.id.addCoverPhotoButton);
        coverPhoto = v.findViewById(R.id.coverPhoto);
        addPhotos = v.findViewById(R.id.addPhotosButton);

        // The dialog cannot be cancelled by the user, so each branch of the posting chain must
        // dismiss it itself.
        posting = new SpotsDialog.Builder()
                .setContext(getContext())
                .setMessage("Posting ad")
                .setCancelable(false).build();

        storageReference = FirebaseStorage.getInstance().getReference();
        // A fresh ID each time the view is created, so a recreated view posts under a new ID and a
        // new storage folder.
        postID = UUID.randomUUID().toString();
        postRef = FirebaseDatabase.getInstance().getReference()
                .child("Posts")
                .child(postID);
        userRef = FirebaseDatabase.getInstance().getReference()
                .child("Users")
                .child(phoneNumber)
                .child("MyPosts")
                .child(postID);

        // Each value is read by key. A key the caller did not set gives null, and a later equals
        // call on apartmentType or apartmentPurpose would then throw.
        Bundle args = getArguments();

        if(args != null){
            apartmentType = args.getString("apartmentType");
            apartmentPurpose = args.getString("apartmentPurpose");
            apartmentName = args.getString("apartmentName");
            unitsAvailable = args.getString("unitsAvailable");
            apartmentPrice = args.getString("apartmentPrice");
            duration = args.getString("duration");
            description = args.getString("description");
            bedroomNumber = args.getString("bedroomNumber");
            bathroomNumber = args.getString("bathroomNumber");
            floorSpace = args.getString("floorSpace");
            bathroom = args.getString("bathroom");
            pets = args.getString("pets");
            features = args.getStringArrayList("features");
            county = args.getString("county");
            constituency = args.getString("constituency");
            ward = args.getString("ward");
            locationLatitude = args.getString("locationLatitude");
            locationLongitude = args.getString("locationLongitude");
        }

        // coverImageUri and photoItem live on the fragment instance, not the view. This restores
        // what was already picked when the view is rebuilt.
        if(coverImageUri == null){
            addCover.setVisibility(View.VISIBLE);
            coverPhoto.setVisibility(View.GONE);
        }else{
            addCover.setVisibility(View.GONE);
            coverPhoto.setImageURI(coverImageUri);
            coverPhoto.setVisibility(View.VISIBLE);
        }

        // With no photos, only the large add-photos target shows. Once photos exist, the grid and
        // the small add button show instead.
        if(photoItem.size() == 0){
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        }else{
            photoRecyclerView.setVisibility(View.VISIBLE);
            photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(),photoItem,this));
            addPhotos.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.VISIBLE);
        }

        addPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission result comes back through onRequestPermissionsResult with the
                // same code, and that method opens the multi-select picker.
                if (PermissionChecker.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //permission is not granted. Request it in order to access the image.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGES_CODE);
                } else {
                    //permission is already granted
                    pickImages();
                }
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos are added one at a time until the grid holds six. At six, only a toast is
                // shown and no picker opens.
                if(photoItem.size() < 6) {
                    pickSingleImage();
                }else{
                    Toast.makeText(getContext(),"Maximum number of photos reached.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        addCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionChecker.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //permission is not granted. Request it in order to access the image.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_COVER_IMAGE_CODE);
                } else {
                    //permission is already granted
                    pickCoverImage();
                }
            }
        });

        coverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v,"Change cover photo?",Snackbar.LENGTH_LONG).setAction("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickCoverImage();
                    }
                }).show();
            }
        });

        apartmentPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the cover first, then the extra-photo count. For
                // example, with a cover and one photo the user is asked for one more, and with two
                // or more the confirm dialog opens.
                if(coverPhoto.getDrawable() == null){
                    Toast.makeText(getContext(),"Please add a cover photo", Toast.LENGTH_SHORT).show();
                }else if(photoItem.size() == 0){
                    Toast.makeText(getContext(),"Please add two additional photos",Toast.LENGTH_SHORT).show();
                }else if(photoItem.size() == 1){
                    Toast.makeText(getContext(),"Please add one additional photo",Toast.LENGTH_SHORT).show();
                }else{
                    new AlertDialog.Builder(getContext())
                            .setTitle("Post ad")
                            .setMessage("Do you want to post this ad?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The chain runs cover upload, then extra photos, then post
                                    // details. The posting dialog is not cancellable and is
                                    // dismissed once the post is saved or a step fails.
                                    uploadingUserCoverImage();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                }
            }
        });

        return v;
    }

    private void uploadingUserCoverImage() {

        posting.show();
        // The cover lives beside the extra photos in the same post folder, under a fixed name.
        StorageReference coverImageRef = storageReference.child("Post images").child(postID).child("postCoverImage");

        // The bitmap is taken from what the ImageView shows, not reread from coverImageUri.
        Bitmap bmp = ((BitmapDrawable) coverPhoto.getDrawable()).getBitmap();
        double height = bmp.getHeight();
        double width = bmp.getWidth();

        // If either side is over 3000 px, both sides shrink to 30% and the aspect ratio is kept. A
        // 4000x3000 image becomes 1200x900, while a 3000x3000 image is left alone because the test
        // is strictly greater.
        if(width > 3000 || height > 3000){
            bmp = Bitmap.createScaledBitmap(bmp,(int)(bmp.getWidth()*0.3),(int)(bmp.getHeight()*0.3),true);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the upload small. The same settings are used for the extra
        // photos.
        bmp.compress(Bitmap.CompressFormat.JPEG,50,baos);
        byte[] imageData = baos.toByteArray();

        UploadTask uploadTask = coverImageRef.putBytes(imageData);

        // The failure is rethrown so one listener sees either the download URL or the error. The
        // URL is requested only after the bytes are stored.
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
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
                // Only a stored cover URL moves the chain on to the extra photos. On failure,
                // nothing is written to the database and the form stays.
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    assert downloadUri != null;
                    coverImageUrl = downloadUri.toString();
                    uploadingAdditionalPhotos();
                }else{
                    posting.dismiss();
                    Toast.makeText(getContext(),"Unable to save post",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void uploadingAdditionalPhotos() {

        int imageNumbers = photoItem.size();
        // A new try after a failure names the URLs afresh.
        counter = 0;
        // Clearing here keeps URLs from an earlier failed attempt out of the new map.
        imageMap.clear();

        // Each upload is started without waiting for the one before. The URLs therefore come back
        // in any order, and saveURL gathers them.
        for(int i = 0; i<imageNumbers; i++){
            Uri image = photoItem.get(i).getUri();
            Bitmap bmp = null;
            try {
                assert getActivity() != null;
                // Each photo is decoded again from its content URI, because the grid holds only
                // URIs.
                bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),image);
                double height = bmp.getHeight();
                double width = bmp.getWidth();

                // Same shrink rule as the cover: above 3000 px on either side, both sides become
                // 30%.
                if(width > 3000 || height > 3000){
                    bmp = Bitmap.createScaledBitmap(bmp,(int)(bmp.getWidth()*0.3),(int)(bmp.getHeight()*0.3),true);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable photo ends this try: nothing is saved and the form stays.
                posting.dismiss();
                Toast.makeText(getContext(),"Unable to read a photo",Toast.LENGTH_SHORT).show();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            assert bmp != null;
            bmp.compress(Bitmap.CompressFormat.JPEG,50,baos);
            byte[] imageData = baos.toByteArray();

            // The storage name follows the list index, postImage0 upward, while the map keys in
            // saveURL follow arrival order.
            final StorageReference additionalPhotoRef = storageReference.child("Post images").child(postID).child("postImage"+i);

            UploadTask uploadTask = additionalPhotoRef.putBytes(imageData);

            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw Objects.requireNonNull(task.getException());
                    }
                    return additionalPhotoRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    // A failure dismisses the dialog, and saveURL is not called for this photo.
                    // The counter then stays below the photo count and the post details are not
                    // written.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        assert downloadUri != null;
                        String imageURL = downloadUri.toString();
                        saveURL(imageURL);
                    }else{
                        posting.dismiss();
                        Toast.makeText(getContext(),"Unable to save post",Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * Keys follow the counter, not the list index: the first URL to arrive is ImageURL0 whatever
     * file it came from. Once every photo's URL is in, the post is saved with them, so it never
     * shows without its photos.
     */
    private void saveURL(String url) {

        // With three photos, the arrivals raise counter to 1, 2 and then 3. Only the third call
        // sees 3 equal to photoItem.size() and saves the post.
        imageMap.put("ImageURL"+counter,url);
        counter++;
        if(counter == photoItem.size()){
            savingUserPostDetails();
        }
    }

    private void savingUserPostDetails() {

        // The price is stored as display text, for example an argument of 15000 becomes KES 15000.
        String price = "KES " + apartmentPrice;

        // A Bedroom type builds its label from the count, so 2 gives 2 Bedroom Apartment. Any
        // other type is stored as a bedsitter, and the bathroom text gets the suffix.
        if(apartmentType.equals("Bedroom")){
            propertyType = bedroomNumber +" Bedroom Apartment";
        }else{
            propertyType = "Bedsitter/Studio";
            // Taken from the arguments, so a second try does not add the suffix twice.
            bathroom = Objects.requireNonNull(getArguments()).getString("bathroom") + " bathroom";
        }
        // Ads for sale have no rental period, so any duration passed in is replaced.
        if(apartmentPurpose.equals("For sale")){
            duration = "N/A";
        }

        HashMap<String,Object> postMap = new HashMap<>();
        postMap.put("Contact",phoneNumber );
        postMap.put("PostID",postID);
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own clock
        // time when the write lands.
        postMap.put("Timestamp", ServerValue.TIMESTAMP);
        postMap.put("PropertyType",propertyType);
        postMap.put("PropertyPurpose",apartmentPurpose);
        postMap.put("PropertyTitle",apartmentName);
        postMap.put("UnitsAvailable",unitsAvailable);
        postMap.put("Price",price);
        postMap.put("Duration",duration);
        postMap.put("Status","Available");
        postMap.put("Description",description);
        postMap.put("NumberOfBedrooms",bedroomNumber);
        postMap.put("NumberOfBathrooms",bathroomNumber);
        postMap.put("BathroomType", bathroom);
        postMap.put("BedsitterFloorSpace", floorSpace);
        postMap.put("Pets", pets);
        // The amenities list and the URL map are stored as nested children of the post node.
        postMap.put("Amenities", features);
        postMap.put("County",county);
        postMap.put("Constituency",constituency);
        postMap.put("Ward",ward);
        postMap.put("LocationLatitude",locationLatitude);
        postMap.put("LocationLongitude",locationLongitude);
        postMap.put("CoverImageURL", coverImageUrl);
        postMap.put("AdditionalPhotosURL", imageMap);

        // The copy under the user's MyPosts starts only after the Posts write succeeds. The screen
        // moves on without waiting for that copy.
        postRef.updateChildren(postMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()){
                            userRef.updateChildren(postMap);
                            posting.dismiss();
                            Toast.makeText(getContext(),"Post has been saved",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getContext(),FeedActivity.class);
                            // Together these flags clear the task, so pressing Back from the feed
                            // does not return to this form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else{
                            posting.dismiss();
                            Toast.makeText(getContext(),"Unable to save post",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void pickCoverImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select cover image"), PICK_COVER_IMAGE_CODE);
    }

    /**
     * All three pickers ask ACTION_GET_CONTENT for any image type through a chooser. Only the
     * multi-select flag and the request code differ, and the code selects the branch of
     * onActivityResult that handles the pick.
     */
    private void pickImages() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select images"), PICK_IMAGES_CODE);
    }

    private void pickSingleImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE_CODE);
    }

    /**
     * A new adapter is built over the same list. Only the empty case needs visibility changes,
     * because a non-empty grid is already showing.
     */
    private void updateRecycler() {
        photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(),photoItem, this));

        if(photoItem.size() == 0){
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or dismissed prompt gives an empty or denied result, and then nothing happens.
        if (requestCode == PICK_IMAGES_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission from popup granted
                pickImages();
            }
        }else if(requestCode == PICK_COVER_IMAGE_CODE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission from popup granted
                pickCoverImage();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            Uri image;
            // A multi-select comes back as clip data, while a single pick comes back in getData.
            // requireNonNull throws if the picker returned no intent.
            if (Objects.requireNonNull(data).getClipData() != null) {
                //get clip data and add each image
                int count = Objects.requireNonNull(data.getClipData()).getItemCount();

                // Picking more than six adds nothing. For example, seven photos show the toast and
                // the list stays as it was.
                if(count > 6){
                    Toast.makeText(getContext(),"Please select a maximum of 6 photos",Toast.LENGTH_SHORT).show();
                }else{
                    for (int i = 0; i<count ; i++){
                        image = data.getClipData().getItemAt(i).getUri();
                        photoItem.add(new PhotoItem(image));
                    }
                    addPhotos.setVisibility(View.GONE);
                    photoRecyclerView.setVisibility(View.VISIBLE);
                    photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(),photoItem, this));
                    addPhotoButton.setVisibility(View.VISIBLE);

                }
            } else {
                //single image selected: get its Uri from the intent
                image = data.getData();
                photoItem.add(new PhotoItem(image));
                addPhotos.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.VISIBLE);
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(),photoItem, this));
                addPhotoButton.setVisibility(View.VISIBLE);

            }
        }else if (requestCode == PICK_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            // Adds to the grid that is already showing, so the visibility needs no change here.
            if(data != null){
                Uri image = data.getData();
                photoItem.add(new PhotoItem(image));
                photoRecyclerView.setAdapter(new PhotoRecyclerViewAdapter(getContext(),photoItem, this));

            }
        }else if(requestCode == PICK_COVER_IMAGE_CODE && resultCode == Activity.RESULT_OK){
                if(data != null){
                    // A new pick replaces the old cover. Posting reads the image from this view,
                    // so the latest pick is the one uploaded.
                    coverImageUri = data.getData();
                    coverPhoto.setImageURI(coverImageUri);
                    addCover.setVisibility(View.GONE);
                    coverPhoto.setVisibility(View.VISIBLE);
                }
        }

    }

    @Override
    public void onItemClick(int position) {
        // The tapped position is kept and used only if Yes is pressed. updateRecycler then
        // rebuilds the grid and restores the empty layout when the last photo goes.
        Snackbar.make(v,"Delete photo?",Snackbar.LENGTH_LONG).setAction("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoItem.remove(photoItem.get(position));
                updateRecycler();
                Snackbar.make(v,"Photo deleted",Snackbar.LENGTH_SHORT).show();
            }
        }).show();

    }
}
