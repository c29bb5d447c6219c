// Stand-in for the SDK's HTTP client: a real GET with HttpURLConnection on a background thread.
package com.ixtefen.network;

public class AsyncHttpResponse {
}
