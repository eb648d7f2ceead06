/*
 * Collects a vehicle listing on a form, checks it, and hands it to a description step.
 * onCreateView inflates the layout, binds every widget to a field, fills three spinners from
 * string arrays and attaches listeners. The two radio listeners record purpose and condition into
 * String fields as the user taps. The next button copies the remaining inputs into more fields,
 * validates them in a fixed order and formats the price. It then packs all values into a Bundle
 * for VehicleDescriptionFragment, which replaces this fragment inside
 * R.id.vehicleFragmentContainer.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class VehicleDetailsFragment extends Fragment {
    /**
     * Widget references are assigned only in onCreateView, so every listener relies on that method
     * having run first.
     */
    Spinner durationSpinner, vehicleTypeSpinner, transmissionSpinner;
    /**
     * Value fields shared between the listeners: purpose and condition are set by the radio
     * listeners, and the rest are overwritten from the widgets on each next-button tap.
     */
    String vehiclePurpose, vehicleCondition, duration, vehicleType, mileage, brand, model, year, engineSize, transmission, propertyTitle, propertyPrice;
    RadioGroup purposeRadioGroup, vehicleConditionRadioGroup;
    EditText mileageInput, brandInput, modelInput, yearInput, engineSizeInput, propertyTitleInput, propertyPriceInput;
    Button nextButton;
    View rootView;
    TextView cancel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing the container still lets the root's layout params apply.
        rootView=inflater.inflate(R.layout.vehicle_details_fragment,container,false);
        purposeRadioGroup=rootView.findViewById(R.id.vehiclePurposeRadioGroup);

        vehicleConditionRadioGroup=rootView.findViewById(R.id.vehicleConditionRadioGroup);

        mileageInput=rootView.findViewById(R.id.vehicleMileageInput);

        brandInput=rootView.findViewById(R.id.vehicleBrandInput);

        modelInput=rootView.findViewById(R.id.vehicleModelInput);

        yearInput =rootView.findViewById(R.id.buildYearInput);

        engineSizeInput=rootView.findViewById(R.id.engineSizeInput);

        propertyTitleInput=rootView.findViewById(R.id.vehicleTitleInput);

        propertyPriceInput = rootView.findViewById(R.id.vehiclePriceInput);

        durationSpinner=rootView.findViewById(R.id.vehicleDurationSpinner);

        vehicleTypeSpinner=rootView.findViewById(R.id.vehicleTypeSpinner);

        transmissionSpinner=rootView.findViewById(R.id.transmissionSpinner);

        nextButton=rootView.findViewById(R.id.vehicleDetailsNextButton);

        cancel = rootView.findViewById(R.id.cancelVehicleDetails);

        // getContext() is non-null only while the fragment is attached, and requireNonNull throws
        // a NullPointerException otherwise. Each spinner shows its items with simple_list_item_1
        // and opens with the standard dropdown row.
        ArrayAdapter<String> durationAdapter=new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.duration));
        durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(durationAdapter);

        ArrayAdapter<String> vehicleTypeAdapter=new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.vehicle_type));
        vehicleTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);

        ArrayAdapter<String> transmissionAdapter=new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,getResources().getStringArray(R.array.transmission));
        transmissionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transmissionSpinner.setAdapter(transmissionAdapter);


        purposeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing rent shows the duration spinner, and choosing sale hides it with GONE
                // so it takes no space. Any other id leaves both the purpose and the visibility
                // untouched.
                switch (checkedId){
                    case R.id.vehicleRentRadioButton:
                        vehiclePurpose="Rent";
                        durationSpinner.setVisibility(View.VISIBLE);
                        break;
                    case R.id.vehicleSaleRadioButton:
                        vehiclePurpose="For sale";
                        durationSpinner.setVisibility(View.GONE);
                        break;
                        default:
                }
            }
        });

        vehicleConditionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids set the condition; any other id keeps the previous
                // value.
                switch (checkedId){
                    case R.id.vehicleNewRadioButton:
                        vehicleCondition="New";
                        break;
                    case R.id.vehicleUsedRadioButton:
                        vehicleCondition="Used";
                        break;
                        default:
                }
            }
        });

        //cancel to finish the activity
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole host activity, not just this fragment, so nothing entered on the
                // form is passed on.
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        //navigate to VehicleDescriptionFragment with the entered details
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mileage=mileageInput.getText().toString();
                brand=brandInput.getText().toString();
                model=modelInput.getText().toString();
                year =yearInput.getText().toString();
                engineSize=engineSizeInput.getText().toString();
                propertyTitle=propertyTitleInput.getText().toString();
                propertyPrice=propertyPriceInput.getText().toString();
                // Duration is read even when the spinner is hidden for a sale, so the bundle
                // carries whichever item it last showed.
                duration=durationSpinner.getSelectedItem().toString();
                vehicleType=vehicleTypeSpinner.getSelectedItem().toString();
                transmission=transmissionSpinner.getSelectedItem().toString();


                // Checks run top to bottom and the first failure stops the chain, so one tap
                // reports a single problem. For example, with brand and model both empty, only
                // brand gets the error and focus. A radio group returns -1 when no button is
                // checked.
                if (purposeRadioGroup.getCheckedRadioButtonId() == -1){
                    Toast.makeText(getContext(),"Is the vehicle for rent or for sale?", Toast.LENGTH_SHORT).show();
                }else if (vehicleType.equals("Select vehicle type")){
                    Toast.makeText(getContext(),"Please select vehicle type", Toast.LENGTH_SHORT).show();
                }else if (vehicleConditionRadioGroup.getCheckedRadioButtonId() == -1){
                    Toast.makeText(getContext(),"Please select the condition of the vehicle", Toast.LENGTH_SHORT).show();
                }else if (mileage.isEmpty()){
                    mileageInput.setError("Please enter the mileage of the vehicle");
                    mileageInput.requestFocus();
                }else if (brand.isEmpty()){
                    brandInput.setError("Please enter vehicle brand");
                    brandInput.requestFocus();
                }else if (model.isEmpty()){
                    modelInput.setError("Please enter vehicle model");
                    modelInput.requestFocus();
                }else if (year.isEmpty()){
                    yearInput.setError("Please enter build year");
                    yearInput.requestFocus();
                }else if (engineSize.isEmpty()){
                    engineSizeInput.setError("Please enter engine size");
                    engineSizeInput.requestFocus();
                }else if (transmission.equals("Select transmission system")){
                    Toast.makeText(getContext(),"Please select transmission system", Toast.LENGTH_SHORT).show();
                }else if (propertyTitle.isEmpty()){
                    propertyTitleInput.setError("Please enter a title");
                    propertyTitleInput.requestFocus();
                }else if (propertyPrice.isEmpty()){
                    propertyPriceInput.setError("Please enter price");
                    propertyPriceInput.requestFocus();
                } else {
                    // Only reached once every field is filled in. The price text is parsed as a
                    // decimal of any size and regrouped with US separators, so "2500000" becomes "2,500,000", and
                    // the formatted string is what gets passed on.
                    propertyPrice = NumberFormat.getNumberInstance(Locale.US).format(new BigDecimal(propertyPrice));
                    Bundle vehicleDetails=new Bundle();
                    // Purpose and vehicle type are stored under the keys propertyPurpose and
                    // propertyType, and the receiving fragment must read these same key strings.
                    vehicleDetails.putString("propertyPurpose",vehiclePurpose);
                    vehicleDetails.putString("propertyType",vehicleType);
                    vehicleDetails.putString("vehicleCondition",vehicleCondition);
                    vehicleDetails.putString("mileage",mileage);
                    vehicleDetails.putString("brand",brand);
                    vehicleDetails.putString("model",model);
                    vehicleDetails.putString("year",year);
                    vehicleDetails.putString("engineSize",engineSize);
                    vehicleDetails.putString("transmission",transmission);
                    vehicleDetails.putString("propertyTitle",propertyTitle);
                    vehicleDetails.putString("propertyPrice",propertyPrice);
                    vehicleDetails.putString("duration",duration);
                    Fragment vehicleDescriptionFragment=new VehicleDescriptionFragment();
                    vehicleDescriptionFragment.setArguments(vehicleDetails);
                    // getFragmentManager returns null when the fragment isn't attached, and
                    // requireNonNull turns that into an immediate exception before any transaction
                    // starts.
                    FragmentManager fragmentManager = getFragmentManager();
                    Objects.requireNonNull(fragmentManager);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // replace removes this fragment from the container. addToBackStack lets the
                    // back button undo the transaction and show this form again instead of leaving
                    // the activity.
                    transaction.replace(R.id.vehicleFragmentContainer,vehicleDescriptionFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
        return rootView;
    }
}
