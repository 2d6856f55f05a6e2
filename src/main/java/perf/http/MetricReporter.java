package perf.http;

import metrics.HttpMetricBuilder;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Reports a metric cut short by a failure, and reads the content headers of an Apache response.
 */
public final class MetricReporter {
    /**
     * Only static helpers; no instances.
     */
    private MetricReporter() {
    }

    public static void report(HttpMetricBuilder metric) {
        metric.complete();
    }

    // Null when the header is missing or not a number.
    public static Long getContentLength(HttpResponse response) {
        // Apache matches header names without regard to case.
        Header header = response.getFirstHeader("content-length");
        if (header == null) {
            return null;
        }
        try {
            // Any value that parseLong cannot read gives null, as a missing header does.
            return Long.parseLong(header.getValue());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String getContentType(HttpResponse response) {
        Header header = response.getFirstHeader("content-type");
        return header == null ? null : header.getValue();
    }
}
