/*
 * FileDownloader calls onFinished with one of finish, cancel, notRemain or error.
 */
package com.brirevio.LeicaQ.core.camera;

public abstract interface DownloadListener {
  public abstract void onProgress(int progress);

  public abstract void onFinished(String status);
}
