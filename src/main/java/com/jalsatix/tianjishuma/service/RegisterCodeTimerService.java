package com.jalsatix.tianjishuma.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalsatix.tianjishuma.tool.RegisterCodeTimer;

/**
 * Runs the 60 s countdown of the SMS code for the screen whose handler was set; stopping the service
 * stops the countdown.
 */
public class RegisterCodeTimerService extends Service {
	private static Handler mHandler;
	private RegisterCodeTimer mCodeTimer;

	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mCodeTimer = new RegisterCodeTimer(60000, 1000, mHandler);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mCodeTimer.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCodeTimer.cancel();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
