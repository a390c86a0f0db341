package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.App;
import com.app.net.request.LoginRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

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
    static volatile String reply;
    static volatile String path, body, session;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            session = exchange.getRequestHeaders().getFirst("Session");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString(StandardCharsets.UTF_8);
            }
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
        server.stop(0);
        System.clearProperty("app.base_url");
    }

    /** Records what the helper hands back and on which thread. */
    static class Callback implements HttpClientHelper.RequestCallback {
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
        long end = System.currentTimeMillis() + 30000;
        while (callback.succeeded == null && callback.failed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return callback;
    }

    @Test
    public void loginReplyIsParsedAndReachesTheCallback() throws Exception {
        reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp rc=\"0\" sid=\"S42\" is_imei=\"2\">"
                + "<user id=\"7\" name=\"Tom\" tel=\"13800000000\" sex=\"1\" code=\"C1\" myim_id=\"m7\""
                + " is_yinghang=\"1\" is_shimin=\"0\"><img>http://img/a.jpg</img></user>"
                + "<s_img>http://img/small.jpg</s_img><dianpu_list/><daili_list/><quyu_list/></resp>";
        LoginRequest request = new LoginRequest("13800000000", "e10adc3949ba59abbe56e057f20f883e");

        Callback callback = send(request);

        assertSame(request, callback.succeeded);
        assertTrue(callback.onMainThread);
        assertEquals("S42", App.getInstance().getSessionId());
        assertTrue(request.isImeiLogin());
        assertEquals("http://img/small.jpg", request.getSmallImg());
        assertEquals("/yh_user_login_1_0.do", path);
        assertTrue(body, body.contains("<req ") && body.contains("user_tel=\"13800000000\""));
        assertNotNull(session);
    }

    @Test
    public void rc500WithDesIsAServerExceptionWithItsText() throws Exception {
        reply = "<resp rc=\"500\"><des>密码错误</des></resp>";
        LoginRequest request = new LoginRequest("13800000000", "x");

        Callback callback = send(request);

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
        assertSame(callback.failed, callback.reported);
        assertEquals("会话超时", callback.failed.getMessage());
    }

    @Test
    public void unreachableServerIsAnError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Remote.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");

        Callback callback = send(new LoginRequest("13800000000", "x"));

        assertTrue(String.valueOf(callback.failed), callback.failed instanceof ConnectException);
        assertTrue(callback.onMainThread);
    }
}
