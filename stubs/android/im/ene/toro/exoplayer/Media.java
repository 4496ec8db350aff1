// Stand-in for the video list library's im.ene.toro.exoplayer.Media: something playable at a URI.
package im.ene.toro.exoplayer;

import android.net.Uri;

public interface Media {
	Uri getMediaUri();
}
