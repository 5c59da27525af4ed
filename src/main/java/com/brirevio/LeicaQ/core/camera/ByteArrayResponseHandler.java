/*
 * Turns an HTTP response into its raw body bytes when the status is 200, and into null for any
 * other status; StaticHttpCommand.fetchBytes passes a new instance to the client for each request.
 * A 200 also stamps the shared last-success time in StaticHttpCommand, while other statuses are
 * only logged.
 */
package com.brirevio.LeicaQ.core.camera;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.CmdLog;

class ByteArrayResponseHandler implements ResponseHandler {

    public byte[] parseBytes(HttpResponse responseBody) throws IOException {
        // Stays null unless the status is exactly 200, so other 2xx codes such as 204 also yield
        // null.
        byte[] result = null;
        // Deal with the different statuses
        switch (responseBody.getStatusLine().getStatusCode()) {
            // Status OK
            case HttpStatus.SC_OK:
                // Get the content and push this back on the result
                result = EntityUtils.toByteArray(responseBody.getEntity());
                // Reached only after the whole body has been read, so a read failure throws
                // IOException before the timestamp moves.
                StaticHttpCommand.updateLastSuccessTime();
                CmdLog.verbose("StaticHttpCommand", "SendCGICommand:Res:OK");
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
        return parseBytes(response);
    }
}
