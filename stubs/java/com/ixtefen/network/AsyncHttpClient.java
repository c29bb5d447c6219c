// Stand-in for the SDK's HTTP client: a real GET with HttpURLConnection on a background thread.
package com.ixtefen.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class AsyncHttpClient {
    public interface JSONObjectCallback {
        void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result);
    }

    private static final AsyncHttpClient instance = new AsyncHttpClient();

    public static AsyncHttpClient getInstance() {
        return instance;
    }

    /** Runs the request on a new thread; the callback gets the parsed body, or the exception. */
    public void getJSONObject(final AsyncNetworkRequest request, final JSONObjectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    connection.setRequestMethod(request.method);
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; )
                        body.write(buffer, 0, n);
                    connection.disconnect();
                    result = new JSONObject(body.toString("UTF-8"));
                } catch (Exception e) {
                    callback.onCompleted(e, null, null);
                    return;
                }
                callback.onCompleted(null, new AsyncHttpResponse(), result);
            }
        }).start();
    }
}
