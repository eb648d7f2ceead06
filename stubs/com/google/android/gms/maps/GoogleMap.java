// Stand-in for the Maps SDK's GoogleMap: keeps the camera target (default 0,0) and the long-click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public static final int MAP_TYPE_HYBRID = 4;

    private final UiSettings uiSettings = new UiSettings();
    LatLng target = new LatLng(0, 0);
    OnMapLongClickListener longClickListener;

    GoogleMap() {
    }

    /** The placeholder draws no tiles, so the type changes nothing. */
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The placeholder draws no location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }
}
