/*
 * Wraps an HttpURLConnection so that each request is timed and described in an HttpMetricBuilder.
 * The first call that touches the request starts the Timer and records the start time, and the
 * first response accessor records the response time. Streams are wrapped in instrumented streams
 * that carry the same metric and timer. When the connection throws an IOException, the end time is
 * stamped and the metric is reported through MetricReporter before the exception is rethrown.
 * equals, hashCode and toString delegate to the connection.
 */
package perf.http;

import android.util.Log;

import logging.PerfLogger;
import metrics.HttpMetricBuilder;
import timing.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;
import java.util.Objects;

public class TracedHttpConnection {
    public static final PerfLogger logger = PerfLogger.getInstance();
    public final HttpURLConnection connection;
    public final HttpMetricBuilder metric;
    public final Timer timer;
    /**
     * -1 means a timestamp is not yet recorded, so only the first call sets the start time and
     * only the first response accessor sets the response time.
     */
    public long requestStartTimeUs = -1, responseTimeUs = -1;

    public TracedHttpConnection(HttpURLConnection connection, Timer timer, HttpMetricBuilder metric) {
        this.connection = connection;
        this.metric = metric;
        this.timer = timer;
        // The URL is captured at construction, so the metric has it even when the request fails on
        // connect.
        this.metric.setUrl(connection.getURL().toString());
    }

    // HttpURLConnection methods

    public void connect() throws IOException {
        if (requestStartTimeUs == -1) {
            timer.start();
            requestStartTimeUs = timer.startTimeUs;
            metric.setRequestStartTime(requestStartTimeUs);
        }

        try {
            connection.connect();
        } catch (IOException e) {
            // On failure, the elapsed time is stamped as the end time and the metric is reported
            // before the exception propagates, so failed connects are still recorded.
            metric.setRequestEndTime(timer.getElapsedUs());
            MetricReporter.report(metric);
            throw e;
        }
    }

    public Object getContent() throws IOException {
        recordRequestStart();
        metric.setResponseCode(connection.getResponseCode());
        Object content;
        try {
            content = connection.getContent();
        } catch (IOException e) {
            metric.setRequestEndTime(timer.getElapsedUs());
            MetricReporter.report(metric);
            throw e;
        }

        // A stream body is handed on in an InstrumentedInputStream that carries this metric and
        // timer. Any other content has already been read, so its type, length and end time are
        // recorded and the metric is completed at once.
        if (content instanceof InputStream) {
            metric.setContentType(connection.getContentType());
            content = new InstrumentedInputStream((InputStream) content, metric, timer);
        } else {
            metric.setContentType(connection.getContentType());
            metric.setContentLength(connection.getContentLength());
            metric.setRequestEndTime(timer.getElapsedUs());
            metric.complete();
        }
        return content;
    }

    /**
     * Follows the same flow as getContent, but passes the requested types through to
     * URLConnection.getContent(Class[]).
     */
    public Object getContentWithTypes(Class[] types) throws IOException {
        recordRequestStart();
        metric.setResponseCode(connection.getResponseCode());
        Object content;
        try {
            content = connection.getContent(types);
        } catch (IOException e) {
            metric.setRequestEndTime(timer.getElapsedUs());
            MetricReporter.report(metric);
            throw e;
        }

        if (content instanceof InputStream) {
            metric.setContentType(connection.getContentType());
            content = new InstrumentedInputStream((InputStream) content, metric, timer);
        } else {
            metric.setContentType(connection.getContentType());
            metric.setContentLength(connection.getContentLength());
            metric.setRequestEndTime(timer.getElapsedUs());
            metric.complete();
        }
        return content;
    }

    public boolean getDoOutput() {
        return connection.getDoOutput();
    }

    public InputStream getErrorStream() {
        recordRequestStart();
        // A failure to read the response code is only logged, and only when the logger is enabled;
        // the error stream is still returned.
        try {
            metric.setResponseCode(connection.getResponseCode());
        } catch (IOException e) {
            PerfLogger log = logger;
            if (log.enabled) {
                Objects.requireNonNull(log.logWrapper);
                Log.d("FirebasePerformance", "IOException thrown trying to obtain the response code");
            }
        }

        InputStream stream = connection.getErrorStream();
        // getErrorStream returns null when there is no error body, and that null is passed back
        // unwrapped.
        if (stream != null) {
            return new InstrumentedInputStream(stream, metric, timer);
        } else {
            return stream;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return connection.equals(obj);
    }

    public InputStream getInputStream() throws IOException {
        recordRequestStart();
        metric.setResponseCode(connection.getResponseCode());
        metric.setContentType(connection.getContentType());

        try {
            InputStream stream = connection.getInputStream();
            return new InstrumentedInputStream(stream, metric, timer);
        } catch (IOException e) {
            metric.setRequestEndTime(timer.getElapsedUs());
            MetricReporter.report(metric);
            throw e;
        }
    }

    public OutputStream getOutputStream() throws IOException {
        try {
            // The output stream is wrapped in an InstrumentedOutputStream that shares this metric
            // and timer.
            return new InstrumentedOutputStream(connection.getOutputStream(), metric, timer);
        } catch (IOException e) {
            metric.setRequestEndTime(timer.getElapsedUs());
            MetricReporter.report(metric);
            throw e;
        }
    }

    public Permission getPermission() throws IOException {
        try {
            return connection.getPermission();
        } catch (IOException e) {
            metric.setRequestEndTime(timer.getElapsedUs());
            MetricReporter.report(metric);
            throw e;
        }
    }

    @Override
    public int hashCode() {
        return connection.hashCode();
    }

    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    public int getResponseCode() throws IOException {
        recordRequestStart();

        // Only the first response accessor sets responseTimeUs. For example, if getResponseCode
        // runs at 120 µs elapsed and getResponseMessage at 300 µs, the response time stays 120.
        if (responseTimeUs == -1) {
            responseTimeUs = timer.getElapsedUs();
            metric.setResponseTime(responseTimeUs);
        }

        try {
            int code = connection.getResponseCode();
            metric.setResponseCode(code);
            return code;
        } catch (IOException e) {
            metric.setRequestEndTime(timer.getElapsedUs());
            MetricReporter.report(metric);
            throw e;
        }
    }

    public String getResponseMessage() throws IOException {
        recordRequestStart();

        if (responseTimeUs == -1) {
            responseTimeUs = timer.getElapsedUs();
            metric.setResponseTime(responseTimeUs);
        }

        try {
            String message = connection.getResponseMessage();
            metric.setResponseCode(connection.getResponseCode());
            return message;
        } catch (IOException e) {
            metric.setRequestEndTime(timer.getElapsedUs());
            MetricReporter.report(metric);
            throw e;
        }
    }

    /**
     * Called by the content and response accessors. It starts the timer only on the first call,
     * then picks the HTTP method each time: the request method if it is non-null, otherwise POST
     * when output is enabled, otherwise GET.
     */
    public final void recordRequestStart() {
        if (requestStartTimeUs == -1) {
            timer.start();
            requestStartTimeUs = timer.startTimeUs;
            metric.setRequestStartTime(requestStartTimeUs);
        }

        String method = getRequestMethod();
        if (method != null) {
            metric.setHttpMethod(method);
        } else if (getDoOutput()) {
            metric.setHttpMethod("POST");
        } else {
            metric.setHttpMethod("GET");
        }
    }

    @Override
    public String toString() {
        return connection.toString();
    }
}
