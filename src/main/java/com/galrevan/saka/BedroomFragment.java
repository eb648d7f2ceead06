/*
 * Bedroom step of the listing form: it receives the first step's six values through its arguments,
 * collects bedroom and bathroom counts and a pets answer, and passes everything on to
 * DescriptionFragment. The pets listener records the answer as the user taps. The Next handler
 * reads the two counts and checks the counts, then pets, in that order. When they pass, it builds
 * a fresh Bundle with the six carried keys plus five of its own and replaces the container
 * fragment, keeping this step on the back stack. Cancel ends the host activity.
 */
package com.galrevan.saka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

public class BedroomFragment extends Fragment {

    View v;
    EditText bedroomNumberInput, bathroomNumberInput;
    RadioGroup petsBedroomRadioGroup;
    TextView cancel;
    Button bedroomNextButton;
    String bedroomNumber, bathroomNumber, pets;
    /**
     * The first six fields hold values copied from the arguments so they can be written again into
     * the outgoing Bundle.
     */
    String apartmentType,apartmentPurpose,apartmentName, unitsAvailable, apartmentPrice, duration, floorSpace, bathroom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.bedroom_fragment, container, false);

        bedroomNumberInput = v.findViewById(R.id.bedroomNumberInput);
        bathroomNumberInput = v.findViewById(R.id.bathroomNumberInput);
        petsBedroomRadioGroup = v.findViewById(R.id.petsBedroomRadioGroup);
        cancel = v.findViewById(R.id.cancelBedroom);
        bedroomNextButton = v.findViewById(R.id.bedroomNextButton);


        // unpack bundle
        Bundle bundle = getArguments();
        // Without arguments these fields stay null and are forwarded as null.
        if ( bundle != null ) {
            apartmentType = bundle.getString("apartmentType");
            apartmentPurpose = bundle.getString("apartmentPurpose");
            apartmentName = bundle.getString("apartmentName");
            unitsAvailable = bundle.getString("unitsAvailable");
            apartmentPrice = bundle.getString("apartmentPrice");
            duration = bundle.getString("duration");
        }

        // Stores "Yes" or "No" from the checked button id; the Next handler relies on the group's
        // checked id, not on this field, to decide whether an answer exists.
        petsBedroomRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch(i){
                    case R.id.petsBedroomYesRadioButton:
                        pets = "Yes";
                        break;
                    case R.id.petsBedroomNoRadioButton:
                        pets = "No";
                        break;

                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                Objects.requireNonNull(activity);
                activity.finish();

            }
        });

        bedroomNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bedroomNumber = bedroomNumberInput.getText().toString();
                bathroomNumber = bathroomNumberInput.getText().toString();

                int petsCheckedRadioButtonID = petsBedroomRadioGroup.getCheckedRadioButtonId();

                // Counts are checked only for being non-empty, in field order; the first empty one
                // gets the inline error and focus, and nothing is sent.
                if(bedroomNumber.isEmpty()) {
                    bedroomNumberInput.setError("Please enter number of bedrooms");
                    bedroomNumberInput.requestFocus();
                }
                else if(bathroomNumber.isEmpty()) {
                    bathroomNumberInput.setError("Please enter number of bathrooms");
                    bathroomNumberInput.requestFocus();
                }

                else if(petsCheckedRadioButtonID == -1){
                    // -1 from getCheckedRadioButtonId means neither pets option is checked.
                    Toast.makeText(getContext(), "Are pets allowed?", Toast.LENGTH_SHORT).show();
                }

                else {

                    // package  in a bundle
                    Bundle bundle = new Bundle();
                    // Writes the same eleven keys as the bedsitter step, so the description step
                    // gets one key set from either path.
                    bundle.putString("apartmentType", apartmentType);
                    bundle.putString("apartmentPurpose", apartmentPurpose);
                    bundle.putString("apartmentName", apartmentName);
                    bundle.putString("unitsAvailable", unitsAvailable);
                    bundle.putString("apartmentPrice", apartmentPrice);
                    bundle.putString("duration", duration);

                    bundle.putString("bedroomNumber", bedroomNumber);
                    bundle.putString("bathroomNumber", bathroomNumber);
                    bundle.putString("floorSpace", floorSpace);
                    bundle.putString("bathroom", bathroom);
                    bundle.putString("pets", pets);

                    Fragment newFragment = new DescriptionFragment();
                    newFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    Objects.requireNonNull(fragmentManager);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Back from the description step restores this fragment with its inputs.
                    fragmentTransaction.replace(R.id.postFragmentContainer, newFragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }
        });
        return v;
    }

}
