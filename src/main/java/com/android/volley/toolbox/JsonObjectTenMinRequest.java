package com.android.volley.toolbox;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A JSON request that carries the session cookie and keeps its answer in the cache for 10
 * minutes.
 */
public class JsonObjectTenMinRequest extends JsonObjectTwentyHoursRequest {

	public JsonObjectTenMinRequest(int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, 10 * 60 * 1000L, listener, errorListener);
	}
}
