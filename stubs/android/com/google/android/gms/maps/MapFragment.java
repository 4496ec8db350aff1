// Stands in for Google Play services' maps MapFragment: a framework Fragment with an empty view whose
// map is a plain GoogleMap that records what the app sets on it (no tiles are drawn).
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	/**
	 * Never null here, unlike the library.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
