package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import cn.uc.gamesdk.UCGameSdk;
import com.telmevia.sdk.YYHSDK;
import com.telmevia.sdk.base.util.SharedPreferencesHelper;
import com.telmevia.sdk.interf.SDKEventListener;
import com.telmevia.sdk.manager.realname.RealNameDialog;
import com.telmevia.sdk.manager.util.ResourceUtils;
import demo.JSBridge;
import demo.MainActivity;
import sdkserver.SdkServer;

/**
 * The host's part that Android would do: one SDK server stand-in for the JVM, the main looper run
 * until a condition holds, activities the app starts built from their intents, and the app's
 * process-wide state dropped between runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    public static final String GAME = "20481";
    public static final String CHANNEL = "jiuyou";

    public static final Path GAMES = Paths.get("stubs/server/games.properties");

    public static SdkServer server = startServer(GAMES);

    static {
        // The stand-in's https answers are trusted as a device's trust store would trust them; its
        // certificate stays the same for every server this JVM starts.
        try {
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("sdkserver", SdkServer.certificate());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trusted);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a stand-in that serves this games file. */
    public static SdkServer startServer(Path games) {
        try {
            SdkServer server = new SdkServer(games);
            server.start(0);
            // The SDK's addresses reach the stand-in through the proxy settings.
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
            }
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops what a run left in static fields of the app and the channel SDK, and gives the next
     * run a fresh SDK server, before the next run's application starts.
     */
    @After
    public void reset() throws Exception {
        for (String name : new String[]{"com.telmevia.sdk.manager.util.SessionUtils", "com.telmevia.sdk.YYHSDK",
                "com.telmevia.sdk.base.base.CallBackManager", "demo.MainActivity", "eldetia.game.SDKPlugin.XDDProxy"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        UCGameSdk sdk = UCGameSdk.defaultSdk();
        Field receivers = UCGameSdk.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        ((List<?>) receivers.get(sdk)).clear();
        sdk.setPayAnswersPaid(false);
        sdk.setNextSessionId(null);
        server.stop();
        server = startServer(GAMES);
    }

    /**
     * From the launcher to the game's engine view: init data, permissions granted, privacy consent
     * given earlier, the SDK splash, the config, the channel init and the game splash.
     */
    public static ActivityController<MainActivity> startGame() throws Exception {
        ActivityController<MainActivity> main = startMain(true);
        runSdkSplash();
        waitUntil("the game splash", () -> MainActivity.splashDialog != null);
        idleFor(2000);
        waitUntil("the engine view", () -> contentView(main.get()) != null);
        return main;
    }

    /** Launches up to the game activity; its SDK start then begins. */
    public static ActivityController<MainActivity> startMain(boolean consented) throws Exception {
        grantPermissions();
        SharedPreferencesHelper.saveBoolean(app(), "privacy", consented);
        build(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Intent[] next = new Intent[1];
        waitUntil("the game activity", () -> (next[0] = nextStarted()) != null);
        return build(next[0]);
    }

    /** Builds the SDK splash and lets it run for SplashTime. */
    public static void runSdkSplash() throws Exception {
        Intent[] next = new Intent[1];
        waitUntil("the SDK splash", () -> (next[0] = nextStarted()) != null);
        build(next[0]);
        idleFor(1500);
    }

    /** What the activity shows as its content, or null. */
    public static View contentView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Logs in from JS as a channel user the server already verified as an adult. */
    public static void loginVerified(String channelUser) {
        UCGameSdk.defaultSdk().setNextSessionId(channelUser);
        server.markVerified(GAME, CHANNEL, channelUser, 30);
        JSBridge.Login();
        waitUntil("the login callback", () -> logged("ExportJavaFunction", "JSBridge.Login("));
    }

    /** Logs in from JS as a new channel user, who then fills the forced real-name dialog. */
    public static void loginThroughRealName(String cardId) {
        JSBridge.Login();
        waitUntil("the real-name dialog", () -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceUtils.getId(app(), "sdk_et_user_realname"))).setText("张三");
        ((EditText) dialog.findViewById(ResourceUtils.getId(app(), "sdk_et_user_cardnumber"))).setText(cardId);
        dialog.findViewById(ResourceUtils.getId(app(), "sdk_tvbutton_realname_commit")).performClick();
    }

    /** Has the game's SDK listener log each call it gets (tag "SDKEventListener") before it acts on it. */
    public static void recordListener() throws Exception {
        Field field = YYHSDK.class.getDeclaredField("mListener");
        field.setAccessible(true);
        Object game = field.get(YYHSDK.getInstance());
        field.set(YYHSDK.getInstance(), Proxy.newProxyInstance(SDKEventListener.class.getClassLoader(),
                new Class<?>[]{SDKEventListener.class}, (proxy, method, args) -> {
                    Log.i("SDKEventListener", method.getName());
                    return method.invoke(game, args);
                }));
    }

    /** The channel user id of the last saveToken the server got. */
    public static String lastChannelUser() {
        List<Map<String, String>> saved = server.received("/api/mix/saveToken");
        return saved.get(saved.size() - 1).get("thirdUserId");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; background HTTP answers arrive meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the latest dialog is a showing one of that type, and returns it. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Clicks the dialog's view of that id name. */
    public static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtils.getId(app(), id)).performClick();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds the activity an intent names, resolving an implicit intent through the manifest. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> build(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app(), info.activityInfo.name);
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** True once a line with this text was logged under the tag. */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static void print(String line) {
        Log.i("Host", line);
    }
}
