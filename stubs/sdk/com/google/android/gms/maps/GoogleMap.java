// Stand-in for play-services-maps' GoogleMap (the map is drawn by the Google Play services app, which
// no machine here has: the served SupportMapFragment only shows "won't run without Google Play
// services" and never delivers a map). It draws nothing. It keeps the camera, padding, markers, circles
// and listeners that the app and android-maps-utils set, tells camera moves and idles, and turns a tap
// on the map view into a marker click or a map click. It has no info windows and no dragging, so those
// listeners are kept but never called.
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;
    /** The square above a marker's point that takes a tap, in dp: Android's least touch target. */
    private static final int TAP_TARGET_DP = 48;

    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final Rect padding = new Rect();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean idlePending;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerDragListener markerDragListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view.getWidth(), view.getHeight(), new Rect(padding),
                view.getResources().getDisplayMetrics().density);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(circles, options);
        circles.add(circle);
        return circle;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.step.next(cameraPosition);
        cameraPosition = new CameraPosition(next.target, Math.min(Math.max(next.zoom, MIN_ZOOM), MAX_ZOOM));
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
        postCameraIdle();
    }

    /** Moves at once: there are no frames to animate through. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The camera has settled (after the first layout, and after each move): one idle call a turn. */
    void postCameraIdle() {
        if (idlePending) return;
        idlePending = true;
        handler.post(() -> {
            idlePending = false;
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /**
     * A tap at (x, y) of the map view goes to the topmost visible marker whose tap target, a square
     * standing on the marker's point, holds it; a click that the listener leaves centres the camera on
     * the marker. A tap on no marker is a map click.
     */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float side = TAP_TARGET_DP * view.getResources().getDisplayMetrics().density;
        Marker tapped = null;
        for (Marker marker : markers) {
            PointF point = projection.toScreenLocation(marker.getPosition());
            boolean hit = marker.isVisible() && Math.abs(x - point.x) <= side / 2 && y <= point.y && y >= point.y - side;
            if (hit && (tapped == null || marker.getZIndex() >= tapped.getZIndex())) tapped = marker;
        }
        if (tapped == null) {
            if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(x, y));
        } else if (markerClickListener == null || !markerClickListener.onMarkerClick(tapped)) {
            animateCamera(CameraUpdateFactory.newLatLngZoom(tapped.getPosition(), cameraPosition.zoom));
            tapped.showInfoWindow();
        }
    }
}
