// Stand-in for the video list library's im.ene.toro.exoplayer.internal.ExoMediaPlayer: only its
// RendererBuilder type, which every builder here is. No renderer is built here: each builder keeps
// what it is given (KeptBuilder).
package im.ene.toro.exoplayer.internal;

import android.content.Context;

public class ExoMediaPlayer {

	/**
	 * Empty here, unlike the library's, which builds renderers.
	 */
	public interface RendererBuilder {
	}

	/** A builder's context, user agent, media (a URL or URI) and licence callback, if any. */
	abstract static class KeptBuilder implements RendererBuilder {

		final Context context;
		final String userAgent;
		final Object media;
		final Object drmCallback;

		KeptBuilder(Context context, String userAgent, Object media, Object drmCallback) {
			this.context = context;
			this.userAgent = userAgent;
			this.media = media;
			this.drmCallback = drmCallback;
		}
	}
}
