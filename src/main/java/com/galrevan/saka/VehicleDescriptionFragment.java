/*
 * Handles the description step of a vehicle ad. Details gathered by earlier steps arrive in the
 * fragment arguments, and the user types a description while a counter shows its length. Next
 * forwards every earlier detail plus the description to VehicleFeatureFragment in the same
 * container. The carried fields are passed through unchecked and unchanged. Cancel closes the
 * whole hosting activity rather than stepping back one screen.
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

public class VehicleDescriptionFragment extends Fragment
{
    View rootView;
    Button descriptionNextButton;
    TextView counter, cancel;
    EditText descriptionInput;
    /**
     * Copied from the arguments and passed on under the same keys. They stay null when no
     * arguments were given.
     */
    String description, propertyType, vehicleCondition, mileage, brand, model, year, engineSize, transmission, propertyPurpose,
            propertyTitle, propertyPrice, duration;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.vehicle_description_fragment,container, false);

        //RECEIVE ARGUMENTS
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyType = bundle.getString("propertyType");
            vehicleCondition = bundle.getString("vehicleCondition");
            mileage = bundle.getString("mileage");
            brand = bundle.getString("brand");
            model = bundle.getString("model");
            year = bundle.getString("year");
            engineSize = bundle.getString("engineSize");
            transmission = bundle.getString("transmission");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
        }


        //SET UP VIEWS
        descriptionInput = rootView.findViewById(R.id.vehicleDescriptionInput);
        descriptionNextButton = rootView.findViewById(R.id.vehicleDescriptionNextButton);
        counter = rootView.findViewById(R.id.vehicleDescriptionCounter);
        cancel = rootView.findViewById(R.id.cancelVehicleDescription);
        //COUNTER STUFF
        TextWatcher counterListener = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count)
            {
                // Shows the current length against 1000, so 250 typed characters read "250/1000".
                // The watcher only counts and does not limit the text.
                counter.setText(text.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        descriptionInput.addTextChangedListener(counterListener);

        //SET CLICK LISTENERS
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Finishing the activity ends the whole flow, so the earlier steps held on its
                // back stack close as well.
                Objects.requireNonNull(getActivity()).finish();
            }

        });

        descriptionNextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                description = descriptionInput.getText().toString();

                // An empty description keeps the user on this step with the error shown on the
                // field, and nothing is sent on.
                if(description.isEmpty())
                {
                    descriptionInput.setError("Please give a brief description");
                    descriptionInput.requestFocus();
                }

                else
                {
                    // The bundle repeats every earlier key so that the next step receives the
                    // whole ad so far, plus the description.
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", propertyPurpose);
                    bundle.putString("propertyType", propertyType);
                    bundle.putString("vehicleCondition", vehicleCondition);
                    bundle.putString("mileage", mileage);
                    bundle.putString("brand", brand);
                    bundle.putString("model", model);
                    bundle.putString("year", year);
                    bundle.putString("engineSize", engineSize);
                    bundle.putString("transmission", transmission);
                    bundle.putString("propertyTitle", propertyTitle);
                    bundle.putString("propertyPrice", propertyPrice);
                    bundle.putString("duration", duration);
                    bundle.putString("description", description);

                    Fragment fragment = new VehicleFeatureFragment();
                    fragment.setArguments(bundle);
                    // Uses the manager this fragment was added to, so the next step replaces it in
                    // the same vehicleFragmentContainer.
                    FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                    transaction.replace(R.id.vehicleFragmentContainer, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Adding the transaction to the back stack lets Back return to this step.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
        //return
        return rootView;
    }
}
