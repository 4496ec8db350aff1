/*
 * Maps the stream type that ExoPlayer's Util infers from a URI's last path segment onto the
 * matching ExoVideo.Type.
 */
package im.ene.toro.exoplayer.util;

import android.net.Uri;

import com.google.android.exoplayer.util.Util;

import im.ene.toro.exoplayer.ExoVideo;

public class PlayerUtil {

  public static ExoVideo.Type inferVideoType(Uri uri) {
    int type = Util.inferContentType(uri.getLastPathSegment());
    ExoVideo.Type ret;
    switch (type) {
      case Util.TYPE_SS:
        ret = ExoVideo.Type.SS;
        break;
      case Util.TYPE_DASH:
        ret = ExoVideo.Type.DASH;
        break;
      case Util.TYPE_HLS:
        ret = ExoVideo.Type.HLS;
        break;
      case Util.TYPE_OTHER:
      // Any unrecognised value also yields OTHER, so this method never throws on an unknown type.
      default:
        ret = ExoVideo.Type.OTHER;
    }
    return ret;
  }
}
