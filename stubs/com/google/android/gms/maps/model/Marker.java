// Stand-in for the Maps SDK's Marker: keeps its position and title.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final String title;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }
}
