// Stands in for Google Play services' maps UiSettings: keeps the switches the app sets.
package com.google.android.gms.maps;

public class UiSettings {

	public boolean zoomControlsEnabled = true, compassEnabled = true, myLocationButtonEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
