package com.td.app.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.td.app.bean.request.ShareRequest;
import com.td.app.bean.request.UserLoginRequest;
import com.td.app.bean.response.UserInfo;
import com.td.app.engine.ShareEngine;
import com.td.app.engine.UserEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** HttpClient and ParseHttpListener against a small HTTP server, through the engines. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    /** Each request the server got: "METHOD path?query body". */
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + "?"
                    + URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8") + " "
                    + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("td.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("td.baseUrl");
    }

    private static class Recorder extends ParseHttpListener<UserInfo> {
        boolean parsed;
        UserInfo user;
        Integer failCode;
        String failMsg;

        @Override
        protected UserInfo parseDateTask(String jsonData) {
            return zjz.network.DataParse.parseObjectJson(UserInfo.class, jsonData);
        }

        @Override
        protected void afterParseData(UserInfo userInfo) {
            parsed = true;
            user = userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            failCode = errCode;
            failMsg = errMsg;
            super.onFailure(errCode, errMsg);
        }

    }

    private static void await(Recorder r) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!r.parsed && r.failCode == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("listener was not called", r.parsed || r.failCode != null);
    }

    @Test
    public void loginPostsJsonInFormBodyAndParsesTheDataIntoTheBean() throws Exception {
        answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"userCode\":\"td0001\",\"userToken\":\"t1\"}}";
        UserLoginRequest request = new UserLoginRequest();
        request.mobile = "13800000000";
        Recorder r = new Recorder();
        new UserEngine().login(request, r);
        await(r);
        assertEquals("td0001", r.user.getUserCode());
        assertEquals("t1", r.user.getUserToken());
        String sent = requests.poll(1, TimeUnit.SECONDS);
        assertTrue(sent, sent.startsWith("POST /UserEnrollment/MobileLogin?null json={"));
        assertTrue(sent, sent.contains("\"mobile\":\"13800000000\""));
    }

    @Test
    public void nonZeroCodeReachesOnFailureWithTheMessage() throws Exception {
        answer = "{\"code\":5,\"msg\":\"手机号或密码错误\"}";
        Recorder r = new Recorder();
        new UserEngine().login(new UserLoginRequest(), r);
        await(r);
        assertEquals(Integer.valueOf(5), r.failCode);
        assertEquals("手机号或密码错误", r.failMsg);
        assertFalse(r.parsed);
    }

    @Test
    public void getSendsJsonInTheQueryStringAndEmptyDataStillReachesAfterParseData() throws Exception {
        answer = "{\"code\":0,\"msg\":\"\"}";
        ShareRequest request = new ShareRequest();
        request.contentType = "1";
        Recorder r = new Recorder();
        ShareEngine.getShareList(request, r);
        await(r);
        assertTrue(r.parsed);
        assertNull(r.user);
        String sent = requests.poll(1, TimeUnit.SECONDS);
        assertEquals("GET /Share/ShareList?json={\"contentType\":\"1\"} ", sent);
    }

    @Test
    public void nullListenerStillSendsTheRequest() throws Exception {
        answer = "{\"code\":0,\"msg\":\"\",\"data\":{}}";
        new UserEngine().login(new UserLoginRequest(), null);
        String sent = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(sent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
