/*
 * Robolectric tests for the agent and area management screens reached from Main's wealth tab,
 * built on WealthJobsTest helpers that log in, load and tap cards, answer dialogs and read toasts.
 * Each test acts through a screen and then checks the stub server's rows, a toast, a started
 * intent or a result intent. The helpers here find a review row by the name its UserProfile
 * carries, read the text a dialog field was filled with, and send camera results that carry no
 * Uri. Tests that change a server row or force an endpoint to fail undo it in finally blocks.
 */
package com.ui.activity.wealth;

import static com.ui.activity.wealth.WealthJobsTest.answerDialog;
import static com.ui.activity.wealth.WealthJobsTest.areaInfoFromCard;
import static com.ui.activity.wealth.WealthJobsTest.card;
import static com.ui.activity.wealth.WealthJobsTest.fillBindForm;
import static com.ui.activity.wealth.WealthJobsTest.loadedCard;
import static com.ui.activity.wealth.WealthJobsTest.loginToWealth;
import static com.ui.activity.wealth.WealthJobsTest.tapCard;
import static com.ui.activity.wealth.WealthJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.JobTest;
import com.jlt.benbsc.R;
import com.model.PersonInfo;
import com.model.UserProfile;
import com.ui.activity.Main;
import com.ui.activity.wealth.Agent.AgentInfo;
import com.ui.activity.wealth.Agent.ManageShop;
import com.ui.activity.wealth.Area.AreaInfo;
import com.ui.activity.wealth.Area.ManageAgent;

import org.junit.Test;

/** Agent and area management: J48-J53 from Main's wealth tab. */
public class AgentAreaJobsTest extends JobTest {

