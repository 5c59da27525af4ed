/*
 * Converts a 200 response body to a UTF-8 string for StaticHttpCommand.sendCommand, which passes a
 * new instance to each execute call. A success refreshes the shared last-success time and logs the
 * body. Any other status is logged as an error and yields null.
 */
package com.brirevio.LeicaQ.core.camera;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.CmdLog;

// A specialized response handler for converting responses to strings
class StringResponseHandler implements ResponseHandler {

    public String parseString(HttpResponse responseBody) throws IOException {
        // Null is returned for every status except 200. The caller therefore cannot tell a non-200
        // reply from a transport failure, because both arrive as null.
        String result = null;
        // Deal with the different statuses
        switch (responseBody.getStatusLine().getStatusCode()) {
            // Status OK
            case HttpStatus.SC_OK:
                // Get the content and push this back on the result
                result = EntityUtils.toString(responseBody.getEntity(),
                        "UTF-8");
                // Reached only after the whole body has decoded. An IOException while reading
                // skips this step and propagates out of execute, where sendCommand catches it.
                StaticHttpCommand.updateLastSuccessTime();
                CmdLog.verbose("StaticHttpCommand", "SendCGICommand:Res:"
                        + result);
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
        // Called by the HTTP client, which releases the connection once this returns, so the body
        // has to be fully read here.
        return parseString(response);
    }
}
