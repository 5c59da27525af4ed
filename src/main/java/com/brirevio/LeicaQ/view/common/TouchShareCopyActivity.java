/*
 * Joins the camera's share access point on a worker thread, keeping that wait off the UI thread,
 * then returns to the UI thread to open the browser in backup mode and close this screen. Only a
 * touch that supplies both the SSID and the passphrase leads to a join attempt.
 */
package com.brirevio.LeicaQ.view.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;
import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;

/**
 * Touch share: joins the camera's share access point (extras "SSID" and "Password", when the touch
 * gave them) and opens the browser in backup mode, where the camera's pictures are received.
 */
public class TouchShareCopyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.touchshare_copying);
        setContentView(message);

        final String ssid = getIntent().getStringExtra("SSID");
        final String password = getIntent().getStringExtra("Password");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without both extras no network is tried and the browser opens at once.
                if (ssid != null && password != null) {
                    ConnectivityChecker checker = new ConnectivityChecker();
                    checker.connectWithPassword(TouchShareCopyActivity.this, ssid, password);
                    checker.connectAp(TouchShareCopyActivity.this, ssid, true, new int[1]);
                }
                // The browser opens once both calls return, whatever they returned; startActivity
                // and finish run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(TouchShareCopyActivity.this, MainBrowserActivity.class);
                        intent.putExtra("BackupMode", true);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).start();
    }
}
