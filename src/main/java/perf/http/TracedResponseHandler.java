/*
 * Wraps an Apache HttpClient ResponseHandler. Before the delegate handles a response, it records
 * the elapsed time, the status code and, when MetricReporter finds them, the content length and
 * type, then completes the metric. When a lookup returns null, that metric field stays unset.
 */
package perf.http;

import metrics.HttpMetricBuilder;
import timing.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class TracedResponseHandler<T> implements ResponseHandler<T> {
    public final ResponseHandler<? extends T> delegate;
    public final Timer timer;
    public final HttpMetricBuilder metric;

    public TracedResponseHandler(
            ResponseHandler<? extends T> delegate,
            Timer timer,
            HttpMetricBuilder metric
    ) {
        this.delegate = delegate;
        this.timer = timer;
        this.metric = metric;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        metric.setRequestEndTime(timer.getElapsedUs());
        metric.setResponseCode(response.getStatusLine().getStatusCode());

        Long contentLength = MetricReporter.getContentLength(response);
        if (contentLength != null) {
            metric.setContentLength(contentLength);
        }

        String contentType = MetricReporter.getContentType(response);
        if (contentType != null) {
            metric.setContentType(contentType);
        }

        metric.complete();
        // The metric is completed before delegating, so the time spent in the delegate is not
        // counted, and an exception from the delegate comes after the metric is already complete.
        return delegate.handleResponse(response);
    }
}
