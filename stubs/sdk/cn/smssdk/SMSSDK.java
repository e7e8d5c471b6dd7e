// Stand-in for the Mob SMS SDK (SMSSDK): getVerificationCode issues a random 4-digit code for the phone and
// "sends" it by android.util.Log (tag "SMSSDK", message "<phone> <code>"), then reports event 2 (code sent);
// submitVerificationCode reports event 3 with result -1 when the code is the one issued for that phone,
// else result 0 with a Throwable.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		codes.put(phone, code);
		Log.i("SMSSDK", phone + " " + code);
		afterEvent(2, -1, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		if (code.equals(codes.get(phone))) {
			afterEvent(3, -1, null);
		} else {
			afterEvent(3, 0, new Throwable("wrong verification code for " + phone));
		}
	}

	private static void afterEvent(int event, int result, Object data) {
		for (EventHandler handler : new ArrayList<EventHandler>(handlers)) {
			handler.afterEvent(event, result, data);
		}
	}
}
