/*
 * Downloads one URL into one local file on its own thread and reports to a DownloadListener.
 * download stores the request and starts a thread that executes run; cancel sets a volatile flag
 * that the read loop checks before each chunk. run refuses an existing target, asks for a
 * converted size through a header, checks free space against the announced length, then streams 64
 * KiB chunks with percent progress. Failed or canceled transfers delete the partial file, and the
 * listener receives a single result string.
 */
package com.brirevio.LeicaQ.core.camera;

import android.os.Environment;
import android.os.StatFs;

import com.brirevio.LeicaQ.util.AppLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileDownloader implements Runnable {
  private final String tag = "CopyCommand";

  private String url;
  private long expectedSize;
  private String dir;
  /**
   * Size request mode: 1 adds the MediumSize header, 2 adds SmallSize, and any other value asks
   * for the file as stored.
   */
  private int flag = 0;

  /**
   * Volatile because cancel writes it on the caller's thread while run reads it on the download
   * thread.
   */
  private volatile boolean canceled = false;
  private DownloadListener downloadListener = null;
  private Thread thread = null;

  private void startDownload(String url, long expectedSize, final String directory, int mode,
      DownloadListener downloadListener) {
    this.downloadListener = downloadListener;
    this.url = url;
    this.expectedSize = expectedSize;
    this.dir = directory;
    this.flag = mode;

    thread = new Thread(this);
    thread.start();
  }


  public void cancel() {
    canceled = true;
    if (thread != null) {
      try {
        // Waits at most 5000 ms for run to finish; if no download has started, it returns at once.
        thread.join(5000); // wait for cancel
      } catch (Exception e) {
      }
    }
  }

  public void download(String url, long expectedSize, String directory, int flag, 
      DownloadListener downloadListener) {      
    startDownload(url, expectedSize, directory, flag, downloadListener);
  }

  @Override
  public void run() {
    HttpClient httpClient = null;
    String result = "error";
    boolean copyAll = false;
    // dir holds the full path of the target file itself, since this File is later opened for
    // writing.
    File file = new File(dir);
    if (file.exists() == true) {
      // an existing file is not overwritten
      if (downloadListener != null) {
        downloadListener.onFinished("error");
      }
    } else {
      httpClient = new DefaultHttpClient();
      BufferedOutputStream bufOs = null;
      try {
        URI uri = new URI(url);
        HttpGet httpGet = new HttpGet(uri);
        switch (flag) {
          case 1: // Middle
            httpGet.addHeader("X-CONVERT", "MediumSize");
            break;

          case 2: // Small
            httpGet.addHeader("X-CONVERT", "SmallSize");
            break;
            
          default:
            break;
        }

        HttpParams params = httpClient.getParams();
        // Both the connect timeout and the socket read timeout are 60000 ms.
        HttpConnectionParams.setConnectionTimeout(params, 60000); // 60sec
        HttpConnectionParams.setSoTimeout(params, 60000);
        params.setParameter(CoreProtocolPNames.USER_AGENT, "Apache-HttpClient");
        params.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

        HttpResponse response = httpClient.execute(httpGet);
        StatusLine status = response.getStatusLine();
        // check HttpStatus
        switch (status.getStatusCode()) {
          case HttpStatus.SC_OK:
            long length = -1; // size of data
            // The length comes from the X-FILE_SIZE header first, otherwise from expectedSize when
            // positive, otherwise it stays -1 and progress stays at 0. A non-numeric header makes
            // parseLong throw, which ends in error.
            Header fileSize = response.getFirstHeader("X-FILE_SIZE");
            if (fileSize != null) {
              length = Long.parseLong(fileSize.getValue());
            } else {
              if (expectedSize > 0) {
                length = expectedSize;
              }
            }

            long availableMega = 0;            
            
            try {
              StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
              // The product is computed in long before dividing down to whole megabytes; if StatFs
              // rejects the path, availableMega stays 0.
              availableMega = (long) (statFs.getBlockSize() * (long) statFs.getAvailableBlocks()) / 1024 / 1024; // MB
            }
            catch (IllegalArgumentException e) {
            }
            
            // check capacity of storage
            if (availableMega < (length / 1024 / 1024)) {
              result = "notRemain";
              httpGet.abort();
              break;
            }

            // check directory
            if (!new File(file.getParent()).exists()) {
              file.getParentFile().mkdirs();
            }

            InputStream is = response.getEntity().getContent();
            BufferedInputStream bufIs = new BufferedInputStream(is, 0x10000);
            bufOs =
                new BufferedOutputStream(new FileOutputStream(file, copyAll), 0x10000);
            byte[] buf = new byte[0x10000];
            long writed = 0;
            int read;
            boolean isSuccess = false;
            while (true) {
              // The flag is reset so a later download on the same object does not stop at once.
              if (canceled == true) {
                canceled = false;
                result = "cancel";
                httpGet.abort(); // stop http
                break;
              }

              read = bufIs.read(buf);
              writed += read;
              // At end of stream read returns -1, and the loop counts any non-positive read as a
              // completed transfer.
              if (read <= 0) {
                isSuccess = true;
                result = "finish";
                break;
              }

              bufOs.write(buf, 0, read);

              if (downloadListener != null) {
                // download progress
                long percent = 0;
                if (length > 0) {
                  // For example, 32768 bytes written of 65536 gives 32768 * 100 / 65536 = 50.
                  percent = (long) ((writed * 100) / length);
                }
                downloadListener.onProgress((int) percent);
              }
            }

            bufOs.flush();
            bufOs.close();
            // After a cancel, the input stream is not closed here; the request has already been
            // aborted.
            if (result.equalsIgnoreCase("cancel") == false) {
              bufIs.close();
            }

            // A canceled transfer leaves isSuccess false, so the partial file is removed.
            if (isSuccess == false) {
              file.delete(); // Delete File
            }

            // run listener
            if (isSuccess) {
              if (downloadListener != null) {
                // A final 100 is sent even when the length was unknown and earlier updates were
                // all 0.
                downloadListener.onProgress(100);                
              }

              result = "finish";
            }
            break;

          default:
            result = "error";
            break;
        }

      } catch (Exception e) {
        // Any failure, including a URI syntax error, a header parse error or an I/O error, is
        // logged and the partial file is deleted.
        AppLog.error(tag, e.toString());
        result = "error";
        if (bufOs != null) {
          try {
            bufOs.close();
          } catch (Exception closeEx) {
          }
        }
        if (file.exists()) {
          file.delete(); // Delete File        	                            
        }
      } finally {
        if (httpClient != null)
          httpClient.getConnectionManager().shutdown(); // resource
      }

      if (downloadListener != null) {
        // Whichever branch runs, the listener receives one onFinished call per run.
        downloadListener.onFinished(result); // finished
      }

      thread = null;
    }
  }
}
