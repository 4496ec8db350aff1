// Stand-in for the beacon library's org.altbeacon.beacon.Identifier: one beacon identifier, as text.
package org.altbeacon.beacon;

public class Identifier {

	private final String value;

	private Identifier(String value) {
		this.value = value;
	}

	/**
	 * Keeps any text, unlike the beacon library, which rejects malformed identifiers.
	 */
	public static Identifier parse(String value) {
		return new Identifier(value);
	}

	@Override
	public String toString() {
		return value;
	}
}
