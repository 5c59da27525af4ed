/*
 * Callback that ObservableValue invokes on bind and on each changed value.
 */
package com.brirevio.LeicaQ.base;

public interface ValueListener {

	void onChanged(Object v);
}
