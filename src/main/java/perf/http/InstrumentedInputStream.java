/*
 * Wraps a response stream to count the bytes read and complete an HTTP metric with length and end
 * time. finish runs on the first end-of-stream read or on close, whichever comes first, and the
 * done flag keeps it from completing the metric twice. A read or close that throws instead stamps
 * the end time and hands the metric to MetricReporter before rethrowing; read results pass through
 * unchanged.
 */
package perf.http;

import metrics.HttpMetricBuilder;
import timing.Timer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the response bytes read; at the end of the stream or on close the length and end time
 * go to the metric, which is completed once. A read failure is reported with the time it came.
 */
public final class InstrumentedInputStream extends InputStream {
    private final InputStream stream;
    private final HttpMetricBuilder metric;
    private final Timer timer;
    private long bytesRead;
    /**
     * Set by the first finish call; later end-of-stream reads and close then leave the metric
     * alone.
     */
    private boolean done;

    public InstrumentedInputStream(InputStream stream, HttpMetricBuilder metric, Timer timer) {
        this.stream = stream;
        this.metric = metric;
        this.timer = timer;
    }

    @Override
    public int read() throws IOException {
        try {
            int value = stream.read();
            if (value == -1) {
                finish();
            } else {
                // Only real bytes are counted; the -1 end marker is not.
                bytesRead++;
            }
            return value;
        } catch (IOException e) {
            fail();
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int count = stream.read(buffer, offset, length);
            if (count == -1) {
                finish();
            } else {
                // Reads of 100 and then 50 bytes give 150; a read that returns 0 adds nothing.
                bytesRead += count;
            }
            return count;
        } catch (IOException e) {
            fail();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // The wrapped stream is closed first, so if that fails the failure is reported and
            // finish is not reached.
            stream.close();
        } catch (IOException e) {
            fail();
            throw e;
        }
        finish();
    }

    private void finish() {
        if (!done) {
            done = true;
            metric.setContentLength(bytesRead);
            metric.setRequestEndTime(timer.getElapsedUs());
            metric.complete();
        }
    }

    private void fail() {
        metric.setRequestEndTime(timer.getElapsedUs());
        MetricReporter.report(metric);
    }
}
