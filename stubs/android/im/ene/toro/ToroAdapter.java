// Stand-in for the video list library's im.ene.toro.ToroAdapter: a RecyclerView adapter that tells
// its holders when their rows are attached to and detached from the window.
package im.ene.toro;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ToroAdapter<VH extends ToroAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

	@Override
	public void onViewAttachedToWindow(VH holder) {
		super.onViewAttachedToWindow(holder);
		holder.onAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow(VH holder) {
		holder.onDetachedFromWindow();
		super.onViewDetachedFromWindow(holder);
	}

	public abstract static class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}

		public abstract void bind(RecyclerView.Adapter adapter, @Nullable Object item);

		public void onAttachedToWindow() {
		}

		public void onDetachedFromWindow() {
		}
	}
}
