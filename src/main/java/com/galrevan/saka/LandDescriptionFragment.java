/*
 * Collects a free-text description for a land listing and passes it on with the details gathered
 * earlier. onCreateView reads purpose, title, price, duration and land size from the arguments
 * bundle and ties a character counter to the description field. On Next it either flags an empty
 * description or copies those five values plus the description into a new bundle for
 * LandLocationFragment. It then swaps that fragment into landFragmentContainer on the back stack,
 * while Cancel finishes the whole activity.
 */
package com.galrevan.saka;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

public class LandDescriptionFragment extends Fragment {

    EditText descriptionInput;
    TextView counter, cancel;
    Button descriptionNextButton;
    /**
     * The first five stay null when arguments or a key are absent, and are passed on unchanged,
     * nulls included.
     */
    String propertyPurpose, propertyTitle, propertyPrice, landSize, duration, description;

    View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.land_description_fragment, container, false);

        // Null when the fragment was created without setArguments, in which case every forwarded
        // value below is null.
        Bundle b = getArguments();

        if (b != null) {
            propertyPurpose = b.getString("propertyPurpose");
            propertyTitle = b.getString("propertyTitle");
            propertyPrice = b.getString("propertyPrice");
            duration = b.getString("duration");
            landSize = b.getString("landSize");
        }

        // edit text
        descriptionInput = v.findViewById(R.id.landDescriptionInput);

        // buttons
        descriptionNextButton = v.findViewById(R.id.landDescriptionNextButton);

        // text view
        counter = v.findViewById(R.id.landDescriptionCounter);
        cancel = v.findViewById(R.id.cancelLandDescription);

        // creating a TextWatcher object
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters only, nothing here caps the text; typing "Plot" shows
                // "4/1000".
                counter.setText(s.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // setting TextChangedListener
        descriptionInput.addTextChangedListener(textWatcher);

        // when cancel button is clicked
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if the fragment is no longer attached; finishing the
                // activity drops the entire listing flow, not just this step.
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        // when next button is clicked
        descriptionNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getting description input
                description = descriptionInput.getText().toString();

                // in case the description is not given
                if (description.isEmpty()) {
                    descriptionInput.setError("Please give a brief description");
                    descriptionInput.requestFocus();
                }

                else {

                    // creating a Bundle object
                    Bundle propertyDetailsBundle = new Bundle();
                    // Uses the same keys as the ones read from the arguments above, so each value
                    // keeps its name from step to step.
                    propertyDetailsBundle.putString("propertyPurpose", propertyPurpose);
                    propertyDetailsBundle.putString("propertyTitle", propertyTitle);
                    propertyDetailsBundle.putString("propertyPrice", propertyPrice);
                    propertyDetailsBundle.putString("duration", duration);
                    propertyDetailsBundle.putString("landSize", landSize);
                    propertyDetailsBundle.putString("description", description);

                    // creating fragment object
                    LandLocationFragment landLocationFragment = new LandLocationFragment();
                    landLocationFragment.setArguments(propertyDetailsBundle);

                    // getting the fragment manager
                    FragmentManager fragmentManager = getFragmentManager();

                    // creating a fragment transaction
                    FragmentTransaction fragmentTransaction = Objects.requireNonNull(fragmentManager).beginTransaction();

                    // executing the fragment transaction
                    fragmentTransaction.replace(R.id.landFragmentContainer, landLocationFragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // With the back stack entry, pressing Back restores this fragment and its
                    // typed description instead of leaving the screen.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        return v;
    }

}
