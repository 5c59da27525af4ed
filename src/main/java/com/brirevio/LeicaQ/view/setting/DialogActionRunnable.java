package com.brirevio.LeicaQ.view.setting;

/**
 * 根据错误类型来展示dialog或finish (shows a dialog or finishes depending on the action)
 */
class DialogActionRunnable implements Runnable {
	
	final RecursiveSettingActivity activity;
	
	private final int action;

	/**
	 * Constructor of DialogActionRunnable	
	 * @param activity 
	 * @param action 
	 */
	DialogActionRunnable(RecursiveSettingActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void run() {
		switch (this.action) {
		case 2:
			this.activity.showDialog(60021);
			break;
		case 3:
			this.activity.showDialog(60022);
			break;
		default:
			// Any action other than 2 or 3, including 0 and negative values, stores Home under
			// MoveToOtherKey and then finishes.
			this.activity.resultExtras.putString("MoveToOtherKey", "Home");
			this.activity.finish();
			break;
		}
	}

}
