/*
 * Collects a land listing's purpose, title, price, rental duration and size from a form, checks
 * the fields in a fixed order, and passes them on to LandDescriptionFragment. Both spinner
 * listeners and the purpose radio listener only toggle field visibility and record the purpose.
 * The Next handler reads every input, stops at the first failed check with an error or toast, and
 * otherwise formats the price and size. It then puts the values in a Bundle and swaps the next
 * fragment into the shared container.
 */
package com.galrevan.saka;

import android.annotation.SuppressLint;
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

public class LandDetailsFragment extends Fragment {
    Button nextButton;
    TextView cancel;
    RadioGroup purposeRadioGroup;
    EditText propertyTitleInput, propertyPriceInput, sizeInput, landLengthInput, landWidthInput;
    Spinner durationSpinner, landSizeSpinner;
    LinearLayout lengthWidth;
    /**
     * Values gathered when Next is pressed; landPurpose is set only by the radio listener, so it
     * stays null until a purpose is checked, which the Next checks catch through the
     * checked-button id.
     */
    String landPurpose, landTitle, landPrice, duration, measurement, landSize;
    View v;

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.land_details_fragment, container, false);

        purposeRadioGroup = v.findViewById(R.id.landPurposeRadioGroup);
        propertyTitleInput = v.findViewById(R.id.landTitleInput);
        propertyPriceInput = v.findViewById(R.id.landPriceInput);
        sizeInput = v.findViewById(R.id.sizeInput);
        landLengthInput = v.findViewById(R.id.landLengthInput);
        landWidthInput = v.findViewById(R.id.landWidthInput);
        durationSpinner = v.findViewById(R.id.landDurationSpinner);
        landSizeSpinner = v.findViewById(R.id.landSizeSpinner);
        lengthWidth = v.findViewById(R.id.lengthWidthLayout);
        nextButton = v.findViewById(R.id.landDetailsNextButton);
        cancel = v.findViewById(R.id.cancelLandDetails);

        // Duration choices come from a string-array resource. The selection is read on every Next
        // press, even for sale listings where the spinner is hidden.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.duration));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(adapter);

        ArrayAdapter<String> landSizeAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.land_size));
        landSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        landSizeSpinner.setAdapter(landSizeAdapter);

        landSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matching is on the exact item text: "Acres" or "Hectares" show one size field,
                // and any other unit shows the length and width pair, so renaming array entries
                // changes which input appears.
                if (parent.getItemAtPosition(position).equals("Acres") || parent.getItemAtPosition(position).equals("Hectares")) {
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

        purposeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two known button ids set a purpose; "For sale" hides the duration
                // spinner but leaves its last selection in place.
                switch (i) {
                    case R.id.landRentRadioButton:
                        landPurpose = "Rent";
                        durationSpinner.setVisibility(View.VISIBLE);
                        break;

                    case R.id.landSaleRadioButton:
                        landPurpose = "For sale";
                        durationSpinner.setVisibility(View.GONE);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the whole host activity rather than popping this fragment.
                requireActivity().finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                landTitle = propertyTitleInput.getText().toString();
                landPrice = propertyPriceInput.getText().toString();
                duration = durationSpinner.getSelectedItem().toString();
                measurement = landSizeSpinner.getSelectedItem().toString();

                // Unit choice decides the size text; for length 20 and an empty width the joined
                // result is "20 X ", which the dimension check below rejects.
                if (measurement.equals("Acres") || measurement.equals("Hectares"))
                    landSize = sizeInput.getText().toString();
                else
                    landSize = landLengthInput.getText().toString() + " X " + landWidthInput.getText().toString();

                // Checks run purpose, title, price, size, missing dimension; the first failing one
                // reports and nothing further runs.
                int selectedId = purposeRadioGroup.getCheckedRadioButtonId();
                if (selectedId == -1) {
                    Toast.makeText(getContext(), "Is the property for rent or for sale?", Toast.LENGTH_SHORT).show();
                } else if (landTitle.isEmpty()) {
                    propertyTitleInput.setError("Please enter a title");
                    propertyTitleInput.requestFocus();
                } else if (landPrice.isEmpty()) {
                    propertyPriceInput.setError("Please enter price");
                    propertyPriceInput.requestFocus();
                } else if (landSize.isEmpty() || landSize.equals(" X ") || landSize.equals(".")) {
                    Toast.makeText(getContext(), "Please enter land size", Toast.LENGTH_SHORT).show();
                } else if ((measurement.equals("Metres") || measurement.equals("Feet")) && (Character.isWhitespace(landSize.charAt(0)) || Character.isWhitespace(landSize.charAt(landSize.length() - 1)))) {
                    Toast.makeText(getContext(), "Please enter missing dimension", Toast.LENGTH_SHORT).show();
                } else {
                    // Price text is parsed as BigDecimal and regrouped with US separators, so
                    // "1500000" becomes "1,500,000".
                    landPrice = NumberFormat.getNumberInstance(Locale.US).format(new BigDecimal(landPrice));
                    // Area units take a singular suffix at or below 1.0, so "1" gives "1 acre" and
                    // "2.5" gives "2.5 acres". Any unit other than the three named falls to feet,
                    // e.g. "20 X 30 feet".
                    switch (measurement) {
                        case "Acres":
                            if (Double.parseDouble(landSize) <= 1.0)
                                landSize = landSize.concat(" acre");
                            else
                                landSize = landSize.concat(" acres");
                            break;

                        case "Hectares":
                            if (Double.parseDouble(landSize) <= 1.0)
                                landSize = landSize.concat(" hectare");
                            else
                                landSize = landSize.concat(" hectares");
                            break;

                        case "Metres":
                            landSize = landSize.concat(" metres");
                            break;

                        default:
                            landSize = landSize.concat(" feet");
                    }

                    // These key names match the ones LandMapFragment later reads from its
                    // arguments, so they must stay in step across the screens.
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", landPurpose);
                    bundle.putString("propertyTitle", landTitle);
                    bundle.putString("propertyPrice", landPrice);
                    bundle.putString("duration", duration);
                    bundle.putString("landSize", landSize);
                    Fragment fragment = new LandDescriptionFragment();
                    fragment.setArguments(bundle);
                    FragmentManager manager = requireFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Replacing within landFragmentContainer and adding to the back stack lets
                    // Back return to this form.
                    transaction.replace(R.id.landFragmentContainer, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        return v;
    }
}
