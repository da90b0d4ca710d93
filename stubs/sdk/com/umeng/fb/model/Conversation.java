// Stand-in for the umeng feedback SDK: the app's conversation, kept on the device.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> replies = new ArrayList<>();

	public List<Reply> getReplyList() {
		return replies;
	}
}
