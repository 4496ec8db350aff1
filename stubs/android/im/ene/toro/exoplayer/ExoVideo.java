// Stand-in for the video list library's im.ene.toro.exoplayer.ExoVideo: a video at a URI, with the
// content id and provider its protected (DRM) stream is licensed under.
package im.ene.toro.exoplayer;

import android.net.Uri;

public class ExoVideo implements Media {

	public enum Type {
		SS, DASH, HLS, OTHER
	}

	private final Uri mediaUri;
	private final String contentId;
	private final String provider;

	public ExoVideo(Uri mediaUri, String contentId, String provider) {
		this.mediaUri = mediaUri;
		this.contentId = contentId;
		this.provider = provider;
	}

	@Override
	public Uri getMediaUri() {
		return mediaUri;
	}

	public String getContentId() {
		return contentId;
	}

	public String getProvider() {
		return provider;
	}
}
