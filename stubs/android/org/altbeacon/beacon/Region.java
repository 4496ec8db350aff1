// Stand-in for the beacon library's org.altbeacon.beacon.Region: a named region; null identifiers match every beacon.
package org.altbeacon.beacon;

public class Region {

	/**
	 * Keeps no argument, unlike the library's Region.
	 */
	public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
	}
}
