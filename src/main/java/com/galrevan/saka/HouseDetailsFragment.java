/*
 * First step of a house listing: it gathers purpose, type, title, price, rental duration, floors,
 * bedrooms, bathrooms and compound size, then opens HouseDescriptionFragment. Two listeners change
 * the form as the user picks options. The compound unit chooses between a single size box and a
 * length-and-width pair, and the rent/sale choice shows or hides the duration spinner while
 * setting housePurpose. Next reads every input, checks the fields in a fixed order and stops at
 * the first problem. It then formats the price, adds a unit to the compound size and passes the
 * text values on. The Bundle keys are the same ones HouseDescriptionFragment reads.
 */
package com.galrevan.saka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class HouseDetailsFragment extends Fragment {

    Spinner houseTypeSpinner, durationSpinner, compoundSizeSpinner;
    EditText propertyTitleInput, propertyPriceInput, propertyFloorInput, bedroomInput,
            bathroomInput, sizeInput, compoundLengthInput, compoundWidthInput;
    LinearLayout lengthWidth;
    Button nextButton;
    RadioGroup purposeRadioGroup;
    /**
     * These fields hold the values read on the latest Next press; housePurpose is set only by the
     * radio listener, never by Next.
     */
    String houseType, duration, housePurpose, houseTitle, housePrice, houseFloors, houseBedrooms,
            houseBathrooms, houseCompound, measurement;
    TextView cancel;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.house_details_fragment, container, false);
        //Get instance of all views
        purposeRadioGroup = rootView.findViewById(R.id.housePurposeRadioGroup);
        propertyTitleInput = rootView.findViewById(R.id.houseTitleInput);
        propertyPriceInput = rootView.findViewById(R.id.housePriceInput);
        propertyFloorInput = rootView.findViewById(R.id.houseFloorsInput);
        bedroomInput = rootView.findViewById(R.id.houseBedroomInput);
        bathroomInput = rootView.findViewById(R.id.houseBathroomInput);
        sizeInput = rootView.findViewById(R.id.compoundSizeInput);
        compoundLengthInput = rootView.findViewById(R.id.compoundLengthInput);
        compoundWidthInput = rootView.findViewById(R.id.compoundWidthInput);
        houseTypeSpinner  = rootView.findViewById(R.id.houseTypeSpinner);
        durationSpinner  = rootView.findViewById(R.id.houseDurationSpinner);
        compoundSizeSpinner  = rootView.findViewById(R.id.compoundSizeSpinner);
        lengthWidth = rootView.findViewById(R.id.compoundLengthWidthLayout);
        nextButton = rootView.findViewById(R.id.houseNextButton);
        cancel = rootView.findViewById(R.id.cancelHouseDetails);

        //Setting the list of items to appear in the spinner
        ArrayAdapter<CharSequence> houseTypeAdapter = new ArrayAdapter<CharSequence>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.house_type));
        // The closed spinner uses simple_list_item_1, while the open list uses the standard
        // dropdown row layout.
        houseTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        houseTypeSpinner.setAdapter(houseTypeAdapter);

        ArrayAdapter<CharSequence> durationAdapter = new ArrayAdapter<CharSequence>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.duration));
        durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(durationAdapter);

        ArrayAdapter<CharSequence> sizeAdapter = new ArrayAdapter<CharSequence>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.land_size));
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        compoundSizeSpinner.setAdapter(sizeAdapter);


        // The unit picked here decides which inputs Next reads, so these two visibility branches
        // must match the branches used when houseCompound is built.
        compoundSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Acres and Hectares take one number in sizeInput; every other unit shows the
                // length and width pair.
                if ((adapterView.getItemAtPosition(i).equals("Acres")) || (adapterView.getItemAtPosition(i).equals("Hectares"))) {
                        sizeInput.setVisibility(View.VISIBLE);
                        lengthWidth.setVisibility(View.GONE);
                } else {
                    sizeInput.setVisibility(View.GONE);
                   lengthWidth.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // If nothing is checked, housePurpose stays null; Next stops on that case through the -1
        // check.
        purposeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.houseRentRadioButton:
                        housePurpose = "Rent";
                        // Only Rent shows the duration spinner.
                        durationSpinner.setVisibility(View.VISIBLE);
                        break;
                    case R.id.houseSaleRadioButton:
                        housePurpose = "For sale";
                        // Hiding the spinner does not clear its selection, and Next still reads it
                        // and forwards it as duration.
                        durationSpinner.setVisibility(View.GONE);
                        break;
                }
            }
        });

        //When cancelled, the activity is finished and you return to the activity that you initially came from
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().finish();
            }
        });

        //When Next button is pressed, all input is collected, validated and passed on to the description step
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getCheckedRadioButtonId gives -1 when neither purpose is checked.
                int selectedId = purposeRadioGroup.getCheckedRadioButtonId();
                houseType = houseTypeSpinner.getSelectedItem().toString();
                houseTitle = propertyTitleInput.getText().toString();
                housePrice = propertyPriceInput.getText().toString();
                duration = durationSpinner.getSelectedItem().toString();
                houseFloors = propertyFloorInput.getText().toString();
                houseBedrooms = bedroomInput.getText().toString();
                houseBathrooms = bathroomInput.getText().toString();
                measurement =  compoundSizeSpinner.getSelectedItem().toString();
                // The same unit test as the spinner listener, so the value is read from the inputs
                // that are on screen.
                if((measurement.equals("Acres")) || (measurement.equals("Hectares"))) {
                    houseCompound = sizeInput.getText().toString();
                } else {
                    // For example, length "20" and width "30" give "20 X 30"; with both boxes
                    // empty the result is " X ".
                    houseCompound = compoundLengthInput.getText().toString() + " X " + compoundWidthInput.getText().toString();
                }


                // Checks run top to bottom and return at the first failure, so only one message
                // shows per press.
                if((selectedId == -1)) {
                    Toast.makeText(getContext(), "Is the property for rent or for sale?", Toast.LENGTH_SHORT).show();
                    return;
                } else if((houseType.equals("Select house type"))) {
                    Toast.makeText(getContext(), "Please select house type", Toast.LENGTH_SHORT).show();
                    return;
                } else if(houseTitle.isEmpty()) {
                    propertyTitleInput.setError("Please enter a title");
                    propertyTitleInput.requestFocus();
                    return;
                } else if (housePrice.isEmpty()) {
                    propertyPriceInput.setError("Please enter price");
                    propertyPriceInput.requestFocus();
                    return;
                } else if(houseFloors.isEmpty()) {
                    propertyFloorInput.setError("Please enter number of floors");
                    propertyFloorInput.requestFocus();
                    return;
                } else if(houseBedrooms.isEmpty()) {
                    bedroomInput.setError("Please enter number of bedrooms");
                    bedroomInput.requestFocus();
                    return;
                } else if(houseBathrooms.isEmpty()) {
                    bathroomInput.setError("Please enter number of bathrooms");
                    bathroomInput.requestFocus();
                    return;
                } else if (houseCompound.isEmpty() || (houseCompound.equals(" X ")) || houseCompound.equals(".")) {
                    Toast.makeText(getContext(), "Please enter size of compound", Toast.LENGTH_SHORT).show();
                    return;
                } else if ((measurement.equals("Metres") || measurement.equals("Feet")) && (Character.isWhitespace(houseCompound.charAt(0)) || Character.isWhitespace(houseCompound.charAt(houseCompound.length() - 1)))) {
                    Toast.makeText(getContext(), "Please enter missing dimension", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Locale.US fixes comma grouping whatever the device locale, so "1500000" becomes
                // "1,500,000". BigDecimal takes a price of any size, and a decimal part.
                housePrice = NumberFormat.getNumberInstance(Locale.US).format(new BigDecimal(housePrice));
                // The unit word is added after validation, so the checks above see the raw input.
                // Feet and any unit not named below fall to the default case.
                switch (measurement)
                {
                    case "Metres":
                        houseCompound = houseCompound + " metres";
                        break;
                    case "Acres":
                        // A value of 1 or less takes the singular: "1" becomes "1 acre" and "0.5"
                        // becomes "0.5 acre", while "2" becomes "2 acres".
                        if(Double.parseDouble(houseCompound) <= 1) {
                            houseCompound = houseCompound + " acre";
                        } else {
                            houseCompound = houseCompound + " acres";
                        }
                        break;
                    case "Hectares":
                        // The same singular rule as acres: "1" becomes "1 hectare" and "3" becomes
                        // "3 hectares".
                        if(Double.parseDouble(houseCompound) <= 1) {
                            houseCompound = houseCompound + " hectare";
                        } else {
                            houseCompound = houseCompound + " hectares";
                        }
                        break;
                    default:
                        houseCompound = houseCompound + " feet";
                        break;

                }

                // The Bundle holds the formatted price and the compound text with its unit, not
                // the raw input.
                Bundle bundle = new Bundle();
                bundle.putString("propertyPurpose", housePurpose);
                bundle.putString("propertyType", houseType);
                bundle.putString("propertyTitle", houseTitle);
                bundle.putString("propertyPrice", housePrice);
                bundle.putString("duration", duration);
                bundle.putString("floorNumber", houseFloors);
                bundle.putString("bedroomNumber", houseBedrooms);
                bundle.putString("bathroomNumber", houseBathrooms);
                bundle.putString("compoundSize", houseCompound);

                Fragment fragment = new HouseDescriptionFragment();
                fragment.setArguments(bundle);
                // requireFragmentManager throws IllegalStateException if the fragment is not
                // attached when Next is pressed.
                FragmentManager fragmentManager = requireFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.houseFragmentContainer, fragment);

                //Animation that will be seen in movement from one fragment to the other fragment
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Back returns to this form with its view rebuilt, and this step's form is shown
                // again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        return rootView;
    }

}
