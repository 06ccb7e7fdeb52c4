/*
 * Robolectric tests that drive the real activities against a local HttpServer from StubServer
 * rooted at a temporary folder, so every screen loads categories through the app's own Retrofit
 * call. setUp writes the default categories file, points Constant.BASE_URL at the server and
 * resets the static ad state, and serve() rewrites or deletes the file between steps. The HTTP
 * call finishes on another thread while its callbacks are posted to the paused main looper, so
 * waitFor alternates real sleeps with advancing that looper until a condition holds.
 */
package com.dratarel.karatetechnique;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratarel.karatetechnique.activity.AboutActivity;
import com.dratarel.karatetechnique.activity.MainActivity;
import com.dratarel.karatetechnique.activity.SlideImageActivity;
import com.dratarel.karatetechnique.activity.WallpaperActivity;
import com.dratarel.karatetechnique.adapter.WallpaperAdapter;
import com.dratarel.karatetechnique.model.Category;
import com.dratarel.karatetechnique.model.Header;
import com.dratarel.karatetechnique.model.Quote;
import com.dratarel.karatetechnique.model.Wallpaper;
import com.dratarel.karatetechnique.utils.Constant;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Single-quoted for readability and converted in CATEGORIES. It has no full image, 12 views
     * and 3 likes, which the grid test reads back as text.
     */
    private static final String WALLPAPER = "{'wallpaperImageThumb':'t','totalViews':'12','totalLikes':'3'}";
    /**
     * Kata has three copies of WALLPAPER and Kumite has none, so the main list shows three rows
     * once the banner space is counted.
     */
    private static final String CATEGORIES = ("[{'name':'Kata','wallpapers':[" + WALLPAPER + "," + WALLPAPER + "," + WALLPAPER
            + "]},{'name':'Kumite','wallpapers':[]}]").replace('\'', '"');

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The file exists before the server starts; tests call serve() again to change what the
        // next request returns.
        serve(CATEGORIES);
        // Port 0 lets the system choose a free port, which the next line reads back.
        server = StubServer.start(folder.getRoot(), 0);
        Constant.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Constant's fields are static and outlive each test in the same JVM. For example, a
        // leftover adCount would shift which tap shows an ad in the next test.
        Constant.DEFAULT_ADS_TYPE = Constant.ADS_OPTION_ADMOB;
        Constant.interstitialAd = null;
        Constant.startAppAd = null;
        Constant.interstitialFailedToLoadCount = 0;
        Constant.adCount = 0;
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private void serve(String json) throws Exception {
        // This path is what getCategory requests with publisher dratarel and app
        // com-dratarel-karatetechnique.
        File file = new File(folder.getRoot(), "dratarel/com-dratarel-karatetechnique/categories.json");
        file.getParentFile().mkdirs();
        // A null json deletes the file, so the next load finds no list.
        if (json == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), json.getBytes("UTF-8"));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This allows up to 500 rounds of 5 ms real sleep plus 20 ms of looper time. The sleep
        // lets the network thread finish, and the idle runs the callbacks it posted to the main
        // looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    /** The launcher activity, once its first load has stopped the spinner. */
    private MainActivity startMain() throws InterruptedException {
        // setup() drives the activity from creation to visible, so its fragment is attached and
        // the first request is sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The load is over once the swipe-refresh spinner stops, whether it succeeded or failed.
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.swip_refresh)).isRefreshing());
        return activity;
    }

    private static int rows(AppCompatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A list with no adapter counts as zero rows, as happens when no load has succeeded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String firstName(AppCompatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Child 0 does not exist before layout, so null lets waitFor keep polling.
        View row = list.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.category_name)).getText().toString();
    }

    private static Intent nextStarted(AppCompatActivity activity) {
        // Each call removes the next recorded start, so null means nothing has started since the
        // last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Kata's wallpaper screen, opened by a tap on its row. */
    private WallpaperActivity openWallpapers() throws InterruptedException {
        MainActivity main = startMain();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Robolectric does not follow the intent by itself, so the recorded intent is used to
        // build the wallpaper screen.
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, nextStarted(main)).setup().get();
        // Four children: Kata's three wallpapers and the banner space.
        waitFor(() -> grid(activity).getChildCount() == 4);
        return activity;
    }

    private static RecyclerView grid(AppCompatActivity activity) {
        // WallpaperActivity sets its grid as the only content view, so it is child 0 of
        // android.R.id.content.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View thumbnail(AppCompatActivity activity, int position) {
        // The holder at the position must already be laid out; callers wait for the grid's
        // children first.
        return grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item);
    }

    @Test
    public void startShowsTheServedCategoriesWithTheBannerSpaceLast() throws Exception {
        MainActivity activity = startMain();
        assertNotNull(activity.getSupportActionBar());
        // Kata, Kumite and the banner space.
        assertEquals(3, rows(activity));
        // Waited for because the row's text only exists after layout.
        waitFor(() -> "Kata".equals(firstName(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void refreshReplacesTheListAndAnEmptyOrMissingListShowsNotFound() throws Exception {
        // An empty list loads without error but still shows the not-found view.
        serve("[]");
        MainActivity activity = startMain();
        View notFound = activity.findViewById(R.id.not_found);
        assertEquals(View.VISIBLE, notFound.getVisibility());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swip_refresh);
        // The listener is read from the private field so that a refresh can be fired directly, as
        // a swipe would.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(refresh, "mListener");
        // Three rounds: the full list (three rows), one Kumite with no wallpapers (two rows with
        // the banner space), then a deleted file.
        for (String json : Arrays.asList(CATEGORIES, "[{\"name\":\"Kumite\"}]", null)) {
            serve(json);
            // The spinner is turned on first, so the wait below sees it stop when the reload ends.
            refresh.setRefreshing(true);
            listener.onRefresh();
            waitFor(() -> !refresh.isRefreshing());
            // == compares identity, which holds only in the CATEGORIES round.
            if (json == CATEGORIES) {
                assertEquals(View.GONE, notFound.getVisibility());
                assertEquals(3, rows(activity));
            } else if (json != null) {
                assertEquals(2, rows(activity));
            }
        }
        // After the deleted-file round, the not-found view shows again.
        assertEquals(View.VISIBLE, notFound.getVisibility());
    }

    private static SearchView expandSearch(AppCompatActivity activity) {
        MenuItem search = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        return (SearchView) search.getActionView();
    }

    @Test
    public void bothSearchInputsFilterTheCategoriesByName() throws Exception {
        MainActivity activity = startMain();
        EditText text = activity.findViewById(R.id.edittext_search);
        // "kum" keeps Kumite and the banner space, giving two rows.
        text.setText("kum");
        waitFor(() -> rows(activity) == 2 && "Kumite".equals(firstName(activity)));
        // The upper-case query still matches Kata because filtering ignores case. false only
        // changes the text, which alone drives the filter.
        expandSearch(activity).setQuery("KAT", false);
        waitFor(() -> rows(activity) == 2 && "Kata".equals(firstName(activity)));
    }

    @Test
    public void aFailedLoadShowsNotFoundAndSearchBeforeALoadIsIgnored() throws Exception {
        // An unparseable body makes the load fail.
        serve("not json");
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_found).getVisibility());
        ((EditText) activity.findViewById(R.id.edittext_search)).setText("Kata");
        expandSearch(activity).setQuery("Kata", false);
        // Still zero rows, so neither search input created a list.
        assertEquals(0, rows(activity));
    }

    @Test
    public void theMenuOpensAboutRatesAndShares() throws Exception {
        MainActivity activity = startMain();
        // clickMenuItem dispatches the item as a tap would, and nextStarted then takes the intent
        // it started.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.dratarel.karatetechnique", nextStarted(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share start is a chooser, and the intent wrapped inside it carries the send action.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void aboutListsTheCategoriesHidesAnEmptyListAndOpensRateAndPrivacyPolicy() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // About loads the same server file, so it shows Kata, Kumite and the banner space.
        waitFor(() -> rows(activity) == 3);
        activity.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.dratarel.karatetechnique", nextStarted(activity).getDataString());
        activity.findViewById(R.id.btn_privacy_policy).performClick();
        assertEquals(activity.getString(R.string.privacy_policy_url), nextStarted(activity).getDataString());

        serve("[]");
        AboutActivity empty = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With [] the list is hidden as INVISIBLE rather than GONE.
        waitFor(() -> empty.findViewById(R.id.recycler_view).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aCategoryTapShowsItsWallpapersAndAnInterstitialWithNoAdUnitIdStopsAfterNineTries() throws Exception {
        View row = grid(openWallpapers()).getChildAt(0);
        // The counts appear exactly as the JSON strings.
        assertEquals("12", ((TextView) row.findViewById(R.id.textview_total_view)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.textview_total_like)).getText().toString());
        // Runs every posted task so that the interstitial's load attempts all finish.
        shadowOf(Looper.getMainLooper()).idle();
        // No ad unit id is stored, so each stub load fails; the adapter is expected to give up
        // after exactly nine failures.
        assertEquals(9, Constant.interstitialFailedToLoadCount);
    }

    @Test
    public void aWallpaperTapOpensTheSlideScreenAtItsIndexAmongWallpapers() throws Exception {
        WallpaperActivity activity = openWallpapers();
        // Parses the same three wallpapers the screen shows, used here to build a mixed list.
        List<Wallpaper> wallpapers = new Gson().fromJson(CATEGORIES, Category[].class)[0].getWallpapers();
        // Header, wallpaper, wallpaper, Quote, wallpaper: position 4 holds the third wallpaper,
        // which is index 2 when only wallpapers are counted.
        grid(activity).setAdapter(new WallpaperAdapter(activity,
                Arrays.<Object>asList(new Header(), wallpapers.get(0), wallpapers.get(1), new Quote(), wallpapers.get(2))));
        waitFor(() -> grid(activity).findViewHolderForAdapterPosition(4) != null);
        thumbnail(activity, 4).performClick();

        Intent intent = nextStarted(activity);
        // The index counts wallpapers only, skipping Header and Quote.
        assertEquals(2, intent.getIntExtra(Constant.STR_IMAGE_POSITION_ID, -1));
        SlideImageActivity slide = Robolectric.buildActivity(SlideImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) slide.findViewById(android.R.id.content)).getChildAt(0);
        // The pager covers the three wallpapers that the tap placed in MyApp.wallpaperList.
        assertEquals(3, pager.getAdapter().getCount());
        // The pager starts at the index that was passed.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void theNthTapShowsTheInterstitialAndOpensTheSlideScreenOnceItCloses() throws Exception {
        // An ad unit id makes the stub load succeed, and an interval of 2 makes the second tap
        // show the ad.
        Prefs.putString(Constant.Interstitial, "unit");
        Prefs.putInt(Constant.AD_SHOW, 2);
        WallpaperActivity activity = openWallpapers();
        // waitFor's looper time in openWallpapers already ran the stub's posted load result.
        assertTrue(Constant.interstitialAd.isLoaded());
        thumbnail(activity, 0).performClick();
        // The first tap opens the slide screen directly.
        assertNotNull(nextStarted(activity));
        thumbnail(activity, 0).performClick();
        // The second tap shows the ad instead, so nothing starts yet.
        assertNull(nextStarted(activity));
        // Runs the stub's posted onAdClosed, after which the slide screen starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SlideImageActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theStartAppAdLoadsOnceAndShowsOnTheNthTap() throws Exception {
        Constant.DEFAULT_ADS_TYPE = Constant.ADS_OPTION_STARTAPP;
        WallpaperActivity activity = openWallpapers();
        StartAppAd loaded = Constant.startAppAd;
        new WallpaperAdapter(activity, Arrays.asList());
        // Building another adapter must not replace a StartApp ad that is already loaded.
        assertSame(loaded, Constant.startAppAd);

        final int[] shows = {0};
        // This counting subclass replaces the loaded ad so that shows can be counted without the
        // real SDK.
        Constant.startAppAd = new StartAppAd(activity) {
            @Override
            public void showAd() {
                shows[0]++;
            }
        };
        // With the default interval of 3, taps 1 and 2 show nothing and tap 3 shows the ad once;
        // every tap still starts the slide screen.
        for (int tap = 1; tap <= Constant.DefaultAdShow; tap++) {
            thumbnail(activity, 0).performClick();
            assertNotNull(nextStarted(activity));
            assertEquals(tap == Constant.DefaultAdShow ? 1 : 0, shows[0]);
        }
    }
}
