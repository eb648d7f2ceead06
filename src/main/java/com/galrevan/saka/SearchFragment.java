/*
 * Builds a search screen whose filter inputs appear or hide according to spinner choices, then
 * turns the chosen filter into an Intent that starts FilterActivity. onCreateView inflates the
 * layout, binds the views to fields, fills four spinners from string-array resources and attaches
 * one listener per control. The category listener picks which group of inputs is visible and
 * writes a placeholder into the unused filter field. The property type listener toggles the
 * bedroom and vehicle sub-inputs, and the county listener swaps the constituency list. The apply
 * handler reads whichever group is visible, checks it, and launches FilterActivity with either a
 * property type or a constituency extra. It compares propertyType, and sometimes
 * propertyConstituency, against placeholder text, so it relies on the category listener or its own
 * branches having assigned them first.
 */
package com.galrevan.saka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Objects;

/**
 * Keeps every view it touches as a package-visible field, so the anonymous listeners created
 * inside onCreateView can still reach those views after that method returns.
 */
public class SearchFragment extends Fragment {
    /**
     * Free-text bedroom count, read only when the selected property type is Apartment; its text is
     * put in front of " Bedroom Apartment" to form the filter value.
     */
    EditText bedroomNumberInput;
    /**
     * filterCategorySpinner picks the filter mode, propertyTypeSpinner and vehicleTypeSpinner feed
     * the property-type filter, and countySpinner decides which list constituencySpinner shows.
     */
    Spinner filterCategorySpinner,propertyTypeSpinner,vehicleTypeSpinner,countySpinner,constituencySpinner;
    /**
     * The two filter values shared between the category listener and the apply handler; the
     * literal texts "Select property type" and "Select constituency" act as placeholders meaning
     * that filter is unset, and the handler chooses its branch by comparing against them.
     */
    String propertyType,propertyConstituency;
    /**
     * Containers switched between VISIBLE and GONE; the apply handler checks propertyTypeLayout
     * first and propertyLocationLayout second to decide which inputs to read, so their visibility
     * is part of the filter state.
     */
    LinearLayout propertyTypeLayout,bedroomNumberLayout,propertyLocationLayout,vehicleTypeLayout;
    /**
     * Made visible by the category listener as soon as either filter mode is chosen.
     */
    Button applyButton;
    /**
     * Root of the inflated layout; all the view fields above are looked up inside it.
     */
    View v;
    /**
     * Replaced with a fresh adapter on each recognized county selection, so only the adapter for
     * the most recent county is held.
     */
    ArrayAdapter<String> constituencyspinnerAdapter;

