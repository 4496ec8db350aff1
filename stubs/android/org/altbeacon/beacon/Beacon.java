// Stand-in for the beacon library's org.altbeacon.beacon.Beacon: a beacon known by its first identifier.
package org.altbeacon.beacon;

public class Beacon {

	private final Identifier id1;

	public Beacon(Identifier id1) {
		this.id1 = id1;
	}

	public Identifier getId1() {
		return id1;
	}
}
