// Stand-in for the video list library's im.ene.toro.ToroUtil: the share of a player's view that is
// on screen.
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtil {

	private ToroUtil() {
	}

	/** 0 for a view that is hidden, not laid out or outside its list; 1 for one wholly shown. */
	public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
		View view = player.getPlayerView();
		Rect visible = new Rect();
		float area = view.getWidth() * view.getHeight();
		if (parent == null || area <= 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
			return 0;
		}
		return visible.width() * visible.height() / area;
	}
}
