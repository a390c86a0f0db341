/*
 * Drives shop order handling, the offline order form, service-fee recharge and the WeChat pay call
 * for seed member 1 and shop 1 against JobTest's stub server. Orders are created straight through
 * the app's OrderGenRequest sent from Main, then read back through OrderManager. row() finds an
 * order's list row by id and state and builds a view for it, so a test can tap that order's
 * buttons. Dialogs are answered through dialog() and ok(), which idle the main looper so that
 * shown dialogs and posted replies take effect. Tests that add many orders or change static WeChat
 * support remove or reset them in finally blocks.
 */
package com.ui.activity.wealth.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.JobTest;
import com.app.net.request.OrderGenRequest;
import com.jlt.benbsc.R;
import com.model.Session;
import com.model.Tariff;
import com.model.Transaction;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ui.activity.IBrower;
import com.ui.activity.Login;
import com.ui.activity.Main;
import com.ui.fragment.ShopItemFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.cj.bean.Account;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pay.WxPayManager;
import stub.server.Row;

/** J54 shop orders, J55 offline order, J56 service-fee recharge, J76 WeChat pay (seed member 1, shop 1). */
public class ShopOrderJobsTest extends JobTest {

    /** Logs the seed member (owner of shop 1) in through Login and returns the Main it opens. */
    static Main loggedInMain() {
        // Unlike WealthJobsTest, no tab is selected here; tapShopCard arranges the wealth tab
        // itself.
        return open(Main.class, logIn("13800000001", "123456"));
    }

    /** Taps a view of shop 1's card on Main's wealth tab and returns the screen it starts. */
    static Intent tapShopCard(Main main, int viewId) {
        // Called before the fragment tagged "tab3" is looked up on the next line.
        main.forwardToWealth(0, null);
        Fragment wealth = main.getSupportFragmentManager().findFragmentByTag("tab3");
        // A one-element array lets the waitFor lambda store its find, because captured locals must
        // be effectively final.
        ShopItemFragment[] card = new ShopItemFragment[1];
        waitFor(() -> {
            // Scans the wealth fragment's child fragments on every poll; if several
            // ShopItemFragments have views, the last one listed wins.
            for (Fragment f : wealth.getChildFragmentManager().getFragments())
                if (f instanceof ShopItemFragment && f.getView() != null)
                    card[0] = (ShopItemFragment) f;
            return card[0] != null;
        });
        card[0].getView().findViewById(viewId).performClick();
        return nextStarted(main);
    }

    /** Records an order of 0.1 for customer member 2 through the app's OrderGenRequest; returns its id. */
    static String placeOrder(Main main, Tariff shop, String money) {
        Session order = new Session();
        order.setShop(shop);
        order.setMoney(money);
        order.setRatio("0.1");
        order.setRewardFlag("1");
        order.setDetails("堂食");
        // The customer is member 2, and the empty last argument leaves no reward member.
        OrderGenRequest request = new OrderGenRequest(order, new ArrayList<Transaction>(), "2", "");
        // No callback and request code -1: the result is read from the request object, whose order
        // id fills in once the reply arrives.
        main.sendRequest(request, null, -1);
        waitFor(() -> !request.getOrder().getId().isEmpty());
        return request.getOrder().getId();
    }

