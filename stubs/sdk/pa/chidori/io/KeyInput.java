// Stand-in for the pa.chidori engine's key input: logs each key it is handed and takes none.
package pa.chidori.io;

import android.util.Log;
import android.view.KeyEvent;

public class KeyInput {
	public static boolean onKeyEvent(KeyEvent event) {
		Log.d("KeyInput", "key " + event.getKeyCode() + (event.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up") + ", not taken");
		return false;
	}
}
