package com.melriza.nmgjj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.FundBackend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared by the job tests: the stand-in backend reached through the proxy setting, a bounded wait
 * for Volley's answers, and readers of what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startBackend() {
		FundBackend.start();
	}

	/** Sends the app's requests to a closed port until FundBackend.start(), as with no connection. */
	protected static void offline() {
		System.setProperty("http.proxyPort", "1");
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** All text under the view, each piece on its own line. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The text of row position as the list's adapter draws it. */
	protected static String row(AdapterView<?> list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	protected static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				position);
	}

	protected static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Data rows of a list, without its header and footer views. */
	protected static int rows(android.widget.ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Ends a pull on the pull-to-refresh list at the given end, as a finished gesture does. */
	@SuppressWarnings("unchecked")
	protected static void pull(PullToRefreshBase<?> view, PullToRefreshBase.Mode end) throws Exception {
		Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
		mode.setAccessible(true);
		mode.set(view, end);
		view.setRefreshing(false);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<android.view.View>) listener.get(view))
				.onRefresh((PullToRefreshBase<android.view.View>) view);
	}

	/** A downward drag on a list scrolled to its top, as a person pulls to refresh. */
	protected static void pullDown(View view) {
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, 2, 10, 400, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, 1, 10, 400, 0));
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
