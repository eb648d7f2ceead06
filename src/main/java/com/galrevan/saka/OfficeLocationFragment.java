/*
 * Collects the county, constituency and ward for an office listing, then passes them to the next
 * step together with the details from earlier steps. Fields from earlier steps are read from the
 * fragment arguments when the view is created. Choosing a county loads that county's constituency
 * list into the second spinner. Pressing Next checks the three location inputs and then opens an
 * OfficeMapFragment with every value in a new Bundle. Cancel closes the hosting activity.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment that stores the arguments and the user's choices in package-private fields, so the
 * anonymous listeners created in onCreateView can read and write them after that method has
 * returned.
 */
public class OfficeLocationFragment extends Fragment {

    /**
     * Text view that acts as the cancel control; its click handler finishes the activity.
     */
    TextView cancel;

    /**
     * Inflated layout root, kept so the view lookups below and the final return use the same
     * instance.
     */
    View rootView;
    /**
     * The county spinner controls the constituency spinner: each county selection gives the
     * constituency spinner a new adapter.
     */
    Spinner countySpinner, constituencySpinner;
    /**
     * Replaced by a new adapter on every matched county selection. Only the latest adapter is kept
     * here; the constituency spinner holds the same one.
     */
    ArrayAdapter<String> constituencyspinnerAdapter;
    /**
     * Free-text ward entry. The Next handler checks only that it is not empty.
     */
    EditText wardInput;
    Button locationNextButton;
    /**
     * Values from earlier steps. They are read once from the arguments and written unchanged into
     * the bundle for the next fragment.
     */
    String propertyPurpose, propertyTitle, propertyPrice, duration, officeSize, description;
    /**
     * Filled only when Next is pressed, from the two spinners and the ward field, just before
     * validation.
     */
    String county, constituency, ward;
    /**
     * Starts as an empty list, so it is not null when no arguments were given. If arguments exist
     * it is replaced by whatever the bundle holds under "features".
     */
    ArrayList<String> features = new ArrayList<>();

