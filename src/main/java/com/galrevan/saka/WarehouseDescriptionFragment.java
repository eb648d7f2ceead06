/*
 * The first step hands its values to this step of the warehouse listing flow through fragment
 * arguments: purpose, title, price, duration and size. This step collects a free-text description
 * and passes all six strings on to WarehouseFeatureFragment. onCreateView reads the arguments into
 * fields, attaches a live character counter to the input and sets the Cancel and Next click
 * handlers. The Next handler copies those fields into a new Bundle under the same keys, so the
 * keys here must match what the details step writes and what the feature step reads.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

public class WarehouseDescriptionFragment extends Fragment {
    View rootView;
    EditText descriptionInput;
    Button descriptionNextButton;
    TextView counter;
    TextView cancel;
    /**
     * Kept as fields so the Next listener, which runs long after onCreateView returns, can still
     * forward them.
     */
    String description;
    String propertyPurpose;
    String propertyTitle;
    String propertyPrice;
    String duration;
    String warehouseSize;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.warehouse_description_fragment, container, false);

        // With no arguments every carried field stays null, and the Next handler then forwards
        // those nulls unchanged under their keys.
        Bundle bundle = getArguments();
        if (bundle != null){
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            warehouseSize = bundle.getString("warehouseSize");
        }

        descriptionInput = rootView.findViewById(R.id.warehouseDescriptionInput);
        descriptionNextButton = rootView.findViewById(R.id.warehouseDescriptionNextButton);
        counter = rootView.findViewById(R.id.warehouseDescriptionCounter);
        cancel = rootView.findViewById(R.id.cancelWarehouseDescription);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 1000, e.g. 250 characters gives "250/1000"; it
                // only changes on edits, so the label keeps its layout text until the first
                // keystroke.
                counter.setText(String.valueOf(s.length()) + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        descriptionInput.addTextChangedListener(textWatcher);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole host activity, discarding every step of the flow and not just
                // this one; requireNonNull throws if the fragment is no longer attached.
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        descriptionNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                description = descriptionInput.getText().toString();
                // Only a zero-length string is rejected, so text made only of spaces passes
                // through as the description.
                if (description.isEmpty()) {
                    descriptionInput.setError("Please give a brief description");
                    descriptionInput.requestFocus();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", propertyPurpose);
                    bundle.putString("propertyTitle", propertyTitle);
                    bundle.putString("propertyPrice", propertyPrice);
                    bundle.putString("duration", duration);
                    bundle.putString("warehouseSize", warehouseSize);
                    bundle.putString("description", description);

                    Fragment fragment = new WarehouseFeatureFragment();
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                    transaction.replace(R.id.warehouseFragmentContainer, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Pushing onto the back stack lets Back return to this description step
                    // instead of leaving the flow.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        return rootView;
    }
}
