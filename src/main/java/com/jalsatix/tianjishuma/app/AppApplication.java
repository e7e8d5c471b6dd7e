package com.jalsatix.tianjishuma.app;

import android.app.Application;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalsatix.tianjishuma.nets.RequestAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader and the Volley queue, then the request agent that uses
 * that queue.
 */
public class AppApplication extends Application {

	/** Whether the app's main screen is alive. */
	public static boolean isActive;

	/** The access token handed to the comment SDK with an anonymous comment. */
	public static String accessToken;

	private static AppApplication app;
	private RequestQueue requestQueue;
	private RequestAgent requestAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		requestQueue = Volley.newRequestQueue(this);
		requestAgent = new RequestAgent();
	}

	public static AppApplication getApp() {
		return app;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public RequestAgent getRequestAgent() {
		return requestAgent;
	}

	/**
	 * The device id (ANDROID_ID) that identifies this user to the analytics.
	 */
	public static String getDeviceInfo() {
		return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
