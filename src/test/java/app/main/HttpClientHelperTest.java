/*
 * Runs HttpClientHelper under Robolectric against an in-process HttpServer on the loopback
 * address. The network tests set the static reply, send a LoginRequest through send(), and check
 * both what the server recorded and what reached the Callback. The later tests skip the network:
 * fed() pushes reply text straight into the helper's ResponseHandler, and they check how list and
 * member replies become model objects. The server starts once per class, and its address is
 * published as a system property.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.App;
import com.app.net.request.AdvListRequest;
import com.app.net.request.AgentInfoRequest;
import com.app.net.request.CitizenInfo;
import com.app.net.request.ClassGoodsParser;
import com.app.net.request.CollectListRequest;
import com.app.net.request.CustomOrderInfoRequest;
import com.app.net.request.HotShopListRequest;
import com.app.net.request.LoginRequest;
import com.app.net.request.ShopListParser;
import com.app.net.request.ShopSearchRequest;
import com.app.net.request.SpListQuery;
import com.model.AppSettings;
import com.model.Badge;
import com.model.ItemInfo;
import com.model.LocationInfo;
import com.model.Note;
import com.model.Tariff;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.cj.config.Remote;
import org.cj.error.ApiException;
import org.cj.error.ServerException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net2.Request;

/**
 * The send path (J1, J3 and every request): LoginRequest goes through HttpClientHelper to a local
 * endpoint, the XML reply is parsed and success or error reaches the callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientHelperTest {

    static HttpServer server;
    /**
     * Written by the test thread and read on the server's handler thread, hence volatile.
     */
    static volatile String reply;
    /**
     * Captured from the most recent request the server received; each new request overwrites them.
     */
    static volatile String path, body, session;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            session = exchange.getRequestHeaders().getFirst("Session");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString(StandardCharsets.UTF_8);
            }
            // Every request gets the same reply text with status 200, so only the rc attribute in
            // the XML decides between success and error.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // App.initConfig reads it when Robolectric creates the application for each test.
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        // Removes the property set in startServer once the class is done.
        server.stop(0);
        System.clearProperty("app.base_url");
    }

    /** Records what the helper hands back and on which thread. */
    static class Callback implements HttpClientHelper.RequestCallback {
        /**
         * succeeded, failedRequest and failed are set by the two request callbacks; reported is
         * set only by onError.
         */
        Request succeeded;
        Request failedRequest;
        Throwable failed;
        Throwable reported;
        boolean onMainThread;

        @Override
        public void onError(Throwable error) {
            reported = error;
        }

        @Override
        public void onRequestSuccess(Request request) {
            // Checked inside the callback, so it records the thread on which the helper delivered
            // the result.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            succeeded = request;
        }

        @Override
        public void onRequestError(Request request, Throwable error) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            failedRequest = request;
            failed = error;
        }
    }

    static Callback send(Request request) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Callback callback = new Callback();
        new HttpClientHelper(context, callback).sendRequest(request, null, 0, 0);
        // Waits up to 30 s for either request callback; onError alone does not end the wait.
        long end = System.currentTimeMillis() + 30000;
        while (callback.succeeded == null && callback.failed == null && System.currentTimeMillis() < end) {
            // Runs tasks posted to the main looper so callbacks delivered there can execute, then
            // sleeps to let the network work progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Returns on timeout too, with both fields null, so the caller's assertions then fail.
        return callback;
    }

    @Test
    public void loginReplyIsParsedAndReachesTheCallback() throws Exception {
        reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp rc=\"0\" sid=\"S42\" is_imei=\"2\">"
                + "<user id=\"7\" name=\"Tom\" tel=\"13800000000\" sex=\"1\" code=\"C1\" myim_id=\"m7\""
                + " is_yinghang=\"1\" is_shimin=\"0\"><img>http://img/a.jpg</img></user>"
                + "<s_img>http://img/small.jpg</s_img><dianpu_list/><daili_list/><quyu_list/></resp>";
        LoginRequest request = new LoginRequest("13800000000", "e14fcd72fc01736928c70c08a0328de5");

        Callback callback = send(request);

        assertSame(request, callback.succeeded);
        assertTrue(callback.onMainThread);
        // The session id from the sid attribute must end up on the App instance.
        assertEquals("S42", App.getInstance().getSessionId());
        assertTrue(request.isImeiLogin());
        assertEquals("http://img/small.jpg", request.getSmallImg());
        // Checks the request path, and that the body is a req element carrying the phone number as
        // user_tel.
        assertEquals("/yh_user_login_1_0.do", path);
        assertTrue(body, body.contains("<req ") && body.contains("user_tel=\"13800000000\""));
        // A Session header must be present, whatever its value.
        assertNotNull(session);
    }

    @Test
    public void rc500WithDesIsAServerExceptionWithItsText() throws Exception {
        reply = "<resp rc=\"500\"><des>密码错误</des></resp>";
        LoginRequest request = new LoginRequest("13800000000", "x");

        Callback callback = send(request);

        // rc 500 fails with the des text as the message, and the failure still arrives on the main
        // thread.
        assertSame(request, callback.failedRequest);
        assertTrue(callback.onMainThread);
        assertTrue(callback.failed instanceof ServerException);
        assertEquals("密码错误", callback.failed.getMessage());
    }

    @Test
    public void rc10IsAnApiExceptionReportedForTheTimeoutDialog() throws Exception {
        reply = "<resp rc=\"10\"><des>会话超时</des></resp>";

        Callback callback = send(new LoginRequest("13800000000", "x"));

        assertTrue(callback.failed instanceof ApiException);
        // For rc 10 the exception goes to onRequestError, and the very same object also goes to
        // onError.
        assertSame(callback.failed, callback.reported);
        assertEquals("会话超时", callback.failed.getMessage());
    }

    @Test
    public void unreachableServerIsAnError() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a loopback port with nothing
        // listening, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // Points the shared Remote config at that port for the request.
        Remote.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");

        Callback callback = send(new LoginRequest("13800000000", "x"));

        assertTrue(String.valueOf(callback.failed), callback.failed instanceof ConnectException);
        assertTrue(callback.onMainThread);
    }

    /** Hands a successful reply's text to the request as the helper's response handler does. */
    static <R extends Request> R fed(R request, String body) {
        // A helper with a null callback parses the text through its inner ResponseHandler as a
        // success reply, with no network call.
        new HttpClientHelper(RuntimeEnvironment.getApplication(), null).new ResponseHandler(request)
                .handleResponseText("<resp rc=\"0\">" + body + "</resp>");
        return request;
    }

    /** Shop lists (J21, J23, J26, agent's shops) and the agent card: addresses lacking a coordinate. */
    @Test
    public void shopAddressesWithoutACoordinateStillParse() {
        // Item 1 has only a longitude, item 2 has both coordinates, and item 3 has neither addr
        // nor img.
        String list = "<sp_list><sp id=\"1\"><img>s1.jpg</img><addr longitude=\"113.2\">路1</addr></sp>"
                + "<sp id=\"2\"><addr latitude=\"23.1\" longitude=\"113.3\">路2</addr></sp><sp id=\"3\"/></sp_list>";
        // The same list text is read by four different request types in turn.
        List<Tariff> hot = fed(new HotShopListRequest(new AppSettings()), list).getShopList();
        assertEquals("路1", hot.get(0).getLocation().getAddress());
        // A missing img gives a null image URL.
        assertNull(hot.get(1).getImageUrl());
        assertEquals(113.2, fed(new CollectListRequest(new AppSettings(), ""), list).getCollectList().get(0).getLocation().getLongitude(), 0);
        List<Tariff> found = fed(new ShopSearchRequest(new AppSettings()), list).getShopList();
        // A shop without addr parses with an empty address instead of failing.
        assertEquals("", found.get(2).getLocation().getAddress());
        LocationInfo agentShop = fed(new SpListQuery("1", new AppSettings()), list).getSpList().get(1).getLocation();
        assertEquals(23.1, agentShop.getLatitude(), 0);
        assertEquals(113.3, agentShop.getLongitude(), 0);
        // The agent card's addr has only a latitude and still keeps its text.
        assertEquals("路", fed(new AgentInfoRequest("1"), "<daili id=\"1\" owner=\"1\"><addr latitude=\"23.1\">路</addr></daili>")
                .getAgent().getLocation().getAddress());
    }

    /** Home feed banners and shops (J8) and goods home (J9, J12, J14): each item keeps its own fields. */
    @Test
    public void listItemsDoNotTakeTheFieldsOfTheItemBefore() {
        List<ItemInfo> ads = fed(new AdvListRequest(new AppSettings()), "<advlist sum=\"2\">"
                + "<adv id=\"1\" type=\"1\"><img>a.jpg</img><goods_id>7</goods_id><buss_id>3</buss_id></adv>"
                + "<adv id=\"2\" type=\"2\"/></advlist>").getAdvList();
        // The second adv has no children, so all three fields must be null rather than copied from
        // the first.
        assertNull(ads.get(1).getImageUrl());
        assertNull(ads.get(1).getGoodsId());
        assertNull(ads.get(1).getShopId());
        ClassGoodsParser goods = fed(new ClassGoodsParser(), "<class1 id=\"11\" name=\"餐饮\"><img>c.jpg</img></class1>"
                + "<huodong_list><huodong id=\"5\" name=\"促销\"><img>h.jpg</img></huodong></huodong_list>");
        assertEquals("c.jpg", goods.getClasses().get(0).getImg());
        // An activity's img text is exposed through getText.
        assertEquals("h.jpg", goods.getActivities().get(0).getText());
        // Activities appear alone here, with no class1 element before them.
        List<Note> alone = fed(new ClassGoodsParser(), "<huodong_list><huodong id=\"5\"><img>h.jpg</img></huodong>"
                + "<huodong id=\"6\"/></huodong_list>").getActivities();
        assertEquals("h.jpg", alone.get(0).getText());
        // The second activity has no img, so its text stays null.
        assertNull(alone.get(1).getText());
        List<Tariff> shops = fed(new ShopListParser(), "<dianpu_tjlist><dianpu id=\"1\"><img>s1.jpg</img><addr>路1</addr></dianpu>"
                + "<dianpu id=\"2\"/></dianpu_tjlist>").getShops();
        // A dianpu without children gets a null image and an empty address.
        assertNull(shops.get(1).getImageUrl());
        assertEquals("", shops.get(1).getLocation().getAddress());
    }

    /** Real-name status (J36) and the offline order's members: attributes read as sent. */
    @Test
    public void memberRepliesReadTheirOwnAttributes() {
        // The real name is read from the name attribute of shimin.
        assertEquals("张三", fed(new CitizenInfo(), "<shimin status=\"1\" name=\"张三\"/>").getUser().getRealName());
        Badge member = fed(new CustomOrderInfoRequest("o1", "1"), "<order id=\"o1\" jl_hy_id=\"9\" jl_hy_name=\"李四\" jl_hy_tel=\"13900000009\"/>")
                .getOrder().getRewardMember();
        // The reward member's name and phone come from the order element's jl_hy_ prefixed
        // attributes.
        assertEquals("李四", member.getName());
        assertEquals("13900000009", member.getPhone());
    }
}
