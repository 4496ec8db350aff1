// Stand-in for the video list library's im.ene.toro.exoplayer2.ExoVideoView, built on the
// platform's VideoView: it opens the media it was given when prepared, and reports preparation,
// start, pause, completion and errors to its helper.
package im.ene.toro.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.io.IOException;

public class ExoVideoView extends VideoView {

	private ExoPlayerViewHelper callback;
	private Uri media;
	private Uri opened;
	private MediaPlayer player;

	public ExoVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				player = mp;
				if (callback != null) {
					callback.prepared();
				}
			}
		});
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (callback != null) {
					callback.completed();
				}
			}
		});
		setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return callback != null && callback.failed(new IOException("Playback error " + what + "/" + extra));
			}
		});
	}

	public void setPlayerCallback(ExoPlayerViewHelper callback) {
		this.callback = callback;
	}

	public void setMedia(Uri media) {
		this.media = media;
	}

	/** Opens the media (once); with playWhenReady it starts as soon as it is ready. */
	public void preparePlayer(boolean playWhenReady) {
		if (media != null && !media.equals(opened)) {
			opened = media;
			setVideoURI(media);
		}
		if (playWhenReady) {
			start();
		}
	}

	public void releasePlayer() {
		stopPlayback();
		player = null;
		opened = null;
	}

	/** The platform player, once the media is prepared and until it is released. */
	public MediaPlayer getPlayer() {
		return player;
	}

	@Override
	public void start() {
		super.start();
		if (callback != null) {
			callback.started();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (callback != null) {
			callback.paused();
		}
	}

	/** Back to the beginning, paused. */
	public void stop() {
		super.pause();
		seekTo(0);
	}

	public void seekTo(long position) {
		seekTo((int) position);
	}

	public void setVolume(float volume) {
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}
}
