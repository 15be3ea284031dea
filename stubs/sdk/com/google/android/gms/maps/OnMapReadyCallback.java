// Stand-in for play-services-maps' OnMapReadyCallback (the map is drawn by the Google Play services app,
// which no machine here has).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
