/*
 * Terms screen that loads a bundled HTML page into a WebView and routes dialog requests to a
 * SettingDialogHelper bound in onCreate. resolveState delegates to that helper, and onCreateDialog
 * delegates to DialogFactory. finish and onDestroy both unbind the helper. finish also writes
 * SettingStore values into the shared result bundle and returns that bundle as the activity
 * result.
 */
package com.brirevio.LeicaQ.view.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.view.dialog.DialogFactory;

/**
 * 利用規約画面
 */
public class MenuTermsActivity extends ImageReceiveActivity {
    /** 利用規約表示用WEBビュー */
    private WebView mWebView;

    /** 結果を格納するためのバンドル */
    private Bundle resultBundle;

    /** 利用規約設定ヘルパー */
    private SettingDialogHelper termsHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        ModelManager.openLauncher(this);

    	super.onCreate(savedInstanceState);

        resultBundle = new Bundle();

        /* インスタンスを生成 */
        termsHelper = new SettingDialogHelper();
        // The helper shares resultBundle, the same bundle that startImageWatch later fills and
        // returns to the caller.
        termsHelper.bind(this, new Handler(), resultBundle, false);

        // requestWindowFeature has to run before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        /* レイアウト読み込み */
        setContentView(R.layout.activity_webview);

        /* タイルの設定 */
        final TextView tv = (TextView)findViewById(R.id.WebViewTitle);
        tv.setText(R.string.setup_terms);

        /* WEBページの読み込み */
        final String startpage =
                     String.format("file:///android_asset/%s.html",
                                   getString(R.string.cmn_imageshuttle_license_html_android));

        mWebView = (WebView)findViewById(R.id.WebViewSetting);
        mWebView.loadUrl(startpage);
    }

    @Override
    protected Object resolveState(final int keyCode)
    {
        // The field is read once, so the null check and the call use the same helper. After finish
        // or onDestroy the field is null, and every keyCode, such as the 4 or 5 sent by the
        // listeners and runnables, yields null.
        final SettingDialogHelper localSettingHelper = termsHelper;

        if (localSettingHelper != null)
        {
            return localSettingHelper.createDialog(this, keyCode);
        }
        
        return null;
    }

    @Override
    protected void onSetup() 
    {
        setDialogIds(10001, 10002);
        setMode(301, 10003);
    }

    /*
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() 
    {
        /* ダイアログヘルパーの後始末 */
        if (termsHelper != null)
        {
            termsHelper.unbind();
            termsHelper = null;
        }

        // The result is set before super.finish so the calling activity receives the bundle.
        startImageWatch();

        super.finish();
    }

    private void startImageWatch() 
    {
        SettingStore.writeTo(resultBundle);

        final Intent intent = new Intent();
        intent.putExtras(resultBundle);
        setResult(RESULT_OK, intent);
    }

    /*
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
		// DialogFactory returns null for ids it does not build, and those ids fall back to the
		// default handling.
		Dialog dialog = DialogFactory.create(id, this, this);
        
		if (dialog == null) {
			return super.onCreateDialog(id);
		}
		
		return dialog;
    }
    
    @Override
    public void onDestroy() 
    {
        /* ダイアログヘルパーの後始末 */
        if (termsHelper != null)
        {
            // finish and onDestroy both unbind, and nulling the field keeps the second of them
            // from unbinding again.
            termsHelper.unbind();
            termsHelper = null;
        }
        
        super.onDestroy();
        
        mWebView.clearCache(true);
        mWebView.clearHistory();
    }

    @Override
    public void onPause() 
    {
        super.onPause();

        SettingStore.flush();
    }

    @Override
    public void onResume() 
    {
        super.onResume();
    }

}
