/*
 * Lets the user pick one point on a Google map and hands its latitude and longitude to the next
 * step as text. The map arrives asynchronously: onMapReady wires the long press and the search box
 * and turns on the location layer, and until then mMap is null. A long press, an address search
 * and the device's last known location all end in placingMarker, which moves the single marker.
 * Permission is requested when the view is built. A grant that arrives after the map is ready
 * repeats what onMapReady does.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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

import java.io.IOException;
import java.util.List;

/**
 * Map step shared by the posting flows. One marker is placed by a long press, an address search
 * or the device's location; Save passes its position on as "locationLatitude" and
 * "locationLongitude".
 */
public abstract class MapStepFragment extends FlowStepFragment implements OnMapReadyCallback {

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * mMap is null until onMapReady runs. placingMarker uses it without a check, which holds
     * because every caller runs after onMapReady or returns early on null.
     */
    private GoogleMap mMap;
    private EditText locSearch;
    /**
     * myMarker is null until the first placement. Save refuses to continue while it is null, and
     * later placements move this marker instead of adding another.
     */
    Marker myMarker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        // The map is a child fragment declared in map_fragment, so it is found through the child
        // fragment manager. getMapAsync later calls onMapReady on this fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        locSearch = rootView.findViewById(R.id.locationSearchBar);
        // A single-line box makes Enter end the entry instead of adding a line, and the
        // editor-action listener relies on that.
        locSearch.setSingleLine();

        rootView.findViewById(R.id.gpsIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gettingDeviceLocation();
            }
        });

        rootView.findViewById(R.id.saveLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myMarker == null) {
                    Toast.makeText(getContext(), "Long press to select a location", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Location saved", Toast.LENGTH_SHORT).show();
                    Bundle bundle = new Bundle();
                    // String.valueOf gives the full double text, so -1.2921 becomes "-1.2921".
                    bundle.putString("locationLatitude", String.valueOf(myMarker.getPosition().latitude));
                    bundle.putString("locationLongitude", String.valueOf(myMarker.getPosition().longitude));
                    goingToNextStep(bundle);
                }
            }
        });

        // The request is made whenever either permission is missing. If the map is ready when the
        // user answers, onRequestPermissionsResult turns on the location layer; otherwise
        // onMapReady does it.
        if (!locationPermitted()) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Toast.makeText(getContext(), "Long press to select a location", Toast.LENGTH_SHORT).show();
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                placingMarker(latLng, "Selected location");
            }
        });
        // The listener is set here rather than in onCreateView, so a search cannot reach
        // placingMarker before mMap exists.
        locSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                // Accepts the Search or Done key, or a hardware Enter press. Returning false
                // leaves the event unconsumed, so the keyboard's usual handling still runs.
                if (actionID == EditorInfo.IME_ACTION_SEARCH || actionID == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    geolocating();
                }
                return false;
            }
        });
        if (locationPermitted()) {
            mMap.setMyLocationEnabled(true);
            gettingDeviceLocation();
        }
    }

    private boolean locationPermitted() {
        // Both fine and coarse location must be granted. Coarse alone counts as not permitted.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Centres on the first match of the search text only; no match leaves the camera where it is.
     */
    private void geolocating() {
        try {
            // Asks for at most one match. The Geocoder call blocks the calling thread while it
            // looks up the text.
            List<Address> addresses = new Geocoder(requireContext()).getFromLocationName(locSearch.getText().toString(), 1);
            if (addresses != null && addresses.size() > 0) {
                placingMarker(new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude()), addresses.get(0).getAddressLine(0));
            }
        } catch (IOException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void gettingDeviceLocation() {
        // The GPS icon can be tapped before the map is ready or without permission. In either case
        // nothing happens.
        if (!locationPermitted() || mMap == null) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation()
                .addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // A successful task can still return null when the device has no last
                        // known location. That case is skipped without a message.
                        if (!task.isSuccessful()) {
                            Toast.makeText(getContext(), "Unable to get current location", Toast.LENGTH_SHORT).show();
                        } else if (task.getResult() != null) {
                            placingMarker(new LatLng(task.getResult().getLatitude(), task.getResult().getLongitude()), "Selected location");
                        }
                    }
                });
    }

    /**
     * Zoom 15 is roughly street level. There is only ever one marker.
     */
    private void placingMarker(LatLng latLng, String title) {
        // The title is used only when the marker is first created, because setPosition keeps the
        // old one. So a search made after a long press still shows "Selected location".
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
        if (myMarker == null) {
            myMarker = mMap.addMarker(new MarkerOptions().position(latLng).title(title));
        } else {
            myMarker.setPosition(latLng);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is checked again rather than read from grantResults, so a partial grant
        // counts as a refusal.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && locationPermitted() && mMap != null) {
            mMap.setMyLocationEnabled(true);
            gettingDeviceLocation();
        }
    }
}
