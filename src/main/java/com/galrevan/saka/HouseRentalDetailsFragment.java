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

/**
 * Form for the details of a holiday rental listing. On Next it checks the inputs in a fixed order,
 * stops at the first one missing, and hands the values as strings to
 * HolidayRentalDescriptionFragment.
 */
public class HouseRentalDetailsFragment extends Fragment {

    EditText propertyTitleInput, propertyPriceInput, propertyFloorInput, bedroomInput, bathroomInput, sizeInput,
            rentalLengthInput, rentalWidthInput;

    Spinner houseTypeSpinner, durationSpinner, compoundSizeSpinner;

    Button nextButton;

    TextView cancel;

    View v;

    String propertyTitle, propertyPrice, propertyFloors, propertyBedrooms, propertyBathrooms,
            rentalSize, houseType, propertyPurpose, duration, landMeasurement;

    RadioGroup purposeRadioGroup;

    LinearLayout lengthWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.house_rental_details_fragment, container, false);

        // radio group
        purposeRadioGroup = v.findViewById(R.id.holidayRentalPurposeRadioGroup);

        // edit text
        propertyTitleInput = v.findViewById(R.id.holidayRentalTitleInput);
        propertyPriceInput = v.findViewById(R.id.holidayRentalPriceInput);
        propertyFloorInput = v.findViewById(R.id.holidayRentalFloorsInput);
        bedroomInput = v.findViewById(R.id.holidayRentalBedroomInput);
        bathroomInput = v.findViewById(R.id.holidayRentalBathroomInput);
        sizeInput = v.findViewById(R.id.holidayRentalCompoundInput);
        rentalLengthInput = v.findViewById(R.id.rentalLengthInput);
        rentalWidthInput = v.findViewById(R.id.rentalWidthInput);

        // spinners
        houseTypeSpinner = v.findViewById(R.id.holidayRentalTypeSpinner);
        durationSpinner = v.findViewById(R.id.holidayRentalDurationSpinner);
        compoundSizeSpinner = v.findViewById(R.id.rentalCompoundSizeSpinner);

        // linear layout
        lengthWidth = v.findViewById(R.id.rentalLengthWidthLayout);

        // button
        nextButton = v.findViewById(R.id.holidayRentalNextButton);

        // Textview
        cancel = v.findViewById(R.id.cancelholidayRentalDetails);


        // creating an adapter and applying to house type spinner
        ArrayAdapter<String> houseTypeAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.rental_type));
        houseTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        houseTypeSpinner.setAdapter(houseTypeAdapter);

        // creating an adapter and applying to payment duration spinner
        ArrayAdapter<String> durationAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.duration));
        durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(durationAdapter);


        // creating an adapter and applying to land size measurement units spinner
        ArrayAdapter<String> compoundMeasurementAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.land_size));
        compoundMeasurementAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        compoundSizeSpinner.setAdapter(compoundMeasurementAdapter);

        // setting what to happen when an item is selected
        compoundSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // when the land size is in acres or hectares
                if (parent.getItemAtPosition(position).equals("Acres") || parent.getItemAtPosition(position).equals("Hectares")) {
                    // The check compares against the exact strings "Acres" and "Hectares", so the
                    // entries in R.array.land_size must match them. These units take one area
                    // figure, and every other unit shows the length and width pair instead.
                    sizeInput.setVisibility(View.VISIBLE);
                    lengthWidth.setVisibility(View.GONE);
                }

                // if land size is in metres or feet
                else {
                    sizeInput.setVisibility(View.GONE);
                    lengthWidth.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // propertyPurpose is set only from this listener, so it stays null until a button is
        // checked. The Next handler will not continue while no button is checked.
        purposeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.holidayRentalRentRadioButton:
                        propertyPurpose = "Rent";

                        // duration spinner visible
                        durationSpinner.setVisibility(View.VISIBLE);
                        break;

                    // For a sale the duration spinner is only hidden. Next still reads its current
                    // selection and sends it under "duration".
                    case R.id.holidayRentalSaleRadioButton:
                        propertyPurpose = "For sale";

                        // duration spinner not visible
                        durationSpinner.setVisibility(View.GONE);
                }
            }
        });

        // when cancel button is clicked
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, so every step of the listing is discarded, not
                // just this form.
                requireActivity().finish();
            }
        });

        // when the next button is clicked
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getting inputs
                houseType = houseTypeSpinner.getSelectedItem().toString();
                propertyTitle = propertyTitleInput.getText().toString();
                // Every input is read afresh on each click. propertyPrice is later overwritten
                // with the comma-formatted text, and reading it again here keeps BigDecimal
                // from seeing "1,500,000" on a second click or after coming back.
                propertyPrice = propertyPriceInput.getText().toString();
                duration = durationSpinner.getSelectedItem().toString();
                propertyFloors = propertyFloorInput.getText().toString();
                propertyBedrooms = bedroomInput.getText().toString();
                propertyBathrooms = bathroomInput.getText().toString();
                landMeasurement = compoundSizeSpinner.getSelectedItem().toString();

                // Only "Acres" and "Hectares" use the single size box. Any other unit name is
                // treated as length by width.
                if (landMeasurement.equals("Acres") || landMeasurement.equals("Hectares")) {
                    rentalSize = sizeInput.getText().toString();
                } else {
                    // A length of 30 and a width of 40 give "30 X 40". A missing side leaves a
                    // leading or trailing space ("30 X " or " X 40"), and both missing give " X ".
                    rentalSize = rentalLengthInput.getText().toString() + " X " + rentalWidthInput.getText().toString();
                }

                // if it is not selected whether the property is for sale or for rent
                if (purposeRadioGroup.getCheckedRadioButtonId() == -1)
                    Toast.makeText(getContext(), "Is the property for rent or for sale?", Toast.LENGTH_SHORT).show();

                // if the user does not select type of holiday rental
                else if (houseType.equals("Select holiday rental type"))
                    Toast.makeText(getContext(), "Please select holiday rental type", Toast.LENGTH_SHORT).show();

                // if the title is not given
                else if (propertyTitle.isEmpty()) {
                    // if title is empty
                    propertyTitleInput.setError("Please enter a title");
                    propertyTitleInput.requestFocus();
                }

                // if the property price is not given
                else if (propertyPrice.isEmpty()) {
                    // if price is not set
                    propertyPriceInput.setError("Please enter price");
                    propertyPriceInput.requestFocus();
                }

                // if number of floors is not given
                else if (propertyFloors.isEmpty()) {
                    // no floors entered
                    propertyFloorInput.setError("Please enter number of floors");
                    propertyFloorInput.requestFocus();
                }

                // if number of bedrooms is not given
                else if (propertyBedrooms.isEmpty()) {
                    // no bedroom entered
                    bedroomInput.setError("Please enter number of bedrooms");
                    bedroomInput.requestFocus();
                }

                // if number of bathrooms is not given
                else if (propertyBathrooms.isEmpty()) {
                    // no bathroom entered
                    bathroomInput.setError("Please enter number of bathrooms");
                    bathroomInput.requestFocus();
                }

                // if rental's compound size is not given
                else if (rentalSize.isEmpty() || rentalSize.equals(" X ") || rentalSize.equals(".")) {
                    // The empty case, and a lone decimal point, which is no number, only occur
                    // for Acres or Hectares. For Metres or Feet the string is at least " X "
                    // long, so the later charAt checks always have characters to read and catch
                    // a single missing side.
                    Toast.makeText(getContext(), "Please enter size of compound", Toast.LENGTH_SHORT).show();
                }

                else {

                    // if compound size SIZE is in metres or in feet
                    if (landMeasurement.equals("Metres") || landMeasurement.equals("Feet")) {

                        // a missing length or width leaves a space at the start or at the end
                        if (Character.isWhitespace(rentalSize.charAt(0)) || Character.isWhitespace(rentalSize.charAt(rentalSize.length() - 1))) {

                            // show an error message
                            Toast.makeText(getContext(), "Please enter missing dimension", Toast.LENGTH_SHORT).show();
                        }

                        else {

                            // formatting the price to have commas
                            propertyPrice = NumberFormat.getNumberInstance(Locale.US)
                                    .format(new BigDecimal(propertyPrice));

                            // concatenating land area  size measurement units depending on land area value
                            switch (landMeasurement) {

                                // In this branch landMeasurement is "Metres" or "Feet", and
                                // rentalSize is the length by width text, e.g. "30 X 40 metres".
                                case "Metres":          // land area measurement unit is metres
                                    rentalSize = rentalSize + " metres";
                                    break;

                                case "Hectares":        // land area measurement unit is hectares

                                    // if the answer is either one Hectare or less
                                    if (Double.parseDouble(rentalSize) <= 1)
                                        rentalSize = rentalSize + " hectare";

                                        // if the answer is more than one Hectare
                                    else
                                        rentalSize = rentalSize + " hectares";
                                    break;

                                case "Acres":           // land area measurement unit is Acres

                                    // if the answer is either one acre or less
                                    if (Double.parseDouble(rentalSize) <= 1)
                                        rentalSize = rentalSize + " acre";

                                        // if the answer is more than one acre
                                    else
                                        rentalSize = rentalSize + " acres";
                                    break;

                                default:
                                    // Reached for "Feet", giving e.g. "30 X 40 feet".
                                    rentalSize = rentalSize + " feet";
                            }

                            // creating a bundle object which holds information
                            Bundle detailsBundle = new Bundle();
                            detailsBundle.putString("propertyPurpose", propertyPurpose);
                            // The type is fixed to "Holiday rental" whatever was chosen in
                            // houseTypeSpinner, and the chosen item goes under "houseType". These
                            // keys must match what HolidayRentalDescriptionFragment reads.
                            detailsBundle.putString("propertyType", "Holiday rental");
                            detailsBundle.putString("houseType", houseType);
                            detailsBundle.putString("propertyTitle", propertyTitle);
                            // By now Locale.US formatting has turned e.g. 1500000 into
                            // "1,500,000", whatever its size, with any decimal part kept.
                            detailsBundle.putString("propertyPrice", propertyPrice);
                            detailsBundle.putString("duration", duration);
                            detailsBundle.putString("floorNumber", propertyFloors);
                            detailsBundle.putString("bedroomNumber", propertyBedrooms);
                            detailsBundle.putString("bathroomNumber", propertyBathrooms);
                            detailsBundle.putString("compoundSize", rentalSize);

                            // creating a fragment object
                            HolidayRentalDescriptionFragment holidayRentalDescriptionFragment = new HolidayRentalDescriptionFragment();
                            holidayRentalDescriptionFragment.setArguments(detailsBundle);

                            // getting the fragment manager
                            FragmentManager fragmentManager = requireFragmentManager();

                            // creating a fragment transaction
                            FragmentTransaction transaction = fragmentManager.beginTransaction();

                            // executing the transaction
                            transaction.replace(R.id.houseRentalFragmentContainer, holidayRentalDescriptionFragment);
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            // Back pops the description step and returns here. This fragment's
                            // onCreateView then runs again and rebinds every field and listener.
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    }

                    else {

                        // formatting the price to have commas
                        propertyPrice = NumberFormat.getNumberInstance(Locale.US)
                                .format(new BigDecimal(propertyPrice));

                        // concatenating land size measurement units depending on land area value
                        switch (landMeasurement) {

                            // Here rentalSize is the raw text from sizeInput. Double.parseDouble
                            // throws for non-numeric text. A value of 1 or less takes the
                            // singular, so "0.5" becomes "0.5 acre" and "2" becomes "2 acres".
                            case "Acres":
                                // if the answer is either one acre or less
                                if (Double.parseDouble(rentalSize) <= 1)
                                    rentalSize = rentalSize + " acre";

                                // if the answer is more than one acre
                                else
                                    rentalSize = rentalSize + " acres";
                                break;

                            // Same rule as acres: "1" gives "1 hectare" and "1.5" gives "1.5
                            // hectares".
                            case "Hectares":
                                // if the answer is either one hectare or less
                                if (Double.parseDouble(rentalSize) <= 1)
                                    rentalSize = rentalSize + " hectare";

                                    // if the answer is more than one hectare
                                else
                                    rentalSize = rentalSize + " hectares";
                                break;

                            case "Metres":
                                rentalSize = rentalSize + " metres";
                                break;

                            default:
                                // Reached by any unit outside Acres, Hectares, Metres and Feet,
                                // which is then labelled feet.
                                rentalSize = rentalSize + " feet";
                        }

                        // creating a bundle object which holds information
                        Bundle detailsBundle = new Bundle();
                        detailsBundle.putString("propertyPurpose", propertyPurpose);
                        // Same keys and values as the Metres and Feet path, so the description
                        // step gets one format whichever unit was used.
                        detailsBundle.putString("propertyType", "Holiday rental");
                        detailsBundle.putString("houseType", houseType);
                        detailsBundle.putString("propertyTitle", propertyTitle);
                        detailsBundle.putString("propertyPrice", propertyPrice);
                        detailsBundle.putString("duration", duration);
                        detailsBundle.putString("floorNumber", propertyFloors);
                        detailsBundle.putString("bedroomNumber", propertyBedrooms);
                        detailsBundle.putString("bathroomNumber", propertyBathrooms);
                        detailsBundle.putString("compoundSize", rentalSize);

                        // creating a fragment object
                        HolidayRentalDescriptionFragment holidayRentalDescriptionFragment = new HolidayRentalDescriptionFragment();
                        holidayRentalDescriptionFragment.setArguments(detailsBundle);

                        // getting the fragment manager
                        FragmentManager fragmentManager = requireFragmentManager();

                        // creating a fragment transaction
                        FragmentTransaction transaction = fragmentManager.beginTransaction();

                        // executing the transaction
                        transaction.replace(R.id.houseRentalFragmentContainer, holidayRentalDescriptionFragment);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        });

        return v;
    }
}
