/*
 * Moves the camera connect screen through four steps: the Wi-Fi check, the access point list, the
 * camera search and the camera connection. Each step reports its start and its finish here. The
 * callbacks that log a start only set the activity's ConnectStatus, always passing true. The
 * finish callbacks read and write shared activity fields (connecting, cameraInfo, accessPointList,
 * otherCameraList, selectedAccessPoint) and then start the next step through the screen
 * controller, show a dialog or hand a code to handleCode. The connecting flag switches each step
 * to its NFC_DETECTED / NFC_DETECTED2 statuses and retrying searches.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.Intent;
import android.os.Build;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;

import java.util.List;

class ConnectFlowCallback implements CameraConnectView {

    final CameraConnectActivity activity;

    ConnectFlowCallback(final CameraConnectActivity activity) {
        this.activity = activity;
    }

    /**
     * Logged as the start of the Wi-Fi check. The status is reset to NOT_WIFI_CONNECTED.
     */
    @Override
    public void onConnectStart() {
        AppLog.info("CameraConnectActivity", "OnStartStartWifiCheck()");
        activity.updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, true);
    }

    /**
     * Logged as the end of the Wi-Fi check. A cancel returns before anything changes. State 1
     * marks Wi-Fi enabled and starts a camera search; for example, with connecting true it calls
     * searchCamerasWithRetries(true, 3, maxRetry). State 2 only refreshes the access point list,
     * and any other state is ignored.
     */
    @Override
    public void onStateChanged(int newWifiState, boolean cancel) {
        AppLog.info("CameraConnectActivity", String.format("OnFinishStartWifiCheck(cancel=%b)", cancel));
        if (cancel) {
            return;
        }
        switch (newWifiState) {
            case 1:
                activity.wifiEnabled = true;
                    if (activity.screenController != null) {
                        if (activity.connecting) {
                            activity.screenController.searchCamerasWithRetries(activity.connecting, 3, CameraConnectActivity.maxRetry);
                        } else {
                            activity.screenController.searchCameras(activity.connecting, CameraConnectActivity.maxRetry);
                        }
                    }
                    break;

            case 2:
                if (activity.screenController != null) {
                    activity.screenController.updateAccessPointList(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Logged as the end of the access point connection. A cancel hands code 1 to the activity.
     * localizedError 3 stores the access point, then either reconnects through it or searches for
     * cameras. Error 6 resets the status to the step before and handles code 2. Error 7 always
     * shows dialog 90045. Any other error shows 90045 while connecting and 90046 otherwise, after
     * resetting the status to NOT_WIFI_CONNECTED.
     */
    @Override
    public void onItemChanged(WifiAccessPoint result, int localizedError, boolean cancel) {
        AppLog.info("CameraConnectActivity", String.format("OnFinishConnectAccessPoint(cancel=%b)", cancel));
        // 接続がキャンセルされた場合
        if (cancel) {
            activity.handleCode(1);

        } else if (localizedError == 3) {
            if (activity.screenController != null) {
                // 保存したカメラ情報に Access Point の情報を入れておく
                activity.cameraInfo = result;
                // A reconnect needs API 21 or later, a controller that reports no connection, and
                // the static autoConnect flag set. On API 23 or later the flag is cleared first.
                // The next result with error 3 then takes the search branch, which sets the flag
                // back, so reconnects and searches alternate. On API 21–22 the flag stays set and
                // every such result reconnects.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !activity.screenController.isConnected() && CameraConnectActivity.autoConnect) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CameraConnectActivity.autoConnect = false;
                    }
                    activity.reconnectWith(result);
                } else {
                    CameraConnectActivity.autoConnect = true;

                    if (activity.connecting) {
                        activity.screenController.searchCamerasWithRetries(activity.connecting, 3, CameraConnectActivity.maxRetry);
                    } else {
                        activity.screenController.searchCameras(activity.connecting, CameraConnectActivity.maxRetry);
                    }
                }
            }

        } else if (localizedError == 6) {
            if (activity.connecting) {
                activity.updateConnectionState(ConnectStatus.NFC_DETECTED, false);
            } else {
                activity.updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, false);
            }
            activity.handleCode(2);

        } else if (localizedError == 7) {
            activity.updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, false);
            activity.showDialogSafe(90045);

        } else {
            activity.updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, false);
            if (activity.connecting) {
                activity.showDialogSafe(90045);
            } else {
                activity.showDialogSafe(90046);
            }
        }
    }

    /**
     * Logged as the end of the access point list update. The result is dropped while NFC is
     * active, while connecting, stopped or in remote share mode, and when cancelled. Otherwise the
     * list is stored on the activity. The first selected entry decides the next step. With no
     * list, or no selected entry, the list update is started again through the screen controller.
     */
    @Override
    public void onListChanged(List<WifiAccessPoint> cameraAccessPointList, boolean cancel) {
        AppLog.info("CameraConnectActivity", String.format("OnFinishUpdateAccessPointList(cancel=%b)", cancel));
        if (activity.nfcActive || activity.connecting || activity.stopped || activity.remoteShare || cancel) {
            return;
        }

        activity.accessPointList = cameraAccessPointList;
        if (activity.accessPointList != null) {
            // 選択済みの場合は接続を行う
            for (WifiAccessPoint item : activity.accessPointList) {
                if (item.isSelected()) {
                    activity.cameraInfo = item;
                    // The gate is the same as in the access point result, but it uses the static
                    // enabled flag. On API 23 or later the first pass reconnects and clears the
                    // flag, and the next pass searches and sets it again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !activity.screenController.isConnected() && CameraConnectActivity.enabled) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            CameraConnectActivity.enabled = false;
                        }
                        activity.reconnectWith(item);
                    } else {
                        CameraConnectActivity.enabled = true;
                        if (!activity.connecting) {
                            // The search runs with a single retry, unlike the maxRetry used after
                            // the Wi-Fi check.
                            activity.screenController.searchCameras(activity.connecting, 1);
                        }
                    }
                    // Only the first selected entry is acted on. The return also skips the list
                    // refresh below.
                    return;
                }
            }
        }
        // 一覧が無いか、選択済みのアクセスポイントが無い場合
        if (activity.screenController != null) {
            activity.screenController.updateAccessPointList(false);
        }
    }

    /**
     * Logged as the start of the access point list update. cancel is not read here.
     */
    @Override
    public void onFlagChanged(boolean cancel) {
        AppLog.info("CameraConnectActivity", "OnStartUpdateAccessPointList()");
        activity.updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, true);
    }

    /**
     * Logged as the end of the camera connection. The order of the checks matters: cancel comes
     * first (code 1), then a failed connection, so localizedError is read only when isConnected is
     * true. Errors 3 and 8 set the status back to NFC_DETECTED2 while connecting, or to
     * SEARCH_COMPLETED otherwise. Error 3 shows dialog 60021. Error 8 opens MainBrowserActivity
     * with BackupMode true, for result under request code 20. Any other value counts as success
     * and ends in CAMERA_CONNECTED and code 0.
     */
    @Override
    public void onConnectResult(boolean isConnected, CameraState connectedCamera, boolean cancel, int localizedError) {
        AppLog.info("CameraConnectActivity", String.format("OnFinishConnectCamera(cancel=%b)", cancel));
        if (cancel) {
            activity.handleCode(1);

        } else if (!isConnected) {
            if (activity.connecting) {
                activity.updateConnectionState(ConnectStatus.NFC_DETECTED2, false);
                activity.showDialogSafe(90112);
            } else {
                activity.updateConnectionState(ConnectStatus.CONNECTING, false);
                activity.showDialogSafe(90048);
            }

        } else if (localizedError == 3) {
            if (activity.connecting) {
                activity.updateConnectionState(ConnectStatus.NFC_DETECTED2, false);
            } else {
                activity.updateConnectionState(ConnectStatus.SEARCH_COMPLETED, false);
            }
            activity.showDialogSafe(60021);

        } else if (localizedError == 8) {
            if (activity.connecting) {
                activity.updateConnectionState(ConnectStatus.NFC_DETECTED2, false);
            } else {
                activity.updateConnectionState(ConnectStatus.SEARCH_COMPLETED, false);
            }
            Intent intent = new Intent(activity.getApplication(), MainBrowserActivity.class);
            intent.putExtra("BackupMode", true);
            activity.startActivityForResult(intent, 20);

        } else {
            if (activity.connecting) {
                // While connecting, the activity's NFC token, password and key are copied onto the
                // connected camera. The same values are then passed to the NFC controller, so both
                // hold the same credentials.
                if (connectedCamera != null) {
                    connectedCamera.nfcToken = activity.nfcToken;
                    connectedCamera.nfcPassword = activity.nfcPassword;
                    connectedCamera.nfcKey = activity.nfcKey;
                }
                if (activity.nfcController != null) {
                    activity.nfcController.setNfcCredentials(connectedCamera.nfcToken, connectedCamera.nfcPassword, connectedCamera.nfcKey);
                }
            }
            activity.updateConnectionState(ConnectStatus.CAMERA_CONNECTED, false);
            activity.handleCode(0);
        }
    }

    /**
     * Logged as the start of the access point connection. The status shows NFC_DETECTED while
     * connecting and NOT_WIFI_CONNECTED otherwise.
     */
    @Override
    public void onConnectStop() {
        AppLog.info("CameraConnectActivity", "OnStartConnectAccessPoint()");
        if (activity.connecting) {
            activity.updateConnectionState(ConnectStatus.NFC_DETECTED, true);
        } else {
            activity.updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, true);
        }
    }

    /**
     * Logged as the end of the camera search. The NFC, stopped and remote share checks come before
     * the cancel check, so a cancel in those states never reaches handleCode. The found cameras
     * are stored and named. With exactly one camera, it is selected and, while connecting,
     * connected at once. With more than one, the first is selected, the status becomes
     * SEARCH_COMPLETED and the join button is shown. With zero, the search runs again with a last
     * argument of 1.
     */
    @Override
    public void onItemsUpdated(List<CameraState> cameraStates, boolean cancel) {
        AppLog.info("CameraConnectActivity", String.format("OnFinishSearchCamera(cancel=%b)", cancel));
        if (activity.nfcActive || activity.stopped || activity.remoteShare) {
            return;

        } else if (cancel) {
            activity.handleCode(1);

        } else {
            activity.otherCameraList = cameraStates;
            if (activity.otherCameraList != null) {
                activity.nameFoundCameras(activity.otherCameraList);
                int cameraCount = activity.otherCameraList.size();
                if (cameraCount == 1) {
                    activity.selectedAccessPoint = activity.otherCameraList.get(0);
                    if (activity.connecting) {
                        if (activity.screenController != null) {
                            activity.screenController.connectCamera(activity.otherCameraList.get(0), activity.connecting);
                        }
                    } else {
                        activity.updateConnectionState(ConnectStatus.SEARCH_COMPLETED, false);
                    }

                } else if (cameraCount > 1) {
                    activity.selectedAccessPoint = activity.otherCameraList.get(0);
                    activity.updateConnectionState(ConnectStatus.SEARCH_COMPLETED, false);
                    activity.setJoinButtonVisible(true);

                } else if (activity.screenController != null) {
                    if (activity.connecting) {
                        activity.screenController.searchCamerasWithRetries(activity.connecting, 3, 1);
                    } else {
                        activity.screenController.searchCameras(activity.connecting, 1);
                    }
                }

            } else if (activity.screenController != null) {
                if (activity.connecting) {
                    activity.screenController.connectAccessPointForNfc(activity.nfcPassword, activity.nfcKey);
                } else {
                    activity.screenController.updateAccessPointList(false);
                }
            }
        }
    }

    /**
     * Logged as the start of the camera search. The status is NFC_DETECTED2 while connecting and
     * SEARCHING otherwise.
     */
    @Override
    public void onRefresh() {
        AppLog.info("CameraConnectActivity", "OnStartSearchCamera()");
        if (activity.connecting) {
            activity.updateConnectionState(ConnectStatus.NFC_DETECTED2, true);
        } else {
            activity.updateConnectionState(ConnectStatus.SEARCHING, true);
        }
    }

    /**
     * Logged as the start of the camera connection. While connecting, the status is left
     * unchanged.
     */
    @Override
    public void onDisconnected() {
        AppLog.info("CameraConnectActivity", "OnStartConnectCamera()");
        if (!activity.connecting) {
            activity.updateConnectionState(ConnectStatus.CONNECTING, true);
        }
    }
}
