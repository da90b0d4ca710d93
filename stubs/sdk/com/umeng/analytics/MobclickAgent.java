// Stand-in for the umeng analytics SDK: its server can't be reached, so sessions and events are logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.d("MobclickAgent", "session start " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "session end " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String id, String label) {
		Log.d("MobclickAgent", "event " + id + ": " + label);
	}
}
