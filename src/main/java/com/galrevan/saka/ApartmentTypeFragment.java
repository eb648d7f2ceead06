/*
 * First step of a listing form: it collects apartment type, purpose, name, unit count, price and
 * rental duration, checks them, and hands them on in a Bundle to a detail fragment picked by type.
 * The radio listeners store the chosen type and purpose in fields as the user taps. The Next
 * handler reads the text inputs only when tapped. It checks the inputs in a fixed order and stops
 * at the first missing one. When all are present it formats the price, packs six string keys and
 * replaces the postFragmentContainer view with the bedsitter or bedroom fragment, keeping this
 * step on the back stack. Cancel ends the whole host activity.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class ApartmentTypeFragment extends Fragment {

    View v;
    RadioGroup typeRadioGroup, purposeRadioGroup;
    EditText apartmentNameInput, availableUnitsInput, apartmentPriceInput;
    Spinner durationSpinner;
    TextView cancel;
    Button nextButton;
    /**
     * Shared between the listeners and the Next handler: apartmentType and apartmentPurpose are
     * set only by the radio listeners, while the other four are re-read from the widgets on every
     * Next tap.
     */
    String apartmentType,apartmentPurpose,apartmentName, unitsAvailable, apartmentPrice, duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.apartment_type_fragment, container, false);
        typeRadioGroup = v.findViewById(R.id.typeRadioGroup);
        purposeRadioGroup = v.findViewById(R.id.purposeRadioGroup);
        apartmentNameInput = v.findViewById(R.id.apartmentNameInput);
        availableUnitsInput = v.findViewById(R.id.availableUnitsInput);
        apartmentPriceInput = v.findViewById(R.id.apartmentPriceInput);
        durationSpinner = v.findViewById(R.id.durationSpinner);
        nextButton = v.findViewById(R.id.nextButton);
        cancel = v.findViewById(R.id.cancelDetails);
        Context context = getContext();
        // Fails at once if the fragment is not attached, since the adapter below needs a Context.
        Objects.requireNonNull(context);

        String[] days = getResources().getStringArray(R.array.duration);
        // The closed spinner uses simple_list_item_1, while the opened list uses the dropdown
        // layout set on the next line.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, days);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(arrayAdapter);

        // Maps the checked button id to a label string; these exact strings are what the Next
        // handler compares to pick the next fragment, so a change here must be made there too.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch(i){
                    case R.id.bedsitterRadioButton:
                        apartmentType = "Bedsitter";
                        break;
                    case R.id.bedroomRadioButton:
                        apartmentType = "Bedroom";
                        break;

                }

            }
        });

        // Shows the duration spinner only for rentals and hides it with GONE for sales, so it
        // takes no layout space.
        purposeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch(i){
                    case R.id.rentRadioButton:
                        apartmentPurpose = "Rent";
                        durationSpinner.setVisibility(View.VISIBLE);
                        break;
                    case R.id.saleRadioButton:
                        apartmentPurpose = "For sale";
                        durationSpinner.setVisibility(View.GONE);
                        break;

                }

            }
        });

        // Finishing the activity drops every step of the form, not only this fragment.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                Objects.requireNonNull(activity);
                activity.finish();

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apartmentName = apartmentNameInput.getText().toString();
                unitsAvailable = availableUnitsInput.getText().toString();
                apartmentPrice = apartmentPriceInput.getText().toString();
                // The spinner is read even when hidden, so a sale listing still carries whatever
                // duration is selected.
                duration = durationSpinner.getSelectedItem().toString();

                int apartmentTypeCheckedRadioButtonID = typeRadioGroup.getCheckedRadioButtonId();
                int purposeCheckedRadioButtonID = purposeRadioGroup.getCheckedRadioButtonId();

                // getCheckedRadioButtonId returns -1 when no button in the group is checked;
                // because the checks are chained, each tap reports only the first problem found.
                if(apartmentTypeCheckedRadioButtonID == -1) {
                    Toast.makeText(getContext(), "Please select apartment type", Toast.LENGTH_SHORT).show();
                }
                else if(purposeCheckedRadioButtonID == -1){
                    Toast.makeText(getContext(), "Is the property for rent or for sale?", Toast.LENGTH_SHORT).show();
                }
                else if(apartmentName.isEmpty()){
                    // Shows the error inline on the field and moves focus there so the user lands
                    // on it.
                    apartmentNameInput.setError("Please enter a title");
                    apartmentNameInput.requestFocus();
                }
                else if(unitsAvailable.isEmpty()){
                    availableUnitsInput.setError("How many units are available?");
                    availableUnitsInput.requestFocus();
                }
                else if(apartmentPrice.isEmpty()){
                    apartmentPriceInput.setError("Please enter price");
                    apartmentPriceInput.requestFocus();
                }
                else {

                    // format number in price text field
                    BigDecimal price = new BigDecimal(apartmentPrice);
                    // The text must parse as a decimal for BigDecimal; the US number format then
                    // adds grouping commas, so "250000" becomes "250,000", and this formatted text
                    // is what gets passed on.
                    NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                    apartmentPrice = formatter.format(price);

                    // package entries in a bundle
                    Bundle bundle = new Bundle();
                    // The key names here are the ones both detail fragments read back from their
                    // arguments.
                    bundle.putString("apartmentType", apartmentType);
                    bundle.putString("apartmentPurpose", apartmentPurpose);
                    bundle.putString("apartmentName", apartmentName);
                    bundle.putString("unitsAvailable", unitsAvailable);
                    bundle.putString("apartmentPrice", apartmentPrice);
                    bundle.putString("duration", duration);

                    // open relevant fragment for details input
                    Fragment newFragment;
                    // Chooses the next step by the label stored by the type listener; only
                    // "Bedsitter" and "Bedroom" lead anywhere.
                    if ( apartmentType.equals("Bedsitter")) {
                        newFragment = new BedsitterRoomFragment();
                        newFragment.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        Objects.requireNonNull(fragmentManager);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // replace swaps out the fragment in the container, and
                        // addToBackStack(null) lets Back return to this filled-in form.
                        fragmentTransaction.replace(R.id.postFragmentContainer, newFragment);
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                    else if ( apartmentType.equals("Bedroom")) {
                        newFragment = new BedroomFragment();
                        newFragment.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        Objects.requireNonNull(fragmentManager);
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.postFragmentContainer, newFragment);
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }

            }
        });
        return v;
    }
}
