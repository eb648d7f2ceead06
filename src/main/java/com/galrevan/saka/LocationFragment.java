/*
 * Collects the county, constituency and ward for a listing whose other details arrive from earlier
 * steps through the fragment arguments, then hands everything on to a MapFragment. onCreateView
 * reads the carried values into fields, fills the county spinner from a string array and installs
 * three listeners. Choosing a county swaps the constituency spinner's adapter for that county's
 * string array, picked by exact match on the displayed text. The next button checks the inputs in
 * a fixed order. If they pass, it builds a Bundle holding every carried value plus the location
 * and replaces this fragment in postFragmentContainer on the back stack. Cancel instead finishes
 * the host activity.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Objects;

/**
 * All fields are refilled from getArguments or from the widgets each time onCreateView runs, so a
 * view rebuilt from the back stack starts again from the same arguments.
 */
public class LocationFragment extends Fragment {

    /**
     * The inflated layout; every widget field below is looked up inside it, so all of them belong
     * to the current view and are replaced whenever onCreateView runs again.
     */
    View rootView;
    /**
     * The county spinner drives the constituency spinner: only a county selection event ever gives
     * constituencySpinner an adapter in this code.
     */
    Spinner countySpinner, constituencySpinner;
    Button locationNextButton;
    EditText wardInput;
    /**
     * Replaced with a new adapter on every handled county selection; only the latest one is
     * attached, and none exists before the first county selection event.
     */
    ArrayAdapter<String> constituencyspinnerAdapter;
    TextView cancel;
    /**
     * Values from earlier steps, read from the arguments under these exact names and written back
     * under the same names when moving on; this fragment never reads or changes them otherwise.
     */
    String apartmentType, apartmentPurpose, apartmentName, unitsAvailable, apartmentPrice, duration, description;
    String bedroomNumber, bathroomNumber, floorSpace, bathroom, pets;
    /**
     * Starts as an empty list so it is non-null when no arguments arrive; a present Bundle without
     * a "features" key overwrites it with null, and that null is forwarded.
     */
    ArrayList<String> features = new ArrayList<>();
    /**
     * Filled only when the next button is pressed, from the current spinner selections and ward
     * text, just before they are checked.
     */
    String county, constituency, ward;


