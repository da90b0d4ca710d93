// Stand-in for the umeng social SDK: social networks and their sign-in are not rebuilt. The share panel
// lists the platforms; the post to the one picked is logged and reported done (200) to the listeners.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	private final List<SnsPostListener> listeners = new ArrayList<>();
	private final Map<SHARE_MEDIA, String> webSites = new EnumMap<>(SHARE_MEDIA.class);
	private String content;
	private UMImage media;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		webSites.put(platform, url);
	}

	public void registerListener(SnsPostListener listener) {
		listeners.add(listener);
	}

	public void unregisterListener(SnsPostListener listener) {
		listeners.remove(listener);
	}

	/**
	 * forceLogin is ignored, so no platform sign-in is ever asked for, unlike the umeng panel.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].name();
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, (dialog, which) -> post(platforms[which])).show();
	}

	private void post(SHARE_MEDIA platform) {
		for (SnsPostListener listener : new ArrayList<>(listeners)) {
			listener.onStart();
		}
		Log.d("UMSocialService", "post to " + platform + " (" + webSites.get(platform) + "): " + content + " [" + media.name + "]");
		for (SnsPostListener listener : new ArrayList<>(listeners)) {
			listener.onComplete(platform, 200, new SocializeEntity());
		}
	}
}
