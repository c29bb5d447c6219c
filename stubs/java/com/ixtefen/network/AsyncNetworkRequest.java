// Stand-in for the SDK's HTTP client: a real GET with HttpURLConnection on a background thread.
package com.ixtefen.network;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncNetworkRequest {
    final String method;
    final URL url;

    AsyncNetworkRequest(String method, URL url) {
        this.method = method;
        this.url = url;
    }

    public static class RequestBuilder {
        private String method = "GET";
        private URL uri;
        private final StringBuilder query = new StringBuilder();

        public RequestBuilder setRequestMethod(String method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setUri(URL uri) {
            this.uri = uri;
            return this;
        }

        public RequestBuilder addHttpParam(String name, String value) {
            try {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public AsyncNetworkRequest build() throws MalformedURLException {
            return new AsyncNetworkRequest(method, query.length() == 0 ? uri
                    : new URL(uri + (uri.getQuery() == null ? "?" : "&") + query));
        }
    }
}
