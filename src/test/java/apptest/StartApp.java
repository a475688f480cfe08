package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (mvn -q test -Dtest=StartApp), not a test: it asserts nothing. It hosts the app
 * from its LAUNCHER activity with the SDK server stand-in, prints Logcat and stops at the first
 * screen that waits for the user.
 */
public class StartApp extends Host {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Host.print("SDK server stand-in on 127.0.0.1:" + Host.server.port());
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Activity current = Host.build(launcher).get();
        Dialog shown = null;
        ShadowActivity.PermissionsRequest answered = null;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Host.idleFor(100);
            Thread.sleep(20);
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request != null && request != answered) {
                // The system's answer: every requested permission granted.
                answered = request;
                shadowOf(Host.app()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            Intent next = Host.nextStarted();
            if (next != null) {
                Host.print("starting " + next);
                current = Host.build(next).get();
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest != shown) {
                shown = latest;
                Host.print("showing " + latest.getClass().getName() + " on " + current.getClass().getName()
                        + ": waiting for the user");
                end = Math.min(end, System.currentTimeMillis() + 1000);
            }
        }
    }
}
