// Stand-in for play-services-maps' Projection (the map is drawn by the Google Play services app, which
// no machine here has): a snapshot of the map view's Web Mercator projection. At zoom z the world is
// 256 dp * 2^z wide; the camera's target is at the centre of the view less its padding.
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.graphics.Rect;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final int width;
    private final int height;
    private final double worldSize;
    private final double targetX;
    private final double targetY;
    private final double centreX;
    private final double centreY;

    Projection(CameraPosition camera, int width, int height, Rect padding, float density) {
        this.width = width;
        this.height = height;
        worldSize = 256.0 * density * Math.pow(2, camera.zoom);
        targetX = worldX(camera.target.longitude);
        targetY = worldY(camera.target.latitude);
        centreX = padding.left + (width - padding.left - padding.right) / 2.0;
        centreY = padding.top + (height - padding.top - padding.bottom) / 2.0;
    }

    public VisibleRegion getVisibleRegion() {
        LatLng northWest = fromScreenLocation(0, 0);
        LatLng southEast = fromScreenLocation(width, height);
        // A view as wide as the world shows every longitude.
        boolean wholeWorld = width >= worldSize;
        return new VisibleRegion(new LatLngBounds(
                new LatLng(southEast.latitude, wholeWorld ? -180 : northWest.longitude),
                new LatLng(northWest.latitude, wholeWorld ? 180 : southEast.longitude)));
    }

    PointF toScreenLocation(LatLng latLng) {
        double dx = worldX(latLng.longitude) - targetX;
        // The nearer copy of the point: the world repeats east and west.
        if (dx > worldSize / 2) dx -= worldSize;
        if (dx < -worldSize / 2) dx += worldSize;
        return new PointF((float) (centreX + dx), (float) (centreY + worldY(latLng.latitude) - targetY));
    }

    LatLng fromScreenLocation(float x, float y) {
        double worldX = targetX + x - centreX;
        double worldY = Math.min(Math.max(targetY + y - centreY, 0), worldSize);
        double longitude = ((worldX / worldSize * 360 - 180) % 360 + 540) % 360 - 180;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(Math.PI * (1 - 2 * worldY / worldSize))) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
