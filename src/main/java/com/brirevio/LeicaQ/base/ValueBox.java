/*
 * Generic-typed holder of one value, stored as Object.
 */
package com.brirevio.LeicaQ.base;

public class ValueBox<T> implements ValueListener {
	
	private Object value;
	
	public ValueBox(Object value) {
		this.value = value; 
	}
	
	public Object getValue() {
		return this.value;
	}

	/**
	 * Does nothing, so a ValueBox bound to an ObservableValue keeps its own value.
	 */
	@Override
	public void onChanged(Object v) {
	}
	
	public void setValue(Object value) {
		this.value = value;
	}
}
