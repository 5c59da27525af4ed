package com.brirevio.LeicaQ.core.camera;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import com.brirevio.LeicaQ.util.CmdLog;

// A specialized response handler for converting responses to thumbnail results
class ThumbnailResponseHandler implements ResponseHandler {

    /**
     * Never returns null. Each extra header is parsed on its own, so a bad value keeps its default
     * (no date, rotation 0, size 0) without losing the thumbnail bytes.
     */
    public ThumbnailResult parseThumbnail(HttpResponse responseBody) throws IOException {
        byte[] content = null;
        ThumbnailResult result = null;
        Date modifiedDate = null;
        long fileSize = 0;
        byte rotateInfo = 0;

        // Deal with the different statuses
        switch (responseBody.getStatusLine().getStatusCode()) {
            // Status OK
            case HttpStatus.SC_OK:
                // Get the content and push this back on the result
                content = EntityUtils.toByteArray(responseBody.getEntity());
                // Parse the additional header information
                try {
                    Header recdt = responseBody
                            .getFirstHeader("X-REC_DATE_TIME");
                    // An all-zero timestamp is treated as having no date, which leaves the date
                    // null.
                    if (recdt != null && recdt.getValue() != null
                            && !recdt.getValue().equalsIgnoreCase("0000-00-00T00:00:00")) {
                        // The 'T' separator is replaced by a space to match this pattern. The
                        // value is parsed in the device's default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd " + "HH:mm:ss", Locale.getDefault());
                        modifiedDate = sdf.parse(recdt.getValue().replace('T', ' '));
                    }
                }
                // We will simply ignore any exception here (i.e. produce a
                // log entry)
                catch (Exception e) {
                    CmdLog.error("StaticHttpThumbnailCommand", e.toString());
                }
                try {
                    Header rotInfo = responseBody
                            .getFirstHeader("X-ROTATE_INFO");
                    // Byte.parseByte accepts only -128 to 127. Anything else throws, is logged,
                    // and leaves the rotation at 0.
                    if (rotInfo != null && rotInfo.getValue() != null)
                        rotateInfo = Byte.parseByte(rotInfo.getValue());
                }
                // We will simply ignore any exception here (i.e. produce a
                // log entry)
                catch (Exception e) {
                    CmdLog.error("StaticHttpThumbnailCommand", e.toString());
                }
                try {
                    Header fSize = responseBody
                            .getFirstHeader("X-FILE_SIZE");
                    // A non-numeric or out-of-range size throws, is logged, and leaves the size at
                    // 0.
                    if (fSize != null && fSize.getValue() != null)
                        fileSize = Long.parseLong(fSize.getValue());
                }
                // We will simply ignore any exception here (i.e. produce a
                // log entry)
                catch (Exception e) {
                    CmdLog.error("StaticHttpThumbnailCommand", e.toString());
                }
                result = new ThumbnailResult(content, modifiedDate, rotateInfo, fileSize);
                break;
            default:
                CmdLog.info(
                        "StaticHttpThumbnailCommand",
                        String.format("HttpStatus = %d",
                                responseBody.getStatusLine().getStatusCode()));
                break;
        }
        // The result is null only on a non-200 status. The caller then gets an empty result
        // instead of null.
        if (result == null)
            result = new ThumbnailResult(null, null, rotateInfo, 0);
        // The status is set on both paths so callers can tell an error from an empty thumbnail.
        result.setStatusCode(responseBody.getStatusLine().getStatusCode());
        // In case of an error, only set the status, but not the thumbnail
        return result;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        return parseThumbnail(response);
    }
}
