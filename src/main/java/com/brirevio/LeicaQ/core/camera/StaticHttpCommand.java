/*
 * Sends HTTP GET requests to the camera through one lazily built client and one request object,
 * and returns the body as UTF-8 text, as text plus content type, or as raw bytes. Each public
 * fetch method builds the client on first use. It then holds both the class monitor and a second
 * lock while it points the shared HttpGet at the new URL and runs it with a fresh response
 * handler. The handlers call updateLastSuccessTime on each 200 response, so getLastSuccessTime
 * reports the latest successful exchange until resetLastSuccessTime sets it back to 0. Failures
 * are logged and reach callers only as a null result.
 */
package com.brirevio.LeicaQ.core.camera;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.CmdLog;

public class StaticHttpCommand {

    /**
     * Shared by all three fetch methods and re-targeted with setURI on each call, which is why
     * every use sits inside the locks.
     */
    private static HttpGet getRequest = null;
    private static HttpPost postRequest = null;
    private static DefaultHttpClient httpClient = null;
    /**
     * Set as the last step of initClient, so a fetch method sees true only after the client and
     * the request both exist.
     */
    private static boolean initialized = false;

    private static Object lock = new Object();
    /**
     * Milliseconds since the epoch of the latest 200 response, or 0 if none has arrived since
     * start or since the last reset.
     */
    private static long lastSuccessTime = 0;

    private static boolean reserved1 = false;

    private static boolean reserved2 = false;

    private static boolean reserved3 = false;
    private static boolean reserved4 = false;

    public static long getLastSuccessTime() {
        return lastSuccessTime;
    }

    /**
     * Returns the UTF-8 body of a 200 response, or null for any other status, a malformed URL, a
     * timeout or any other exception.
     */
    public static synchronized String sendCommand(String url) {
        if (!initialized) {
            initClient();
        }
        synchronized (lock) {
            CmdLog.verbose("StaticHttpCommand", "SendCGICommand:" + url);
            String result = null;
            try {
                // A URL that fails URI parsing throws URISyntaxException here, before any request
                // is sent.
                getRequest.setURI(new URI(url));
                result = (String) httpClient
                        .execute(getRequest, new StringResponseHandler());
            } catch (URISyntaxException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            } catch (ClientProtocolException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            } catch (IOException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            }
            // Handle all other exceptions, so we can carry on
            catch (Exception e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            }
            return result;
        }
    }

    // This is a special version of the sendCommand method where we return
    // content type information as well
    public static synchronized String sendCommandWithContentType(String url,
            StringBuffer contentTypeBuffer) {
        if (!initialized) {
            initClient();
        }
        synchronized (lock) {
            CmdLog.verbose("StaticHttpCommand", "SendCGICommand:" + url);
            String result = null;
            try {
                getRequest.setURI(new URI(url));
                // The handler writes to contentTypeBuffer only on a 200, so a caller must check
                // that the returned text is non-null before relying on the buffer.
                result = (String) httpClient.execute(getRequest,
                        new ContentTypeResponseHandler(contentTypeBuffer));
            } catch (URISyntaxException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            } catch (ClientProtocolException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            } catch (IOException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            }
            // Handle all other exceptions, so we can carry on
            catch (Exception e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            }
            return result;
        }
    }

    public static void resetLastSuccessTime() {
        lastSuccessTime = 0;
    }

    /**
     * Same flow as sendCommand, except that the body comes back as bytes; every failure returns
     * null.
     */
    public static synchronized byte[] fetchBytes(String url) {
        if (!initialized) {
            initClient();
        }
        synchronized (lock) {
            CmdLog.verbose("StaticHttpCommand", "SendCGICommand:" + url);
            byte[] result = null;
            try {
                getRequest.setURI(new URI(url));
                result = (byte[]) httpClient.execute(getRequest,
                        new ByteArrayResponseHandler());
            } catch (URISyntaxException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            } catch (ClientProtocolException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            } catch (IOException e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            }
            // Handle all other exceptions, so we can carry on
            catch (Exception e) {
                AppLog.error("StaticHttpCommand", e.toString());
                CmdLog.error("StaticHttpCommand",
                        "SendCGICommand:Exception:" + e.toString());
            }
            return result;
        }
    }


    /**
     * Not synchronized itself. It runs only from the synchronized fetch methods, so two concurrent
     * first calls cannot build two clients.
     */
    private static void initClient() {
        getRequest = new HttpGet();
        postRequest = new HttpPost();
        httpClient = new DefaultHttpClient();

        HttpParams params = httpClient.getParams();
        // The connect timeout and the socket read timeout are both 3000 ms. When either expires,
        // the client throws an IOException, which the fetch methods catch and turn into a null
        // result.
        HttpConnectionParams.setConnectionTimeout(params,
                3000);
        HttpConnectionParams.setSoTimeout(params, 3000);
        params.setParameter("http.useragent", "Apache-HttpClient");
        // Turns off the Expect: 100-continue handshake, so a request is sent without waiting for
        // an interim response.
        params.setParameter("http.protocol.expect-continue", false);
        initialized = true;
    }

    /**
     * Package-private so that the response handlers in this package can call it from inside
     * httpClient.execute.
     */
    static void updateLastSuccessTime() {
        lastSuccessTime = System.currentTimeMillis();
    }
}
