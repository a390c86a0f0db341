/*
 * Tests the wallet, cash withdrawal, shop coin exchange and the shop, agent and area account pages
 * against the stub server, and holds the static helpers that VerifyJobsTest imports. register
 * creates a fresh member and keeps it logged in, wallet puts coins on its accounts and opens the
 * wallet, and verify runs real-name and, if asked, bank binding through the app's own requests and
 * approves them. Tests then tap buttons and check the next started screen, a dialog's message, a
 * toast, or the server row after confirming. Tests that change seeded shop data put it back in a
 * finally block.
 */
package com.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import com.app.JobTest;
import com.app.net.request.BankBindRequest;
import com.app.net.request.CitizenInfoSubmit;
import com.app.net.request.VerifyCodeRequest;
import com.jlt.benbsc.R;
import com.model.AddressInfo;
import com.model.CompanyInfo;
import com.model.ConfigData;
import com.model.PersonInfo;
import com.model.Tariff;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.Register;
import com.ui.activity.me.exchangeshopbi.MemberTiXi;
import com.ui.activity.wealth.Agent_AccountManager;
import com.ui.activity.wealth.Area_AccountManager;
import com.ui.activity.wealth.Shop_AccountManager;
import com.ui.activity.wealth.exchange.ExchangeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Row;

/** Wallet, withdrawals, exchanges and account summaries: J30-J35. */
public class WalletJobsTest extends JobTest {

    /**
     * Password used when registering every member; the bank page also has it typed in.
     */
    static final String PWD = "abc123";
    /**
     * ID number that the real-name tests expect the app's check to accept.
     */
    static final String ID_NO = "11010519491231002X";

    static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Registers a fresh member through the Register screen (which keeps it logged in); its phone. */
    static String register() {
        // The phone is "137" plus the last eight digits of nanoTime; floorMod keeps them
        // non-negative and the format pads them to eight, e.g. a time ending in 123456789 gives
        // 13723456789.
        String phone = "137" + String.format("%08d", Math.floorMod(System.nanoTime(), 100000000L));
        Register reg = open(Register.class, new Intent());
        text(reg, R.id.editText1, phone);
        reg.findViewById(R.id.button2).performClick();
        // The SMS code can be read from the server only after the send toast has appeared.
        waitFor(() -> reg.getString(R.string.CODE_SEND_U_PHONE).equals(ShadowToast.getTextOfLatestToast()));
        text(reg, R.id.editText2, server().lastSmsCode(phone));
        text(reg, R.id.editText3, PWD);
        text(reg, R.id.editText4, PWD);
        reg.findViewById(R.id.button1).performClick();
        // Registration counts as done once the screen starts its next activity.
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        nextStarted(reg);
        return phone;
    }

    /** Real name (and bank card) sent with the app's requests, then approved by the back office. */
    static void verify(BaseActivity screen, String phone, boolean bank) {
        String id = server().member(phone).s("id");
        // Type 1 submits the personal ID; the server row then goes to status "3", pending.
        screen.sendRequest(new CitizenInfoSubmit(1, ID_NO, "张三"), null, 0);
        // The row may not exist yet, so null is checked before its status is read.
        waitFor(() -> server().row("shimin", id) != null && server().row("shimin", id).s("status").equals("3"));
        server().approve("shimin", id);
        if (!bank)
            return;
        screen.sendRequest(new VerifyCodeRequest(phone), null, 0);
        waitFor(() -> server().lastSmsCode(phone) != null);
        AddressInfo card = new AddressInfo();
        card.setBankId("1");
        card.setAccountName("张三");
        card.setCardNumber("6222020000000001");
        // The bind request carries the member's password as stored on the server, the latest SMS
        // code, and a card on bank id "1".
        screen.sendRequest(new BankBindRequest(server().member(phone).s("pwd"), server().lastSmsCode(phone), card, null, phone), null, 0);
        // Approval is sent only once the card row exists.
        waitFor(() -> server().row("card", id) != null);
        server().approve("bank", id);
    }

    /**
     * Casts the newest dialog to AlertDialog; a different kind throws, and with no dialog at all
     * confirm fails on the null.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the test reads any
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the next started screen is the browser page with this code. */
    static void browserPage(Activity from, int page) {
        // The page code is read from the extra keyed by IBrower's simple name, 0 when that extra
        // is absent.
        Intent next = nextStarted(from);
        assertEquals(IBrower.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getIntExtra(IBrower.class.getSimpleName(), 0));
    }

    /** The logged-in member's wallet, with coins put on its accounts first. */
    static WalletActivity wallet(String phone) {
        // Puts 1500 on the first account's current and withdrawable fields and 300 on the second
        // account's withdrawable field before the screen loads them.
        server().member(phone).set("zszh_gwb_dqye", "1500").set("zszh_gwb_kdh", "1500").set("jlzh_gwb_kdh", "300");
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        // Seeing 1500 in the first account's label is taken as the sign that loading has finished.
        waitFor(() -> shown(wallet, R.id.textView1_5).contains("1500"));
        return wallet;
    }

