/*
 * Robolectric tests of the game shell, built on Host. Each starts the app through the launcher and
 * the SDK splash, calls JSBridge methods and checks the views, dialogs, started intents and log
 * lines that follow. Host runs the main looper and clears static state after each test, so the
 * tests do not depend on each other's order.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.xjssyyh.aligames.R;

import demo.JSBridge;
import demo.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game shell's own jobs: the JS bridge, the game splash, the back key and the page helpers. */
public class GameTest extends Host {

    /** testBool answers the negation; testAsyncCallback answers through CallBackToJS. */
    @Test
    public void jsBridgeAnswers() throws Exception {
        // startGame returns only once the engine view is set, and that content view must be
        // exactly a View.
        MainActivity main = Host.startGame().get();
        assertEquals(View.class, Host.contentView(main).getClass());
        assertFalse(JSBridge.testBool(true));
        // The logged answer carries "Hello JS!", not the "hi" sent, so the bridge answers with its
        // own text.
        JSBridge.testAsyncCallback("{\"value\":\"hi\"}");
        // The answer arrives asynchronously, so the looper is run until the log line appears.
        Host.waitUntil("the async answer", () -> Host.logged("ExportJavaFunction", "testAsyncCallback({\"value\":\"Hello JS!\"})"));
    }

    /** JS sets the splash's tips and progress; loading(100) or hideSplash closes it after its two-second window. */
    @Test
    public void splashFromJs() throws Exception {
        // startMain with the SDK splash stops short of startGame's two-second idle, so the
        // splash's window is still open here.
        Host.startMain(true);
        Host.runSdkSplash();
        Host.waitUntil("the game splash", () -> MainActivity.splashDialog != null);
        JSBridge.setTips(new JSONArray("[\"tip\"]"));
        // 42.9 shows as 42%, so the progress is cut to a whole number rather than rounded.
        JSBridge.loading(42.9);
        // A short idle lets the posted view update run before the text is read.
        Host.idleFor(10);
        assertEquals("tip(42%)", ((TextView) MainActivity.splashDialog.findViewById(R.id.tipsView)).getText().toString());
        JSBridge.hideSplash();
        // At 1000 ms after hideSplash the splash still shows, and by 2100 ms it is gone, so hiding
        // waits out the two-second window.
        Host.idleFor(1000);
        assertTrue(MainActivity.splashDialog.isShowing());
        Host.idleFor(1100);
        assertFalse(MainActivity.splashDialog.isShowing());
        // The splash is shown again to check that loading(100) closes it without hideSplash.
        MainActivity.instance.showSplash();
        JSBridge.loading(100);
        Host.idleFor(2100);
        assertFalse(MainActivity.splashDialog.isShowing());
    }

    /** The back key asks the SDK to exit, which ends the activity. */
    @Test
    public void backKeyExits() throws Exception {
        MainActivity main = Host.startGame().get();
        // Only the key-down event is sent, and the exit follows from it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.waitUntil("the exit", main::isFinishing);
    }

    /** GetAPKVersion, OpenWebURL and ShowConfirmDialog. */
    @Test
    public void pageHelpers() throws Exception {
        Host.startGame();
        assertEquals("1.0.0", JSBridge.GetAPKVersion());
        JSBridge.OpenWebURL("https://example.com/news");
        JSBridge.ShowConfirmDialog("the message", "the title", "OK", "NO");
        // The browser intent and the dialog are both posted, so the looper idles before either is
        // read.
        Host.idleFor(10);
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("the title", shadowOf(dialog).getTitle().toString());
        assertEquals("the message", shadowOf(dialog).getMessage().toString());
        // The first dialog answers true through its positive button and the second answers false
        // through its negative one; both answers are then looked for in the log.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSBridge.ShowConfirmDialog("again", "title", "OK", "NO");
        Host.idleFor(10);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleFor(10);
        assertTrue(Host.logged("ExportJavaFunction", "ShowConfirmDialog(true)"));
        assertTrue(Host.logged("ExportJavaFunction", "ShowConfirmDialog(false)"));
    }
}
