/*
 * Feeds the gallery grid from a list of Gallery items. Each getView reuses or inflates a cell,
 * sets the item's name and has Glide load its file into the cell's image.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.Gallery;
import com.welvonex.rcfmulti.utility.Constants;

import java.util.List;

/**
 * Grid adapter of the gallery: each cell shows the image from the gallery folder and its name.
 */
public class CustomGrid extends BaseAdapter {
	/**
	 * Read for the URL parts of each image address.
	 */
	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	private List<Gallery> galleryList;

	public CustomGrid(Activity activity, List<Gallery> galleryList) {
		this.activity = activity;
		this.galleryList = galleryList;
	}

	@Override
	public int getCount() {
		return galleryList.size();
	}

	@Override
	public Object getItem(int position) {
		return galleryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id.
		return position;
	}

	public Gallery getImageFromList(int position) {
		return galleryList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is looked up once, on the first cell.
		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.gallery_grid_item, null);

		((TextView) convertView.findViewById(R.id.grid_text)).setText(galleryList.get(position).getName());
		// The address is WEBSERVICE_URL, then GALLERY_IMAGE, then file_name. Glide replaces any
		// earlier request on a recycled image view, so a late earlier load does not land in the
		// reused cell.
		Glide.with(activity).load(constant.WEBSERVICE_URL + constant.GALLERY_IMAGE
				+ galleryList.get(position).getFile_name()).into((ImageView) convertView.findViewById(R.id.grid_image));
		return convertView;
	}
}
