/*
 * Holds per-screen state on top of ContextHandler: a bundle that is passed on as the activity
 * result, a paused flag, and hooks for camera events and disconnects that subclasses can override.
 * attach replaces the context and handler.
 */
package com.brirevio.LeicaQ.view.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.data.CamEvent;

public class ViewState extends ContextHandler {

    public ViewState(Context context, Handler handler){
        super(context, handler);
    }

    // Bundeleは画面の状態を引き継ぐ場合に、Activityの切り替えをしても保持を許可する
    private Bundle bundle = new Bundle();

    protected boolean paused = false;

    public void attach(Context activity, Handler h){
        context = activity;
        handler = h;
    }


    public void handleEvent(CamEvent event){}

    public boolean filterFlag(boolean current){
        return current;
    }
    public void setPaused(boolean value){paused = value;}


    /**
     * Marks the bundle as disconnected and returns true, which lets the caller show the disconnect
     * dialog.
     */
    public boolean onDisconnected(int code){
        if(bundle != null){
            bundle.putBoolean("DeviceDisconnectedKey", true);
        }
        return true;
    }

    public Bundle getBundle(){return bundle;}
    public Handler getHandler(){return handler;}

    public boolean isPaused(){return paused;}
}
