package apptest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;

import com.telmevia.sdk.YYHChannelFactory;
import com.telmevia.sdk.base.util.YileUtil;
import com.telmevia.sdk.manager.realname.RealNameDialog;
import com.telmevia.sdk.manager.util.SessionUtils;
import com.xjssyyh.aligames.R;

import demo.JSBridge;
import demo.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Login, the account jobs that follow it and what a login session opens. */
public class LoginTest extends Host {

    static final String ADULT_CARD = "11010519491231002X";

    /** An unverified user passes the forced real-name check as an adult; a forced-offline heartbeat ends the game. */
    @Test
    public void realNameLoginThenForcedOffline() throws Exception {
        Activity main = Host.startGame().get();
        Host.loginThroughRealName(ADULT_CARD);
        Host.waitUntil("the login callback", () -> Host.logged("ExportJavaFunction", "JSBridge.Login("));
        assertTrue(Host.logged("ExportJavaFunction", SessionUtils.getInstance().getYYHToken()));
        Host.waitUntil("a heartbeat", () -> Host.server.received("/api/mix/heartbeat").size() == 1);
        Host.server.forceOffline(GAME, CHANNEL, Host.lastChannelUser());
        Host.idleFor(60000);
        Host.waitUntil("the game to end", main::isFinishing);
    }

    /** A minor's ID number ends the login in failure. */
    @Test
    public void minorIsRefused() throws Exception {
        Host.startGame();
        Host.loginThroughRealName(YileUtil.getIdCard(YileUtil.getBirthdayByAge(12)));
        Host.waitUntil("the login failure", () -> Host.logged("YYH-SDK-MSG", "用户未成年"));
        assertFalse(Host.logged("ExportJavaFunction", "JSBridge.Login("));
    }

    /** A verified user logs straight in, also from the login dialog's button. */
    @Test
    public void verifiedUserFromLoginDialog() throws Exception {
        Host.startGame();
        JSBridge.showLoginDialog();
        Host.idleFor(10);
        UCGameSdk.defaultSdk().setNextSessionId("known");
        Host.server.markVerified(GAME, CHANNEL, "known", 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.LoginBtn).performClick();
        Host.waitUntil("the login callback", () -> Host.logged("ExportJavaFunction", "JSBridge.Login("));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
    }

    /** A token save that can't reach the server ends the login in failure. */
    @Test
    public void tokenSaveFails() throws Exception {
        Host.startGame();
        Host.server.stop();
        JSBridge.Login();
        Host.waitUntil("the login failure", () -> Host.logged("YYH-SDK-MSG", "[登录失败]"));
    }

    /** Login before the SDK's init is only logged. */
    @Test
    public void loginBeforeInit() throws Exception {
        Host.startMain(true);
        JSBridge.Login();
        Host.idleFor(10);
        assertTrue(Host.logged("YYH-SDK-MSG", "ERROR: 调用Login时序不对"));
        assertTrue(Host.server.received("/api/mix/saveToken").isEmpty());
    }

    /** Logout reaches the channel and the server, then JS reloads. */
    @Test
    public void logout() throws Exception {
        Host.startGame();
        Host.loginVerified("u-logout");
        JSBridge.Logout();
        Host.waitUntil("the reload", () -> Host.logged("ConchJNI", "location.reload()"));
        Host.waitUntil("the server's logout", () -> Host.server.received("/api/mix/logout").size() == 1);
    }

    /** Switching account reloads JS the same way. */
    @Test
    public void switchLogin() throws Exception {
        Host.startGame();
        Host.loginVerified("u-switch");
        JSBridge.SwitchLogin();
        Host.waitUntil("the reload", () -> Host.logged("ConchJNI", "location.reload()"));
    }

    /** The after-login notice opens after saveToken, in place of the real-name check. */
    @Test
    public void afterLoginNotice() throws Exception {
        Host.startMain(true);
        Host.server.setSwitch(GAME, true, "afterLogin");
        Host.runSdkSplash();
        Host.waitUntil("the game splash", () -> MainActivity.splashDialog != null);
        JSBridge.Login();
        Intent[] next = new Intent[1];
        Host.waitUntil("the notice", () -> (next[0] = Host.nextStarted()) != null);
        String url = next[0].getStringExtra("URL");
        assertTrue(url, url.contains("view/notice/afterLogin.html") && url.contains(SessionUtils.getInstance().getYYHToken()));
        assertTrue(Host.server.received("/api/mix/secondRealname").isEmpty());
    }

    /** The activity page carries the token; its broadcasts start a channel pay or the recharge page. */
    @Test
    public void activityPage() throws Exception {
        Activity main = Host.startGame().get();
        Host.loginVerified("u-act");
        YYHChannelFactory.getInstance().getManager().openActPage(main, "e1", "t1");
        String url = Host.nextStarted().getStringExtra("URL");
        assertTrue(url, url.contains("token=" + SessionUtils.getInstance().getYYHToken() + "&entryId=e1"));
        Host.app().sendBroadcast(new Intent("com.juefeng.sdk.act.receiver").putExtra("type", "androidToJfPay")
                .putExtra("orderId", "act-order").putExtra("price", "3.00"));
        Host.app().sendBroadcast(new Intent("com.juefeng.sdk.act.receiver").putExtra("type", "openGamePayPage"));
        Host.idleFor(10);
        assertTrue(Host.logged("UCGameSdk", "cpOrderId=act-order"));
        assertTrue(Host.logged("YYHSDK", "openRechargePage"));
    }
}
