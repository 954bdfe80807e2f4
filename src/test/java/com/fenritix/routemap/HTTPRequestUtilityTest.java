/*
 * Drives HTTPRequestUtility against a local HTTP server that records each request as one line and
 * answers every request with 201 and a two-line body. Each test builds a utility through Request,
 * which sets the method, URI, an X-Test header and a listener that appends every response to
 * mResponses. The tests then poll or check that list. StartServer runs before each test and
 * StopServer after it; StopServer releases the latch first so that a handler blocked on /slow can
 * finish.
 */
package com.fenritix.routemap;

import com.fenritix.routemap.utilities.HTTPRequestUtility;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HTTPRequestUtilityTest {
    /**
     * Added to from the server's handler threads, so each add is made under this list's own
     * monitor.
     */
    private final List<String> mRequests = new ArrayList<>();
    private final List<HTTPRequestUtility.HTTPResponseModel> mResponses = new ArrayList<>();
    /**
     * A count of one: every /slow handler blocks on it until StopServer counts it down.
     */
    private final CountDownLatch mRelease = new CountDownLatch(1);
    private HttpServer mServer;

    /** Echoes each request as "METHOD query header body"; /slow waits until the test releases it. */
    @Before
    public void StartServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through
        // getAddress().getPort(); a backlog of 0 takes the default.
        mServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        mServer.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    mRelease.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // For the GET test this builds "GET a=1&b=2 yes ", where the trailing space comes from
            // the empty body; a POST has no query, so getQuery() gives null and "null" is written.
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Test") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (mRequests) {
                mRequests.add(request);
            }
            byte[] body = "first\nsecond".getBytes(StandardCharsets.UTF_8);
            // The length argument is the exact byte count, so the body is sent with a fixed
            // length; the test expects the newline to be gone from the result ("firstsecond").
            exchange.sendResponseHeaders(201, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    @After
    public void StopServer() {
        // Counting down before stop(0) unblocks any handler still waiting in /slow.
        mRelease.countDown();
        mServer.stop(0);
    }

    private HTTPRequestUtility Request(int method, String path) {
        HTTPRequestUtility utility = new HTTPRequestUtility(RuntimeEnvironment.getApplication());
        utility.SetMethod(method);
        utility.SetURI("http://localhost:" + mServer.getAddress().getPort() + path);
        utility.AddHeader("X-Test", "yes");
        utility.SetListener((context, response) -> mResponses.add(response));
        return utility;
    }

    @Test
    public void GetAndPostSendTheirParamsAndHeaders() throws Exception {
        HTTPRequestUtility get = Request(HTTPRequestUtility.METHOD_GET, "/get");
        get.AddParam("a", "1");
        get.AddParam("b", "2");
        get.Execute();
        // The POST starts only after the GET's answer has arrived, so mRequests holds the GET
        // first.
        TestSupport.WaitUntil(() -> mResponses.size() == 1);
        HTTPRequestUtility post = Request(HTTPRequestUtility.METHOD_POST, "/post");
        post.AddParam("name", "x y");
        post.AddParam("n", "1");
        post.Execute();
        TestSupport.WaitUntil(() -> mResponses.size() == 2);

        // The POST body is form-encoded, so "x y" arrives as "x+y".
        assertEquals(List.of("GET a=1&b=2 yes ", "POST null yes name=x+y&n=1"), mRequests);
        for (HTTPRequestUtility.HTTPResponseModel response : mResponses) {
            assertEquals(201, response.getResponseCode());
            assertEquals("Created", response.getResponsePhrase());
            assertEquals("firstsecond", response.getResult());
            assertNull(response.getError());
            assertFalse(response.isCanceled());
        }
    }

    @Test
    public void AbortReportsCanceled() throws Exception {
        HTTPRequestUtility utility = Request(HTTPRequestUtility.METHOD_GET, "/slow");
        utility.Execute();
        // There is no wait after Abort: the canceled response, with no result, must already be in
        // mResponses when Abort returns.
        utility.Abort();
        assertEquals(1, mResponses.size());
        assertTrue(mResponses.get(0).isCanceled());
        assertNull(mResponses.get(0).getResult());
    }

    @Test
    public void AnUnreachableServerReportsTheError() throws Exception {
        HTTPRequestUtility utility = Request(HTTPRequestUtility.METHOD_GET, "/");
        // With the server stopped before Execute, the request fails: an error is set, the code
        // stays 0 and there is no result.
        mServer.stop(0);
        utility.Execute();
        TestSupport.WaitUntil(() -> mResponses.size() == 1);
        assertNotNull(mResponses.get(0).getError());
        assertEquals(0, mResponses.get(0).getResponseCode());
        assertNull(mResponses.get(0).getResult());
    }
}
