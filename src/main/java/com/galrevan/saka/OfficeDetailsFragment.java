/*
 * Collects an office's purpose, title, price, floor area and rental duration on the
 * shop_details_fragment layout, and passes them on once the required fields are filled. Choosing
 * rent or sale records the purpose and shows or hides the duration spinner. Next checks the fields
 * in form order. It then formats the price with US digit grouping and appends the chosen unit to
 * the size before building the bundle for goingToNextStep.
 */
package com.galrevan.saka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * First step of the office listing. It takes what ShopDetailsFragment takes for a shop, on the
 * same form, and passes the floor area on as "officeSize".
 */
public class OfficeDetailsFragment extends FlowStepFragment {

    RadioGroup purposeRadioGroup;
    EditText propertyTitleInput, propertyPriceInput, officeSizeInput;
    Spinner durationSpinner, floorAreaSpinner;
    /**
     * Only the radio listener sets officePurpose, so it stays null until a purpose is picked. Next
     * checks the purpose first, which keeps null out of the bundle.
     */
    String officePurpose;

    @Override
    int containerId() {
        return R.id.officeFragmentContainer;
    }

    @Override
    Fragment nextStep() {
        return new OfficeDescriptionFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shop form is reused, so every view is looked up by its shop id.
        View rootView = inflater.inflate(R.layout.shop_details_fragment, container, false);
        purposeRadioGroup = rootView.findViewById(R.id.shopPurposeRadioGroup);
        propertyTitleInput = rootView.findViewById(R.id.shopTitleInput);
        propertyPriceInput = rootView.findViewById(R.id.shopPriceInput);
        officeSizeInput = rootView.findViewById(R.id.shopSizeInput);
        durationSpinner = rootView.findViewById(R.id.shopDurationSpinner);
        floorAreaSpinner = rootView.findViewById(R.id.shopFloorAreaSpinner);
        settingCancel(rootView.findViewById(R.id.cancelShopDetails));
        // Both spinners follow the same pattern: entries come from a string array, the closed
        // spinner uses simple_list_item_1, and the open list uses the spinner dropdown row.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.duration));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(adapter);
        ArrayAdapter<String> floorAreaAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.floor_area));
        floorAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        floorAreaSpinner.setAdapter(floorAreaAdapter);

        // The duration spinner is shown only for rent, since a sale has no rental period.
        purposeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.shopRentRadioButton) {
                    officePurpose = "Rent";
                    durationSpinner.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.shopSaleRadioButton) {
                    officePurpose = "For sale";
                    durationSpinner.setVisibility(View.GONE);
                }
            }
        });

        rootView.findViewById(R.id.shopDetailsNextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String officeTitle = propertyTitleInput.getText().toString();
                // The price must be plain digits or a decimal for the BigDecimal parse below. Text
                // such as "1,500" would throw there.
                String officePrice = propertyPriceInput.getText().toString();
                String officeSize = officeSizeInput.getText().toString();
                // Only the first missing field is flagged at a time, in form order.
                if (purposeRadioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(getContext(), "Is the property for rent or for sale?", Toast.LENGTH_SHORT).show();
                } else if (officeTitle.isEmpty()) {
                    propertyTitleInput.setError("Please enter a title");
                    propertyTitleInput.requestFocus();
                } else if (officePrice.isEmpty()) {
                    propertyPriceInput.setError("Please enter price");
                    propertyPriceInput.requestFocus();
                } else if (officeSize.isEmpty()) {
                    officeSizeInput.setError("Please enter the floor area");
                    officeSizeInput.requestFocus();
                } else {
                    // 1500000 becomes "1,500,000", as for a shop.
                    officePrice = NumberFormat.getNumberInstance(Locale.US).format(new BigDecimal(officePrice));
                    // Only the exact entry "Square metres" selects metres, and anything else gives
                    // feet. For example, "120" with Square metres becomes "120 square metres".
                    if (floorAreaSpinner.getSelectedItem().toString().equals("Square metres")) {
                        officeSize = officeSize + " square metres";
                    } else {
                        officeSize = officeSize + " square feet";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", officePurpose);
                    bundle.putString("propertyTitle", officeTitle);
                    bundle.putString("propertyPrice", officePrice);
                    // The duration is read even for a sale, when its spinner is hidden, so a sale
                    // still carries whichever duration is selected.
                    bundle.putString("duration", durationSpinner.getSelectedItem().toString());
                    bundle.putString("officeSize", officeSize);
                    goingToNextStep(bundle);
                }
            }
        });
        return rootView;
    }
}
