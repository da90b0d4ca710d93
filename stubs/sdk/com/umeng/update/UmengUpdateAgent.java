// Stand-in for the umeng update SDK: its server can't be reached, so the check is logged and finds nothing.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class UmengUpdateAgent {
	private static boolean onlyWifi = true;

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		onlyWifi = updateOnlyWifi;
	}

	public static void update(Context context) {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "?";
		}
		Log.d("UmengUpdateAgent", "update check for " + context.getPackageName() + " " + version
				+ (onlyWifi ? " (Wi-Fi only)" : "") + ": no update server reachable");
	}
}
