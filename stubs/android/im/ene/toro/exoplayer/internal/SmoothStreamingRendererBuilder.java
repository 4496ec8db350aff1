// Stand-in for the video list library's im.ene.toro.exoplayer.internal.SmoothStreamingRendererBuilder: keeps what
// a Smooth Streaming stream's renderers would be built from.
package im.ene.toro.exoplayer.internal;

import android.content.Context;

public class SmoothStreamingRendererBuilder extends ExoMediaPlayer.KeptBuilder {

	public SmoothStreamingRendererBuilder(Context context, String userAgent, String url,
			SmoothStreamingTestMediaDrmCallback drmCallback) {
		super(context, userAgent, url, drmCallback);
	}
}
