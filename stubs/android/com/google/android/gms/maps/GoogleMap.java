// Stands in for Google Play services' GoogleMap: a plain map that records its markers, its camera and
// its click listener in public fields, for tests and runs to read or to tap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface CancelableCallback {
	}

	public final List<Marker> markers = new ArrayList<Marker>();
	public OnMapClickListener onMapClickListener;
	public LatLng cameraTarget;
	public float cameraZoom;
	private final UiSettings uiSettings = new UiSettings();

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition());
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		cameraZoom = update.zoom;
	}

	/** Moves at once; the duration and callback are not used. */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}
}
