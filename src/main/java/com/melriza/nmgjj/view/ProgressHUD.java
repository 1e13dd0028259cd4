/*
 * Builds and shows a title-less loading dialog in one call. show() inflates the progress layout,
 * puts the message in its text view, applies the cancel settings and returns the open dialog so
 * the caller can dismiss it.
 */
package com.melriza.nmgjj.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.melriza.nmgjj.R;

/**
 * 加载提示框：转圈 + 文字
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		// Window features must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.progress_hud);
		((TextView) dialog.findViewById(R.id.progress_hud_message))
				.setText(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
