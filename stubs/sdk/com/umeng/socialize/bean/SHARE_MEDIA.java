// Stand-in for the umeng social SDK: the platforms that the share panel offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only two platforms here, where the umeng SDK's enum lists many more.
	 */
	RENREN, QZONE
}
