/*
 * Posted by DevicePollRunnable; reaches the activity through the owner's activity field and makes
 * the join button visible.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class PostRefreshRunnable implements Runnable
{
  final DevicePollRunnable owner;

  PostRefreshRunnable(DevicePollRunnable paramDevicePollRunnable)
  {
    this.owner = paramDevicePollRunnable;
  }

  @Override
  public void run()
  {
    this.owner.activity.setJoinButtonVisible(true);
  }
}
