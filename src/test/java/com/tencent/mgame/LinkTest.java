/*
 * Each test opens a link as an ACTION_VIEW intent limited to the app's package and builds
 * IntentDispatcherActivity on it through Robolectric. It checks that the dispatcher is finishing,
 * then reads the activity it started from the application's queue of started activities. assertTab
 * narrows that check to the home screen with its tab and channel extras. The single test walks the
 * home, list and user-center links, a browser link and two game links.
 */
package com.tencent.mgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.h5game.sdk.H5GameBaseActivity;
import com.tencent.mgame.ui.activity.BrowserActivity;
import com.tencent.mgame.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's links, as a page or another app opens them: IntentDispatcherActivity sends each to its
 * place (a tab of the home screen, the browser, a game) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh logs folder under the rule's temporary root, and tearDown stops
        // the runner built here.
        runner = AppRunner.withQqAccount(tmp.newFolder("logs"), GameSupport.SINGLETONS);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Opens the link and returns the screen it starts; the dispatcher itself closes. */
    private Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        IntentDispatcherActivity dispatcher = Robolectric.buildActivity(IntentDispatcherActivity.class, view).setup().get();
        assertEquals(true, dispatcher.isFinishing());
        // getNextStartedActivity takes the intent off the queue, so each open sees only the screen
        // its own link started; null means nothing was started, and the assert below then fails
        // with the link as its message.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(link, next);
        return next;
    }

    private void assertTab(String link, int tab, String channel) {
        Intent home = open(link);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default -1 makes a missing tab extra fail against any expected tab instead of
        // matching it.
        assertEquals(tab, home.getIntExtra(MainActivity.EXTRA_TAB_TYPE, -1));
        assertEquals(channel, home.getStringExtra(MainActivity.EXTRA_CHANNEL));
    }

    @Test
    public void eachLinkOpensItsPlace() {
        assertTab("mgame://home?ch=c1", 10, "c1");
        assertTab("mgame://gamelist", 11, null);
        assertTab("mgame://usercenter", 12, null);

        // The target address is encoded so that its colons and slashes stay inside a single url
        // query value; the browser gets it back decoded, as the assert below expects.
        Intent browser = open("mgame://browser?url=" + Uri.encode("http://127.0.0.1:1/news.html"));
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/news.html", browser.getStringExtra("extra_url"));

        Intent game = open("mgame://game?gameId=1001&action=run&ch=c2");
        assertEquals(H5GameBaseActivity.ACTION_START_GAME, game.getAction());
        assertEquals("1001", game.getStringExtra(H5GameBaseActivity.INTENT_GAME_APPID));
        assertEquals("c2", game.getStringExtra(H5GameBaseActivity.INTENT_GAME_CH));

        // A link of a second scheme still reaches the game, with its gameId and x5custom query
        // values carried over as extras.
        Intent outside = open("x5gameplayer://game.example/h5Run.html?gameId=1002&x5custom=k");
        assertEquals("1002", outside.getStringExtra(H5GameBaseActivity.INTENT_GAME_APPID));
        assertEquals("k", outside.getStringExtra(H5GameBaseActivity.INTENT_GAME_X5CUSTOM));
    }
}
