// Stand-in for the video list library's im.ene.toro.ToroPlayer: a list row that plays a video.
package im.ene.toro;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface ToroPlayer {

	void preparePlayer(boolean playWhenReady);

	void releasePlayer();

	void start();

	void pause();

	void stop();

	long getDuration();

	long getCurrentPosition();

	void seekTo(long pos);

	boolean isPlaying();

	/** Whether the row is placed to play now (for example, mostly on screen). */
	boolean wantsToPlay();

	boolean isPrepared();

	/** The share of the player view that is on screen, from 0 to 1. */
	float visibleAreaOffset();

	/** Among the rows that want to play, the lowest order plays. */
	int getPlayOrder();

	void onVideoPreparing();

	void onVideoPrepared();

	void onPlaybackStarted();

	void onPlaybackPaused();

	void onPlaybackCompleted();

	boolean onPlaybackError(Exception error);

	int getBufferPercentage();

	@Nullable
	String getMediaId();

	@NonNull
	View getPlayerView();

	void onActivityActive();

	void onActivityInactive();

	void setVolume(float volume);
}
