/*
 * Collects a cover photo and at least two additional photos for a shop or stall ad, then publishes
 * the ad whose other details arrive in the fragment arguments. Each picker opens through the
 * system content chooser. onActivityResult then puts the chosen URIs into coverImageUri and into
 * the photoItem list that backs the grid. Posting is a strict chain: uploadingUserCoverImage
 * uploads the cover and keeps its URL, then uploadingAdditionalPhotos starts one upload per photo,
 * and saveURL counts the returned URLs. Only after the last URL does savingUserPostDetails write
 * the post under Posts and under the user's MyPosts. Every stage shares postID, so all files and
 * both records sit under the same key.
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
import com.google.android.material.snackbar.BaseTransientBottomBar;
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

public class ShopPhotosFragment extends Fragment implements PhotoRecyclerViewAdapter.MyViewHolder.OnItemListener
{

    //vars
    private static final int PICK_IMAGES_CODE = 0;
    /**
     * Request codes for the three pickers. PICK_IMAGES_CODE and PICK_COVER_IMAGE_CODE also serve
     * as permission request codes, so onRequestPermissionsResult can reopen whichever picker asked
     * for the permission.
     */
    private static final int PICK_IMAGE_CODE = 1;
    private static final int PICK_COVER_IMAGE_CODE = 2;

    View rootView;
    Button addPhotoButton, postButton;
    RecyclerView photoRecyclerView;

    /**
     * The chosen additional photos, in grid order. Its size drives the empty-state layout and the
     * post checks, and it is also how saveURL decides that every upload has reported back.
     */
    ArrayList<PhotoItem> photoItem = new ArrayList<>();

    ImageView addPhotos, addCover, coverPhoto;

    /**
     * Ad details copied from the arguments and written into the post map. The exceptions are
     * coverImageUrl, which the cover upload fills in, and duration, which sales replace with
     * "N/A".
     */
    String propertyPurpose, propertyTitle, propertyPrice, shopSize, description, duration, coverImageUrl;
    String county, constituency, ward, locationLatitude, locationLongitude;

    /**
     * Replaced by the arguments' list when arguments exist, and saved under Amenities.
     */
    ArrayList<String> features = new ArrayList<>();

    //firebase
    String postID, phoneNumber = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
    /**
     * Both use the same postID: postRef points at Posts/<postID> and userRef at
     * Users/<phone>/MyPosts/<postID>. The same map is written to each.
     */
    private DatabaseReference postRef, userRef;
    /**
     * Set only by a cover pick. If the view is rebuilt while the fragment keeps its fields,
     * onCreateView reads it to show the picked cover again.
     */
    private Uri coverImageUri;

    //storage reference
    StorageReference storageReference;

    //counter
    int counter = 0;

    // the additional photos' urls, gathered as their uploads finish and saved with the post
    HashMap<String, Object> additionalPhotos = new HashMap<>();

    //progress dialog
    AlertDialog posting;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.shop_photos_fragment, container, false);

        //SET UP VIEWS
        photoRecyclerView = rootView.findViewById(R.id.shopPhotoRecycler);
        // Shows the additional photos as a two-column grid.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        addPhotoButton = rootView.findViewById(R.id.addShopPhotoButton);
        postButton = rootView.findViewById(R.id.postShopButton);
        addCover = rootView.findViewById(R.id.addShopCoverPhotoButton);
        coverPhoto = rootView.findViewById(R.id.shopCoverPhoto);
        addPhotos = rootView.findViewById(R.id.addShopPhotosButton);

        // A progress dialog that Back cannot cancel, shown for the whole upload chain. Every
        // failure branch and the final save dismiss it.
        posting = new SpotsDialog.Builder()
                .setContext(getContext())
                .setMessage("Posting ad")
                .setCancelable(false)
                .build();

        //firebase stuff
        storageReference = FirebaseStorage.getInstance().getReference();
        // A fresh random key each time the view is created. It names the storage folder and both
        // database nodes, so a rebuilt view starts a new post key.
        postID = UUID.randomUUID().toString();
        postRef = FirebaseDatabase.getInstance().getReference().child("Posts").child(postID);
        userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber).child("MyPosts").child(postID);

        //RECEIVE ARGUMENTS
        Bundle bundle = getArguments();
        // Without arguments the details keep their defaults: null strings and an empty features
        // list.
        if(bundle != null)
        {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            shopSize = bundle.getString("shopSize");
            description = bundle.getString("description");
            features = bundle.getStringArrayList("features");
            county = bundle.getString("county");
            constituency = bundle.getString("constituency");
            ward = bundle.getString("ward");
            locationLatitude = bundle.getString("locationLatitude");
            locationLongitude = bundle.getString("locationLongitude");
        }

        //check state of cover photo icon
        if(coverImageUri == null)
        {
            addCover.setVisibility(View.VISIBLE);
            coverPhoto.setVisibility(View.GONE);
        }
        else
        {
            // A cover was picked before the view was rebuilt, so it is shown in place of the add
            // button.
            addCover.setVisibility(View.GONE);
            coverPhoto.setImageURI(coverImageUri);
            coverPhoto.setVisibility(View.VISIBLE);
        }

        //check state of additional photos icon
        if(photoItem.size() == 0)
        {
            // Empty state: the large addPhotos button is the only way in, and the small add button
            // stays hidden until a first pick.
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility((View.GONE));
        }
        else
        {
            // The adapter is rebuilt over the kept list so earlier picks reappear.
            photoRecyclerView.setVisibility(View.VISIBLE);
            //SET UP RECYCLER ADAPTER
            PhotoRecyclerViewAdapter customAdapter = new PhotoRecyclerViewAdapter(getContext(), photoItem, this);
            photoRecyclerView.setAdapter(customAdapter);
            addPhotos.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.VISIBLE);
        }

        //CLICK LISTENERS

        addPhotos.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Storage read permission is requested before the first picker opens. On a grant,
                // onRequestPermissionsResult calls pickImages, so the user need not tap again.
                if(PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_IMAGES_CODE);
                }

                else
                {
                    pickImages();
                }
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each press adds a single photo, and only while fewer than six are in the list.
                if(photoItem.size() < 6)
                {
                    pickSingleImage();
                }
                else
                {
                    Toast.makeText(getContext(), "Maximum number of photos reached.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addCover.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_COVER_IMAGE_CODE);
                }

                else
                {
                    pickCoverImage();
                }
            }
        });

        coverPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping a shown cover asks before reopening the picker. A new pick replaces both
                // coverImageUri and the displayed image.
                Snackbar.make(view, "Change cover photo?", BaseTransientBottomBar.LENGTH_LONG).setAction("Yes", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        pickCoverImage();
                    }
                }).show();
            }
        });

        postButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checks run in order: a cover first, then at least two additional photos, and
                // with one photo picked the message asks for one more. Only when all pass does a
                // confirmation dialog start the upload chain.
                if(coverPhoto.getDrawable() == null)
                {
                    Toast.makeText(getContext(), "Please add a cover photo", Toast.LENGTH_SHORT).show();
                }
                else if(photoItem.size() == 0)
                {
                    Toast.makeText(getContext(), "Please add two additional photos", Toast.LENGTH_SHORT).show();
                }
                else if(photoItem.size() == 1)
                {
                    Toast.makeText(getContext(), "Please add one additional photo", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    AlertDialog.Builder confirm = new AlertDialog.Builder(getContext());
                    confirm.setTitle("Post ad").setMessage("Do you want to post this ad?").setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            // Starts the chain; every later step runs from Firebase completion
                            // callbacks.
                            uploadingUserCoverImage();
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            }
        });


        //return
        return rootView;
    }

    /**
     * UPLOADING COVER PHOTO
     */
    private void uploadingUserCoverImage()
    {
        //show dialog
        posting.show();
        //uploading cover photo
        final StorageReference coverImageRef = storageReference.child("Post images").child(postID).child("postCoverImage");
        //set cover image
        Bitmap bitmap = ((BitmapDrawable)coverPhoto.getDrawable()).getBitmap();
        // The bytes come from the bitmap already displayed in coverPhoto rather than being read
        // again from coverImageUri.
        Bitmap newBitmap;


        //resize
        if(bitmap.getWidth() > 3000 || bitmap.getHeight() > 3000 )
        {
            // If either side exceeds 3000 px, both sides are scaled to 30%, which keeps the aspect
            // ratio: 4000x3000 becomes 1200x900. A 3000x3000 image is left as is because the test
            // is strictly greater.
            newBitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * 0.3), (int)(bitmap.getHeight() * 0.3), true);
        }

        else
        {
            newBitmap = bitmap;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoded as JPEG at quality 50. The whole byte array is held in memory and sent in one
        // piece with putBytes.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        final byte[] data = baos.toByteArray();

        final UploadTask uploadTask = coverImageRef.putBytes(data);

        //return url
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception
            {
                // Rethrowing fails the chained task, so the complete listener below sees the
                // upload error instead of starting a URL request.
                if(!task.isSuccessful())
                {
                    throw Objects.requireNonNull(task.getException());
                }
                // A download URL exists only once the file is stored, which is why this call is
                // chained after the upload.
                return coverImageRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>()
        {

            @Override
            public void onComplete(@NonNull Task<Uri> task)
            {
                if(task.isSuccessful())
                {
                    Uri downloadUri = task.getResult();
                    // Kept in a field because the post map is built later, in
                    // savingUserPostDetails.
                    coverImageUrl = downloadUri.toString();

                    // Additional photos start only after the cover URL is known.
                    uploadingAdditionalPhotos();

                }
                else
                {
                    // A failure here stops the chain before any additional photo is uploaded or
                    // any record is written.
                    posting.dismiss();
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * UPLOADING ADDITIONAL PHOTOS
     */
    private void uploadingAdditionalPhotos()
    {
        // a new try after a failure names the urls afresh
        counter = 0;
        additionalPhotos.clear();

        //adding additional photos url to database
        for(int count = 0; count < photoItem.size(); count++)
        {

            // Each photo is decoded at full size from its content URI, then shrunk by the same
            // over-3000-px rule as the cover.
            final Uri imageUri = photoItem.get(count).getUri();
            Bitmap bitmap = null;

            try
            {
                bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), imageUri);


                //resize
                if(bitmap.getWidth() > 3000 || bitmap.getHeight() > 3000 )
                {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * 0.3), (int)(bitmap.getHeight() * 0.3), true);
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
                // an unreadable photo ends this try: nothing is saved and the form stays
                posting.dismiss();
                Toast.makeText(getContext(), "Unable to read a photo", Toast.LENGTH_SHORT).show();
                return;
            }

            //reference
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] data = baos.toByteArray();
            // Files are named by list position (postImage0, postImage1 and so on) and go in the
            // same postID folder as the cover.
            final StorageReference additionalPhotoRef = storageReference.child("Post images").child(postID).child("postImage" + count);

            // Each upload starts without waiting for the previous one, so the uploads run side by
            // side and may finish in any order.
            UploadTask uploadTask = additionalPhotoRef.putBytes(data);

            //returns url for saving to database
            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception
                {
                    // As with the cover, a failed upload is rethrown so that the listener takes
                    // its failure branch.
                    if(!task.isSuccessful())
                    {
                        throw Objects.requireNonNull(task.getException());
                    }
                    return additionalPhotoRef.getDownloadUrl();
                }
                //call on complete listener
            }).addOnCompleteListener(new OnCompleteListener<Uri>()
            {
                @Override
                public void onComplete(@NonNull Task<Uri> task)
                {
                    // Completion listeners run on the main thread, so the saveURL calls arrive one
                    // at a time and counter is never updated concurrently.
                    if(task.isSuccessful())
                    {
                        //download URl in string form
                        Uri downloadUri = task.getResult();
                        String myUrl = downloadUri.toString();
                        //save the urls
                        saveURL(myUrl);
                    }
                    else
                    {
                        // After a single failed upload, counter never reaches the photo count, so
                        // savingUserPostDetails does not run for this try.
                        posting.dismiss();
                        Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     *  SAVING ADDITIONAL PHOTOS
     */
    private void saveURL(String url)
    {
        // Keys follow the order in which URLs arrive, not the file names: ImageURL0 is whichever
        // upload finished first, which may be postImage2.
        additionalPhotos.put("ImageURL" + counter, url);
        // counter starts at 0 for each try and counts the urls in
        counter++;
        //then save other details, with the urls
        if(counter == photoItem.size())
        {
            // With three photos the calls set counter to 1, 2 and then 3. Only the third call
            // equals photoItem.size(), so the save runs once per try.
            savingUserPostDetails();
        }
    }

    /**
     * SAVING POST
     */
    private void savingUserPostDetails()
    {
        //concatenate price
        String price = "KES " + propertyPrice;

        // A "For sale" ad always stores Duration as "N/A", overriding the value from the
        // arguments.
        if(propertyPurpose.equals("For sale"))
        {
            duration = "N/A";
        }
        //save post
        final HashMap<String, Object> postMap = new HashMap<>();
        postMap.put("Contact", phoneNumber);
        postMap.put("PostID", postID);
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own time on
        // write, so the stored time does not depend on the phone's clock.
        postMap.put("Timestamp", ServerValue.TIMESTAMP);
        postMap.put("PropertyPurpose", propertyPurpose);
        // The type is fixed to "Shop/Stall" rather than read from the arguments.
        postMap.put("PropertyType", "Shop/Stall");
        postMap.put("PropertyTitle", propertyTitle);
        // The prefixed price: a propertyPrice of "50000" is stored as "KES 50000".
        postMap.put("Price", price);
        postMap.put("Duration", duration);
        // New posts always start as "Available".
        postMap.put("Status", "Available");
        postMap.put("ShopSize", shopSize);
        postMap.put("Description", description);
        postMap.put("Amenities", features);
        postMap.put("County", county);
        postMap.put("Constituency", constituency);
        postMap.put("Ward", ward);
        postMap.put("LocationLatitude", locationLatitude);
        postMap.put("LocationLongitude", locationLongitude);
        postMap.put("CoverImageURL", coverImageUrl);
        // The map of ImageURL keys is nested as a child node of the post.
        postMap.put("AdditionalPhotosURL", additionalPhotos);

        //if successful, we need to update child
        postRef.updateChildren(postMap).addOnCompleteListener(new OnCompleteListener<Void>()
        {
            @Override
            public void onComplete(@NonNull Task<Void> task)
            {
                // The copy under the user's MyPosts is written only after the main post succeeds,
                // and its result is not awaited before moving on.
                if(task.isSuccessful())
                {
                    userRef.updateChildren(postMap);
                    //dismiss dialog
                    posting.dismiss();
                    //proceed
                    Toast.makeText(getContext(), "Post has been saved", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(getContext(), FeedActivity.class);
                    // NEW_TASK combined with CLEAR_TASK empties the back stack, so Back from the
                    // feed cannot return to this form.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
                else
                {
                    //dismiss dialog
                    posting.dismiss();
                    // The form stays open, so another Post tap uploads again under the same
                    // postID.
                    Toast.makeText(getContext(), "Unable to save post", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * USER COVER IMAGE
     */
    private void pickCoverImage()
    {
        //intent stuff
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser's answer comes back to onActivityResult under PICK_COVER_IMAGE_CODE, which
        // replaces the cover.
        startActivityForResult(Intent.createChooser(intent, "Select cover image"), PICK_COVER_IMAGE_CODE);
    }

    /**
     * ADDITIONAL PHOTOS
     */
    private void pickImages()
    {
        //intent stuff
        Intent intent = new Intent();
        intent.setType("image/*");
        // Because multiple selection is allowed, the result may come as ClipData or as a single
        // data URI; onActivityResult handles both.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select images"), PICK_IMAGES_CODE);
    }

    /**
     * ADD MORE PHOTOS
     */
    private void pickSingleImage()
    {
        //intent stuff
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Handled under PICK_IMAGE_CODE, which appends one photo to the list.
        startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE_CODE);
    }

    /**
     * UPDATE RECYCLER VIEW
     */
    private void updateRecycler()
    {
        //SET UP RECYCLER ADAPTER
        PhotoRecyclerViewAdapter customAdapter = new PhotoRecyclerViewAdapter(getContext(), photoItem, this);
        // A new adapter is set on every change rather than notifying the old one, so the grid
        // always mirrors photoItem.
        photoRecyclerView.setAdapter(customAdapter);

        // After the last deletion the screen returns to its empty state. When photos remain, the
        // views are already visible and are left alone.
        if(photoItem.size() == 0)
        {
            photoRecyclerView.setVisibility(View.GONE);
            addPhotos.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility((View.GONE));
        }
    }

    /**
     * REQUESTED PERMISSION RESULTS
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PICK_IMAGES_CODE)
        {
            // A denial, or an empty grantResults from an interrupted request, does nothing; the
            // user must tap again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                //permission granted
                pickImages();
            }
        }
        else if (requestCode == PICK_COVER_IMAGE_CODE)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                //permission granted
                pickCoverImage();
            }
        }
    }

    /**
     * REQUESTED ACTIVITY RESULTS
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK, such as a cancelled chooser, are ignored. A multi-select pick
        // that returns only one image delivers it through getData rather than ClipData.
        if(requestCode == PICK_IMAGES_CODE && resultCode == RESULT_OK)
        {
            //if multiple images
            if (Objects.requireNonNull(data).getClipData() != null)
            {
                //picked multiple
                int countClipData = Objects.requireNonNull(data.getClipData()).getItemCount();
                // More than six selections are rejected as a whole: nothing is added and the user
                // must pick again.
                if(countClipData > 6)
                {
                    Toast.makeText(getContext(), "Please select a maximum of 6 photos", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    int currentImageSelect = 0;
                    while(currentImageSelect < countClipData)
                    {
                        //get image uri
                        Uri imageUri = data.getClipData().getItemAt(currentImageSelect).getUri();
                        // Appended after whatever the list already holds.
                        photoItem.add(new PhotoItem(imageUri));
                        currentImageSelect = currentImageSelect + 1;
                    }

                    //update recycler view
                    addPhotos.setVisibility(View.GONE);
                    photoRecyclerView.setVisibility(View.VISIBLE);
                    //SET UP RECYCLER ADAPTER
                    PhotoRecyclerViewAdapter customAdapter = new PhotoRecyclerViewAdapter(getContext(), photoItem, this);
                    photoRecyclerView.setAdapter(customAdapter);
                    addPhotoButton.setVisibility(View.VISIBLE);
                }
            }
            else //if single image
            {
                //picked one
                Uri imageUri = Objects.requireNonNull(data).getData();
                photoItem.add(new PhotoItem(imageUri));
                //update recycler view
                addPhotos.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.VISIBLE);
                //SET UP RECYCLER ADAPTER
                PhotoRecyclerViewAdapter customAdapter = new PhotoRecyclerViewAdapter(getContext(), photoItem, this);
                photoRecyclerView.setAdapter(customAdapter);
                addPhotoButton.setVisibility(View.VISIBLE);
            }
        }

        else if(requestCode == PICK_IMAGE_CODE && resultCode == RESULT_OK)
        {
            //picked
            if (data != null)
            {
                // Skipped when no data intent comes back. The six-photo cap was already checked
                // before this picker opened.
                Uri imageUri = data.getData();
                photoItem.add(new PhotoItem(imageUri));

                //update
                PhotoRecyclerViewAdapter customAdapter = new PhotoRecyclerViewAdapter(getContext(), photoItem, this);
                photoRecyclerView.setAdapter(customAdapter);
            }
        }

        else if(requestCode == PICK_COVER_IMAGE_CODE && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                //picked
                coverImageUri = data.getData();
                // Shown at once. Posting later reads this drawable as the cover to upload.
                coverPhoto.setImageURI(coverImageUri);
                addCover.setVisibility(View.GONE);
                coverPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * RECYCLER VIEW INTERFACE
     */
    @Override
    public void onItemClick(final int position)
    {
        // Deletion happens only if the Snackbar's Yes is tapped, and it uses the position captured
        // at the click.
        Snackbar.make(rootView, "Delete photo?", BaseTransientBottomBar.LENGTH_LONG).setAction("Yes", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Removes the photo and rebuilds the grid, which switches back to the empty state
                // if it was the last one.
                photoItem.remove(photoItem.get(position));
                updateRecycler();
                Snackbar.make(view, "Photo deleted", BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        }).show();
    }
}
