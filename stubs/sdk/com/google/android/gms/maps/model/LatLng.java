// Stand-in for play-services-maps' LatLng (play-services-maps left the build: its map is drawn by the
// Google Play services app, which no machine here has). A point in degrees, equal by value.
// The maps stand-in is in Java: android-maps-utils' classes refer to it, and kotlinc resolves the
// classes that a library refers to among Java sources only.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LatLng)) return false;
        LatLng latLng = (LatLng) other;
        return Double.compare(latitude, latLng.latitude) == 0 && Double.compare(longitude, latLng.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
