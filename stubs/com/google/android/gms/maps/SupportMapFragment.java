// Stand-in for Google Maps' SupportMapFragment: a plain view; hands its GoogleMap to getMapAsync callbacks once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is an empty FrameLayout, so nothing is drawn, while the Google Maps fragment shows
        // a rendered map view.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (map == null) map = new GoogleMap(view);
        else map.view = view;
        List<OnMapReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : ready) getMapAsync(callback);
    }

    /** Callbacks run on the main thread, after the call returns, while the map's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null || getView() == null) pending.add(callback);
        else main.post(() -> {
            if (getView() != null) callback.onMapReady(map);
            else pending.add(callback);
        });
    }
}
