/*
 * Application subclass that serves as the process-wide store for the app. onCreate sets the static
 * instance, opens two preference files and an AES helper, initialises the image loader and writes
 * a fixed set of default values. Most other methods are getter and setter pairs over the spn_gjj
 * file, with the user id and business type encrypted on write. A separate default preference file
 * holds the session id: checkSessionCookie saves it from response headers, and addSessionCookie
 * and getSessionCookie put it back into requests. getPublicField joins stored values into a URL
 * query string, and exit finishes registered activities before ending the process.
 */
package com.melriza.nmgjj.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.frontia.FrontiaApplication;
import com.melriza.nmgjj.util.AES;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class GjjApplication extends FrontiaApplication {
	public static final Boolean OPEN_MQTT_CONNECT = true;
	/**
	 * Null until onCreate reads Settings.Secure.ANDROID_ID, which is also stored there as the
	 * device token.
	 */
	public static String ANDROID_ID = null;// 获取android_id

	public static final int EXIT = 0;
	public static final int LOAD_DATA = 1;
	public static final int LOAD_MORE = 2;
	public static final int MSG_SEND = 3;// 再次发送
	public static final int STOP_LOAD = 4;
	public static final int TJ_OK = 5;

	public static final String BIND_SUC = "0";
	public static final String UN_BIND = "1";

	/**
	 * Default shared preferences, separate from the spn_gjj file; in this class it holds only the
	 * session id.
	 */
	public SharedPreferences _preferences;

	/**
	 * Header names read and written by the session-cookie methods; SESSION_COOKIE is also the key
	 * under which _preferences keeps the bare session id.
	 */
	public static final String COOKIE_KEY = "Cookie";
	public static final String SET_COOKIE_KEY = "Set-Cookie";
	public static final String SESSION_COOKIE = "JSESSIONID";

	private static GjjApplication _instance;

	public static boolean ispad = false;
	/**
	 * Diagonal size in inches, written by isPad during onCreate, and 0 before that.
	 */
	public double screenInches = 0;

	/**
	 * Returns the installed versionName. It returns "" when the name is null or empty, or when the
	 * package lookup throws, because versionName starts as "" and the catch only logs.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	/**
	 * Prepends the stored session id to any existing Cookie header, joined by "; ". For example,
	 * stored id abc and Cookie lang=zh give "JSESSIONID=abc; lang=zh". With no stored id the map
	 * is left untouched; headers must be a mutable map.
	 */
	public final void addSessionCookie(Map<String, String> headers) {
		String sessionId = _preferences.getString(SESSION_COOKIE, "");
		if (sessionId.length() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append(SESSION_COOKIE);
			builder.append("=");
			builder.append(sessionId);
			if (headers.containsKey(COOKIE_KEY)) {
				builder.append("; ");
				builder.append(headers.get(COOKIE_KEY));
			}
			headers.put(COOKIE_KEY, builder.toString());
		}
	}

	/**
	 * ImageLoader must be initialised before images are displayed, and onCreate calls this once.
	 * Threads run at NORM_PRIORITY - 2, one size per image is cached in memory, disk files are
	 * named by MD5, and LIFO order loads the newest request first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove
																					// for
																					// release
																					// app
				.build();
		ImageLoader.getInstance().init(config);
	}

	/** Held weakly, so a destroyed activity is not kept until the process ends. */
	private Set<Activity> activityList = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	/**
	 * Only activities registered here are finished by exit.
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes each registered activity that is still held, then System.exit(0) ends the whole
	 * process, so nothing after this call runs.
	 */
	public void exit() {

		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}

	/**
	 * Set in onCreate; null if read before the application has been created.
	 */
	public static GjjApplication getInstance() {
		return _instance;
	}

	/**
	 * The spn_gjj preference file, plus one editor shared by all setters below. Each setter
	 * commits at once, which is a synchronous write whose result is ignored.
	 */
	public SharedPreferences spn_gjj;
	public SharedPreferences.Editor editor_gjj;
	public static final String SPN_GJJ = "spn_gjj";
	/**
	 * Used by setUserId, setBuzType and hasUserId; it is created in onCreate before any of them is
	 * called there.
	 */
	public AES aes;

	/**
	 * Each getter returns "" (or false for the login flag) when its key has never been written.
	 */
	public String getHasSubsidyFlg() {
		return spn_gjj.getString("DVoAUv3ideD9s51G6EDb0Qw==", "");
	}

	public void setHasSubsidyFlg(String hasSubsidyFlg) {
		editor_gjj.putString("DVoAUv3ideD9s51G6EDb0Qw==", hasSubsidyFlg);
		editor_gjj.commit();
	}

	public String getHasVerifiedFlg() {
		return spn_gjj.getString("EdggAUv8DlF9s518deQUw==", "");
	}

	public void setHasVerifiedFlg(String hasVerifiedFlg) {
		editor_gjj.putString("EdggAUv8DlF9s518deQUw==", hasVerifiedFlg);
		editor_gjj.commit();
	}

	public String getBusiPhone() {
		return spn_gjj.getString("DVoAYB5ftt751G6EDb0Qw==", "");
	}

	public void setBusiPhone(String busiPhone) {
		editor_gjj.putString("DVoAYB5ftt751G6EDb0Qw==", busiPhone);
		editor_gjj.commit();
	}

	public String getLoancontractno() {
		return spn_gjj.getString("DVoAYB5fttwy5ww751G6EDb0Qw==", "");
	}

	public void setLoancontractno(String loancontractno) {
		editor_gjj.putString("DVoAYB5fttwy5ww751G6EDb0Qw==", loancontractno);
		editor_gjj.commit();
	}

	public String getCenterId() {
		return spn_gjj.getString("DVoAUv8DlF9s51G6EDb0Qw==", "");
	}

	public void setCenterId(String centerId) {
		editor_gjj.putString("DVoAUv8DlF9s51G6EDb0Qw==", centerId);
		editor_gjj.commit();
	}

	/**
	 * Returns the stored, still encrypted user id; hasUserId decrypts it and getPublicField sends
	 * it as is.
	 */
	public String getEncryptedUserId() {
		return spn_gjj.getString("TAISxiqUdRqoR71JLHjztw==", "");
	}

	/**
	 * Encrypts before storing, so the value read back through getEncryptedUserId is not the plain
	 * id.
	 */
	public void setUserId(String userId) {
		editor_gjj.putString("TAISxiqUdRqoR71JLHjztw==", aes.encrypt(userId));
		editor_gjj.commit();
	}

	public String getUserName() {
		return spn_gjj.getString("7qUIiw5KNLV7nN5noL9tjQ==", "");
	}

	public void setUserName(String userName) {
		editor_gjj.putString("7qUIiw5KNLV7nN5noL9tjQ==", userName);
		editor_gjj.commit();
	}

	public String getIdcardNum() {
		return spn_gjj.getString("4lRc+NYCJGehynWNricIHQ==", "");
	}

	public void setIdcardNum(String idcardnum) {
		editor_gjj.putString("4lRc+NYCJGehynWNricIHQ==", idcardnum);
		editor_gjj.commit();
	}

	public String getPhone() {
		return spn_gjj.getString("2QLaWlKuXWVVI5ye8xe1eg==", "");
	}

	/**
	 * Uses its own key, distinct from the one used by setPhone and getPhone.
	 */
	public void setLastLoginName(String username) {
		editor_gjj.putString("2QLaWKuX5ye8xe1eg==", username);
		editor_gjj.commit();
	}

	public String getLastLoginName() {
		return spn_gjj.getString("2QLaWKuX5ye8xe1eg==", "");
	}

	public void setPhone(String phone) {
		editor_gjj.putString("2QLaWlKuXWVVI5ye8xe1eg==", phone);
		editor_gjj.commit();
	}

	public String getSurplusAccount() {
		return spn_gjj.getString("L3eIscWck51KweytYuKQVw==", "");
	}

	public void setSurplusAccount(String surplusAccount) {
		editor_gjj.putString("L3eIscWck51KweytYuKQVw==", surplusAccount);
		editor_gjj.commit();
	}

	public String getDeviceType() {
		return spn_gjj.getString("K0FlPj4FDcW/aYyHdA8uJQ==", "");
	}

	public void setDeviceType(String deviceType) {
		editor_gjj.putString("K0FlPj4FDcW/aYyHdA8uJQ==", deviceType);
		editor_gjj.commit();
	}

	public String getDeviceToken() {
		return spn_gjj.getString("mPjwVstkBCapUvny19fhgA==", "");
	}

	public void setDeviceToken(String deviceToken) {
		editor_gjj.putString("mPjwVstkBCapUvny19fhgA==", deviceToken);
		editor_gjj.commit();
	}

	public String getCurrenVersion() {
		return spn_gjj.getString("POc3dfbT4NaL5BJvNHtK0A==", "");
	}

	public void setCurrenVersion(String currenVersion) {
		editor_gjj.putString("POc3dfbT4NaL5BJvNHtK0A==", currenVersion);
		editor_gjj.commit();
	}

	public String getBuzType() {
		return spn_gjj.getString("q1ZU6G1plK6xwztlSH+s9g==", "");
	}

	/**
	 * Stored encrypted, and getBuzType returns that encrypted form without decrypting.
	 */
	public void setBuzType(String buzType) {
		editor_gjj.putString("q1ZU6G1plK6xwztlSH+s9g==", aes.encrypt(buzType));
		editor_gjj.commit();
	}

	public String getDevtoken() {
		return spn_gjj.getString("devtoken", "");
	}

	public void setDevtoken(String devtoken) {
		editor_gjj.putString("devtoken", devtoken);
		editor_gjj.commit();
	}

	public String getChannel() {
		return spn_gjj.getString("channel", "");
	}

	public void setChannel(String channel) {
		editor_gjj.putString("channel", channel);
		editor_gjj.commit();
	}

	public String getBindFlg() {
		return spn_gjj.getString("bindFlg", "");
	}

	public void setBindFlg(String bindFlg) {
		editor_gjj.putString("bindFlg", bindFlg);
		editor_gjj.commit();
	}

	public String getZxzxForwardFlg() {
		return spn_gjj.getString("zxzxForwardFlg", "");
	}

	public void setZxzxForwardFlg(String zxzxForwardFlg) {
		editor_gjj.putString("zxzxForwardFlg", zxzxForwardFlg);
		editor_gjj.commit();
	}

	public String getMsgType() {
		return spn_gjj.getString("msgType", "");
	}

	public void setMsgType(String msgType) {
		editor_gjj.putString("msgType", msgType);
		editor_gjj.commit();
	}

	public String getMsgUserId() {
		return spn_gjj.getString("msgUserId", "");
	}

	public void setMsgUserId(String msgUserId) {
		editor_gjj.putString("msgUserId", msgUserId);
		editor_gjj.commit();
	}

	public String getMsgTitle() {
		return spn_gjj.getString("msgTitle", "");
	}

	public void setMsgTitle(String msgTitle) {
		editor_gjj.putString("msgTitle", msgTitle);
		editor_gjj.commit();
	}

	public String getMsgContext() {
		return spn_gjj.getString("msgContext", "");
	}

	public void setMsgContext(String msgContext) {
		editor_gjj.putString("msgContext", msgContext);
		editor_gjj.commit();
	}

	public String getAppId() {
		return spn_gjj.getString("appId", "");
	}

	public void setAppId(String appId) {
		editor_gjj.putString("appId", appId);
		editor_gjj.commit();
	}

	public boolean getIsLogined() {
		return spn_gjj.getBoolean("isLogined", false);
	}

	public void setIsLogined(boolean isLogined) {
		editor_gjj.putBoolean("isLogined", isLogined);
		editor_gjj.commit();
	}

	public String getUploadFilePath() {
		return spn_gjj.getString("uploadFilePath", "");
	}

	public void setUploadFilePath(String uploadFilePath) {
		editor_gjj.putString("uploadFilePath", uploadFilePath);
		editor_gjj.commit();
	}

	/**
	 * True when a user id is stored, that is when the decrypted stored id is not "".
	 */
	public boolean hasUserId() {
		return !aes.decrypt(getEncryptedUserId()).equals("");
	}
	
	/**
	 * Computes the screen diagonal from pixels divided by dots per inch on each axis and records
	 * it in screenInches. For example, 1080 x 1920 at 440 dpi gives about 2.45 and 4.36 inches, a
	 * 5.0 inch diagonal, so it is not a pad. 1280 x 800 at 160 dpi gives 8 and 5 inches, about 9.4
	 * inches, so it is a pad.
	 */
	private boolean isPad() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		// 屏幕尺寸
		screenInches = Math.sqrt(x + y);
		// 大于6尺寸则为Pad
		if (screenInches >= 6.0) {
			return true;
		}
		return false;
	}

	/**
	 * Stores only the value between the first "=" and the first ";". For example,
	 * "JSESSIONID=abc123; Path=/" stores "abc123", and "JSESSIONID=; Path=/" stores "", which
	 * ends the session. Headers whose Set-Cookie does not start with
	 * JSESSIONID are ignored.
	 */
	public final void checkSessionCookie(Map<String, String> headers) {
		if (headers.containsKey(SET_COOKIE_KEY)
				&& headers.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE)) {
			String cookie = headers.get(SET_COOKIE_KEY);
			if (cookie.length() > 0) {
				String[] splitCookie = cookie.split(";");
				// The -1 limit keeps trailing empty strings, so "JSESSIONID=" splits into two
				// parts and index 1 holds "".
				String[] splitSessionId = splitCookie[0].split("=", -1);
				cookie = splitSessionId[1];
				SharedPreferences.Editor prefEditor = _preferences.edit();
				prefEditor.putString(SESSION_COOKIE, cookie);
				prefEditor.commit();
			}
		}
	}

	/**
	 * Returns "JSESSIONID=<id>" ready for a Cookie header, or "" when no id is stored.
	 */
	public final String getSessionCookie() {
		String sessionId = _preferences.getString(SESSION_COOKIE, "");
		if (sessionId.length() > 0) {
			return SESSION_COOKIE + "=" + sessionId;
		}
		return sessionId;
	}

	/**
	 * Builds a query string starting with "?" from the stored center id, encrypted user id,
	 * surplus account, device fields, version, devtoken and channel. It uses the buzType argument
	 * rather than the stored one. Each value is URL-encoded as UTF-8, so "+" and "=" in stored
	 * values become %2B and %3D. Returns "" if encoding throws.
	 */
	public String getPublicField(String buzType) {
		try {
			return "?centerId=" + URLEncoder.encode(getCenterId(), "UTF-8")
					+ "&userId=" + URLEncoder.encode(getEncryptedUserId(), "UTF-8")
					+ "&surplusAccount="
					+ URLEncoder.encode(getSurplusAccount(), "UTF-8")
					+ "&deviceType="
					+ URLEncoder.encode(getDeviceType(), "UTF-8")
					+ "&deviceToken="
					+ URLEncoder.encode(getDeviceToken(), "UTF-8")
					+ "&currenVersion="
					+ URLEncoder.encode(getCurrenVersion(), "UTF-8")
					+ "&buzType="
					+ URLEncoder.encode(buzType, "UTF-8")
					+ "&devtoken="
					+ URLEncoder.encode(getDevtoken(), "UTF-8")
					+ "&channel="
					+ URLEncoder.encode(getChannel(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ispad = isPad();
		_instance = this;
		_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		ANDROID_ID = Settings.Secure.getString(
				this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The editor and the AES helper must exist before the setter calls below, which write
		// through editor_gjj and, for setUserId, encrypt with aes.
		spn_gjj = this.getSharedPreferences(SPN_GJJ, Context.MODE_PRIVATE);
		editor_gjj = spn_gjj.edit();
		aes = new AES();
		initImageLoader(this.getApplicationContext());
		// These defaults are rewritten on every process start, replacing what an earlier run
		// stored, including an empty user id and the logged-in flag set to true.
		setCenterId("00047102");
		setUserId("");
		setSurplusAccount("QTdy6OkoL7berGC0MQocxg==");
		setDeviceType("2");
		// The ANDROID_ID read above becomes the stored device token.
		setDeviceToken(ANDROID_ID);
		setCurrenVersion(getAppVersionName(this));
		setDevtoken("");
		setChannel("10");
		setIsLogined(true);
	}

}
