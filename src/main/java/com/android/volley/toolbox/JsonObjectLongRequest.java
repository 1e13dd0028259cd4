package com.android.volley.toolbox;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A JSON request that carries the session cookie and waits up to a minute for a slow answer,
 * without retrying.
 */
public class JsonObjectLongRequest extends JsonObjectTwentyHoursRequest {

	public JsonObjectLongRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(jsonRequest == null ? Request.Method.GET : Request.Method.POST,
				url, jsonRequest, 0, listener, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1f));
	}
}
