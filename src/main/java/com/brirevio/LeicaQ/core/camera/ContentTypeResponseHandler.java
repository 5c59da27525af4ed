/*
 * Decodes a 200 response body as UTF-8 text and also appends the entity's Content-Type value to a
 * buffer the caller supplies; StaticHttpCommand.sendCommandWithContentType builds one per call and
 * returns the text. Any other status yields null, leaves the buffer untouched and is logged. A 200
 * also refreshes the shared last-success time.
 */
package com.brirevio.LeicaQ.core.camera;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.CmdLog;

// A specialized response handler for converting responses to strings
class ContentTypeResponseHandler implements ResponseHandler {

    /**
     * Owned by the caller, who reads it after the call. It is appended to and never cleared, so
     * reusing one buffer for two calls that both return image/jpeg gives "image/jpegimage/jpeg".
     */
    private final StringBuffer buffer;

    ContentTypeResponseHandler(StringBuffer buffer) {
        super();
        this.buffer = buffer;
    }

    public String parseWithContentType(HttpResponse responseBody) throws IOException {
        String result = null;
        // Deal with the different statuses
        switch (responseBody.getStatusLine().getStatusCode()) {
            // Status OK
            case HttpStatus.SC_OK:
                // Get the content and push this back on the result
                result = EntityUtils.toString(responseBody.getEntity(),
                        "UTF-8");
                StaticHttpCommand.updateLastSuccessTime();
                CmdLog.verbose("StaticHttpCommand", "SendCGICommand:Res:"
                        + result);
                // Read after the body has been consumed. A response without a Content-Type header
                // leaves the buffer unchanged, so non-null text with an empty buffer means the
                // server sent no type.
                Header header = responseBody.getEntity().getContentType();
                if (header != null) {
                    buffer.append(header.getValue());
                }
                break;
            default:
                AppLog.info(
                        "StaticHttpCommand",
                        String.format("HttpStatus = %d",
                                responseBody.getStatusLine().getStatusCode()));
                CmdLog.error(
                        "StaticHttpCommand",
                        "SendCGICommand:Res:"
                                + String.format("HttpStatus = %d",
                                        responseBody.getStatusLine()
                                                .getStatusCode()));
                break;
        }
        return result;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        return parseWithContentType(response);
    }
}
