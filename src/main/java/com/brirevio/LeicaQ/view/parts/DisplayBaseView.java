/*
 * A plain View that reports each size change, with the new and old width and height, to a listener
 * set through setSizeChangeListener.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DisplayBaseView extends View{

	private ViewportListener sizeChangeListener;

	public DisplayBaseView(Context context) {
		super(context);
	}

	public DisplayBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DisplayBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public void setSizeChangeListener(ViewportListener listener){
		sizeChangeListener = listener;
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The base class handles the change first; when no listener is set, nothing else happens.
		super.onSizeChanged(w, h, oldw, oldh);
		if(sizeChangeListener != null){
			sizeChangeListener.onRegionChanged(w, h, oldw, oldh);
		}
	}
}
