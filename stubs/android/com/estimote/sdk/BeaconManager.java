// Stand-in for the beacon SDK's com.estimote.sdk.BeaconManager: no radio here. It keeps its listeners,
// and region entries and exits come from its caller (a test, or a run acting as the device) through
// enter and exit, which reach every manager that is monitoring and not disconnected.
package com.estimote.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconManager {

	public interface MonitoringListener {
		void onEnteredRegion(Region region, List<Beacon> beacons);

		void onExitedRegion(Region region);
	}

	public interface ServiceReadyCallback {
		void onServiceReady();
	}

	private static final List<BeaconManager> monitoring = new CopyOnWriteArrayList<BeaconManager>();

	private MonitoringListener monitoringListener;

	public BeaconManager(Context context) {
	}

	/** Scanning is the caller's part here, so the periods change nothing. */
	public void setBackgroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
	}

	public void setMonitoringListener(MonitoringListener listener) {
		monitoringListener = listener;
	}

	public void connect(ServiceReadyCallback callback) {
		callback.onServiceReady();
	}

	public void startMonitoring(Region region) {
		// The region is ignored: enter and exit reach this manager for any region, unlike the SDK.
		monitoring.add(this);
	}

	public void disconnect() {
		monitoring.remove(this);
	}

	/** The device enters a region where it sees these beacons; gives the number of managers told. */
	public static int enter(Region region, List<Beacon> beacons) {
		for (BeaconManager manager : monitoring) {
			manager.monitoringListener.onEnteredRegion(region, beacons);
		}
		return monitoring.size();
	}

	/** The device leaves a region; gives the number of managers told. */
	public static int exit(Region region) {
		for (BeaconManager manager : monitoring) {
			manager.monitoringListener.onExitedRegion(region);
		}
		return monitoring.size();
	}
}
