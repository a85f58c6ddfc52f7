package com.bridanix.wxgl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import androidx.core.content.FileProvider;

import com.bridanix.wxgl.bean.CommonData;
import com.bridanix.wxgl.bean.UrlData;
import com.bridanix.wxgl.bean.UserMsgBean;
import com.bridanix.wxgl.network.NetCallBack;
import com.bridanix.wxgl.network.OkhttpUtil;
import com.bridanix.wxgl.utils.PwdUtil;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import okhttp3.OkHttpClient;
import stubserver.Handler;
import stubserver.StubServer;

/**
 * Starts a fresh server stand-in for each test and points OkhttpUtil at it (wxgl.server).
 */
public abstract class ServerTestBase {
    /**
     * A new server for every test, so orders changed in one test never reach another.
     */
    protected StubServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // FileProvider keeps its roots in a static cache, while each test has its own storage folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0);
        System.setProperty("wxgl.server", server.url());
        // No user is carried over from an earlier test.
        CommonData.setUserAll(null);
    }

    @After
    public void stopServer() {
        // runs what is posted, such as ButterKnife's click debounce, which is static
        shadowOf(getMainLooper()).idle();
        server.stop();
        // Cleared so no later test reaches a stopped server.
        System.clearProperty("wxgl.server");
    }

    /** Runs the main looper until done holds (at most 10 s): OkHttp answers arrive on worker threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met just at the deadline
            // still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The pause gives OkHttp's worker threads time to deliver between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The body of a request, or "FAILED: ..." */
    protected static String call(java.util.function.Consumer<NetCallBack> request) {
        // Both callbacks set a non-null value, so the wait ends on either. A request that never
        // answers fails after 10 s.
        AtomicReference<String> answer = new AtomicReference<>();
        request.accept(new NetCallBack() {
            @Override
            public void onSucceed(int type, String body) {
                answer.set(body);
            }

            @Override
            public void onFailed(int type, String error) {
                answer.set("FAILED: " + error);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** The server's answer to the app's login request, sent as LoginActivity does. */
    protected static UserMsgBean loginAnswer(String account, String password) {
        HashMap<String, String> form = new HashMap<>();
        form.put("account", account);
        // The password is encoded as the app encodes it, with the same loginType.
        form.put("password", PwdUtil.getSecretPwd(password));
        form.put("loginType", "3");
        String body = call(cb -> OkhttpUtil.requestPost(UrlData.LOGIN_URL, form, cb, 1));
        return new Gson().fromJson(body, UserMsgBean.class);
    }

    /** Logs in through the app's login request, as LoginActivity does, and keeps the user in CommonData. */
    protected static UserMsgBean login(String account, String password) {
        UserMsgBean bean = loginAnswer(account, password);
        // On a refused login, the whole answer becomes the failure message.
        assertTrue(new Gson().toJson(bean), bean.isSuccess());
        CommonData.setUserAll(bean);
        return bean;
    }

    /** How often DOWN was asked. */
    protected static final AtomicInteger downs = new AtomicInteger();
    /** A route that fails (the server answers 404). */
    protected static final Handler DOWN = req -> {
        // The count comes first, because the throw ends the handler.
        downs.incrementAndGet();
        throw new FileNotFoundException("down");
    };

    /** The path the server routes an app's address (a UrlData constant) by. */
    protected static String path(String url) {
        return URI.create(url).getPath();
    }

    /** The server's own action for that address. */
    @SuppressWarnings("unchecked")
    protected Handler action(String url) throws ReflectiveOperationException {
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        // Null when the server has no route for that path.
        return ((Map<String, Handler>) routes.get(server)).get(path(url));
    }

    /** The server answers the next request for that address with once, and the later ones with its own action. */
    protected void answerOnce(String url, Handler once) throws ReflectiveOperationException {
        Handler action = action(url);
        AtomicBoolean used = new AtomicBoolean();
        // getAndSet gives once to the first request only. The replaced route stays in place and
        // forwards every later request to the earlier action.
        server.route(path(url), req -> used.getAndSet(true) ? action.handle(req) : once.handle(req));
    }

    /** A load-more missed offline, then one that failed, then one the server refused: each ends its indicator, and the page is asked again. */
    protected void loadMoreMissedOfflineFailedAndRefused(SmartRefreshLayout refresh, String url, String account, String password)
            throws ReflectiveOperationException {
        ListScreens.loadMoreOffline(refresh);
        answerOnce(url, DOWN);
        ListScreens.loadMoreEnds(refresh);
        ListScreens.loadMoreRefusedThenLoggedInAgain(refresh, account, password);
    }

    /** The server takes the next request for that address (held opens) and answers it once release opens. */
    protected void holdOnce(String url, CountDownLatch held, CountDownLatch release) throws ReflectiveOperationException {
        // The action is read before answerOnce replaces the route, so the held request is answered
        // by the server's own action.
        Handler action = action(url);
        answerOnce(url, req -> {
            held.countDown();
            // The wait's result is ignored, so after 10 s the request is answered even without
            // release.
            release.await(10, TimeUnit.SECONDS);
            return action.handle(req);
        });
    }

    /** Runs the main looper until the app's calls have ended and their answers are handled. */
    protected static void idleUntilAnswered() throws ReflectiveOperationException {
        Field field = OkhttpUtil.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // Answers are posted to the main looper, so it runs once more after the calls end.
        shadowOf(getMainLooper()).idle();
    }

    /** Steps that may wait on what another thread has thrown (null while nothing). */
    protected interface WatchedSteps {
        void run(AtomicReference<Throwable> thrown) throws Exception;
    }

    /** Runs the steps catching what other threads throw, puts the default handler back and checks nothing was thrown. */
    protected static void assertOtherThreadsDoNotThrow(WatchedSteps steps) throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.set(e));
        try {
            steps.run(thrown);
        } finally {
            // The handler is put back before the check, so a failure here does not leave it
            // installed for later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Only the last throw is kept.
        assertNull(thrown.get());
    }
}
