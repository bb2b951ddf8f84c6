// Stand-in for the Google Play services maps library, which the app's host cannot provide
// (the real map is drawn by the Google Play services app). It keeps what it is given.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank area where the map would be drawn.
        return new View(inflater.getContext());
    }

    public final GoogleMap getMap() {
        return map;
    }
}
