/*
 * Lets the user pick a point on a hybrid Google map and passes it on, with the listing details
 * from the previous step, to a photo step. onCreateView inflates the layout, asks for the map
 * asynchronously, checks location permission and copies the incoming arguments into fields. Once
 * the map arrives, onMapReady configures it and init wires up the search bar, long press, GPS icon
 * and save button. Long press, search and device location all share one marker, so whichever ran
 * last sets the position that is saved. Saving copies every detail, plus the marker's coordinates
 * as strings, into a new bundle and replaces the container with an AddPhotosFragment on the back
 * stack.
 */
package com.galrevan.saka;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, which ignores any
     * other request code.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    View rootView;
    private GoogleMap mMap;
    private ImageView gpsIcon;
    private EditText locSearch;
    private FloatingActionButton saveLocation;
    /**
     * Set true only when both fine and coarse location are granted, either at the check in
     * getLocPermission or across every entry of a permission result. While it is false,
     * getDeviceLocation does nothing.
     */
    private Boolean mLocationPermissionGranted = false;
    FusedLocationProviderClient mFusedLocationProviderClient;
    Geocoder geocoder;
    /**
     * The single selection marker. The first long press or camera move creates it, later ones only
     * reposition it, and the save button reads its position.
     */
    Marker myMarker;
    LatLng savedLocation;
    /**
     * Listing details read from the arguments in onCreateView and written back out under the same
     * keys on save. The two location strings are filled only at save time.
     */
    String apartmentType, apartmentPurpose, apartmentName,
            unitsAvailable, apartmentPrice, duration, description,
            bedroomNumber, bathroomNumber, floorSpace, bathroom, pets, county, constituency, ward, locationLatitude, locationLongitude;

    /**
     * Replaced by the argument list when arguments exist. That list is null if the "features" key
     * is absent, and it is passed on unchanged.
     */
    ArrayList<String> features = new ArrayList<>();

    /**
     * Runs once the map requested in onCreateView is available. init must wait for this because it
     * registers the long-press listener on mMap.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Toast.makeText(getContext(), "Long press to select a location", Toast.LENGTH_SHORT).show();

        mMap = googleMap;

        // Hybrid shows satellite imagery with road and place labels.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // The layout's own gpsIcon, wired in init to getDeviceLocation, takes the place of the
        // built-in my-location button.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        mMap.getUiSettings().setMapToolbarEnabled(false);

        init();

        // Only acts when permission was already known to be granted. A grant that arrives later
        // recentres the camera through onRequestPermissionsResult but does not reach
        // setMyLocationEnabled, since this block has already run.
        if (mLocationPermissionGranted) {
            getDeviceLocation();

            // setMyLocationEnabled throws SecurityException without fine location permission, so
            // this re-check returns early instead.
            if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the fragment's container attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.map_fragment, container, false);

        // The map is a child fragment declared in the layout. getMapAsync calls onMapReady later,
        // so mMap stays null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        locSearch = rootView.findViewById(R.id.locationSearchBar);

        // Single-line mode makes Enter produce an editor action instead of a new line, which is
        // what the search listener in init reacts to.
        locSearch.setSingleLine();

        gpsIcon = rootView.findViewById(R.id.gpsIcon);

        saveLocation = rootView.findViewById(R.id.saveLocation);

        // This may call getDeviceLocation before the map is ready, or start a permission request
        // whose answer arrives in onRequestPermissionsResult.
        getLocPermission();

        //Get bundles from previous fragment
        Bundle bundle = this.getArguments();
        // With no arguments, every detail field stays null and features stays an empty list.
        if (bundle != null) {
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
            features = bundle.getStringArrayList("features");
            county = bundle.getString("county");
            constituency = bundle.getString("constituency");
            ward = bundle.getString("ward");
        }

        return rootView;
    }

    /**
     * Called only from onMapReady, so mMap is non-null for the long-press listener and for every
     * later moveCamera from search.
     */
    private void init() {
        locSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {

                // A search runs on the search or done action, and also on the Enter key going
                // down. Other actions come without a key event.
                if (actionID == EditorInfo.IME_ACTION_SEARCH
                        || actionID == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    geolocate();
                }
                // Returning false marks the action as not consumed, so the text view still applies
                // its default handling for it.
                return false;
            }
        });

        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {

                geocoder = new Geocoder(getContext(), Locale.getDefault());

                try {
                    geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Because this checks the shared marker, the fragment holds at most one marker
                // whether it was created here or in moveCamera.
                if (myMarker == null) {
                    myMarker = mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title("Selected location"));
                } else {
                    myMarker.setPosition(latLng);
                }
            }
        });

        gpsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceLocation();
            }
        });

        // Sets the activity window's soft input mode to always hidden. This affects the whole
        // window, not just this fragment's views.
        hideKeyboard();

        saveLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a marker there is nothing to save, so the hint toast from onMapReady is
                // shown again.
                if (myMarker == null) {
                    Toast.makeText(getContext(), "Long press to select a location", Toast.LENGTH_SHORT).show();
                } else {
                    savedLocation = myMarker.getPosition();

                    Toast.makeText(getContext(), "Location saved", Toast.LENGTH_SHORT).show();

                    // Each coordinate is sent as text: a latitude of 0.5 becomes "0.5". The next
                    // step receives strings, not doubles.
                    locationLatitude = String.valueOf(savedLocation.latitude);
                    locationLongitude = String.valueOf(savedLocation.longitude);

                    //pass details to add photo fragment to add photo
                    Bundle bundle = new Bundle();
                    bundle.putString("apartmentType", apartmentType);
                    bundle.putString("apartmentPurpose", apartmentPurpose);
                    bundle.putString("apartmentName", apartmentName);
                    bundle.putString("unitsAvailable", unitsAvailable);
                    bundle.putString("apartmentPrice", apartmentPrice);
                    bundle.putString("duration", duration);
                    bundle.putString("description", description);
                    bundle.putString("bedroomNumber", bedroomNumber);
                    bundle.putString("bathroomNumber", bathroomNumber);
                    bundle.putString("floorSpace", floorSpace);
                    bundle.putString("bathroom", bathroom);
                    bundle.putString("pets", pets);
                    bundle.putStringArrayList("features", features);
                    bundle.putString("county", county);
                    bundle.putString("constituency", constituency);
                    bundle.putString("ward", ward);
                    bundle.putString("locationLatitude", locationLatitude);
                    bundle.putString("locationLongitude", locationLongitude);

                    //add photos
                    Fragment fragment = new AddPhotosFragment();
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getFragmentManager();
                    // getFragmentManager returns null when the fragment is not attached. This
                    // throws at that point instead of failing inside beginTransaction.
                    Objects.requireNonNull(fragmentManager);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replaces whatever is in postFragmentContainer. addToBackStack below lets
                    // Back return to this map step with its state.
                    fragmentTransaction.replace(R.id.postFragmentContainer, fragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

    }

    /**
     * Geocodes the search text and centres on the first match only. No result (null or empty) or
     * an IOException leaves the camera where it is.
     */
    private void geolocate() {
        String searchLocString = locSearch.getText().toString();

        // Unlike the long-press geocoder, this one uses the constructor without an explicit
        // locale.
        geocoder = new Geocoder(getContext());

        List<Address> addresses = new ArrayList<>();

        try {
            addresses = geocoder.getFromLocationName(searchLocString, 1);
        } catch (IOException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);

            // The title is the first address line, but it only applies if the marker is created
            // now. An existing marker just moves and keeps its old title.
            moveCamera(new LatLng(address.getLatitude(), address.getLongitude()), address.getAddressLine(0));
        }
    }

    /**
     * The location arrives asynchronously through the task listener, and a new client is fetched
     * on every call.
     */
    private void getDeviceLocation() {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(Objects.requireNonNull(getContext()));

        try {
            // Without the flag, the call returns silently with no message.
            if (mLocationPermissionGranted) {
                mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {

                            Location currentLoc = (Location) task.getResult();

                            // getLastLocation can succeed with a null result when no fix is
                            // cached. In that case the camera does not move. Nor does it before
                            // the map is ready: onMapReady asks for the location again.
                            if (currentLoc != null && mMap != null){
                                moveCamera(new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude()), "Selected location");
                            }
                        }else {
                            // A failed task shows this toast. A successful task with a null
                            // location is handled silently above.
                            Toast.makeText(getContext(), "Unable to get current location", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // Thrown if the permission is revoked after the flag was set.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Zoom 15 frames streets. mMap must be non-null: getDeviceLocation checks it first, and
     * geolocate only runs from a listener that init sets after the map is ready.
     */
    private void moveCamera(LatLng latLng, String title) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));

        hideKeyboard();

        if (myMarker == null) {
            myMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(title));
        } else {
            myMarker.setPosition(latLng);
        }
    }


    /**
     * Both permissions must already be granted for the flag to be set here. If either is missing,
     * both are requested in one dialog, and the answer goes to onRequestPermissionsResult rather
     * than back here.
     */
    private void getLocPermission() {
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true;
                getDeviceLocation();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reset first, so a denial, or an empty result from an interrupted request, leaves the
        // flag false and fetches no location.
        mLocationPermissionGranted = false;

        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    // Every entry must be granted. For example, fine granted but coarse denied
                    // returns with the flag false.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            mLocationPermissionGranted = false;
                            return;
                        }
                    }
                    mLocationPermissionGranted = true;
                    getDeviceLocation();
                }
            }
        }
    }

    private void hideKeyboard() {
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
