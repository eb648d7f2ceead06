/*
 * Shows a county spinner, a constituency spinner and a ward text box, and moves on only once all
 * three hold a real value. Choosing a county reloads the constituency spinner from a string-array
 * resource looked up by name at run time, which keeps the two spinners in step. Subclasses supply
 * only containerId and nextStep. The Next button puts the three values in a bundle for
 * goingToNextStep.
 */
package com.galrevan.saka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * County, constituency and ward step shared by the posting flows; passes them on as "county",
 * "constituency" and "ward".
 */
public abstract class LocationStepFragment extends FlowStepFragment {

    /**
     * These are fields because the listeners below read them after onCreateView has returned. The
     * constituency spinner's adapter is replaced on every county change.
     */
    Spinner countySpinner, constituencySpinner;
    EditText wardInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.location_fragment, container, false);
        countySpinner = rootView.findViewById(R.id.countySpinner);
        constituencySpinner = rootView.findViewById(R.id.constituencySpinner);
        wardInput = rootView.findViewById(R.id.wardInput);
        settingCancel(rootView.findViewById(R.id.cancelLocation));
        countySpinner.setAdapter(spinnerAdapter(R.array.counties));

        countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each county's constituencies are the array named after it ("Homa Bay" is
                // homa_bay); the placeholder loads select_constituency.
                String county = parent.getItemAtPosition(position).toString();
                String arrayName = county.equals("Select county") ? "select_constituency"
                        : county.toLowerCase().replace(' ', '_').replace('-', '_');
                // The county text must match a string-array name after this conversion, and
                // getIdentifier returns 0 when no array has that name. For example,
                // "Tharaka-Nithi" looks up tharaka_nithi.
                constituencySpinner.setAdapter(spinnerAdapter(
                        getResources().getIdentifier(arrayName, "array", requireContext().getPackageName())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rootView.findViewById(R.id.locationNextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholders are recognised only by their exact text, so the arrays'
                // placeholder entries must read "Select county" and "Select constituency".
                String county = countySpinner.getSelectedItem().toString();
                String constituency = constituencySpinner.getSelectedItem().toString();
                String ward = wardInput.getText().toString();
                // One message at a time: county, then constituency, then ward.
                if (county.equals("Select county")) {
                    Toast.makeText(getContext(), "Please select a county", Toast.LENGTH_SHORT).show();
                } else if (constituency.equals("Select constituency")) {
                    Toast.makeText(getContext(), "Please select a constituency", Toast.LENGTH_SHORT).show();
                } else if (ward.isEmpty()) {
                    wardInput.setError("Please enter a ward");
                    wardInput.requestFocus();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("county", county);
                    bundle.putString("constituency", constituency);
                    bundle.putString("ward", ward);
                    goingToNextStep(bundle);
                }
            }
        });
        return rootView;
    }

    /**
     * Both spinners use this adapter. The closed spinner shows the chosen entry in
     * simple_list_item_1, and the open list uses the platform's spinner dropdown row.
     * getStringArray throws Resources.NotFoundException for an id that is not a string array, such
     * as 0.
     */
    private ArrayAdapter<String> spinnerAdapter(int array) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_1, getResources().getStringArray(array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
