// The launcher: plays the device, the player and the native game's calls into Java under Robolectric.
// Run by the README's start command (mvn -q test -Dtest=Phone -Dsteps="..."); it is not a test.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import allerix.spa.edge.BaseProjectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	private ActivityController<BaseProjectActivity> controller;
	private BaseProjectActivity activity;
	private int toasts, dialogs;

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		controller = Robolectric.buildActivity(BaseProjectActivity.class).setup();
		activity = controller.get();
		System.out.println("title: " + activity.getTitle());
		report();
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			String[] words = step.split("\\s+");
			if (words[0].isEmpty() || activity.isFinishing()) {
				continue;
			}
			System.out.println("> " + step);
			perform(step, words);
			report();
		}
	}

	private void perform(String step, String[] words) throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		switch (words[0]) {
			case "touch":
				for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
					activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0));
				}
				break;
			case "key":
				for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
					activity.dispatchKeyEvent(new KeyEvent(action, Integer.parseInt(words[1])));
				}
				break;
			case "ok":
			case "cancel":
				dialog.getButton(words[0].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
				break;
			case "pick":
				shadowOf(dialog).clickOnItem(Integer.parseInt(words[1]));
				break;
			case "type":
				((EditText) shadowOf(dialog).getView()).setText(step.substring(5));
				break;
			case "pause":
				controller.pause().stop();
				break;
			case "resume":
				controller.restart().resume();
				break;
			default:
				Class<?>[] types = new Class<?>[words.length - 1];
				Object[] args = new Object[types.length];
				for (int i = 0; i < args.length; i++) {
					types[i] = int.class;
					args[i] = Integer.parseInt(words[i + 1]);
				}
				BaseProjectActivity.class.getMethod(words[0], types).invoke(activity, args);
		}
	}

	private void report() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shownToasts.size(); toasts++) {
			System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
		}
		List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
		for (; dialogs < shownDialogs.size(); dialogs++) {
			System.out.println("dialog: " + describe((AlertDialog) shownDialogs.get(dialogs)));
		}
		if (activity.isFinishing()) {
			System.out.println("finishing");
			controller.pause().stop().destroy();
			System.out.println("process killed: " + ShadowProcess.wasKilled(Process.myPid()));
		}
	}

	private static String describe(AlertDialog alert) {
		List<String> parts = new ArrayList<>();
		add(parts, "title ", shadowOf(alert).getTitle());
		add(parts, "message ", shadowOf(alert).getMessage());
		if (alert.getListView() != null) {
			parts.add("items " + Arrays.toString(shadowOf(alert).getItems()));
		}
		add(parts, "button ", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		add(parts, "button ", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		return String.join(" | ", parts);
	}

	private static void add(List<String> parts, String label, CharSequence value) {
		if (value != null && value.length() > 0) {
			parts.add(label + value);
		}
	}
}
