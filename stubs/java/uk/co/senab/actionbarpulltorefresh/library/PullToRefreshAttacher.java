/*
 * Stand-in for the ActionBar-PullToRefresh library, which no package registry serves. It keeps
 * only the members the app calls: a downward pull on a refreshable view, while that view is
 * scrolled to its top, starts the view's listener; setRefreshComplete ends the refresh.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

public class PullToRefreshAttacher {

	public interface OnRefreshListener {
		void onRefreshStarted(View view);
	}

	private final int pullDistance;
	private boolean refreshing;

	protected PullToRefreshAttacher(Activity activity) {
		pullDistance = ViewConfiguration.get(activity).getScaledTouchSlop() * 4;
	}

	public void addRefreshableView(final View view, final OnRefreshListener listener) {
		view.setOnTouchListener(new View.OnTouchListener() {
			private float downY = -1;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downY = isAtTop(v) ? event.getY() : -1;
					break;
				case MotionEvent.ACTION_UP:
					if (downY >= 0 && event.getY() - downY >= pullDistance && !refreshing) {
						setRefreshing(true);
						listener.onRefreshStarted(view);
					}
					downY = -1;
					break;
				case MotionEvent.ACTION_CANCEL:
					downY = -1;
					break;
				}
				// The view still scrolls as usual.
				return false;
			}
		});
	}

	private static boolean isAtTop(View v) {
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return v.getScrollY() == 0;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}
}
