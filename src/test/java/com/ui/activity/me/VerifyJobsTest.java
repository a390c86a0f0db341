/*
 * Drives the verification center's real-name and bank-card pages under Robolectric and checks what
 * the stub server records. The helpers find a page's view by fragment class, type into and read
 * its fields, and answer the photo picker's gallery choice with a generated image; the tests chain
 * them in that order. Member setup, wallet opening, verification and dialog confirmation come from
 * WalletJobsTest's static helpers, so each test first registers a fresh member. Server rows under
 * "shimin", "card" and "bank" are read to check statuses, and are approved or rejected to move the
 * flow on.
 */
package com.ui.activity.me;

import static com.ui.activity.me.WalletJobsTest.PWD;
import static com.ui.activity.me.WalletJobsTest.confirm;
import static com.ui.activity.me.WalletJobsTest.dialog;
import static com.ui.activity.me.WalletJobsTest.register;
import static com.ui.activity.me.WalletJobsTest.verify;
import static com.ui.activity.me.WalletJobsTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.JobTest;
import com.app.net.request.CitizenInfoSubmit;
import com.jlt.benbsc.R;
import com.ui.fragment.BankAuthFragment;
import com.ui.fragment.RealNameFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Row;

/** Real-name and bank-card verification (J36, J37) and the gate before money actions. */
public class VerifyJobsTest extends JobTest {

