/*
 * Single-method callback that hands one boolean outcome to whoever implements it.
 */
package com.brirevio.LeicaQ.view.parts;

public interface BooleanCallback {
    public abstract void onResult(boolean result);
}
