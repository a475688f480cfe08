package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmevia.sdk.base.ui.activity.WebViewActivity;
import com.telmevia.sdk.base.util.SharedPreferencesHelper;
import com.telmevia.sdk.manager.realname.InitDialog;
import com.telmevia.sdk.manager.ui.activity.SplashActivity;
import com.telmevia.sdk.manager.util.ResourceUtils;

import demo.MainActivity;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's SDK start: privacy consent, the SDK splash, the config and the game splash. */
public class SdkStartTest extends Host {

    private static final String CONFIG = "/api/packageConfig/getConfigInfo";

    /** The dialog shows the game's privacy text; agreeing goes on to the SDK splash and is kept, so the next start skips the dialog. */
    @Test
    public void agreeIsKept() throws Exception {
        ActivityController<MainActivity> main = startMain(false);
        InitDialog privacy = dialog(InitDialog.class);
        Properties games = new Properties();
        try (Reader reader = Files.newBufferedReader(GAMES, StandardCharsets.UTF_8)) {
            games.load(reader);
        }
        assertEquals(games.getProperty(GAME + ".protocol"),
                ((TextView) privacy.findViewById(ResourceUtils.getId(app(), "yyh_sdk_context"))).getText().toString());
        click(privacy, "yyh_sdk_agree");
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SharedPreferencesHelper.getBoolean(app(), "privacy", false));
        build(new Intent(main.get().getIntent()));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertSame(privacy, ShadowDialog.getLatestDialog());
    }

    /** When the privacy text can't be had, no dialog shows and the game hears that init failed. */
    @Test
    public void privacyTextMissingFailsInit() throws Exception {
        List<String> lines = Files.readAllLines(GAMES, StandardCharsets.UTF_8);
        lines.removeIf(line -> line.startsWith(GAME + ".protocol="));
        Path games = Files.createTempFile("games", ".properties");
        games.toFile().deleteOnExit();
        Files.write(games, lines, StandardCharsets.UTF_8);
        server.stop();
        server = startServer(games);
        startMain(false);
        waitUntil("the init failure", () -> logged("YYH-SDK-MSG", "[初始化失败]"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof InitDialog);
    }

    /** Refusing finishes the game activity. */
    @Test
    public void refuseFinishes() throws Exception {
        ActivityController<MainActivity> main = startMain(false);
        click(dialog(InitDialog.class), "yyh_sdk_refuse");
        assertTrue(main.get().isFinishing());
    }

    /** A policy link opens its page. */
    @Test
    public void linkOpensPage() throws Exception {
        startMain(false);
        click(dialog(InitDialog.class), "yyh_sdk_text_policy");
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.agreements.example/view/xieyi/privacy_policy.html", page.getStringExtra("URL"));
    }

    /** The config is asked only after SplashTime; the game splash then gives way to the engine view after 2 s. */
    @Test
    public void splashesInOrder() throws Exception {
        ActivityController<MainActivity> main = startMain(true);
        int asked = server.received(CONFIG).size();
        Activity splash = build(nextStarted()).get();
        idleFor(1400);
        assertFalse(splash.isFinishing());
        assertEquals(asked, server.received(CONFIG).size());
        idleFor(200);
        waitUntil("the config request", () -> server.received(CONFIG).size() > asked);
        waitUntil("the game splash", () -> MainActivity.splashDialog != null);
        assertTrue(MainActivity.splashDialog.isShowing());
        idleFor(1900);
        assertNull(contentView(main.get()));
        idleFor(100);
        assertEquals(View.class, contentView(main.get()).getClass());
    }

    /** A notice switched on for init opens the notice page instead of the channel init. */
    @Test
    public void initNoticeStops() throws Exception {
        startMain(true);
        server.setSwitch(GAME, true, "init");
        runSdkSplash();
        Intent[] page = new Intent[1];
        waitUntil("the notice page", () -> (page[0] = nextStarted()) != null);
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertTrue(page[0].getStringExtra("URL").contains("view/notice/init.html"));
        assertNull(MainActivity.splashDialog);
    }
}
