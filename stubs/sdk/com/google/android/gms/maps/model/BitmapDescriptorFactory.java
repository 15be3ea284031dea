// Stand-in for play-services-maps' BitmapDescriptorFactory (the served one is filled in by the Google
// Play services app, which no machine here has: without it every call throws "IBitmapDescriptorFactory
// is not initialized").
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
