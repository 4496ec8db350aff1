// Stand-in for the video list library's im.ene.toro.BaseAdapter: a ToroAdapter whose holders are
// bound to the item at their position.
package im.ene.toro;

import android.support.annotation.Nullable;

public abstract class BaseAdapter<VH extends ToroAdapter.ViewHolder> extends ToroAdapter<VH> {

	@Nullable
	protected abstract Object getItem(int position);

	@Override
	public void onBindViewHolder(VH holder, int position) {
		holder.bind(this, getItem(position));
	}
}
