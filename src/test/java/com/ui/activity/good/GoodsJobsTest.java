package com.ui.activity.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.app.JobTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jlt.benbsc.R;
import com.model.Category;
import com.model.Tariff;
import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;
import com.ui.GoodsDetail.ImagePagerActivity;
import com.ui.GoodsDetail.JsBridge;
import com.ui.activity.IBrower;
import com.ui.activity.Main;
import com.ui.activity.Scaner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraFrame;
import stub.server.Row;

/** Jobs J8-J17: home feed, goods home and category tree, goods lists, goods detail, images, scan. */
public class GoodsJobsTest extends JobTest {

	/** Main with the given bottom tab (0 home, 1 goods) clicked, as a user reaches it. */
	static Main mainAt(int tab) {
		// A tab is reached by clicking its radio button, not by checking it in code, so the same
		// listener a user triggers switches the fragment.
		Main main = open(Main.class, new Intent());
		((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the tab is laid out
		return main;
	}

	/**
	 * Tabs are tagged "tab" plus their index. findFragmentByTag returns null for a tab that was
	 * never shown, so asking for one throws NullPointerException here.
	 */
	static View tab(Main main, int tab) {
		return main.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView();
	}

	/** The goods tab's home page, once both of its requests have been answered. */
	static View goodsHome(Main main) {
		// The two lists are filled by separate requests that can answer in either order, so both
		// counts are awaited.
		View home = tab(main, 1);
		waitFor(() -> ((ListView) home.findViewById(R.id.recommend)).getAdapter().getCount() > 0
				&& ((ListView) home.findViewById(R.id.tejia)).getAdapter().getCount() > 0);
		return home;
	}

	/** A row of a list, as the list draws it. */
	static View row(ListView list, int position) {
		// Passing no old row makes the adapter build a fresh one, so nothing carries over from an
		// earlier row. Positions count the list's header views: with one header, position 1 is the
		// first goods row.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Opens the screen the given one started, checking it is the expected one. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// If nothing was started, the null intent makes this throw rather than fail an assertion.
		Intent next = nextStarted(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	@Test
	public void j8_homeFeedShowsShopsAndOpensShop() throws Exception {
		Main main = mainAt(0);
		ExpandableListView list = (ExpandableListView) tab(main, 0).findViewById(R.id.listView);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
		assertEquals("本地小馆", ((Tariff) list.getExpandableListAdapter().getChild(0, 0)).getName());
		// header row, group row, then the first shop
		list.performItemClick(null, 2, 0);
		Intent next = nextStarted(main);
		assertEquals(IBrower.class.getName(), next.getComponent().getClassName());
		// IBrower reads its page as an int extra keyed by its simple class name. The default of 0
		// makes a missing extra fail here.
		assertEquals(34, next.getIntExtra(IBrower.class.getSimpleName(), 0));
		assertEquals("1", ((Tariff) next.getSerializableExtra("Account")).getId());
		// the scrolling notice titles: the second one links goods 2
		ViewGroup notices = (ViewGroup) tab(main, 0).findViewById(R.id.autoScrollview);
		waitFor(() -> notices.getChildCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
		// Each notice is as tall as the scroller, so exactly one notice fills it at a time.
		assertEquals(notices.getHeight(), notices.getChildAt(0).getHeight());
		assertEquals("铁观音新品上架", ((TextView) notices.getChildAt(1)).getText().toString());
		notices.getChildAt(1).performClick();
		assertEquals("2", nextStarted(main).getStringExtra("goods_id"));
		// the first notice (type 2) opens its own page, not the ad of the same id
		notices.getChildAt(0).performClick();
		IBrower page = open(IBrower.class, nextStarted(main));
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		// The shadow WebView only records the URL it was asked to load, so the page is fetched
		// from the stub server to check it is the notice's own page.
		try (InputStream in = new URL(url).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("系统维护通知"));
		}
	}

	@Test
	public void j9_goodsHomeShowsSeedGoodsAndOpensThem() {
		Main main = mainAt(1);
		View home = goodsHome(main);
		assertEquals(2, ((GridView) home.findViewById(R.id.classly)).getAdapter().getCount());
		View row = row((ListView) home.findViewById(R.id.recommend), 0);
		assertEquals("牛肉干", text(row, R.id.name1));
		assertEquals("铁观音", text(row, R.id.name2));
		// In a two-good row, img2 is the right-hand good, here goods 2.
		row.findViewById(R.id.img2).performClick();
		Intent next = nextStarted(main);
		assertEquals(GoodsDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("2", ((Transaction) next.getSerializableExtra(Transaction.class.getName())).getId());
	}

	/** Takes Main's tab off and puts it back, as a user returning to it does: its view is built again. */
	public static void putBack(Main main, int tab) {
		// Detaching and attaching again destroys and rebuilds the fragment's view. commitNow
		// applies each step at once, so the rebuilt view exists before this returns.
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab" + tab);
		main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
		main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Drags the pull-to-refresh layout down past its header and lets go; waits for the reload's reply. */
	public static void pullToRefresh(View layout) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last load's header has gone back
		long t = SystemClock.uptimeMillis();
		// The drag goes down from y=100, then in steps of 100 from 130 to 1030: ten moves and 930
		// px in all, far past the header.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		for (int y = 130; y <= 1030; y += 100)
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1030, 0));
		TextView hint = (TextView) layout.findViewById(org.cj.R.id.xlistview_header_hint_textview);
		String done = layout.getContext().getString(org.cj.R.string.listview_header_hint_success);
		// The header shows the success text only after the reload's reply, so this waits on the
		// reply itself. contentEquals is used because the hint's text is a CharSequence.
		waitFor(() -> done.contentEquals(hint.getText()));
	}

	@Test
	public void j8_homeTabPutBackKeepsOneHeader() {
		Main main = mainAt(0);
		ExpandableListView list = (ExpandableListView) tab(main, 0).findViewById(R.id.listView);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
		putBack(main, 0);
		// A rebuilt view must not add the header a second time; one extra header would shift every
		// row position below.
		assertEquals(1, list.getHeaderViewsCount());
		// Position 2 still reaching shop 1 shows the rows were not shifted.
		list.performItemClick(null, 2, 0);
		assertEquals("1", ((Tariff) nextStarted(main).getSerializableExtra("Account")).getId());
	}

	/** J9 refreshed while no category and no promotion is offered: those still shown open as before. */
	@Test
	public void j9_refreshWithoutCategoriesOrPromotionsKeepsTheShownOnesWorking() {
		Main main = mainAt(1);
		View home = goodsHome(main);
		// The list is copied first, because clearing the server's live list below would otherwise
		// lose the rows to put back.
		List<Row> promotions = new ArrayList<>(server().all("huodong"));
		List<Row> classes = new ArrayList<>();
		// Top-level categories, those with an empty parent, get parent "0", so the refresh finds
		// none at the top level.
		for (Row c : server().all("goodsclass"))
			if (c.s("parent").isEmpty())
				classes.add(c.set("parent", "0"));
		server().all("huodong").clear();
		try {
			pullToRefresh(home.findViewById(R.id.pull));
		} finally {
			// The seed data is restored even if the refresh fails, so later tests see it
			// unchanged.
			classes.forEach(c -> c.set("parent", ""));
			for (Row p : promotions)
				server().create("huodong").putAll(p);
		}
		((GridView) home.findViewById(R.id.classly)).performItemClick(null, 1, 1);
		assertEquals("家居", ((Category) nextStarted(main).getSerializableExtra("class1_id")).getName());
		((ListView) home.findViewById(R.id.huodong)).performItemClick(null, 0, 0);
		assertEquals("1", nextStarted(main).getStringExtra("huodong_id"));
	}

	/** J9: an odd last special-offer row shows one good, not the right-hand one a reused row held. */
	@Test
	public void j9_oddLastSpecialOfferRowShowsOneGood() {
		// One added special offer makes three in all: a full first row and a last row with one
		// good.
		List<Row> added = addGoods(1);
		try {
			ListView tejia = (ListView) goodsHome(mainAt(1)).findViewById(R.id.tejia);
			waitFor(() -> tejia.getAdapter().getCount() == 2);
			// A full row is passed in as the old row, so the odd row is drawn over a view that
			// still holds a right-hand good.
			View last = tejia.getAdapter().getView(1, row(tejia, 0), tejia);
			assertEquals("试吃装1", text(last, R.id.name1));
			assertNotEquals(View.VISIBLE, last.findViewById(R.id.layout2).getVisibility());
		} finally {
			// The added rows are taken off the server, so later tests see only the seed goods.
			server().all("goods").removeAll(added);
		}
	}

	@Test
	public void j10_goodsTabPutBackKeepsItsTwoPages() {
		Main main = mainAt(1);
		goodsHome(main);
		putBack(main, 1);
		View goods = tab(main, 1);
		assertEquals(2, ((ViewPager) goods.findViewById(R.id.pager_shop)).getAdapter().getCount());
		// The second radio button switches to the category page.
		goods.findViewById(R.id.radioButton2).performClick();
		ListView classes = (ListView) goods.findViewById(R.id.class_list);
		waitFor(() -> classes.getAdapter().getCount() == 2);
	}

	@Test
	public void j10_categoryTreeOpensSubCategoryGoods() {
		Main main = mainAt(1);
		View goods = tab(main, 1);
		goods.findViewById(R.id.radioButton2).performClick();
		ListView classes = (ListView) goods.findViewById(R.id.class_list);
		waitFor(() -> classes.getAdapter().getCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the rows as drawn
		// Child 0 is the first row as drawn, not an adapter position.
		GridView sub = (GridView) classes.getChildAt(0).findViewById(R.id.gridView);
		assertEquals(2, sub.getChildCount()); // every sub-category is drawn
		// The second sub-category, 茶叶, is the one opened.
		sub.getChildAt(1).findViewById(R.id.img).performClick();
		GoodClassDetails details = follow(main, GoodClassDetails.class);
		ListView list = (ListView) details.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 3); // header, one goods row, footer
		assertEquals("茶叶", text(details.getWindow().getDecorView(), R.id.textView2));
		assertEquals("铁观音", text(row(list, 1), R.id.name1));
	}

	@Test
	public void j11_sortByPriceAndPickCategory() {
		Main main = mainAt(1);
		goodsHome(main).findViewById(R.id.search).performClick();
		GoodClassDetails details = follow(main, GoodClassDetails.class);
		ListView list = (ListView) details.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 4); // header, three goods in two rows, footer
		// price low to high: 牛肉干 29.90, 铁观音 98.00, 不粘炒锅 139.00
		details.findViewById(R.id.layout_1).performClick();
		details.modPopupView.findViewById(R.id.button1).performClick();
		// With two goods to a row, the third-cheapest good sits alone in row 2 once the sort has
		// applied.
		waitFor(() -> "不粘炒锅".equals(text(row(list, 2), R.id.name1)));
		assertEquals("牛肉干", text(row(list, 1), R.id.name1));
		// category popup: 食品, then 茶叶
		details.findViewById(R.id.layout_2).performClick();
		((ListView) details.typePopupView.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		((ListView) details.typePopupView.findViewById(R.id.listView2)).performItemClick(null, 1, 1);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("铁观音", text(row(list, 1), R.id.name1));
		assertEquals("食品-茶叶", text(details.getWindow().getDecorView(), R.id.textView2));
	}

	@Test
	public void j11_keywordSearchAndEmptyResult() {
		Main main = mainAt(1);
		goodsHome(main).findViewById(R.id.search).performClick();
		GoodClassDetails details = follow(main, GoodClassDetails.class);
		ListView list = (ListView) details.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 4);
		((TextView) details.findViewById(R.id.editText1)).setText("炒锅");
		details.findViewById(R.id.text_search).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("不粘炒锅", text(row(list, 1), R.id.name1));
		((TextView) details.findViewById(R.id.editText1)).setText("没有这种商品");
		details.findViewById(R.id.text_search).performClick();
		// An empty result hides the list and shows the empty layout instead.
		waitFor(() -> details.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void j12_promotionGoods() {
		Main main = mainAt(1);
		((ListView) goodsHome(main).findViewById(R.id.huodong)).performItemClick(null, 0, 0);
		MoreHuoDongGoods screen = follow(main, MoreHuoDongGoods.class);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		View row = row(list, 1);
		assertEquals("牛肉干", text(row, R.id.name1));
		row.findViewById(R.id.img1).performClick();
		assertEquals("1", ((Transaction) nextStarted(screen).getSerializableExtra(Transaction.class.getName())).getId());
	}

	@Test
	public void j13_recommendedGoods_lastPageHidesMore() {
		Main main = mainAt(1);
		goodsHome(main).findViewById(R.id.loading_more1).performClick();
		MoreRecommendGoods screen = follow(main, MoreRecommendGoods.class);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("铁观音", text(row(list, 1), R.id.name2));
		// two goods are less than a page of ten: this is the last page, the "more" footer is gone
		assertEquals(View.GONE, ((ViewGroup) row(list, 2)).getChildAt(0).getVisibility());
	}

	@Test
	public void j14_specialOfferGoods() {
		Main main = mainAt(1);
		goodsHome(main).findViewById(R.id.loading_more2).performClick();
		MoreTeJiaGoods screen = follow(main, MoreTeJiaGoods.class);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		View row = row(list, 1);
		assertEquals("不粘炒锅", text(row, R.id.name2));
		row.findViewById(R.id.img2).performClick();
		assertEquals("3", ((Transaction) nextStarted(screen).getSerializableExtra(Transaction.class.getName())).getId());
	}

	@Test
	public void j15_goodsDetailFromLink() {
		// Main opened with a goods_id extra passes it on to GoodsDetail.
		GoodsDetail detail = follow(open(Main.class, new Intent().putExtra("goods_id", "1")), GoodsDetail.class);
		View page = detail.getWindow().getDecorView();
		// This id comes from the library's R, not the app's.
		waitFor(() -> "牛肉干".equals(text(page, org.cj.R.id.textView1)));
		assertEquals("29.90", text(page, R.id.textView2));
		assertEquals("已售35", text(page, R.id.textView4));
		assertEquals("库存100", text(page, R.id.textView5));
		detail.findViewById(R.id.comment_layout).performClick();
		assertTrue(((CompoundButton) detail.findViewById(R.id.tab_comment)).isChecked());
	}

	@Test
	public void j16_imagesFullScreenFromDetailPage() {
		GoodsDetail detail = open(GoodsDetail.class, new Intent().putExtra("goods_id", "2"));
		((CompoundButton) detail.findViewById(R.id.tab_info)).setChecked(true);
		waitFor(() -> detail.findViewById(R.id.webview) != null);
		JsBridge bridge = (JsBridge) shadowOf((WebView) detail.findViewById(R.id.webview)).getJavascriptInterface("ANY");
		// The empty first entry is not counted, leaving two images, and index 2 of the passed
		// array becomes pager item 1.
		bridge.ShowImgs(new String[] {"", server().getBaseUrl() + "img/goods1.png", server().getBaseUrl() + "img/goods2.png"}, 2);
		ImagePagerActivity pager = follow(detail, ImagePagerActivity.class);
		assertEquals("/2", text(pager.getWindow().getDecorView(), R.id.indicator_sum));
		assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void j17_scanShowsCodeAndCloses() throws Exception {
		// The QR bitmap stands in for the camera picture, so the scanner decodes a known text.
		BitMatrix m = new QRCodeWriter().encode("goods:G0001", BarcodeFormat.QR_CODE, 200, 200);
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				picture.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
		CameraFrame.setPicture(picture);
		Main main = mainAt(0);
		tab(main, 0).findViewById(R.id.imageButton).performClick();
		Scaner scaner = follow(main, Scaner.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("goods:G0001", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's click handler finish the scanner.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scaner.isFinishing());
		// The picture is cleared, so later scans do not decode this one.
		CameraFrame.setPicture(null);
	}

	/** Adds goods 试吃装1..n (price n yuan, recommended, special offer, promotion 1) after the seed ones; the caller removes them. */
	static List<Row> addGoods(int n) {
		List<Row> added = new ArrayList<>();
		for (int i = 1; i <= n; i++)
			added.add(server().create("goods").set("name", "试吃装" + i).set("now_price", i + ".00").set("ori_price", "20.00")
					.set("old_price", "18.00").set("is_recommend", "1").set("tejia", "1").set("huodong_id", "1").set("img", "@goods1"));
		return added;
	}

	/** J11 on the shop side's goods list: a short last page shows, a search after it starts over, a sort reloads. */
	@Test
	public void j11_shopSideGoodsListPagingSearchAndSort() {
		// Three seed goods and eight added make eleven. A page of ten fills five rows, and the
		// eleventh, 试吃装8, comes on the second page.
		List<Row> added = addGoods(8);
		try {
			com.ui.activity.wealth.shop.GoodClassDetails details = open(com.ui.activity.wealth.shop.GoodClassDetails.class, new Intent());
			ListView list = (ListView) details.findViewById(R.id.listView);
			waitFor(() -> list.getAdapter().getCount() == 7); // header, ten goods in five rows, footer
			((ViewGroup) row(list, 6)).getChildAt(0).performClick();
			waitFor(() -> list.getAdapter().getCount() == 8); // the eleventh good, alone in its row
			// Position 6 is the row holding the eleventh good alone, drawn over a full row to
			// exercise reuse.
			View last = list.getAdapter().getView(6, row(list, 1), list); // drawn in a reused full row
			assertEquals("试吃装8", text(last, R.id.name1));
			assertNotEquals(View.VISIBLE, last.findViewById(R.id.layout2).getVisibility());
			((TextView) details.findViewById(R.id.editText1)).setText("没有这种商品");
			details.findViewById(R.id.text_search).performClick();
			waitFor(() -> details.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
			((TextView) details.findViewById(R.id.editText1)).setText("");
			details.findViewById(R.id.text_search).performClick();
			// An empty search starts over from the first page: seven entries again.
			waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 7);
			// sort type 1 is by price, low to high
			details.findViewById(R.id.layout_1).performClick();
			// The sort popup is found as the application's latest PopupWindow.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button1).performClick();
			waitFor(() -> "试吃装1".equals(text(row(list, 1), R.id.name1)));
		} finally {
			server().all("goods").removeAll(added);
		}
	}

	/** J12-J14 goods grids (the promotion grid and the shop side's): an odd last row shows one good, not one a reused row held. */
	@Test
	public void j12_j14_goodsGridsShowOneGoodInAnOddLastRow() {
		List<Row> added = addGoods(1);
		try {
			Activity[] screens = { open(MoreHuoDongGoods.class, new Intent().putExtra("huodong_id", "1")),
					open(com.ui.activity.wealth.shop.MoreHuoDongGoods.class, new Intent().putExtra("huodong_id", "1")),
					open(com.ui.activity.wealth.shop.MoreRecommendGoods.class, new Intent()),
					open(com.ui.activity.wealth.shop.MoreTeJiaGoods.class, new Intent()) };
			for (Activity screen : screens) {
				ListView list = (ListView) screen.findViewById(R.id.listView);
				waitFor(() -> list.getAdapter().getCount() == 4); // header, three goods in two rows, footer
				// Position 2 is the odd last row, drawn over the full row 1.
				View last = list.getAdapter().getView(2, row(list, 1), list);
				// The message names the screen that failed.
				assertEquals(screen.getClass().getName(), "试吃装1", text(last, R.id.name1));
				assertNotEquals(screen.getClass().getName(), View.VISIBLE, last.findViewById(R.id.layout2).getVisibility());
			}
		} finally {
			server().all("goods").removeAll(added);
		}
	}

	/** J11: a further page shows in the goods list, and a search after it starts from the first page. */
	@Test
	public void j11_goodsListLoadsMoreThenSearchesFromTheFirstPage() {
		List<Row> added = addGoods(8);
		try {
			GoodClassDetails details = open(GoodClassDetails.class, new Intent());
			ListView list = (ListView) details.findViewById(R.id.listView);
			waitFor(() -> list.getAdapter().getCount() == 7); // header, ten goods in five rows, footer
			((ViewGroup) row(list, 6)).getChildAt(0).performClick();
			waitFor(() -> list.getCount() == 8); // the eleventh good, alone in its row
			// Searching with the unchanged keyword reloads from the first page, dropping the
			// second.
			details.findViewById(R.id.text_search).performClick();
			waitFor(() -> list.getCount() == 7);
		} finally {
			server().all("goods").removeAll(added);
		}
	}

	/** J13: a further page of recommended goods shows in the list. */
	@Test
	public void j13_recommendedGoodsLoadMore() {
		// Two seed recommended goods plus nine make eleven, so 试吃装9 is the eleventh and sits alone
		// in row 6.
		List<Row> added = addGoods(9);
		try {
			MoreRecommendGoods screen = open(MoreRecommendGoods.class, new Intent());
			ListView list = (ListView) screen.findViewById(R.id.listView);
			waitFor(() -> list.getAdapter().getCount() == 7); // header, ten goods in five rows, footer
			((ViewGroup) row(list, 6)).getChildAt(0).performClick();
			waitFor(() -> list.getCount() == 8);
			assertEquals("试吃装9", text(row(list, 6), R.id.name1));
		} finally {
			server().all("goods").removeAll(added);
		}
	}

	/** J77: a page's back call closes the screen that page is shown on, also after another page opened. */
	@Test
	public void j77_pageBackClosesItsOwnScreen() {
		GoodsDetail detail = open(GoodsDetail.class, new Intent().putExtra("goods_id", "2"));
		((CompoundButton) detail.findViewById(R.id.tab_info)).setChecked(true);
		waitFor(() -> detail.findViewById(R.id.webview) != null);
		JsBridge bridge = (JsBridge) shadowOf((WebView) detail.findViewById(R.id.webview)).getJavascriptInterface("ANY");
		// A second page opens after the detail page, so the call below must close its own screen,
		// not the newest one.
		IBrower page = open(IBrower.class, new Intent().putExtra(IBrower.class.getSimpleName(), 2));
		bridge.ReturnBack();
		assertTrue(detail.isFinishing());
		assertFalse(page.isFinishing());
	}
}
