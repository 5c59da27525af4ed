/*
 * Holds one gesture: its type, a start and an end point, a zoom flag, and the view model it
 * belongs to.
 */
package com.brirevio.LeicaQ.view.liveview;

class TouchEvent {
    final LiveViewCaymanBaseViewModel viewModel;

    public GestureType type;

    public int startX;

    public int startY;

    public int endX;

    public int endY;

    public boolean zoomIn;

    public TouchEvent(LiveViewCaymanBaseViewModel viewModel, GestureType type, int startX, int startY, int endX, int endY, boolean zoomIn) {
        this.viewModel = viewModel;
        this.type = type;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.zoomIn = zoomIn;
    }

    @Override
    public String toString() {
        // For example, a TOUCH_DOWN at 10,20 with end 0,0 and no zoom prints "Type = TOUCH_DOWN
        // pos1{10,20} ,pos2{0,0} isZoomIn=false".
        return "Type = " + this.type + " pos1{" + this.startX + "," + this.startY + "} ,pos2{" + this.endX + "," + this.endY + "} isZoomIn=" + this.zoomIn;
    }
}
