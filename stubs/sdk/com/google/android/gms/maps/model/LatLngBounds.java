// Stand-in for play-services-maps' LatLngBounds (the map is drawn by the Google Play services app,
// which no machine here has). It crosses the antimeridian when the south-west longitude is greater
// than the north-east one.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        double west = southwest.longitude;
        double east = northeast.longitude;
        boolean inLongitude = west <= east
                ? west <= point.longitude && point.longitude <= east
                : west <= point.longitude || point.longitude <= east;
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude && inLongitude;
    }
}
