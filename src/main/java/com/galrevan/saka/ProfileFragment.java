/*
 * Shows the signed-in user's name and profile picture, plus a menu list whose entries depend on
 * whether a Firebase user is signed in. onCreate builds the menu list first. onCreateView then
 * reads the user's record under Users/<phone number> once, and hands the same list to
 * RecyclerViewAdapter with this fragment as the click listener. Taps come back through onItemClick
 * as a position, which is mapped to the entry's title. The title is dispatched by exact string
 * comparison, so titles added in onCreate must match the literals tested there.
 */
package com.galrevan.saka;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment implements RecyclerViewAdapter.MyViewHolder.OnItemListener {

    View rootView;
    CircleImageView profPic;
    TextView nameDisplay;
    /**
     * Built in onCreate, which the fragment lifecycle runs before onCreateView, so it is already
     * filled when it is passed to the adapter.
     */
    private List<ProfileItem> profileItem;
    DatabaseReference userRef;
    /**
     * The signed-in user's phone number, used as the child key of the user's record under Users.
     */
    String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_fragment, container, false);

        profPic = rootView.findViewById(R.id.profilePic);
        nameDisplay = rootView.findViewById(R.id.nameDisplay);

        // Only a signed-in user has a record to load; otherwise the name area just says the user
        // is not signed in.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            assert currentUser != null;
            phoneNumber = currentUser.getPhoneNumber();

        userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(phoneNumber);
        // Reads the record once rather than staying subscribed, so later edits to the record show
        // only when the view is created again.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    String name = dataSnapshot.child("Username").getValue(String.class);
                    String profileImageURL = dataSnapshot.child("ProfileImage URL").getValue(String.class);
                    // NetworkPolicy.OFFLINE makes Picasso serve the image from its disk cache
                    // only. If that fails, onError repeats the load without the policy, so the
                    // image is fetched from the network. The placeholder shows until one of the
                    // loads succeeds.
                    Picasso.get().load(profileImageURL).placeholder(R.drawable.blank_profile).networkPolicy(NetworkPolicy.OFFLINE).into(profPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso.get().load(profileImageURL).into(profPic);
                        }
                    });
                    nameDisplay.setText(name);
                }
                else {
                    nameDisplay.setText("No username found");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(getContext(), "Failed: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                // The user is known to be signed in here and only the read failed, so a generic
                // label stands in for the name.
                nameDisplay.setText("Signed in");
            }
        });
        }
        else {
            nameDisplay.setText("Not signed in");
        }

        RecyclerView profileRecyclerView = rootView.findViewById(R.id.profileRecycler);
        // The adapter receives this same list instance, so its row count and titles are exactly
        // what onCreate added.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext(), profileItem, this);

        profileRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        profileRecyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When signed in, the list becomes Edit profile, My ads, About, Rate app, Sign out (five
        // rows). When signed out, it is About, Rate app, Sign in (three rows).
        profileItem = new ArrayList<>();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            profileItem.add(new ProfileItem("Edit profile", R.drawable.ic_edit));
        }
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            profileItem.add(new ProfileItem("My ads", R.drawable.ic_clipboard));
        }
        profileItem.add(new ProfileItem("About", R.drawable.ic_information));
        profileItem.add(new ProfileItem("Rate app", R.drawable.ic_rate));

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            profileItem.add(new ProfileItem("Sign out", R.drawable.ic_exit));
        }
        else {
            profileItem.add(new ProfileItem("Sign in", R.drawable.ic_login));
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position is turned into a title, and each if below compares it against one literal,
        // so at most one branch runs.
        String title = profileItem.get(position).getTitle();
        if (title.equals("Sign out")) {
            // Sign-in state is checked again because it may have changed since the list was built
            // in onCreate.
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                FirebaseAuth.getInstance().signOut();
                Intent signOut = new Intent(getContext(), MainActivity.class);
                // CLEAR_TASK combined with NEW_TASK discards the current back stack, so Back
                // cannot return to screens of the signed-out session.
                signOut.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(signOut);
            }
            else {
                Toast.makeText(getContext(), "No user currently signed in", Toast.LENGTH_SHORT).show();
            }
        }

        if (title.equals("Sign in")) {
            Intent signIn = new Intent(getContext(), MainActivity.class);
            signIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(signIn);
        }

        if (title.equals("Edit profile")) {
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                Intent editIntent = new Intent(getContext(), EditProfileActivity.class);
                startActivity(editIntent);
            }
            else {
                Toast.makeText(getContext(), "No user currently signed in", Toast.LENGTH_SHORT).show();
            }
        }

        if (title.equals("My ads")) {
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                Intent adsIntent = new Intent(getContext(), MyAdsActivity.class);
                startActivity(adsIntent);
            }
            else {
                Toast.makeText(getContext(), "No user currently signed in", Toast.LENGTH_SHORT).show();
            }
        }

        if (title.equals("About")) {
            Intent aboutIntent = new Intent(getContext(), About.class);
            startActivity(aboutIntent);
        }

        if (title.equals("Rate app")) {
            try {
                // The market: scheme opens the store app directly. If no installed app handles it,
                // ActivityNotFoundException triggers the fallback to the store's web page for the
                // same package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }

    }
}
