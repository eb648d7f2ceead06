package com.galrevan.saka;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

/**
 * One post, read once from Posts/<postKey>: its photos, the fields every posting flow writes, the
 * details its own kind writes, and a button that dials the contact number.
 */
public class ClickPost extends AppCompatActivity {

    /**
     * The keys that only some kinds write (see each photos step's savingUserPostDetails), with the
     * label each is shown under. A post holds only its own kind's keys, so the rest are skipped.
     */
    private static final String[][] DETAILS = {
            {"UnitsAvailable", "Units available"},
            {"NumberOfBedrooms", "Bedrooms"},
            {"NumberOfBathrooms", "Bathrooms"},
            {"BathroomType", "Bathroom"},
            {"BedsitterFloorSpace", "Floor space"},
            {"Pets", "Pets"},
            {"RentalType", "Rental type"},
            {"NumberOfFloors", "Floors"},
            {"CompoundSize", "Compound size"},
            {"LandSize", "Land size"},
            {"OfficeSize", "Office size"},
            {"ShopSize", "Shop size"},
            {"warehouseSize", "Warehouse size"},
            {"Brand", "Make"},
            {"Model", "Model"},
            {"Year", "Year"},
            {"Mileage", "Mileage"},
            {"EngineSize", "Engine size"},
            {"Transmission", "Transmission"},
            {"Condition", "Condition"}
    };

    DatabaseReference postRef;
    ImageView coverImage;
    LinearLayout additionalPhotos;
    TextView title, price, purpose, type, status, duration, description, details, amenities;
    TextView ward, constituency, county, contact;
    Button callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_post);

        coverImage = findViewById(R.id.clickPostCoverImage);
        additionalPhotos = findViewById(R.id.clickPostPhotos);
        title = findViewById(R.id.clickPostTitle);
        price = findViewById(R.id.clickPostPrice);
        purpose = findViewById(R.id.clickPostPurpose);
        type = findViewById(R.id.clickPostType);
        status = findViewById(R.id.clickPostStatus);
        duration = findViewById(R.id.clickPostDuration);
        description = findViewById(R.id.clickPostDescription);
        details = findViewById(R.id.clickPostDetails);
        amenities = findViewById(R.id.clickPostAmenities);
        ward = findViewById(R.id.clickPostWard);
        constituency = findViewById(R.id.clickPostConstituency);
        county = findViewById(R.id.clickPostCounty);
        contact = findViewById(R.id.clickPostContact);
        callButton = findViewById(R.id.clickPostCallButton);

        // HomeFragment, MyAdsActivity and FilterActivity put the post's key under "postKey".
        String postKey = getIntent().getStringExtra("postKey");
        postRef = FirebaseDatabase.getInstance().getReference().child("Posts").child(postKey);

        // Read once: the screen shows the post as it was when opened.
        postRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // fit() waits until the ImageView is measured, then centerCrop() fills it.
                Picasso.get().load(snapshot.child("CoverImageURL").getValue(String.class)).fit().centerCrop().into(coverImage);

                // The photos steps write the extra photos as AdditionalPhotosURL/ImageURL<n>.
                int size = (int) (120 * getResources().getDisplayMetrics().density);
                for (DataSnapshot photo : snapshot.child("AdditionalPhotosURL").getChildren()) {
                    ImageView photoView = new ImageView(ClickPost.this);
                    // A fixed size gives fit() something to scale to inside the horizontal row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.setMarginEnd(size / 15);
                    photoView.setLayoutParams(params);
                    additionalPhotos.addView(photoView);
                    Picasso.get().load(photo.getValue(String.class)).fit().centerCrop().into(photoView);
                }

                title.setText(snapshot.child("PropertyTitle").getValue(String.class));
                price.setText(snapshot.child("Price").getValue(String.class));
                purpose.setText(snapshot.child("PropertyPurpose").getValue(String.class));
                type.setText(snapshot.child("PropertyType").getValue(String.class));
                status.setText(snapshot.child("Status").getValue(String.class));
                duration.setText(snapshot.child("Duration").getValue(String.class));
                description.setText(snapshot.child("Description").getValue(String.class));
                ward.setText(snapshot.child("Ward").getValue(String.class));
                constituency.setText(snapshot.child("Constituency").getValue(String.class));
                county.setText(snapshot.child("County").getValue(String.class));

                // "Label: value" for each detail this post holds, one a line.
                StringBuilder detailLines = new StringBuilder();
                for (String[] detail : DETAILS) {
                    DataSnapshot value = snapshot.child(detail[0]);
                    if (value.exists()) {
                        detailLines.append(detail[1]).append(": ").append(value.getValue(String.class)).append("\n");
                    }
                }
                details.setText(detailLines.toString().trim());

                // Amenities is the features list, stored as children "0", "1", ...; one a line.
                StringBuilder amenityLines = new StringBuilder();
                for (DataSnapshot amenity : snapshot.child("Amenities").getChildren()) {
                    amenityLines.append(amenity.getValue(String.class)).append("\n");
                }
                amenities.setText(amenityLines.toString().trim());

                final String contactNumber = snapshot.child("Contact").getValue(String.class);
                contact.setText(contactNumber);
                // The button dials only once the number is known. ACTION_DIAL opens the dialer
                // with the number filled in, so no call permission is needed.
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactNumber));
                        startActivity(dialIntent);
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(ClickPost.this, "Failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