    /** The row of the review list (second tab) that shows the named shop or agent. */
    static View reviewRow(FragmentActivity screen, String name) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Selecting page 1 and idling lets the pager create the review fragment and its view
        // before they are read.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment the pager already holds for position 1, so its view
        // is the one on screen.
        Fragment tab = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, 1);
        ListView list = (ListView) tab.getView().findViewById(R.id.pull);
        // A one-element array lets the polling lambda store the row, since captured locals must be
        // effectively final.
        View[] row = new View[1];
        waitFor(() -> {
            ListAdapter a = list.getAdapter();
            for (int i = 0; i < a.getCount(); i++)
                if (a.getItem(i) instanceof UserProfile && name.equals(((UserProfile) a.getItem(i)).getName()))
                    row[0] = a.getView(i, null, list);
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void j48_editAgentEmailAndReturnIt() {
        // Member 1 is the agent whose card and details the test edits.
        Main main = loginToWealth("13800000001", "123456");
        // the card's AgentInfoRequest reply fills the agent that AgentInfo is handed and edits
        loadedCard(main, R.id.pager_agent, R.id.button1_4, "600");
        AgentInfo info = open(AgentInfo.class, tapCard(main, R.id.pager_agent, R.id.button1));
        info.findViewById(R.id.button12).performClick();
        answerDialog("dl.one@mail.example.com");
        // The server row is checked before the toast, so the email is saved before the back press
        // hands it on.
        waitFor(() -> server().row("agent", "1").s("email").equals("dl.one@mail.example.com"));
        waitFor(() -> info.getString(R.string.MODIFY_SUCCESS).equals(toast()));
        // Going back sets the result intent, which carries the edited UserProfile under its class
        // name.
        info.onBackPressed();
        Intent result = shadowOf(info).getResultIntent();
        assertEquals("dl.one@mail.example.com", ((UserProfile) result.getSerializableExtra(UserProfile.class.getName())).getEmail());
    }

    /** The text the latest dialog's field was filled with. */
    static String dialogText() {
        java.util.List<android.widget.EditText> fields = new java.util.ArrayList<>();
        // Every EditText under the dialog's decor view is gathered and the first one's text is
        // returned.
        WealthJobsTest.collect(awaitDialog().getWindow().getDecorView(), fields);
        return fields.get(0).getText().toString();
    }

    /** A camera result reaching a screen made again meanwhile (no saved Uri): no data, then only a thumbnail; nothing is cropped. */
    static void cameraResultWithoutUri(android.app.Activity screen) {
        // Earlier starts are cleared so the final check only sees what these two results start.
        shadowOf(screen).clearNextStartedActivities();
        // Request code 2 arrives first with no data, then with only a 1x1 bitmap under "data";
        // neither may start an activity for result.
        shadowOf(screen).callOnActivityResult(2, android.app.Activity.RESULT_OK, null);
        shadowOf(screen).callOnActivityResult(2, android.app.Activity.RESULT_OK, new Intent().putExtra("data",
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        org.junit.Assert.assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /** J48: the phone dialog holds the agent's phone; a camera result without a Uri is ignored. */
    @Test
    public void j48_agentPhoneDialogAndCameraWithoutUri() {
        Main main = loginToWealth("13800000001", "123456");
        loadedCard(main, R.id.pager_agent, R.id.button1_4, "600");
        AgentInfo info = open(AgentInfo.class, tapCard(main, R.id.pager_agent, R.id.button1));
        // button4 opens the phone dialog, whose field must hold the login phone.
        info.findViewById(R.id.button4).performClick();
        assertEquals("13800000001", dialogText());
        // The dialog is dismissed before the camera results are sent to the same screen.
        awaitDialog().dismiss();
        cameraResultWithoutUri(info);
    }

    @Test
    public void j49_agentCardShowsStatusAndOpensShopReview() {
        Main main = loginToWealth("13800000001", "123456");
        View card = card(main, R.id.pager_agent).getView();
        // The card is ready once it shows the agent's name.
        waitFor(() -> ((TextView) card.findViewById(R.id.textView1)).getText().toString().equals("天河代理"));
        card.findViewById(R.id.index1_1).performClick();
        Intent review = nextStarted(main);
        assertEquals(ManageShop.class.getName(), review.getComponent().getClassName());
        // The shop review screen gets the member's PersonInfo as an extra.
        assertNotNull(review.getSerializableExtra(PersonInfo.class.getName()));
        card.findViewById(R.id.index1_3).performClick();
        assertEquals(Agent_AccountManager.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void j50_agentApprovesShopApplication() {
        Main main = loginToWealth("13800000001", "123456");
        ManageShop manage = open(ManageShop.class, tapCard(main, R.id.pager_agent, R.id.index1_1));
        // 洁净洗衣 is shop 3; button1 on its review row approves it.
        reviewRow(manage, "洁净洗衣").findViewById(R.id.button1).performClick();
        waitFor(() -> server().row("shop", "3").s("dl_status").equals("2"));
        // Approval also links the shop to agent 1, the logged-in member's agent.
        assertEquals("1", server().row("shop", "3").s("daili_id"));
    }

    /** Member 1's agent's form for binding an area, opened from the agent's screen. */
    static BindAgentAndArea bindForm() {
        // Each call logs member 1 in again and walks from the agent card to the bind form.
        Main main = loginToWealth("13800000001", "123456");
        AgentInfo info = open(AgentInfo.class, tapCard(main, R.id.pager_agent, R.id.button1));
        info.findViewById(R.id.button5).performClick();
        BindAgentAndArea bind = open(BindAgentAndArea.class, nextStarted(info));
        // The form's views may not exist at once, so the test polls until button1 is found.
        waitFor(() -> bind.findViewById(R.id.button1) != null);
        bind.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return bind;
    }

    @Test
    public void j45_bindAgentToUnknownAreaCodeIsRefused() {
        BindAgentAndArea bind = bindForm();
        fillBindForm(bind, "13800000001", "123456", "QY9999");
        // An unknown area code is refused with a toast, and the agent's area status stays "2".
        waitFor(() -> bind.getString(R.string.vccode_is_not_right).equals(toast()));
        assertEquals("2", server().row("agent", "1").s("qy_status"));
    }

    /** J45: an area lookup that fails after a good one leaves no earlier area to bind to. */
    @Test
    public void j45_failedLookupLeavesNoEarlierArea() {
        BindAgentAndArea bind = bindForm();
        TextView hint = (TextView) bind.findViewById(R.id.textView);
        ((EditText) bind.findViewById(R.id.editText4)).setText("QY0001");
        waitFor(() -> "广州区域".equals(hint.getText().toString()));
        // From here lookups on this endpoint fail until fail(null) clears it in finally.
        server().fail("yh_cf_qy_queryinfo");
        try {
            ((EditText) bind.findViewById(R.id.editText4)).setText("QY0002");
            // The failed lookup leaves no visible change, so the test waits for the server's
            // failure count instead.
            waitFor(() -> server().failures() > 0); // the failed lookup shows nothing
            // A further 300 ms of wall-clock time lets the failed reply reach the form before the
            // send button is pressed.
            long settled = System.currentTimeMillis() + 300; // and its reply reaches the form
            waitFor(() -> System.currentTimeMillis() > settled);
            bind.findViewById(R.id.button).performClick();
            waitFor(() -> bind.getString(R.string.CODE_SEND_U_PHONE).equals(toast()));
            ((EditText) bind.findViewById(R.id.editText2)).setText(server().lastSmsCode("13800000001"));
            ((EditText) bind.findViewById(R.id.editText3)).setText("123456");
            ((CheckBox) bind.findViewById(R.id.agree_state)).setChecked(true);
            bind.findViewById(R.id.button1).performClick();
            // The bind is refused even with a valid SMS code, because the earlier good area does
            // not survive the failed lookup.
            waitFor(() -> bind.getString(R.string.vccode_is_not_right).equals(toast()));
        } finally {
            server().fail(null);
        }
        assertEquals("2", server().row("agent", "1").s("qy_status"));
    }

    @Test
    public void j51_editAreaEmail() {
        // Member 2 owns area 1, whose card opens AreaInfo.
        AreaInfo info = areaInfoFromCard(loginToWealth("13800000002", "654321"));
        info.findViewById(R.id.button12).performClick();
        answerDialog("qy.one@mail.example.com");
        waitFor(() -> server().row("area", "1").s("email").equals("qy.one@mail.example.com"));
    }

    /** J51: the name dialog of an editable area holds its name; a camera result without a Uri is ignored. */
    @Test
    public void j51_areaNameDialogAndCameraWithoutUri() {
        // Status "1" makes the area's name editable for this test; finally puts back "2".
        server().row("area", "1").set("status", "1");
        try {
            AreaInfo info = areaInfoFromCard(loginToWealth("13800000002", "654321"));
            info.findViewById(R.id.button2).performClick();
            assertEquals("广州区域", dialogText());
            awaitDialog().dismiss();
            cameraResultWithoutUri(info);
        } finally {
            server().row("area", "1").set("status", "2");
        }
    }

    @Test
    public void j52_areaCardOpensAgentReview() {
        Main main = loginToWealth("13800000002", "654321");
        View card = card(main, R.id.pager_area).getView();
        // The card is ready once it shows the area's name.
        waitFor(() -> ((TextView) card.findViewById(R.id.textView1)).getText().toString().equals("广州区域"));
        card.findViewById(R.id.index1_1).performClick();
        assertEquals(ManageAgent.class.getName(), nextStarted(main).getComponent().getClassName());
        card.findViewById(R.id.index1_3).performClick();
        assertEquals(Area_AccountManager.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void j53_areaApprovesAgentApplication() {
        Main main = loginToWealth("13800000002", "654321");
        // The agent review list opens from the area card's index1_1 button.
        ManageAgent manage = open(ManageAgent.class, tapCard(main, R.id.pager_area, R.id.index1_1));
        reviewRow(manage, "越秀代理").findViewById(R.id.button1).performClick();
        waitFor(() -> server().row("agent", "2").s("qy_status").equals("2"));
        // Approval sets agent 2's area status to "2" and links it to area 1.
        assertEquals("1", server().row("agent", "2").s("quyu_id"));
    }

    @Test
    public void j53_rejectingWithoutReasonIsRefused() {
        Main main = loginToWealth("13800000002", "654321");
        ManageAgent manage = open(ManageAgent.class, tapCard(main, R.id.pager_area, R.id.index1_1));
        reviewRow(manage, "海珠代理").findViewById(R.id.button2).performClick();
        // Idling lets the reason dialog open before it is answered with an empty text.
        shadowOf(Looper.getMainLooper()).idle();
        answerDialog("");
        waitFor(() -> "请输入驳回原因".equals(toast()));
        // An empty reason is refused with a toast, and agent 3's status stays "3".
        assertEquals("3", server().row("agent", "3").s("qy_status"));
    }
}
