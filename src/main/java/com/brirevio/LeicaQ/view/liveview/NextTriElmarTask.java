/*
 * Advances the camera's Tri-Elmar setting one step through triElmarValues and posts
 * NextTriElmarDoneTask on success. A failure only logs a warning.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Cycles through available Tri-Elmar lens settings.
 */
class NextTriElmarTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    NextTriElmarTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (viewModel.digitalTele != null) {
            String nextValue = null;

            // The loop checks every entry without breaking, so the last match decides. For
            // example, with three values and digitalTele equal to the third, (2 + 1) % 3 picks the
            // first. No match leaves nextValue null, and nothing is sent.
            for (int currentIndex = 0; currentIndex < LiveViewCaymanBaseViewModel.triElmarValues.length; currentIndex++) {
                if (LiveViewCaymanBaseViewModel.triElmarValues[currentIndex].equals(viewModel.digitalTele)) {
                    nextValue = String.valueOf(LiveViewCaymanBaseViewModel.triElmarValues[(currentIndex + 1) % LiveViewCaymanBaseViewModel.triElmarValues.length]);
                }
            }

            if (nextValue != null) {
                if (!viewModel.camCommander.setTriElmar(nextValue).isSucceeded()) {
                    AppLog.warn("LiveViewCaymanBaseViewModel", "SetTriElmar fail.");
                } else if (viewModel.handler != null) {
                    viewModel.handler.post(new NextTriElmarDoneTask(this));
                }
            }
        }
    }
}
