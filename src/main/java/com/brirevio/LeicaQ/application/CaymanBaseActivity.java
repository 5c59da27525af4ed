/*
 * Splash screen that shows its layout and initialises ModelManager. It requests the zoom
 * controller only when the device tracker is enabled. Two seconds after onStart, OpenConnectTask
 * opens the camera connect screen.
 */
package com.brirevio.LeicaQ.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

public class CaymanBaseActivity extends Activity {
    /**
     * Read by OpenConnectTask to build its launch intent.
     */
    Context context;

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        this.context = this;

        // ModelManager.init must run before getDeviceTracker() is read on the next line.
        ModelManager.init(this);

        if (ModelManager.getDeviceTracker().isEnabled()) {
            ServiceFactory.getZoomController(this.context, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The Handler posts to the calling thread's looper, and each onStart schedules one more
        // delayed OpenConnectTask.
        Handler handler = new Handler();

        // 2 sec wait
        handler.postDelayed(new OpenConnectTask(this), 2000);
    }

}
