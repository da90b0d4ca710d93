/*
 * Robolectric tests that drive BaseProjectActivity through its lifecycle, key and touch input, and
 * its public order and statistics methods. Each test then checks what reached the SDK classes:
 * toasts, dialogs, System.out, and log lines under the tags game, MobclickAgent, Gesture and
 * KeyInput. Every test starts from a fresh activity built in start. Tests idle the main looper
 * after each step because Purchase and the dialog clicks post their answers there, and nothing
 * posted runs until the looper is idled. The game tag is written by the NativeGame shadow of the
 * activity's native methods, so its lines show which native call an action reached.
 */
package allerix.spa.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseProjectActivityTest {
	private ActivityController<BaseProjectActivity> controller;
	private BaseProjectActivity activity;

	@Before
	public void start() {
		// setup runs create, start and resume, so the MobclickAgent session start and the billing
		// init answer checked later are expected to come from here.
		controller = Robolectric.buildActivity(BaseProjectActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only the message text is kept, oldest first; lines build up within a test until
	 * ShadowLog.clear is called.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static AlertDialog dialog() {
		// The cast throws if the latest dialog is not an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	private void back() {
		// Down then up makes one full back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void startShowsTitleKeepsScreenOnAndTellsBillingInit() {
		assertEquals("Edge(APPID:YOUR_APP_ID)", activity.getTitle().toString());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Purchase answers init with 100, so the toast must carry getReason(100).
		assertEquals("初始化结果：" + Purchase.getReason(100), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAsksAndFinishesOnlyOnConfirm() {
		// The first press only asks; Cancel must leave the activity running, and a second press
		// answered with OK finishes it.
		back();
		assertEquals("是否退出游戏", shadowOf(dialog()).getTitle());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		back();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		// The process kill is checked only after destroy, so the lifecycle is run to its end
		// first.
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void inputGoesToTheEngine() {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals(List.of("ACTION_DOWN at 10.0,20.0"), logs("Gesture"));
		// KEYCODE_A is 29, and KeyInput returns false for every key, hence "not taken"; only the
		// down event was sent, so there is one line.
		assertEquals(List.of("key 29 down, not taken"), logs("KeyInput"));
	}

	@Test
	public void unpaidOrderPrintsReasonAndGivesNoReward() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once; the original stream is put back
		// before asserting.
		System.setOut(new PrintStream(printed, true));
		activity.YiDongMMOrder(3);
		idle();
		System.setOut(out);
		// The unmodified Purchase answers every order with 401 on the next looper pass, so the
		// reason is printed only after idle.
		assertEquals("订购结果：" + Purchase.getReason(401), printed.toString().trim());
		assertTrue(shadowOf(dialog()).hasBeenDismissed());
		// An unpaid order must reach no native reward call.
		assertTrue(logs("game").isEmpty());
	}

	@Test
	public void paidOrderGivesTheRewardOfItsPaycode() {
		// Replaces the shared purchase with one that answers 102, paid, posted on the main looper
		// as Purchase itself does, so rewards can be checked.
		BaseProjectActivity.purchase = new Purchase() {
			@Override
			public void order(Context context, String paycode, OnPurchaseListener listener) {
				HashMap<String, String> result = new HashMap<>();
				result.put("Paycode", paycode);
				new Handler(Looper.getMainLooper()).post(() -> listener.onBillingFinish(102, result));
			}
		};
		// Each row holds a paycode index, the expected native call and, only for the money rows,
		// the Shop event label; for example, row 1 expects SetMoney(700) and "event Shop:
		// 成功用5元购买金币", while two-entry rows expect no event at all.
		Object[][] table = {
			{0, "SetMoney(200)", "成功用1元购买金币"}, {1, "SetMoney(700)", "成功用5元购买金币"}, {2, "SetMoney(1200)", "成功用10元购买金币"},
			{3, "SetPlay(1)"}, {11, "SetPlay(3)"}, {4, "SetPlay(2)"}, {12, "unLockSence()"}, {13, "SetProps(4)"}, {14, "SetProps(5)"},
			{52, "SetDaoJuLan()"}, {55, "SetDaoJuLan()"}, {53, "SetDaoJuLan()"}, {54, "SetDaoJuLan()"}};
		for (Object[] row : table) {
			// Without this clear, the session start line from setup would fail the first row's
			// event check.
			ShadowLog.clear();
			activity.YiDongMMOrder((Integer) row[0]);
			idle();
			assertEquals("what " + row[0], List.of(row[1]), logs("game"));
			assertEquals(row.length > 2 ? List.of("event Shop: " + row[2]) : List.of(), logs("MobclickAgent"));
			assertFalse(dialog().isShowing());
		}
	}

	@Test
	public void shareTellsTheGameOncePerShare() {
		for (int share = 1; share <= 2; share++) {
			activity.YiDongMMOrder(9);
			idle();
			shadowOf(dialog()).clickOnItem(share - 1);
			idle();
			// The log is never cleared here, so after the n-th share there must be exactly n game
			// lines: one native call per share.
			assertEquals(share, logs("game").size());
		}
		assertTrue(ShadowToast.showedToast("分享开始") && ShadowToast.showedToast("分享成功"));
	}

	@Test
	public void feedbackReplyReachesTheGameAtTheNextResume() {
		activity.YiDongMMOrder(10);
		idle();
		((EditText) shadowOf(dialog()).getView()).setText("太难了");
		click(AlertDialog.BUTTON_POSITIVE);
		// The reply added on Send is expected to reach the game as Reply() when the activity comes
		// back; the second pause and resume must not pass it again.
		controller.pause().stop().restart().resume();
		assertEquals(List.of("Reply()"), logs("game"));
		controller.pause().resume();
		assertEquals(List.of("Reply()"), logs("game"));
	}

	@Test
	public void statisticsSendSessionsAndEvents() {
		activity.UMShop(0);
		activity.UMPlay(2);
		activity.UMProp(7);
		controller.pause();
		// Session start comes from setup's resume and session end from this pause, with the three
		// events in call order between them.
		assertEquals(List.of("session start BaseProjectActivity", "event Shop: 进入购买道具界面", "event Player: 点击购买海盗角色",
				"event Prop: 无敌道具", "session end BaseProjectActivity"), logs("MobclickAgent"));
	}

	@Test
	public void reviveStatisticsNameTheLevelAndKind() {
		ShadowLog.clear();
		activity.ReviveStatistics(5, 0);
		activity.ReviveStatistics(10, 1);
		activity.ReviveStatistics(12, 2);
		// The level is padded to two digits (5 gives Level05), and the second argument 0, 1 or 2
		// picks the label.
		assertEquals(List.of("event Level05: 金币复活", "event Level10: rmb复活", "event Level12: 进入关卡次数"), logs("MobclickAgent"));
	}
}
