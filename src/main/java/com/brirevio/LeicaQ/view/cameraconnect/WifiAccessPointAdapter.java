/*
 * List adapter with one row per WifiAccessPoint in the given list; each row is a
 * WifiAccessPointItemView that receives its access point in getView.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class WifiAccessPointAdapter extends BaseAdapter {
	Context context = null;
	int layoutResId;
	private List accessPoints = null;

	public WifiAccessPointAdapter(Context context, int layoutId, List accessPoints) {
		this.context = context;
		this.layoutResId = layoutId;
		// Keeps the caller's list itself, so later changes to it show up once the adapter is
		// notified.
		this.accessPoints = accessPoints;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return this.accessPoints != null?this.accessPoints.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WifiAccessPointItemView retView = null;
		// A recycled row is reused as it is. The layout given to the constructor must inflate to a
		// WifiAccessPointItemView, or the cast throws.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
			retView = (WifiAccessPointItemView)inflater.inflate(this.layoutResId, null);
		} else {
			retView = (WifiAccessPointItemView)convertView;
		}

		retView.setAccessPoint((WifiAccessPoint)this.accessPoints.get(position));
		return retView;
	}
}
