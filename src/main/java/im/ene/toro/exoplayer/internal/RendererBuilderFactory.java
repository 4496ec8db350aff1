/*
 * Chooses how a Media item's stream will be rendered. The stream type is inferred from the last
 * path segment of the media URI, and each of the four recognised types gets its own renderer
 * builder. DASH and SmoothStreaming builders are also given a DRM callback.
 */
package im.ene.toro.exoplayer.internal;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer.util.Util;

import im.ene.toro.exoplayer.ExoVideo;
import im.ene.toro.exoplayer.Media;

public final class RendererBuilderFactory {
  public static ExoMediaPlayer.RendererBuilder createRendererBuilder(Context context, Media media) {
    String userAgent = Util.getUserAgent(context, "Toro");
    // The empty extension makes inferContentType fall back to the URI's last path segment, so a
    // URI ending in "video.mpd" is treated as DASH.
    int contentType = RendererBuilderFactory.inferContentType(media.getMediaUri(), "");

    ExoMediaPlayer.RendererBuilder rendererBuilder;
    switch (contentType) {
      case Util.TYPE_DASH: {
        // Only an ExoVideo carries a content id and provider. Any other Media gets a callback
        // built with two nulls.
        WidevineTestMediaDrmCallback drmCallback =
            media instanceof ExoVideo ? new WidevineTestMediaDrmCallback(
                ((ExoVideo) media).getContentId(), ((ExoVideo) media).getProvider())
                : new WidevineTestMediaDrmCallback(null, null);
        rendererBuilder = new DashRendererBuilder(context, userAgent,
            media.getMediaUri().toString(), drmCallback);
        break;
      }
      case Util.TYPE_SS: {
        SmoothStreamingTestMediaDrmCallback drmCallback = new SmoothStreamingTestMediaDrmCallback();
        rendererBuilder = new SmoothStreamingRendererBuilder(context, userAgent,
            media.getMediaUri().toString(), drmCallback);
        break;
      }
      case Util.TYPE_HLS:
        rendererBuilder = new HlsRendererBuilder(context, userAgent, media.getMediaUri().toString());
        break;
      case Util.TYPE_OTHER:
        rendererBuilder =
            new ExtractorRendererBuilder(context, userAgent, media.getMediaUri());
        break;
      // Reached only if Util returns a value other than the four types handled above.
      default:
        throw new IllegalStateException("Unsupported type: " + contentType);
    }
    return rendererBuilder;
  }

  /**
   * A non-empty fileExtension takes precedence over the URI. For example, "m3u8" becomes ".m3u8"
   * before inference.
   */
  private static int inferContentType(Uri uri, String fileExtension) {
    return Util.inferContentType(
        !TextUtils.isEmpty(fileExtension) ? "." + fileExtension : uri.getLastPathSegment());
  }
}
