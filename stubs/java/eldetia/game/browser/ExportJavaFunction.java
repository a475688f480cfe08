// Stand-in for the game engine's Java-to-JS callback (stubs/): no JS runs here; each callback is
// written to Logcat (tag "ExportJavaFunction") as Class.method(value).
package eldetia.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.d("ExportJavaFunction", cls.getSimpleName() + "." + method + "(" + value + ")");
    }
}