    /** The row of the order once the shown tab lists it in the given state. */
    static View row(OrderManager screen, String orderId, String state) {
        View[] row = new View[1];
        waitFor(() -> {
            // Only the tab currently shown is searched, so an order in another tab is never found.
            ListView list = (ListView) screen.pagerAdapter.getItem(screen.pager.getCurrentItem()).getView();
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++)
                if (adapter.getItem(i) instanceof Session && orderId.equals(((Session) adapter.getItem(i)).getId())
                        && state.equals(((Session) adapter.getItem(i)).getStatus()))
                    row[0] = adapter.getView(i, null, list);
            return row[0] != null;
        });
        return row[0];
    }

    /** The dialog the screen shows last. */
    static AlertDialog dialog() {
        // Idles first so a dialog that a click posted has been shown before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps OK on the dialog the screen shows last. */
    static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the OK handler's request and toast run before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j54_payCancelDeleteAndEditShopOrders() {
        Main main = loggedInMain();
        Intent toOrders = tapShopCard(main, R.id.index2_4);
        Tariff shop = (Tariff) toOrders.getSerializableExtra(Tariff.class.getName());
        String paid = placeOrder(main, shop, "50"), cancelled = placeOrder(main, shop, "60"), rejected = placeOrder(main, shop, "70");
        // The third order is rejected with a reason, so it appears as editable.
        server().reject("order", rejected, "金额有误");
        // 5.00 is the 0.1 ratio applied to the paid order's 50, added by hand so the balance
        // covers the fee.
        server().row("shop", "1").add("fwf_sjye", new BigDecimal("5.00"));   // back office: the fee of the paid order
        OrderManager orders = open(OrderManager.class, toOrders);

        // On a plain order in state 1, button2 pays it; after OK the server moves it to state 2.
        row(orders, paid, "1").findViewById(R.id.button2).performClick();
        ok();
        waitFor(() -> server().row("order", paid).s("status").equals("2"));
        waitFor(() -> orders.getString(R.string.SHOP_ORDER_PAY_success).equals(ShadowToast.getTextOfLatestToast()));

        row(orders, cancelled, "1").findViewById(R.id.button1).performClick();
        AlertDialog reason = dialog();
        ((EditText) shadowOf(reason).getView()).setText("顾客退单");
        ok();
        waitFor(() -> server().row("order", cancelled).s("bk_cancel").equals("顾客退单"));
        // Cancelling sets the order to state 4.
        assertEquals("4", server().row("order", cancelled).s("status"));

        // On a cancelled order, the same button2 deletes it from the shop's list, setting sp_del.
        row(orders, cancelled, "4").findViewById(R.id.button2).performClick();
        ok();
        waitFor(() -> server().row("order", cancelled).s("sp_del").equals("1"));

        // On a rejected order, button2 starts OfflineOrderSubmit with the order instead of paying
        // it.
        row(orders, rejected, "1").findViewById(R.id.button2).performClick();
        Intent edit = nextStarted(orders);
        assertEquals(OfflineOrderSubmit.class.getName(), edit.getComponent().getClassName());
        Session order = (Session) edit.getSerializableExtra(Session.class.getName());
        OfflineOrderSubmit form = open(OfflineOrderSubmit.class, edit);
        assertEquals(rejected, order.getId());
        assertEquals("70", ((TextView) form.findViewById(R.id.editText3)).getText().toString());
        assertEquals("堂食", ((TextView) form.findViewById(R.id.editText4)).getText().toString());
    }

    /** J54: an order made at 12:30 shows 12:30 in the list, not 00:30. */
    @Test
    public void j54_noonOrderShowsItsHour() {
        Main main = loggedInMain();
        Intent toOrders = tapShopCard(main, R.id.index2_4);
        String id = placeOrder(main, (Tariff) toOrders.getSerializableExtra(Tariff.class.getName()), "30");
        // The stored timestamp is in yyyyMMddHHmmss form; the list must show it with a 24-hour
        // clock, so hour 12 stays 12.
        server().row("order", id).set("date", "20260105123000");
        View row = row(open(OrderManager.class, toOrders), id, "1");
        assertEquals("2026-01-05   12:30:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    /** J54: an order action after loading more reloads the first page, not the further page again. */
    @Test
    public void j54_actionAfterLoadMoreReloadsTheFirstPage() {
        Main main = loggedInMain();
        Intent toOrders = tapShopCard(main, R.id.index2_4);
        List<String> ids = new ArrayList<>();
        try {
            // Eleven orders are one more than a page of ten, so the list gets a load-more footer.
            for (int i = 0; i < 11; i++)
                ids.add(placeOrder(main, (Tariff) toOrders.getSerializableExtra(Tariff.class.getName()), "10"));
            OrderManager orders = open(OrderManager.class, toOrders);
            row(orders, ids.get(10), "1");
            ListView list = (ListView) orders.pagerAdapter.getItem(orders.pager.getCurrentItem()).getView();
            waitFor(() -> list.getAdapter().getCount() == 12); // header, a page of ten orders, footer
            // Adapter position 11 is the footer, and its first child is the view that loads the
            // next page.
            View more = ((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0);
            // Taps again on each poll, because a tap made while the list is still refreshing does
            // nothing.
            waitFor(() -> { // the footer takes a tap once the list's own refresh is done
                more.performClick();
                return list.getAdapter().getCount() > 12;
            });
            row(orders, ids.get(10), "1").findViewById(R.id.button1).performClick();
            ((EditText) shadowOf(dialog()).getView()).setText("顾客退单");
            ok();
            row(orders, ids.get(10), "4");
            // Twelve entries again means the action reloaded only the first page, dropping the
            // page loaded by "more".
            assertEquals(12, list.getAdapter().getCount());
        } finally {
            // Deletes the eleven orders so later tests see the seed order count.
            server().all("order").removeIf(r -> ids.contains(r.s("id")));
        }
    }

    @Test
    public void j55_offlineOrderForAMemberAppearsInTheOrderList() {
        Main main = loggedInMain();
        OfflineOrderSubmit form = open(OfflineOrderSubmit.class, tapShopCard(main, R.id.index2_3));
        ((EditText) form.findViewById(R.id.editText1)).setText("13800000002");
        // Typing member 2's phone triggers a lookup that fills orderInfo's buyer.
        waitFor(() -> "2".equals(form.orderInfo.getBuyer().getId()));
        // radioButton2 selects the member reward mode, which needs a reward member's phone in
        // editText5.
        form.findViewById(R.id.radioButton2).performClick();
        ((EditText) form.findViewById(R.id.editText5)).setText("13800000001");
        waitFor(() -> "1".equals(form.orderInfo.getRewardMember().getId()));
        ((EditText) form.findViewById(R.id.editText3)).setText("200");
        ((EditText) form.findViewById(R.id.editText4)).setText("两份套餐");
        form.findViewById(R.id.bl).performClick();
        AlertDialog picker = dialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(2);
        ok();
        assertEquals("15%", ((TextView) form.findViewById(R.id.textView0)).getText().toString());
        // 200 × 0.15 = 30.00, the fee shown for the amount typed.
        assertEquals("30.00元", ((TextView) form.findViewById(R.id.textView2)).getText().toString());

        form.findViewById(R.id.button1).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent page = nextStarted(form);
        assertEquals(35, page.getIntExtra(IBrower.class.getSimpleName(), 0));
        // The started page carries the saved order under Account's simple name as its key.
        String id = ((Session) page.getSerializableExtra(Account.class.getSimpleName())).getId();
        Row saved = server().row("order", id);
        // The row keeps the amount, the 0.15 rate, reward flag 2 from the member mode, reward
        // member 1 and the note.
        assertEquals("200 0.15 2 1 两份套餐", String.join(" ", saved.s("money"), saved.s("bili"), saved.s("jl_bj"),
                saved.s("jl_hy_id"), saved.s("bk")));
        row(open(OrderManager.class, tapShopCard(main, R.id.index2_4)), id, "1");
    }

    /** A rejected order in member mode opens for editing in member mode, with the member's phone. */
    @Test
    public void j55_editRejectedMemberOrderKeepsMemberMode() {
        Main main = loggedInMain();
        Intent toOrders = tapShopCard(main, R.id.index2_4);
        Session member = new Session();
        member.setShop((Tariff) toOrders.getSerializableExtra(Tariff.class.getName()));
        member.setMoney("80");
        member.setRatio("0.1");
        member.setRewardFlag("2");
        member.setDetails("会员单");
        // Reward flag "2" together with reward member "1" makes this a member-mode order.
        OrderGenRequest request = new OrderGenRequest(member, new ArrayList<Transaction>(), "2", "1");
        main.sendRequest(request, null, -1);
        waitFor(() -> !request.getOrder().getId().isEmpty());
        server().reject("order", request.getOrder().getId(), "金额有误");
        OrderManager orders = open(OrderManager.class, toOrders);

        row(orders, request.getOrder().getId(), "1").findViewById(R.id.button2).performClick();
        OfflineOrderSubmit form = open(OfflineOrderSubmit.class, nextStarted(orders));
        // The edit form restores member mode from the order.
        assertEquals(R.id.radioButton2, ((RadioGroup) form.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.editText5)).getText().toString());
    }

    @Test
    public void offlineOrderWithoutAmountIsNotSent() {
        Main main = loggedInMain();
        OfflineOrderSubmit form = open(OfflineOrderSubmit.class, tapShopCard(main, R.id.index2_3));
        ((EditText) form.findViewById(R.id.editText1)).setText("13800000002");
        waitFor(() -> "2".equals(form.orderInfo.getBuyer().getId()));
        ((EditText) form.findViewById(R.id.editText4)).setText("两份套餐");
        // The order count before submitting shows that nothing new is stored.
        int before = server().all("order").size();

        form.findViewById(R.id.button1).performClick();

        // The form refuses at once with NEED_GW_JE, before any request is sent.
        assertEquals(form.getString(R.string.NEED_GW_JE), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server().all("order").size());
        assertNull(nextStarted(form));
    }

    /** Nothing in the app starts ServiceCharge; it is opened with the shop the card holds, as it reads it. */
    @Test
    public void j56_offlineServiceFeeRecharge() {
        Main main = loggedInMain();
        Tariff shop = (Tariff) tapShopCard(main, R.id.index2_4).getSerializableExtra(Tariff.class.getName());
        ServiceCharge charge = open(ServiceCharge.class, new Intent().putExtra(Tariff.class.getName(), shop));
        // A filled textView1_1 shows that ServiceCharge has loaded the shop's data.
        waitFor(() -> ((TextView) charge.findViewById(R.id.textView1_1)).getText().length() > 0);
        ((EditText) charge.findViewById(R.id.editText)).setText("300");
        ((Spinner) charge.findViewById(R.id.spinner)).setSelection(2, false);
        charge.findViewById(R.id.button2).performClick();
        // button2 answers with a dialog, which is confirmed with OK.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ok();
        ((EditText) charge.findViewById(R.id.editText1)).setText("本地小馆");
        ((EditText) charge.findViewById(R.id.editText2)).setText("6222000011112222");
        // button3 confirms the bank account fields through another dialog.
        charge.findViewById(R.id.button3).performClick();
        ok();
        int before = server().all("recharge").size();

        charge.findViewById(R.id.button1).performClick();
        waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);

        assertEquals(11, nextStarted(charge).getIntExtra(IBrower.class.getSimpleName(), 0));
        // The stub keeps rows in insertion order, so the new recharge sits at the old count's
        // index.
        Row recharge = new ArrayList<>(server().all("recharge")).get(before);
        assertEquals("1 300 4 中国工商银行 本地小馆 6222000011112222", String.join(" ", recharge.s("sp_id"),
                recharge.s("money"), recharge.s("pay_type"), recharge.s("khyh"), recharge.s("zhmc"), recharge.s("khzh")));
    }

    /** ServiceCharge only ever asks WxPayManager for types 3/4, so the WeChat call (type 2) is the test's own. */
    @Test
    public void j76_weChatPayAnswersNotInstalledUnlessTheTestInstallsIt() {
        Main main = loggedInMain();
        Tariff shop = (Tariff) tapShopCard(main, R.id.index2_4).getSerializableExtra(Tariff.class.getName());
        ServiceCharge charge = open(ServiceCharge.class, new Intent().putExtra(Tariff.class.getName(), shop));

        // With no WeChat package installed, pay only shows share_no_wx_component_1.
        WxPayManager.getInstance().pay(2, charge, "prepay1", charge.resultHandler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(charge.getString(org.cj.R.string.share_no_wx_component_1), ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package makes WeChat count as installed for the calls below.
        shadowOf(charge.getPackageManager()).installPackage(weChat);
        // An installed WeChat whose supported API level is too low gets share_no_wx_component
        // instead.
        WXAPIFactory.setWXAppSupportAPI(1);
        try {
            WxPayManager.getInstance().pay(2, charge, "prepay1", charge.resultHandler);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(charge.getString(org.cj.R.string.share_no_wx_component), ShadowToast.getTextOfLatestToast());

            WXAPIFactory.setWXAppSupportAPI(570425345);   // a WeChat that can pay: the request is handed over, no message
            int toasts = ShadowToast.shownToastCount();
            WxPayManager.getInstance().pay(2, charge, "prepay1", charge.resultHandler);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            // The supported API level is static, so it is reset to keep other tests from seeing an
            // installed WeChat.
            WXAPIFactory.setWXAppSupportAPI(0);
        }
    }
}
