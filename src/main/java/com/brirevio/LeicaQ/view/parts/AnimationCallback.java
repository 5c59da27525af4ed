/*
 * Callback with one hook, called when an animation has finished.
 */
package com.brirevio.LeicaQ.view.parts;

public interface AnimationCallback {
    void onAnimationEnd();
}