    /**
     * Does all wiring once per view creation and returns the inflated root; no user input is read
     * here, only inside the listeners it registers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the container is still passed so the layout parameters of the XML root
        // are resolved against it.
        v = inflater.inflate(R.layout.search_fragment,container, false);

//        input fields
        bedroomNumberInput = v.findViewById(R.id.filterBedroomInput);

//        layout
        propertyTypeLayout = v.findViewById(R.id.propertyTypeLayout);
        // Visibility of these four containers is the only thing the listeners change in the
        // layout; the inputs inside them keep their values while hidden.
        bedroomNumberLayout = v.findViewById(R.id.bedroomNumberLayout);
        propertyLocationLayout = v.findViewById(R.id.propertyLocationLayout);
        vehicleTypeLayout = v.findViewById(R.id.vehicleTypeLayout);

//        spinners
        filterCategorySpinner = v.findViewById(R.id.filterCategorySpinner);
        propertyTypeSpinner = v.findViewById(R.id.propertyTypeSpinner);
        countySpinner = v.findViewById(R.id.propertyCountySpinner);
        constituencySpinner = v.findViewById(R.id.propertyConstituencySpinner);
        vehicleTypeSpinner = v.findViewById(R.id.searchVehicleTypeSpinner);

//        button
        applyButton = v.findViewById(R.id.filterButton);

        // Each of the four spinners follows the same steps: load a string array resource, wrap it
        // in an ArrayAdapter that uses the platform simple_list_item_1 row for the closed spinner,
        // set simple_spinner_dropdown_item for the open list, then attach the adapter.
        String[] categoryOptions = getResources().getStringArray(R.array.filter_category);
        // requireNonNull turns a missing context into an immediate NullPointerException instead of
        // a later adapter failure; inside onCreateView the fragment is attached to its host, so a
        // context is expected here.
        ArrayAdapter<String> categorySpinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, categoryOptions);
        categorySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterCategorySpinner.setAdapter(categorySpinnerAdapter);

        // The listener and the apply handler test entries of this array by exact text, namely
        // "Apartment" and "Vehicle", so renaming those entries in the resource changes behaviour
        // here.
        String[] propertyTypeOptions = getResources().getStringArray(R.array.property_type);
        ArrayAdapter<String> propertyTypeSpinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, propertyTypeOptions);
        propertyTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        propertyTypeSpinner.setAdapter(propertyTypeSpinnerAdapter);

        // No constituency adapter is set during setup; constituencySpinner gets its list only from
        // the county listener below.
        String[] countiesOptions = getResources().getStringArray(R.array.counties);
        ArrayAdapter<String> countySpinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, countiesOptions);
        countySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countySpinner.setAdapter(countySpinnerAdapter);

        // Vehicle types are read only when the property type is "Vehicle"; the entry "Select
        // vehicle type" is treated as the unset placeholder by the apply handler.
        String[] vehicleTypeOptions = getResources().getStringArray(R.array.vehicle_type);
        ArrayAdapter<String> vehicleTypeSpinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, vehicleTypeOptions);
        vehicleTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vehicleTypeSpinner.setAdapter(vehicleTypeSpinnerAdapter);

        // Matches the chosen item by its displayed text, not its position, so the entries of
        // R.array.filter_category must equal these literals exactly; any other entry leaves
        // visibility and both stored values untouched.
        filterCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position).equals("Property type")) {
                    // Resets the location value to its placeholder on entering property-type mode.
                    // Example: the user first picks a constituency under Location, then switches
                    // here and leaves the property type on "Select property type"; the stale
                    // constituency is gone, so the handler shows "Unable to apply filter" instead
                    // of running the old location search.
                    propertyConstituency = "Select constituency";
                    propertyTypeLayout.setVisibility(View.VISIBLE);
                    // Only the two top-level groups are toggled here; bedroomNumberLayout and
                    // vehicleTypeLayout keep whatever visibility the property type listener last
                    // gave them.
                    propertyLocationLayout.setVisibility(View.GONE);
                    // Both branches show the apply button, so choosing either mode makes it
                    // available.
                    applyButton.setVisibility(View.VISIBLE);
                } else if (parent.getItemAtPosition(position).equals("Location")) {
                    // Mirror of the branch above: writing the placeholder into propertyType is
                    // what steers the apply handler into its location branch, because that handler
                    // builds a property-type search whenever propertyType holds anything else.
                    propertyType = "Select property type";
                    propertyTypeLayout.setVisibility(View.GONE);
                    propertyLocationLayout.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.VISIBLE);
                }
            }

            // Left empty, so losing the selection keeps the current layout and stored values.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The two checks below are independent; each sub-input is shown only for its own item and
        // both are hidden for any other type, and since one item cannot equal both strings, at
        // most one of them is visible after each selection.
        propertyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // equals works on the selected item because every adapter here holds String
                // entries, so getItemAtPosition returns the String itself.
                if (parent.getItemAtPosition(position).equals("Apartment")) {
                    bedroomNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    bedroomNumberLayout.setVisibility(View.GONE);
                }
                if (parent.getItemAtPosition(position).equals("Vehicle")) {
                    vehicleTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    vehicleTypeLayout.setVisibility(View.GONE);
                }
            }
            // Left empty; the sub-inputs keep their last visibility.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Rebuilds the constituency list from the resource array that belongs to the chosen
        // county. The county text must match one of these literals exactly; a name that matches
        // none of them leaves the previous constituency list in place.
        countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder county still loads a list, R.array.select_constituency, so the
                // constituency spinner has entries before a real county is chosen.
                if (parent.getItemAtPosition(position).equals("Select county")){
                    // A new adapter is built on every matching selection because each county has
                    // its own array; setting it on the spinner discards the previous list and with
                    // it the earlier constituency choice.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.select_constituency));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Baringo")){
                    // From here on, each branch differs only in the county text and its array,
                    // e.g. "Baringo" loads R.array.baringo; a county appears in the spinner only
                    // through R.array.counties, and it needs a branch here to get its own list.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.baringo));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Bomet")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.bomet));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Bungoma")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.bungoma));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Busia")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.busia));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Elgeyo-Marakwet")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.elgeyo_marakwet));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Embu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.embu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Garissa")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.garissa));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Homa Bay")){
                    // Names with spaces or hyphens map to underscored resource names, e.g. "Homa
                    // Bay" to R.array.homa_bay and "Elgeyo-Marakwet" to R.array.elgeyo_marakwet.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.homa_bay));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Isiolo")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.isiolo));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kajiado")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kajiado));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kakamega")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kakamega));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kericho")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kericho));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kiambu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kiambu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kilifi")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kilifi));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kirinyaga")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kirinyaga));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kisumu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kisumu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kitui")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kitui));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Kwale")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.kwale));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Laikipia")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.laikipia));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Lamu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.lamu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Machakos")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.machakos));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Makueni")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.makueni));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Mandera")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.mandera));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Mandera")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.mandera));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Mandera")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.mandera));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Mandera")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.mandera));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Marsabit")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.marsabit));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Meru")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.meru));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Migori")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.migori));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Mombasa")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.mombasa));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Muranga")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.muranga));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Nairobi")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nairobi));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Nakuru")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nakuru));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Nandi")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nandi));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Narok")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.narok));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Nyamira")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nyamira));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Nyandarua")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nyandarua));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Nyeri")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nyeri));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Samburu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.samburu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Siaya")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.siaya));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Taita-Taveta")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.taita_taveta));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Tana River")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.tana_river));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Tharaka-Nithi")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.tharaka_nithi));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Trans-Nzoia")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.trans_nzoia));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Turkana")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.turkana));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Uasin Gishu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.uasin_gishu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Vihiga")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.vihiga));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("Wajir")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.wajir));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if (parent.getItemAtPosition(position).equals("West Pokot")){
                    // Last branch of the chain; a selection matching none of the texts above falls
                    // through with no change to the constituency spinner.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.west_pokot));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
            }

            // Left empty, so the constituency list stays as it was.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reads the current spinner and text values at click time rather than values cached by the
        // listeners; the only stored state it depends on is the placeholder written by the
        // category listener.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Property-type mode is tested before location mode, so if both groups were
                // visible only the property inputs would be read.
                if (propertyTypeLayout.getVisibility() == View.VISIBLE){
                    // Starts as the raw spinner text; the Apartment and Vehicle branches below
                    // replace it with a more specific value, and any other type passes through
                    // unchanged.
                    propertyType = propertyTypeSpinner.getSelectedItem().toString();
                    if(propertyType.equals("Apartment")){
                        // Example: with "3" typed in the box, propertyType becomes "3 Bedroom
                        // Apartment", which is sent under the propertyType extra.
                        String bedrooms = bedroomNumberInput.getText().toString();
                        // An empty box marks the field with an error message, moves focus to it
                        // and returns before any Intent is built; propertyType is left as
                        // "Apartment" until the next click recomputes it.
                        if (bedrooms.isEmpty()){
                            bedroomNumberInput.setError("Please enter number of bedrooms");
                            bedroomNumberInput.requestFocus();
                            return;
                        }
                        propertyType = bedrooms+" Bedroom Apartment";
                    }else if(propertyType.equals("Vehicle")){
                        // The vehicle type replaces "Vehicle" entirely, so FilterActivity receives
                        // the chosen vehicle type name under the propertyType key, not the word
                        // Vehicle.
                        String vehicleType = vehicleTypeSpinner.getSelectedItem().toString();
                        // The placeholder entry means no vehicle type was chosen; a short toast is
                        // shown and the click ends without starting anything.
                        if (vehicleType.equals("Select vehicle type")){
                            Toast.makeText(getContext(), "Select vehicle type",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        propertyType = vehicleType;
                    }
                }else if (propertyLocationLayout.getVisibility() == View.VISIBLE){
                    // The constituency is read only in location mode; propertyType still holds the
                    // placeholder written when Location was chosen, which sends the decision below
                    // to the location branch.
                    propertyConstituency = constituencySpinner.getSelectedItem().toString();
                }

                // Decision: a propertyType other than the placeholder gives a property-type
                // search; the placeholder plus a real constituency gives a location search;
                // placeholders in both give the "Unable to apply filter" toast.
                if (propertyType.equals("Select property type")) {
                    if (propertyConstituency.equals("Select constituency")){
                        // Example: in Location mode with the constituency spinner still showing
                        // "Select constituency", both values are placeholders and no activity
                        // starts.
                        Toast.makeText(getContext(), "Unable to apply filter",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The extra names "filterCategory" and "constituency" are plain string
                        // literals, so whatever reads this Intent has to use the same spellings;
                        // the category value is the literal "location".
                        Intent filterIntent = new Intent(getContext(), FilterActivity.class);
                        filterIntent.putExtra("filterCategory","location");
                        filterIntent.putExtra("constituency", propertyConstituency);
                        // Fragment.startActivity forwards to the host activity, so the search
                        // screen stays on the back stack beneath the results.
                        startActivity(filterIntent);
                    }
                } else {
                    // propertyType here is either an "N Bedroom Apartment" string, a vehicle type
                    // name, or the raw text of any other selected type, sent with filterCategory
                    // "propertyType".
                    Intent filterIntent = new Intent(getContext(), FilterActivity.class);
                    filterIntent.putExtra("filterCategory","propertyType");
                    filterIntent.putExtra("propertyType", propertyType);
                    startActivity(filterIntent);
                }
            }
        });

        // Returns the root inflated at the top; the listeners registered above keep working on its
        // child views through the fields.
        return v;
    }
}
