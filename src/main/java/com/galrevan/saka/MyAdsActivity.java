/*
 * Lists the signed-in user's own posts from the Firebase Realtime Database under Users/<phone
 * number>/MyPosts, ordered by Timestamp. The phone number is read when the activity object is
 * constructed, so a user must be signed in by then. onCreate sets up a reversed list layout, runs
 * a one-time read to show or hide the empty screen, and builds a FirebaseRecyclerAdapter whose
 * listening follows onStart and onStop. Each row binds a Posts object into post_layout and, when
 * tapped, opens ClickPost with that child's key.
 */
package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class MyAdsActivity extends AppCompatActivity {
    //Firebase
    FirebaseRecyclerOptions<Posts> options;
    FirebaseRecyclerAdapter<Posts, AdsViewHolder> firebaseRecyclerAdapter;
    DatabaseReference postRef, userRef;
    Query query;
    /**
     * Evaluated at construction, before onCreate. requireNonNull throws here if no user is signed
     * in.
     */
    String phoneNumber = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getPhoneNumber();
    RecyclerView adRecyclerView;

    //Layouts
    ProgressBar loading;
    LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ads);

        loading = findViewById(R.id.adLoading);
        emptyLayout = findViewById(R.id.emptyLayout);

        adRecyclerView = findViewById(R.id.adRecyclerView);

        // Tells RecyclerView that changes to its items do not change its own size.
        adRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // Together with stackFromEnd, this shows the query's last child (the highest Timestamp)
        // first, at the top.
        linearLayoutManager.setReverseLayout(true);

        linearLayoutManager.setStackFromEnd(true);

        adRecyclerView.setLayoutManager(linearLayoutManager);

        userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber).child("MyPosts");
        // Ascending by each child's Timestamp. In Realtime Database ordering, children lacking
        // that key sort first.
        query = userRef.orderByChild("Timestamp");
        postRef = FirebaseDatabase.getInstance().getReference().child("Posts");


        // This is a single read. The empty screen is decided once and is not updated if posts are
        // added or removed while the activity stays open.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!snapshot.exists()){
                    //Show The Empty Info Screen
                    emptyLayout.setVisibility(View.VISIBLE);
                }else {
                    //Hide the Empty Info Screen
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MyAdsActivity.this, "Failed: "+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // The adapter is built here, so onStart, which runs after onCreate, finds it non-null and
        // starts listening.
        displayMyAds();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firebaseRecyclerAdapter!=null){
            firebaseRecyclerAdapter.startListening();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (firebaseRecyclerAdapter!=null){
            // Listening ends while the screen is out of sight and begins again in onStart.
            firebaseRecyclerAdapter.stopListening();
        }
    }

    private void displayMyAds(){

        // The adapter reads the query's children and maps each one to a Posts instance.
        options = new FirebaseRecyclerOptions.Builder<Posts>().setQuery(query, Posts.class).build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Posts, AdsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(AdsViewHolder holder, int position, Posts model) {

                // The child's key under MyPosts. It is captured per bind and sent to ClickPost as
                // "postKey".
                final String postKey = getRef(position).getKey();

                holder.setPropertyTitle(model.getPropertyTitle());
                holder.setCoverImageURL(model.getCoverImageURL());
                holder.setPropertyPurpose(model.getPropertyPurpose());
                holder.setPrice(model.getPrice());
                holder.setPropertyType(model.getPropertyType());
                holder.setWard(model.getWard());
                holder.setConstituency(model.getConstituency());
                holder.setCounty(model.getCounty());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent clickPostIntent = new Intent(MyAdsActivity.this,ClickPost.class);
                        clickPostIntent.putExtra("postKey",postKey);
                        startActivity(clickPostIntent);
                    }
                });
            }

            @Override
            public AdsViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_layout, parent, false);

                return new AdsViewHolder(view);
            }

            // Called after each full update of the list, including one with no items, so the
            // spinner hides whether or not posts exist.
            @Override
            public void onDataChanged() {
                loading.setVisibility(View.GONE);
            }
        };

        adRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Each setter looks up its view in the row with findViewById on every bind.
     */
    public static class AdsViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);

            mView=itemView;
        }

        public void setPropertyTitle(String propertyTitle){
            TextView postTitle = mView.findViewById(R.id.postPropertyTitle);
            postTitle.setText(propertyTitle);
        }

        public void setPropertyPurpose(String propertyPurpose){
            TextView postPropertyPurpose = mView.findViewById(R.id.postPropertyPurpose);
            postPropertyPurpose.setText(propertyPurpose);
        }

        public void setCoverImageURL(String coverImageURL){
            ImageView coverImageView = mView.findViewById(R.id.postCoverImage);
            // fit waits until the view is measured, then centerCrop scales the image to fill it
            // and crops the overflow.
            Picasso.get().load(coverImageURL).fit().centerCrop().into(coverImageView);
        }

        public void setPrice(String price){
            TextView postPropertyPrice = mView.findViewById(R.id.postPropertyPrice);
            postPropertyPrice.setText(price);
        }

        public void setPropertyType(String propertyType){
            TextView postPropertyType = mView.findViewById(R.id.postPropertyType);
            postPropertyType.setText(propertyType);
        }

        public void setWard(String ward){
            TextView postWard = mView.findViewById(R.id.postWard);
            postWard.setText(ward);
        }

        public void setConstituency(String constituency){
            TextView postConstituency = mView.findViewById(R.id.postConstituency);
            postConstituency.setText(constituency);
        }

        public void setCounty(String county){
            TextView postCounty = mView.findViewById(R.id.postCounty);
            postCounty.setText(county);
        }

    }

}
