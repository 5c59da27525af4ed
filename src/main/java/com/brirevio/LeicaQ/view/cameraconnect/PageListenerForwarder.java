/*
 * Passes the adapter's page selection on to the controller's listener, read at call time. The
 * selection is dropped when no listener is set.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class PageListenerForwarder implements PageSelectListener {
    final PagerController controller;

    PageListenerForwarder(final PagerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        if (controller.listener != null) {
            controller.listener.onPageSelected(position);
        }
    }
}
