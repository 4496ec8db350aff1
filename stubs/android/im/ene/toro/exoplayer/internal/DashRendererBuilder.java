// Stand-in for the video list library's im.ene.toro.exoplayer.internal.DashRendererBuilder: keeps what
// a DASH stream's renderers would be built from.
package im.ene.toro.exoplayer.internal;

import android.content.Context;

public class DashRendererBuilder extends ExoMediaPlayer.KeptBuilder {

	public DashRendererBuilder(Context context, String userAgent, String url,
			WidevineTestMediaDrmCallback drmCallback) {
		super(context, userAgent, url, drmCallback);
	}
}
