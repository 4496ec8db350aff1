// Stand-in for the video list library's im.ene.toro.exoplayer.internal.WidevineTestMediaDrmCallback:
// keeps the content id and provider a DASH stream's licence is asked for.
package im.ene.toro.exoplayer.internal;

/**
 * Keeps only its ids, unlike the library's callback, which requests keys and provisioning.
 */
public class WidevineTestMediaDrmCallback {

	final String contentId;
	final String provider;

	public WidevineTestMediaDrmCallback(String contentId, String provider) {
		this.contentId = contentId;
		this.provider = provider;
	}
}
