/*
 * Logs a user in. The form is prefilled with the last login name, and the username and then the
 * password are checked for emptiness. It sends both, URL-encoded, in a GET request, and on success
 * stores the returned user fields on the application object and closes. A non-success code shows
 * the server's message, and a network failure shows a generic toast.
 */
package com.melriza.nmgjj.ui.grzx;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.melriza.nmgjj.R;
import com.melriza.nmgjj.common.BaseActivity;
import com.melriza.nmgjj.common.Constant;
import com.melriza.nmgjj.common.GjjApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements Constant {
	public static final String TAG = "LoginActivity";
	private EditText et_username, et_password;
	/**
	 * Kept as a field so the response handler can save the name that was actually sent as the last
	 * login name.
	 */
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("登录");
		et_username = (EditText) findViewById(R.id.username);
		et_password = (EditText) findViewById(R.id.password);
		// Prefills the last successful login name from the application object.
		et_username.setText(GjjApplication.getInstance().getLastLoginName());
		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				username = et_username.getText().toString();
				String password = et_password.getText().toString();
				// Checks run in order, so an empty username is reported before an empty password
				// and only one toast shows.
				if (username.length() == 0) {
					Toast.makeText(LoginActivity.this, "请输入用户名",
							Toast.LENGTH_SHORT).show();
				} else if (password.length() == 0) {
					Toast.makeText(LoginActivity.this, "请输入密码",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						// Both values are form-encoded, so a space becomes "+" and "&" becomes
						// "%26", which stops them breaking the query string.
						httpRequest("http://www.gjjapp.example/YBMAP/appapi50001.json"
								+ GjjApplication.getInstance().getPublicField("5001")
								+ "&username=" + URLEncoder.encode(username, "UTF-8")
								+ "&password=" + URLEncoder.encode(password, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						// UTF-8 support is guaranteed on every Java platform, so this branch is
						// not reached.
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void httpRequest(String url) {
		Log.i(TAG, "url = " + url);
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						try {
							// Only recode "000000" counts as success; every other code goes to the
							// message branch.
							if (result.getString("recode").equals("000000")) {
								// result: {userId,userName,idcardNum,phone}
								JSONObject user = new JSONObject(result
										.getString("result"));
								GjjApplication app = GjjApplication.getInstance();
								app.setUserId(user.getString("userId"));
								app.setUserName(user.getString("userName"));
								app.setIdcardNum(user.getString("idcardNum"));
								app.setPhone(user.getString("phone"));
								app.setLastLoginName(username);
								// The login flag is set only after every user field has been
								// stored.
								app.setIsLogined(true);
								Toast.makeText(LoginActivity.this, "登录成功",
										Toast.LENGTH_SHORT).show();
								finish();
							} else {// 返回异常信息
								// optString gives an empty string when msg is missing, so the
								// toast never shows "null".
								Toast.makeText(LoginActivity.this,
										result.optString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A missing recode or user field ends up here with no toast, and the
							// screen stays open.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(LoginActivity.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
		// Added to this screen's own queue from BaseActivity, which is stopped when the screen is
		// destroyed.
		queue.add(request);
	}
}
