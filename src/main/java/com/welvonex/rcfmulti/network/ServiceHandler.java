package com.welvonex.rcfmulti.network;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes a GET or a form-encoded POST call and returns the reply body, or null when the call fails.
 */
public class ServiceHandler {

	public final static int GET = 1;
	/**
	 * Any method value other than POST makes a GET.
	 */
	public final static int POST = 2;

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null);
	}

	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		HttpUriRequest request;
		// The client closes when the try ends, after the body has been read into the returned
		// string.
		try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
			if (method == POST) {
				HttpPost httpPost = new HttpPost(url);
				if (params != null) {
					// With null params the POST is sent with no body.
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				}
				request = httpPost;
			} else {
				request = new HttpGet(url);
			}
			HttpResponse httpResponse = httpClient.execute(request);
			// HTTP error statuses don't throw here; their body is returned like any other. UTF-8
			// applies only when the reply names no charset.
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} catch (Exception e) {
			Log.e("ServiceHandler", "Call failed: " + e);
			return null;
		}
	}

	/** The "status" of a reply, or "" when the call failed or the reply has none. */
	public static String status(String reply) {
		if (reply != null) {
			try {
				// A reply without "status" throws here and gives "".
				return new JSONObject(reply).getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
