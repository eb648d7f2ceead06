/*
 * Bedsitter step of the listing form: it receives the first step's six values, collects an
 * optional floor space with its unit, a bathroom type and a pets answer, and passes all of it on
 * to DescriptionFragment. Radio listeners store the bathroom and pets labels as the user taps. The
 * Next handler first builds the floor-space text, then checks bathroom and pets. When both are
 * set, it writes a Bundle with the same eleven keys as the bedroom step and replaces the container
 * fragment, keeping this step on the back stack. Cancel ends the host activity.
 */
package com.galrevan.saka;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class BedsitterRoomFragment extends Fragment {

    View v;
    RadioGroup bathroomRadioGroup, petsRadioGroup;
    EditText floorSpaceInput;
    Spinner floorAreaSpinner;
    TextView cancel;
    Button bedsitterNextButton;
    String floorSpace, bathroom, pets, measurement;
    String apartmentType,apartmentPurpose,apartmentName, unitsAvailable, apartmentPrice, duration, bedroomNumber, bathroomNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.bedsitter_room_fragment, container, false);
        bathroomRadioGroup = v.findViewById(R.id.bathroomRadioGroup);
        petsRadioGroup = v.findViewById(R.id.petsRadioGroup);
        floorSpaceInput = v.findViewById(R.id.floorSpaceInput);
        floorAreaSpinner = v.findViewById(R.id.bedsitterFloorAreaSpinner);
        bedsitterNextButton = v.findViewById(R.id.bedsitterNextButton);
        cancel = v.findViewById(R.id.cancelDetails2);

        // requireContext throws IllegalStateException if the fragment is not attached, rather than
        // returning null.
        Context context = requireContext();
        // Unit choices for the floor-space value; the Next handler compares the selected item
        // against two exact strings from this list.
        String[] floorAreas = getResources().getStringArray(R.array.floor_area);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, floorAreas);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        floorAreaSpinner.setAdapter(arrayAdapter);


        // unpack bundle
        Bundle bundle = getArguments();
        // Copies the first step's values so they can be forwarded; without arguments they remain
        // null.
        if ( bundle != null ) {
            apartmentType = bundle.getString("apartmentType");
            apartmentPurpose = bundle.getString("apartmentPurpose");
            apartmentName = bundle.getString("apartmentName");
            unitsAvailable = bundle.getString("unitsAvailable");
            apartmentPrice = bundle.getString("apartmentPrice");
            duration = bundle.getString("duration");
        }

        // The communal button is stored as "Shared", not "Communal".
        bathroomRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch(i){
                    case R.id.personalRadioButton:
                        bathroom = "Personal";
                        break;
                    case R.id.communalRadioButton:
                        bathroom = "Shared";
                        break;

                }

            }
        });

        petsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch(i){
                    case R.id.petsYesRadioButton:
                        pets = "Yes";
                        break;
                    case R.id.petsNoRadioButton:
                        pets = "No";
                        break;

                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requireActivity throws if the fragment has no host activity.
                requireActivity().finish();

            }
        });

        bedsitterNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read from the input on every tap, so a unit suffix added on an earlier
                // rejected tap is never doubled.
                floorSpace = floorSpaceInput.getText().toString();
                measurement = floorAreaSpinner.getSelectedItem().toString();


                // Floor space is optional and never blocks Next: empty text becomes "N/A", "30"
                // with "Square metres" becomes "30 square metres", and a unit matching neither
                // string leaves the bare number.
                if(floorSpace.isEmpty()) {
                    floorSpace = "N/A";
                }
                else if(measurement.equals("Square metres")){
                    floorSpace = floorSpace + " square metres";
                }
                else if(measurement.equals("Square feet")) {
                    floorSpace = floorSpace + " square feet";
                }

                int bathroomCheckedRadioButtonID = bathroomRadioGroup.getCheckedRadioButtonId();
                int petsCheckedRadioButtonID = petsRadioGroup.getCheckedRadioButtonId();

                // Bathroom is checked before pets; the first unchecked group shows a short toast
                // and stops the handler.
                if(bathroomCheckedRadioButtonID == -1) {
                    Toast.makeText(getContext(), "Please select bathroom type", Toast.LENGTH_SHORT).show();
                }
                else if(petsCheckedRadioButtonID == -1){
                    Toast.makeText(getContext(), "Are pets allowed?", Toast.LENGTH_SHORT).show();
                }

                else {

                    // package entries in a bundle
                    Bundle bundle = new Bundle();
                    bundle.putString("apartmentType", apartmentType);
                    bundle.putString("apartmentPurpose", apartmentPurpose);
                    bundle.putString("apartmentName", apartmentName);
                    bundle.putString("unitsAvailable", unitsAvailable);
                    bundle.putString("apartmentPrice", apartmentPrice);
                    bundle.putString("duration", duration);

                    // Keys match the bedroom step so both paths give the description step the same
                    // eleven entries.
                    bundle.putString("bedroomNumber", bedroomNumber);
                    bundle.putString("bathroomNumber", bathroomNumber);
                    bundle.putString("floorSpace", floorSpace);
                    bundle.putString("bathroom", bathroom);
                    bundle.putString("pets", pets);

                    Fragment newFragment;
                    newFragment = new DescriptionFragment();
                    newFragment.setArguments(bundle);
                    // requireFragmentManager throws if the fragment is not associated with a
                    // manager, instead of returning null.
                    FragmentTransaction fragmentTransaction = requireFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.postFragmentContainer, newFragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Keeps this step on the back stack so Back returns to it.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }
        });
        return v;
    }
}
