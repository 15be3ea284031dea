// Stand-in for play-services-maps' CameraUpdate (the map is drawn by the Google Play services app,
// which no machine here has): turns the map's camera into the next one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Step {
        CameraPosition next(CameraPosition current);
    }

    final Step step;

    CameraUpdate(Step step) {
        this.step = step;
    }
}
