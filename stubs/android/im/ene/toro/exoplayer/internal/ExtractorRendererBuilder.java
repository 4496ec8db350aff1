// Stand-in for the video list library's im.ene.toro.exoplayer.internal.ExtractorRendererBuilder: keeps what
// a plain media file's renderers would be built from.
package im.ene.toro.exoplayer.internal;

import android.content.Context;
import android.net.Uri;

public class ExtractorRendererBuilder extends ExoMediaPlayer.KeptBuilder {

	public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
		super(context, userAgent, uri, null);
	}
}
