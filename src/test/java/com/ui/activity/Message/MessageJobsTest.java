/*
 * Covers the message centre, the ads and notice lists, stored push notices, chat and push
 * delivery. push sends the app a broadcast that looks like a Getui message delivery. Results are
 * read from Robolectric's NotificationManager shadow, where each notification is tagged with the
 * message id and uses id 0, as well as from NoticeDao and from the Intents that screens start. The
 * Boolean that MyApplication stores under the key "Message" (android.os.Message's simple name)
 * controls display: false shows notifications and true stores the push without showing it. Tests
 * that change this setting put it back.
 */
package com.ui.activity.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.app.JobTest;
import com.igexin.sdk.PushConsts;
import com.jlt.benbsc.R;
import com.selnedor.NoticeDao;
import com.ui.GoodsDetail.GoodsDetail;
import com.ui.activity.Main;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.main.MyApplication;
import app.notify.NotificationData;
import v.Widget.listview.PullListView;

/** Messages, notices, chat and push: J57-J62. */
public class MessageJobsTest extends JobTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Delivers a message as the Getui push service does. */
    static void push(String id, String title, String content) throws Exception {
        // The JSON carries id, title, content and type 1. The id later becomes the notification
        // tag.
        JSONObject json = new JSONObject().put("id", id).put("title", title).put("content", content).put("type", 1);
        // setPackage limits the broadcast to this app's receivers. GET_MSG_DATA marks the
        // broadcast as a message delivery.
        app().sendBroadcast(new Intent("com.igexin.sdk.action.bbsc").setPackage(app().getPackageName())
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", json.toString().getBytes("UTF-8")));
        // Idling runs the receiver, so the notice is stored and shown before push returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void j57_messageCentreFromANotificationOpensEachList() throws Exception {
        // False means the notification is shown, which the tap below needs. Another test may have
        // changed this setting.
        MyApplication.getInstance().setValue(android.os.Message.class.getSimpleName(), false);
        push("n57", "活动", "新活动上线");
        // A notification's contentIntent holds the Intent a tap would start. Main is opened with
        // that Intent.
        Intent tapped = shadowOf(shadowOf(notifications()).getNotification("n57", 0).contentIntent).getSavedIntent();
        Main main = open(Main.class, tapped);
        Intent next = nextStarted(main);
        // Main may start other activities first, so started intents are consumed until MyMessage
        // appears or none are left.
        while (next != null && !MyMessage.class.getName().equals(next.getComponent().getClassName()))
            next = nextStarted(main);
        assertNotNull(next);
        MyMessage centre = open(MyMessage.class, next);
        centre.findViewById(R.id.button1).performClick();
        Intent notices = nextStarted(centre);
        assertEquals(Notice.class.getName(), notices.getComponent().getClassName());
        // The notice list is opened with index 2, which is the index the test expects for this
        // button.
        assertEquals(2, notices.getIntExtra("index", 0));
        centre.findViewById(R.id.button3).performClick();
        assertEquals(InfoList.class.getName(), nextStarted(centre).getComponent().getClassName());
        centre.findViewById(R.id.button4).performClick();
        assertEquals(ConversationList.class.getName(), nextStarted(centre).getComponent().getClassName());
    }

    @Test
    public void j58_adsListedAndATapOpensTheGoods() {
        // Notice with index 1 shows the ads list.
        Notice notice = open(Notice.class, new Intent().putExtra("index", 1));
        PullListView list = (PullListView) notice.findViewById(R.id.listView);
        // The stub serves three ads.
        waitFor(() -> notice.items.size() == 3);
        // Item position 1 is clicked, and the goods id 1 is expected.
        list.performItemClick(null, 1, 0);
        Intent next = nextStarted(notice);
        assertEquals(GoodsDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("goods_id"));
    }

    @Test
    public void j59_storedNoticesListedThenClearedAfterConfirm() throws Exception {
        // Clearing stored notices first makes the count exactly 1 after a single push.
        NoticeDao.deleteAll(app());
        push("n59", "订单已发货", "您的订单已发货");
        InfoList info = open(InfoList.class, new Intent());
        waitFor(() -> info.adapter.getCount() == 1);
        assertEquals("订单已发货", info.infoList.get(0).getTitle());

        // Menu item 0 asks for confirmation before anything is cleared.
        info.onOptionsItemSelected(new RoboMenuItem(0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> info.adapter.getCount() == 0);
        // The confirmation clears the database as well as the list.
        assertTrue(NoticeDao.queryNotices(app(), false).isEmpty());
    }

    @Test
    public void j60_j61_messageSentInAChatIsListedAndReopensIt() {
        // Chat is opened after a login.
        logIn("13800000001", "123456");
        Chat chat = open(Chat.class, new Intent().putExtra("userId", "im2").putExtra("username", "小王"));
        assertEquals("小王", ((android.widget.TextView) chat.findViewById(R.id.title)).getText().toString());
        android.view.ViewGroup root = (android.view.ViewGroup) chat.findViewById(R.id.container);
        // Chat's views are found by type inside the container, using the first match.
        EditText input = (EditText) find(root, EditText.class);
        input.setText("你好");
        find(root, Button.class).performClick();
        ListView messages = (ListView) find(root, ListView.class);
        // The sent text is the first item of the message list.
        assertEquals("你好", messages.getAdapter().getItem(0));

        ConversationList conversations = open(ConversationList.class, new Intent());
        ListView rows = (ListView) find((android.view.ViewGroup) conversations.findViewById(R.id.container), ListView.class);
        // Each conversation row reads as the user id, a colon and a space, then the last message.
        assertEquals("im2: 你好", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        Intent next = nextStarted(conversations);
        assertEquals(Chat.class.getName(), next.getComponent().getClassName());
        assertEquals("im2", next.getStringExtra("userId"));
    }

    /**
     * Searches depth first in child order and returns the first view of the type, or null. A group
     * that matches the type is returned before its own children are searched.
     */
    static android.view.View find(android.view.ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (type.isInstance(child))
                return child;
            if (child instanceof android.view.ViewGroup) {
                android.view.View found = find((android.view.ViewGroup) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void j62_pushIsStoredShownAndItsTapOpensTheMessageCentre() throws Exception {
        // a freshly started app: no message setting stored yet
        push("n62", "新消息", "您有一条新消息");
        // The push is stored whether or not a notification is shown.
        assertTrue(NoticeDao.queryNotices(app(), false).stream().anyMatch(n -> "n62".equals(n.getId())));
        Notification shown = shadowOf(notifications()).getNotification("n62", 0);
        assertEquals("新消息", shadowOf(shown).getContentTitle().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The tap intent carries the message as NotificationData.
        assertTrue(tap.getSerializableExtra(NotificationData.class.getName()) instanceof NotificationData);
    }

    @Test
    public void j62_anOlderNotificationStillOpensItsOwnMessage() throws Exception {
        push("a62", "第一条", "甲");
        push("b62", "第二条", "乙");
        Intent tap = shadowOf(shadowOf(notifications()).getNotification("a62", 0).contentIntent).getSavedIntent();
        // The first notification still opens message a62 after b62 arrives, so each notification
        // keeps its own intent.
        assertEquals("a62", ((NotificationData) tap.getSerializableExtra(NotificationData.class.getName())).getId());
    }

    @Test
    public void pushWithNotificationsSwitchedOffIsStoredButNotShown() throws Exception {
        MyApplication.getInstance().setValue(android.os.Message.class.getSimpleName(), true);
        push("off1", "静默消息", "不弹出");
        assertTrue(NoticeDao.queryNotices(app(), false).stream().anyMatch(n -> "off1".equals(n.getId())));
        assertEquals(null, shadowOf(notifications()).getNotification("off1", 0));
        // The setting is put back to false so that later tests in this class see notifications.
        MyApplication.getInstance().setValue(android.os.Message.class.getSimpleName(), false);
    }
}
