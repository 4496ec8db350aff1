// Stand-in for the beacon library's org.altbeacon.beacon.RangeNotifier: hears the beacons of each ranging pass.
package org.altbeacon.beacon;

import java.util.Collection;

public interface RangeNotifier {
	void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
