/*
 * Robolectric tests that drive the app's shop screens against the stub server's shop rows, then
 * check list rows, grid cells and the intents that taps start. The helpers do most of the work:
 * they show a tab, advance the main looper, read each row as "name distance", and pull the shop
 * out of an intent that opens the shop page. Most tests poll with waitFor until the asynchronous
 * replies have filled an adapter, and only then assert. Tests that add shops, change rows, set a
 * system property or move the base URL undo it in finally blocks, so later tests see the seed data
 * again.
 */
package com.ui.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.app.JobTest;
import com.jlt.benbsc.R;
import com.model.Category;
import com.model.SubCategory;
import com.model.Tariff;
import com.ui.activity.IBrower;
import com.ui.activity.Login;
import com.ui.activity.Main;
import com.ui.activity.good.GoodsJobsTest;
import com.ui.activity.me.MyCollectionActivity;
import com.ui.activity.me.MyShopCollectionActivity;
import com.ui.activity.wealth.shop.MoreHotStores;
import com.ui.activity.wealth.shop.StoreClassDetails;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cj.bean.Account;
import org.cj.config.Remote;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.Row;

/** Shops: J19-J27 from Main's shops tab and the Me tab, against the stub server's seed shops. */
public class ShopJobsTest extends JobTest {

    /** Shows Main's bottom tab with the given index (2 shops, 4 me). */
    static Main tab(Main main, int index) {
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
        // Running the queued main-looper work lets the click attach the tab's fragment before
        // callers look up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lets the location stand-in report its fix (it comes a second after the start). */
    static void located() {
        // idleFor moves the looper clock forward and runs delayed messages that fall within two
        // seconds; idle() alone would leave a message posted one second ahead unrun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Logs the member in through the Login screen and returns the Main it leads to. */
    static Main login(String phone, String password) {
        // j27 calls this only for the login it performs and ignores the returned Main.
        return open(Main.class, logIn(phone, password));
    }

    /** "name distance" of each shop row, in order. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // The loop skips header views and stops before footer views so only data rows are read;
        // with one header, three shops and a footer, getCount() is 5 and positions 1 to 3 are
        // read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for the item, so this works
            // before the list is laid out and does not depend on which rows are on screen.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.dis)).getText());
        }
        return out;
    }

    /** Whether the view or one inside it shows the text. */
    static boolean shows(View view, String text) {
        // A TextView matches only on its whole text; contentEquals also accepts styled
        // CharSequence text.
        if (view instanceof TextView)
            return text.contentEquals(((TextView) view).getText());
        // Depth-first search through the children; a view that is neither a TextView nor a
        // ViewGroup skips the loop and yields false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), text))
                return true;
        return false;
    }

    /** The shop a started shop page (IBrower 34) shows. */
    static Tariff shopOf(Intent intent) {
        // The intent is checked for IBrower and mode 34 before the shop is read, so a tap that
        // opened another screen fails here; the 0 default also fails a missing mode extra.
        assertEquals(IBrower.class.getName(), intent.getComponent().getClassName());
        assertEquals(34, intent.getIntExtra(IBrower.class.getSimpleName(), 0));
        // The shop is keyed by Account's simple class name, the same key j25 uses when it opens
        // the page itself.
        return (Tariff) intent.getSerializableExtra(Account.class.getSimpleName());
    }

    /** The shop search as StoreFragment's search button opens it, once its first page is shown. */
    static StoreClassDetails searchScreen() {
        // "ss" set to "2" is the extra that j19 sees the shops tab's search button put on its
        // intent.
        StoreClassDetails screen = open(StoreClassDetails.class, new Intent().putExtra("ss", "2"));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Three rows means the seed shops have all arrived, so callers start from a full first
        // page.
        waitFor(() -> rows(list).size() == 3);
        return screen;
    }

    /** Adds open shops 新店1..n after the seed ones, so the shop lists get a second page; the caller removes them. */
    static List<Row> addShops(int n) {
        List<Row> added = new ArrayList<>();
        // Each added shop has status "2" and the same coordinates; j23 expects the last one at
        // 0.0km. Eight of them plus the three seed shops make eleven, one more than the ten-row
        // first page.
        for (int i = 1; i <= n; i++)
            added.add(server().create("shop").set("name", "新店" + i).set("status", "2").set("addr", "新路" + i + "号")
                    .set("latitude", "23.1291").set("longitude", "113.2644"));
        // The exact Row objects are returned so removeAll can drop just these and leave the seed
        // shops.
        return added;
    }

    /** The list's "more" footer. */
    static View more(ListView list) {
        // The footer is read as the adapter's last item, and its first child is the part that
        // takes the click and shows the label j23 waits for; the list must have a footer for this
        // to hold.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    /** The view of Main's shops tab (its ids recur in the other tabs). */
    static View shopsTab(Main main) {
        // The shops tab is the fragment tagged "tab2"; its ids also appear in other tabs, so
        // lookups start from this view rather than from the activity.
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    @Test
    public void j19_shopsHomeShowsCategoriesAndHotShopsWithDistance() {
        // Index 2 is the shops tab.
        Main main = tab(open(Main.class, new Intent()), 2);
        ListView list = (ListView) shopsTab(main).findViewById(R.id.listView2);
        // Location arrives only after the hot shops are loaded, so the distances in the rows come
        // from the reported fix.
        waitFor(() -> list.getAdapter().getCount() > 0);
        located();
        assertEquals(List.of("甜心饮品 0.6km", "本地小馆 0.0km", "洁净洗衣 3.3km"), rows(list));
        GridView grid = (GridView) shopsTab(main).findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());

        // Position 0 is the first row, 甜心饮品, whose id is 2, the same id j25 uses for that shop.
        shadowOf(list).performItemClick(0);
        assertEquals("2", shopOf(nextStarted(main)).getId());
        // Grid position 1 is the second top category; its Category travels as the "class1_id"
        // extra.
        shadowOf(grid).performItemClick(1);
        assertEquals("生活服务", ((Category) nextStarted(main).getSerializableExtra("class1_id")).getName());
        // loading_more2 opens the full hot-shop list.
        shopsTab(main).findViewById(R.id.loading_more2).performClick();
        assertEquals(MoreHotStores.class.getName(), nextStarted(main).getComponent().getClassName());
        shopsTab(main).findViewById(R.id.button1).performClick();
        assertEquals("2", nextStarted(main).getStringExtra("ss"));
    }

    /** J19 refreshed while no category is offered: the categories still shown open as before. */
    @Test
    public void j19_refreshWithoutCategoriesKeepsTheShownOnesWorking() {
        // The grid is filled with both categories before the server stops offering them.
        Main main = tab(open(Main.class, new Intent()), 2);
        GridView grid = (GridView) shopsTab(main).findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        List<Row> classes = new ArrayList<>();
        // Top categories are the rows with an empty parent; setting parent to "0" leaves none to
        // offer while the pull-to-refresh runs.
        for (Row c : server().all("shopclass"))
            if (c.s("parent").isEmpty())
                classes.add(c.set("parent", "0"));
        try {
            GoodsJobsTest.pullToRefresh(shopsTab(main).findViewById(R.id.pull));
        } finally {
            // Clearing parent back to an empty string in finally restores the seed categories even
            // if the refresh throws.
            classes.forEach(c -> c.set("parent", ""));
        }
        // The grid keeps the two cells from the first load, so the second still opens 生活服务 as in
        // j19.
        shadowOf(grid).performItemClick(1);
        assertEquals("生活服务", ((Category) nextStarted(main).getSerializableExtra("class1_id")).getName());
    }

    @Test
    public void j20_shopsTabPutBackKeepsItsTwoPages() {
        Main main = tab(open(Main.class, new Intent()), 2);
        ListView list = (ListView) shopsTab(main).findViewById(R.id.listView2);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // After putBack the tab's view is fetched again through shopsTab rather than reused from
        // before.
        GoodsJobsTest.putBack(main, 2);
        // The shop pager must still report both pages.
        assertEquals(2, ((ViewPager) shopsTab(main).findViewById(R.id.pager_shop)).getAdapter().getCount());
        // radioButton2 switches to the category tree page.
        shopsTab(main).findViewById(R.id.radioButton2).performClick();
        ListView classes = (ListView) shopsTab(main).findViewById(R.id.class_list);
        waitFor(() -> classes.getAdapter().getCount() == 2);
    }

    @Test
    public void j20_categoryTreeOpensSubCategorySearch() {
        Main main = tab(open(Main.class, new Intent()), 2);
        shopsTab(main).findViewById(R.id.radioButton2).performClick();
        ListView classes = (ListView) shopsTab(main).findViewById(R.id.class_list);
        waitFor(() -> classes.getAdapter().getCount() == 2);
        // getChildAt reads only laid-out children, not adapter items, so the looper runs 100 ms to
        // let the list draw its rows first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the rows as drawn
        View row = classes.getChildAt(1);
        assertEquals("生活服务", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        GridView subs = (GridView) row.findViewById(R.id.gridView);
        assertEquals(2, subs.getChildCount()); // every sub-category is drawn
        // The image of the second sub-category opens the search screen with that SubCategory as
        // "class2_id".
        subs.getChildAt(1).findViewById(R.id.img).performClick();

        Intent next = nextStarted(main);
        assertEquals(StoreClassDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("美发", ((SubCategory) next.getSerializableExtra("class2_id")).getName());
    }

    @Test
    public void j21_searchByKeywordAndCategory() {
        StoreClassDetails screen = searchScreen();
        ListView list = (ListView) screen.findViewById(R.id.listView);

        EditText key = (EditText) screen.findViewById(R.id.editText1);
        key.setText("饮");
        // Only an ACTION_DOWN Enter is sent; that alone starts the keyword search.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> rows(list).size() == 1);
        assertEquals("甜心饮品 0.6km", rows(list).get(0));
        // The keyword is cleared so it is not combined with the category filter that follows.
        key.setText("");

        screen.findViewById(R.id.layout_2).performClick();
        // The popup that layout_2 just opened is the latest one the shadow application recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 in the first list picks the second top category; position 0 in the second
        // list picks its first sub-category.
        shadowOf((ListView) popup.findViewById(R.id.listView1)).performItemClick(1);
        shadowOf((ListView) popup.findViewById(R.id.listView2)).performItemClick(0);
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).startsWith("洁净洗衣"));
        // The label joins the top and sub-category names with a hyphen.
        assertEquals("生活服务-洗衣", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());

        // Click positions count the list's header, so position 1 is the single filtered row, 洁净洗衣,
        // whose id is 3.
        shadowOf(list).performItemClick(1);
        assertEquals("3", shopOf(nextStarted(screen)).getId());
    }

    @Test
    public void sortByDistanceNearestFirst() {
        // The property is set before the screen opens and cleared in finally so other tests keep
        // their own location.
        System.setProperty("app.location", "23.1000,113.2700");
        try {
            StoreClassDetails screen = searchScreen();
            ListView list = (ListView) screen.findViewById(R.id.listView);
            screen.findViewById(R.id.layout_1).performClick();
            // button2 in the sort popup picks distance order, whose label textView1 then shows.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick();
            waitFor(() -> rows(list).get(0).startsWith("洁净洗衣"));
            // From this location the order changes to 洁净洗衣 first at 0.0km, then 2.8km and 3.3km.
            assertEquals(List.of("洁净洗衣 0.0km", "甜心饮品 2.8km", "本地小馆 3.3km"), rows(list));
            assertEquals("距离由近到远", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
        } finally {
            System.clearProperty("app.location");
        }
    }

    @Test
    public void j22_shopsOnTheMapOpenTheShopPage() {
        StoreClassDetails screen = searchScreen();
        screen.findViewById(R.id.map).performClick();
        // The map screen is opened with the exact intent the map button started.
        NearByShops map = open(NearByShops.class, nextStarted(screen));
        MapView mapView = (MapView) map.findViewById(R.id.mapview);
        // Three children before any tap; after child 1 is tapped a fourth child at index 3 holds
        // the shop's info window.
        assertEquals(3, mapView.getChildCount());
        mapView.getChildAt(1).performClick();
        View window = mapView.getChildAt(3);
        String name = ((TextView) window.findViewById(R.id.name)).getText().toString();
        window.performClick();
        // Tapping the window opens the shop page for the shop whose name the window showed.
        assertEquals(name, shopOf(nextStarted(map)).getName());
    }

    @Test
    public void j23_popularShops() {
        MoreHotStores screen = open(MoreHotStores.class, new Intent());
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> rows(list).size() == 3);
        // Distances are checked only after the fix is reported.
        located();
        assertEquals("甜心饮品 0.6km", rows(list).get(0));
        // Position 3 counts the header, so it is the third shop, 洁净洗衣, id 3.
        shadowOf(list).performItemClick(3);
        assertEquals("3", shopOf(nextStarted(screen)).getId());
    }

    @Test
    public void j24_recommendedShops() {
        MoreRecommendStores screen = open(MoreRecommendStores.class, new Intent());
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> rows(list).size() == 2);
        // the recommendation list carries no distance: the rows say unknown
        assertEquals(List.of("本地小馆 未知", "甜心饮品 未知"), rows(list));
        // Position 1 is the first row here, 本地小馆, id 1.
        shadowOf(list).performItemClick(1);
        assertEquals("1", shopOf(nextStarted(screen)).getId());
    }

    @Test
    public void j25_shopPageServedFromTheShopsData() throws Exception {
        // Only the id is set; the page takes name and address from the server, not from this
        // object.
        Tariff shop = new Tariff();
        shop.setId("2");
        IBrower page = open(IBrower.class, new Intent().putExtra(Account.class.getSimpleName(), shop)
                .putExtra(IBrower.class.getSimpleName(), 34));
        // The shadow WebView loads nothing, so the test reads the URL it was asked to load and
        // fetches the page itself.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The whole page is the failure message, so a failed check prints what was served.
            assertTrue(html, html.contains("甜心饮品") && html.contains("北京路8号"));
        }
    }

    @Test
    public void j26_myShopFavouritesFromTheMeTab() {
        // Index 4 is the Me tab; index3_2 there opens the shop favourites.
        Main main = tab(login("13800000001", "123456"), 4);
        main.findViewById(R.id.index3_2).performClick();
        MyShopCollectionActivity screen = open(MyShopCollectionActivity.class, nextStarted(main));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> rows(list).size() == 2);
        located();
        assertEquals(List.of("本地小馆 0.0km", "甜心饮品 0.6km"), rows(list));
        // Position 2 counts the header and is the second row, 甜心饮品, id 2.
        shadowOf(list).performItemClick(2);
        assertEquals("2", shopOf(nextStarted(screen)).getId());
    }