    @Test
    public void j30_walletShowsBothAccountsAndOpensRecords() {
        WalletActivity wallet = wallet(register());
        assertEquals(wallet.getString(R.string.Wallet_2_2, "1500"), shown(wallet, R.id.textView1_6));
        assertEquals(wallet.getString(R.string.Wallet_4_2, "300"), shown(wallet, R.id.textView2_1_6));
        assertEquals(wallet.getString(R.string.hbye, "0.00"), shown(wallet, R.id.textView2_9));
        wallet.findViewById(R.id.imagebutton1_2).performClick();
        browserPage(wallet, 36);
        wallet.findViewById(R.id.imagebutton2_1_3).performClick();
        browserPage(wallet, 39);
    }

    /** Also the gate's second way: a verified member goes straight on to the withdrawal. */
    @Test
    public void j31_verifiedMemberWithdrawsCashAndTheBalanceDrops() {
        String phone = register();
        WalletActivity wallet = wallet(phone);
        // A full verify with the bank card, so the gate lets the withdraw tap through.
        verify(wallet, phone, true);
        wallet.findViewById(R.id.imagebutton1_1).performClick();
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent next = nextStarted(wallet);
        assertEquals(MemberTiXi.class.getName(), next.getComponent().getClassName());
        MemberTiXi tixi = open(MemberTiXi.class, next);
        assertEquals("1500", shown(tixi, R.id.textView));
        text(tixi, R.id.editText, "1200");
        tixi.findViewById(R.id.button1).performClick();
        // The dialog quotes 1200 asked and 1194.0 paid out, 6 less than the amount asked.
        assertEquals("确定兑换1200元(实际到账1194.0元),兑换至您的账户。", shadowOf(dialog()).getMessage().toString());
        confirm();
        waitFor(() -> tixi.findViewById(R.id.editText) == null);
        Row m = server().member(phone);
        // 1500 less 1200 leaves 300.00 withdrawable, and the 1200.00 taken out shows in
        // zszh_gwb_ydh.
        assertEquals("300.00", m.s("zszh_gwb_kdh"));
        assertEquals("1200.00", m.s("zszh_gwb_ydh"));
        // After a finished withdrawal the same button opens the records page with code 36.
        tixi.findViewById(R.id.button1).performClick();
        browserPage(tixi, 36);
    }

