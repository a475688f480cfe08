package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import demo.JSBridge;
import demo.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The jobs the game's JavaScript starts through JSBridge, once the game is up. */
public class GameTest extends Host {

    @Test
    public void jsBridgeAnswers() throws Exception {
        ActivityController<MainActivity> main = Host.startGame();
        assertEquals(View.class, Host.contentView(main.get()).getClass());
        assertFalse(JSBridge.testBool(true));
        JSBridge.testAsyncCallback("{\"value\":\"hi\"}");
        Host.waitUntil("the async answer", () -> Host.logged("ExportJavaFunction", "Hello JS!"));
    }
}
