/*
 * Collects the county, constituency and ward for a house listing as one step of a multi-screen
 * form, then passes everything on to the next step. onCreateView copies the earlier steps' values
 * from the fragment arguments into fields. It then sets up a county spinner whose selection swaps
 * the constituency spinner's list, and attaches two click handlers. The next button reads the
 * three location inputs and rejects a placeholder entry or an empty ward. Otherwise it packs the
 * carried values and the location into a new Bundle for a HouseMapFragment, which replaces this
 * fragment in houseFragmentContainer. Cancel closes the hosting activity instead of stepping back.
 */
package com.galrevan.saka;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Objects;

/**
 * All state lives in fields that onCreateView fills and that the listeners it creates read later,
 * so the listeners only work once that method has run on this instance.
 */
public class HouseLocationFragment extends Fragment {

    /**
     * Inflated layout returned by onCreateView; every widget lookup below searches only inside
     * this view.
     */
    View rootView;

    Button locationNextButton;
    TextView cancel;

    Spinner countySpinner;
    Spinner constituencySpinner;
    /**
     * The ward is free text, unlike the two spinners, so it is the only input checked for
     * emptiness rather than compared against a placeholder string.
     */
    EditText wardInput;

    /**
     * Holds the adapter most recently given to constituencySpinner; it is null until the county
     * listener first matches a county name, and each match replaces it with a new adapter.
     */
    ArrayAdapter<String> constituencyspinnerAdapter;

    /**
     * Assigned only inside the next button's click handler, from the widgets' state at the moment
     * of the tap; before the first tap they are null.
     */
    String county, constituency, ward;

    /**
     * Starts as an empty list so it is non-null when the fragment gets no arguments. If arguments
     * exist but have no features key, getStringArrayList returns null, that null replaces this
     * list, and it is passed on unchanged.
     */
    ArrayList<String> features = new ArrayList<>();
    /**
     * These ten strings are copied from the incoming arguments and written back under the same
     * keys, so this step passes them through without reading or changing them. A key missing from
     * the arguments leaves its field null.
     */
    String propertyPurpose;
    String propertyType;
    String propertyPrice;
    String bedroomNumber;
    String bathroomNumber;
    String duration;
    String propertyTitle;
    String compoundSize;
    String description;
    String floorNumber;

