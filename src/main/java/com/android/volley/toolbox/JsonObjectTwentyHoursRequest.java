/*
 * Sends a JSON request that attaches the session cookie to its headers and forces a fixed cache
 * lifetime on the parsed answer. getHeaders copies the base headers and passes the copy to the
 * application object's addSessionCookie. parseNetworkResponse first passes the response headers to
 * checkSessionCookie, then decodes the body into a JSONObject. If cacheTime is positive it
 * overrides the server's cache headers; a cacheTime of 0 keeps them.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.melriza.nmgjj.common.GjjApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON request that carries the session cookie and keeps its answer in the cache for 20 hours.
 */
public class JsonObjectTwentyHoursRequest extends JsonObjectRequest {
	/**
	 * 20 hours in milliseconds: 20 × 60 × 60 × 1000 = 72,000,000. The two public constructors keep
	 * this default.
	 */
	private long cacheTime = 20 * 60 * 60 * 1000L;

	public JsonObjectTwentyHoursRequest(int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	public JsonObjectTwentyHoursRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}

	/**
	 * cacheTime 0 keeps the cache time the server's headers give.
	 */
	JsonObjectTwentyHoursRequest(int method, String url, JSONObject jsonRequest,
			long cacheTime, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Only this constructor replaces the default lifetime, so subclasses choose their own
		// cache time through it.
		super(method, url, jsonRequest, listener, errorListener);
		this.cacheTime = cacheTime;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Copied into a HashMap because Volley's base getHeaders returns an empty map that cannot
		// be written to.
		Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
		GjjApplication.getInstance().addSessionCookie(headers);
		return headers;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		GjjApplication.getInstance().checkSessionCookie(response.headers);
		try {
			// The body is decoded with the charset named in Content-Type, or UTF-8 when none is
			// given.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
			// Both soft and hard expiry are set to the same instant, so the entry expires outright
			// rather than being served stale while refreshing. For example, with the 20-hour
			// default a response parsed at time T expires at T + 72,000,000 ms.
			if (cacheTime > 0) {
				entry.softTtl = System.currentTimeMillis() + cacheTime;
				entry.ttl = entry.softTtl;
			}
			return Response.success(new JSONObject(json), entry);
		} catch (Exception e) {
			// Any failure, including bad charset or malformed JSON, reaches the error listener as
			// a ParseError instead of throwing.
			return Response.error(new ParseError(e));
		}
	}
}
