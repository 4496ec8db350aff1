// Stand-in for the beacon library's org.altbeacon.beacon.BeaconManager: no radio here. One manager per
// application; it ranges its regions while a consumer is bound, and the beacons of a ranging pass come
// from its caller (a test, or a run acting as the device) through range.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.RemoteException;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconManager {

	private static BeaconManager instance;

	private final List<BeaconConsumer> consumers = new CopyOnWriteArrayList<BeaconConsumer>();
	private final List<Region> rangedRegions = new CopyOnWriteArrayList<Region>();
	private RangeNotifier rangeNotifier;

	public static synchronized BeaconManager getInstanceForApplication(Context context) {
		if (instance == null) {
			instance = new BeaconManager();
		}
		return instance;
	}

	/**
	 * Calls back at once here; the beacon library calls back only after its service connects.
	 */
	public void bind(BeaconConsumer consumer) {
		consumers.add(consumer);
		consumer.onBeaconServiceConnect();
	}

	/** With the last consumer gone the service stops, and ranging with it. */
	public void unbind(BeaconConsumer consumer) {
		consumers.remove(consumer);
		if (consumers.isEmpty()) {
			rangedRegions.clear();
		}
	}

	public void setRangeNotifier(RangeNotifier notifier) {
		rangeNotifier = notifier;
	}

	public void startRangingBeaconsInRegion(Region region) throws RemoteException {
		rangedRegions.add(region);
	}

	/** A ranging pass that saw these beacons; gives the number of ranged regions the notifier heard of. */
	public int range(Collection<Beacon> beacons) {
		for (Region region : rangedRegions) {
			rangeNotifier.didRangeBeaconsInRegion(beacons, region);
		}
		return rangedRegions.size();
	}
}
