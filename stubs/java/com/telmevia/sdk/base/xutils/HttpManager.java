// Stand-in for xUtils' HTTP manager (stubs/): real requests through HttpURLConnection on a
// background thread, with every callback posted to the main looper.
package com.telmevia.sdk.base.xutils;

import android.os.Handler;
import android.os.Looper;

import com.telmevia.sdk.base.xutils.common.Callback;
import com.telmevia.sdk.base.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {

    private static final int TIMEOUT_MILLIS = 10000;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Returns nothing here, unlike xUtils, whose post and get give back a Callback.Cancelable;
     * requests in this stub cannot be cancelled, so onCancelled is never called.
     */
    public void post(RequestParams params, Callback.CommonCallback<String> callback) {
        request(true, params, callback);
    }

    public void get(RequestParams params, Callback.CommonCallback<String> callback) {
        request(false, params, callback);
    }

    private void request(final boolean post, final RequestParams params, final Callback.CommonCallback<String> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Throwable error = null;
                try {
                    body = send(post, params);
                } catch (Exception e) {
                    error = e;
                }
                final String result = body;
                final Throwable ex = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ex == null) {
                            callback.onSuccess(result);
                        } else {
                            // isOnCallback is always false in this stub, whereas xUtils passes
                            // true when the error came out of the success callback itself; here an
                            // exception thrown by onSuccess is not caught, and onFinished then
                            // does not run.
                            callback.onError(ex, false);
                        }
                        callback.onFinished();
                    }
                });
            }
        });
    }

    private static String send(boolean post, RequestParams params) throws IOException {
        String query = encode(params.getBodyParams());
        String url = params.getUri();
        if (!post && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            if (post) {
                byte[] data = query.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP status " + status + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
