/*
 * Handles a tap in the list of found cameras. It closes dialog 90302, stores the chosen camera as
 * activity.selectedAccessPoint, and then moves the connection state to SEARCH_COMPLETED.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brirevio.LeicaQ.model.CameraState;

class DeviceItemClickListener implements AdapterView.OnItemClickListener
{
  final CameraConnectActivity activity;

  DeviceItemClickListener(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The ListView's checked position is used instead of the clicked position argument, and it
    // indexes otherCameraList directly, so the rows must follow that list's order.
    int i = ((ListView)paramAdapterView).getCheckedItemPosition();
    this.activity.removeDialogSafe(90302);
    this.activity.selectedAccessPoint = ((CameraState)this.activity.otherCameraList.get(i));
    this.activity.updateConnectionState(ConnectStatus.SEARCH_COMPLETED, false);
  }
}
