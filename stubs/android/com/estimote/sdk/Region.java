// Stand-in for the beacon SDK's com.estimote.sdk.Region: a named region; null identifiers match every beacon.
package com.estimote.sdk;

import java.util.UUID;

public class Region {

	public Region(String identifier, UUID proximityUUID, Integer major, Integer minor) {
	}
}
