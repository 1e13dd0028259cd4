/*
 * Checks the account side of the app against the FundBackend server each test starts. A
 * push-message dialog either opens login or just closes. Login validates its fields and stores the
 * user's details in GjjApplication. The session cookie and public query fields follow fixed rules.
 * Robolectric gives each test a fresh application, so cookie state starts empty.
 */
package com.melriza.nmgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.melriza.nmgjj.common.GjjApplication;
import com.melriza.nmgjj.common.TransparentActivity;
import com.melriza.nmgjj.ui.grzx.LoginActivity;
import com.melriza.nmgjj.ui.ywzn.YwzxActivity;

import backend.FundBackend;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push message, login, session cookie, and GjjApplication's request rules. */
public class AccountTest extends AppTest {

	@Test
	public void pushMessageClosesOrOpensLogin() {
		TransparentActivity screen = start(TransparentActivity.class,
				new Intent().putExtra("pushMsgContext", "您的提取申请已审核通过"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您的提取申请已审核通过", shadowOf(dialog).getMessage().toString());
		// The negative button leads to LoginActivity and finishes the transparent screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// An always-true condition just idles the main looper once, so work posted by the click
		// runs before the checks.
		waitFor(() -> true);
		assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());

		TransparentActivity again = start(TransparentActivity.class, new Intent().putExtra("pushMsgContext", "x"));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		assertTrue(again.isFinishing());
		// The positive button only finishes; no activity is started.
		assertEquals(null, next(again));
	}

	private static void login(LoginActivity screen, String username, String password) {
		((EditText) screen.findViewById(R.id.username)).setText(username);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		screen.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void loginRefusesEmptyFieldsAndStoresTheUser() {
		LoginActivity screen = start(LoginActivity.class, null);
		login(screen, "", "123456");
		assertEquals("请输入用户名", toast());
		login(screen, "zhangsan", "");
		assertEquals("请输入密码", toast());
		login(screen, "zhangsan", "654321");
		// A wrong password keeps the screen open and shows the server's refusal as a toast.
		waitFor(() -> toast().equals("用户名或密码错误"));
		assertFalse(screen.isFinishing());
		login(screen, "zhangsan", "123456");
		// A correct login finishes the screen once the reply arrives.
		waitFor(screen::isFinishing);
		GjjApplication app = GjjApplication.getInstance();
		// The user id is stored encrypted: the raw value differs from the plain id, and the app's
		// own AES instance turns it back.
		assertNotEquals("U0001", app.getEncryptedUserId());
		assertEquals("U0001", app.aes.decrypt(app.getEncryptedUserId()));
		assertEquals("张三", app.getUserName());
		assertEquals("150102198001011234", app.getIdcardNum());
		assertEquals("13947100001", app.getPhone());
		assertEquals("zhangsan", app.getLastLoginName());
		assertTrue(app.getIsLogined());
		// A fresh login screen fills in the last login name.
		assertEquals("zhangsan", ((EditText) start(LoginActivity.class, null).findViewById(R.id.username))
				.getText().toString());
	}

	@Test
	public void sessionCookieSetByTheServerGoesBackOnTheNextRequest() {
		GjjApplication app = GjjApplication.getInstance();
		assertEquals("", app.getSessionCookie());
		start(YwzxActivity.class, new Intent().putExtra("bussinesstype", "10"));
		// The first reply from the server sets a cookie.
		waitFor(() -> app.getSessionCookie().length() > 0);
		start(YwzxActivity.class, new Intent().putExtra("bussinesstype", "30"));
		waitFor(() -> app.getSessionCookie().equals(FundBackend.lastCookie));
		// What the app keeps begins with the JSESSIONID name.
		assertTrue(app.getSessionCookie().startsWith("JSESSIONID="));
	}

	@Test
	public void cookieAndPublicFieldRules() {
		GjjApplication app = GjjApplication.getInstance();
		Map<String, String> headers = new HashMap<String, String>();
		app.addSessionCookie(headers);
		// With no cookie held, addSessionCookie leaves the headers untouched.
		assertTrue(headers.isEmpty());
		headers.put(GjjApplication.SET_COOKIE_KEY, "other=1; Path=/");
		app.checkSessionCookie(headers);
		// A Set-Cookie header without JSESSIONID is ignored.
		assertEquals("", app.getSessionCookie());
		headers.put(GjjApplication.SET_COOKIE_KEY, "JSESSIONID=abc123; Path=/");
		app.checkSessionCookie(headers);
		headers.clear();
		headers.put(GjjApplication.COOKIE_KEY, "a=1");
		app.addSessionCookie(headers);
		// A held JSESSIONID goes in front of any existing Cookie header, joined by "; ", so "a=1"
		// becomes "JSESSIONID=abc123; a=1".
		assertEquals("JSESSIONID=abc123; a=1", headers.get(GjjApplication.COOKIE_KEY));
		headers.put(GjjApplication.SET_COOKIE_KEY, "JSESSIONID=; Path=/");
		app.checkSessionCookie(headers);
		// A JSESSIONID with an empty value clears the stored cookie.
		assertEquals("", app.getSessionCookie());

		app.setUserId("U0001");
		// The public fields form a query string starting with '?' that carries the buzType passed
		// in and holds the user id only in encrypted form.
		String fields = app.getPublicField("5101");
		assertTrue(fields.startsWith("?centerId=00047102&userId="));
		assertTrue(fields.contains("&surplusAccount=QTdy6OkoL7berGC0MQocxg%3D%3D&deviceType=2&"));
		assertTrue(fields.contains("&buzType=5101&devtoken=&channel=10"));
		assertFalse(fields.contains("U0001"));
		assertTrue(app.hasUserId());
	}
}
