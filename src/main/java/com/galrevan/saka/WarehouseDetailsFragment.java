/*
 * The first step of the warehouse listing flow gathers purpose, title, price, duration and floor
 * area and checks them. It formats the price and size as display text and passes them as strings
 * to WarehouseDescriptionFragment. onCreateView binds the views, fills both spinners from
 * string-array resources and installs three listeners. The radio group records the purpose and
 * shows or hides the duration spinner, and Cancel finishes the host activity. Next reads every
 * input, checks the inputs in a fixed order and, on success, builds the argument Bundle whose keys
 * the description step reads back.
 */
package com.galrevan.saka;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class WarehouseDetailsFragment extends Fragment {
    View rootView;
    RadioGroup purposeRadioGroup;
    EditText propertyTitleInput;
    EditText propertyPriceInput;
    Spinner durationSpinner;
    Spinner floorAreaSpinner;
    EditText warehouseSizeInput;
    Button nextButton;
    TextView cancel;
    /**
     * Set only by the radio listener, so it stays null until a purpose is picked; Next guards that
     * case with the checked-id test rather than this field.
     */
    String warehousePurpose;
    String warehouseTitle;
    String warehousePrice;
    String warehouseSize;
    String duration;
    String measurement;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.warehouse_details_fragment, container, false);
        purposeRadioGroup = rootView.findViewById(R.id.warehousePurposeRadioGroup);
        propertyTitleInput = rootView.findViewById(R.id.warehouseTitleInput);
        propertyPriceInput = rootView.findViewById(R.id.warehousePriceInput);
        warehouseSizeInput = rootView.findViewById(R.id.warehouseSizeInput);
        durationSpinner = rootView.findViewById(R.id.warehouseDurationSpinner);
        floorAreaSpinner = rootView.findViewById(R.id.warehouseFloorAreaSpinner);
        nextButton = rootView.findViewById(R.id.warehouseDetailsNextButton);
        cancel = rootView.findViewById(R.id.cancelWarehouseDetails);

        // The closed spinner draws with simple_list_item_1, while setDropDownViewResource gives
        // the opened list its own row layout.
        ArrayAdapter<String> durationAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.duration));
        durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(durationAdapter);

        ArrayAdapter<String> floorAreaAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.floor_area));
        floorAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        floorAreaSpinner.setAdapter(floorAreaAdapter);

        purposeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An id outside the two cases, such as -1 when the group is cleared, leaves both
                // the purpose and the spinner visibility as they were.
                switch (checkedId) {
                    case R.id.warehouseRentRadioButton:
                        warehousePurpose = "Rent";
                        durationSpinner.setVisibility(View.VISIBLE);
                        break;
                    case R.id.warehouseSaleRadioButton:
                        warehousePurpose = "For sale";
                        // Hiding changes display only: Next still reads the spinner's current
                        // selection, so a sale listing carries whichever duration is selected.
                        durationSpinner.setVisibility(View.GONE);
                        break;
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warehouseTitle = propertyTitleInput.getText().toString();
                warehousePrice = propertyPriceInput.getText().toString();
                // Both spinners are read before any check runs; this relies on the string arrays
                // being non-empty, since an empty adapter returns null from getSelectedItem.
                duration = durationSpinner.getSelectedItem().toString();
                warehouseSize = warehouseSizeInput.getText().toString();
                measurement = floorAreaSpinner.getSelectedItem().toString();

                // Checks stop at the first failure, in the order purpose, title, price, size, and
                // only that field gets the error and focus.
                if (purposeRadioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(getContext(), "Is the property for rent or for sale?", Toast.LENGTH_SHORT).show();
                } else if (warehouseTitle.isEmpty()) {
                    propertyTitleInput.setError("Please enter a title");
                    propertyTitleInput.requestFocus();
                } else if (warehousePrice.isEmpty()) {
                    propertyPriceInput.setError("Please enter price");
                    propertyPriceInput.requestFocus();
                } else if (warehouseSize.isEmpty()) {
                    warehouseSizeInput.setError("Please enter the floor area");
                    warehouseSizeInput.requestFocus();
                } else {
                    // BigDecimal takes a price of any size, and a decimal part. Locale.US fixes
                    // comma grouping whatever the device locale, so "1500000" becomes "1,500,000".
                    warehousePrice = NumberFormat.getNumberInstance(Locale.US).format(new BigDecimal(warehousePrice));

                    // The unit is appended to the raw number, e.g. "500" with "Square metres"
                    // selected becomes "500 square metres"; any other entry yields square feet, so
                    // this string must match the array text exactly.
                    if (measurement.equals("Square metres")) {
                        warehouseSize += " square metres";
                    } else {
                        warehouseSize += " square feet";
                    }

                    // The price put here is the comma-grouped display string, so later steps
                    // receive text such as "1,500,000" rather than a number.
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", warehousePurpose);
                    bundle.putString("propertyTitle", warehouseTitle);
                    bundle.putString("propertyPrice", warehousePrice);
                    bundle.putString("duration", duration);
                    bundle.putString("warehouseSize", warehouseSize);

                    Fragment fragment = new WarehouseDescriptionFragment();
                    fragment.setArguments(bundle);

                    // Replacing inside warehouseFragmentContainer and adding to the back stack
                    // lets Back return to this form, whose views are then inflated again by
                    // onCreateView.
                    FragmentTransaction transaction = requireFragmentManager().beginTransaction();
                    transaction.replace(R.id.warehouseFragmentContainer, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        return rootView;
    }
}
