package com.brirevio.LeicaQ.view.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.util.ScreenType;
import com.brirevio.LeicaQ.util.ScreenUtils;
import com.brirevio.LeicaQ.view.parts.ConnectingProgressDialog;
import com.brirevio.LeicaQ.view.parts.MessageDialog;

/**
 * ネットワーク接続を要求するアクティビティ
 */
public abstract class NetworkConnectionActivity extends ImageReceiveActivity {
    /** エラーメッセージの種別 (0: ヘルプ用, 正: 通常, 負: 表示しない) */
    protected int errorMode = 1;

    /** アクティビティ用WEBビュー */
    private WebView mWebView;

    /** ダイアログ */
    protected ConnectingProgressDialog progressDialog;
    protected MessageDialog networkErrorDialog;

    /**
     * Closes the progress dialog and shows at most one error message. networkErrorDialog being set means
     * one was already created, so nothing more is shown.
     */
    final void startImageWatch() 
    {
        /* ダイアログを閉じる */
        if(progressDialog != null)
        {
            progressDialog.dismiss();
            // Cleared so a second call does not dismiss it again.
            progressDialog = null;
        }
        
        /* エラーメッセージを表示 */
        if (networkErrorDialog == null)
        {
            // A negative errorMode shows nothing and leaves networkErrorDialog null. 0 shows the help
            // text, and a positive value shows the normal text.
            if(0 <= errorMode) {
                if(0 == errorMode) {
                    networkErrorDialog =new MessageDialog(this, R.string.cmn_msg_help_error_not_internet);
                } else {
                    networkErrorDialog =new MessageDialog(this, R.string.cmn_msg_error_not_internet);
                }
                // networkErrorDialog is kept even when not shown, so later calls never show it.
                if (!isFinishing()) {
                    networkErrorDialog.show();
                    networkErrorDialog.setOwnerActivity(this);
                }
            }
        }
    }

    /**
     * WEBページを読み込む。
     *
     * @param view WEBビュー
     * @param url スタートページ
     */
    @SuppressLint("SetJavaScriptEnabled")
	protected void loadWebPage(WebView view, final String url)
    {
        this.mWebView = view;
        // A null url finishes the activity without loading anything.
        if(url == null)
        {
            finish();
        }
        else
        {
            
            /* WEBページの読み込み */
            mWebView.loadUrl(url);
            mWebView.setWebViewClient(new TermsWebViewClient(this));
            
            mWebView.setWebChromeClient(new TermsWebChromeClient(this));
            
            mWebView.requestFocus(View.FOCUS_DOWN);

            /* JavaScript有効化 */
            mWebView.getSettings().setJavaScriptEnabled(true);
            
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // Runs before super.onCreate, as in the other setting activities.
        ModelManager.openLauncher(this);

        /* スーパークラス処理の実行 */
        super.onCreate(savedInstanceState);

        /* スクリーンオフ抑止 */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        /* イメージ受信拒否 */
        receiveEnabled = false;
        
        /* リザルト設定 */
        Intent resultIntent = new Intent();
        // RESULT_OK is set at once, so every later finish returns it unless it is replaced.
        setResult(RESULT_OK, resultIntent);
        
        // On recreation no progress dialog is built, so progressDialog stays null and
        // startImageWatch skips the dismiss.
        if (savedInstanceState != null)
            return;
    
        /* プログレスダイアログバーを回す */
        progressDialog = new ConnectingProgressDialog(this, 1);
        progressDialog.setMessageResource(R.string.msg_now_connecting_to_network);
        progressDialog.show();
        
        // The callback is set after show.
        progressDialog.setCallback(new DismissFinishCallback(this));
    }

    /*
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() 
    {
    	/* スーパークラス処理の実行 */
    	super.onDestroy();
        
        // mWebView is only set once loadWebPage has run.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
    }

    /*
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() 
    {
        super.onResume();

        // The orientation is applied again on every resume.
        ScreenType type = ScreenUtils.getScreenType(this);
        ScreenUtils.applyOrientation(this, type);
    }

}
