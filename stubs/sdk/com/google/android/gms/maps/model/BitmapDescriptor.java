// Stand-in for play-services-maps' BitmapDescriptor (the map is drawn by the Google Play services app,
// which no machine here has): a marker's icon, a bitmap or a bitmap resource, kept with the marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