    /** The view of the center's page of this type. */
    static View page(RenZhengCenter center, Class<? extends Fragment> type) {
        // Returns the view of the first fragment that is an instance of type, so a subclass also
        // matches; that view can be null if the fragment has not built it yet.
        for (Fragment f : center.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return f.getView();
        // When no fragment matches, the test fails with the type's name as the message instead of
        // getting null back.
        throw new AssertionError(type.getName());
    }

    /**
     * The found view is cast to EditText, so an absent id or a view of another kind throws here.
     */
    static void text(View form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /**
     * Reads the label's current text as a String; the tests poll this inside waitFor conditions.
     */
    static String shown(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Taps a photo slot, chooses the gallery in the picker dialog, answers with a small image and
     * waits until the slot shows the picture from the upload's reply.
     */
    static void photo(RenZhengCenter center, View form, int slot) throws IOException {
        // The slot is a ViewGroup whose first child is the ImageView that shows the picture.
        ImageView picture = (ImageView) ((ViewGroup) form.findViewById(slot)).getChildAt(0);
        // The drawable from before the pick lets the wait tell a new picture from the old one; a
        // null or unchanged drawable keeps the condition false.
        Drawable before = picture.getDrawable();
        pick(center, form, slot);
        waitFor(() -> picture.getDrawable() != null && picture.getDrawable() != before);
    }

    /** Taps a photo slot, chooses the gallery in the picker dialog and answers with a small image. */
    static void pick(RenZhengCenter center, View form, int slot) throws IOException {
        shadowOf(center.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        form.findViewById(slot).performClick();
        // Clicks button2_1 in whatever dialog was shown last, so the picker must be the newest
        // dialog at this point.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2_1).performClick();
        // Takes the intent the center started for a result, so that the answer below is matched to
        // that request.
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        File file = new File(center.getCacheDir(), "slot" + slot + ".png");
        // Writes an 8x8 red PNG into the cache directory under a name built from the slot id, so
        // two slots never share a file.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI as data to the center, answering the gallery
        // request.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A fresh member's real-name page with the ID front and back uploaded. */
    static View realNameFormWithPhotos(RenZhengCenter center) throws IOException {
        View form = page(center, RealNameFragment.class);
        // Waits for the first state label before any upload, which shows the page has loaded the
        // member's record.
        waitFor(() -> shown(form, R.id.renzheng_state).equals(center.getString(R.string.renzheng_state01)));
        photo(center, form, R.id.button4_2);
        photo(center, form, R.id.button4_3);
        return form;
    }

    @Test
    public void j36_realNameWithPhotosIsSubmittedAndPendingUntilApproved() throws IOException {
        // The new member's server id is also the key of its "shimin" row.
        String id = server().member(register()).s("id");
        // The index extra 1 opens the center on the real-name page; the bank tests use 2.
        RenZhengCenter center = open(RenZhengCenter.class, new Intent().putExtra("index", 1));
        View types = page(center, RealNameFragment.class);
        waitFor(() -> shown(types, R.id.renzheng_state).equals(center.getString(R.string.renzheng_state01)));
        ((Spinner) types.findViewById(R.id.spinner01)).setSelection(1);
        waitFor(() -> shown(types, R.id.tv_ic).equals(center.getString(R.string.ic_number02)));
        ((Spinner) types.findViewById(R.id.spinner01)).setSelection(0);
        waitFor(() -> shown(types, R.id.tv_ic).equals(center.getString(R.string.ic_number)));
        View form = realNameFormWithPhotos(center);
        text(form, R.id.editText1, "张三");
        text(form, R.id.editText2, WalletJobsTest.ID_NO);
        form.findViewById(R.id.button1).performClick();
        // Status "3" on the row means the submission arrived and is pending; the toast and state
        // label are checked only after that.
        waitFor(() -> server().row("shimin", id).s("status").equals("3"));
        waitFor(() -> center.getString(R.string.up_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shown(form, R.id.renzheng_state).equals(center.getString(R.string.renzheng_state02)));
        Row record = server().row("shimin", id);
        assertEquals("张三", record.s("name"));
        assertEquals(WalletJobsTest.ID_NO, record.s("zhengjian_id"));
        // Both image fields must be non-empty, which shows both photo uploads reached the
        // submission.
        assertTrue(!record.s("img1").isEmpty() && !record.s("img2").isEmpty());
        // After approval the center is opened again so the page reloads the record, shows the
        // approved state and hides the submit button.
        server().approve("shimin", id);
        View again = page(open(RenZhengCenter.class, new Intent().putExtra("index", 1)), RealNameFragment.class);
        waitFor(() -> shown(again, R.id.renzheng_state).equals(center.getString(R.string.renzheng_state03)));
        assertEquals(View.GONE, again.findViewById(R.id.button1).getVisibility());
    }

    /** J36: a slot tapped before an upload's reply leaves that upload's picture in its own slot. */
    @Test
    public void j36_uploadReplyFillsItsOwnSlotAfterAnotherSlotIsTapped() throws IOException {
        register();
        RenZhengCenter center = open(RenZhengCenter.class, new Intent().putExtra("index", 1));
        View form = page(center, RealNameFragment.class);
        waitFor(() -> shown(form, R.id.renzheng_state).equals(center.getString(R.string.renzheng_state01)));
        ImageView front = (ImageView) ((ViewGroup) form.findViewById(R.id.button4_2)).getChildAt(0);
        Drawable before = front.getDrawable();
        // Only the front slot is answered; tapping the back slot right after checks that the front
        // upload's reply still lands in the front image view.
        pick(center, form, R.id.button4_2);
        form.findViewById(R.id.button4_3).performClick();
        waitFor(() -> front.getDrawable() != null && front.getDrawable() != before);
    }

    @Test
    public void realNameRefusesAnIdNumberTheValidatorRejects() throws IOException {
        String id = server().member(register()).s("id");
        RenZhengCenter center = open(RenZhengCenter.class, new Intent().putExtra("index", 1));
        View form = realNameFormWithPhotos(center);
        text(form, R.id.editText1, "张三");
        // The test expects the app's ID check to reject this number, so no request should go out.
        text(form, R.id.editText2, "110105194912310021");
        form.findViewById(R.id.button1).performClick();
        // Asserted right after the click, with no wait, because the refusal comes before any
        // request is sent.
        assertEquals(center.getString(R.string.INPUT_CORRECT_IDCARD), ShadowToast.getTextOfLatestToast());
        // The row still reads status "2", not the pending "3", so nothing was submitted.
        assertEquals("2", server().row("shimin", id).s("status"));
    }

    @Test
    public void j37_bankCardIsBoundWithSmsCodeAndPendingUntilApproved() {
        String phone = register();
        String id = server().member(phone).s("id");
        // The member gets an approved real name but no bound card (bank is false), the state the
        // bank page needs.
        verify(wallet(phone), phone, false);
        RenZhengCenter center = open(RenZhengCenter.class, new Intent().putExtra("index", 2));
        View form = page(center, BankAuthFragment.class);
        // button3_3 becoming GONE is taken as the sign that the bank page has loaded for this
        // member.
        waitFor(() -> form.findViewById(R.id.button3_3).getVisibility() == View.GONE);
        // The account name is filled in from the approved real-name record.
        assertEquals("张三", shown(form, R.id.editText3_5));
        text(form, R.id.editText3_1, PWD);
        ShadowToast.reset(); // register's own code toast
        // The password was typed first because the send-code button is pressed with it already in
        // place.
        form.findViewById(R.id.button3_1).performClick();
        waitFor(() -> center.getString(R.string.CODE_SEND_U_PHONE).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !form.findViewById(R.id.button3_1).isEnabled()); // the countdown runs on the button
        // The SMS code is read from the stub server's latest code for this phone.
        text(form, R.id.editText3_2, server().lastSmsCode(phone));
        // Opening the bank spinner shows a chooser dialog; confirm presses its positive button and
        // then idles the main looper.
        form.findViewById(R.id.spinner3_02).performClick();
        awaitDialog();
        confirm();
        assertEquals("中国工商银行", shown(form, R.id.tv_bank));
        text(form, R.id.editText3_6, "6222020000000002");
        form.findViewById(R.id.button3_2).performClick();
        waitFor(() -> shown(form, R.id.tv_state).equals(center.getString(R.string.renzheng_state02)));
        Row card = server().row("card", id);
        // The card row waits at status "2", and the member's is_yinghang flag stays "0" until the
        // back office approves and sets it to "1".
        assertEquals("2", card.s("status"));
        // One assertion checks bank, account name and card number together, joined by single
        // spaces.
        assertEquals("中国工商银行 张三 6222020000000002", card.s("new_khyh") + " " + card.s("new_zhmc") + " " + card.s("new_zhzh"));
        assertEquals("0", server().member(phone).s("is_yinghang"));
        server().approve("bank", id);
        assertEquals("1", server().member(phone).s("is_yinghang"));
    }

    /** J37 while no bank is offered: the empty reply ends the wait, and the picker opens once banks are offered. */
    @Test
    public void j37_emptyBankListEndsTheWaitAndThePickerOpensLater() {
        String phone = register();
        verify(wallet(phone), phone, false);
        RenZhengCenter center = open(RenZhengCenter.class, new Intent().putExtra("index", 2));
        View form = page(center, BankAuthFragment.class);
        waitFor(() -> form.findViewById(R.id.button3_3).getVisibility() == View.GONE);
        // The bank rows are copied before the live list is cleared, so the finally block can put
        // them back even when the checks fail.
        List<Row> banks = new ArrayList<>(server().all("bank"));
        server().all("bank").clear();
        try {
            form.findViewById(R.id.spinner3_02).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // The first tap should start a request whose progress dialog is showing.
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            // the reply closes the request's indicator, and no further request opens another
            waitFor(() -> ShadowDialog.getLatestDialog() == progress && !progress.isShowing());
        } finally {
            // Each saved row goes back through create("bank").putAll, which restores the list for
            // the second tap below.
            for (Row bank : banks)
                server().create("bank").putAll(bank);
        }
        // With the banks back in place, a second tap opens the chooser as usual.
        form.findViewById(R.id.spinner3_02).performClick();
        awaitDialog();
        confirm();
        assertEquals("中国工商银行", shown(form, R.id.tv_bank));
    }

    /** J36 rejected for a business licence: the page shows the licence slot again for a new try. */
    @Test
    public void j36_rejectedLicenceShowsItsSlotAgain() {
        String id = server().member(register()).s("id");
        RenZhengCenter center = open(RenZhengCenter.class, new Intent().putExtra("index", 1));
        // Submits type 2 with a licence number and company name straight through the center's
        // request path, not through the form.
        center.sendRequest(new CitizenInfoSubmit(2, "91440101MA59ABCD1X", "某某公司"), null, 0);
        waitFor(() -> server().row("shimin", id) != null && server().row("shimin", id).s("status").equals("3"));
        // Giving the row an img4 value before the rejection means the reopened page has a licence
        // image to show.
        server().row("shimin", id).set("img4", "@licence");
        server().reject("shimin", id, "执照不清晰");
        View form = page(open(RenZhengCenter.class, new Intent().putExtra("index", 1)), RealNameFragment.class);
        waitFor(() -> shown(form, R.id.editText1).equals("某某公司")); // refilled after the type switch
        // The rejection reason is shown after a fixed prefix.
        assertEquals("驳回原因：执照不清晰", shown(form, R.id.tv_bk));
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_layout3).getVisibility());
    }

    /** The gate's other way, a verified member going straight on, is part of J31. */
    @Test
    public void gateSendsAnUnverifiedMemberToTheVerificationCenter() {
        String phone = register();
        WalletActivity wallet = wallet(phone);
        // An unverified member tapping the withdraw button gets the NEED_SHIMING dialog instead of
        // the withdrawal screen.
        wallet.findViewById(R.id.imagebutton1_1).performClick();
        assertEquals(wallet.getString(R.string.NEED_SHIMING), shadowOf(awaitDialog()).getMessage().toString());
        confirm();
        Intent next = nextStarted(wallet);
        assertEquals(RenZhengCenter.class.getName(), next.getComponent().getClassName());
        // Confirming sends the member to the real-name page, index 1.
        assertEquals(1, next.getIntExtra("index", 0));

        // With the real name approved but no card, the second gate stops on the bank card instead.
        verify(wallet, phone, false);
        // Resetting the dialog shadow drops the earlier dialog, so awaitDialog returns the new
        // one.
        ShadowDialog.reset();
        wallet.findViewById(R.id.imagebutton2_1_1).performClick();
        assertEquals(wallet.getString(R.string.NEED_BANK_), shadowOf(awaitDialog()).getMessage().toString());
        confirm();
        // This time confirming sends the member to the bank page, index 2.
        assertEquals(2, nextStarted(wallet).getIntExtra("index", 0));
    }
}
