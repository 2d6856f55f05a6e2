/*
 * The setters only store values; complete() works out clientError, sets completed and writes one
 * debug line under PerfLogger's tag when that logger is enabled. Nothing checks for a second call
 * to complete() or for setters called after it.
 */
package metrics;

import android.util.Log;

import logging.PerfLogger;

/**
 * Collects one HTTP request's metric; complete() finishes it and logs it when the performance
 * logger is enabled. A metric without a response code is marked as a client error.
 */
public class HttpMetricBuilder {
    public String url;
    public String httpMethod;
    public long requestStartTimeUs;
    public long requestEndTimeUs;
    public long responseTimeUs;
    public int responseCode;
    public String contentType;
    /**
     * Both lengths stay -1 until they are set, and the log line then shows "-1 bytes".
     */
    public long contentLength = -1;
    public long requestLength = -1;
    public boolean clientError;
    public boolean completed;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setRequestStartTime(long timeUs) {
        this.requestStartTimeUs = timeUs;
    }

    public void setRequestEndTime(long timeUs) {
        this.requestEndTimeUs = timeUs;
    }

    public void setResponseTime(long timeUs) {
        this.responseTimeUs = timeUs;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setRequestLength(long requestLength) {
        this.requestLength = requestLength;
    }

    public void complete() {
        // responseCode keeps its default of 0 when setResponseCode is never called, which flags a
        // client error; any code that is set, even 500, clears the flag.
        clientError = responseCode == 0;
        completed = true;
        PerfLogger logger = PerfLogger.getInstance();
        if (logger.enabled) {
            // For example, method GET, code 200, type text/html and length 512 log "GET <url> ->
            // 200 text/html 512 bytes"; unset strings print as null.
            Log.d(logger.logWrapper, httpMethod + " " + url + " -> " + responseCode + " " + contentType + " " + contentLength + " bytes");
        }
    }
}
