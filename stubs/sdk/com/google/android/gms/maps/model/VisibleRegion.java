// Stand-in for play-services-maps' VisibleRegion (the map is drawn by the Google Play services app,
// which no machine here has): the bounds of what the map view shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
