/*
 * Consumes the shared touchQueue in a worker loop and calls the matching viewModel.settings method
 * for each event. While the queue is empty it sleeps 200 ms between checks. currentTouch holds the
 * gesture in progress, and findTouchEvent is asked for an event of that type before queue order is
 * used. lastTouch holds the event being dispatched and is cleared after the call.
 */
package com.brirevio.LeicaQ.view.liveview;

/**
 * Background thread task that continuously monitors and processes the touch event queue.
 * Prioritizes gesture type matching against the current interaction and dispatches
 * events to the appropriate touch listener methods.
 */
class TouchEventDispatchTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    TouchEventDispatchTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // While queueFlushing is false the loop never ends. Once it is true, remaining events are
        // still drained before the loop exits.
        while (!viewModel.queueFlushing || viewModel.touchQueue.size() > 0) {
            if (viewModel.touchQueue.size() <= 0) {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                TouchEvent touchEvent;
                // Selection, removal and the currentTouch and lastTouch updates happen under the
                // queue's lock. The listener call below runs outside that lock.
                synchronized (viewModel.touchQueue) {
                    if (viewModel.currentTouch != null) {
                        touchEvent = viewModel.findTouchEvent(viewModel.currentTouch.type);
                    } else {
                        touchEvent = null;
                    }

                    // With no gesture in progress, or when findTouchEvent gives null, the oldest
                    // event at index 0 is taken.
                    if (touchEvent == null) {
                        touchEvent = (TouchEvent) viewModel.touchQueue.get(0);
                    }

                    viewModel.touchQueue.remove(touchEvent);
                    viewModel.currentTouch = touchEvent;
                    viewModel.lastTouch = touchEvent;

                    // An end event (move end, pinch end or touch up) closes the gesture, so the
                    // next pick falls back to queue order.
                    if (touchEvent.type == GestureType.MOVE_END ||
                            touchEvent.type == GestureType.PINCH_END ||
                            touchEvent.type == GestureType.TOUCH_UP) {
                        viewModel.currentTouch = null;
                    }
                }

                // Touch, tap and move events pass only the start point; pinch events also pass the
                // end point as the second coordinate pair.
                switch (touchEvent.type) {
                    case TOUCH_DOWN:
                        viewModel.settings.onTouchDown(touchEvent.startX, touchEvent.startY);
                        break;
                    case TOUCH_UP:
                        viewModel.settings.onTouchUp(touchEvent.startX, touchEvent.startY);
                        break;
                    case DOUBLE_TAP:
                        viewModel.settings.onDoubleTap(touchEvent.startX, touchEvent.startY);
                        break;
                    case MOVE_START:
                        viewModel.settings.onMoveStart(touchEvent.startX, touchEvent.startY);
                        break;
                    case MOVE:
                        viewModel.settings.onMove(touchEvent.startX, touchEvent.startY);
                        break;
                    case MOVE_END:
                        viewModel.settings.onMoveEnd(touchEvent.startX, touchEvent.startY);
                        break;
                    case PINCH_START:
                        viewModel.settings.onPinchStart(touchEvent.startX, touchEvent.startY, touchEvent.endX, touchEvent.endY);
                        break;
                    case PINCH:
                        viewModel.settings.onPinch(touchEvent.startX, touchEvent.startY, touchEvent.endX, touchEvent.endY);
                        break;
                    case PINCH_END:
                        viewModel.settings.onPinchEnd(touchEvent.startX, touchEvent.startY, touchEvent.endX, touchEvent.endY);
                        break;
                }

                viewModel.lastTouch = null;
            }
        }
    }
}
