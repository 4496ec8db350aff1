// Stands in for Google Play services' maps Marker: a marker on the plain map, with its position and
// visibility.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private boolean visible = true;

	public Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
