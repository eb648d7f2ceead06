/*
 * Shows every ad under Posts as a scrolling list, newest first, and opens the detail screen for a
 * tapped ad. A FirebaseRecyclerAdapter is built in onCreateView from a query ordered by Timestamp,
 * starts listening in onStart and stops in onStop. Each Posts record is bound into a
 * PostsViewHolder, and the progress bar hides once data arrives.
 */
package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

/**
 * The home tab's fragment holding the live ad list.
 */
public class HomeFragment extends Fragment {

    FirebaseRecyclerOptions<Posts> options;
    FirebaseRecyclerAdapter<Posts, PostsViewHolder> firebaseRecyclerAdapter;
    DatabaseReference postsRef;
    Query query;
    private RecyclerView postRecyclerView;
    View v;
    ProgressBar loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.home_fragment, container, false);
        postRecyclerView = v.findViewById(R.id.postRecyclerView);
        postRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The query sorts by Timestamp in ascending order; reverse layout with stack-from-end puts
        // the largest value at the top, so ads at times 100, 200 and 300 appear as 300, 200, 100.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        postRecyclerView.setLayoutManager(linearLayoutManager);

        loading = v.findViewById(R.id.homeLoading);

        postsRef = FirebaseDatabase.getInstance().getReference().child("Posts");
        // Timestamp is the server time written when an ad is posted, so this order is posting
        // order.
        query = postsRef.orderByChild("Timestamp");

        displayAllUserPost();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so the adapter is normally built by now; the null check
        // covers the case where it is not.
        if (firebaseRecyclerAdapter != null)
            firebaseRecyclerAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listening ends while the tab is out of sight and begins again in onStart.
        if (firebaseRecyclerAdapter != null)
            firebaseRecyclerAdapter.stopListening();
    }

    /**
     * Builds the adapter from the ordered query and attaches it to the list; listening itself
     * begins in onStart.
     */
    private void displayAllUserPost() {
        options = new FirebaseRecyclerOptions.Builder<Posts>()
                .setQuery(query, Posts.class)
                .build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Posts, PostsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull PostsViewHolder postsViewHolder, int position, @NonNull final Posts model) {
                // The record's database key, which is the PostID the posting screen used, handed
                // to ClickPost as "postKey".
                final String postKey = getRef(position).getKey();

                postsViewHolder.setPropertyTitle(model.getPropertyTitle());
                postsViewHolder.setCoverImageURL(model.getCoverImageURL());
                postsViewHolder.setPropertyPurpose(model.getPropertyPurpose());
                postsViewHolder.setPrice(model.getPrice());
                postsViewHolder.setPropertyType(model.getPropertyType());
                postsViewHolder.setWard(model.getWard());
                postsViewHolder.setConstituency(model.getConstituency());
                postsViewHolder.setCounty(model.getCounty());

                postsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ClickPost.class);
                        intent.putExtra("postKey", postKey);
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            public PostsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_layout, parent, false);
                return new PostsViewHolder(view);
            }

            @Override
            public void onDataChanged() {
                loading.setVisibility(View.GONE);
            }
        };

        postRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Each setter looks up its child view within the item layout on every call and writes one
     * field of the ad into it.
     */
    public static class PostsViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public PostsViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
        }

        public void setPropertyTitle(String propertyTitle) {
            TextView title = mView.findViewById(R.id.postPropertyTitle);
            title.setText(propertyTitle);
        }

        public void setPropertyPurpose(String propertyPurpose) {
            TextView purpose = mView.findViewById(R.id.postPropertyPurpose);
            purpose.setText(propertyPurpose);
        }

        /**
         * fit and centerCrop fill the image view, trimming whatever part of the picture does not
         * match its shape.
         */
        public void setCoverImageURL(String imageURL) {
            ImageView coverImage = mView.findViewById(R.id.postCoverImage);
            Picasso.get()
                    .load(imageURL)
                    .fit()
                    .centerCrop()
                    .into(coverImage);
        }

        public void setPrice(String price) {
            TextView propertyPrice = mView.findViewById(R.id.postPropertyPrice);
            propertyPrice.setText(price);
        }

        public void setPropertyType(String propertyType) {
            TextView type = mView.findViewById(R.id.postPropertyType);
            type.setText(propertyType);
        }

        public void setWard(String ward) {
            TextView postWard = mView.findViewById(R.id.postWard);
            postWard.setText(ward);
        }

        public void setConstituency(String constituency) {
            TextView postConstituency = mView.findViewById(R.id.postConstituency);
            postConstituency.setText(constituency);
        }

        public void setCounty(String county) {
            TextView postCounty = mView.findViewById(R.id.postCounty);
            postCounty.setText(county);
        }
    }
}
