/*
 * Builds the pages of a circle pager, one for each access point index that the controller reports.
 * Each page is inflated and registered with the controller under its position. bindItem then fills
 * it from that position's access point state: the circle drawing data, a click handler, and four
 * menu buttons whose label, visibility and enabled state come from that state. Because
 * getItemPosition reports every page as gone, a data set change rebuilds all pages and binds them
 * again. A circle click reaches the PageSelectListener through CircleClickListener once the
 * circle's animation ends.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.util.FontUtils;
import com.brirevio.LeicaQ.view.parts.CircleAnimationView;

import java.util.List;

public class CirclePagerAdapter extends PagerAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private ViewGroup primaryView = null;
	PageSelectListener listener = null;
	private CameraConnectController presenter = null;

	public CirclePagerAdapter(Context context, CameraConnectController presenter, PageSelectListener listener) {
		this.context = context;
		this.listener = listener;
		this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		this.presenter = presenter;
	}

	/**
	 * Two label ids are formatted with the application's display name as their argument; every
	 * other id is read as a plain string.
	 */
	private String getLabel(int resId) {
		Resources resources = this.context.getResources();
		String str = "";
		switch(resId) {
			case  R.string.home_my_app_news:
			case  R.string.btn_my_album:
				str = resources.getString(resId, this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()).toString());
				break;
			default:
				str = resources.getString(resId);
		}
		return str;
	}

	@Override
	public int getCount() {
		int result = 0;
		if (this.presenter != null) {
			List indices = this.presenter.getAccessPointIndices();
			if (indices != null) {
				result = indices.size();
			}
		}
		return result;
	}

	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup view = null;
		// With no inflater or no controller, nothing is added to the container and null is
		// returned as the page.
		if (this.inflater != null && this.presenter != null) {
			view = (ViewGroup)this.inflater.inflate(R.layout.connect_circle_pager_item, null);
			FontUtils.setContext(this.context);
			FontUtils.applyFonts(view);
			view.setTag(position);
			container.addView(view);
			// setView must come before bindItem, because bindItem reads the view back from the
			// controller by position.
			this.presenter.setView(position, view);
			this.bindItem(position);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself, so a page matches only
		// its own view.
		return view.equals(object);
	}

	public void bindItem(int position) {
		if (this.presenter != null) {
			// A position for which the controller holds no view is skipped without binding.
			ViewGroup view = this.presenter.getView(position);

			try {
				if (view != null) {
					CircleAnimationView circleSurface = (CircleAnimationView)view.findViewById(R.id.circle_surface);
					ConnectState accessPoint = this.presenter.getAccessPoint(position);
					circleSurface.setCircleData(accessPoint.connectView);
					// The click listener is installed only when a page listener was given; that
					// listener later receives this position.
					if (this.listener != null) {
						circleSurface.setOnCircleClickListener(new CircleClickListener(this, position));
					}

					Button button1 = (Button)view.findViewById(R.id.corporates_light_conn_menu_button1);
					Button button2 = (Button)view.findViewById(R.id.corporates_light_conn_menu_button2);
					Button button3 = (Button)view.findViewById(R.id.corporates_light_conn_menu_button3);
					Button button4 = (Button)view.findViewById(R.id.corporates_light_conn_menu_button4);
					this.context.getResources();
					// Each button carries its label resource id as its tag. An id of 0 hides the
					// button with INVISIBLE, which keeps its layout space. The enabled state is
					// set in either case, from wifiEnabled, nfcEnabled, searchEnabled and
					// connectEnabled for buttons 1 to 4.
					button1.setTag(accessPoint.button1LabelId);
					if (accessPoint.button1LabelId != 0) {
						button1.setText(getLabel(accessPoint.button1LabelId));
						button1.setVisibility(View.VISIBLE);
					} else {
						button1.setVisibility(View.INVISIBLE);
					}

					button1.setEnabled(accessPoint.wifiEnabled);
					button2.setTag(accessPoint.button2LabelId);
					if (accessPoint.button2LabelId != 0) {
						button2.setText(getLabel(accessPoint.button2LabelId));
						button2.setVisibility(View.VISIBLE);
					} else {
						button2.setVisibility(View.INVISIBLE);
					}

					button2.setEnabled(accessPoint.nfcEnabled);
					button3.setTag(accessPoint.button3LabelId);
					if (accessPoint.button3LabelId != 0) {
						button3.setText(getLabel(accessPoint.button3LabelId));
						button3.setVisibility(View.VISIBLE);
					} else {
						button3.setVisibility(View.INVISIBLE);
					}

					button3.setEnabled(accessPoint.searchEnabled);
					button4.setTag(accessPoint.button4LabelId);
					if (accessPoint.button4LabelId != 0) {
						button4.setText(getLabel(accessPoint.button4LabelId));
						button4.setVisibility(View.VISIBLE);
					} else {
						button4.setVisibility(View.INVISIBLE);
					}

					button4.setEnabled(accessPoint.connectEnabled);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Records the page the pager currently shows before the base class handles it.
		this.primaryView = (ViewGroup)object;
		super.setPrimaryItem(container, position, object);
	}
}
