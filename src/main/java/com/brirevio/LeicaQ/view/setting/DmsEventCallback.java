/*
 * Callback that receives the integer event type that DmsEventViewModel.onEvent forwards.
 */
package com.brirevio.LeicaQ.view.setting;

public interface DmsEventCallback {

	void onEvent(int type);
}
