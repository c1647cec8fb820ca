/*
 * Turns an array of drawable resource IDs into list rows: getView inflates a more_list row for
 * each position and sets its c_banner image to the ID at that index.
 */
package com.telvador.koipond.fishwallpapers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class CustomListAdapter extends ArrayAdapter<Integer> {
	private final Activity context;
	private final Integer[] imgid;

	public CustomListAdapter(Activity context, Integer[] imgid) {
		super(context, R.layout.more_list, imgid);
		this.context = context;
		this.imgid = imgid;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// Each call inflates a new row; the passed-in view is not reused.
		View rowView = inflater.inflate(R.layout.more_list, null, true);
		ImageView banner = rowView.findViewById(R.id.c_banner);
		banner.setImageResource(imgid[position]);
		return rowView;

	}
}
