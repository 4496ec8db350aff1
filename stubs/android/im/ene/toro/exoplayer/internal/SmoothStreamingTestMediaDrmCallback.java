// Stand-in for the video list library's im.ene.toro.exoplayer.internal.SmoothStreamingTestMediaDrmCallback:
// the licence callback of a Smooth Streaming stream.
package im.ene.toro.exoplayer.internal;

/**
 * Empty here, unlike the library's callback, which requests keys and provisioning.
 */
public class SmoothStreamingTestMediaDrmCallback {
}
