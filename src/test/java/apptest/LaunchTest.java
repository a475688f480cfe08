/*
 * Drives the launcher and the permission activity under Robolectric through Host's helpers.
 * askPermissions builds the launcher from the package's launch intent and taps the open button on
 * its permission dialog, which the first two tests need before they can read and answer the
 * recorded request. The answer goes back through a direct onRequestPermissionsResult call,
 * standing in for the system. The third test grants permissions up front, then passes the
 * permission activity's result intent into the game activity's onActivityResult, so the session
 * value it checks depends on that hand-off.
 */
package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telmevia.sdk.InitdataActivity;
import com.telmevia.sdk.manager.ui.activity.YYHPermissionActivity;
import com.telmevia.sdk.manager.ui.weight.RequstPermissionDialog;
import com.telmevia.sdk.manager.util.ResourceUtils;
import com.telmevia.sdk.manager.util.SessionUtils;

import demo.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The launcher's permission step and the channel data it hands on. */
public class LaunchTest extends Host {

    /**
     * Order matters: assertArrayEquals compares element by element, and the result arrays below
     * line up with this one by index, so the second result always answers storage.
     */
    private static final String[] BOTH = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Activity askPermissions() throws Exception {
        Activity launcher = build(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).get();
        click(dialog(RequstPermissionDialog.class), "sdk_tvbutton_to_open_jurisdiction");
        return launcher;
    }

    /** Both permissions asked with 888; granted, the init data's action starts the game. */
    @Test
    public void grantedStartsGame() throws Exception {
        Activity launcher = askPermissions();
        // The shadow keeps the latest request, so a request found here was made by the dialog
        // click in askPermissions.
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(888, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);
        launcher.onRequestPermissionsResult(888, BOTH, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = nextStarted();
        assertEquals("com.xjssyyh.aligames.GAME", next.getAction());
        // Resolving through the package manager proves the action is matched by MainActivity's
        // intent filter rather than by an explicit component.
        assertEquals(MainActivity.class.getName(), app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(launcher.isFinishing());
    }

    /** Denied storage brings up the dialog that leads to the app's settings. */
    @Test
    public void deniedStorageOffersSettings() throws Exception {
        // The DENIED entry sits at index 1, which pairs it with WRITE_EXTERNAL_STORAGE in BOTH.
        askPermissions().onRequestPermissionsResult(888, BOTH, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNotNull(dialog(Dialog.class).findViewById(ResourceUtils.getId(app(), "sdk_tvbutton_open_setting")));
    }

    /** Given channel_info, the result 210 carries it, and the game's channel inits with it. */
    @Test
    public void channelInfoInitsChannel() throws Exception {
        // With permissions already held, the activity finishes at once without a dialog, as the
        // next assertion checks.
        grantPermissions();
        Activity permission = build(new Intent(app(), YYHPermissionActivity.class).putExtra("channel_info", "{\"APPID\":\"777\"}")).get();
        assertTrue(permission.isFinishing());
        assertEquals(210, shadowOf(permission).getResultCode());
        Intent result = shadowOf(permission).getResultIntent();
        assertEquals("{\"APPID\":\"777\"}", result.getStringExtra("channel_info"));
        // The 210 result code read above is passed on unchanged with 209 as the request code.
        startGame().get().onActivityResult(209, 210, result);
        idleFor(0);
        assertEquals("777", SessionUtils.getInstance().getThirdAppid());
    }

    /** InitdataActivity opens. */
    @Test
    public void initdataActivityOpens() throws Exception {
        assertTrue(build(new Intent(app(), InitdataActivity.class)).get().isResumed());
    }
}
