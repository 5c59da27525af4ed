/*
 * Entry activity that works out how it was started from its intent flags and may switch AppLog and
 * CmdLog console and file output from intent extras. It then routes the launch. A launch outside a
 * new task clears ViewStore and relaunches itself as a new task. A repeated launch just closes. A
 * normal launch initialises ViewStore and opens CaymanBaseActivity. Every path ends with finish().
 */
package com.brirevio.LeicaQ.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.CmdLog;
import com.brirevio.LeicaQ.view.control.ViewStore;
import com.brirevio.LeicaQ.view.smartoperation.ContentPlayerActivity;

public class CaymanAppLauncher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ContentPlayerActivity.setActive(this, false);
	
		Intent intent = getIntent();
		
		// Log
		logIntent(intent);
		
		// Get Launch Mode
		int launchMode = getLaunchMode(intent);
		
		// For Log
		applyLogSettings(intent);

		// 新規タスク外からの起動
		if(launchMode == 2) {
			ViewStore.clear();
			
			Intent openConnectView = new Intent(this, CaymanAppLauncher.class);
			// The relaunch carries FLAG_ACTIVITY_NEW_TASK, so getLaunchMode classifies it as mode
			// 1 and it reaches the normal path. If BROUGHT_TO_FRONT is also set, it is mode 3
			// instead.
			openConnectView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			// Restart launcher as a new task
			startActivity(openConnectView);
			
			// My Self Close
			finish();
		} 
		// 二重起動の場合はアプリケーション自身を閉じる
		else if(launchMode == 3) {
			// Mode 3 closes without calling ViewStore and without starting any activity.
			finish();
		} 
		// それ以外はアプリケーションを通常起動
		else {
			// ViewStore.init() runs before CaymanBaseActivity is started.
			ViewStore.init();

			startActivity(new Intent(this, CaymanBaseActivity.class));
			
			// My Self Close
			finish();
		}
	}

	/**
	 * Empty override, so Back does nothing here instead of the default finish().
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Intent情報ログ
	 * @param intent
	 */
	private void logIntent(Intent intent) {
		Log.i("CaymanAppLauncher", "<< IntentInfo >>");
		if(intent != null) {

			// カテゴリ
			if(intent.getCategories() != null) {
				for(String cat : intent.getCategories()) {
					Log.i("CaymanAppLauncher", String.format("  category = %s",  cat));
				}
			}

			// アクション
			if(intent.getAction() != null) {
				Log.i("CaymanAppLauncher",String.format("  action = %s", intent.getAction()));	
			}

			// フラグ
			Log.i("CaymanAppLauncher",String.format("  Flags = 0x%08x", intent.getFlags()));
		}
	}

	/**
	 * Intent情報からモード判定
	 * @param intent
	 * @return 1: 通常起動, 2: 新規タスク外からの起動, 3: 二重起動
	 */
	private int getLaunchMode(Intent intent) {
		// Requires a non-null intent, because getFlags() is called directly. Traced: NEW_TASK
		// alone gives 1, NEW_TASK with BROUGHT_TO_FRONT gives 3, and any flags without NEW_TASK
		// give 2, even when BROUGHT_TO_FRONT is set.
		int launchMode;
		if((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
			// 二重起動判定
			if((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
				// 二重起動
				launchMode = 3;
			} else {
				// 通常起動
				launchMode = 1;
			}
		} else {
			launchMode = 2;
		}

		return launchMode;
	}
	
	/**
	 * Intentからログ関連の設定
	 * @param intent
	 */
	private void applyLogSettings(Intent intent) {
		if(intent != null) {
			Bundle extras = intent.getExtras();
			// The four switches are applied only when IsLogControl is true. A missing key reads as
			// false, so a control intent carrying only IsLogControl turns all four outputs off.
			if(extras != null && extras.getBoolean("IsLogControl", false))
			{
				boolean isEnableLog = extras.getBoolean("IsEnableLog", false);
				boolean isEnableLogSD = extras.getBoolean("IsEnableLogSD", false);
				boolean isEnableLogCmd = extras.getBoolean("IsEnableLogCmd", false);
				boolean isEnableLogCmdSD = extras.getBoolean("IsEnableLogCmdSD", false);

				AppLog.setConsoleEnabled(isEnableLog);
				AppLog.setFileEnabled(isEnableLogSD);
				CmdLog.setConsoleEnabled(isEnableLogCmd);
				CmdLog.setFileEnabled(isEnableLogCmdSD);
			}
		}
	}
}
