// Stand-in for play-services-maps' Circle (the map is drawn by the Google Play services app, which no
// machine here has). A circle stays in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> map;
    final LatLng center;
    final double radius;
    final int strokeColor;
    final int fillColor;

    /** Made by the stand-in GoogleMap, which lists its circles in map. */
    public Circle(List<Circle> map, CircleOptions options) {
        this.map = map;
        center = options.center;
        radius = options.radius;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public void remove() {
        map.remove(this);
    }
}
