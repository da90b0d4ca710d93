// Stand-in for the umeng feedback SDK: its screen is a dialog, and no feedback server can be reached.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

public class FeedbackAgent {
	private static final Conversation CONVERSATION = new Conversation();
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public Conversation getDefaultConversation() {
		return CONVERSATION;
	}

	public void startFeedbackActivity() {
		EditText text = new EditText(context);
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
				.setPositiveButton("发送", (dialog, which) -> CONVERSATION.getReplyList().add(new Reply(text.getText().toString())))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * The umeng sync sends new replies and fetches answers; this one fetches nothing and logs
	 * every kept reply again on each call.
	 */
	public void sync() {
		for (Reply reply : CONVERSATION.getReplyList()) {
			Log.d("FeedbackAgent", "no feedback server reachable, not sent: " + reply.content);
		}
	}
}
