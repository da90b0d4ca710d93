// Stand-in for the umeng social SDK: an image from the app's resources, shared with the text.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final String name;

	public UMImage(Context context, int resId) {
		// Only the resource entry name is kept and no image is loaded; an unknown id throws
		// Resources.NotFoundException.
		name = context.getResources().getResourceEntryName(resId);
	}
}