    /**
     * The framework recreates fragments through this no-argument constructor, which is why every
     * input comes through setArguments instead of constructor parameters.
     */
    public LocationFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.location_fragment, container, false);

        // Each of these IDs must exist in location_fragment; a missing one leaves its field null
        // and the first call on it throws NullPointerException.
        countySpinner = rootView.findViewById(R.id.countySpinner);
        constituencySpinner = rootView.findViewById(R.id.constituencySpinner);
        wardInput = rootView.findViewById(R.id.wardInput);
        locationNextButton = rootView.findViewById(R.id.locationNextButton);
        cancel = rootView.findViewById(R.id.cancelLocation);
        // Arguments are optional; with none, every carried string stays null and features stays
        // empty, and those values still pass through to the next step unchanged.
        Bundle bundle = getArguments();
        if (bundle != null){
            // Bundle.getString returns null for an absent key, so a missing earlier value becomes
            // null here and is later written back as a null entry instead of causing a failure.
            apartmentType = bundle.getString("apartmentType");
            apartmentPurpose = bundle.getString("apartmentPurpose");
            apartmentName = bundle.getString("apartmentName");
            unitsAvailable = bundle.getString("unitsAvailable");
            apartmentPrice = bundle.getString("apartmentPrice");
            duration = bundle.getString("duration");
            description = bundle.getString("description");
            bedroomNumber = bundle.getString("bedroomNumber");
            bathroomNumber = bundle.getString("bathroomNumber");
            floorSpace = bundle.getString("floorSpace");
            bathroom = bundle.getString("bathroom");
            pets = bundle.getString("pets");
            // Whatever the arguments hold under "features" replaces the initial empty list,
            // including null when the key is absent.
            features = bundle.getStringArrayList("features");
        }

        // requireNonNull makes a detached fragment fail here with NullPointerException instead of
        // passing null into the ArrayAdapter constructor.
        Context aContext = Objects.requireNonNull(getContext());
        // The displayed county names come from R.array.counties, and the listener below compares
        // them against hard-coded literals, so each entry must match its branch's text exactly,
        // including case, spaces and hyphens.
        String [] counties = getResources().getStringArray(R.array.counties);
        // simple_list_item_1 is the row layout for the closed spinner; the drop-down rows get
        // their own layout on the next line.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(aContext,
                android.R.layout.simple_list_item_1,counties);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countySpinner.setAdapter(spinnerAdapter);
        // On each selection the chosen row's object is compared with the county names in turn
        // using equals, and the first match loads that county's string array as the constituency
        // list. Text that matches no branch leaves the constituency spinner with whatever adapter
        // it already had.
        countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder maps to R.array.select_constituency, so while "Select county" is
                // chosen the constituency spinner shows that list instead of any county's
                // constituencies.
                if (parent.getItemAtPosition(position).equals("Select county")){
                    // The context is fetched again at event time, because the listener can fire
                    // long after onCreateView; if the fragment is detached by then, this throws.
                    Context context = Objects.requireNonNull(getContext());
                    // Constituency lists come only from string-array resources, one per county, so
                    // changing a list means editing resources, not this code.
                    String [] constituencies = getResources().getStringArray(R.array.select_constituency);
                    // A new adapter is built for each selection and never reused; the previous one
                    // is simply dropped when the spinner takes this one.
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    // The drop-down row layout must be set on each new adapter, since it is a
                    // property of the adapter and not of the spinner.
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Replacing the adapter moves the constituency selection to the first row of
                    // the new list. A constituency picked under the previous county therefore
                    // cannot be submitted with the new one.
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Baringo")){
                // Same four steps as the placeholder branch: fetch the context, load the array
                // named after the county, wrap it in an ArrayAdapter and attach it; only the
                // resource ID differs between branches.
                Context context = Objects.requireNonNull(getContext());
                String [] constituencies = getResources().getStringArray(R.array.baringo);
                constituencyspinnerAdapter = new ArrayAdapter<>(context,
                        android.R.layout.simple_list_item_1,constituencies);
                constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                constituencySpinner.setAdapter(constituencyspinnerAdapter);
            }

                else if (parent.getItemAtPosition(position).equals("Bomet")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.bomet);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Bungoma")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.bungoma);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Busia")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.busia);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Elgeyo-Marakwet")){
                    Context context = Objects.requireNonNull(getContext());
                    // Resource names cannot contain hyphens or spaces, so the display text
                    // "Elgeyo-Marakwet" is matched literally while its array is named
                    // elgeyo_marakwet.
                    String [] constituencies = getResources().getStringArray(R.array.elgeyo_marakwet);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Embu")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.embu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Garissa")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.garissa);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Homa Bay")){
                    Context context = Objects.requireNonNull(getContext());
                    // Example of the text-to-resource mapping: the selected text "Homa Bay", with
                    // its space, leads to R.array.homa_bay. Renaming the entry in R.array.counties
                    // without changing the literal above would make this branch unreachable.
                    String [] constituencies = getResources().getStringArray(R.array.homa_bay);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Isiolo")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.isiolo);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kajiado")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.kajiado);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kakamega")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.kakamega);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kericho")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.kericho);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kiambu")){
                    Context context = Objects.requireNonNull(getContext());
                    // Example: with a Nairobi constituency showing, picking Kiambu attaches
                    // R.array.kiambu and moves the selection to its first row. Pressing next
                    // straight away then submits Kiambu together with that first entry.
                    String [] constituencies = getResources().getStringArray(R.array.kiambu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kilifi")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.kilifi);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kirinyaga")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.kirinyaga);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kisumu")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.kisumu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kitui")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.kitui);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Kwale")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.kwale);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Laikipia")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.laikipia);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Lamu")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.lamu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Machakos")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.machakos);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Makueni")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.makueni);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Mandera")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.mandera);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Mandera")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.mandera);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Mandera")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.mandera);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Mandera")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.mandera);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Marsabit")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.marsabit);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Meru")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.meru);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Migori")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.migori);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Mombasa")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.mombasa);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Muranga")){
                    Context context = Objects.requireNonNull(getContext());
                    // The literal "Muranga" has no apostrophe; a counties entry spelled
                    // differently would match no branch and leave the previous constituency list
                    // in place.
                    String [] constituencies = getResources().getStringArray(R.array.muranga);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Nairobi")){
                    Context context = Objects.requireNonNull(getContext());
                    // Selecting Nairobi and pressing next without touching the constituency
                    // spinner submits the first entry of R.array.nairobi. The "Select
                    // constituency" check rejects it only if that entry is exactly that text.
                    String [] constituencies = getResources().getStringArray(R.array.nairobi);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Nakuru")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.nakuru);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Nandi")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.nandi);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Narok")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.narok);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Nyamira")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.nyamira);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Nyandarua")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.nyandarua);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Nyeri")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.nyeri);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Samburu")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.samburu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Siaya")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.siaya);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Taita-Taveta")){
                    Context context = Objects.requireNonNull(getContext());
                    // "Taita-Taveta" is compared with its hyphen, while the array it loads uses an
                    // underscore, as resource names require.
                    String [] constituencies = getResources().getStringArray(R.array.taita_taveta);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Tana River")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.tana_river);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Tharaka-Nithi")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.tharaka_nithi);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Trans-Nzoia")){
                    Context context = Objects.requireNonNull(getContext());
                    // Like the other hyphenated counties, "Trans-Nzoia" must appear in
                    // R.array.counties with exactly this hyphen and capitalisation to reach this
                    // branch.
                    String [] constituencies = getResources().getStringArray(R.array.trans_nzoia);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Turkana")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.turkana);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Uasin Gishu")){
                    Context context = Objects.requireNonNull(getContext());
                    // The two-word name "Uasin Gishu" is matched with a single space; extra or
                    // trailing spaces in the counties array would make equals fail.
                    String [] constituencies = getResources().getStringArray(R.array.uasin_gishu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Vihiga")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.vihiga);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("Wajir")){
                    Context context = Objects.requireNonNull(getContext());
                    String [] constituencies = getResources().getStringArray(R.array.wajir);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

                else if (parent.getItemAtPosition(position).equals("West Pokot")){
                    Context context = Objects.requireNonNull(getContext());
                    // West Pokot is the last county tested. A selection that passes every
                    // comparison above without a match triggers no adapter change at all.
                    String [] constituencies = getResources().getStringArray(R.array.west_pokot);
                    constituencyspinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1,constituencies);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }

            }

            // Left empty: when the county spinner reports no selection, the constituency list
            // keeps its current contents.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Cancel leaves the whole flow instead of stepping back one fragment.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity discards every value carried so far; nothing is
                // handed back to earlier steps, and a detached fragment throws here through
                // requireNonNull.
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        // Each press re-reads all three inputs, so edits made after a failed attempt are picked up
        // on the next press.
        locationNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getSelectedItem returns the row object and toString gives its displayed text.
                // The values are read at click time, so they reflect what the spinners show at the
                // moment of the press.
                county = countySpinner.getSelectedItem().toString();
                constituency = constituencySpinner.getSelectedItem().toString();
                // The ward is taken verbatim. isEmpty below does not trim, so a ward of a single
                // space passes the check.
                ward = wardInput.getText().toString();

                // The checks run in a fixed order and stop at the first failure. With "Select
                // county", "Select constituency" and an empty ward, only the county toast shows;
                // once the county is fixed, the next press shows the constituency toast, and so
                // on.
                if (county.equals("Select county")){
                    Toast.makeText(getContext(), "Please select a county", Toast.LENGTH_SHORT).show();
                }
                else if (constituency.equals("Select constituency")){
                    Toast.makeText(getContext(), "Please select a constituency", Toast.LENGTH_SHORT).show();
                }

                else if (ward.isEmpty()){
                    // The ward problem is reported on the field itself and focus moves there,
                    // instead of a toast, so the user lands on the input that needs text.
                    wardInput.setError("Please enter a ward");
                    wardInput.requestFocus();
                }

                else{
                    // A new Bundle instead of the incoming arguments, so it carries exactly
                    // sixteen keys: the thirteen read at creation plus county, constituency and
                    // ward.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("apartmentType", apartmentType);
                    bundle1.putString("apartmentPurpose", apartmentPurpose);
                    bundle1.putString("apartmentName", apartmentName);
                    bundle1.putString("unitsAvailable", unitsAvailable);
                    bundle1.putString("apartmentPrice", apartmentPrice);
                    bundle1.putString("duration", duration);
                    bundle1.putString("description", description);
                    bundle1.putString("bedroomNumber", bedroomNumber);
                    bundle1.putString("bathroomNumber", bathroomNumber);
                    bundle1.putString("floorSpace", floorSpace);
                    bundle1.putString("bathroom", bathroom);
                    bundle1.putString("pets", pets);
                    // features goes out as whatever was read, which may be the initial empty list
                    // or null as described at its field.
                    bundle1.putStringArrayList("features", features);
                    bundle1.putString("county", county);
                    bundle1.putString("constituency", constituency);
                    bundle1.putString("ward", ward);

                    // MapFragment receives all values only through these arguments, under the key
                    // names written above.
                    MapFragment fragment = new MapFragment();
                    fragment.setArguments(bundle1);

                    // getFragmentManager returns the manager holding this fragment, or null when
                    // it is not attached; requireNonNull turns that null into an immediate
                    // exception before any transaction starts.
                    FragmentManager manager = getFragmentManager();
                    Objects.requireNonNull(manager);
                    FragmentTransaction transaction = manager.beginTransaction();
                    // replace removes this fragment from postFragmentContainer and puts
                    // MapFragment there; that container ID must belong to the view hierarchy
                    // hosting this fragment.
                    transaction.replace(R.id.postFragmentContainer, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // A back-stack entry with no name, so pressing back reverses the replace and
                    // brings this fragment back, running onCreateView again with its original
                    // arguments.
                    transaction.addToBackStack(null);
                    // commit queues the transaction to run later on the main thread; it throws
                    // IllegalStateException if called after the host activity has saved its state.
                    transaction.commit();
                }
            }
        });


        // Returned without being attached to container; the fragment manager places it there.
        return rootView;
    }
}
