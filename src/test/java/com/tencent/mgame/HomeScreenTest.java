package com.tencent.mgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.mgame.MTT.QBOpenWebGameActionReq;
import com.tencent.mgame.MTT.QBOpenWebSearchAppInfo;
import com.tencent.mgame.MTT.QbgModuleData;
import com.tencent.mgame.domain.bussiness.qqsupport.QqLoginManager;
import com.tencent.mgame.domain.data.CircleLoginManager;
import com.tencent.mgame.domain.data.GameTabDataCache;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.domain.data.HoverLayoutData;
import com.tencent.mgame.domain.data.ModeSelector;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.TagGameIdsCache;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.domain.data.search.SearchManager;
import com.tencent.mgame.stubserver.SearchServer;
import com.tencent.mgame.stubserver.WupServer;
import com.tencent.mgame.ui.activity.FunctionActivity;
import com.tencent.mgame.ui.activity.GiftDetailActivity;
import com.tencent.mgame.ui.activity.MainActivity;
import com.tencent.mgame.ui.activity.TagsActivity;
import com.tencent.mgame.ui.views.HomeActivityHoverView;
import com.tencent.mgame.ui.views.MainCircleView;
import com.tencent.mgame.ui.views.MainGiftListView;
import com.tencent.mgame.ui.views.MainListAdapter;
import com.tencent.mgame.ui.views.MainListView;
import com.tencent.mgame.ui.views.SearchListAdapter;
import com.tencent.mgame.ui.views.SearchPannel;
import com.tencent.mgame.ui.views.SearchView;
import com.tencent.mgame.ui.views.SettingView;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen with a saved QQ account, against the WUP and search stand-ins: its tabs, the
 * home list and its game taps, search, the games of a tag, gifts and CD keys, the community page
 * and the hover banner.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Each test gets a fresh folder; only the runner's log folder is made in it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppRunner runner;
    /**
     * Serves stubs/server/data/search.json; the keywords it receives are checked by the search
     * test.
     */
    private SearchServer search;

    /** A new test is a new process: the app's singletons start over (the stored data stays). */
    private static void newProcess() throws Exception {
        // Each pair names a class and the static field that holds its singleton or cache.
        // AppRunner.newProcess empties them, so code run afterwards builds new instances from
        // stored data, as a restarted process would.
        Object[][] holders = {{AccountManager.class, "instance"}, {QqLoginManager.class, "instance"},
                {PreloadManager.class, "instance"}, {UserAppsManager.class, "instance"},
                {CircleLoginManager.class, "sInstance"}, {GameDetailManager.class, "instance"},
                {GameTabDataCache.class, "sInstances"}, {GiftManager.class, "instance"},
                {HoverLayoutData.class, "instance"}, {ModeSelector.class, "sInstance"},
                {SearchManager.class, "instance"}, {TagGameIdsCache.class, "sInstances"}};
        AppRunner.newProcess(holders);
    }

    @Before
    public void setUp() throws Exception {
        // The account is saved before the singletons are dropped, so managers built afterwards
        // read it from storage rather than keep state from an earlier test.
        Context app = RuntimeEnvironment.getApplication();
        AppRunner.saveQqAccount(app);
        newProcess();
        runner = new AppRunner(tmp.newFolder("logs"));
        search = new SearchServer(new File("stubs/server/data/search.json"));
        // start(0) binds a free port and returns it; the address is stored as host:port with no
        // scheme, and commit writes it synchronously before any activity starts.
        app.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SettingsManager.KEY_SEARCH_SOCKET_ADDRESS, "127.0.0.1:" + search.start(0)).commit();
    }

    @After
    public void tearDown() {
        runner.stop();
        search.stop();
    }

    /**
     * The number picks the tab: the tests show 10 as the home list, 11 as the community view, 12
     * as the "my" settings view and 13 as the gift list.
     */
    private static Intent tab(int tabType) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB_TYPE, tabType);
    }

    /**
     * Draws once after starting so views are laid out before lookups and taps.
     */
    private MainActivity home(int tabType) {
        MainActivity home = runner.start(MainActivity.class, tab(tabType));
        runner.draw(home);
        return home;
    }

    /** The first view of the type that is shown on the screen, or null. */
    private static <T extends View> T shown(View view, Class<T> type) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there: an
        // INVISIBLE parent returns null even when a child of the wanted type is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        // Climbs to the nearest clickable ancestor, so tapping a tag label clicks its tile; if
        // none is clickable the climb leaves the view tree and fails with an exception.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Matches the whole text exactly and ignores visibility, so it also works on rows built by
     * getView that are not attached to the window.
     */
    private static View textView(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of search results, shown or not yet. */
    private static ListView resultList(View view) {
        // Found by adapter type rather than by visibility, because the list stays INVISIBLE until
        // a keyword is typed.
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof SearchListAdapter) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = resultList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T shown(MainActivity home, Class<T> type) {
        // Searches only the activity's own window; dialogs in other windows are not reached.
        return shown(home.getWindow().getDecorView(), type);
    }

    /** The games H5GameLauncher reported as opened (reportGameAction), oldest first. */
    private List<String> launchedGames() {
        List<String> games = new ArrayList<String>();
        // Each reportGameAction call carries its request under "stReq", whose appId names the
        // opened game; calls are kept in the order they arrived.
        for (WupServer.Call call : runner.wup.getCalls()) {
            if ("reportGameAction".equals(call.function)) {
                games.add(((QBOpenWebGameActionReq) call.values.get("stReq")).appId);
            }
        }
        return games;
    }

    private int calls(String function) {
        int count = 0;
        for (WupServer.Call call : runner.wup.getCalls()) {
            count += function.equals(call.function) ? 1 : 0;
        }
        return count;
    }

    /** The rows of the home list once the tab data is there. */
    private ListView homeList(final MainActivity home) {
        // Waiting for more than one row means more than row 0 is there, the row the title loop
        // below always skips.
        final ListView list = shown(shown(home, MainListView.class), ListView.class);
        assertTrue(runner.await(() -> list.getAdapter().getCount() > 1, 10000));
        return list;
    }

    @Test
    public void theIntentsTabOpensAlsoOnANewIntentAndBackTwiceExits() {
        // Built with Robolectric directly so the controller can deliver a second intent to the
        // same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tab(13)).setup();
        MainActivity home = controller.get();
        assertNotNull(shown(home, MainGiftListView.class));
        assertEquals(13, ModeSelector.getInstance().getSelected());

        // Tab 11 replaces the gift list with the community view in the same activity.
        controller.newIntent(tab(11));
        assertNotNull(shown(home, MainCircleView.class));
        assertEquals(null, shown(home, MainGiftListView.class));

        AppRunner.tap(home, home.getString(R.string.tab_item_my));
        assertNotNull(shown(home, SettingView.class));
        assertEquals(12, ModeSelector.getInstance().getSelected());

        // The first down/up pair only shows the exit toast; the second pair finishes the activity.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(down);
        home.dispatchKeyEvent(up);
        assertFalse(home.isFinishing());
        assertEquals("再次点击将退出企鹅游戏", ShadowToast.getTextOfLatestToast());
        home.dispatchKeyEvent(down);
        home.dispatchKeyEvent(up);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeListShowsTheTabDataModulesInOrderWithNamesFromTheGameDetails() {
        final MainActivity home = home(10);
        ListAdapter rows = homeList(home).getAdapter();
        List<String> titles = new ArrayList<String>();
        // Rows are modules with a header title or TitleData entries; other rows give null and are
        // left out of the order check.
        for (int i = 1; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            String title = row instanceof QbgModuleData ? ((QbgModuleData) row).header.title
                    : row instanceof MainListAdapter.TitleData ? ((MainListAdapter.TitleData) row).title : null;
            if (title != null) {
                titles.add(title);
            }
        }
        assertEquals(Arrays.asList("Recently played", "Popular games", "New games", "Categories", "Top three", "Featured"), titles);
        // The recently played row names the user's games (getUserApps) after getAppDescList.
        assertTrue(runner.await(() -> {
            runner.draw(home);
            return AppRunner.texts(home).containsAll(Arrays.asList("Recently played", "Star Runner", "Cat Chess"));
        }, 10000));
    }

    @Test
    public void aGameTapLaunchesThatGame() {
        MainActivity home = home(10);
        homeList(home);
        runner.draw(home);
        AppRunner.tap(home, "Block Town");
        assertTrue(runner.await(() -> launchedGames().contains("1002"), 10000));
    }

    @Test
    public void searchShowsTheStandInsResultsForAKeywordAndNoneForAnEmptyOne() {
        final MainActivity home = home(10);
        homeList(home);
        shown(home, SearchView.class).performClick();
        SearchPannel panel = shown(home, SearchPannel.class);
        assertNotNull(panel);
        EditText keyword = shown(panel, EditText.class);
        final ListView results = resultList(panel);
        // Until a keyword is typed the hot words show, with no result list over them.
        assertEquals(View.INVISIBLE, results.getVisibility());

        keyword.setText("star");
        assertTrue(runner.await(() -> results.getAdapter().getCount() == 5, 10000));
        for (int i = 0; i < 5; i++) {
            assertTrue(((QBOpenWebSearchAppInfo) results.getAdapter().getItem(i)).title.startsWith("Star"));
        }
        assertTrue(search.getKeywords().contains("star"));
        AppRunner.tap(home, "搜索");
        assertTrue(runner.await(() -> results.getAdapter().getCount() == 6, 10000));

        // An empty keyword empties the list and is never sent to the search server.
        keyword.setText("");
        assertTrue(runner.await(() -> results.getAdapter().getCount() == 0, 10000));
        assertFalse(search.getKeywords().contains(""));

        keyword.setText("cat");
        assertTrue(runner.await(() -> results.getAdapter().getCount() == 1, 10000));
        // "cat" has one result; clicking it launches game 1003.
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertTrue(runner.await(() -> launchedGames().contains("1003"), 10000));
    }

    @Test
    public void aTagOpensItsGamesAndOtherOpensTheRestOfTheTags() {
        final MainActivity home = home(10);
        ListView list = homeList(home);
        // The row of the tags module, as the list makes it when scrolled there.
        View tags = null;
        // Keeps the row of the last module that has tagItems; getView builds it unattached, which
        // is why textView and click ignore visibility.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof QbgModuleData
                    && ((QbgModuleData) list.getAdapter().getItem(i)).tagItems != null) {
                tags = list.getAdapter().getView(i, null, list);
            }
        }
        // The tag tile starts FunctionActivity with the tag's id, t2 for Puzzle, which is then
        // started by hand with that intent.
        click(textView(tags, "Puzzle"));
        Intent intent = runner.awaitStarted("FunctionActivity", 5000);
        assertEquals("t2", intent.getStringExtra("tagId"));
        final FunctionActivity games = runner.start(FunctionActivity.class, intent);
        assertTrue(runner.await(() -> {
            runner.draw(games);
            return AppRunner.texts(games).containsAll(Arrays.asList("Puzzle", "Block Town", "Cat Chess"));
        }, 10000));

        // Eight tags: five tiles, then "其他" with the last three.
        assertEquals(null, textView(tags, "Fishing"));
        click(textView(tags, "其他"));
        final TagsActivity all = runner.start(TagsActivity.class, runner.awaitStarted("TagsActivity", 5000));
        runner.draw(all);
        assertTrue(AppRunner.texts(all).containsAll(Arrays.asList("Fishing", "Music", "Cards")));
        AppRunner.tap(all, "Cards");
        assertEquals("t8", runner.awaitStarted("FunctionActivity", 5000).getStringExtra("tagId"));
    }

    @Test
    public void aFetchedCdKeyIsShownAndCopied() {
        final MainActivity home = home(13);
        assertTrue(runner.await(() -> {
            runner.draw(home);
            return AppRunner.texts(home).contains("Starter pack");
        }, 10000));
        // The gift's 领取 opens GiftDetailActivity with doPick set, which fetches and shows the CD
        // key.
        AppRunner.tap(home, "领取");
        Intent intent = runner.awaitStarted("GiftDetailActivity", 5000);
        assertTrue(intent.getBooleanExtra("doPick", false));
        final GiftDetailActivity detail = runner.start(GiftDetailActivity.class, intent);
        assertTrue(runner.await(() -> AppRunner.texts(detail).contains("CDKey：STAR-501-K7Q2"), 10000));

        // The list fetches the gifts again after the key; copying still finds it.
        AppRunner.settle(500);
        AppRunner.tap(detail, "复制");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("STAR-501-K7Q2", clipboard.getText().toString());
    }

    @Test
    public void theCommunityTabLoadsItsPageWithTheLoginCookies() {
        MainActivity home = home(11);
        MainCircleView circle = shown(home, MainCircleView.class);
        final android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        // The cookies are set asynchronously, so this waits for c_sk on the page's address before
        // checking c_user.
        assertTrue(runner.await(() -> {
            String set = cookies.getCookie("http://portal.example");
            return set != null && set.contains("c_sk=circle-key-1");
        }, 10000));
        assertTrue(cookies.getCookie("http://portal.example").contains("c_user=1:circle-user-1000001"));
        android.webkit.WebView page = shown(circle, android.webkit.WebView.class);
        // The community view loads the same address the cookies were set for.
        assertEquals("http://portal.example", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theBannerClosesAndStaysClosed() throws Exception {
        MainActivity home = home(10);
        // A one-element array lets the polled lambda store the view it finds.
        final HomeActivityHoverView[] hover = {null};
        assertTrue(runner.await(() -> (hover[0] = shown(home, HomeActivityHoverView.class)) != null, 10000));
        // Child 1 of the banner is its close button.
        ImageView close = (ImageView) hover[0].getChildAt(1);
        close.performClick();
        assertTrue(runner.await(() -> hover[0].getVisibility() == View.GONE, 5000));

        // After a simulated restart the banner data is fetched again (two getActivityInfo calls in
        // all), yet the banner stays hidden, so the closed state comes from stored data rather
        // than from a singleton.
        newProcess();
        final MainActivity again = home(10);
        assertTrue(runner.await(() -> calls("getActivityInfo") == 2, 10000));
        AppRunner.settle(500);
        assertEquals(null, shown(again, HomeActivityHoverView.class));
    }
}
