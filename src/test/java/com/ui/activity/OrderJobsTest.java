/*
 * Tests member orders and the in-app browser IBrower against the stub server. Orders come from two
 * sources: newOrder sends OrderGenRequest as shop 3 for member 1, and other tests create order
 * rows on the server directly. The ids go into the static made list, and after each test every
 * order in it is marked deleted on both the member side and the shop side. myOrders logs member 1
 * in and opens MyOrder from a Me tab entry, then waits for the list on the expected tab. confirm
 * answers the latest dialog. IBrower's mode is an int extra keyed by its simple name, and the
 * tests use 35 for the shop's order page, 40 for the member's order detail and 45 for the service
 * fee page.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.JobTest;
import com.app.net.request.OrderGenRequest;
import com.jlt.benbsc.R;
import com.model.Session;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.activity.me.myorder.MyOrder;

import org.cj.bean.Account;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Member orders and the in-app browser: J28, J29, J75, J77. Orders: shop 3 (13800000002) sells to 13800000001. */
public class OrderJobsTest extends JobTest {

    /** Logs in through the Login screen; Main shown on its Me tab. */
    static Main login(String phone, String password) {
        // logIn returns the Intent that Login starts Main with. Opening Main with that Intent
        // gives the screen as the app shows it.
        Main main = open(Main.class, logIn(phone, password));
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
        // The fifth tab, at index 4, is Me. Idling lets the tab change take effect.
        tabs.check(tabs.getChildAt(4).getId());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Shop 3 books an order for member 1 as OfflineOrderSubmit does; the order as it hands it to IBrower 35. */
    static Session newOrder(String money) {
        // The Main screen from shop 3's login is only used to send the request.
        Main main = login("13800000002", "654321");
        Session order = new Session();
        Tariff shop = new Tariff();
        shop.setId("3");
        order.setShop(shop);
        // The id starts empty. The waitFor below ends when the reply sets the id on this same
        // Session object.
        order.setId("");
        order.setCode("");
        order.setMoney(money);
        order.setRatio("0.05");
        order.setServiceFee("");
        order.setRewardFlag("1");
        order.setDetails("J orders");
        // The buyer is member 1, found by its server row id.
        main.sendRequest(new OrderGenRequest(order, new ArrayList<>(), server().member("13800000001").s("id"), ""), null, 0);
        waitFor(() -> !order.getId().isEmpty());
        made.add(order.getId());
        // Status 1 is set on the local copy to match the pending-payment state the tests expect.
        order.setStatus("1");
        return order;
    }

    static MyOrder screen;
    static final List<String> made = new ArrayList<>();

    /** The orders made here leave both sides' lists, so other tests' counts stay as they were. */
    @After
    public void hideOrdersMadeHere() {
        for (String id : made)
            server().row("order", id).set("mj_del", "1").set("sp_del", "1");
    }

    /** Member 1's MyOrder opened from a Me tab entry; the list of the tab it shows, once loaded. */
    static ListView myOrders(int entry, int tab) {
        Main main = login("13800000001", "123456");
        main.findViewById(entry).performClick();
        // The screen is kept in a static field so that tests can read the activity it starts next.
        screen = open(MyOrder.class, nextStarted(main));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.ContractQuery_vp);
        // The Me entry that was clicked decides which tab MyOrder opens on.
        assertEquals(tab, pager.getCurrentItem());
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
        // More than two items means at least one order row besides the header and the footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    /** Types the input (if any) into the latest dialog and presses OK. */
    static void confirm(String input) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view is an EditText, for example for a cancel reason.
        if (input != null)
            ((EditText) shadowOf(dialog).getView()).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j77_pageCodeLoadsItsServedPageAndTitle() throws Exception {
        Main main = login("13800000001", "123456");
        main.findViewById(R.id.index2_4).performClick();
        IBrower browser = open(IBrower.class, nextStarted(main));
        WebView web = (WebView) browser.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page loads from the stub server under html/page/, with code=2 in the query.
        assertTrue(url, url.startsWith(server().getBaseUrl() + "html/page/") && url.contains("code=2"));
        // The same page is fetched over HTTP to check what the server sends for it.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<title>服务条款</title>"));
        }
        // The title callback is invoked by hand so the test can check that IBrower copies the page
        // title into its title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "服务条款");
        assertEquals("服务条款", ((TextView) browser.findViewById(R.id.title)).getText().toString());
        // A plain page shows no order action bar.
        assertEquals(View.GONE, browser.findViewById(R.id.order_bar).getVisibility());
    }