    /**
     * Inflates the layout, reads the carried-over arguments, sets up the county-to-constituency
     * cascade, and attaches the cancel and Next handlers. It runs again each time the view is
     * recreated, for example when this fragment comes back from the back stack, so all of this
     * setup is repeated from the arguments each time.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add the view twice.
        rootView = inflater.inflate(R.layout.office_location_fragment,container,false);

        // If no arguments were set, every carried-over string field stays null and features stays
        // the empty list. The nulls are then passed on unchanged in the bundle built by Next.
        Bundle args = getArguments();
        if(args != null){
            propertyPurpose = args.getString("propertyPurpose");
            propertyTitle = args.getString("propertyTitle");
            propertyPrice = args.getString("propertyPrice");
            duration = args.getString("duration");
            officeSize = args.getString("officeSize");
            description = args.getString("description");
            // Bundle.getStringArrayList returns null when the key is missing, so features can be
            // null here even though it started as an empty list.
            features = args.getStringArrayList("features");
        }

        // These ids must exist in office_location_fragment; findViewById returns null for a
        // missing id, and the setAdapter and listener calls below would then throw.
        countySpinner = rootView.findViewById(R.id.officeCountySpinner);
        constituencySpinner = rootView.findViewById(R.id.officeConstituencySpinner);
        wardInput = rootView.findViewById(R.id.officeWardInput);
        locationNextButton = rootView.findViewById(R.id.officeLocationNextButton);
        cancel = rootView.findViewById(R.id.cancelOfficeLocation);

        // The listener below picks a constituency array by comparing the selected item's text with
        // literal county names. Each entry in this array must match one of those strings exactly,
        // including case, spaces and hyphens, or selecting it leaves the constituency list
        // unchanged.
        String [] counties = getResources().getStringArray(R.array.counties);
        // requireNonNull throws if the fragment has no context. simple_list_item_1 is the layout
        // for the closed spinner, and the dropdown resource set next is the layout for the open
        // list.
        ArrayAdapter<String> countyAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,counties);
        countyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // After the adapter is set, the spinner reports its initial selection through
        // onItemSelected once it is laid out. This fills the constituency spinner for the starting
        // county without any user action.
        countySpinner.setAdapter(countyAdapter);
        // Cascade listener: maps the chosen county name to its constituency string array and
        // installs a fresh adapter for that array on the constituency spinner.
        countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition returns the adapter's String, so equals compares text. The
                // placeholder county loads select_constituency. The Next handler blocks a
                // constituency equal to "Select constituency", so that must be the text this array
                // leaves selected if an unpicked constituency is to be rejected.
                if (parent.getItemAtPosition(position).equals("Select county")) {
                    String [] selectConstituency = getResources().getStringArray(R.array.select_constituency);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,selectConstituency);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting a new adapter resets the constituency spinner to its first item. Any
                    // constituency picked earlier for a different county is therefore dropped
                    // whenever the county changes.
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Baringo")){
                    String [] baringo = getResources().getStringArray(R.array.baringo);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,baringo);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Bomet")){
                    String [] bomet = getResources().getStringArray(R.array.bomet);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,bomet);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Bungoma")){
                    String [] bungoma = getResources().getStringArray(R.array.bungoma);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,bungoma);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Busia")){
                    String [] busia = getResources().getStringArray(R.array.busia);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,busia);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Elgeyo-Marakwet")){
                    String [] elgeyoMarakwet = getResources().getStringArray(R.array.elgeyo_marakwet);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,elgeyoMarakwet);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Embu")){
                    String [] embu = getResources().getStringArray(R.array.embu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,embu);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Garissa")){
                    String [] garissa = getResources().getStringArray(R.array.garissa);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,garissa);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Homa Bay")){
                    String [] homaBay = getResources().getStringArray(R.array.homa_bay);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,homaBay);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Isiolo")){
                    String [] isiolo = getResources().getStringArray(R.array.isiolo);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,isiolo);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kajiado")){
                    // The chain is tested in order and stops at the first branch whose name equals
                    // the selected text, so on average a county lower in the chain is compared
                    // against more names before it matches.
                    String [] kajiado = getResources().getStringArray(R.array.kajiado);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kajiado);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kakamega")){
                    String [] kakamega = getResources().getStringArray(R.array.kakamega);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kakamega);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kericho")){
                    String [] kericho = getResources().getStringArray(R.array.kericho);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kericho);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kiambu")){
                    String [] kiambu = getResources().getStringArray(R.array.kiambu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kiambu);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kilifi")){
                    String [] kilifi = getResources().getStringArray(R.array.kilifi);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kilifi);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kirinyaga")){
                    String [] kirinyaga = getResources().getStringArray(R.array.kirinyaga);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kirinyaga);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kisumu")){
                    String [] kisumu = getResources().getStringArray(R.array.kisumu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kisumu);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kitui")){
                    String [] kitui = getResources().getStringArray(R.array.kitui);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kitui);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Kwale")){
                    String [] kwale = getResources().getStringArray(R.array.kwale);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,kwale);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Laikipia")){
                    String [] laikipia = getResources().getStringArray(R.array.laikipia);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,laikipia);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Lamu")){
                    String [] lamu = getResources().getStringArray(R.array.lamu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,lamu);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Machakos")){
                    String [] machakos = getResources().getStringArray(R.array.machakos);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,machakos);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Makueni")){
                    String [] makueni = getResources().getStringArray(R.array.makueni);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,makueni);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Mandera")){
                    String [] mandera = getResources().getStringArray(R.array.mandera);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,mandera);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Mandera")){
                    String [] mandera = getResources().getStringArray(R.array.mandera);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,mandera);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Mandera")){
                    String [] mandera = getResources().getStringArray(R.array.mandera);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,mandera);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Mandera")){
                    String [] mandera = getResources().getStringArray(R.array.mandera);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,mandera);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Marsabit")){
                    String [] marsabit = getResources().getStringArray(R.array.marsabit);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,marsabit);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Meru")){
                    String [] meru = getResources().getStringArray(R.array.meru);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,meru);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Migori")){
                    String [] migori = getResources().getStringArray(R.array.migori);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,migori);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Mombasa")){
                    String [] mombasa = getResources().getStringArray(R.array.mombasa);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,mombasa);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Muranga")){
                    String [] muranga = getResources().getStringArray(R.array.muranga);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,muranga);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Nairobi")){
                    String [] nairobi = getResources().getStringArray(R.array.nairobi);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,nairobi);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Nakuru")){
                    String [] nakuru = getResources().getStringArray(R.array.nakuru);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,nakuru);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Nandi")){
                    String [] nandi = getResources().getStringArray(R.array.nandi);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,nandi);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Narok")){
                    String [] narok = getResources().getStringArray(R.array.narok);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,narok);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Nyamira")){
                    String [] nyamira = getResources().getStringArray(R.array.nyamira);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,nyamira);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Nyandarua")){
                    String [] nyandarua = getResources().getStringArray(R.array.nyandarua);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,nyandarua);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Nyeri")){
                    String [] nyeri = getResources().getStringArray(R.array.nyeri);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,nyeri);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Samburu")){
                    String [] samburu = getResources().getStringArray(R.array.samburu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,samburu);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Siaya")){
                    String [] siaya = getResources().getStringArray(R.array.siaya);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,siaya);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Taita-Taveta")){
                    String [] taitaTaveta = getResources().getStringArray(R.array.taita_taveta);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,taitaTaveta);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Tana River")){
                    String [] tanaRiver = getResources().getStringArray(R.array.tana_river);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,tanaRiver);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Tharaka-Nithi")){
                    String [] tharakaNithi = getResources().getStringArray(R.array.tharaka_nithi);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,tharakaNithi);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Trans-Nzoia")){
                    String [] transNzoia = getResources().getStringArray(R.array.trans_nzoia);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,transNzoia);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Turkana")){
                    String [] turkana = getResources().getStringArray(R.array.turkana);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,turkana);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Uasin Gishu")){
                    String [] uasinGishu = getResources().getStringArray(R.array.uasin_gishu);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,uasinGishu);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Vihiga")){
                    String [] vihiga = getResources().getStringArray(R.array.vihiga);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,vihiga);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("Wajir")){
                    String [] wajir = getResources().getStringArray(R.array.wajir);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,wajir);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
                else if(parent.getItemAtPosition(position).equals("West Pokot")){
                    String [] westPokot = getResources().getStringArray(R.array.west_pokot);
                    constituencyspinnerAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),android.R.layout.simple_list_item_1,westPokot);
                    constituencyspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    constituencySpinner.setAdapter(constituencyspinnerAdapter);
                }
            }

            // No action is taken when the selection is cleared, so the constituency spinner keeps
            // its current adapter and items.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Registered after the cascade listener; the two handlers share no state.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity from getActivity, which ends the whole flow
                // instead of stepping back one screen. Values entered in this and earlier steps
                // are not kept. requireNonNull throws if that call returns null.
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        // Validates in a fixed order (county, then constituency, then ward) and shows only the
        // first failure. Only when all three pass does it build the bundle and move to the map
        // step.
        locationNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen values are read into fields at click time rather than kept up to date
                // by listeners, so only what is shown when Next is pressed counts.
                county = countySpinner.getSelectedItem().toString();
                constituency = constituencySpinner.getSelectedItem().toString();
                // The text is taken as typed. The isEmpty test below rejects only a zero-length
                // string, so a ward made only of spaces counts as entered.
                ward = wardInput.getText().toString();

                // Compared with the same placeholder literal that the cascade listener checks, so
                // the two strings must stay identical to the entry in the counties array.
                if(county.equals("Select county")){
                    Toast.makeText(getContext(),"Please select a county",Toast.LENGTH_SHORT).show();
                }
                else if(constituency.equals("Select constituency")){
                    Toast.makeText(getContext(),"Please select a constituency",Toast.LENGTH_SHORT).show();
                }
                else if(ward.isEmpty()){
                    // Unlike the spinner checks, which use a Toast, a missing ward is flagged on
                    // the field itself. setError shows the message at the input, and requestFocus
                    // moves the cursor there.
                    wardInput.setError("Please enter a ward");
                    wardInput.requestFocus();
                }
                else{
                    // Builds a new bundle that repeats each carried-over value under the same key
                    // it was read with, then adds the three location values. The next fragment
                    // receives the earlier steps' data along with the location.
                    Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose",propertyPurpose);
                    bundle.putString("propertyTitle",propertyTitle);
                    bundle.putString("propertyPrice",propertyPrice);
                    bundle.putString("duration",duration);
                    bundle.putString("officeSize",officeSize);
                    bundle.putString("description",description);
                    // Passes whatever features holds: the list from the arguments, the initial
                    // empty list when there were no arguments, or null when the arguments had no
                    // such key.
                    bundle.putStringArrayList("features", features);
                    // The three location keys are added after the carried-over ones; these are the
                    // only values this step adds to the bundle.
                    bundle.putString("county",county);
                    bundle.putString("constituency",constituency);
                    bundle.putString("ward",ward);
                    // The next step's fragment gets the bundle as its arguments before the
                    // transaction that shows it is committed.
                    Fragment map = new OfficeMapFragment();
                    map.setArguments(bundle);
                    // requireNonNull throws if this fragment is not attached to a fragment manager
                    // when Next is pressed.
                    FragmentManager manager = Objects.requireNonNull(getFragmentManager());
                    FragmentTransaction transaction = manager.beginTransaction();
                    // replace removes any fragment currently in officeFragmentContainer and adds
                    // the map fragment, so this screen's view is destroyed while the map step is
                    // shown.
                    transaction.replace(R.id.officeFragmentContainer,map);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // Recording the transaction on the back stack lets Back undo the replace. This
                    // fragment then returns, and onCreateView runs again, rebuilding the adapters
                    // and reading the same arguments.
                    transaction.addToBackStack(null);
                    // commit schedules the transaction on the main thread instead of running it
                    // immediately, so the fragment swap happens after this click handler returns.
                    transaction.commit();
                }
            }
        });

        // The returned view is the same root that the lookups and listeners above were attached
        // to.
        return rootView;
    }
}
