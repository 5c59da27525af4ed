/*
 * An ImageButton that reports each setEnabled call to an optional listener before the state
 * changes, passing the requested value even if it is unchanged.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ImageButtonEx extends ImageButton{

	private Object lock = new Object();
	private BooleanCallback enabledChangeListener;

	public ImageButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageButtonEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageButtonEx(Context context) {
		super(context);
	}

	public void notifyEnabledChange(boolean isEnabled){
		// Listener calls made through this method run one at a time under lock.
		synchronized(lock){
			if(enabledChangeListener != null){
				enabledChangeListener.onResult(isEnabled);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		notifyEnabledChange(enabled);
		// The pressed state is cleared before the enabled state changes.
		setPressed(false);
		super.setEnabled(enabled);
	}

	/**
	 * Sets the enabled status change listener.
	 */
	public void setEnabledChangeListener(BooleanCallback callback){
		enabledChangeListener = callback;
	}

}
