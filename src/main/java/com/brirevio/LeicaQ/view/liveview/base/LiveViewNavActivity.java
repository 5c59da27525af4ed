/*
 * Activity for live view screens that routes navigation to live view, the browser, touch-share
 * copying and camera connection. Each open* method finishes this activity before starting its
 * target, and navigateTo picks one of them from a mode name. handleActivityResultData passes it
 * the mode and browser requests that contextHandler reads from result data. Button clicks go
 * through navigator and menu callbacks through menuHandler; both fields are null-checked, and
 * onDestroy resets and drops menuHandler.
 */
package com.brirevio.LeicaQ.view.liveview.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.brirevio.LeicaQ.util.ScreenUtils;
import com.brirevio.LeicaQ.view.control.ExitConfirmActivity;
import com.brirevio.LeicaQ.view.control.MenuActionListener;
import com.brirevio.LeicaQ.view.control.MenuController;
import com.brirevio.LeicaQ.view.control.ModeListenerAdapter;
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;
import com.brirevio.LeicaQ.view.common.TouchShareCopyActivity;
import com.brirevio.LeicaQ.view.liveview.LiveViewCaymanActivity;
import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;

public class LiveViewNavActivity extends ExitConfirmActivity
        implements MenuActionListener {
    /**
     * This class only reads and releases these fields; while they are null the click handlers skip
     * navigation and the menu callbacks return false.
     */
    protected ModeListenerAdapter navigator;
    protected MenuController menuHandler;

    /**
     * Compares the mode name case-insensitively; "Home" leads to camera connect, and any
     * unrecognised name does nothing.
     */
    private void navigateTo(String s) {
        if (s.equalsIgnoreCase("LiveView")) {
            openLiveView();
        } else if (s.equalsIgnoreCase("Browser")) {
            openBrowser();
        } else if (s.equalsIgnoreCase("TouchShare")) {
            openTouchShare();
        } else if (s.equalsIgnoreCase("Home")) {
            openCameraConnect();
        }
    }

    /**
     * The three click handlers delegate to navigator; browser and live view also pass the result
     * of createViewState() and contextHandler.
     */
    public void OnClickBrowser(View view) {
        if (navigator != null)
            navigator.showBrowser(this, createViewState(), contextHandler);
    }

    public void OnClickLiveView(View view) {
        if (navigator != null)
            navigator.showLiveView(this, createViewState(), contextHandler);
    }

    public void OnClickSetup(View view) {
        if (navigator != null)
            navigator.showSetup(this);
    }

    @Override
    public void onMenuAction() {
    }

    /**
     * Hook that openBrowser calls just before launching, so subclasses can add extras to the
     * intent; empty by default.
     */
    protected void onPrepareIntent(Intent intent) {
    }

    @Override
    public boolean handleCommand(int id) {
        boolean bHandled = false;
        // Ids 1–6 and 10–13 are reported as unhandled without reaching the superclass; every other
        // id goes to super.handleCommand.
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
                bHandled = false;
                break;
            default:
                bHandled = super.handleCommand(id);
                break;
        }
        return bHandled;
    }

    /**
     * A disconnection is checked first and always counts as handled, navigating only when the data
     * also carries a mode change. Otherwise a mode change, then a browser request, is acted on.
     * Returns false when contextHandler is null or nothing matched.
     */
    protected boolean handleActivityResultData(int requestCode, int resultCode, Intent data) {
        boolean bHandled = false;
        if (contextHandler != null) {
            if (contextHandler.isDisconnected(data)) {
                if (contextHandler.isModeChange(data))
                    navigateTo(contextHandler.getMode(data));
                bHandled = true;
            } else if (contextHandler.isModeChange(data)) {
                navigateTo(contextHandler.getMode(data));
                bHandled = true;
            } else if (contextHandler.isBrowserRequested(data)) {
                openBrowser();
                bHandled = true;
            }
        }
        return bHandled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (menuHandler != null) {
            menuHandler.init(null, null, null);
            menuHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemSelected(int featureID, MenuItem item) {
        return (menuHandler == null) ? false : menuHandler.onMenuItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The checks short-circuit in order, so prepareMenu runs only when a handler exists, the
        // activity is not finishing or closing, and canPrepareMenu allows it; returning false
        // keeps the menu from showing.
        return ((menuHandler == null) || isFinishing() || contextHandler.isClosing() ||
                !canPrepareMenu() || !menuHandler.prepareMenu(menu)) ? false :
                super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is reapplied on every resume from the current screen type.
        ScreenUtils.applyOrientation(this, ScreenUtils.getScreenType((Context) this));
    }

    /**
     * Subclasses can override this to block menu preparation.
     */
    protected boolean canPrepareMenu() {
        return true;
    }

    protected void openCameraConnect() {
        Intent intent = new Intent(this, CameraConnectActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("CausedByDisconnected", true);
        intent.putExtras(extras);
        if (intent != null) {
            // Finishing before starting the next activity removes this screen from the back stack,
            // as every open* method here does.
            finish();
            startActivity(intent);
        }
    }

    protected void openLiveView() {
        Intent intent = new Intent(this, LiveViewCaymanActivity.class);
        if (intent != null) {
            finish();
            startActivity(intent);
        }
    }

    public void openBrowser() {
        Intent intent = new Intent(this, MainBrowserActivity.class);
        if (intent != null) {
            // Subclass extras are added before this activity finishes.
            onPrepareIntent(intent);
            finish();
            startActivity(intent);
        }
    }

    protected void openTouchShare() {
        // Skipped entirely while the activity is finishing or contextHandler reports closing.
        if (!isFinishing() && !contextHandler.isClosing()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String capturedSsid = sp.getString("TouchShare_SSID", null);
            String capturedPassword = sp.getString("TouchShare_PASSWORD", null);
            // Both stored values are removed synchronously right after being read, so each stored
            // pair is handed on at most once.
            sp.edit().remove("TouchShare_SSID").commit();
            sp.edit().remove("TouchShare_PASSWORD").commit();

            Intent intent = new Intent(this, TouchShareCopyActivity.class);
            // Extras are attached only when both values were stored; otherwise
            // TouchShareCopyActivity starts without them.
            if (capturedSsid != null && capturedPassword != null) {
                intent.putExtra("SSID", capturedSsid);
                intent.putExtra("Password", capturedPassword);
            }
            finish();
            startActivity(intent);
        }
    }
}
