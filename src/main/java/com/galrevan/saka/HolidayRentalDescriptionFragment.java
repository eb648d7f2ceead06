/*
 * Collects the free-text description step of a holiday rental listing and passes it on to the next
 * step. Earlier answers arrive as string arguments and are copied into fields when the view is
 * created. A watcher keeps a live character count beside the input. Pressing next rejects an empty
 * description; otherwise it bundles all earlier values plus the description and swaps
 * HolidayRentalFeatureFragment into the host container. Cancel closes the whole hosting activity
 * rather than going back one step.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

public class HolidayRentalDescriptionFragment extends Fragment {

    View rootView;
    Button descriptionNextButton;
    EditText descriptionInput;
    TextView counter, cancel;
    /**
     * Each string stays null when there are no arguments or a key is absent, and is then forwarded
     * as null.
     */
    String propertyPrice, floorNumber, bedroomNumber, bathroomNumber, compoundSize, propertyTitle, propertyPurpose, propertyType, houseType, description, duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView  = inflater.inflate(R.layout.holiday_rental_description_fragment, container, false);

        // Keys read here must match those written by the previous step; a misspelt key silently
        // yields null.
        Bundle bundle = this.getArguments();
        if(bundle != null){
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyType = bundle.getString("propertyType");
            houseType = bundle.getString("houseType");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            floorNumber = bundle.getString("floorNumber");
            bedroomNumber = bundle.getString("bedroomNumber");
            bathroomNumber = bundle.getString("bathroomNumber");
            compoundSize = bundle.getString("compoundSize");
        }

        descriptionInput = rootView.findViewById(R.id.holidayRentalDescriptionInput);
        descriptionNextButton = rootView.findViewById(R.id.holidayRentalDescriptionNextButton);
        counter = rootView.findViewById(R.id.rentalDescriptionCounter);
        cancel = rootView.findViewById(R.id.cancelHolidayRentalDescription);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The counter uses the full current text length, so typing "Sea view" shows "8/1000",
            // and pasting updates it in one go.
            counter.setText(String.valueOf(s.length())+"/1000");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        descriptionInput.addTextChangedListener(textWatcher);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requireNonNull throws a NullPointerException if the fragment is no longer
                // attached to an activity when the click arrives.
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        descriptionNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                description = descriptionInput.getText().toString();
                // Only a zero-length string is rejected; a description of just spaces passes,
                // since " " has length 1.
                if (description.isEmpty()){
                    descriptionInput.setError("Please give a brief description");
                    descriptionInput.requestFocus();
                }else {

                // Every key is rewritten because the next fragment only sees this new bundle, not
                // the arguments this one received.
                Bundle bundle = new Bundle();
                bundle.putString("propertyPurpose", propertyPurpose);
                bundle.putString("propertyType", propertyType);
                bundle.putString("houseType", houseType);
                bundle.putString("propertyTitle", propertyTitle);
                bundle.putString("propertyPrice", propertyPrice);
                bundle.putString("duration", duration);

                bundle.putString("floorNumber", floorNumber);
                bundle.putString("bedroomNumber", bedroomNumber);
                bundle.putString("bathroomNumber", bathroomNumber);
                bundle.putString("compoundSize", compoundSize);
                bundle.putString("description", description);

                Fragment fragment = new HolidayRentalFeatureFragment();
                fragment.setArguments(bundle);
                // The container id must exist in the host activity's layout, or the replace fails
                // when committed.
                FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                fragmentTransaction.replace(R.id.houseRentalFragmentContainer, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Adding to the back stack lets the Back button pop the transaction and return to
                // this description step.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
            }
        });


        return rootView;
    }

}
