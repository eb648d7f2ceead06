package com.galrevan.saka;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.common.ChangeEventType;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Search results from SearchFragment: the posts whose PropertyType, or whose Constituency, equals
 * the value it sent, newest first. Tapping a post opens ClickPost with that post's key.
 */
public class FilterActivity extends AppCompatActivity {

    FirebaseRecyclerOptions<Posts> options;
    FirebaseRecyclerAdapter<Posts, HomeFragment.PostsViewHolder> firebaseRecyclerAdapter;
    DatabaseReference postsRef;
    Query query;
    RecyclerView filterRecyclerView;
    ProgressBar loading;
    TextView emptyText;
    /**
     * The adapter's snapshot indices in Timestamp order, oldest first. The query is ordered by the
     * filtered child, and posts that share it come in key order, which for random postIDs is no
     * order in time.
     */
    List<Integer> byTimestamp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        loading = findViewById(R.id.filterLoading);
        emptyText = findViewById(R.id.filterEmptyText);

        filterRecyclerView = findViewById(R.id.filterRecyclerView);
        filterRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // As in HomeFragment: rows are in ascending Timestamp order, and the reversed layout
        // stacked from the end puts the newest at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        filterRecyclerView.setLayoutManager(linearLayoutManager);

        // SearchFragment sends "filterCategory" = "location" with "constituency", or
        // "propertyType" with "propertyType".
        Intent intent = getIntent();
        postsRef = FirebaseDatabase.getInstance().getReference().child("Posts");
        if ("location".equals(intent.getStringExtra("filterCategory"))) {
            query = postsRef.orderByChild("Constituency").equalTo(intent.getStringExtra("constituency"));
        } else {
            query = postsRef.orderByChild("PropertyType").equalTo(intent.getStringExtra("propertyType"));
        }

        displayFilteredPosts();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firebaseRecyclerAdapter != null)
            firebaseRecyclerAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listening ends while the screen is out of sight and begins again in onStart.
        if (firebaseRecyclerAdapter != null)
            firebaseRecyclerAdapter.stopListening();
    }

    private void displayFilteredPosts() {
        options = new FirebaseRecyclerOptions.Builder<Posts>()
                .setQuery(query, Posts.class)
                .build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Posts, HomeFragment.PostsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull HomeFragment.PostsViewHolder postsViewHolder, int position, @NonNull Posts model) {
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
                        Intent clickPostIntent = new Intent(FilterActivity.this, ClickPost.class);
                        clickPostIntent.putExtra("postKey", postKey);
                        startActivity(clickPostIntent);
                    }
                });
            }

            @NonNull
            @Override
            public HomeFragment.PostsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_layout, parent, false);
                return new HomeFragment.PostsViewHolder(view);
            }

            // Position p shows the p-th oldest match, so the item and its key both go through
            // byTimestamp.
            @NonNull
            @Override
            public Posts getItem(int position) {
                return super.getItem(byTimestamp.get(position));
            }

            @NonNull
            @Override
            public DatabaseReference getRef(int position) {
                return super.getRef(byTimestamp.get(position));
            }

            @Override
            public void onChildChanged(@NonNull ChangeEventType type, @NonNull DataSnapshot snapshot, int newIndex, int oldIndex) {
                // The indices given here are the query's, not the rows', so the order is rebuilt
                // and every row redrawn.
                byTimestamp = new ArrayList<>();
                for (int i = 0; i < getSnapshots().size(); i++) byTimestamp.add(i);
                Collections.sort(byTimestamp, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer a, Integer b) {
                        return timestampOf(a).compareTo(timestampOf(b));
                    }
                });
                notifyDataSetChanged();
            }

            private Long timestampOf(int index) {
                return getSnapshots().getSnapshot(index).child("Timestamp").getValue(Long.class);
            }

            @Override
            public void onDataChanged() {
                // Runs after the first load even when nothing matches, so the spinner hides
                // either way, and the message shows only when there is no match.
                loading.setVisibility(View.GONE);
                emptyText.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };

        filterRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }
}
