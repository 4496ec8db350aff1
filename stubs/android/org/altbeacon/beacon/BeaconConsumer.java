// Stand-in for the beacon library's org.altbeacon.beacon.BeaconConsumer: told when the beacon service is bound.
package org.altbeacon.beacon;

/**
 * Unlike this stub, the library's interface also declares the service binding methods.
 */
public interface BeaconConsumer {
	void onBeaconServiceConnect();
}
