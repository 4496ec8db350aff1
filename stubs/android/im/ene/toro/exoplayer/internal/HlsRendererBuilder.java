// Stand-in for the video list library's im.ene.toro.exoplayer.internal.HlsRendererBuilder: keeps what
// an HLS stream's renderers would be built from.
package im.ene.toro.exoplayer.internal;

import android.content.Context;

public class HlsRendererBuilder extends ExoMediaPlayer.KeptBuilder {

	public HlsRendererBuilder(Context context, String userAgent, String url) {
		super(context, userAgent, url, null);
	}
}
