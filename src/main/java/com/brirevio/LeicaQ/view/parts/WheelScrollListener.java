/*
 * Passes scroller callbacks on to an AbstractWheel by reading and writing its package-visible
 * fields directly. Touch down marks the wheel as scrolling, and each scroll step moves the wheel
 * and clamps its offset to plus or minus the base dimension, stopping the scroller at either
 * limit. When scrolling stops, the wheel's command string picks a task that applies the selected
 * value, started on its own thread. Afterwards the offset is reset and the wheel redrawn.
 */
package com.brirevio.LeicaQ.view.parts;

import android.util.Log;

class WheelScrollListener implements WheelListener {

    final AbstractWheel wheel;

    /**
     * Constructor
     */
    WheelScrollListener(AbstractWheel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onTouchDown() {
        wheel.scrolling = true;
        wheel.onScrollingStarted();
    }

    @Override
    public void onScroll(int distance) {
        wheel.doScroll(distance);
        int lim = wheel.getBaseDimension();
        // With a base dimension of 40, an offset of 55 becomes 40 and -55 becomes -40, and the
        // scroller is stopped at that limit.
        if (wheel.offset > lim) {
            wheel.offset = lim;
            wheel.scroller.stopScrolling();
        } else if (wheel.offset < -lim) {
            wheel.offset = -lim;
            wheel.scroller.stopScrolling();
        }
    }

    @Override
    public void onTouchUp() {
        wheel.onTouchReleased();
    }

    @Override
    public void onScrollStarted() {
        // onTouchDown sets scrolling first, so onTouched fires only for a scroll that did not
        // start with a touch-down.
        if (!wheel.scrolling) {
            wheel.onTouched();
        }
    }

    @Override
    public void onScrollStopped() {
        // The flag makes onScrollingFinished fire once per scroll, even if several stop callbacks
        // arrive.
        if (wheel.scrolling) {
            wheel.scrolling = false;
            wheel.onScrollingFinished();
        }

        Log.e(wheel.logTag, "mCurrentItemIdx:" + wheel.currentItemIdx);
        Log.e(wheel.logTag, "mOldItemIdx:" + wheel.oldItemIdx);
        Log.e(wheel.logTag, " ----- Scroll Command -----");

        // Commands match ignoring case; an unknown command starts no task but still resets the
        // offset below.
        if (wheel.command.equalsIgnoreCase("focal")) {

            if (wheel.activity != null && wheel.focalTarget != null) {
                // Start Focal Setting process
                new Thread(new FocalSettingTask(this)).start();
            }

            Log.e(wheel.logTag, " ----- Focal Command -----");
        } else if (wheel.command.equalsIgnoreCase("shtrspeed")) {
            // Start Shutter Speed Setting process
            if (wheel.activity != null && wheel.focalTarget != null)
                if (wheel.activity != null && wheel.focalTarget != null) {
                    new Thread(new ShutterSpeedSettingTask(this)).start();
                }

            Log.e(wheel.logTag, " ----- ShutterSpeed Command -----");
        } else if (wheel.command.equalsIgnoreCase("program_ae")) {

            if (wheel.activity != null) {
                // For program shift, the amount is the size of the index change and the direction
                // is its sign: old 50 and current 53 give shiftAmount 3 and "up".
                if (wheel.oldItemIdx > wheel.currentItemIdx) {
                    wheel.shiftAmount = (wheel.oldItemIdx - wheel.currentItemIdx);
                    wheel.scrollDirection = "down";
                } else if (wheel.oldItemIdx < wheel.currentItemIdx) {
                    wheel.shiftAmount = (wheel.currentItemIdx - wheel.oldItemIdx);
                    wheel.scrollDirection = "up";
                } else if (wheel.currentItemIdx == wheel.oldItemIdx) {
                    // Returning here also skips the offset reset and redraw at the end of this
                    // method.
                    return;
                }


                // Recorded before the task starts, so the next stop measures its shift from this
                // item.
                wheel.oldItemIdx = wheel.currentItemIdx;
                new Thread(new ProgramShiftTask(this)).start();

                // Near either end of the range the wheel is moved back to item 50, so later shifts
                // have room in both directions.
                if (wheel.currentItemIdx >= 90 || wheel.currentItemIdx <= 10) {
                    wheel.setCurrentItem(50, false);
                }
            }

            Log.e(wheel.logTag, " ----- ProgramShift Command -----");
        } else if (wheel.command.equalsIgnoreCase("iso")) {
            // Start ISO Setting process
            if (wheel.activity != null && wheel.focalTarget != null) {
                new Thread(new IsoSettingTask(this)).start();
            }

            Log.e(wheel.logTag, " ----- iso Command -----");
        } else if (wheel.command.equalsIgnoreCase("exposure")) {
            // Start eV Setting process
            if (wheel.activity != null && wheel.focalTarget != null) {
                new Thread(new ExposureSettingTask(this)).start();
            }

            Log.e(wheel.logTag, " ----- ev Command -----");
        } else if (wheel.command.equalsIgnoreCase("whitebalance")) {
            // Start whiteBalance Setting process
            if (wheel.activity != null && wheel.modeTarget != null) {
                new Thread(new WhiteBalanceSettingTask(this)).start();
            }

            Log.e(wheel.logTag, " ----- whiteBalance Command -----");
        } else if (wheel.command.equalsIgnoreCase("photo_rec_mode")) {
            // Start cameramode Setting process
            if (wheel.activity != null && wheel.modeTarget != null) {
                // This task takes the wheel itself, while the others take this listener.
                new Thread(new PhotoRecModeRunnable(wheel)).start();
            }

            Log.e(wheel.logTag, " ----- cameramode Command -----");
        }

        // Runs after every command except an unchanged program shift, so the wheel redraws centred
        // on its item.
        wheel.offset = 0;
        wheel.invalidate();

    }

    @Override
    public void onFling() {
        // An offset of magnitude 1 or less starts no scroll.
        if (Math.abs(wheel.offset) > 1) {
            wheel.scroller.scroll(wheel.offset, 0);
        }
    }
}