    @Test
    public void withdrawRefusesAmountsNotMultipleOf100OrAboveTheBalance() {
        // The screen opens from a ConfigData extra alone, with no wallet loaded first.
        ConfigData cash = new ConfigData();
        cash.setIntervalSeconds("300");
        cash.setSortOrder(1);
        MemberTiXi tixi = open(MemberTiXi.class, new Intent().putExtra(ConfigData.class.getName(), cash));
        // 150 fails the multiple-of-100 rule; 400 passes that rule and is then refused by the
        // balance check.
        text(tixi, R.id.editText, "150");
        tixi.findViewById(R.id.button1).performClick();
        assertEquals(tixi.getString(R.string.input_multiple_of_100), ShadowToast.getTextOfLatestToast());
        text(tixi, R.id.editText, "400");
        tixi.findViewById(R.id.button1).performClick();
        assertEquals(tixi.getString(R.string.out_of_sum), ShadowToast.getTextOfLatestToast());
        // Neither refused amount brought up a confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** J31: text that is no whole number, and an account that came back without a balance, are refused with a toast. */
    @Test
    public void withdrawRefusesADecimalAmountAndAnAccountWithoutBalance() {
        ConfigData cash = new ConfigData();
        cash.setSortOrder(1);
        MemberTiXi tixi = open(MemberTiXi.class, new Intent().putExtra(ConfigData.class.getName(), cash));
        // "12.5" is refused by the whole-number check before the balance is looked at.
        text(tixi, R.id.editText, "12.5");
        tixi.findViewById(R.id.button1).performClick();
        assertEquals(tixi.getString(R.string.INPUT_DH_JE), ShadowToast.getTextOfLatestToast());
        // 100 is a whole multiple of 100, so only the missing balance can refuse it.
        text(tixi, R.id.editText, "100");
        tixi.findViewById(R.id.button1).performClick();
        assertEquals(tixi.getString(R.string.out_of_sum), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** J32: an exchange amount with a decimal point is refused with a toast. */
    @Test
    public void exchangeRefusesADecimalAmount() {
        ExchangeActivity exchange = open(ExchangeActivity.class, new Intent().putExtra(com.model.UserProfile.class.getName(), shop1()));
        waitFor(() -> exchange.findViewById(R.id.textView) != null);
        text(exchange, R.id.editText, "12.5");
        exchange.findViewById(R.id.button1).performClick();
        assertEquals(exchange.getString(R.string.INPUT_DH_JE), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logs in the seeded shop user and returns a Tariff with id "1" for the shop screens to read
     * from their intent.
     */
    static Tariff shop1() {
        logIn("13800000001", "123456");
        Tariff shop = new Tariff();
        shop.setId("1");
        return shop;
    }

    @Test
    public void j32_shopExchangesItsCoinsAndTheBalanceDrops() {
        Shop_AccountManager account = open(Shop_AccountManager.class, new Intent().putExtra(Tariff.class.getName(), shop1()));
        // A total of 500 in the czze label means the summary has loaded.
        waitFor(() -> shown(account, R.id.textView1_1).equals(account.getString(R.string.czze, "500")));
        account.findViewById(R.id.imagebutton2_4).performClick();
        Intent next = nextStarted(account);
        assertEquals(ExchangeActivity.class.getName(), next.getComponent().getClassName());
        Row shop = server().row("shop", "1");
        // The shop's balance as a plain string, kept both to check the drop and to restore it
        // afterwards.
        String before = shop.n("gwb_kdh").toPlainString();
        try {
            ExchangeActivity exchange = open(ExchangeActivity.class, next);
            waitFor(() -> exchange.findViewById(R.id.textView) != null);
            assertEquals(before, shown(exchange, R.id.textView));
            text(exchange, R.id.editText, "200");
            exchange.findViewById(R.id.button1).performClick();
            // 200 asked gives 195.0 paid out in the confirmation message.
            assertTrue(shadowOf(dialog()).getMessage().toString().contains("实际到账195.0元"));
            confirm();
            waitFor(() -> exchange.findViewById(R.id.editText) == null);
            // compareTo ignores scale, so a value such as 1000 matches 1000.00 stored on the row.
            assertEquals(0, new BigDecimal(before).subtract(BigDecimal.valueOf(200)).compareTo(shop.n("gwb_kdh")));
            exchange.findViewById(R.id.button1).performClick();
            browserPage(exchange, 13);
        } finally {
            // Restores the three balance fields so later tests see the seeded values.
            shop.set("gwb_kdh", before).set("gwb_dqye", before).set("gwb_ydh", "0");
        }
    }

    @Test
    public void j33_shopAccountSummaryAndItsButtons() {
        Shop_AccountManager account = open(Shop_AccountManager.class, new Intent().putExtra(Tariff.class.getName(), shop1()));
        waitFor(() -> shown(account, R.id.textView1_1).equals(account.getString(R.string.czze, "500")));
        assertEquals(account.getString(R.string.dqye, "1200"), shown(account, R.id.textView3_1));
        account.findViewById(R.id.imagebutton1_1).performClick();
        browserPage(account, 45);
        account.findViewById(R.id.imagebutton2_1).performClick();
        browserPage(account, 14);
        account.findViewById(R.id.imagebutton3_1).performClick();
        // The third button shows a message dialog instead of opening a page.
        assertEquals(account.getString(R.string.jjkf), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void j34_agentAccountSummaryAndItsPages() {
        logIn("13800000001", "123456");
        PersonInfo agent = new PersonInfo();
        agent.setId("1");
        Agent_AccountManager account = open(Agent_AccountManager.class, new Intent().putExtra(PersonInfo.class.getName(), agent));
        // A total of 600 in the label means the agent summary has loaded.
        waitFor(() -> shown(account, R.id.textView1_3).equals(account.getString(R.string.zsgwbzs, "600")));
        account.findViewById(R.id.imagebutton1_1).performClick();
        browserPage(account, 20);
        account.findViewById(R.id.imagebutton1_2).performClick();
        browserPage(account, 19);
        // The exchange waits for the real-name gate: refused before, ExchangeActivity after.
        account.findViewById(R.id.imagebutton1_3).performClick();
        assertEquals(account.getString(R.string.NEED_SHIMING), shadowOf(awaitDialog()).getMessage().toString());
        // Verifies the seeded agent login with a bank card as well, after which the same tap opens
        // ExchangeActivity.
        verify(account, "13800000001", true);
        account.findViewById(R.id.imagebutton1_3).performClick();
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(ExchangeActivity.class.getName(), nextStarted(account).getComponent().getClassName());
    }

    @Test
    public void j35_areaAccountSummaryAndItsPages() {
        logIn("13800000002", "654321");
        CompanyInfo area = new CompanyInfo();
        area.setId("1");
        Area_AccountManager account = open(Area_AccountManager.class, new Intent().putExtra(CompanyInfo.class.getName(), area));
        waitFor(() -> shown(account, R.id.textView1_3).equals(account.getString(R.string.zsgwbzs, "900")));
        account.findViewById(R.id.imagebutton1_1).performClick();
        browserPage(account, 23);
        account.findViewById(R.id.imagebutton1_2).performClick();
        browserPage(account, 22);
        account.findViewById(R.id.imagebutton1_3).performClick();
        // The area account stops at the real-name gate; this test does not verify it.
        assertEquals(account.getString(R.string.NEED_SHIMING), shadowOf(awaitDialog()).getMessage().toString());
    }
}
