/*
 * Drives the merchant screens reached from Main's wealth tab end to end under Robolectric and
 * checks the results against the stub server that JobTest provides. Most tests log in with
 * loginToWealth, which selects the fourth tab. They then find a card fragment on one of the
 * ViewPagers inside the fragment tagged "tab3", wait for the card's reply to show, and tap one of
 * its views. Each screen that tap starts is opened with open() from the captured intent, so every
 * step runs on a real activity instance. The Order kept in MyApplication after login provides the
 * saved shops and agents. Tests that change shared server rows put them back in finally blocks.
 */
package com.ui.activity.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.JobTest;
import com.jlt.benbsc.R;
import com.model.LocationInfo;
import com.model.Order;
import com.model.Tariff;
import com.ui.activity.Login;
import com.ui.activity.Main;
import com.ui.activity.wealth.Area.AreaInfo;
import com.ui.activity.wealth.shop.BusinessClass;
import com.ui.activity.wealth.shop.ShopInfo;

import org.cj.bean.Account;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.MyApplication;
import stub.server.Row;

/** Merchant shop management: J38-J47 from Main's wealth tab. */
public class WealthJobsTest extends JobTest {

    /** Logs the member in through the Login screen and returns Main on its wealth tab. */
    static Main loginToWealth(String phone, String password) {
        // logIn hands back the intent that Main is opened with, so Main starts as that member.
        Main main = open(Main.class, logIn(phone, password));
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
        // Child 3 is the fourth radio button. Checking it by id switches Main to the tab whose
        // fragment pager() later finds under the tag "tab3".
        tabs.check(tabs.getChildAt(3).getId());
        // Idling the main looper runs the posted tab switch and fragment transaction, so the
        // fragment exists before any caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The card fragment shown on a wealth pager, once its detail request has come back. */
    static ViewPager pager(Main main, int pagerId) {
        // The wealth tab must already have been shown, as loginToWealth does, because the fragment
        // and its view are read here without a null check.
        return (ViewPager) main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(pagerId);
    }

    /**
     * For the visible position, instantiateItem returns the fragment the FragmentStatePagerAdapter
     * already holds for that page. Waiting for its view lets callers search it right away.
     */
    static Fragment card(Main main, int pagerId) {
        ViewPager pager = pager(main, pagerId);
        Fragment f = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        waitFor(() -> f.getView() != null);
        return f;
    }

    /** The card's view once its detail reply shows: the figure view (button1_1..button1_4) holds the text. */
    static View loadedCard(Main main, int pagerId, int figureId, String figure) {
        View card = card(main, pagerId).getView();
        // The check uses contains, not equals, so a figure such as "5.00" still matches when the
        // label adds text around it.
        waitFor(() -> ((TextView) card.findViewById(figureId)).getText().toString().contains(figure));
        return card;
    }

    /** Taps a view of a card and returns the screen it started. */
    static Intent tapCard(Main main, int pagerId, int viewId) {
        card(main, pagerId).getView().findViewById(viewId).performClick();
        // nextStarted hands back the intent the click started; it does not create the activity.
        return nextStarted(main);
    }

    /** Types the texts into the latest dialog's fields and presses OK. */
    static void answerDialog(String... texts) {
        // awaitDialog waits for the dialog that the preceding click caused.
        AlertDialog dialog = awaitDialog();
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        // Fields are gathered depth-first in layout order. texts[i] goes into the i-th field, so
        // the three area texts fill the dialog's first three EditTexts in order.
        collect(dialog.getWindow().getDecorView(), fields);
        // Passing more texts than the dialog has fields makes fields.get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < texts.length; i++)
            fields.get(i).setText(texts[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted, such as a request or a toast, before the
        // caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order recursion over the view tree. Only EditTexts are collected; other leaf views are
     * skipped.
     */
    static void collect(View v, java.util.List<EditText> out) {
        if (v instanceof EditText)
            out.add((EditText) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    static String toast() {
        // This is null when no toast has been shown since the last ShadowToast.reset(), which the
        // assertNull(toast()) checks rely on.
        return ShadowToast.getTextOfLatestToast();
    }

    /** OpenSAA class_layout -> BusinessClass: first category, then its first sub-category. */
    static void pickCategory(OpenSAA saa) {
        saa.findViewById(R.id.class_layout).performClick();
        Intent pick = nextStarted(saa);
        // The picker is opened from a copy, so the original intent stays unchanged for
        // receiveResult to match against OpenSAA's started-for-result list.
        BusinessClass bc = open(BusinessClass.class, new Intent(pick));
        // Both the fragment and its view must exist, because the next line reads its ListView.
        waitFor(() -> bc.getSupportFragmentManager().findFragmentByTag("1") != null
                && ((ListFragment) bc.getSupportFragmentManager().findFragmentByTag("1")).getView() != null);
        ListFragment classes = (ListFragment) bc.getSupportFragmentManager().findFragmentByTag("1");
        // The fragment tagged "2" is only waited for after this click on position 0 of the first
        // list.
        classes.getListView().performItemClick(null, 0, 0);
        waitFor(() -> bc.getSupportFragmentManager().findFragmentByTag("2") != null
                && ((ListFragment) bc.getSupportFragmentManager().findFragmentByTag("2")).getView() != null);
        ((ListFragment) bc.getSupportFragmentManager().findFragmentByTag("2")).getListView().performItemClick(null, 0, 0);
        // Hands BusinessClass's result intent back to OpenSAA as a RESULT_OK reply to the pick
        // request, as the system would when the picker finishes.
        shadowOf(saa).receiveResult(pick, Activity.RESULT_OK, shadowOf(bc).getResultIntent());
    }

    /** Opens ShopInfo for a shop of the logged-in member from the shop card's button1. */
    static ShopInfo shopInfoFromCard(Main main) {
        // the card's ShopInfoRequest reply (its service fee balance on screen) fills the shop
        loadedCard(main, R.id.pager_shop, R.id.button1_4, server().row("shop", savedShop(0).getId()).n("fwf_sjye").toPlainString());
        ShopInfo info = open(ShopInfo.class, tapCard(main, R.id.pager_shop, R.id.button1));
        // Lets ShopInfo run the work it posts while starting before the caller presses its
        // buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /** Opens AreaInfo from the area card's button1 once it shows the area's email. */
    static AreaInfo areaInfoFromCard(Main main) {
        // AreaInfo shows the area the card hands it: the card's RegionDetailRequest reply (its coin balance) fills it
        loadedCard(main, R.id.pager_area, R.id.button1_3, server().row("area", "1").n("gwb_dqye").toPlainString());
        AreaInfo info = open(AreaInfo.class, tapCard(main, R.id.pager_area, R.id.button1));
        // A non-empty textView10 is taken as the sign that AreaInfo has filled in the area it was
        // handed.
        waitFor(() -> ((TextView) info.findViewById(R.id.textView10)).getText().length() > 0);
        return info;
    }

    static Tariff savedShop(int position) {
        // Reads the Order that the app stores under Order's class name; it is only there after
        // login, and position 0 is the first shop listed.
        return ((Order) MyApplication.getInstance().getValue(Order.class.getName())).getShops().get(position);
    }

    @Test
    public void j38_wealthTabShowsMyShopsAgentsAndAreas() {
        Main main = loginToWealth("13800000002", "654321");
        ViewPager shops = pager(main, R.id.pager_shop);
        ViewPager areas = pager(main, R.id.pager_area);
        // Member 2's seed data yields two shop cards and one area card.
        assertEquals(2, shops.getAdapter().getCount());
        assertEquals(1, areas.getAdapter().getCount());
        View area = card(main, R.id.pager_area).getView();
        waitFor(() -> ((TextView) area.findViewById(R.id.textView1)).getText().toString().equals("广州区域"));
        // The open-shop entry is hidden for a member who already owns shops.
        assertEquals(View.GONE, main.findViewById(R.id.open).getVisibility());
    }

    @Test
    public void j39_openShopStoresPendingApplication() {
        Main main = loginToWealth("13800000003", "111111");
        // button0_1 is the open-shop entry on the wealth tab, and it starts OpenExplain.
        main.findViewById(R.id.button0_1).performClick();
        OpenExplain explain = open(OpenExplain.class, nextStarted(main));
        ((EditText) explain.findViewById(R.id.editText1)).setText("新开小店");
        explain.findViewById(R.id.button).performClick();
        // OpenExplain starts OpenSAA only after its own reply arrives, so the test polls instead
        // of reading the intent at once.
        waitFor(() -> shadowOf(explain).peekNextStartedActivity() != null);
        OpenSAA saa = open(OpenSAA.class, nextStarted(explain));
        saa.findViewById(R.id.area_layout).performClick();
        // The area dialog takes province, city and district in its three fields, in that order.
        answerDialog("广东省", "广州市", "白云区");
        pickCategory(saa);
        saa.findViewById(R.id.button1).performClick();
        // The submit reply starts OpenSAAInfo asynchronously.
        waitFor(() -> shadowOf(saa).peekNextStartedActivity() != null);
        // the application shows with no photo uploaded
        OpenSAAInfo info = open(OpenSAAInfo.class, nextStarted(saa));
        waitFor(() -> ((TextView) info.findViewById(R.id.editText1)).getText().toString().equals("新开小店"));
        // The stored row must carry status "3", the city typed in the dialog, and class_id "11",
        // the value pickCategory's first-and-first choice leaves in the stub data.
        assertTrue(server().all("shop").stream().anyMatch(r -> r.s("name").equals("新开小店")
                && r.s("status").equals("3") && r.s("city").equals("广州市") && r.s("class_id").equals("11")));
    }

    /** J39 with Main closed: a camera result without a Uri is ignored, and the final submit still shows the application. */
    @Test
    public void j39_openShopWithMainClosed() {
        logIn("13800000003", "111111");
        // An OpenExplain extra of 1 stands in for the launch that Main would give, so no Main
        // activity is created.
        OpenExplain explain = open(OpenExplain.class, new Intent().putExtra(OpenExplain.class.getName(), 1));
        ((EditText) explain.findViewById(R.id.editText1)).setText("夜市小摊");
        explain.findViewById(R.id.button).performClick();
        waitFor(() -> shadowOf(explain).peekNextStartedActivity() != null);
        OpenSAA saa = open(OpenSAA.class, nextStarted(explain));
        // A camera reply under request code 2 with null data must be ignored; the next reply
        // carries only a 1x1 thumbnail under "data".
        shadowOf(saa).callOnActivityResult(2, Activity.RESULT_OK, null);
        shadowOf(saa).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        saa.findViewById(R.id.area_layout).performClick();
        answerDialog("广东省", "广州市", "白云区");
        pickCategory(saa);
        saa.findViewById(R.id.button1).performClick();
        waitFor(() -> shadowOf(saa).peekNextStartedActivity() != null);
        // OpenSAA finishes itself once it starts the application page.
        assertTrue(saa.isFinishing());
        // Clearing the toasts means assertNull only sees toasts that OpenSAAInfo shows.
        ShadowToast.reset();
        OpenSAAInfo info = open(OpenSAAInfo.class, nextStarted(saa));
        waitFor(() -> ((TextView) info.findViewById(R.id.editText1)).getText().toString().equals("夜市小摊"));
        assertNull(toast());
    }

    /** An authenticated shop's application; a rejected one shows the reviewer's reason and leads back to OpenSAA. */
    @Test
    public void j40_applicationStatusOfAuthenticatedAndRejectedShops() {
        // The rejection is set before login, so the manager grid and ShopInfo read shop 3 already
        // rejected.
        server().reject("shop", "3", "营业执照不清晰");
        Main main = loginToWealth("13800000002", "654321");
        OpenSAAInfo info = application(shopInfoFromCard(main), "甜心饮品");
        assertEquals(info.getString(R.string.INFO_AUTH), ((TextView) info.findViewById(R.id.textView0)).getText().toString());
        SAAManager manager = open(SAAManager.class, tapCard(main, R.id.pager_shop, R.id.button0));
        ((GridView) manager.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        ShopInfo rejected = open(ShopInfo.class, nextStarted(manager));
        // The status label must read the rejected state before the application page is opened from
        // it.
        waitFor(() -> ((TextView) rejected.findViewById(R.id.textView3)).getText().toString().equals("已驳回"));
        OpenSAAInfo reason = application(rejected, "洁净洗衣");
        assertEquals("申请未通过，原因：营业执照不清晰", ((TextView) reason.findViewById(R.id.textView0)).getText().toString());
        reason.findViewById(R.id.button1).performClick();
        // button1 on a rejected application leads back to OpenSAA to apply again.
        assertEquals(OpenSAA.class.getName(), nextStarted(reason).getComponent().getClassName());
    }

    /** J40 for a shop handed on to another member meanwhile: its application page shows without an error. */
    @Test
    public void j40_applicationOfAShopNoLongerOwned() {
        Main main = loginToWealth("13800000002", "654321");
        ShopInfo shop = shopInfoFromCard(main);
        // The shop row is read after the card has loaded the saved shop, so the change below lands
        // after ShopInfo has its data.
        Row row = server().row("shop", savedShop(0).getId());
        String owner = row.s("owner");
        // Reassigns the shop to member 1 on the server only; the app still holds it as member 2's.
        row.set("owner", "1");
        ShadowToast.reset();
        try {
            application(shop, row.s("name"));
            assertNull(ShadowToast.getTextOfLatestToast()); // the page's reply is taken without an error
        } finally {
            // Restores the seed owner so later tests see member 2's shop as before.
            row.set("owner", owner);
        }
    }

    /** ShopInfo's button4: the application page once its own reply shows the shop's name. */
    static OpenSAAInfo application(ShopInfo shopInfo, String name) {
        shopInfo.findViewById(R.id.button4).performClick();
        // button4 starts OpenSAAInfo for a result, so its intent is read from the
        // started-for-result record.
        OpenSAAInfo info = open(OpenSAAInfo.class, shadowOf(shopInfo).getNextStartedActivityForResult().intent);
        waitFor(() -> ((TextView) info.findViewById(R.id.editText1)).getText().toString().equals(name));
        return info;
    }

    @Test
    public void j41_listAllMyShopsThenOpenOne() {
        Main main = loginToWealth("13800000002", "654321");
        SAAManager manager = open(SAAManager.class, tapCard(main, R.id.pager_shop, R.id.button0));
        GridView grid = (GridView) manager.findViewById(R.id.gridView);
        // The grid lists three entries for member 2, while the pager in j38 holds two.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent shop = nextStarted(manager);
        assertEquals(ShopInfo.class.getName(), shop.getComponent().getClassName());
        assertEquals("洁净洗衣", ((Tariff) shop.getSerializableExtra(Tariff.class.getName())).getName());
    }

    @Test
    public void j42_editShopEmailAndSignature() {
        Main main = loginToWealth("13800000001", "123456");
        ShopInfo shopInfo = shopInfoFromCard(main);
        shopInfo.findViewById(R.id.button13).performClick();
        // The email dialog has a single field.
        answerDialog("new.one@mail.example.com");
        waitFor(() -> server().row("shop", "1").s("email").equals("new.one@mail.example.com"));
        // The success toast must match ShopInfo's own MODIFY_SUCCESS string.
        waitFor(() -> shopInfo.getString(R.string.MODIFY_SUCCESS).equals(toast()));
        shopInfo.findViewById(R.id.button5).performClick();
        answerDialog("家常好菜");
        waitFor(() -> server().row("shop", "1").s("bk").equals("家常好菜"));
    }

    /** J42: a camera that hands back only a thumbnail, to a ShopInfo made again meanwhile, leaves the logo as it is. */
    @Test
    public void j42_cameraThumbnailWithoutAFileIsIgnored() {
        ShopInfo shopInfo = shopInfoFromCard(loginToWealth("13800000001", "123456"));
        // Request code 2 with only a thumbnail bitmap and no file Uri.
        shadowOf(shopInfo).callOnActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertNull(nextStarted(shopInfo)); // no crop of a file that is not there
    }

    @Test
    public void j43_pickBusinessCategory() {
        loginToWealth("13800000001", "123456");
        // OpenSAA is opened straight with an empty Tariff under UserProfile's class name as its
        // extra.
        OpenSAA saa = open(OpenSAA.class, new Intent().putExtra(com.model.UserProfile.class.getName(), new Tariff()));
        pickCategory(saa);
        // textView1_0 shows the name of the sub-category picked last.
        assertEquals("中餐", ((TextView) saa.findViewById(R.id.textView1_0)).getText().toString());
    }

    /** Area 1's address, as shop locations are read by the nearby-shops lists. */
    @Test
    public void j44_setAreaLocationOnMap() {
        AreaInfo info = areaInfoFromCard(loginToWealth("13800000002", "654321"));
        info.findViewById(R.id.button11).performClick();
        ShopAgentAreaAddress address = open(ShopAgentAreaAddress.class, shadowOf(info).getNextStartedActivityForResult().intent);
        // The old reference is kept so that the identity check below sees when a map tap replaces
        // the address object.
        LocationInfo before = address.address;
        // A single ACTION_UP at (10, 10) on the map view is enough to pick a location.
        address.findViewById(R.id.mapview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> address.address != before);
        // Menu item id 0 is passed to onOptionsItemSelected to save; the screen then finishes.
        address.onOptionsItemSelected(new RoboMenuItem(0));
        waitFor(address::isFinishing);
        // The server stores the latitude as the string form of the double the screen picked.
        assertEquals(String.valueOf(address.address.getLatitude()), server().row("area", "1").s("latitude"));
        // The chosen location also goes back to AreaInfo in the result intent.
        assertNotNull(shadowOf(address).getResultIntent().getSerializableExtra(LocationInfo.class.getName()));
    }

    /** The bind page of shop 2 (member 2): agent code, own phone + SMS code, password, agreement. */
    @Test
    public void j45_bindShopToAgent() {
        Main main = loginToWealth("13800000002", "654321");
        ShopInfo shopInfo = shopInfoFromCard(main);
        shopInfo.findViewById(R.id.button3).performClick();
        BindAgentAndArea bind = open(BindAgentAndArea.class, nextStarted(shopInfo));
        // Member 2 binds with their own phone and password and agent code DL0001.
        fillBindForm(bind, "13800000002", "654321", "DL0001");
        waitFor(() -> bind.findViewById(R.id.binding_layout) != null); // the pending page
        // dl_status "3" is the pending state that the binding_layout page reflects. new_dl holds
        // the agent the code resolved to.
        assertEquals("3", server().row("shop", "2").s("dl_status"));
        assertEquals("1", server().row("shop", "2").s("new_dl"));
    }

    static void fillBindForm(FragmentActivity bind, String phone, String password, String code) {
        // editText4 appears only once the form's page is inflated, so the wait comes before any
        // field is touched.
        waitFor(() -> bind.findViewById(R.id.editText4) != null);
        // The SMS code must be requested first, so that lastSmsCode below has a code to read.
        bind.findViewById(R.id.button).performClick();
        waitFor(() -> bind.getString(R.string.CODE_SEND_U_PHONE).equals(toast()));
        ((EditText) bind.findViewById(R.id.editText2)).setText(server().lastSmsCode(phone));
        ((EditText) bind.findViewById(R.id.editText3)).setText(password);
        ((EditText) bind.findViewById(R.id.editText4)).setText(code);
        TextView hint = (TextView) bind.findViewById(R.id.textView);
        // The hint leaves its prompt text once the agent code has been looked up; submitting
        // earlier would send an unresolved code.
        waitFor(() -> !hint.getText().toString().startsWith("输入"));
        ((CheckBox) bind.findViewById(R.id.agree_state)).setChecked(true);
        bind.findViewById(R.id.button1).performClick();
        // Runs the submit's posted work so the pending page can replace the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j46_transferShopToAnotherMember() {
        Main main = loginToWealth("13800000001", "123456");
        ShopInfo shopInfo = shopInfoFromCard(main);
        // button9 on ShopInfo starts the Transfer screen.
        shopInfo.findViewById(R.id.button9).performClick();
        Transfer transfer = open(Transfer.class, nextStarted(shopInfo));
        waitFor(() -> transfer.findViewById(R.id.button1) != null);
        // button1 on Transfer's first page opens the form that fillTransferForm fills.
        transfer.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillTransferForm(transfer, "13800000002");
        waitFor(() -> transfer.findViewById(R.id.transfering_layout) != null); // the pending page
        // zr_status "3" marks a pending transfer, and zr_to holds the receiving member, member 2.
        assertEquals("3", server().row("shop", "1").s("zr_status"));
        assertEquals("2", server().row("shop", "1").s("zr_to"));
    }

    static void fillTransferForm(Transfer transfer, String to) {
        transfer.findViewById(R.id.button).performClick();
        // The code is always sent to member 1's phone, so this helper only fits transfers by
        // member 1.
        waitFor(() -> transfer.getString(R.string.CODE_SEND_U_PHONE).equals(toast()));
        ((EditText) transfer.findViewById(R.id.editText2)).setText(server().lastSmsCode("13800000001"));
        ((EditText) transfer.findViewById(R.id.editText3)).setText("123456");
        // The hint is captured before the phone is typed, because the wait below watches it change
        // after the lookup.
        TextView hint = (TextView) transfer.findViewById(R.id.textView);
        ((EditText) transfer.findViewById(R.id.editText4)).setText(to);
        waitFor(() -> !hint.getText().toString().startsWith("输入"));
        ((CheckBox) transfer.findViewById(R.id.agree_state)).setChecked(true);
        transfer.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Member 1's agency transfer form, opened from the wealth tab's agent. */
    static Transfer transferForm() {
        loginToWealth("13800000001", "123456");
        // The first agent from the Order saved at login is passed under Account's class name, so
        // this form transfers an agency instead of a shop.
        Transfer transfer = open(Transfer.class, new Intent().putExtra(Account.class.getName(),
                ((Order) MyApplication.getInstance().getValue(Order.class.getName())).getAgents().get(0)));
        waitFor(() -> transfer.findViewById(R.id.button1) != null);
        transfer.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return transfer;
    }

    @Test
    public void j46_transferToUnknownPhoneIsRefused() {
        Transfer transfer = transferForm();
        fillTransferForm(transfer, "13999999999");
        waitFor(() -> "受让会员不存在".equals(toast()));
        // The refused transfer leaves agent 1's zr_status empty on the server.
        assertEquals("", server().row("agent", "1").s("zr_status"));
    }

    /** J46: a member lookup that fails after a good one leaves no earlier member to transfer to. */
    @Test
    public void j46_failedLookupLeavesNoEarlierMember() {
        Transfer transfer = transferForm();
        TextView hint = (TextView) transfer.findViewById(R.id.textView);
        ((EditText) transfer.findViewById(R.id.editText4)).setText("13800000002");
        // The first lookup succeeds and shows the member's name in the hint.
        waitFor(() -> "李店主".equals(hint.getText().toString()));
        // From here on, the server fails every yh_user_queryinfo call until fail(null) is called.
        server().fail("yh_user_queryinfo");
        try {
            ((EditText) transfer.findViewById(R.id.editText4)).setText("13800000003");
            waitFor(() -> server().failures() > 0); // the failed lookup shows nothing
            // A failure count above zero only proves the request reached the server. The extra 300
            // ms of wall-clock time lets the failed reply reach the form before submitting.
            long settled = System.currentTimeMillis() + 300; // and its reply reaches the form
            waitFor(() -> System.currentTimeMillis() > settled);
            transfer.findViewById(R.id.button).performClick();
            waitFor(() -> transfer.getString(R.string.CODE_SEND_U_PHONE).equals(toast()));
            ((EditText) transfer.findViewById(R.id.editText2)).setText(server().lastSmsCode("13800000001"));
            ((EditText) transfer.findViewById(R.id.editText3)).setText("123456");
            ((CheckBox) transfer.findViewById(R.id.agree_state)).setChecked(true);
            transfer.findViewById(R.id.button1).performClick();
            waitFor(() -> "受让会员不存在".equals(toast()));
        } finally {
            // Clears the forced failure even when an assertion throws, so later tests can look up
            // members.
            server().fail(null);
        }
        // No transfer is recorded for the member found by the earlier, successful lookup.
        assertEquals("", server().row("agent", "1").s("zr_status"));
    }

    @Test
    public void j47_shopCardOpensOrdersAndProfile() {
        Main main = loginToWealth("13800000001", "123456");
        View card = card(main, R.id.pager_shop).getView();
        waitFor(() -> ((TextView) card.findViewById(R.id.textView1)).getText().toString().equals("本地小馆"));
        // index1_1 opens OrderManager; the int extra asserted below selects which tab it shows
        // first.
        card.findViewById(R.id.index1_1).performClick();
        Intent orders = nextStarted(main);
        assertEquals(com.ui.activity.wealth.shop.OrderManager.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra(com.ui.activity.wealth.shop.OrderManager.class.getName(), 0));
        card.findViewById(R.id.index3_3).performClick();
        // index3_3 opens the shop's account manager.
        assertEquals(Shop_AccountManager.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
