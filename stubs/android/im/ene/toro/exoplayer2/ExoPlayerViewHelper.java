// Stand-in for the video list library's im.ene.toro.exoplayer2.ExoPlayerViewHelper: joins one list
// row (a ToroPlayer) to its ExoVideoView and to the other rows of its list. After a row is attached
// and after every scroll, the rows of that list are weighed: of those that want to play, the one
// first in play order is prepared and started, every other one that plays is paused.
package im.ene.toro.exoplayer2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import im.ene.toro.ToroPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ExoPlayerViewHelper {

	private static final Map<RecyclerView, List<ExoPlayerViewHelper>> attached = new WeakHashMap<RecyclerView, List<ExoPlayerViewHelper>>();

	private final ToroPlayer player;
	private final View itemView;
	private RecyclerView list;

	public ExoPlayerViewHelper(ToroPlayer player, View itemView) {
		this.player = player;
		this.itemView = itemView;
	}

	/** The row was bound to a new item: its media comes through ExoVideoView.setMedia. */
	public void onBound() {
	}

	public void onAttachedToWindow() {
		if (!(itemView.getParent() instanceof RecyclerView)) {
			return;
		}
		list = (RecyclerView) itemView.getParent();
		List<ExoPlayerViewHelper> rows = attached.get(list);
		if (rows == null) {
			rows = new ArrayList<ExoPlayerViewHelper>();
			attached.put(list, rows);
			list.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					choose(recyclerView);
				}
			});
		}
		rows.add(this);
		final RecyclerView laidOut = list;
		list.post(new Runnable() {
			@Override
			public void run() {
				choose(laidOut);
			}
		});
	}

	public void onDetachedFromWindow() {
		if (list != null) {
			attached.get(list).remove(this);
			list = null;
		}
		if (player.isPlaying()) {
			player.pause();
		}
		player.releasePlayer();
	}

	private static void choose(RecyclerView list) {
		List<ExoPlayerViewHelper> rows = attached.get(list);
		if (rows == null) {
			return;
		}
		ToroPlayer chosen = null;
		for (ExoPlayerViewHelper row : rows) {
			if (row.player.wantsToPlay() && (chosen == null || row.player.getPlayOrder() < chosen.getPlayOrder())) {
				chosen = row.player;
			}
		}
		for (ExoPlayerViewHelper row : rows) {
			if (row.player != chosen && row.player.isPlaying()) {
				row.player.pause();
			}
		}
		if (chosen != null && !chosen.isPlaying()) {
			if (!chosen.isPrepared()) {
				chosen.preparePlayer(false);
			}
			chosen.start();
		}
	}

	// Reports of the player view

	void prepared() {
		player.onVideoPrepared();
	}

	void started() {
		player.onPlaybackStarted();
	}

	void paused() {
		player.onPlaybackPaused();
	}

	void completed() {
		player.onPlaybackCompleted();
	}

	boolean failed(Exception error) {
		return player.onPlaybackError(error);
	}
}
