/*
 * A ResourceHandle whose start and stop do nothing; it keeps the context it is given but never
 * uses it.
 */
package com.brirevio.LeicaQ.model.service.contentcontrol;

import android.content.Context;

import com.brirevio.LeicaQ.model.service.ResourceHandle;

public class EmptyContentControl implements ResourceHandle {
    private Context context = null;

    public EmptyContentControl(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
