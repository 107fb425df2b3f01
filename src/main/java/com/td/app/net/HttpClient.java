/*
 * request runs on the caller's thread, checks connectivity, and starts one thread per call. That
 * thread runs send, which builds the URL, headers and body, reads the whole answer into a String,
 * and hands the outcome to deliver. Any IOException from send reaches the listener as code 0. The
 * only state shared between calls is the main-thread Handler and the signed-in user in
 * GlobalParams, which is read for the headers.
 */
package com.td.app.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.td.app.app.ExtendAppliction;
import com.td.app.managers.GlobalParams;
import com.td.app.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zjz.network.IHttpListener;

/**
 * Sends an engine's request on a worker thread and reports to its listener on the main thread:
 * beforeRequest, then requestCallBack, then (unless stopped) onHttpSuccess with the body of a 2xx
 * answer, or onHttpFailure with the HTTP status, 0 for a timeout or I/O error, 123 when offline.
 * The base is NetUrl.BASE_DEV_URL, or the system property td.baseUrl when set. A GET carries all
 * its parameters in the query string; a POST sends body parameters form-urlencoded, or as
 * multipart/form-data when there is a file. A null listener is allowed.
 */
public class HttpClient {
    private static final String CHARSET = "UTF-8";
    /**
     * Created once and bound to the main looper, so deliver can post to it from any worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(final HttpMethod method, final String path, final RequestParams params,
                               final IHttpListener listener) {
        // Runs before the connectivity check, so a dialog opened here is still closed by
        // requestCallBack when the device is offline.
        if (listener != null) {
            listener.beforeRequest();
        }
        ExtendAppliction app = ExtendAppliction.getInstance();
        // If the Application has not been created yet, the check is skipped and the request is
        // tried anyway.
        if (app != null && !Tools.isNetworkConnected(app)) {
            deliver(listener, 123, "", null);
            return;
        }
        // Each request gets a new thread with no pool; the name carries the path so the thread can
        // be told apart from others.
        new Thread("HttpClient " + path) {
            @Override
            public void run() {
                try {
                    send(method, path, params, listener);
                } catch (IOException e) {
                    // Some IOExceptions have no message; the class name from toString is used
                    // instead, so msg is never null here.
                    deliver(listener, 0, e.getMessage() == null ? e.toString() : e.getMessage(), null);
                }
            }
        }.start();
    }

    private static void send(HttpMethod method, String path, RequestParams params, IHttpListener listener)
            throws IOException {
        // Copied into a new list so that the addAll below leaves the list returned by params
        // untouched.
        List<String[]> query = new ArrayList<String[]>(params.getQueryStringParams());
        boolean get = method == HttpMethod.GET;
        if (get) {
            query.addAll(params.getBodyParams());
        }
        // The property is read on every call, so a change takes effect on the next request.
        String base = System.getProperty("td.baseUrl", NetUrl.BASE_DEV_URL);
        String q = encode(query);
        // Example: the pairs (a,"1"), (b,null), (c,"x y") give path + "?a=1&c=x+y". With no
        // non-null pairs, no "?" is added.
        URL url = new URL(base + path + (q.isEmpty() ? "" : "?" + q));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // A timeout throws SocketTimeoutException, an IOException, and is reported as code 0.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method.name());
        addHeaders(conn, path);
        if (!get) {
            conn.setDoOutput(true);
            if (params.getFileParams().isEmpty()) {
                // Pairs with null values are dropped by encode. The fixed length lets the
                // connection send a Content-Length header rather than chunking.
                byte[] body = encode(params.getBodyParams()).getBytes(CHARSET);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            } else {
                writeMultipart(conn, params);
            }
        }
        int status = conn.getResponseCode();
        // For 400 and above, getInputStream would throw, so the error stream is read instead; it
        // can be null, which gives an empty body.
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String body = in == null ? "" : read(in);
        String message = conn.getResponseMessage();
        conn.disconnect();
        // The body of a non-2xx answer is read but dropped: a 404 reaches the listener as
        // onHttpFailure(404, "Not Found") or whatever reason phrase the server sent.
        if (status >= 200 && status < 300) {
            deliver(listener, status, null, body);
        } else {
            deliver(listener, status, message == null ? "" : message, null);
        }
    }

    /** The signed-in user's code and token go with every call except those in NetUrl.notHeaderURLList. */
    private static void addHeaders(HttpURLConnection conn, String path) {
        if (ClientHelper.isMustAddHeaderUrl(path) && GlobalParams.LOGIN_USER != null
                && !TextUtils.isEmpty(GlobalParams.LOGIN_USER.getUserToken())) {
            conn.setRequestProperty("userCode", GlobalParams.LOGIN_USER.getUserCode());
            conn.setRequestProperty("userToken", GlobalParams.LOGIN_USER.getUserToken());
        }
    }

    private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
        // Each part opens with "--" plus the boundary, and the body ends with the same marker
        // followed by "--".
        String boundary = "----td" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // A chunk length of 0 selects the default chunk size, since the total length is not
        // computed in advance.
        conn.setChunkedStreamingMode(0);
        OutputStream out = conn.getOutputStream();
        for (String[] p : params.getBodyParams()) {
            // Null values are skipped, the same as in encode; text parts are written before any
            // file part.
            if (p[1] == null) {
                continue;
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + p[1] + "\r\n").getBytes(CHARSET));
        }
        for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
            if (f.getValue() == null) {
                continue;
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                    + "\"; filename=\"" + f.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            // The file is streamed in 8 KB pieces rather than loaded whole; a missing file throws
            // FileNotFoundException and is reported as code 0.
            FileInputStream in = new FileInputStream(f.getValue());
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        out.close();
    }

    private static String encode(List<String[]> pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (p[1] == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Form encoding turns a space into "+" and each non-ASCII character into its UTF-8
            // bytes as %XX escapes.
            sb.append(URLEncoder.encode(p[0], CHARSET)).append('=').append(URLEncoder.encode(p[1], CHARSET));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // The answer is decoded as UTF-8 whatever charset the response declares.
        return out.toString(CHARSET);
    }

    /** On the main thread: requestCallBack, then success (body != null) or failure, unless stopped. */
    private static void deliver(final IHttpListener listener, final int code, final String msg, final String body) {
        if (listener == null) {
            return;
        }
        // Always posted, never run directly, so even the offline case reaches the listener after
        // request has returned.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.requestCallBack();
                // requestCallBack comes before the stop check, so the progress dialog closes even
                // for a request that was stopped.
                if (listener.isStopRequest()) {
                    return;
                }
                if (body != null) {
                    listener.onHttpSuccess(body);
                } else {
                    listener.onHttpFailure(code, msg);
                }
            }
        });
    }
}
