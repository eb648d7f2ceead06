/*
 * Second step of a house listing: it receives the earlier answers as string arguments, lets the
 * user type a description while a counter shows its length, and hands everything on to
 * HouseFeatureFragment. gettingArguments copies the nine incoming values into fields when the view
 * is created, and the Next handler later reads those same fields. Next refuses an empty
 * description, then builds a fresh Bundle holding the nine values plus the description. It
 * replaces the content of houseFragmentContainer with the next step and records the change on the
 * back stack. Cancel finishes the hosting activity.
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

public class HouseDescriptionFragment extends Fragment {

    View rootView;
    EditText descriptionInput;
    Button descriptionNextButton;
    TextView counter, cancel;
    /**
     * The first nine fields come from the arguments and are forwarded as they are; description is
     * set only when Next is pressed.
     */
    String propertyPurpose, propertyType, propertyTitle, propertyPrice, duration, floorNumber, bedroomNumber,
            bathroomNumber, compoundSize, description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.house_description_fragment, container, false);
        // This must run before any Next click, because the click handler forwards these fields;
        // with no arguments they stay null and nulls are forwarded.
        gettingArguments();
        descriptionInput = rootView.findViewById(R.id.houseDescriptionInput);
        descriptionNextButton = rootView.findViewById(R.id.houseDescriptionNextButton);
        counter = rootView.findViewById(R.id.houseDescriptionCounter);
        cancel = rootView.findViewById(R.id.cancelHomeDescription);
        // The counter keeps its layout text until the first edit, then follows every change.
        descriptionInput.addTextChangedListener(getTextWatcher());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity drops every step of the flow at once, not just this
                // fragment.
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        descriptionNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                description = descriptionInput.getText().toString();

                // The text is not trimmed, so a description of only spaces counts as filled and
                // passes.
                if (description.isEmpty()) {
                    descriptionInput.setError("Please give a brief description");
                    descriptionInput.requestFocus();
                } else {
                    // The keys are the same strings gettingArguments reads, so each value is
                    // passed on under the name it arrived with.
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", propertyPurpose);
                    bundle.putString("propertyType", propertyType);
                    bundle.putString("propertyTitle", propertyTitle);
                    bundle.putString("propertyPrice", propertyPrice);
                    bundle.putString("duration", duration);
                    bundle.putString("floorNumber", floorNumber);
                    bundle.putString("bedroomNumber", bedroomNumber);
                    bundle.putString("bathroomNumber", bathroomNumber);
                    bundle.putString("compoundSize", compoundSize);
                    bundle.putString("description", description);

                    Fragment fragment = new HouseFeatureFragment();
                    fragment.setArguments(bundle);
                    // requireNonNull turns a missing fragment manager into an immediate exception
                    // instead of a later failure.
                    FragmentManager fragmentManager = Objects.requireNonNull(getFragmentManager());
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.houseFragmentContainer, fragment);

                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // With the back stack entry, Back brings this step back with its view rebuilt.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }
        });

        return rootView;
    }

    private void gettingArguments()
    {
        // A missing key gives null for that field, just as a missing bundle leaves every field
        // null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyType = bundle.getString("propertyType");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            floorNumber = bundle.getString("floorNumber");
            bedroomNumber = bundle.getString("bedroomNumber");
            bathroomNumber = bundle.getString("bathroomNumber");
            compoundSize = bundle.getString("compoundSize");
        }
    }

    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The count is the full current length, so typing "Hello" shows "5/1000"; the 1000
                // here is only display text.
                counter.setText(String.valueOf(charSequence.length()) + "/1000");
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        };
    }

}
