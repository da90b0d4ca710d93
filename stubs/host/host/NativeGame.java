// Stand-in for the native game (libraries openal and base), a whole game and renderer that is not
// rebuilt: a Robolectric shadow of BaseProjectActivity's native methods, logging each call under tag "game".
package host;

import android.util.Log;

import allerix.spa.edge.BaseProjectActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(BaseProjectActivity.class)
public class NativeGame extends ShadowActivity {
	private static void call(String call) {
		Log.d("game", call);
	}

	@Implementation protected void Share() { call("Share()"); }
	@Implementation protected void Reply() { call("Reply()"); }
	@Implementation protected void SetDaoJuLan() { call("SetDaoJuLan()"); }
	@Implementation protected void SetProps(int n) { call("SetProps(" + n + ")"); }
	@Implementation protected void SetPlay(int n) { call("SetPlay(" + n + ")"); }
	@Implementation protected void unLockSence() { call("unLockSence()"); }
	@Implementation protected void SetMoney(int n) { call("SetMoney(" + n + ")"); }
}
