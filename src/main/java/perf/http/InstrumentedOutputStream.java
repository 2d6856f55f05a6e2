/*
 * Wraps a request body stream to count the bytes written and hand the total to an HTTP metric when
 * it is closed. Each write goes straight to the wrapped stream and is counted only if it returns;
 * a write or close that throws stamps the end time, completes the metric through MetricReporter
 * and rethrows.
 */
package perf.http;

import metrics.HttpMetricBuilder;
import timing.Timer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts the request bytes written and gives the count to the metric on close. A write failure
 * is reported with the time it came.
 */
public final class InstrumentedOutputStream extends OutputStream {
    private final OutputStream stream;
    private final HttpMetricBuilder metric;
    private final Timer timer;
    private long bytesWritten;

    public InstrumentedOutputStream(OutputStream stream, HttpMetricBuilder metric, Timer timer) {
        this.stream = stream;
        this.metric = metric;
        this.timer = timer;
    }

    @Override
    public void write(int value) throws IOException {
        try {
            stream.write(value);
            // Counted after the write returns, so a failed byte is not counted.
            bytesWritten++;
        } catch (IOException e) {
            fail();
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            stream.write(buffer, offset, length);
            // Adds the requested length, so writes of 10 and 20 bytes give 30.
            bytesWritten += length;
        } catch (IOException e) {
            fail();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // Set before closing the wrapped stream, so the length is on the metric even when close
        // fails.
        metric.setRequestLength(bytesWritten);
        try {
            stream.close();
        } catch (IOException e) {
            fail();
            throw e;
        }
    }

    private void fail() {
        metric.setRequestEndTime(timer.getElapsedUs());
        MetricReporter.report(metric);
    }
}
