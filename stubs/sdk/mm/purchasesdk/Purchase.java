// Stand-in for the carrier billing SDK; carrier billing is not rebuilt. No billing server can be
// reached, so every order is answered unpaid. Answers come later on the main looper, as from a server.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	static final int INIT_OFFLINE = 100, BOUGHT = 101, PAID = 102, PAID_BEFORE = 104, NOT_PAID = 401;
	private static final Purchase INSTANCE = new Purchase();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.d("Purchase", "app " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		// Init always answers 100, whatever the context, where the real SDK's answer depends on
		// its server.
		handler.post(() -> listener.onInitFinish(INIT_OFFLINE));
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<>();
		result.put("Paycode", paycode);
		handler.post(() -> listener.onBillingFinish(NOT_PAID, result));
	}

	public static String getReason(int code) {
		switch (code) {
			case INIT_OFFLINE: return "初始化完成，计费服务器不可用";
			case BOUGHT: return "该商品已购买";
			case PAID: return "订购成功";
			case PAID_BEFORE: return "已订购";
			case NOT_PAID: return "未付费：计费服务器不可用";
			default: return "未知结果 " + code;
		}
	}
}
