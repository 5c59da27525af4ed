/*
 * Holds a Context and Handler pair. Both post methods check the handler for null, so they return
 * false once release() has cleared it.
 */
package com.brirevio.LeicaQ.base;

import android.content.Context;
import android.os.Handler;

public class ContextHandler {

    public Context context;
    public Handler handler;

    public ContextHandler(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void release() {
        context = null;
        handler = null;
    }

	/**
	 * Blocks the calling thread. An interrupt is printed and swallowed, so the sleep can end early
	 * without the caller knowing.
	 */
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
    
    public boolean post(Runnable r) {
        if (handler != null) {
            return handler.post(r);
        }
        return false;
    }

    /**
     * Protected, unlike post, so only subclasses and same-package code can schedule delayed work.
     */
    protected boolean postDelayed(Runnable r, long delayMillis) {
        if (handler != null) {
            return handler.postDelayed(r, delayMillis);
        }
        return false;
    }
}
