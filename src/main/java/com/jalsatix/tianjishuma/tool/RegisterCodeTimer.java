package com.jalsatix.tianjishuma.tool;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * The countdown of the register screen's SMS code: each second it sends IN_RUNNING with the seconds
 * left as text ("59s"), and END_RUNNING when the time is up.
 */
public class RegisterCodeTimer extends CountDownTimer {
	public static final int IN_RUNNING = 1001;
	public static final int END_RUNNING = 1002;

	private Handler handler;

	public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		handler.obtainMessage(IN_RUNNING, millisUntilFinished / 1000 + "s").sendToTarget();
	}

	@Override
	public void onFinish() {
		handler.obtainMessage(END_RUNNING).sendToTarget();
	}
}
