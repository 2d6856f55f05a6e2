/*
 * Tests the HTTP tracing wrappers. TracedHttpConnection wraps a real HttpURLConnection to a
 * loopback server and to a closed port, and fills an HttpMetricBuilder with URL, method, response
 * code, content type and length. A failed connect is marked both completed and a client error.
 * TracedResponseHandler is checked against an Apache response built in memory, passing the
 * delegate's result through while recording the same fields. The plain Application config keeps
 * the app's own application class out of these tests.
 */
package perf.http

import android.app.Application
import com.sun.net.httpserver.HttpServer
import metrics.HttpMetricBuilder
import org.apache.http.HttpVersion
import org.apache.http.client.ResponseHandler
import org.apache.http.message.BasicHttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timing.Timer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TracedHttpConnectionTest {

    @Test
    fun aLoopbackCallAndAFailedConnectAreBothReported() {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/page") { exchange ->
            val body = "hello".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/plain")
            // The declared length is the 5 bytes of "hello", which is the contentLength the metric
            // must report.
            exchange.sendResponseHeaders(200, body.size.toLong())
            // Closing the response body ends the exchange so the client read completes.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = URL("http://127.0.0.1:${server.address.port}/page")
            val metric = HttpMetricBuilder()
            val traced = TracedHttpConnection(url.openConnection() as HttpURLConnection, Timer(), metric)
            // Asking the wrapper for the response code sends the request through the wrapped
            // connection.
            assertEquals(200, traced.responseCode)
            assertEquals("hello", traced.inputStream.use { it.readBytes().decodeToString() })
            assertEquals(url.toString(), metric.url)
            // No method was set, so HttpURLConnection's default GET is what the metric records.
            assertEquals("GET", metric.httpMethod)
            assertEquals(200, metric.responseCode)
            assertEquals("text/plain", metric.contentType)
            assertEquals(5L, metric.contentLength)
            assertTrue(metric.completed && !metric.clientError)
        } finally {
            // Stops the server with no wait for open exchanges.
            server.stop(0)
        }

        // Binds a free port and closes it right away, so connecting there is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val failed = HttpMetricBuilder()
        try {
            // connect() on the wrapper must throw the underlying IOException, and the empty catch
            // below accepts it.
            TracedHttpConnection(URL("http://127.0.0.1:$closedPort/").openConnection() as HttpURLConnection, Timer(), failed).connect()
            fail("connect should fail")
        } catch (expected: IOException) {
        }
        // The failed connect is still reported as completed, and flagged as a client error.
        assertTrue(failed.completed && failed.clientError)
    }

    @Test
    fun theResponseHandlerReportsAnApacheResponse() {
        val response = BasicHttpResponse(HttpVersion.HTTP_1_1, 404, "Not Found").apply {
            // The headers are given in lower case, and the handler still reports their length and
            // type.
            addHeader("content-length", "12")
            addHeader("content-type", "application/json")
        }
        val metric = HttpMetricBuilder()
        // The timer is started before handling, the way a traced call would have started it.
        val timer = Timer().apply { start() }
        // The delegate returns the reason phrase, and the wrapper must hand that result back
        // unchanged.
        val handled = TracedResponseHandler(ResponseHandler { it.statusLine.reasonPhrase }, timer, metric).handleResponse(response)

        assertEquals("Not Found", handled)
        assertEquals(404, metric.responseCode)
        assertEquals(12L, metric.contentLength)
        assertEquals("application/json", metric.contentType)
        assertTrue(metric.completed)
    }
}
