package com.brirevio.LeicaQ.view.setting;

/**
 * 共通处理错误消息 (finishes the activity on a connection or common error)
 */
class FinishOnErrorRunnable implements Runnable {

	final RecursiveSettingActivity activity;
	
	private final String errorCode;

	/**
	 * Constructor of FinishOnErrorRunnable
	 * 
	 * @param activity 
	 * @param errorCode
	 */
	FinishOnErrorRunnable(RecursiveSettingActivity activity, final String errorCode) {
		this.activity = activity;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// Only "noconnect" and "error", in any letter case, finish the activity. Other codes do
		// nothing, and a null code throws.
		if (this.errorCode.equalsIgnoreCase("noconnect") ||
				this.errorCode.equalsIgnoreCase("error")) {
			this.activity.finish();
		}
	}
}
