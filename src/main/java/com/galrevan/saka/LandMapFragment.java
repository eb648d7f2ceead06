package com.galrevan.saka;

import android.Manifest;
import android.annotation.SuppressLint;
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
import androidx.annotation.Nullable;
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

/**
 * Map step of the land listing flow. The user places a single marker by long press, by address
 * search or from the device location. Its position is added to the earlier fields and handed to
 * LandPhotosFragment.
 */
public class LandMapFragment extends Fragment implements OnMapReadyCallback {
    View v;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private Boolean mLocationPermissionGranted = false;
    private GoogleMap mMap;
    private ImageView gpsIcon;
    private EditText locSearch;
    private FloatingActionButton saveLocation;
    Geocoder geocoder;
    // Marker when location is chosen
    Marker myMarker;
    FusedLocationProviderClient mFusedLocationProviderClient;
    LatLng savedLocation;
    // Data from previous fragments
    String propertyPurpose, propertyTitle,  propertyPrice, duration, landSize, description, county, constituency, ward;
    // Variables to hold location's latitude and longitude.
    String locationLatitude, locationLongitude;

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        Toast.makeText(getContext(), "Long press to select a location", Toast.LENGTH_SHORT).show();
        // init must run after mMap is assigned, because it registers the long-press listener on
        // the map, and the map only exists once this callback fires.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        init();// Set interactive GPS for this map
        if (mLocationPermissionGranted) {
            getDeviceLocation();
            // setMyLocationEnabled throws a SecurityException without the fine location
            // permission, so the permission is checked again right before it.
            if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getContext()),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.land_map_fragment, container, false);
        // The map is a child fragment declared in this layout, so it is found through the child
        // fragment manager. getMapAsync calls onMapReady later, not during this method.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.landMap);
        assert mapFragment != null;
        mapFragment.getMapAsync(this);

        locSearch = v.findViewById(R.id.landLocationSearchBar);
        locSearch.setSingleLine();
        gpsIcon = v.findViewById(R.id.landGPSIcon);
        saveLocation = v.findViewById(R.id.saveLandLocation);

        // A missing permission is only requested here. The answer arrives later in
        // onRequestPermissionsResult.
        getLocPermission();

        // Get the previous fragments' content as the bundle data
        Bundle bundle = this.getArguments();
        // Without arguments, all carried-over fields stay null and are still forwarded as null on
        // save.
        if (bundle != null) {
            propertyPurpose = bundle.getString("propertyPurpose");
            propertyTitle = bundle.getString("propertyTitle");
            propertyPrice = bundle.getString("propertyPrice");
            duration = bundle.getString("duration");
            landSize = bundle.getString("landSize");
            description = bundle.getString("description");
            county = bundle.getString("county");
            constituency = bundle.getString("constituency");
            ward = bundle.getString("ward");
        }
        return v;
    }

    /**
     * Sets an actions listener on the EditText, the GPS icon & the save location fab
     */
    private void init() {
        locSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Search runs on the search or done action or on the Enter key going down; other
                // actions come without a key event. Returning false leaves the event unconsumed,
                // so default handling still happens.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    geolocate(); // Geocode the user's search results, i.e., Get the user's searched location

                return false;
            }
        });

        // Allows the user to manually select a location using a long press
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Get the address of the user's selected location
                geocoder = new Geocoder(getContext(), Locale.getDefault());
                try {
                    geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //  Place a marker on the selected location
                if (myMarker == null)
                    myMarker = mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title("Selected location"));
                else
                    myMarker.setPosition(latLng); // Move the marker
            }
        });

        gpsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceLocation();
            }
        });

        hideKeyboard();

        saveLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved location is wherever the marker is at the moment of the tap, whichever
                // way it got there.
                if (myMarker == null)
                    Toast.makeText(getContext(), "Long press to select a location", Toast.LENGTH_SHORT).show();
                else {
                    savedLocation = myMarker.getPosition();
                    Toast.makeText(getContext(), "Location saved", Toast.LENGTH_SHORT).show();
                    // Store selected location's latitude and longitude
                    locationLatitude = String.valueOf(savedLocation.latitude);
                    locationLongitude = String.valueOf(savedLocation.longitude);

                    // Bundle to pass data on to the next fragment
                    @SuppressLint("UseRequireInsteadOfGet") Bundle bundle = new Bundle();
                    bundle.putString("propertyPurpose", propertyPurpose);
                    bundle.putString("propertyTitle", propertyTitle);
                    bundle.putString("propertyPrice", propertyPrice);
                    bundle.putString("duration", duration);
                    bundle.putString("landSize", landSize);
                    bundle.putString("description", description);
                    bundle.putString("county", county);
                    bundle.putString("constituency", constituency);
                    bundle.putString("ward", ward);
                    bundle.putString("locationLatitude", locationLatitude);
                    bundle.putString("locationLongitude", locationLongitude);

                    Fragment fragment = new LandPhotosFragment();
                    fragment.setArguments(bundle);
                    FragmentManager manager = Objects.requireNonNull(getFragmentManager());
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.landFragmentContainer, fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
    }

    /**
     * Convert user's search result into a Latitude and Longitude in order to move to the searched location on the map
     */
    private void geolocate() {
        String locString = locSearch.getText().toString(); // User's search result

        geocoder = new Geocoder(getContext());
        // The list starts empty so that a failed lookup falls through the size check and leaves
        // the camera where it is; so does a lookup that finds nothing and answers null.
        List<Address> list = new ArrayList<>();

        try {
            // Look up at most one address matching the user's search result
            list = geocoder.getFromLocationName(locString, 1);

        } catch (IOException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Address has been found
        if (list != null && list.size() > 0) {
            Address address = list.get(0); // Get the first and best match

            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude()); // Create a Latitude and Longitude from the address objects returned
            // The address line only becomes the title when this call creates the marker. An
            // existing marker keeps its earlier title.
            moveCamera(latLng, address.getAddressLine(0));
        }
    }

    private void getDeviceLocation() {
        mFusedLocationProviderClient = LocationServices
                .getFusedLocationProviderClient(Objects.requireNonNull(getContext()));
        try {
            // Without the permission flag nothing happens. The catch covers the permission being
            // revoked between that check and the call.
            if (mLocationPermissionGranted) {
                // Give's a toast if current location cannot be retrieved
                mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {
                            // Found location
                            Location currentLocation = (Location) task.getResult();
                            // A successful task can still carry no location when none is cached.
                            // The camera then stays put and no message is shown; so it does
                            // before the map is ready, and onMapReady asks again.
                            if (currentLocation != null && mMap != null)
                                moveCamera(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                                        "Selected location");
                        } else {
                            Toast.makeText(getContext(), "Unable to get current location", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void moveCamera(LatLng latLng, String title) {
        float DEFAULT_ZOOM = 15f;
        // Every move, whether from search or from the device location, uses the same fixed zoom
        // level of 15.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
        hideKeyboard();

        if (myMarker == null)
            myMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(title));
        else {
            myMarker.setPosition(latLng); // Move the marker
        }
    }

    /**
     * Checks the location permissions and requests them if they are missing
     */
    private void getLocPermission() {
        // Fine and coarse location are requested together, and the flag is set only when both are
        // already held.
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // If fine location permission is granted
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getContext()), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true;
                getDeviceLocation();
            } else
                requestPermissions(permission, LOCATION_PERMISSION_REQUEST_CODE);
        } else
            requestPermissions(permission, LOCATION_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reset first, so an empty result from a cancelled request, or any denied permission,
        // leaves location features off.
        mLocationPermissionGranted = false;

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                // Granted only if every requested permission was allowed
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        mLocationPermissionGranted = false;
                        return;
                    }
                }
                mLocationPermissionGranted = true;
                // Move to the user's location
                getDeviceLocation();
            }
        }
    }

    /**
     * Method to hide keyboard.
     */
    private void hideKeyboard() {
        // This sets the soft input mode of the hosting activity's whole window. The setting
        // persists for other screens in the same activity.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
