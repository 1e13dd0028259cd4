/*
 * Drives a countdown on one button. Each tick disables the button and shows the whole seconds
 * left; when the timer ends, the button is re-enabled with a fixed label. As with any
 * CountDownTimer, nothing runs until start() is called.
 */
package com.melriza.nmgjj.common;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.Button;

@SuppressLint("ResourceAsColor")
public class TimeCount extends CountDownTimer {
	private Button checking;

	/**
	 * millisInFuture is the total length and countDownInterval the spacing between ticks, both in
	 * milliseconds; button is the view updated on every tick and on finish.
	 */
	public TimeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.checking = button;
	}

	@Override
	public void onFinish() {
		checking.setText("重发");
		checking.setClickable(true);
		checking.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		checking.setClickable(false);
		checking.setEnabled(false);
		// Integer division floors the seconds, so 4999 ms remaining shows "4s".
		checking.setText(millisUntilFinished / 1000 + "s");
	}
}
