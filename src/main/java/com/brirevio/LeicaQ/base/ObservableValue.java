/*
 * Holds one value and at most one ValueListener, and binding replaces any earlier listener.
 */
package com.brirevio.LeicaQ.base;

public class ObservableValue {
	
	private Object value;
	private ValueListener listener;
	
	public ObservableValue(Object value) {
		this.value = value;
		this.listener = null;
	}
	
    public void removeListener() {
        this.listener = null;
    }
	
	/**
	 * Calls onChanged at once with the current value, so a newly bound listener starts in sync.
	 */
	public void bind(ValueListener listener) {
		this.listener = listener;
		if (this.listener != null) {
			this.listener.onChanged(getValue());
		}
	}
	
	/**
	 * With ignoreEvent true, the listener is attached silently and hears only later changes.
	 */
	public void bind(ValueListener listener, boolean ignoreEvent) {
		this.listener = listener;
		if (this.listener != null && !ignoreEvent) {
			this.listener.onChanged(getValue());
		}
	}
	
	public void setValue(Object value) {
		// Compares references, not equals(). Setting an equal but distinct object notifies the
		// listener, while setting the same object again, or null over null, does not.
		if (this.value != value) {
			this.value = value;
			if (listener != null) {
				listener.onChanged(getValue());
			}
		}
	}
	
	public Object getValue() {
		return this.value;
	}
}
