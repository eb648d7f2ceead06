/*
 * Collects the first answers for a shop listing: whether it is for rent or for sale, a title, a
 * price, a floor area and, for rent, a duration. The radio group listener records the purpose and
 * shows or hides the duration spinner. The Next listener reads every input and stops at the first
 * missing one. Once all are present, it formats the price and size as text and passes them in a
 * Bundle to ShopDescriptionFragment, which replaces this fragment in shopFragmentContainer. Cancel
 * finishes the whole host activity instead of going back one step.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class ShopDetailsFragment extends Fragment {
    View rootView;
    RadioGroup purposeRadioGroup;
    EditText propertyTitleInput, propertyPriceInput, shopSizeInput;
    Spinner durationSpinner, floorAreaSpinner;
    Button nextButton;
    TextView cancel;
    /**
     * These are filled only by the listeners below. shopPurpose is set by the radio group, and the
     * rest are set on each Next press, so they hold the last attempt's text even when validation
     * stopped it.
     */
    String shopPurpose, shopTitle, shopPrice, duration, shopSize, measurement;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_details_fragment, container, false);
        purposeRadioGroup=rootView.findViewById(R.id.shopPurposeRadioGroup);
        propertyTitleInput=rootView.findViewById(R.id.shopTitleInput);
        propertyPriceInput=rootView.findViewById(R.id.shopPriceInput);
        shopSizeInput=rootView.findViewById(R.id.shopSizeInput);
        durationSpinner=rootView.findViewById(R.id.shopDurationSpinner);
        floorAreaSpinner=rootView.findViewById(R.id.shopFloorAreaSpinner);
        nextButton=rootView.findViewById(R.id.shopDetailsNextButton);
        cancel=rootView.findViewById(R.id.cancelShopDetails);
        // Both spinners take their choices from string-array resources. The measurement check
        // further down compares against the exact text of one floor_area entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.duration));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(adapter);
        ArrayAdapter<String> floorAreaAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.floor_area));
        floorAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        floorAreaSpinner.setAdapter(floorAreaAdapter);

        //for getting whether the property will be for rent or for sale
        purposeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // shopPurpose stays null until a button is checked, which is why Next refuses to
                // go on while the group's checked id is -1.
                switch (checkedId) {
                    case R.id.shopRentRadioButton:
                        shopPurpose="Rent";
                        durationSpinner.setVisibility(View.VISIBLE);
                        break;
                    case R.id.shopSaleRadioButton:
                        shopPurpose="For sale";
                        // Hiding the spinner does not change its selection, so a sale listing
                        // still sends the spinner's current item as duration.
                        durationSpinner.setVisibility(View.GONE);
                }
            }
        });

        //for finishing activity if cancel is clicked
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });

        //for creating bundle for next fragment
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopTitle=propertyTitleInput.getText().toString();
                shopPrice=propertyPriceInput.getText().toString();
                // getSelectedItem returns null when the adapter is empty, so this step depends on
                // the duration and floor_area arrays each having at least one entry.
                duration=durationSpinner.getSelectedItem().toString();
                shopSize=shopSizeInput.getText().toString();
                measurement=floorAreaSpinner.getSelectedItem().toString();
                // The checks run in order and only the first failure is reported. For example, if
                // both title and price are empty, only the title error shows, and the price error
                // appears on a later press.
                if (purposeRadioGroup.getCheckedRadioButtonId()==-1) {
                    Toast.makeText(getContext(), "Is the property for rent or for sale?", Toast.LENGTH_SHORT).show();
                } else if (shopTitle.isEmpty()) {
                    propertyTitleInput.setError("Please enter a title");
                    propertyTitleInput.requestFocus();
                } else if (shopPrice.isEmpty()) {
                    propertyPriceInput.setError("Please enter price");
                    propertyPriceInput.requestFocus();
                } else if (shopSize.isEmpty()) {
                    shopSizeInput.setError("Please enter the floor area");
                    shopSizeInput.requestFocus();
                } else {
                    // BigDecimal takes a price of any size, and a decimal part. For example,
                    // 1500000 becomes "1,500,000", using US grouping whatever the device locale.
                    shopPrice=NumberFormat.getNumberInstance(Locale.US).format(new BigDecimal(shopPrice));
                    // Any choice other than exactly "Square metres" is labelled square feet. For
                    // example, size 40 with "Square metres" becomes "40 square metres".
                    if(measurement.equals("Square metres")){
                        shopSize = shopSize+" square metres";
                    } else {
                        shopSize = shopSize+" square feet";
                    }
                    // ShopFeaturesFragment reads these same key names, so a renamed key must be
                    // renamed there too.
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", shopPurpose);
                    bundle.putString("propertyTitle", shopTitle);
                    bundle.putString("propertyPrice", shopPrice);
                    bundle.putString("duration", duration);
                    bundle.putString("shopSize", shopSize);
                    ShopDescriptionFragment shopDescriptionFragment = new ShopDescriptionFragment();
                    shopDescriptionFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = requireFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.shopFragmentContainer, shopDescriptionFragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Back returns to this form. The inputs are read again on each press, so
                    // pressing Next a second time does not add the size suffix twice.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        return rootView;
    }
}
