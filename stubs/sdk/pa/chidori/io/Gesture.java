// Stand-in for the pa.chidori engine's touch input: logs each touch it is handed.
package pa.chidori.io;

import android.util.Log;
import android.view.MotionEvent;

public class Gesture {
	public static void onTouchEvent(MotionEvent ev) {
		Log.d("Gesture", MotionEvent.actionToString(ev.getAction()) + " at " + ev.getX() + "," + ev.getY());
	}
}
