/*
 * Asks the user to confirm a phone call, then opens the dialer with the number. show stores the
 * number in the fragment's arguments, which the framework restores after recreation, and
 * onCreateDialog reads it back from there.
 */
package com.melriza.nmgjj.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * 拨打电话确认框，号码放在 arguments 里
 */
public class CallDialogFragment extends DialogFragment {

	public static void show(FragmentActivity activity, String number) {
		CallDialogFragment fragment = new CallDialogFragment();
		Bundle args = new Bundle();
		// Arguments rather than a field, so the number survives the fragment being recreated.
		args.putString("number", number);
		fragment.setArguments(args);
		fragment.show(activity.getSupportFragmentManager(), "call");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Final so the click listener below can capture it.
		final String number = getArguments().getString("number");
		return new AlertDialog.Builder(getActivity())
				.setTitle("拨打电话")
				.setMessage("是否拨打 " + number + " ？")
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + number)));
					}
				}).setNegativeButton("取消", null).create();
	}
}