    @Test
    public void emptyFavouritesShowNoRows() {
        Main main = tab(login("13800000002", "654321"), 4);
        main.findViewById(R.id.index3_2).performClick();
        MyShopCollectionActivity screen = open(MyShopCollectionActivity.class, nextStarted(main));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Waiting for zero rows would pass before the reply arrives, so the test waits until the
        // header at position 0 shows the refresh-done text.
        waitFor(() -> shows(list.getAdapter().getView(0, null, list), "刷新成功"));
        assertEquals(0, rows(list).size());
    }

    @Test
    public void j27_goodsFavouritesScreen() {
        login("13800000001", "123456");
        MyCollectionActivity screen = open(MyCollectionActivity.class, new Intent());
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The count is read on the raw adapter, not through rows(), since these rows are not shop
        // rows.
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // Position 0 opens the shop page for shop 1.
        assertEquals("1", shopOf(nextStarted(screen)).getId());
    }

    /** J21: a keyword search after a second page was loaded starts again from the first result. */
    @Test
    public void j21_searchAfterLoadMoreStartsOver() {
        // Eleven shops give a full ten-row first page and one row on the second.
        List<Row> added = addShops(8);
        try {
            StoreClassDetails screen = open(StoreClassDetails.class, new Intent().putExtra("ss", "2"));
            ListView list = (ListView) screen.findViewById(R.id.listView);
            waitFor(() -> rows(list).size() == 10);
            // The footer click loads the second page, which brings the row count to eleven.
            more(list).performClick();
            waitFor(() -> rows(list).size() == 11);
            EditText key = (EditText) screen.findViewById(R.id.editText1);
            key.setText("饮");
            key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // Exactly one row means the search replaced all eleven loaded rows instead of adding
            // to them or asking from the second page onward.
            waitFor(() -> rows(list).size() == 1 && rows(list).get(0).startsWith("甜心饮品"));
        } finally {
            // Only the eight added rows are removed; the seed shops stay.
            server().all("shop").removeAll(added);
        }
    }

    /** J23: the second page is added to the rows; a load-more that fails (network down) can be tried again. */
    @Test
    public void j23_popularShopsSecondPageAfterAFailedTry() {
        List<Row> added = addShops(8);
        try {
            MoreHotStores screen = open(MoreHotStores.class, new Intent());
            ListView list = (ListView) screen.findViewById(R.id.listView);
            waitFor(() -> rows(list).size() == 10);
            // Nothing listens on port 1 of the loopback address, so the next load-more fails to
            // connect.
            Remote.getInstance().setBaseUrl("http://127.0.0.1:1/");
            more(list).performClick();
            // The footer showing its label again means it can take another click after the
            // failure.
            waitFor(() -> shows(more(list), "查看更多"));
            Remote.getInstance().setBaseUrl(server().getBaseUrl());
            more(list).performClick();
            waitFor(() -> rows(list).size() == 11);
            // The eleventh row is the last added shop, which has the same coordinates as the rest
            // and so shows 0.0km.
            assertEquals("新店8 0.0km", rows(list).get(10));
        } finally {
            // The base URL is restored again here in case an assertion failed before the earlier
            // reset.
            Remote.getInstance().setBaseUrl(server().getBaseUrl());
            server().all("shop").removeAll(added);
        }
    }
}
