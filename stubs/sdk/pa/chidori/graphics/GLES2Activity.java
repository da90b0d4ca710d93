// Stand-in for the pa.chidori game engine's activity: the engine and its renderer are not rebuilt.
package pa.chidori.graphics;

import android.app.Activity;

public class GLES2Activity extends Activity {
}
