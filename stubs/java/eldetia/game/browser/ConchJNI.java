// Stand-in for the game engine's JS bridge (stubs/): no JS runs here; each script is written to
// Logcat (tag "ConchJNI") so a run can see what reaches JS.
package eldetia.game.browser;

import android.util.Log;

public class ConchJNI {

    public static void RunJS(String script) {
        Log.d("ConchJNI", script);
    }
}