    @Test
    public void j28_myOrdersPendingTabCancelsARowWithAReason() {
        Session order = newOrder("80");
        ListView list = myOrders(R.id.index1_1, 1);
        // Row 1 is the new order, because position 0 is the header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("等待付款", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        shadowOf(list).performItemClick(1);
        Intent detail = nextStarted(screen);
        assertEquals(order.getId(), ((Session) detail.getSerializableExtra(Session.class.getName())).getId());
        // A member's order detail opens in mode 40.
        assertEquals(40, detail.getIntExtra(IBrower.class.getSimpleName(), 0));
        row.findViewById(R.id.button2).performClick();
        confirm("买错了");
        // Cancelling sets the status to 4 and stores the typed reason in bk_cancel.
        waitFor(() -> server().row("order", order.getId()).s("status").equals("4"));
        assertEquals("买错了", server().row("order", order.getId()).s("bk_cancel"));
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J28: an order of the noon hour shows 12:xx; coming back from an order after a further page shows the first page again. */
    @Test
    public void j28_comingBackAfterAFurtherPageShowsTheFirstPage() {
        String member = server().member("13800000001").s("id");
        // Eleven rows are one more than a page of ten, so a second page exists.
        for (int i = 0; i < 11; i++)
            made.add(server().create("order").set("sp_id", "3").set("mj_hy_id", member).set("status", "1").set("bh_bj", "1")
                    .set("jl_bj", "1").set("money", "10").set("date", "20260105123000").s("id"));
        Main main = login("13800000001", "123456");
        main.findViewById(R.id.index1_1).performClick();
        ActivityController<MyOrder> orders = Robolectric.buildActivity(MyOrder.class, nextStarted(main)).setup();
        ViewPager pager = (ViewPager) orders.get().findViewById(R.id.ContractQuery_vp);
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12); // header, a page of ten, footer
        // The stored time part 123000 must show as 12:30:00, with the hour 12 kept.
        assertEquals("2026-01-05   12:30:00", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_time)).getText().toString());
        ((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getCount() > 12);
        // This lifecycle sequence simulates coming back from an order's page.
        orders.pause().stop().restart().resume(); // back from an order's page
        // Coming back must leave only the first page: header, ten rows and footer.
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void j29_memberOrderDetailConfirmsAPaidOrderThenDeletesIt() {
        Session order = newOrder("60");
        // The order is marked paid (status 2) on the server before the list loads, so it appears
        // under tab 2.
        server().row("order", order.getId()).set("status", "2");
        ListView list = myOrders(R.id.index1_2, 2);
        shadowOf(list).performItemClick(1);
        IBrower browser = open(IBrower.class, nextStarted(screen));
        Button action = (Button) browser.findViewById(R.id.button2);
        // A paid order offers confirm-receipt as its action.
        assertEquals("确认收货", action.getText().toString());
        action.performClick();
        confirm(null);
        View bar = browser.findViewById(R.id.order_bar);
        waitFor(() -> bar.getVisibility() == View.GONE);
        // Confirming receipt sets the server status to 3.
        assertEquals("3", server().row("order", order.getId()).s("status"));

        Session done = (Session) browser.getIntent().getSerializableExtra(Session.class.getName());
        // The Intent still holds the old status. The test sets 3 on the local copy and reopens the
        // page, so it offers delete instead.
        done.setStatus("3");
        IBrower doneBrowser = open(IBrower.class, new Intent().putExtra(Session.class.getName(), done).putExtra(IBrower.class.getSimpleName(), 40));
        action = (Button) doneBrowser.findViewById(R.id.button2);
        assertEquals("删除订单", action.getText().toString());
        action.performClick();
        confirm(null);
        waitFor(doneBrowser::isFinishing);
        // Deleting from the member's page sets only the member-side flag mj_del.
        assertEquals("1", server().row("order", order.getId()).s("mj_del"));
    }

    /** IBrower 35 for the order of shop 3, its pay button pressed and confirmed. */
    static IBrower payOnShopOrderPage(Session order) {
        Tariff shop = new Tariff();
        shop.setId("3");
        // The order goes under Account's simple name and the shop under UserProfile's class name.
        // Mode 35 is the shop's order page.
        IBrower browser = open(IBrower.class, new Intent().putExtra(Account.class.getSimpleName(), order)
                .putExtra(IBrower.class.getSimpleName(), 35).putExtra(UserProfile.class.getName(), shop));
        // The loaded page is the page of this order, found by its id.
        assertTrue(shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl().contains("id=" + order.getId()));
        Button pay = (Button) browser.findViewById(R.id.button2);
        assertEquals("付款", pay.getText().toString());
        pay.performClick();
        confirm(null);
        return browser;
    }

    @Test
    public void j75_shopPaysItsOrderFromTheServiceFeeBalance() {
        Session order = newOrder("100");
        // The shop's service fee balance fwf_sjye is raised by the order's fee fwf_sj, so the
        // balance covers the payment.
        server().row("shop", "3").add("fwf_sjye", server().row("order", order.getId()).n("fwf_sj"));
        IBrower browser = payOnShopOrderPage(order);
        // A successful payment sets the order status to 2.
        waitFor(() -> server().row("order", order.getId()).s("status").equals("2"));
        waitFor(() -> "付款成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, browser.findViewById(R.id.order_bar).getVisibility());
    }

    @Test
    public void payingWithTooSmallABalanceIsRefusedAndOffersTheServiceFeePage() {
        // The amount is large enough that the shop's balance is too small.
        Session order = newOrder("9999999");
        IBrower browser = payOnShopOrderPage(order);
        // The test waits for the dialog that reports the balance is too small.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains("余额不足"));
        // Accepting the offer starts IBrower again in mode 45.
        confirm(null);
        Intent topUp = nextStarted(browser);
        assertEquals(45, topUp.getIntExtra(IBrower.class.getSimpleName(), 0));
        // A refused payment leaves the order unpaid, at status 1.
        assertEquals("1", server().row("order", order.getId()).s("status"));
    }
}
