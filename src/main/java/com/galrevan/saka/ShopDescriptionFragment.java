/*
 * Collects a free-text description as one step of a multi-fragment shop listing flow inside
 * shopFragmentContainer. It receives the purpose, title, price, duration and size from its
 * arguments and requires a non-empty description. It then passes all six values in a new Bundle to
 * ShopFeaturesFragment and replaces itself with that fragment. A character counter updates as the
 * user types, and cancel finishes the whole hosting activity.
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

public class ShopDescriptionFragment extends Fragment {

    View rootView;
    EditText descriptionInput;
    Button descriptionNextButton;
    TextView cancel, counter;
    /**
     * Values carried over from the previous step. They stay null if the fragment has no arguments,
     * and are then forwarded as null.
     */
    String propertyPurpose, propertyTitle, propertyPrice, description, duration, shopSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_description_fragment, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            shopSize = bundle.getString("shopSize");
        }

        descriptionInput = rootView.findViewById(R.id.shopDescriptionInput);
        descriptionNextButton = rootView.findViewById(R.id.shopDescriptionNextButton);
        counter = rootView.findViewById(R.id.shopDescriptionCounter);
        cancel = rootView.findViewById(R.id.cancelShopDescription);

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 1000; for example, 250 characters give
                // 250/1000. The counter changes only when the text changes, so before the first
                // edit it shows whatever the layout sets.
                counter.setText(String.valueOf(s.length()) + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        descriptionInput.addTextChangedListener(textWatcher);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity drops every step of the flow, not just this fragment.
                getActivity().finish();
            }
        });

        descriptionNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description = descriptionInput.getText().toString();
                // Only an empty string is rejected; text made only of spaces passes.
                if (description.isEmpty()) {
                    descriptionInput.setError("Please give a brief description");
                    descriptionInput.requestFocus();
                }
                else {
                    // The five earlier values are copied forward under the same keys they arrived
                    // with, plus description, so the next step receives the full set.
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", propertyPurpose);
                    bundle.putString("propertyTitle", propertyTitle);
                    bundle.putString("propertyPrice", propertyPrice);
                    bundle.putString("duration", duration);
                    bundle.putString("shopSize", shopSize);
                    bundle.putString("description", description);

                    ShopFeaturesFragment shopFeatures = new ShopFeaturesFragment();
                    shopFeatures.setArguments(bundle);

                    FragmentManager manager = getFragmentManager();
                    assert manager != null;
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.shopFragmentContainer, shopFeatures);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Adding the transaction to the back stack lets Back return to this
                    // description step instead of leaving the flow.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
        return rootView;
    }
}
