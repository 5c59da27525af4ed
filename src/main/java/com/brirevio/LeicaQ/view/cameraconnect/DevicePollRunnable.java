/*
 * Poll loop for the connect screen. While activity.stopRequested stays false, it repeatedly merges
 * screenController.getOtherCameras() into the activity's list. It hands the join-button change to
 * activity.handler as a PostRefreshRunnable.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class DevicePollRunnable implements Runnable
{
  final CameraConnectActivity activity;

  DevicePollRunnable(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  // Polls for other cameras until stopped; the join button is shown once when more than one appears.
  @Override
  public void run()
  {
    int i = 0;
    while (!this.activity.stopRequested)
    {
      if (this.activity.screenController != null)
      {
        // The flag is set from the list size before merging, so a list that already held more than
        // one camera causes no post.
        if ((this.activity.otherCameraList != null) && (this.activity.otherCameraList.size() > 1)) {
          i = 1;
        }
        this.activity.mergeOtherCameras(this.activity.screenController.getOtherCameras());
        if ((i == 0) && (this.activity.otherCameraList != null) && (this.activity.otherCameraList.size() > 1))
        {
          if (this.activity.handler != null) {
            // With a null handler the post is skipped, but the flag still becomes 1, so no later
            // pass posts either.
            this.activity.handler.post(new PostRefreshRunnable(this));
          }
          i = 1;
        }
      }
    }
  }
}
