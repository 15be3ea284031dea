// Stand-in for play-services-maps' SupportMapFragment (the served one needs the Google Play services
// app, which no machine here has: it shows "won't run without Google Play services" and never calls
// back). Its view is an empty frame; its GoogleMap goes to each getMapAsync callback on the main
// thread once the view exists.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        GoogleMap map = new GoogleMap(view);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) map.onTap(event.getX(), event.getY());
            return true;
        });
        this.map = map;
        deliver();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        deliver();
    }

    private void deliver() {
        if (map == null || pendingCallbacks.isEmpty()) return;
        GoogleMap map = this.map;
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        handler.post(() -> {
            for (OnMapReadyCallback callback : callbacks) callback.onMapReady(map);
            map.postCameraIdle();
        });
    }
}