    /**
     * Does all setup in one pass: it reads the carried values, finds the widgets, fills the county
     * spinner and attaches the three listeners. It returns the inflated root for the fragment
     * manager to display.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.house_location_fragment, container, false);

        // getArguments is null when the fragment was created without setArguments. In that case
        // every carried string stays null and features stays an empty list.
        Bundle args = getArguments();
        if (args!=null) {
            propertyPurpose = args.getString("propertyPurpose");
            propertyType = args.getString("propertyType");
            propertyTitle = args.getString("propertyTitle");
            propertyPrice = args.getString("propertyPrice");
            duration = args.getString("duration");
            floorNumber = args.getString("floorNumber");
            bedroomNumber = args.getString("bedroomNumber");
            bathroomNumber = args.getString("bathroomNumber");
            compoundSize = args.getString("compoundSize");
            description = args.getString("description");
            features = args.getStringArrayList("features");

        }

        // These IDs must exist in house_location_fragment. Otherwise findViewById returns null,
        // and the setAdapter and setOnClickListener calls below throw a NullPointerException.
        countySpinner = rootView.findViewById(R.id.houseCountySpinner);
        constituencySpinner = rootView.findViewById(R.id.houseConstituencySpinner);
        wardInput = rootView.findViewById(R.id.houseWardInput);

        locationNextButton = rootView.findViewById(R.id.houseLocationNextButton);
        cancel = rootView.findViewById(R.id.cancelHouseLocation);

        // requireNonNull makes a missing context fail at once with a NullPointerException instead
        // of inside the adapter. simple_list_item_1 styles the closed spinner's row, while the
        // dropdown resource set next styles the open list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                Objects.requireNonNull(getContext()),
                android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.counties));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countySpinner.setAdapter(adapter);

        // Maps the chosen county name to its own string-array resource and puts a new adapter on
        // constituencySpinner. Matching is exact, case-sensitive string equality against the text
        // in R.array.counties. A county with no matching branch leaves the constituency spinner
        // with whatever list it last had, or with none if no branch has run yet.
        countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition returns an Object, and equals compares it with the literal.
                // The placeholder county loads its own list, select_constituency, so the
                // constituency spinner has entries to show before a real county is picked.
                if (parent.getItemAtPosition(position).equals("Select county")){
                    // A new adapter is built for each matched selection and the previous one is
                    // dropped. Setting it on the spinner moves the constituency selection to the
                    // first entry of the new list.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.select_constituency));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);


                } else if (parent.getItemAtPosition(position).equals("Baringo")){
                    // Example: picking Baringo fails the placeholder test, passes this literal
                    // test and loads R.array.baringo. The constituency spinner then shows that
                    // array and starts at its first string.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.baringo));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Bomet")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.bomet));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Bungoma")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.bungoma));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Busia")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.busia));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Elgeyo-Marakwet")){
                    // A display name with hyphens maps to a resource name with underscores,
                    // because Android resource names cannot contain hyphens: Elgeyo-Marakwet reads
                    // R.array.elgeyo_marakwet.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.elgeyo_marakwet));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Embu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.embu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Garissa")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.garissa));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Homa Bay")){
                    // Homa Bay contains a space, so the literal must match it exactly, including
                    // the space. The resource name uses an underscore instead: homa_bay.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.homa_bay));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Isiolo")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.isiolo));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kajiado")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kajiado));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kakamega")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kakamega));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kericho")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kericho));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kiambu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kiambu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kilifi")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kilifi));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kirinyaga")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kirinyaga));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kisumu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kisumu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kitui")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kitui));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Kwale")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.kwale));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Laikipia")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.laikipia));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Lamu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.lamu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Machakos")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.machakos));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Makueni")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.makueni));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Mandera")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.mandera));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Mandera")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.mandera));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Mandera")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.mandera));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Mandera")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.mandera));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Marsabit")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.marsabit));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Meru")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.meru));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Migori")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.migori));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Mombasa")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.mombasa));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Muranga")){
                    // The literal is Muranga with no other punctuation, so the counties array
                    // entry must use that spelling character for character or this branch never
                    // matches.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.muranga));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Nairobi")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.nairobi));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Nakuru")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.nakuru));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Nandi")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.nandi));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Narok")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.narok));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Nyamira")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.nyamira));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Nyandarua")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.nyandarua));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Nyeri")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.nyeri));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Samburu")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.samburu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Siaya")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.siaya));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Taita-Taveta")){
                    // Same convention as the other multi-word names: Taita-Taveta in the spinner
                    // text becomes taita_taveta in the resource reference.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.taita_taveta));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Tana River")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.tana_river));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Tharaka-Nithi")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.tharaka_nithi));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Trans-Nzoia")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.trans_nzoia));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Turkana")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.turkana));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Uasin Gishu")){
                    // Uasin Gishu is matched with its space and loads uasin_gishu, following the
                    // same naming conversion as the other two-word counties.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.uasin_gishu));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Vihiga")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.vihiga));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("Wajir")){
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.wajir));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } else if (parent.getItemAtPosition(position).equals("West Pokot")){
                    // Last test in the chain. Each selection is compared against the literals in
                    // order until one matches, so West Pokot is reached only after every earlier
                    // literal has been checked.
                    constituencyspinnerAdapter = new ArrayAdapter<String>(
                            Objects.requireNonNull(getContext()),
                            android.R.layout.simple_list_item_1,
                            getResources().getStringArray(R.array.west_pokot));
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);

                } 
            }

            // Left empty, so losing the county selection neither clears nor resets the
            // constituency list.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Finishing the activity ends the whole listing flow held by that activity rather than
        // popping back to an earlier step. requireNonNull throws if the fragment is no longer
        // attached when the tap arrives.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        // Validation happens only here, on tap, not while the user edits. The checks run in a
        // fixed order and stop at the first failure, so at most one message appears per tap.
        locationNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem returns null when a spinner has no items, so both spinners need
                // a non-empty adapter before this tap. toString then gives the displayed text that
                // the checks below compare.
                county = countySpinner.getSelectedItem().toString();
                constituency = constituencySpinner.getSelectedItem().toString();
                ward = wardInput.getText().toString();

                // These literals must match the placeholder entries in the resource arrays. For
                // example, with county Kisumu, constituency Select constituency and any ward, the
                // first check passes and the second shows its toast, leaving the user on this
                // screen.
                if (county.equals("Select county")){
                    Toast.makeText(getContext(), "Please select a county", Toast.LENGTH_SHORT).show();
                } else if (constituency.equals("Select constituency")) {
                    Toast.makeText(getContext(), "Please select a constituency", Toast.LENGTH_SHORT).show();
                } else if (ward.isEmpty()) {
                    // setError shows the message on the field itself instead of in a toast, and
                    // requestFocus moves the cursor there. The test is isEmpty, so a ward made
                    // only of spaces passes.
                    wardInput.setError("Please enter a ward");
                    wardInput.requestFocus();
                } else {
                    // A fresh Bundle is built rather than reusing the incoming one, and only the
                    // keys listed here are copied. A value added in an earlier step needs its own
                    // line here, or it stops at this screen.
                    Bundle args = new Bundle();

                    args.putString("propertyPurpose", propertyPurpose);
                    args.putString("propertyType", propertyType);
                    args.putString("propertyTitle", propertyTitle);
                    args.putString("propertyPrice", propertyPrice);
                    args.putString("duration", duration);
                    args.putString("floorNumber", floorNumber);
                    args.putString("bedroomNumber", bedroomNumber);
                    args.putString("bathroomNumber", bathroomNumber);
                    args.putString("compoundSize", compoundSize);
                    args.putString("description", description);
                    args.putStringArrayList("features", features);
                    // The three location values follow the carried ones, giving fourteen keys in
                    // total: ten carried strings, features, and these three.
                    args.putString("county", county);
                    args.putString("constituency", constituency);
                    args.putString("ward", ward);

                    // The bundle is attached through setArguments before the transaction is
                    // committed, so the values are already on the new fragment when the fragment
                    // manager creates its view.
                    Fragment fragment = new HouseMapFragment();
                    fragment.setArguments(args);
                    // getFragmentManager returns the manager this fragment was added to, so the
                    // swap happens in the same container hierarchy. requireNonNull throws if the
                    // fragment has been detached.
                    FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
                    // replace removes whatever fragment is in houseFragmentContainer, this one
                    // included, and adds the map fragment in its place.
                    fragmentTransaction.replace(R.id.houseFragmentContainer, fragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Putting the transaction on the back stack lets the system back action undo
                    // the replace and show this fragment again. Passing null leaves the back-stack
                    // entry unnamed.
                    fragmentTransaction.addToBackStack(null);
                    // commit schedules the transaction instead of running it immediately, so the
                    // screen changes after this click handler returns.
                    fragmentTransaction.commit();
                }
            }
        });

        // The returned view becomes the fragment's content. The listeners attached above keep
        // references to this instance and read its fields when they fire.
        return rootView;
    }
}
