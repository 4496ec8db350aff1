// Stand-in for the beacon SDK's com.estimote.sdk.Beacon: a beacon known by its proximity UUID.
package com.estimote.sdk;

import java.util.UUID;

public class Beacon {

	private final UUID proximityUUID;

	public Beacon(UUID proximityUUID) {
		this.proximityUUID = proximityUUID;
	}

	public UUID getProximityUUID() {
		return proximityUUID;
	}
}
