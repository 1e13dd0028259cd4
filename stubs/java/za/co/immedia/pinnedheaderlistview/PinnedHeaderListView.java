/*
 * Stand-in for the pinned-header list view library, which no package registry serves: a plain
 * ListView that takes the pin setting; its rows show as a ListView shows them.
 */
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private boolean pinHeaders = true;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinHeaders(boolean pinHeaders) {
		this.pinHeaders = pinHeaders;
	}
}
